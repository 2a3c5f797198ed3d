/*
 * Exposes the eight child views of item_edit_layer, a LinearLayout holding a card, a title and six
 * image views, to the code that fills the row. inflate creates the layout and always routes
 * through bind, which checks the children one by one in a fixed order. It returns the binding only
 * when all eight exist. The first missing child ends the search and is named in a
 * NullPointerException.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ItemEditLayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvImage;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final AppCompatImageView ivDragHandle;

  @NonNull
  public final AppCompatImageView ivLockState;

  @NonNull
  public final AppCompatImageView ivResource;

  @NonNull
  public final AppCompatImageView ivTextResource;

  @NonNull
  public final AppCompatImageView ivVisibleState;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so bind is the only way to build an instance, and it stores the views exactly as bind
   * found them.
   */
  private ItemEditLayerBinding(@NonNull LinearLayout rootView, @NonNull CardView cvImage,
      @NonNull AppCompatImageView ivDelete, @NonNull AppCompatImageView ivDragHandle,
      @NonNull AppCompatImageView ivLockState, @NonNull AppCompatImageView ivResource,
      @NonNull AppCompatImageView ivTextResource, @NonNull AppCompatImageView ivVisibleState,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.cvImage = cvImage;
    this.ivDelete = ivDelete;
    this.ivDragHandle = ivDragHandle;
    this.ivLockState = ivLockState;
    this.ivResource = ivResource;
    this.ivTextResource = ivTextResource;
    this.ivVisibleState = ivVisibleState;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditLayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's XML layout params are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand after inflating keeps the returned view the layout root; passing true to
    // inflate would return the parent instead, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.item_edit_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditLayerBinding bind(@NonNull View rootView) {
    int id;
    // The search order is cv_image, iv_delete, iv_drag_handle, iv_lock_state, iv_resource,
    // iv_text_resource, iv_visible_state, tv_title; only the first missing id is reported, so
    // adding one may reveal the next.
    missingId: {
      id = R.id.cv_image;
      CardView cvImage = ViewBindings.findChildViewById(rootView, id);
      if (cvImage == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_drag_handle;
      AppCompatImageView ivDragHandle = ViewBindings.findChildViewById(rootView, id);
      if (ivDragHandle == null) {
        break missingId;
      }

      id = R.id.iv_lock_state;
      AppCompatImageView ivLockState = ViewBindings.findChildViewById(rootView, id);
      if (ivLockState == null) {
        break missingId;
      }

      id = R.id.iv_resource;
      AppCompatImageView ivResource = ViewBindings.findChildViewById(rootView, id);
      if (ivResource == null) {
        break missingId;
      }

      id = R.id.iv_text_resource;
      AppCompatImageView ivTextResource = ViewBindings.findChildViewById(rootView, id);
      if (ivTextResource == null) {
        break missingId;
      }

      id = R.id.iv_visible_state;
      AppCompatImageView ivVisibleState = ViewBindings.findChildViewById(rootView, id);
      if (ivVisibleState == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root of item_edit_layer is not a
      // LinearLayout.
      return new ItemEditLayerBinding((LinearLayout) rootView, cvImage, ivDelete, ivDragHandle,
          ivLockState, ivResource, ivTextResource, ivVisibleState, tvTitle);
    }
    // id still holds the last id searched, which is the one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
