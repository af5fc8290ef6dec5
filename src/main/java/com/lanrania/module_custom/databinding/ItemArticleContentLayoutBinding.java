/*
 * Binds the article card layout R.layout.item_article_content_layout to four non-null fields: a
 * shaped image, a read badge, a title and a view count. inflate creates the root and may attach
 * it, and bind checks the four ids in order, throwing on the first one missing.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.lanrania.module_custom.R;

/**
 * 文章内容卡片布局 (item_article_content_layout.xml) 的视图绑定
 */
public final class ItemArticleContentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 内容图片
   */
  @NonNull
  public final ShapeableImageView ivContent;

  /**
   * 阅读标记
   */
  @NonNull
  public final TextView tvReadBadge;

  /**
   * 标题文本
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * 浏览量
   */
  @NonNull
  public final TextView tvViews;

  /**
   * Called only from bind once all four views are found; the three TextView arguments must stay in
   * field order.
   */
  private ItemArticleContentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivContent, @NonNull TextView tvReadBadge,
      @NonNull TextView tvTitle, @NonNull TextView tvViews) {
    this.rootView = rootView;
    this.ivContent = ivContent;
    this.tvReadBadge = tvReadBadge;
    this.tvTitle = tvTitle;
    this.tvViews = tvViews;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticleContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies LayoutParams only; the root is added by addView when attachToParent is true,
   * which then needs a non-null parent.
   */
  @NonNull
  public static ItemArticleContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_article_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id tracks the lookup in progress, so a null leaves the block naming it. Example: if ivContent
   * and tvReadBadge are found but tvTitle is not, the message ends with tvTitle's resource name.
   */
  @NonNull
  public static ItemArticleContentLayoutBinding bind(@NonNull View rootView) {
    // 缺少必需视图时带着其 id 跳出代码块
    int id;
    missingId: {
      id = R.id.ivContent;
      // The view with this id must be a ShapeableImageView, or the generic result's assignment
      // throws ClassCastException.
      ShapeableImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.tvReadBadge;
      TextView tvReadBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvReadBadge == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvViews;
      TextView tvViews = ViewBindings.findChildViewById(rootView, id);
      if (tvViews == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout root.
      return new ItemArticleContentLayoutBinding((ConstraintLayout) rootView, ivContent, tvReadBadge,
          tvTitle, tvViews);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
