/*
 * Wraps the store feature item layout, a LinearLayout root with an AppCompatImageView and a
 * TextView child, as final fields. Both inflate overloads pass through bind, and bind returns an
 * instance only when both children exist.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewCanvasBottomFeatureItemStoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView funcItemImage;

  @NonNull
  public final TextView funcItemText;

  private ViewCanvasBottomFeatureItemStoreBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView funcItemImage, @NonNull TextView funcItemText) {
    this.rootView = rootView;
    this.funcItemImage = funcItemImage;
    this.funcItemText = funcItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCanvasBottomFeatureItemStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so no container layout params apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCanvasBottomFeatureItemStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the item root rather than the parent. Attaching is
    // done separately, and it fails with NullPointerException when attachToParent is true with a
    // null parent.
    View root = inflater.inflate(R.layout.view_canvas_bottom_feature_item_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCanvasBottomFeatureItemStoreBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.func_item_image;
      // Unlike the gradient item, the image here must be an AppCompatImageView. A plain view with
      // this id fails the cast with ClassCastException.
      AppCompatImageView funcItemImage = ViewBindings.findChildViewById(rootView, id);
      if (funcItemImage == null) {
        break missingId;
      }

      id = R.id.func_item_text;
      TextView funcItemText = ViewBindings.findChildViewById(rootView, id);
      if (funcItemText == null) {
        break missingId;
      }

      return new ViewCanvasBottomFeatureItemStoreBinding((LinearLayout) rootView, funcItemImage,
          funcItemText);
    }
    // The failed id is reported by name. With both children absent, func_item_image is named
    // because it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
