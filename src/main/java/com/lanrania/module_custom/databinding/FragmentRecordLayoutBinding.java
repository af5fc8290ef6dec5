/*
 * Binds the views of R.layout.fragment_record_layout to non-null fields: the page title, favorite
 * count, category filter list, record list and an empty-state group. inflate creates the root and
 * may add it to a parent, then defers to bind. bind resolves the ten required children in order
 * and either builds the binding or throws naming the first missing id.
 */
package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrania.module_custom.R;

/**
 * 记录 Fragment 主布局 (fragment_record_layout.xml) 的视图绑定
 */
public final class FragmentRecordLayoutBinding implements ViewBinding {
  /**
   * Set only through bind's cast, so the layout root must be a ConstraintLayout or the cast throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 空状态跳转按钮
   */
  @NonNull
  public final TextView btnGoHome;

  /**
   * 空状态图标
   */
  @NonNull
  public final ImageView ivEmptyIcon;

  /**
   * 空状态容器
   */
  @NonNull
  public final LinearLayout llEmptyState;

  /**
   * 顶部栏
   */
  @NonNull
  public final LinearLayout llTopBar;

  /**
   * 分类筛选列表
   */
  @NonNull
  public final RecyclerView rvCategoryFilter;

  /**
   * 记录列表
   */
  @NonNull
  public final RecyclerView rvRecordList;

  /**
   * 空状态副标题
   */
  @NonNull
  public final TextView tvEmptySubtitle;

  /**
   * 空状态标题
   */
  @NonNull
  public final TextView tvEmptyTitle;

  /**
   * 收藏数量
   */
  @NonNull
  public final TextView tvFavoriteCount;

  /**
   * 页面标题
   */
  @NonNull
  public final TextView tvPageTitle;

  /**
   * Only bind calls this, after checking every argument for null. Five TextViews and two
   * RecyclerViews share types here, so argument order must match the field order exactly, or views
   * are silently bound to the wrong fields.
   */
  private FragmentRecordLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnGoHome, @NonNull ImageView ivEmptyIcon,
      @NonNull LinearLayout llEmptyState, @NonNull LinearLayout llTopBar,
      @NonNull RecyclerView rvCategoryFilter, @NonNull RecyclerView rvRecordList,
      @NonNull TextView tvEmptySubtitle, @NonNull TextView tvEmptyTitle,
      @NonNull TextView tvFavoriteCount, @NonNull TextView tvPageTitle) {
    this.rootView = rootView;
    this.btnGoHome = btnGoHome;
    this.ivEmptyIcon = ivEmptyIcon;
    this.llEmptyState = llEmptyState;
    this.llTopBar = llTopBar;
    this.rvCategoryFilter = rvCategoryFilter;
    this.rvRecordList = rvRecordList;
    this.tvEmptySubtitle = tvEmptySubtitle;
    this.tvEmptyTitle = tvEmptyTitle;
    this.tvFavoriteCount = tvFavoriteCount;
    this.tvPageTitle = tvPageTitle;
  }

  /**
   * Returns the same view bind received, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only for LayoutParams and never attaches; addView does the attaching,
   * so bind always receives the layout root. Passing true with a null parent throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentRecordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_record_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup first records its id, so the break carries the id that failed. Example: if
   * btnGoHome is found but ivEmptyIcon is not, id is R.id.ivEmptyIcon, and the exception message
   * ends with that view's resource name.
   */
  @NonNull
  public static FragmentRecordLayoutBinding bind(@NonNull View rootView) {
    // 缺少必需视图时带着其 id 跳出代码块
    int id;
    missingId: {
      id = R.id.btnGoHome;
      // Typed as TextView, so the view with this id must be a TextView or a subclass, or the
      // assignment throws ClassCastException.
      TextView btnGoHome = ViewBindings.findChildViewById(rootView, id);
      if (btnGoHome == null) {
        break missingId;
      }

      id = R.id.ivEmptyIcon;
      ImageView ivEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyIcon == null) {
        break missingId;
      }

      id = R.id.llEmptyState;
      LinearLayout llEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyState == null) {
        break missingId;
      }

      id = R.id.llTopBar;
      LinearLayout llTopBar = ViewBindings.findChildViewById(rootView, id);
      if (llTopBar == null) {
        break missingId;
      }

      id = R.id.rvCategoryFilter;
      RecyclerView rvCategoryFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvCategoryFilter == null) {
        break missingId;
      }

      id = R.id.rvRecordList;
      RecyclerView rvRecordList = ViewBindings.findChildViewById(rootView, id);
      if (rvRecordList == null) {
        break missingId;
      }

      id = R.id.tvEmptySubtitle;
      TextView tvEmptySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptySubtitle == null) {
        break missingId;
      }

      id = R.id.tvEmptyTitle;
      TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      id = R.id.tvFavoriteCount;
      TextView tvFavoriteCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFavoriteCount == null) {
        break missingId;
      }

      id = R.id.tvPageTitle;
      TextView tvPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPageTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed.
      return new FragmentRecordLayoutBinding((ConstraintLayout) rootView, btnGoHome, ivEmptyIcon,
          llEmptyState, llTopBar, rvCategoryFilter, rvRecordList, tvEmptySubtitle, tvEmptyTitle,
          tvFavoriteCount, tvPageTitle);
    }
    // Converts the failing numeric id into its package:type/entry name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
