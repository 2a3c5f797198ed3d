/*
 * Binds the holder_custom_sticker_add layout: a ConstraintLayout root with an ImageView and a
 * plain View. inflate creates the tree and hands it to bind, which finds iv_add_sticker and then
 * view_bg and throws a NullPointerException naming the first id it does not find.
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

import com.welmero.photoeditor.R;

public final class HolderCustomStickerAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAddSticker;

  @NonNull
  public final View viewBg;

  private HolderCustomStickerAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAddSticker, @NonNull View viewBg) {
    this.rootView = rootView;
    this.ivAddSticker = ivAddSticker;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderCustomStickerAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderCustomStickerAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so a given parent only shapes the layout params. With
    // attachToParent true and a null parent, addView throws.
    View root = inflater.inflate(R.layout.holder_custom_sticker_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderCustomStickerAddBinding bind(@NonNull View rootView) {
    int id;
    // The id assigned just before a failed lookup is the one the exception after this block
    // reports.
    missingId: {
      id = R.id.iv_add_sticker;
      ImageView ivAddSticker = ViewBindings.findChildViewById(rootView, id);
      if (ivAddSticker == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new HolderCustomStickerAddBinding((ConstraintLayout) rootView, ivAddSticker, viewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
