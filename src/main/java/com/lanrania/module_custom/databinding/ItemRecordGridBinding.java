/*
 * Binds the item_record_grid layout to typed references. These are three text actions (delete,
 * more, note), a favorite icon, a thumbnail, a bottom LinearLayout and three text views for note
 * content, recent time and start time. inflate builds the tree from the layout and passes the root
 * to bind. bind must find all nine children before it constructs the binding, so callers never see
 * a partly filled instance. The fields are final and public, and the root stays private behind
 * getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.lanrania.module_custom.R;

public final class ItemRecordGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The delete, more and note actions are typed as TextView, so any text-based view carrying these
   * ids satisfies the lookup.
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
  public final LinearLayout llBottom;

  @NonNull
  public final TextView tvNoteContent;

  @NonNull
  public final TextView tvRecentTime;

  @NonNull
  public final TextView tvStartTime;

  private ItemRecordGridBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnDelete,
      @NonNull TextView btnMore, @NonNull TextView btnNote, @NonNull ImageView ivFavorite,
      @NonNull ShapeableImageView ivThumbnail, @NonNull LinearLayout llBottom,
      @NonNull TextView tvNoteContent, @NonNull TextView tvRecentTime,
      @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnMore = btnMore;
    this.btnNote = btnNote;
    this.ivFavorite = ivFavorite;
    this.ivThumbnail = ivThumbnail;
    this.llBottom = llBottom;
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
  public static ItemRecordGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attach. The root's XML layout params are not resolved
    // against any container here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecordGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams and attachToRoot is false, so the returned root is
    // always the inflated item. If attachToParent is true, the item is added explicitly, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_record_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordGridBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // The nine views are looked up one after another in this order, and id is set before each
    // search. The first null result breaks out of the block, skips the remaining lookups and
    // leaves id naming that view.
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

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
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

      // Runs only when all nine lookups succeeded. The cast fails with ClassCastException if the
      // layout's root element is not a ConstraintLayout.
      return new ItemRecordGridBinding((ConstraintLayout) rootView, btnDelete, btnMore, btnNote,
          ivFavorite, ivThumbnail, llBottom, tvNoteContent, tvRecentTime, tvStartTime);
    }
    // For example, if llBottom is missing after the first five views were found, id is
    // R.id.llBottom and the exception message carries that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
