/*
 * Binds the view_tool_bar_sticker_item_normal layout, exposing its CardView and image as typed
 * fields. inflate inflates the layout, attaches it only if asked, and delegates to bind. bind
 * checks cv_sticker_item_normal_bg first and iv_sticker_image second, so when both are missing the
 * error names the card view's id.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewToolBarStickerItemNormalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvStickerItemNormalBg;

  @NonNull
  public final ImageView ivStickerImage;

  private ViewToolBarStickerItemNormalBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvStickerItemNormalBg, @NonNull ImageView ivStickerImage) {
    this.rootView = rootView;
    this.cvStickerItemNormalBg = cvStickerItemNormalBg;
    this.ivStickerImage = ivStickerImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarStickerItemNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarStickerItemNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent lets its layout params be built, while false defers attaching to the
    // addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_tool_bar_sticker_item_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarStickerItemNormalBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves id holding that view's id and breaks to the throw below, skipping the
    // constructor.
    missingId: {
      id = R.id.cv_sticker_item_normal_bg;
      CardView cvStickerItemNormalBg = ViewBindings.findChildViewById(rootView, id);
      if (cvStickerItemNormalBg == null) {
        break missingId;
      }

      id = R.id.iv_sticker_image;
      ImageView ivStickerImage = ViewBindings.findChildViewById(rootView, id);
      if (ivStickerImage == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another class makes bind throw
      // ClassCastException rather than the missing-view error.
      return new ViewToolBarStickerItemNormalBinding((ConstraintLayout) rootView,
          cvStickerItemNormalBg, ivStickerImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
