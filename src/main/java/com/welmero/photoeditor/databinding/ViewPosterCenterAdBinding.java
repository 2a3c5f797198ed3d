/*
 * Wraps the view_poster_center_ad layout, whose root is itself the only bound view. bind does no
 * id lookups and only casts the given view to FrameLayout, so getRoot and
 * adsPosterCenterCardContainer return the same object.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welmero.photoeditor.R;

public final class ViewPosterCenterAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adsPosterCenterCardContainer;

  private ViewPosterCenterAdBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adsPosterCenterCardContainer) {
    this.rootView = rootView;
    this.adsPosterCenterCardContainer = adsPosterCenterCardContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPosterCenterAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPosterCenterAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_poster_center_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPosterCenterAdBinding bind(@NonNull View rootView) {
    // This explicit check makes a null argument fail with a NullPointerException that names the
    // parameter, before the casts below run.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container field is the root view, not a child; a root of any other type makes this cast
    // throw ClassCastException.
    FrameLayout adsPosterCenterCardContainer = (FrameLayout) rootView;
    return new ViewPosterCenterAdBinding((FrameLayout) rootView, adsPosterCenterCardContainer);
  }
}
