/*
 * Gives typed, non-null references to the views of the crop screen layout. A caller either uses
 * inflate, which creates the layout and hands the new root to bind, or passes an existing root
 * straight to bind. bind looks up each required child by ID in a fixed order, wraps the banner
 * placeholder child in its own nested binding, and builds the instance only when every lookup
 * succeeds; otherwise it throws, naming the first missing ID. Fields are set once in the private
 * constructor and never change.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.welmero.photoeditor.R;
import com.welvelix.lib_ucrop.CropImageView;

public final class ActivityCropBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adsBottomCardContainer;

  /**
   * Nested binding that ViewEditBannerPlaceholderBinding.bind builds from the child found under
   * bottom_banner_pro_place_view; that layout's own views are reached through this object.
   */
  @NonNull
  public final ViewEditBannerPlaceholderBinding bottomBannerProPlaceView;

  /**
   * Holds the same object as rootView, because bind assigns the cast root here instead of looking
   * up a child.
   */
  @NonNull
  public final RelativeLayout cropBox;

  @NonNull
  public final ImageView cropLeftCancel;

  @NonNull
  public final ImageView cropRightSave;

  @NonNull
  public final CropImageView cropView;

  @NonNull
  public final FrameLayout flUcropLoadingContainer;

  @NonNull
  public final LottieAnimationView lavUcropLoading;

  @NonNull
  public final RecyclerView recyclerViewRatioCrop;

  @NonNull
  public final RelativeLayout rlToolBar;

  @NonNull
  public final LinearLayout viewAdBottomContainer;

  @NonNull
  public final View viewAdsBottomCardPadding;

  private ActivityCropBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adsBottomCardContainer,
      @NonNull ViewEditBannerPlaceholderBinding bottomBannerProPlaceView,
      @NonNull RelativeLayout cropBox, @NonNull ImageView cropLeftCancel,
      @NonNull ImageView cropRightSave, @NonNull CropImageView cropView,
      @NonNull FrameLayout flUcropLoadingContainer, @NonNull LottieAnimationView lavUcropLoading,
      @NonNull RecyclerView recyclerViewRatioCrop, @NonNull RelativeLayout rlToolBar,
      @NonNull LinearLayout viewAdBottomContainer, @NonNull View viewAdsBottomCardPadding) {
    this.rootView = rootView;
    this.adsBottomCardContainer = adsBottomCardContainer;
    this.bottomBannerProPlaceView = bottomBannerProPlaceView;
    this.cropBox = cropBox;
    this.cropLeftCancel = cropLeftCancel;
    this.cropRightSave = cropRightSave;
    this.cropView = cropView;
    this.flUcropLoadingContainer = flUcropLoadingContainer;
    this.lavUcropLoading = lavUcropLoading;
    this.recyclerViewRatioCrop = recyclerViewRatioCrop;
    this.rlToolBar = rlToolBar;
    this.viewAdBottomContainer = viewAdBottomContainer;
    this.viewAdsBottomCardPadding = viewAdsBottomCardPadding;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so the addView below is the only attach; a
    // given parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_crop, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropBinding bind(@NonNull View rootView) {
    // Looks up every required child; on the first miss, id holds the missing view's ID.
    int id;
    // Leaving this labelled block with break skips the constructor and falls through to the throw
    // below; a complete set of views returns from inside the block.
    missingId: {
      id = R.id.ads_bottom_card_container;
      FrameLayout adsBottomCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsBottomCardContainer == null) {
        break missingId;
      }

      id = R.id.bottom_banner_pro_place_view;
      View bottomBannerProPlaceView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBannerProPlaceView == null) {
        break missingId;
      }
      // Wraps the found child in its nested binding before the remaining lookups run.
      ViewEditBannerPlaceholderBinding bottomBannerProPlaceViewBinding = ViewEditBannerPlaceholderBinding.bind(bottomBannerProPlaceView);

      // The root itself serves as cropBox; the cast throws ClassCastException if the root is not a
      // RelativeLayout.
      RelativeLayout cropBox = (RelativeLayout) rootView;

      id = R.id.crop_left_cancel;
      ImageView cropLeftCancel = ViewBindings.findChildViewById(rootView, id);
      if (cropLeftCancel == null) {
        break missingId;
      }

      id = R.id.crop_right_save;
      ImageView cropRightSave = ViewBindings.findChildViewById(rootView, id);
      if (cropRightSave == null) {
        break missingId;
      }

      id = R.id.crop_view;
      CropImageView cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
        break missingId;
      }

      id = R.id.fl_ucrop_loading_container;
      FrameLayout flUcropLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (flUcropLoadingContainer == null) {
        break missingId;
      }

      id = R.id.lav_ucrop_loading;
      LottieAnimationView lavUcropLoading = ViewBindings.findChildViewById(rootView, id);
      if (lavUcropLoading == null) {
        break missingId;
      }

      id = R.id.recycler_view_ratio_crop;
      RecyclerView recyclerViewRatioCrop = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewRatioCrop == null) {
        break missingId;
      }

      id = R.id.rl_tool_bar;
      RelativeLayout rlToolBar = ViewBindings.findChildViewById(rootView, id);
      if (rlToolBar == null) {
        break missingId;
      }

      id = R.id.view_ad_bottom_container;
      LinearLayout viewAdBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewAdBottomContainer == null) {
        break missingId;
      }

      id = R.id.view_ads_bottom_card_padding;
      View viewAdsBottomCardPadding = ViewBindings.findChildViewById(rootView, id);
      if (viewAdsBottomCardPadding == null) {
        break missingId;
      }

      // The same root is passed twice, once as rootView and once as cropBox.
      return new ActivityCropBinding((RelativeLayout) rootView, adsBottomCardContainer,
          bottomBannerProPlaceViewBinding, cropBox, cropLeftCancel, cropRightSave, cropView,
          flUcropLoadingContainer, lavUcropLoading, recyclerViewRatioCrop, rlToolBar,
          viewAdBottomContainer, viewAdsBottomCardPadding);
    }
    // Example: if the first four lookups succeed but crop_view is absent, id still equals
    // R.id.crop_view and the message carries that view's full resource name; later views are never
    // checked, so only the first missing ID is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
