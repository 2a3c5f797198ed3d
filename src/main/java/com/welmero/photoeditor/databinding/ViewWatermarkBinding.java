/*
 * Binds the view_watermark layout, whose root is a RelativeLayout holding two ImageViews, ivRemove
 * and ivWatermark. inflate creates the root and hands it to bind, and bind can also wrap a root
 * inflated elsewhere. On either path both images must be found, ivRemove first and then
 * ivWatermark, before the private constructor runs.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewWatermarkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivRemove;

  @NonNull
  public final ImageView ivWatermark;

  private ViewWatermarkBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivRemove,
      @NonNull ImageView ivWatermark) {
    this.rootView = rootView;
    this.ivRemove = ivRemove;
    this.ivWatermark = ivWatermark;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWatermarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root receives no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWatermarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added by addView only when attachToParent is true, so a
    // null parent is allowed only with false.
    View root = inflater.inflate(R.layout.view_watermark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWatermarkBinding bind(@NonNull View rootView) {
    int id;
    // A null from either lookup breaks to the shared throw below with id still set to that
    // lookup's ID; if both views are missing, only iv_remove is reported.
    missingId: {
      id = R.id.iv_remove;
      ImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      id = R.id.iv_watermark;
      ImageView ivWatermark = ViewBindings.findChildViewById(rootView, id);
      if (ivWatermark == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new ViewWatermarkBinding((RelativeLayout) rootView, ivRemove, ivWatermark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
