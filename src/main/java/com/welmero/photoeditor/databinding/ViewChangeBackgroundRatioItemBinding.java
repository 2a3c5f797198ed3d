/*
 * Wraps one ratio item layout, a ConstraintLayout holding an image and a text child, in typed
 * fields. inflate produces the view from R.layout.view_change_background_ratio_item and passes it
 * to bind. bind resolves iv_ratio_image, then tv_ratio_text, and builds the binding, or throws
 * NullPointerException carrying the resource name of the first one not found.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewChangeBackgroundRatioItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRatioImage;

  @NonNull
  public final TextView tvRatioText;

  private ViewChangeBackgroundRatioItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivRatioImage, @NonNull TextView tvRatioText) {
    this.rootView = rootView;
    this.ivRatioImage = ivRatioImage;
    this.tvRatioText = tvRatioText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChangeBackgroundRatioItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChangeBackgroundRatioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is consulted here only for layout params. Adding to it happens next and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.view_change_background_ratio_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChangeBackgroundRatioItemBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error message.
    int id;
    missingId: {
      // Searches the root's descendants. If the image is missing, the text view is never looked up
      // and the error names iv_ratio_image.
      id = R.id.iv_ratio_image;
      ImageView ivRatioImage = ViewBindings.findChildViewById(rootView, id);
      if (ivRatioImage == null) {
        break missingId;
      }

      id = R.id.tv_ratio_text;
      TextView tvRatioText = ViewBindings.findChildViewById(rootView, id);
      if (tvRatioText == null) {
        break missingId;
      }

      // This succeeds only when rootView is a ConstraintLayout; any other root type throws
      // ClassCastException here after both lookups pass.
      return new ViewChangeBackgroundRatioItemBinding((ConstraintLayout) rootView, ivRatioImage,
          tvRatioText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
