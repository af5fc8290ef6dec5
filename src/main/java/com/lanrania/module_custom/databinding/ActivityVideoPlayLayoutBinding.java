/*
 * Gives typed access to the six child views of the activity_video_play_layout layout, whose root
 * is a FrameLayout. Inflating passes the root to bind, which finds each view by id in order. It
 * builds the binding only if all six are present, and otherwise throws with the first missing id.
 */
package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrania.module_custom.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public final class ActivityVideoPlayLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adFrameLayout;

  @NonNull
  public final View listDivider;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvList;

  @NonNull
  public final TextView tvTitle;

  /**
   * StandardGSYVideoPlayer comes from the GSYVideoPlayer library. The element with this id must be
   * that class or a subclass, or binding fails with a ClassCastException.
   */
  @NonNull
  public final StandardGSYVideoPlayer videoPlayer;

  private ActivityVideoPlayLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adFrameLayout, @NonNull View listDivider,
      @NonNull RecyclerView rvContent, @NonNull TextView tvList, @NonNull TextView tvTitle,
      @NonNull StandardGSYVideoPlayer videoPlayer) {
    this.rootView = rootView;
    this.adFrameLayout = adFrameLayout;
    this.listDivider = listDivider;
    this.rvContent = rvContent;
    this.tvList = tvList;
    this.tvTitle = tvTitle;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root and not the parent.
    // Attaching happens only when requested, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_play_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups stop at the first absent id, so only that id is reported.
   */
  @NonNull
  public static ActivityVideoPlayLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.adFrameLayout;
      FrameLayout adFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (adFrameLayout == null) {
        break missingId;
      }

      id = R.id.listDivider;
      View listDivider = ViewBindings.findChildViewById(rootView, id);
      if (listDivider == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tvList;
      TextView tvList = ViewBindings.findChildViewById(rootView, id);
      if (tvList == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.videoPlayer;
      StandardGSYVideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new ActivityVideoPlayLayoutBinding((FrameLayout) rootView, adFrameLayout, listDivider,
          rvContent, tvList, tvTitle, videoPlayer);
    }
    // The name has the form package:id/entry. A missing tvList, for example, yields a message
    // ending in ":id/tvList".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
