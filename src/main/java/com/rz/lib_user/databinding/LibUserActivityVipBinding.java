/*
 * Binds the membership screen layout: a LinearLayout root and three required views, the buy
 * button, the review list and the membership label. Both inflate overloads end in bind, which
 * looks each id up in a fixed order and either builds the binding or throws, naming the first view
 * it could not find.
 */
package com.rz.lib_user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rz.lib_user.R;

/**
 * 会员中心 (lib_user_activity_vip.xml) 的视图绑定
 */
public final class LibUserActivityVipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * 购买按钮
   */
  @NonNull
  public final TextView btnBuy;

  /**
   * 用户评价列表
   */
  @NonNull
  public final RecyclerView rvEvaluation;

  @NonNull
  public final TextView tvVipType;

  /**
   * Private, so in this class only bind creates instances, and only after every lookup returned a
   * view.
   */
  private LibUserActivityVipBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBuy,
      @NonNull RecyclerView rvEvaluation, @NonNull TextView tvVipType) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.rvEvaluation = rvEvaluation;
    this.tvVipType = tvVipType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibUserActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibUserActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, because LayoutInflater would
    // otherwise return the parent, and bind needs the inflated root. Passing true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.lib_user_activity_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibUserActivityVipBinding bind(@NonNull View rootView) {
    // 缺少必需视图时带着其 id 跳出代码块
    int id;
    // Trace: if btnBuy is found but rvEvaluation is not, id still holds R.id.rvEvaluation at the
    // break, so the exception names that view and tvVipType is never looked up.
    missingId: {
      id = R.id.btnBuy;
      TextView btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.rvEvaluation;
      RecyclerView rvEvaluation = ViewBindings.findChildViewById(rootView, id);
      if (rvEvaluation == null) {
        break missingId;
      }

      id = R.id.tvVipType;
      TextView tvVipType = ViewBindings.findChildViewById(rootView, id);
      if (tvVipType == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new LibUserActivityVipBinding((LinearLayout) rootView, btnBuy, rvEvaluation,
          tvVipType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
