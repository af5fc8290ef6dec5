/*
 * Binds the item_guide_page layout to typed view references. inflate builds the view tree and
 * passes its root to bind. bind finds the guide image, the step-info container and the three step
 * text views and stores them in final fields. bind either finds every required view and returns
 * one binding, or it throws before any binding exists.
 */
package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.lanrania.module_custom.R;

public final class ItemGuidePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivGuide;

  @NonNull
  public final LinearLayout llStepInfo;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public final TextView tvStepDesc;

  @NonNull
  public final TextView tvStepTitle;

  private ItemGuidePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivGuide, @NonNull LinearLayout llStepInfo,
      @NonNull TextView tvStep, @NonNull TextView tvStepDesc, @NonNull TextView tvStepTitle) {
    this.rootView = rootView;
    this.ivGuide = ivGuide;
    this.llStepInfo = llStepInfo;
    this.tvStep = tvStep;
    this.tvStepDesc = tvStepDesc;
    this.tvStepTitle = tvStepTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuidePageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes get no LayoutParams from a container, so
    // prefer the three-argument form when the view will sit inside a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuidePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build LayoutParams for the root. attachToRoot
    // stays false and the add is done below, so the inflated view, not the parent, goes to bind.
    // If attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_guide_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuidePageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Each lookup stores its id before searching, so a break leaves id on the first missing view,
    // checked in this fixed order. No later views are searched after a miss.
    missingId: {
      id = R.id.ivGuide;
      ShapeableImageView ivGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivGuide == null) {
        break missingId;
      }

      id = R.id.llStepInfo;
      LinearLayout llStepInfo = ViewBindings.findChildViewById(rootView, id);
      if (llStepInfo == null) {
        break missingId;
      }

      id = R.id.tvStep;
      TextView tvStep = ViewBindings.findChildViewById(rootView, id);
      if (tvStep == null) {
        break missingId;
      }

      id = R.id.tvStepDesc;
      TextView tvStepDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvStepDesc == null) {
        break missingId;
      }

      id = R.id.tvStepTitle;
      TextView tvStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStepTitle == null) {
        break missingId;
      }

      return new ItemGuidePageBinding((ConstraintLayout) rootView, ivGuide, llStepInfo, tvStep,
          tvStepDesc, tvStepTitle);
    }
    // Reached only through a break. For example, if tvStep is absent, id still holds R.id.tvStep
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
