/*
 * Inflates or wraps the item_remove_object layout and exposes its LinearLayout root plus three
 * required children as typed fields. Either inflate overload ends in bind, which looks up each
 * child by id and only then calls the private constructor, so any instance holds non-null views.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ItemRemoveObjectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvContainer;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final AppCompatImageView tvUsedIcon;

  /**
   * Private so that bind is the only way to create an instance, and bind calls it only after every
   * child has been checked.
   */
  private ItemRemoveObjectBinding(@NonNull LinearLayout rootView, @NonNull CardView cvContainer,
      @NonNull ImageView ivImage, @NonNull AppCompatImageView tvUsedIcon) {
    this.rootView = rootView;
    this.cvContainer = cvContainer;
    this.ivImage = ivImage;
    this.tvUsedIcon = tvUsedIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRemoveObjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRemoveObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here for layout parameters only, and attaching happens in the next
    // step, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_remove_object, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRemoveObjectBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block; its id is then reported.
    int id;
    // Lookups run in a fixed order and id is overwritten before each one, so when several children
    // are absent the first in order is reported; for example, with iv_image and tv_used_icon both
    // missing, cv_container passes and the message names iv_image.
    missingId: {
      id = R.id.cv_container;
      CardView cvContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvContainer == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_used_icon;
      AppCompatImageView tvUsedIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedIcon == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemRemoveObjectBinding((LinearLayout) rootView, cvContainer, ivImage,
          tvUsedIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
