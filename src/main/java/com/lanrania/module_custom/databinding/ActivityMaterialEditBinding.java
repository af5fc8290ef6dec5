/*
 * Gives typed access to the views of the activity_material_edit layout. Either inflate variant
 * inflates that layout and passes its root to bind, which looks up 35 child views by id in a fixed
 * order. Only when every lookup succeeds does bind hand the views and the root to the private
 * constructor; otherwise it throws, naming the first id it could not find. The result keeps each
 * view in a final field and returns the root from getRoot, so callers bind once and then read
 * fields instead of searching the tree again.
 */
package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrania.module_custom.R;
import com.lanrania.module_custom.ui.widget.GridGuideView;
import com.lanrania.module_custom.ui.widget.PaperFocusTargetView;
import com.lanrania.module_custom.ui.widget.ZoomableImageView;

public final class ActivityMaterialEditBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. Its static type is ConstraintLayout because
   * bind casts the root view to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is assigned exactly once in the constructor and is never null, because bind
   * creates an instance only after every lookup has returned a view.
   */
  @NonNull
  public final LinearLayout bottomToolbar;

  @NonNull
  public final Button btnFocusAuto;

  @NonNull
  public final Button btnFocusDone;

  /**
   * The declared type is TextView, so the layout element with this id must be a TextView or a
   * subclass such as Button. Any other view class makes the assignment in bind fail with a
   * ClassCastException.
   */
  @NonNull
  public final TextView btnGoSettings;

  /**
   * GridGuideView is a custom widget from this module. The element with this id must be that class
   * or a subclass, or binding fails with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final GridGuideView gridGuideView;

  @NonNull
  public final ImageView ivComplete;

  @NonNull
  public final ZoomableImageView ivMaterial;

  @NonNull
  public final ImageView ivMirror;

  @NonNull
  public final ImageView ivRotate;

  @NonNull
  public final ImageView ivSketch;

  @NonNull
  public final ImageView ivTransparent;

  @NonNull
  public final LinearLayout llComplete;

  @NonNull
  public final LinearLayout llFloatActions;

  @NonNull
  public final LinearLayout llFocusLock;

  @NonNull
  public final LinearLayout llGrid;

  @NonNull
  public final LinearLayout llLock;

  @NonNull
  public final LinearLayout llMirror;

  @NonNull
  public final LinearLayout llPaperFocus;

  @NonNull
  public final LinearLayout llPermissionDenied;

  @NonNull
  public final LinearLayout llQuickSlider;

  @NonNull
  public final LinearLayout llRotate;

  @NonNull
  public final LinearLayout llSketch;

  @NonNull
  public final LinearLayout llTransparent;

  @NonNull
  public final PaperFocusTargetView paperFocusTarget;

  /**
   * This is a CameraX PreviewView, so the module needs the camera-view library on its classpath
   * for this class to load.
   */
  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final SeekBar seekBarTransparency;

  @NonNull
  public final TextView tvEditFeedback;

  @NonNull
  public final TextView tvFocusLockIcon;

  @NonNull
  public final TextView tvFocusLockText;

  @NonNull
  public final TextView tvGridIcon;

  @NonNull
  public final TextView tvGridText;

  @NonNull
  public final TextView tvLockIcon;

  @NonNull
  public final TextView tvLockText;

  @NonNull
  public final TextView tvPaperFocusStatus;

  @NonNull
  public final TextView tvTransparencyValue;

  /**
   * Private, so bind is the only way to build an instance, and it does so only after all 35
   * lookups succeed.
   */
  private ActivityMaterialEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomToolbar, @NonNull Button btnFocusAuto,
      @NonNull Button btnFocusDone, @NonNull TextView btnGoSettings,
      @NonNull GridGuideView gridGuideView, @NonNull ImageView ivComplete,
      @NonNull ZoomableImageView ivMaterial, @NonNull ImageView ivMirror,
      @NonNull ImageView ivRotate, @NonNull ImageView ivSketch, @NonNull ImageView ivTransparent,
      @NonNull LinearLayout llComplete, @NonNull LinearLayout llFloatActions,
      @NonNull LinearLayout llFocusLock, @NonNull LinearLayout llGrid,
      @NonNull LinearLayout llLock, @NonNull LinearLayout llMirror,
      @NonNull LinearLayout llPaperFocus, @NonNull LinearLayout llPermissionDenied,
      @NonNull LinearLayout llQuickSlider, @NonNull LinearLayout llRotate,
      @NonNull LinearLayout llSketch, @NonNull LinearLayout llTransparent,
      @NonNull PaperFocusTargetView paperFocusTarget, @NonNull PreviewView previewView,
      @NonNull SeekBar seekBarTransparency, @NonNull TextView tvEditFeedback,
      @NonNull TextView tvFocusLockIcon, @NonNull TextView tvFocusLockText,
      @NonNull TextView tvGridIcon, @NonNull TextView tvGridText, @NonNull TextView tvLockIcon,
      @NonNull TextView tvLockText, @NonNull TextView tvPaperFocusStatus,
      @NonNull TextView tvTransparencyValue) {
    this.rootView = rootView;
    this.bottomToolbar = bottomToolbar;
    this.btnFocusAuto = btnFocusAuto;
    this.btnFocusDone = btnFocusDone;
    this.btnGoSettings = btnGoSettings;
    this.gridGuideView = gridGuideView;
    this.ivComplete = ivComplete;
    this.ivMaterial = ivMaterial;
    this.ivMirror = ivMirror;
    this.ivRotate = ivRotate;
    this.ivSketch = ivSketch;
    this.ivTransparent = ivTransparent;
    this.llComplete = llComplete;
    this.llFloatActions = llFloatActions;
    this.llFocusLock = llFocusLock;
    this.llGrid = llGrid;
    this.llLock = llLock;
    this.llMirror = llMirror;
    this.llPaperFocus = llPaperFocus;
    this.llPermissionDenied = llPermissionDenied;
    this.llQuickSlider = llQuickSlider;
    this.llRotate = llRotate;
    this.llSketch = llSketch;
    this.llTransparent = llTransparent;
    this.paperFocusTarget = paperFocusTarget;
    this.previewView = previewView;
    this.seekBarTransparency = seekBarTransparency;
    this.tvEditFeedback = tvEditFeedback;
    this.tvFocusLockIcon = tvFocusLockIcon;
    this.tvFocusLockText = tvFocusLockText;
    this.tvGridIcon = tvGridIcon;
    this.tvGridText = tvGridText;
    this.tvLockIcon = tvLockIcon;
    this.tvLockText = tvLockText;
    this.tvPaperFocusStatus = tvPaperFocusStatus;
    this.tvTransparencyValue = tvTransparencyValue;
  }

  /**
   * Returns the root passed in by bind. Callers use it as the view to show, for example in
   * setContentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent.
   * This suits an activity's content view.
   */
  @NonNull
  public static ActivityMaterialEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaterialEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that inflation can compute layout params. Attachment is always
    // false here, so inflate returns the inflated root itself rather than the parent, and bind
    // receives the view it expects.
    View root = inflater.inflate(R.layout.activity_material_edit, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup searches the descendants of rootView. The lookups run in declaration order and
   * stop at the first missing id, so a layout missing several views reports only the earliest one
   * in this sequence.
   */
  @NonNull
  public static ActivityMaterialEditBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // The labeled block lets any failed lookup skip both the remaining lookups and the constructor
    // call in one jump, landing on the error path below.
    missingId: {
      id = R.id.bottomToolbar;
      LinearLayout bottomToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomToolbar == null) {
        break missingId;
      }

      id = R.id.btnFocusAuto;
      Button btnFocusAuto = ViewBindings.findChildViewById(rootView, id);
      if (btnFocusAuto == null) {
        break missingId;
      }

      id = R.id.btnFocusDone;
      Button btnFocusDone = ViewBindings.findChildViewById(rootView, id);
      if (btnFocusDone == null) {
        break missingId;
      }

      id = R.id.btnGoSettings;
      TextView btnGoSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnGoSettings == null) {
        break missingId;
      }

      id = R.id.gridGuideView;
      GridGuideView gridGuideView = ViewBindings.findChildViewById(rootView, id);
      if (gridGuideView == null) {
        break missingId;
      }

      id = R.id.ivComplete;
      ImageView ivComplete = ViewBindings.findChildViewById(rootView, id);
      if (ivComplete == null) {
        break missingId;
      }

      id = R.id.ivMaterial;
      // ZoomableImageView is a module widget; the same type-match rule as for gridGuideView
      // applies to this element.
      ZoomableImageView ivMaterial = ViewBindings.findChildViewById(rootView, id);
      if (ivMaterial == null) {
        break missingId;
      }

      id = R.id.ivMirror;
      ImageView ivMirror = ViewBindings.findChildViewById(rootView, id);
      if (ivMirror == null) {
        break missingId;
      }

      id = R.id.ivRotate;
      ImageView ivRotate = ViewBindings.findChildViewById(rootView, id);
      if (ivRotate == null) {
        break missingId;
      }

      id = R.id.ivSketch;
      ImageView ivSketch = ViewBindings.findChildViewById(rootView, id);
      if (ivSketch == null) {
        break missingId;
      }

      id = R.id.ivTransparent;
      ImageView ivTransparent = ViewBindings.findChildViewById(rootView, id);
      if (ivTransparent == null) {
        break missingId;
      }

      id = R.id.llComplete;
      LinearLayout llComplete = ViewBindings.findChildViewById(rootView, id);
      if (llComplete == null) {
        break missingId;
      }

      id = R.id.llFloatActions;
      LinearLayout llFloatActions = ViewBindings.findChildViewById(rootView, id);
      if (llFloatActions == null) {
        break missingId;
      }

      id = R.id.llFocusLock;
      LinearLayout llFocusLock = ViewBindings.findChildViewById(rootView, id);
      if (llFocusLock == null) {
        break missingId;
      }

      id = R.id.llGrid;
      LinearLayout llGrid = ViewBindings.findChildViewById(rootView, id);
      if (llGrid == null) {
        break missingId;
      }

      id = R.id.llLock;
      LinearLayout llLock = ViewBindings.findChildViewById(rootView, id);
      if (llLock == null) {
        break missingId;
      }

      id = R.id.llMirror;
      LinearLayout llMirror = ViewBindings.findChildViewById(rootView, id);
      if (llMirror == null) {
        break missingId;
      }

      id = R.id.llPaperFocus;
      LinearLayout llPaperFocus = ViewBindings.findChildViewById(rootView, id);
      if (llPaperFocus == null) {
        break missingId;
      }

      id = R.id.llPermissionDenied;
      LinearLayout llPermissionDenied = ViewBindings.findChildViewById(rootView, id);
      if (llPermissionDenied == null) {
        break missingId;
      }

      id = R.id.llQuickSlider;
      LinearLayout llQuickSlider = ViewBindings.findChildViewById(rootView, id);
      if (llQuickSlider == null) {
        break missingId;
      }

      id = R.id.llRotate;
      LinearLayout llRotate = ViewBindings.findChildViewById(rootView, id);
      if (llRotate == null) {
        break missingId;
      }

      id = R.id.llSketch;
      LinearLayout llSketch = ViewBindings.findChildViewById(rootView, id);
      if (llSketch == null) {
        break missingId;
      }

      id = R.id.llTransparent;
      LinearLayout llTransparent = ViewBindings.findChildViewById(rootView, id);
      if (llTransparent == null) {
        break missingId;
      }

      id = R.id.paperFocusTarget;
      PaperFocusTargetView paperFocusTarget = ViewBindings.findChildViewById(rootView, id);
      if (paperFocusTarget == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.seekBarTransparency;
      SeekBar seekBarTransparency = ViewBindings.findChildViewById(rootView, id);
      if (seekBarTransparency == null) {
        break missingId;
      }

      id = R.id.tvEditFeedback;
      TextView tvEditFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvEditFeedback == null) {
        break missingId;
      }

      id = R.id.tvFocusLockIcon;
      TextView tvFocusLockIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvFocusLockIcon == null) {
        break missingId;
      }

      id = R.id.tvFocusLockText;
      TextView tvFocusLockText = ViewBindings.findChildViewById(rootView, id);
      if (tvFocusLockText == null) {
        break missingId;
      }

      id = R.id.tvGridIcon;
      TextView tvGridIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvGridIcon == null) {
        break missingId;
      }

      id = R.id.tvGridText;
      TextView tvGridText = ViewBindings.findChildViewById(rootView, id);
      if (tvGridText == null) {
        break missingId;
      }

      id = R.id.tvLockIcon;
      TextView tvLockIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvLockIcon == null) {
        break missingId;
      }

      id = R.id.tvLockText;
      TextView tvLockText = ViewBindings.findChildViewById(rootView, id);
      if (tvLockText == null) {
        break missingId;
      }

      id = R.id.tvPaperFocusStatus;
      TextView tvPaperFocusStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPaperFocusStatus == null) {
        break missingId;
      }

      id = R.id.tvTransparencyValue;
      TextView tvTransparencyValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTransparencyValue == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view whose root is any other class
      // throws ClassCastException. The arguments must follow the constructor's parameter order
      // exactly. Many of them share a type, such as LinearLayout or TextView, so swapping two of
      // them still compiles and silently mixes up the fields.
      return new ActivityMaterialEditBinding((ConstraintLayout) rootView, bottomToolbar,
          btnFocusAuto, btnFocusDone, btnGoSettings, gridGuideView, ivComplete, ivMaterial, ivMirror,
          ivRotate, ivSketch, ivTransparent, llComplete, llFloatActions, llFocusLock, llGrid,
          llLock, llMirror, llPaperFocus, llPermissionDenied, llQuickSlider, llRotate, llSketch,
          llTransparent, paperFocusTarget, previewView, seekBarTransparency, tvEditFeedback,
          tvFocusLockIcon, tvFocusLockText, tvGridIcon, tvGridText, tvLockIcon, tvLockText,
          tvPaperFocusStatus, tvTransparencyValue);
    }
    // getResourceName returns the full name in the form package:id/entry. If llGrid were the first
    // missing view, for example, the message would end with ":id/llGrid".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carrying that message is how a missing required view is reported.
    // Callers cannot tell it apart from other null errors except by the message text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
