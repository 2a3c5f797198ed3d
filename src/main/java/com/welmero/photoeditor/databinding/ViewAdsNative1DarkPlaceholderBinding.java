/*
 * Wraps the dark placeholder layout, whose root is a LinearLayout, behind the ViewBinding
 * interface, and holds no child views. inflate builds the layout and hands it to bind, which only
 * checks the root for null and casts it.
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
 * view_ads_native_1_dark_placeholder
 */
public final class ViewAdsNative1DarkPlaceholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewAdsNative1DarkPlaceholderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdsNative1DarkPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdsNative1DarkPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added with addView only when asked; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_ads_native_1_dark_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdsNative1DarkPlaceholderBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException that names the argument, before the cast;
    // a root that is not a LinearLayout fails the cast with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewAdsNative1DarkPlaceholderBinding((LinearLayout) rootView);
  }
}
