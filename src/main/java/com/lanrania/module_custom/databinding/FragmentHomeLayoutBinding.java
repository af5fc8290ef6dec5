/*
 * Binds the views of R.layout.fragment_home_layout to typed, non-null fields, so callers reach the
 * search bar, image row, guide strip, content list and tip views without repeating id lookups.
 * Both inflate overloads inflate the layout without attaching it, optionally add it to the parent,
 * then pass the root to bind. bind looks up each required child in a fixed order. It either builds
 * the binding through the private constructor or throws on the first id it cannot find, so every
 * instance holds all twenty views.
 */
package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrania.module_custom.R;

/**
 * Home Fragment 主布局 (fragment_home_layout.xml) 的视图绑定
 */
public final class FragmentHomeLayoutBinding implements ViewBinding {
  /**
   * bind casts the incoming view to ConstraintLayout, so a layout whose root is another class
   * fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 搜索输入框
   */
  @NonNull
  public final EditText etSearch;

  /**
   * 流式布局
   */
  @NonNull
  public final Flow flow;

  /**
   * 图片 1
   */
  @NonNull
  public final ImageView iv1;

  /**
   * 图片 2
   */
  @NonNull
  public final ImageView iv2;

  /**
   * 图片 3
   */
  @NonNull
  public final ImageView iv3;

  /**
   * 图片 4
   */
  @NonNull
  public final ImageView iv4;

  /**
   * 清除搜索按钮
   */
  @NonNull
  public final ImageView ivClearSearch;

  /**
   * 开通 VIP 入口按钮
   */
  @NonNull
  public final ImageView ivGoVip;

  /**
   * 引导条
   */
  @NonNull
  public final LinearLayout llGuide;

  /**
   * 搜索栏
   */
  @NonNull
  public final LinearLayout llSearch;

  /**
   * 搜索输入栏
   */
  @NonNull
  public final LinearLayout llSearchBar;

  /**
   * 搜索空状态容器
   */
  @NonNull
  public final LinearLayout llSearchEmpty;

  /**
   * 素材分区容器
   */
  @NonNull
  public final LinearLayout llSectionMaterial;

  /**
   * 顶部栏容器
   */
  @NonNull
  public final LinearLayout llTopBar;

  /**
   * 内容列表
   */
  @NonNull
  public final RecyclerView rvContent;

  /**
   * 提示视图
   */
  @NonNull
  public final View tipView;

  /**
   * 应用标题
   */
  @NonNull
  public final ImageView tvAppTitle;

  /**
   * 引导文字
   */
  @NonNull
  public final TextView tvGuide;

  /**
   * 工具分区标题
   */
  @NonNull
  public final TextView tvSectionTools;

  /**
   * 提示文字
   */
  @NonNull
  public final TextView tvTip;

  private FragmentHomeLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etSearch,
      @NonNull Flow flow, @NonNull ImageView iv1, @NonNull ImageView iv2, @NonNull ImageView iv3,
      @NonNull ImageView iv4, @NonNull ImageView ivClearSearch, @NonNull ImageView ivGoVip,
      @NonNull LinearLayout llGuide, @NonNull LinearLayout llSearch,
      @NonNull LinearLayout llSearchBar, @NonNull LinearLayout llSearchEmpty,
      @NonNull LinearLayout llSectionMaterial, @NonNull LinearLayout llTopBar,
      @NonNull RecyclerView rvContent, @NonNull View tipView, @NonNull ImageView tvAppTitle,
      @NonNull TextView tvGuide, @NonNull TextView tvSectionTools, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.flow = flow;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.iv4 = iv4;
    this.ivClearSearch = ivClearSearch;
    this.ivGoVip = ivGoVip;
    this.llGuide = llGuide;
    this.llSearch = llSearch;
    this.llSearchBar = llSearchBar;
    this.llSearchEmpty = llSearchEmpty;
    this.llSectionMaterial = llSectionMaterial;
    this.llTopBar = llTopBar;
    this.rvContent = rvContent;
    this.tipView = tipView;
    this.tvAppTitle = tvAppTitle;
    this.tvGuide = tvGuide;
    this.tvSectionTools = tvSectionTools;
    this.tvTip = tvTip;
  }

  /**
   * Returns the view that was given to bind; after inflate this is the freshly inflated layout
   * root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's own layout_* attributes are not turned into LayoutParams.
   */
  @NonNull
  public static FragmentHomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent goes to the inflater only so the root's layout_* attributes become LayoutParams of the
   * parent's type. Attaching is done by addView instead of by the inflater, which would return the
   * parent rather than the root. attachToParent true with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static FragmentHomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is set before each lookup, so a null result leaves the labeled block with id naming that
   * view. Example: if etSearch is found but flow is not, id holds R.id.flow after the break, and
   * the message ends with flow's resource name. Later ids are never checked.
   */
  @NonNull
  public static FragmentHomeLayoutBinding bind(@NonNull View rootView) {
    // 缺少必需视图时带着其 id 跳出代码块
    int id;
    missingId: {
      id = R.id.etSearch;
      // The generic result takes the type of the variable it is assigned to, so a view with this
      // id but an incompatible class throws ClassCastException rather than the missing-view error.
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.iv1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv2;
      ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv3;
      ImageView iv3 = ViewBindings.findChildViewById(rootView, id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.iv4;
      ImageView iv4 = ViewBindings.findChildViewById(rootView, id);
      if (iv4 == null) {
        break missingId;
      }

      id = R.id.ivClearSearch;
      ImageView ivClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivClearSearch == null) {
        break missingId;
      }

      id = R.id.ivGoVip;
      ImageView ivGoVip = ViewBindings.findChildViewById(rootView, id);
      if (ivGoVip == null) {
        break missingId;
      }

      id = R.id.llGuide;
      LinearLayout llGuide = ViewBindings.findChildViewById(rootView, id);
      if (llGuide == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.llSearchBar;
      LinearLayout llSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (llSearchBar == null) {
        break missingId;
      }

      id = R.id.llSearchEmpty;
      LinearLayout llSearchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llSearchEmpty == null) {
        break missingId;
      }

      id = R.id.llSectionMaterial;
      LinearLayout llSectionMaterial = ViewBindings.findChildViewById(rootView, id);
      if (llSectionMaterial == null) {
        break missingId;
      }

      id = R.id.llTopBar;
      LinearLayout llTopBar = ViewBindings.findChildViewById(rootView, id);
      if (llTopBar == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tipView;
      View tipView = ViewBindings.findChildViewById(rootView, id);
      if (tipView == null) {
        break missingId;
      }

      id = R.id.tvAppTitle;
      // Typed as ImageView, so the view with this id must be an ImageView or a subclass, and
      // TextView methods are not available through the field.
      ImageView tvAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAppTitle == null) {
        break missingId;
      }

      id = R.id.tvGuide;
      TextView tvGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvGuide == null) {
        break missingId;
      }

      id = R.id.tvSectionTools;
      TextView tvSectionTools = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionTools == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only after all twenty lookups return non-null.
      return new FragmentHomeLayoutBinding((ConstraintLayout) rootView, etSearch, flow, iv1, iv2,
          iv3, iv4, ivClearSearch, ivGoVip, llGuide, llSearch, llSearchBar, llSearchEmpty,
          llSectionMaterial, llTopBar, rvContent, tipView, tvAppTitle, tvGuide, tvSectionTools,
          tvTip);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
