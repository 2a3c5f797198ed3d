/*
 * Binds the holder_pro_res_default layout: a ConstraintLayout root with three ImageViews.
 * Inflation goes through bind, which looks up iv_frame, iv_res_thumb and iv_res_thumb_bg in that
 * order and throws a NullPointerException naming the first that is absent.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class HolderProResDefaultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFrame;

  @NonNull
  public final ImageView ivResThumb;

  @NonNull
  public final ImageView ivResThumbBg;

  private HolderProResDefaultBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivFrame,
      @NonNull ImageView ivResThumb, @NonNull ImageView ivResThumbBg) {
    this.rootView = rootView;
    this.ivFrame = ivFrame;
    this.ivResThumb = ivResThumb;
    this.ivResThumbBg = ivResThumbBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderProResDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderProResDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater only for layout params. Attaching is done separately
    // and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.holder_pro_res_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderProResDefaultBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block with id still set to the missing view's id.
    missingId: {
      id = R.id.iv_frame;
      ImageView ivFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivFrame == null) {
        break missingId;
      }

      id = R.id.iv_res_thumb;
      ImageView ivResThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivResThumb == null) {
        break missingId;
      }

      id = R.id.iv_res_thumb_bg;
      ImageView ivResThumbBg = ViewBindings.findChildViewById(rootView, id);
      if (ivResThumbBg == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views. The cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new HolderProResDefaultBinding((ConstraintLayout) rootView, ivFrame, ivResThumb,
          ivResThumbBg);
    }
    // For example, if iv_res_thumb is missing, iv_frame has already been found, id equals
    // iv_res_thumb's id, and its resource name is put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
