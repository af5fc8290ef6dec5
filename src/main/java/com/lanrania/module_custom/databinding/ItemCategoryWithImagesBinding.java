/*
 * Binds R.layout.item_category_with_images to a category image, a name and an image-count label,
 * all non-null. inflate creates and optionally attaches the root, then calls bind. bind checks the
 * three ids in order and throws on the first missing one.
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
 * 分类图片条目 (item_category_with_images.xml) 的视图绑定
 */
public final class ItemCategoryWithImagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 分类图片
   */
  @NonNull
  public final ShapeableImageView ivCategoryImage;

  /**
   * 分类名称
   */
  @NonNull
  public final TextView tvCategoryName;

  /**
   * 图片数量
   */
  @NonNull
  public final TextView tvImageCount;

  /**
   * Only bind reaches this, after every null check; the two TextView arguments must keep field
   * order.
   */
  private ItemCategoryWithImagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivCategoryImage, @NonNull TextView tvCategoryName,
      @NonNull TextView tvImageCount) {
    this.rootView = rootView;
    this.ivCategoryImage = ivCategoryImage;
    this.tvCategoryName = tvCategoryName;
    this.tvImageCount = tvImageCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryWithImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for LayoutParams during inflation; addView attaches when asked, so
   * attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ItemCategoryWithImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_category_with_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryWithImagesBinding bind(@NonNull View rootView) {
    // 缺少必需视图时带着其 id 跳出代码块
    int id;
    // The id of the current lookup is kept so a break names the failing view. Example: if
    // ivCategoryImage is present but tvCategoryName is not, the message ends with tvCategoryName's
    // resource name, and tvImageCount is never looked up.
    missingId: {
      id = R.id.ivCategoryImage;
      // A view with this id that is not a ShapeableImageView throws ClassCastException on
      // assignment.
      ShapeableImageView ivCategoryImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCategoryImage == null) {
        break missingId;
      }

      id = R.id.tvCategoryName;
      TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryName == null) {
        break missingId;
      }

      id = R.id.tvImageCount;
      TextView tvImageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvImageCount == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout for this cast to succeed.
      return new ItemCategoryWithImagesBinding((ConstraintLayout) rootView, ivCategoryImage,
          tvCategoryName, tvImageCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
