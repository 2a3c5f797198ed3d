/*
 * Binds the grid_item_similar_photo layout: a RelativeLayout root with a CardView, two ImageViews,
 * an AspectRatioImageView and a TextView. Inflation always goes through bind, which resolves the
 * five children in declaration order and stops at the first missing one. As a result, every public
 * field of a returned instance is non-null.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.common.ui.view.AspectRatioImageView;

public final class GridItemSimilarPhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvPhotoBackground;

  @NonNull
  public final ImageView ivFlagBest;

  @NonNull
  public final AspectRatioImageView ivPhoto;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvDebug;

  /**
   * Only bind calls this, after each argument has been checked against null.
   */
  private GridItemSimilarPhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cvPhotoBackground, @NonNull ImageView ivFlagBest,
      @NonNull AspectRatioImageView ivPhoto, @NonNull ImageView ivSelect,
      @NonNull TextView tvDebug) {
    this.rootView = rootView;
    this.cvPhotoBackground = cvPhotoBackground;
    this.ivFlagBest = ivFlagBest;
    this.ivPhoto = ivPhoto;
    this.ivSelect = ivSelect;
    this.tvDebug = tvDebug;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemSimilarPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached with no parent, so the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemSimilarPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params for the inflated root. Attachment happens
    // only through the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.grid_item_similar_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemSimilarPhotoBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: any failed lookup breaks out with id set to that view's id, skipping the
    // constructor call.
    missingId: {
      id = R.id.cv_photo_background;
      CardView cvPhotoBackground = ViewBindings.findChildViewById(rootView, id);
      if (cvPhotoBackground == null) {
        break missingId;
      }

      id = R.id.iv_flag_best;
      ImageView ivFlagBest = ViewBindings.findChildViewById(rootView, id);
      if (ivFlagBest == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      AspectRatioImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tv_debug;
      TextView tvDebug = ViewBindings.findChildViewById(rootView, id);
      if (tvDebug == null) {
        break missingId;
      }

      return new GridItemSimilarPhotoBinding((RelativeLayout) rootView, cvPhotoBackground,
          ivFlagBest, ivPhoto, ivSelect, tvDebug);
    }
    // getResourceName turns the int id back into its resource name, so a missing tv_debug is
    // reported by name rather than as a number. Only the first missing id in the order above gets
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
