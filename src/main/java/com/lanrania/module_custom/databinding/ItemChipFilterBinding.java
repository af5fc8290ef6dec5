/*
 * Binds the filter chip item R.layout.item_chip_filter, whose root is a FrameLayout, to its single
 * text view. inflate creates and optionally attaches the root, and bind throws naming tvChip if it
 * is absent.
 */
package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrania.module_custom.R;

/**
 * 筛选标签条目 (item_chip_filter.xml) 的视图绑定
 */
public final class ItemChipFilterBinding implements ViewBinding {
  /**
   * Unlike the other bindings here, this root is a FrameLayout, and bind's cast requires it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * 标签文字
   */
  @NonNull
  public final TextView tvChip;

  private ItemChipFilterBinding(@NonNull FrameLayout rootView, @NonNull TextView tvChip) {
    this.rootView = rootView;
    this.tvChip = tvChip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChipFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChipFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for LayoutParams; attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.item_chip_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChipFilterBinding bind(@NonNull View rootView) {
    // 缺少必需视图时带着其 id 跳出代码块
    int id;
    missingId: {
      id = R.id.tvChip;
      TextView tvChip = ViewBindings.findChildViewById(rootView, id);
      if (tvChip == null) {
        break missingId;
      }

      // Reached only when tvChip was found; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new ItemChipFilterBinding((FrameLayout) rootView, tvChip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
