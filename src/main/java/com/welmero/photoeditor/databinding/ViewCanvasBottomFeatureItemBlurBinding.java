/*
 * Binds the blur variant of the canvas bottom feature item, a LinearLayout with an
 * AppCompatImageView icon and a text label. inflate creates view_canvas_bottom_feature_item_blur
 * and bind resolves both children by the same IDs the plain item uses. bind fails fast on the
 * first one missing.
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

public final class ViewCanvasBottomFeatureItemBlurBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * At runtime the view under func_item_image must be an AppCompatImageView, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView funcItemImage;

  @NonNull
  public final TextView funcItemText;

  private ViewCanvasBottomFeatureItemBlurBinding(@NonNull LinearLayout rootView,
                                                 @NonNull AppCompatImageView funcItemImage,
                                                 @NonNull TextView funcItemText) {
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
  public static ViewCanvasBottomFeatureItemBlurBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCanvasBottomFeatureItemBlurBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; addView attaches when requested.
    View root = inflater.inflate(R.layout.view_canvas_bottom_feature_item_blur, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCanvasBottomFeatureItemBlurBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so the message below names func_item_image or
    // func_item_text according to which returned null.
    missingId: {
      id = R.id.func_item_image;
      AppCompatImageView funcItemImage = ViewBindings.findChildViewById(rootView, id);
      if (funcItemImage == null) {
        break missingId;
      }

      id = R.id.func_item_text;
      TextView funcItemText = ViewBindings.findChildViewById(rootView, id);
      if (funcItemText == null) {
        break missingId;
      }

      // The root cast happens last, after both children are confirmed.
      return new ViewCanvasBottomFeatureItemBlurBinding((LinearLayout) rootView, funcItemImage,
          funcItemText);
    }
    // Only reached through a break, so the resource name always matches a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
