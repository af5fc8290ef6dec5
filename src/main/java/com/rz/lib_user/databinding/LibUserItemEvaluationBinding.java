/*
 * Binds one user-review row: an avatar image and three text views for the reviewer name, the
 * market text and the review body, under a LinearLayout root. VipActivity's review list fills
 * these four fields from each UserEvaluationEntity.
 */
package com.rz.lib_user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rz.lib_user.R;

/**
 * 用户评价条目 (lib_user_item_evaluation.xml) 的视图绑定
 */
public final class LibUserItemEvaluationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvEvaluation;

  @NonNull
  public final TextView tvMarket;

  @NonNull
  public final TextView tvUserName;

  /**
   * Each view here is non-null, since bind calls this only after all four lookups succeeded.
   */
  private LibUserItemEvaluationBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull TextView tvEvaluation, @NonNull TextView tvMarket, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvEvaluation = tvEvaluation;
    this.tvMarket = tvMarket;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibUserItemEvaluationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibUserItemEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching afterwards keeps the returned view as the row itself,
    // which bind then casts to LinearLayout. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.lib_user_item_evaluation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibUserItemEvaluationBinding bind(@NonNull View rootView) {
    // 缺少必需视图时带着其 id 跳出代码块
    int id;
    // Lookups run ivAvatar, tvEvaluation, tvMarket, then tvUserName. When several views are
    // missing, only the first in this order is reported, because each break leaves id at the view
    // that failed.
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvEvaluation;
      TextView tvEvaluation = ViewBindings.findChildViewById(rootView, id);
      if (tvEvaluation == null) {
        break missingId;
      }

      id = R.id.tvMarket;
      TextView tvMarket = ViewBindings.findChildViewById(rootView, id);
      if (tvMarket == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      return new LibUserItemEvaluationBinding((LinearLayout) rootView, ivAvatar, tvEvaluation,
          tvMarket, tvUserName);
    }
    // getResourceName turns the numeric id into its declared resource name, so the message names
    // the missing view as the layout declares it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
