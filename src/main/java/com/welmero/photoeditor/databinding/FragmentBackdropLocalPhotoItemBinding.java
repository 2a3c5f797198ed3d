/*
 * Wraps the inflated backdrop local photo item layout, holding its root and one preview image
 * view. Callers either use one of the two inflate methods, which both end in bind, or pass an
 * existing root to bind directly. bind checks that the image view exists and casts the root to
 * AspectRatioRelativeLayout.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.common.ui.view.AspectRatioRelativeLayout;

public final class FragmentBackdropLocalPhotoItemBinding implements ViewBinding {
  @NonNull
  private final AspectRatioRelativeLayout rootView;

  @NonNull
  public final ImageView ivPreviewImg;

  private FragmentBackdropLocalPhotoItemBinding(@NonNull AspectRatioRelativeLayout rootView,
      @NonNull ImageView ivPreviewImg) {
    this.rootView = rootView;
    this.ivPreviewImg = ivPreviewImg;
  }

  @Override
  @NonNull
  public AspectRatioRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackdropLocalPhotoItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBackdropLocalPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout params. Attaching is done by addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_backdrop_local_photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackdropLocalPhotoItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.iv_preview_img;
      ImageView ivPreviewImg = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewImg == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not an
      // AspectRatioRelativeLayout.
      return new FragmentBackdropLocalPhotoItemBinding((AspectRatioRelativeLayout) rootView,
          ivPreviewImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
