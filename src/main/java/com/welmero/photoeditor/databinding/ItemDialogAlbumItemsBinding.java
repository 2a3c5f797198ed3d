/*
 * Gathers the cover image, selection image, two text views, divider and guideline of
 * item_dialog_album_items into one object. bind looks up six children by id in declaration order
 * and stops at the first missing one, throwing with that id's name. The root is exposed twice, as
 * rootView through getRoot and as the public mRootView field. inflate only creates the layout,
 * optionally attaches it, and delegates to bind.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ItemDialogAlbumItemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up like any other child, so a layout without this guideline fails binding.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivAlbumCover;

  @NonNull
  public final AppCompatImageView ivSelected;

  /**
   * Same object as rootView, taken from the root itself rather than from a child lookup.
   */
  @NonNull
  public final ConstraintLayout mRootView;

  @NonNull
  public final TextView tvAlbumName;

  @NonNull
  public final TextView tvAlbumPhotosCount;

  @NonNull
  public final View viewAlbumPhotosDivider;

  private ItemDialogAlbumItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull ImageView ivAlbumCover,
      @NonNull AppCompatImageView ivSelected, @NonNull ConstraintLayout mRootView,
      @NonNull TextView tvAlbumName, @NonNull TextView tvAlbumPhotosCount,
      @NonNull View viewAlbumPhotosDivider) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivAlbumCover = ivAlbumCover;
    this.ivSelected = ivSelected;
    this.mRootView = mRootView;
    this.tvAlbumName = tvAlbumName;
    this.tvAlbumPhotosCount = tvAlbumPhotosCount;
    this.viewAlbumPhotosDivider = viewAlbumPhotosDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogAlbumItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogAlbumItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is a separate step below, and a null
    // parent then throws at addView.
    View root = inflater.inflate(R.layout.item_dialog_album_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogAlbumItemsBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the missing child. Example:
    // with the cover and selection views present but tv_album_name absent, the search stops there
    // and never reaches the count or divider.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_album_cover;
      ImageView ivAlbumCover = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumCover == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      AppCompatImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      // No lookup and no null check here: the root is cast directly, so this step never breaks
      // out, and it throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout mRootView = (ConstraintLayout) rootView;

      id = R.id.tv_album_name;
      TextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }

      id = R.id.tv_album_photos_count;
      TextView tvAlbumPhotosCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumPhotosCount == null) {
        break missingId;
      }

      id = R.id.view_album_photos_divider;
      View viewAlbumPhotosDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewAlbumPhotosDivider == null) {
        break missingId;
      }

      // rootView and mRootView receive the same instance.
      return new ItemDialogAlbumItemsBinding((ConstraintLayout) rootView, guideline, ivAlbumCover,
          ivSelected, mRootView, tvAlbumName, tvAlbumPhotosCount, viewAlbumPhotosDivider);
    }
    // Reached only through a break, so id holds the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
