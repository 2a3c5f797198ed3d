/*
 * Binds the attachment grid item layout: a RelativeLayout root holding two image views. The
 * inflate overloads create the view and defer to bind. Bind requires both image views to be
 * present and reuses the root itself as rlImageAttachment. If either view is missing, bind throws
 * instead of returning a partial binding.
 */
package com.welvelix.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvelix.feedback.R;

public final class GridItemImageAttachmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAttachmentImage;

  @NonNull
  public final ImageView ivRemove;

  /**
   * Same object as the root returned by getRoot. It is filled by casting rather than by an id
   * lookup.
   */
  @NonNull
  public final RelativeLayout rlImageAttachment;

  private GridItemImageAttachmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAttachmentImage, @NonNull ImageView ivRemove,
      @NonNull RelativeLayout rlImageAttachment) {
    this.rootView = rootView;
    this.ivAttachmentImage = ivAttachmentImage;
    this.ivRemove = ivRemove;
    this.rlImageAttachment = rlImageAttachment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemImageAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemImageAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is done separately below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.grid_item_image_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemImageAttachmentBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps to the throw with id naming whichever lookup came back null.
    // iv_attachment_image is checked first, so if both views are absent, that is the id reported.
    missingId: {
      id = R.id.iv_attachment_image;
      ImageView ivAttachmentImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachmentImage == null) {
        break missingId;
      }

      id = R.id.iv_remove;
      ImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, before the binding
      // exists.
      RelativeLayout rlImageAttachment = (RelativeLayout) rootView;

      return new GridItemImageAttachmentBinding((RelativeLayout) rootView, ivAttachmentImage,
          ivRemove, rlImageAttachment);
    }
    // Turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
