/*
 * Binds the mine page layout: a LinearLayout root with two required text views, the membership
 * entry and the membership status. inflate hands the new root to bind, which checks the views in
 * field order and throws on the first one it cannot find.
 */
package com.rz.lib_user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rz.lib_user.R;

/**
 * 我的页面 (lib_user_fragment_mine.xml) 的视图绑定
 */
public final class LibUserFragmentMineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * 开通会员入口
   */
  @NonNull
  public final TextView tvGoVip;

  /**
   * 会员状态
   */
  @NonNull
  public final TextView tvVipType;

  private LibUserFragmentMineBinding(@NonNull LinearLayout rootView, @NonNull TextView tvGoVip,
      @NonNull TextView tvVipType) {
    this.rootView = rootView;
    this.tvGoVip = tvGoVip;
    this.tvVipType = tvVipType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibUserFragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibUserFragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent by hand rather than by the inflater, so bind always gets the
    // layout's own root. Passing attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.lib_user_fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibUserFragmentMineBinding bind(@NonNull View rootView) {
    // 缺少必需视图时带着其 id 跳出代码块
    int id;
    // With tvGoVip present and tvVipType absent, the second break leaves id at R.id.tvVipType, so
    // the thrown message carries that id's resource name from getResourceName.
    missingId: {
      id = R.id.tvGoVip;
      TextView tvGoVip = ViewBindings.findChildViewById(rootView, id);
      if (tvGoVip == null) {
        break missingId;
      }

      id = R.id.tvVipType;
      TextView tvVipType = ViewBindings.findChildViewById(rootView, id);
      if (tvVipType == null) {
        break missingId;
      }

      return new LibUserFragmentMineBinding((LinearLayout) rootView, tvGoVip, tvVipType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
