/*
 * Wraps the dark placeholder layout for the photo-save native ad behind the ViewBinding interface;
 * the layout's root is a LinearLayout and no child views are kept. inflate produces the layout and
 * passes it to bind, which only checks for null and casts.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welmero.photoeditor.R;

/**
 * view_ads_native_photo_save_dark_placeholder.xml
 */
public final class ViewAdsNativePhotoSaveDarkPlaceholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewAdsNativePhotoSaveDarkPlaceholderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdsNativePhotoSaveDarkPlaceholderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdsNativePhotoSaveDarkPlaceholderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and then added with addView when requested;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_ads_native_photo_save_dark_placeholder, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdsNativePhotoSaveDarkPlaceholderBinding bind(@NonNull View rootView) {
    // Gives a null root a NullPointerException that names the argument; a root of another class
    // fails the cast below with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewAdsNativePhotoSaveDarkPlaceholderBinding((LinearLayout) rootView);
  }
}
