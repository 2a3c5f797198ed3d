/*
 * Wraps the view_style_item layout: a ConstraintLayout root with a CardView and three image views,
 * all required. The inflate methods create the tree and call bind. bind checks the four ids in
 * sequence and builds the holder only if every one is found; otherwise the first missing id is
 * named in a NullPointerException.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewStyleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvContainer;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final ImageView ivProFlag;

  @NonNull
  public final AppCompatImageView ivUsedFlag;

  private ViewStyleItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvContainer,
      @NonNull AppCompatImageView ivImage, @NonNull ImageView ivProFlag,
      @NonNull AppCompatImageView ivUsedFlag) {
    this.rootView = rootView;
    this.cvContainer = cvContainer;
    this.ivImage = ivImage;
    this.ivProFlag = ivProFlag;
    this.ivUsedFlag = ivUsedFlag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStyleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStyleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_style_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStyleItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the order cv_container, iv_image, iv_pro_flag, iv_used_flag, and id tracks
    // the current one. If only iv_used_flag is missing, the first three succeed and the message
    // names iv_used_flag.
    missingId: {
      id = R.id.cv_container;
      CardView cvContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvContainer == null) {
        break missingId;
      }

      id = R.id.iv_image;
      // The found view is cast to the local's declared type on assignment. A view of another class
      // under this id therefore throws ClassCastException instead of yielding null.
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_pro_flag;
      ImageView ivProFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivProFlag == null) {
        break missingId;
      }

      id = R.id.iv_used_flag;
      AppCompatImageView ivUsedFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivUsedFlag == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ViewStyleItemBinding((ConstraintLayout) rootView, cvContainer, ivImage, ivProFlag,
          ivUsedFlag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
