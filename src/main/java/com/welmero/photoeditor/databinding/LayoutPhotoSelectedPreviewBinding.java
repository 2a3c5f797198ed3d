/*
 * Inflates or wraps the layout_photo_selected_preview layout and keeps typed, non-null references
 * to its views, so callers reach them through fields instead of repeated id lookups. Both inflate
 * overloads end in bind, which looks up each required child by id in a fixed order. It either
 * builds the binding through the private constructor or throws naming the first id it could not
 * find. Because the constructor is private, every instance has passed those checks, and getRoot
 * returns the LinearLayout that bind was given.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.NoTouchRelativeContainer;

public final class LayoutPhotoSelectedPreviewBinding implements ViewBinding {
  /**
   * Must be a LinearLayout, since bind casts the root to that type; in this layout the same object
   * is also stored in llBottomBar.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImagePhoto;

  @NonNull
  public final ImageView ivPhotoSelectorAlbumItems;

  @NonNull
  public final ImageView ivPhotoSelectorEmpty;

  @NonNull
  public final ImageView ivPhotoSelectorFold;

  @NonNull
  public final ImageView ivPreviewImages;

  @NonNull
  public final LottieAnimationView lavPhotoSelectorAlbumGuide;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final ConstraintLayout llPhotoSelectorAlbumItems;

  @NonNull
  public final RelativeLayout rlExpand;

  @NonNull
  public final RelativeLayout rlPhotoSelectorPreviewContainer;

  /**
   * Declared as the project's NoTouchRelativeContainer, so the view with id rl_shrink must be of
   * that class or a subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final NoTouchRelativeContainer rlShrink;

  @NonNull
  public final RecyclerView rvPreviewSelectedPhotos;

  @NonNull
  public final TextView tvCountSelected;

  @NonNull
  public final TextView tvCountSelectedShrink;

  @NonNull
  public final TextView tvCurrentSelected;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvPhotoSelectorAlbumItems;

  /**
   * Private so that only bind creates instances, and only after each view argument has been
   * checked for null.
   */
  private LayoutPhotoSelectedPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivImagePhoto, @NonNull ImageView ivPhotoSelectorAlbumItems,
      @NonNull ImageView ivPhotoSelectorEmpty, @NonNull ImageView ivPhotoSelectorFold,
      @NonNull ImageView ivPreviewImages, @NonNull LottieAnimationView lavPhotoSelectorAlbumGuide,
      @NonNull LinearLayout llBottomBar, @NonNull ConstraintLayout llPhotoSelectorAlbumItems,
      @NonNull RelativeLayout rlExpand, @NonNull RelativeLayout rlPhotoSelectorPreviewContainer,
      @NonNull NoTouchRelativeContainer rlShrink, @NonNull RecyclerView rvPreviewSelectedPhotos,
      @NonNull TextView tvCountSelected, @NonNull TextView tvCountSelectedShrink,
      @NonNull TextView tvCurrentSelected, @NonNull TextView tvMessage,
      @NonNull TextView tvPhotoSelectorAlbumItems) {
    this.rootView = rootView;
    this.ivImagePhoto = ivImagePhoto;
    this.ivPhotoSelectorAlbumItems = ivPhotoSelectorAlbumItems;
    this.ivPhotoSelectorEmpty = ivPhotoSelectorEmpty;
    this.ivPhotoSelectorFold = ivPhotoSelectorFold;
    this.ivPreviewImages = ivPreviewImages;
    this.lavPhotoSelectorAlbumGuide = lavPhotoSelectorAlbumGuide;
    this.llBottomBar = llBottomBar;
    this.llPhotoSelectorAlbumItems = llPhotoSelectorAlbumItems;
    this.rlExpand = rlExpand;
    this.rlPhotoSelectorPreviewContainer = rlPhotoSelectorPreviewContainer;
    this.rlShrink = rlShrink;
    this.rvPreviewSelectedPhotos = rvPreviewSelectedPhotos;
    this.tvCountSelected = tvCountSelected;
    this.tvCountSelectedShrink = tvCountSelectedShrink;
    this.tvCurrentSelected = tvCurrentSelected;
    this.tvMessage = tvMessage;
    this.tvPhotoSelectorAlbumItems = tvPhotoSelectorAlbumItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPhotoSelectedPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params have no parent to resolve against and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPhotoSelectedPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below; a non-null parent still
    // supplies the layout params generated for the root.
    View root = inflater.inflate(R.layout.layout_photo_selected_preview, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this throws NullPointerException;
      // attaching happens before bind, so a missing view still throws with the root already added.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPhotoSelectedPreviewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Labeled block: each failed lookup breaks out to the error path after the block, and only a
    // full pass reaches the return.
    missingId: {
      id = R.id.iv_image_photo;
      // findChildViewById returns null when no view under rootView has the id; a view that has the
      // id but another class fails the assignment with ClassCastException.
      ImageView ivImagePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivImagePhoto == null) {
        break missingId;
      }

      id = R.id.iv_photo_selector_album_items;
      ImageView ivPhotoSelectorAlbumItems = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoSelectorAlbumItems == null) {
        break missingId;
      }

      id = R.id.iv_photo_selector_empty;
      ImageView ivPhotoSelectorEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoSelectorEmpty == null) {
        break missingId;
      }

      id = R.id.iv_photo_selector_fold;
      ImageView ivPhotoSelectorFold = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoSelectorFold == null) {
        break missingId;
      }

      id = R.id.iv_preview_images;
      ImageView ivPreviewImages = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewImages == null) {
        break missingId;
      }

      id = R.id.lav_photo_selector_album_guide;
      LottieAnimationView lavPhotoSelectorAlbumGuide = ViewBindings.findChildViewById(rootView, id);
      if (lavPhotoSelectorAlbumGuide == null) {
        break missingId;
      }

      // No lookup here: the root itself serves as llBottomBar, so id still holds
      // R.id.lav_photo_selector_album_guide and this field can never be the one reported missing.
      LinearLayout llBottomBar = (LinearLayout) rootView;

      id = R.id.ll_photo_selector_album_items;
      ConstraintLayout llPhotoSelectorAlbumItems = ViewBindings.findChildViewById(rootView, id);
      if (llPhotoSelectorAlbumItems == null) {
        break missingId;
      }

      id = R.id.rl_expand;
      RelativeLayout rlExpand = ViewBindings.findChildViewById(rootView, id);
      if (rlExpand == null) {
        break missingId;
      }

      id = R.id.rl_photo_selector_preview_container;
      RelativeLayout rlPhotoSelectorPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlPhotoSelectorPreviewContainer == null) {
        break missingId;
      }

      id = R.id.rl_shrink;
      NoTouchRelativeContainer rlShrink = ViewBindings.findChildViewById(rootView, id);
      if (rlShrink == null) {
        break missingId;
      }

      id = R.id.rv_preview_selected_photos;
      RecyclerView rvPreviewSelectedPhotos = ViewBindings.findChildViewById(rootView, id);
      if (rvPreviewSelectedPhotos == null) {
        break missingId;
      }

      id = R.id.tv_count_selected;
      TextView tvCountSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvCountSelected == null) {
        break missingId;
      }

      id = R.id.tv_count_selected_shrink;
      TextView tvCountSelectedShrink = ViewBindings.findChildViewById(rootView, id);
      if (tvCountSelectedShrink == null) {
        break missingId;
      }

      id = R.id.tv_current_selected;
      TextView tvCurrentSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentSelected == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_photo_selector_album_items;
      TextView tvPhotoSelectorAlbumItems = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoSelectorAlbumItems == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null views; the cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new LayoutPhotoSelectedPreviewBinding((LinearLayout) rootView, ivImagePhoto,
          ivPhotoSelectorAlbumItems, ivPhotoSelectorEmpty, ivPhotoSelectorFold, ivPreviewImages,
          lavPhotoSelectorAlbumGuide, llBottomBar, llPhotoSelectorAlbumItems, rlExpand,
          rlPhotoSelectorPreviewContainer, rlShrink, rvPreviewSelectedPhotos, tvCountSelected,
          tvCountSelectedShrink, tvCurrentSelected, tvMessage, tvPhotoSelectorAlbumItems);
    }
    // Example: if only tv_message is absent, the fourteen earlier checks pass, id holds
    // R.id.tv_message, and getResourceName gives its full name in package:id/tv_message form.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing rather than by returning null, so callers either get
    // a complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
