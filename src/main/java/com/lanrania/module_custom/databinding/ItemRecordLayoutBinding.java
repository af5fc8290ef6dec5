/*
 * Binds the item_record_layout layout to typed references. These are the delete, more and note
 * text actions, a favorite icon, a thumbnail and the note, recent-time and start-time text views.
 * It carries the same views as ItemRecordGridBinding except the bottom LinearLayout. inflate
 * builds the view tree and passes its root to bind. bind resolves all eight children and either
 * returns a complete binding or throws naming the first one it could not find.
 */
package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.lanrania.module_custom.R;

public final class ItemRecordLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three actions are TextView instances, so click handling and labels both go through these
   * fields.
   */
  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final TextView btnMore;

  @NonNull
  public final TextView btnNote;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ShapeableImageView ivThumbnail;

  @NonNull
  public final TextView tvNoteContent;

  @NonNull
  public final TextView tvRecentTime;

  @NonNull
  public final TextView tvStartTime;

  private ItemRecordLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnDelete,
      @NonNull TextView btnMore, @NonNull TextView btnNote, @NonNull ImageView ivFavorite,
      @NonNull ShapeableImageView ivThumbnail, @NonNull TextView tvNoteContent,
      @NonNull TextView tvRecentTime, @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnMore = btnMore;
    this.btnNote = btnNote;
    this.ivFavorite = ivFavorite;
    this.ivThumbnail = ivThumbnail;
    this.tvNoteContent = tvNoteContent;
    this.tvRecentTime = tvRecentTime;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so no container's LayoutParams are generated for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build matching LayoutParams
    // without adding the view. The explicit addView then runs only on request and requires parent
    // to be non-null.
    View root = inflater.inflate(R.layout.item_record_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // id tracks the current lookup, so when a null result breaks out, id still identifies the
    // missing view. Lookups run in declaration order, and any view after the first missing one is
    // never searched.
    missingId: {
      id = R.id.btnDelete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnMore;
      TextView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btnNote;
      TextView btnNote = ViewBindings.findChildViewById(rootView, id);
      if (btnNote == null) {
        break missingId;
      }

      id = R.id.ivFavorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      ShapeableImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.tvNoteContent;
      TextView tvNoteContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteContent == null) {
        break missingId;
      }

      id = R.id.tvRecentTime;
      TextView tvRecentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentTime == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      // The binding is created only after all eight views resolved. A root that is not a
      // ConstraintLayout makes this cast throw ClassCastException.
      return new ItemRecordLayoutBinding((ConstraintLayout) rootView, btnDelete, btnMore, btnNote,
          ivFavorite, ivThumbnail, tvNoteContent, tvRecentTime, tvStartTime);
    }
    // For example, a missing tvRecentTime leaves id at R.id.tvRecentTime, and that resource name
    // appears in the NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
