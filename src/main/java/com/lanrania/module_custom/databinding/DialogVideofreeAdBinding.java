package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrania.module_custom.R;

/**
 * Binding for dialog_videofree_ad. All six child views are required, so the fields are never
 * null once bind returns.
 */
public final class DialogVideofreeAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivToVideo;

  @NonNull
  public final SeekBar seekBarVideoFree;

  @NonNull
  public final TextView tvIsFreeText;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeText;

  private DialogVideofreeAdBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivToVideo, @NonNull SeekBar seekBarVideoFree,
      @NonNull TextView tvIsFreeText, @NonNull TextView tvTime, @NonNull TextView tvTimeText) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivToVideo = ivToVideo;
    this.seekBarVideoFree = seekBarVideoFree;
    this.tvIsFreeText = tvIsFreeText;
    this.tvTime = tvTime;
    this.tvTimeText = tvTimeText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideofreeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideofreeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_videofree_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideofreeAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivToVideo;
      ImageView ivToVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivToVideo == null) {
        break missingId;
      }

      id = R.id.seekBarVideoFree;
      SeekBar seekBarVideoFree = ViewBindings.findChildViewById(rootView, id);
      if (seekBarVideoFree == null) {
        break missingId;
      }

      id = R.id.tvIsFreeText;
      TextView tvIsFreeText = ViewBindings.findChildViewById(rootView, id);
      if (tvIsFreeText == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTimeText;
      TextView tvTimeText = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeText == null) {
        break missingId;
      }

      return new DialogVideofreeAdBinding((FrameLayout) rootView, ivClose, ivToVideo,
          seekBarVideoFree, tvIsFreeText, tvTime, tvTimeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
