/*
 * Binds the category title item R.layout.item_category_title to a name TextView and an indicator
 * View. Both inflate overloads end in bind, which checks the two ids in order and throws naming
 * the first one missing.
 */
package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrania.module_custom.R;

/**
 * 分类标题条目 (item_category_title.xml) 的视图绑定
 */
public final class ItemCategoryTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 分类名称 TextView
   */
  @NonNull
  public final TextView tvCategoryName;

  /**
   * 分类指示器
   */
  @NonNull
  public final View viewIndicator;

  /**
   * Reached only from bind, so both fields are non-null.
   */
  private ItemCategoryTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCategoryName, @NonNull View viewIndicator) {
    this.rootView = rootView;
    this.tvCategoryName = tvCategoryName;
    this.viewIndicator = viewIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater uses parent only for LayoutParams; attaching happens through addView, which
   * requires a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ItemCategoryTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_category_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryTitleBinding bind(@NonNull View rootView) {
    // 缺少必需视图时带着其 id 跳出代码块
    int id;
    // id is assigned before each lookup. Example: if tvCategoryName is found but viewIndicator is
    // not, the message ends with viewIndicator's resource name.
    missingId: {
      id = R.id.tvCategoryName;
      TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryName == null) {
        break missingId;
      }

      id = R.id.viewIndicator;
      View viewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewIndicator == null) {
        break missingId;
      }

      // Casting requires the layout root to be a ConstraintLayout, or this throws
      // ClassCastException.
      return new ItemCategoryTitleBinding((ConstraintLayout) rootView, tvCategoryName,
          viewIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
