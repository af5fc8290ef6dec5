/*
 * Binds the item_video_content_layout2 layout to typed references for a shapeable content image
 * and the duration, title and views text. It also binds a viewPlaying view. inflate builds the
 * view tree and passes its root to bind. bind resolves the five children in a fixed order and
 * either returns a complete binding or throws a NullPointerException naming the first view that
 * was not found. The child fields are public and final, so they cannot be reassigned after
 * construction.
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

public final class ItemVideoContentLayout2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivContent;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViews;

  /**
   * viewPlaying is typed as plain View, so any view type with this id passes the lookup. Callers
   * can only use View methods on it without a cast.
   */
  @NonNull
  public final View viewPlaying;

  private ItemVideoContentLayout2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivContent, @NonNull TextView tvDuration,
      @NonNull TextView tvTitle, @NonNull TextView tvViews, @NonNull View viewPlaying) {
    this.rootView = rootView;
    this.ivContent = ivContent;
    this.tvDuration = tvDuration;
    this.tvTitle = tvTitle;
    this.tvViews = tvViews;
    this.viewPlaying = viewPlaying;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoContentLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params from XML are not turned into LayoutParams
    // here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoContentLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams only, and attaching happens below if asked. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_video_content_layout2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoContentLayout2Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // id is assigned before each lookup, so a break always leaves it on the view that came back
    // null. Views after that one are not looked up.
    missingId: {
      id = R.id.ivContent;
      ShapeableImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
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

      id = R.id.viewPlaying;
      View viewPlaying = ViewBindings.findChildViewById(rootView, id);
      if (viewPlaying == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new ItemVideoContentLayout2Binding((ConstraintLayout) rootView, ivContent, tvDuration,
          tvTitle, tvViews, viewPlaying);
    }
    // For example, if only viewPlaying is missing, the first four lookups pass, id ends as
    // R.id.viewPlaying, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
