/*
 * Gives typed access to the camera icon and the RelativeLayout of item_camera under a
 * ConstraintLayout root. inflate creates the views and hands the root to bind, which looks up each
 * child by id in a fixed order. It either returns the binding or throws naming the first id it
 * could not find.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ItemCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivCameraIcon;

  @NonNull
  public final RelativeLayout rlCamera;

  private ItemCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivCameraIcon, @NonNull RelativeLayout rlCamera) {
    this.rootView = rootView;
    this.ivCameraIcon = ivCameraIcon;
    this.rlCamera = rlCamera;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets its layout params apply; attaching happens only
    // on request, and then a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCameraBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this labeled block leaves id
    // naming the missing view. Example: if iv_camera_icon exists but rl_camera does not, the
    // message names rl_camera.
    missingId: {
      id = R.id.iv_camera_icon;
      AppCompatImageView ivCameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraIcon == null) {
        break missingId;
      }

      id = R.id.rl_camera;
      RelativeLayout rlCamera = ViewBindings.findChildViewById(rootView, id);
      if (rlCamera == null) {
        break missingId;
      }

      return new ItemCameraBinding((ConstraintLayout) rootView, ivCameraIcon, rlCamera);
    }
    // getResourceName turns the numeric id back into its full resource name for the message and
    // throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
