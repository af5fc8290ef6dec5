/*
 * Binds the dialog_transparency_rotate layout, whose ConstraintLayout root has fifteen bound
 * descendants: three LinearLayouts, a SeekBar, an ImageView, a plain View and nine TextViews.
 * inflate builds the tree from the resource and then calls bind, the single place where views are
 * resolved. bind looks up the fifteen children by id, stopping at the first missing one, and only
 * when all are present creates the binding, whose final fields then stay fixed.
 */
package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrania.module_custom.R;

public final class DialogTransparencyRotateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View dragIndicator;

  @NonNull
  public final ImageView ivTitleIcon;

  @NonNull
  public final LinearLayout quickValueLayout;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final LinearLayout sliderLayout;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView tvMaxValue;

  @NonNull
  public final TextView tvMinValue;

  @NonNull
  public final TextView tvQuick100;

  @NonNull
  public final TextView tvQuick25;

  @NonNull
  public final TextView tvQuick50;

  @NonNull
  public final TextView tvQuick75;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  /**
   * Arguments are positional and nine of them are TextView, so the call in bind must list them in
   * exactly this order; swapping tvQuick25 and tvQuick50 would compile and silently exchange the
   * two fields.
   */
  private DialogTransparencyRotateBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dragIndicator, @NonNull ImageView ivTitleIcon,
      @NonNull LinearLayout quickValueLayout, @NonNull SeekBar seekBar,
      @NonNull LinearLayout sliderLayout, @NonNull LinearLayout titleLayout,
      @NonNull TextView tvMaxValue, @NonNull TextView tvMinValue, @NonNull TextView tvQuick100,
      @NonNull TextView tvQuick25, @NonNull TextView tvQuick50, @NonNull TextView tvQuick75,
      @NonNull TextView tvReset, @NonNull TextView tvTitle, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.dragIndicator = dragIndicator;
    this.ivTitleIcon = ivTitleIcon;
    this.quickValueLayout = quickValueLayout;
    this.seekBar = seekBar;
    this.sliderLayout = sliderLayout;
    this.titleLayout = titleLayout;
    this.tvMaxValue = tvMaxValue;
    this.tvMinValue = tvMinValue;
    this.tvQuick100 = tvQuick100;
    this.tvQuick25 = tvQuick25;
    this.tvQuick50 = tvQuick50;
    this.tvQuick75 = tvQuick75;
    this.tvReset = tvReset;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTransparencyRotateBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached variant: the root is created without a parent and must be added somewhere by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTransparencyRotateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent supply layout params while the
    // returned view stays the layout's own ConstraintLayout root, which bind casts.
    View root = inflater.inflate(R.layout.dialog_transparency_rotate, parent, false);
    // Requires a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTransparencyRotateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Fifteen lookups follow in this order, so a layout lacking both seekBar and tvValue reports
      // seekBar, the earlier one; further absences stay hidden until that one is added.
      id = R.id.dragIndicator;
      View dragIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dragIndicator == null) {
        break missingId;
      }

      id = R.id.ivTitleIcon;
      ImageView ivTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleIcon == null) {
        break missingId;
      }

      id = R.id.quickValueLayout;
      LinearLayout quickValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (quickValueLayout == null) {
        break missingId;
      }

      id = R.id.seekBar;
      // The generic result is cast to SeekBar on assignment, so a view with this id of another
      // class throws ClassCastException rather than reaching the null check.
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.sliderLayout;
      LinearLayout sliderLayout = ViewBindings.findChildViewById(rootView, id);
      if (sliderLayout == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tvMaxValue;
      TextView tvMaxValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxValue == null) {
        break missingId;
      }

      id = R.id.tvMinValue;
      TextView tvMinValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMinValue == null) {
        break missingId;
      }

      id = R.id.tvQuick100;
      TextView tvQuick100 = ViewBindings.findChildViewById(rootView, id);
      if (tvQuick100 == null) {
        break missingId;
      }

      id = R.id.tvQuick25;
      TextView tvQuick25 = ViewBindings.findChildViewById(rootView, id);
      if (tvQuick25 == null) {
        break missingId;
      }

      id = R.id.tvQuick50;
      TextView tvQuick50 = ViewBindings.findChildViewById(rootView, id);
      if (tvQuick50 == null) {
        break missingId;
      }

      id = R.id.tvQuick75;
      TextView tvQuick75 = ViewBindings.findChildViewById(rootView, id);
      if (tvQuick75 == null) {
        break missingId;
      }

      id = R.id.tvReset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups returned non-null; the ConstraintLayout cast still
      // throws ClassCastException if the layout's root is another class.
      return new DialogTransparencyRotateBinding((ConstraintLayout) rootView, dragIndicator,
          ivTitleIcon, quickValueLayout, seekBar, sliderLayout, titleLayout, tvMaxValue,
          tvMinValue, tvQuick100, tvQuick25, tvQuick50, tvQuick75, tvReset, tvTitle, tvValue);
    }
    // Every exit from the block before the return is a break, so id holds the lookup that failed,
    // and getResourceName expands it to a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
