/*
 * Wraps the item_image_search layout: a ConstraintLayout root holding a FrameLayout and two
 * ImageViews. The one-argument inflate forwards with no parent; the three-argument one inflates,
 * optionally attaches, and passes the tree to bind. bind checks the three children in the order
 * flCamera, ivIcon, ivProFlag and stops at the first one missing. Its fields are final, set only
 * by the private constructor that bind calls.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ItemImageSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flCamera;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivProFlag;

  private ItemImageSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flCamera, @NonNull ImageView ivIcon, @NonNull ImageView ivProFlag) {
    this.rootView = rootView;
    this.flCamera = flCamera;
    this.ivIcon = ivIcon;
    this.ivProFlag = ivProFlag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_image_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageSearchBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Because the children are checked in this order, a layout missing both ivIcon and ivProFlag
      // reports only iv_icon, since the search ends at the first failure.
      id = R.id.fl_camera;
      FrameLayout flCamera = ViewBindings.findChildViewById(rootView, id);
      if (flCamera == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_pro_flag;
      ImageView ivProFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivProFlag == null) {
        break missingId;
      }

      // Reaching this return means all three lookups returned non-null views; the root must still
      // be a ConstraintLayout or the cast throws.
      return new ItemImageSearchBinding((ConstraintLayout) rootView, flCamera, ivIcon, ivProFlag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
