/*
 * Binds the fragment_course_article layout, whose root view is itself the RecyclerView, so no
 * child lookup is needed and both fields refer to the same object.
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

public final class FragmentCourseArticleBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvArticleContent;

  private FragmentCourseArticleBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvArticleContent) {
    this.rootView = rootView;
    this.rvArticleContent = rvArticleContent;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourseArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCourseArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_course_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCourseArticleBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so this check throws with the parameter
    // name when a null root is passed.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is any other class; rvArticleContent
    // and getRoot() return this one view.
    RecyclerView rvArticleContent = (RecyclerView) rootView;

    return new FragmentCourseArticleBinding((RecyclerView) rootView, rvArticleContent);
  }
}
