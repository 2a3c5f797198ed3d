/*
 * Wraps item_import_photos: a ConstraintLayout root with a required image view and a required
 * RelativeLayout. inflate produces the tree and hands it to bind, which resolves ivImportPhotoIcon
 * first and rlImportPhoto second. bind throws a NullPointerException that names the first absent
 * id, and otherwise returns a binding whose final fields point into that tree.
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

public final class ItemImportPhotosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivImportPhotoIcon;

  @NonNull
  public final RelativeLayout rlImportPhoto;

  /**
   * Private, so each instance comes from bind after its null checks; the constructor itself does
   * no checking.
   */
  private ItemImportPhotosBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivImportPhotoIcon, @NonNull RelativeLayout rlImportPhoto) {
    this.rootView = rootView;
    this.ivImportPhotoIcon = ivImportPhotoIcon;
    this.rlImportPhoto = rlImportPhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImportPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the view is neither attached nor given a
    // parent's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImportPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_import_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImportPhotosBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.iv_import_photo_icon;
      AppCompatImageView ivImportPhotoIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivImportPhotoIcon == null) {
        break missingId;
      }

      // Reached only when the icon was found, so a missing rl_import_photo is reported only in
      // layouts where the icon exists.
      id = R.id.rl_import_photo;
      RelativeLayout rlImportPhoto = ViewBindings.findChildViewById(rootView, id);
      if (rlImportPhoto == null) {
        break missingId;
      }

      return new ItemImportPhotosBinding((ConstraintLayout) rootView, ivImportPhotoIcon,
          rlImportPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
