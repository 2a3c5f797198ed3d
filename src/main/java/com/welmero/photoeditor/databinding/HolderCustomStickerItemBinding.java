/*
 * Binds the holder_custom_sticker_item layout: a ConstraintLayout root with two ImageViews, a
 * LottieAnimationView and two plain Views. Both inflate overloads end in bind, which is also the
 * entry point for an already inflated root. bind resolves the five children one by one and either
 * returns a binding holding all of them or throws a NullPointerException naming the first id it
 * could not find.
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

import com.airbnb.lottie.LottieAnimationView;
import com.welmero.photoeditor.R;

public final class HolderCustomStickerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDeleteSticker;

  @NonNull
  public final ImageView ivStickerImage;

  @NonNull
  public final LottieAnimationView lavLongPressGuide;

  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewUsedFg;

  private HolderCustomStickerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDeleteSticker, @NonNull ImageView ivStickerImage,
      @NonNull LottieAnimationView lavLongPressGuide, @NonNull View viewBg,
      @NonNull View viewUsedFg) {
    this.rootView = rootView;
    this.ivDeleteSticker = ivDeleteSticker;
    this.ivStickerImage = ivStickerImage;
    this.lavLongPressGuide = lavLongPressGuide;
    this.viewBg = viewBg;
    this.viewUsedFg = viewUsedFg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderCustomStickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): there is no parent for layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderCustomStickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching, if requested, is the addView below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.holder_custom_sticker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderCustomStickerItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order the fields are declared. For example, if view_bg and view_used_fg
    // are both absent, the first three lookups succeed, id is left at view_bg, and only view_bg is
    // named.
    missingId: {
      id = R.id.iv_delete_sticker;
      ImageView ivDeleteSticker = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteSticker == null) {
        break missingId;
      }

      id = R.id.iv_sticker_image;
      ImageView ivStickerImage = ViewBindings.findChildViewById(rootView, id);
      if (ivStickerImage == null) {
        break missingId;
      }

      id = R.id.lav_long_press_guide;
      LottieAnimationView lavLongPressGuide = ViewBindings.findChildViewById(rootView, id);
      if (lavLongPressGuide == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.view_used_fg;
      View viewUsedFg = ViewBindings.findChildViewById(rootView, id);
      if (viewUsedFg == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException if the root has another type.
      return new HolderCustomStickerItemBinding((ConstraintLayout) rootView, ivDeleteSticker,
          ivStickerImage, lavLongPressGuide, viewBg, viewUsedFg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
