/*
 * Binds the fragment_course_layout screen, a ConstraintLayout root with eleven bound descendants:
 * a CardView, a ShapeableImageView, a LinearLayout, a plain View, a TabLayout, five TextViews and
 * a ViewPager2. inflate creates the tree and delegates to bind; bind resolves the eleven views in
 * a fixed order and constructs the binding only when every one is present, otherwise throwing with
 * the first missing id. Linking tabLayout to viewPager is not done here; the binding only exposes
 * the views.
 */
package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.lanrania.module_custom.R;

public final class FragmentCourseLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every field here, assigned once and never null for a constructed binding, since bind
   * throws before construction if any lookup fails.
   */
  @NonNull
  public final CardView cardContinue;

  @NonNull
  public final ShapeableImageView ivContinueCover;

  @NonNull
  public final LinearLayout llTopBar;

  /**
   * Typed as plain View, so any view class carrying this id satisfies bind.
   */
  @NonNull
  public final View tabDivider;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvContinueBtn;

  @NonNull
  public final TextView tvContinueEpisode;

  @NonNull
  public final TextView tvContinueLabel;

  @NonNull
  public final TextView tvContinueTitle;

  @NonNull
  public final TextView tvPageTitle;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentCourseLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardContinue, @NonNull ShapeableImageView ivContinueCover,
      @NonNull LinearLayout llTopBar, @NonNull View tabDivider, @NonNull TabLayout tabLayout,
      @NonNull TextView tvContinueBtn, @NonNull TextView tvContinueEpisode,
      @NonNull TextView tvContinueLabel, @NonNull TextView tvContinueTitle,
      @NonNull TextView tvPageTitle, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.cardContinue = cardContinue;
    this.ivContinueCover = ivContinueCover;
    this.llTopBar = llTopBar;
    this.tabDivider = tabDivider;
    this.tabLayout = tabLayout;
    this.tvContinueBtn = tvContinueBtn;
    this.tvContinueEpisode = tvContinueEpisode;
    this.tvContinueLabel = tvContinueLabel;
    this.tvContinueTitle = tvContinueTitle;
    this.tvPageTitle = tvPageTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached shorthand: passes a null parent, so nothing is attached and no parent shapes the
    // root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCourseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's own root instead of parent, which matters
    // because bind casts it to ConstraintLayout; attachment happens separately below.
    View root = inflater.inflate(R.layout.fragment_course_layout, parent, false);
    // parent must be non-null here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCourseLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order sets which id the error names: missing both cardContinue and viewPager
      // reports cardContinue, the first checked.
      id = R.id.cardContinue;
      CardView cardContinue = ViewBindings.findChildViewById(rootView, id);
      if (cardContinue == null) {
        break missingId;
      }

      id = R.id.ivContinueCover;
      // The generic lookup result is cast to ShapeableImageView on assignment; a plain ImageView
      // with this id would throw ClassCastException instead of reaching the null check.
      ShapeableImageView ivContinueCover = ViewBindings.findChildViewById(rootView, id);
      if (ivContinueCover == null) {
        break missingId;
      }

      id = R.id.llTopBar;
      LinearLayout llTopBar = ViewBindings.findChildViewById(rootView, id);
      if (llTopBar == null) {
        break missingId;
      }

      id = R.id.tabDivider;
      View tabDivider = ViewBindings.findChildViewById(rootView, id);
      if (tabDivider == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvContinueBtn;
      TextView tvContinueBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvContinueBtn == null) {
        break missingId;
      }

      id = R.id.tvContinueEpisode;
      TextView tvContinueEpisode = ViewBindings.findChildViewById(rootView, id);
      if (tvContinueEpisode == null) {
        break missingId;
      }

      id = R.id.tvContinueLabel;
      TextView tvContinueLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvContinueLabel == null) {
        break missingId;
      }

      id = R.id.tvContinueTitle;
      TextView tvContinueTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContinueTitle == null) {
        break missingId;
      }

      id = R.id.tvPageTitle;
      TextView tvPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPageTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Arguments are positional and five are TextView, so their order must match the constructor;
      // exchanging tvContinueTitle and tvPageTitle would still compile.
      return new FragmentCourseLayoutBinding((ConstraintLayout) rootView, cardContinue,
          ivContinueCover, llTopBar, tabDivider, tabLayout, tvContinueBtn, tvContinueEpisode,
          tvContinueLabel, tvContinueTitle, tvPageTitle, viewPager);
    }
    // id still holds the failed lookup's value, and getResourceName turns it into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
