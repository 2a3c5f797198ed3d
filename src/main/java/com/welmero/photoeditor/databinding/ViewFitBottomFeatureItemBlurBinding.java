/*
 * Binds the view_fit_bottom_feature_item_blur layout, which has the same shape as the plain
 * feature item: a LinearLayout root, an ImageView and a TextView. inflate produces the root and
 * bind resolves both children by id. If a child is missing, bind fails with a NullPointerException
 * naming the first one.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewFitBottomFeatureItemBlurBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView funcItemImage;

  @NonNull
  public final TextView funcItemText;

  private ViewFitBottomFeatureItemBlurBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView funcItemImage, @NonNull TextView funcItemText) {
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
  public static ViewFitBottomFeatureItemBlurBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFitBottomFeatureItemBlurBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; the parent supplies only LayoutParams, and the explicit addView below
    // runs when attachToParent is true.
    View root = inflater.inflate(R.layout.view_fit_bottom_feature_item_blur, parent, false);
    // With attachToParent true, a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFitBottomFeatureItemBlurBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // These ids also appear in the other feature item bindings; the lookup stays inside this
      // root, so the views come from the blur layout that was inflated.
      id = R.id.func_item_image;
      ImageView funcItemImage = ViewBindings.findChildViewById(rootView, id);
      if (funcItemImage == null) {
        break missingId;
      }

      id = R.id.func_item_text;
      TextView funcItemText = ViewBindings.findChildViewById(rootView, id);
      if (funcItemText == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast, or it throws ClassCastException.
      return new ViewFitBottomFeatureItemBlurBinding((LinearLayout) rootView, funcItemImage,
          funcItemText);
    }
    // Reached only when a lookup returned null; id holds func_item_image or func_item_text,
    // whichever was checked last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
