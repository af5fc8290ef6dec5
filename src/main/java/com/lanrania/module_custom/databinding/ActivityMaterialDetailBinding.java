package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrania.module_custom.R;

/**
 * 素材详情页 (activity_material_detail.xml) 的视图绑定
 */
public final class ActivityMaterialDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 开始绘画按钮；父布局是 ConstraintLayout，底边距按 ConstraintLayout.LayoutParams 调整
   */
  @NonNull
  public final TextView btnStartDrawing;

  @NonNull
  public final FrameLayout flFavorite;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivMaterial;

  @NonNull
  public final TextView tvFavoriteHint;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvZoomHint;

  private ActivityMaterialDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnStartDrawing, @NonNull FrameLayout flFavorite,
      @NonNull ImageView ivBack, @NonNull ImageView ivFavorite, @NonNull ImageView ivMaterial,
      @NonNull TextView tvFavoriteHint, @NonNull TextView tvTitle, @NonNull TextView tvZoomHint) {
    this.rootView = rootView;
    this.btnStartDrawing = btnStartDrawing;
    this.flFavorite = flFavorite;
    this.ivBack = ivBack;
    this.ivFavorite = ivFavorite;
    this.ivMaterial = ivMaterial;
    this.tvFavoriteHint = tvFavoriteHint;
    this.tvTitle = tvTitle;
    this.tvZoomHint = tvZoomHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaterialDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaterialDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_material_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaterialDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnStartDrawing;
      TextView btnStartDrawing = ViewBindings.findChildViewById(rootView, id);
      if (btnStartDrawing == null) {
        break missingId;
      }

      id = R.id.flFavorite;
      FrameLayout flFavorite = ViewBindings.findChildViewById(rootView, id);
      if (flFavorite == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivFavorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.ivMaterial;
      ImageView ivMaterial = ViewBindings.findChildViewById(rootView, id);
      if (ivMaterial == null) {
        break missingId;
      }

      id = R.id.tvFavoriteHint;
      TextView tvFavoriteHint = ViewBindings.findChildViewById(rootView, id);
      if (tvFavoriteHint == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvZoomHint;
      TextView tvZoomHint = ViewBindings.findChildViewById(rootView, id);
      if (tvZoomHint == null) {
        break missingId;
      }

      return new ActivityMaterialDetailBinding((ConstraintLayout) rootView, btnStartDrawing,
          flFavorite, ivBack, ivFavorite, ivMaterial, tvFavoriteHint, tvTitle, tvZoomHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
