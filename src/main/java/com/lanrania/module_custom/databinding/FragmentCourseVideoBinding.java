/*
 * Binds the fragment_course_video layout, whose root is a single RecyclerView; bind takes that
 * root as the only view, so getRoot() and rvVideoContent return the same object.
 */
package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanrania.module_custom.R;

public final class FragmentCourseVideoBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvVideoContent;

  private FragmentCourseVideoBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvVideoContent) {
    this.rootView = rootView;
    this.rvVideoContent = rvVideoContent;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourseVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached variant: no parent is passed and the caller attaches the RecyclerView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCourseVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done by addView when asked.
    View root = inflater.inflate(R.layout.fragment_course_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCourseVideoBinding bind(@NonNull View rootView) {
    // Guards at runtime, where @NonNull is not enforced, and names the parameter in the exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a RecyclerView.
    RecyclerView rvVideoContent = (RecyclerView) rootView;

    return new FragmentCourseVideoBinding((RecyclerView) rootView, rvVideoContent);
  }
}
