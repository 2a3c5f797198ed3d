/*
 * Links the fragment_crop layout, whose root is a RelativeLayout, to typed fields for its seven
 * required child views, including a CropImageView, a LottieAnimationView and a RecyclerView. Both
 * inflate methods inflate the layout and pass the result to bind, which looks the children up by
 * ID in field order and builds the binding only if all are present; otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.welmero.photoeditor.R;
import com.welvelix.lib_ucrop.CropImageView;

public final class FragmentCropBinding implements ViewBinding {
  /**
   * The root given to bind, returned unchanged by getRoot(); unlike the pro license binding, no
   * child field shares this object.
   */
  @NonNull
  private final RelativeLayout rootView;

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

  /**
   * Private so that instances come only from bind, after each of the seven lookups has returned a
   * non-null view.
   */
  private FragmentCropBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cropLeftCancel,
      @NonNull ImageView cropRightSave, @NonNull CropImageView cropView,
      @NonNull FrameLayout flUcropLoadingContainer,
      @NonNull LottieAnimationView lavUcropLoading, @NonNull RecyclerView recyclerViewRatioCrop,
      @NonNull RelativeLayout rlToolBar) {
    this.rootView = rootView;
    this.cropLeftCancel = cropLeftCancel;
    this.cropRightSave = cropRightSave;
    this.cropView = cropView;
    this.flUcropLoadingContainer = flUcropLoadingContainer;
    this.lavUcropLoading = lavUcropLoading;
    this.recyclerViewRatioCrop = recyclerViewRatioCrop;
    this.rlToolBar = rlToolBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent for LayoutParams but attaches only through addView below; parent must
   * be non-null whenever attachToParent is true.
   */
  @NonNull
  public static FragmentCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_crop, parent, false);
    if (attachToParent) {
      // Runs before bind, so a missing child throws after the root has already been added to
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout; any other type passes the lookups and then fails with
   * ClassCastException at the final cast.
   */
  @NonNull
  public static FragmentCropBinding bind(@NonNull View rootView) {
    // Look up each required child view; leave the block at the first one that is missing.
    int id;
    // id tracks the ID being checked; if crop_view were absent after both image views were found,
    // the break would leave id equal to R.id.crop_view and the message would name it.
    missingId: {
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

      // Reached only when all seven lookups succeeded, so every field of the new binding is
      // non-null.
      return new FragmentCropBinding((RelativeLayout) rootView, cropLeftCancel, cropRightSave,
          cropView, flUcropLoadingContainer, lavUcropLoading, recyclerViewRatioCrop, rlToolBar);
    }
    // Reached only through a break; the numeric ID still in id is turned into its resource name,
    // and only this first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
