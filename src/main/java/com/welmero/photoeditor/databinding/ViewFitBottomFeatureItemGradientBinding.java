/*
 * Wraps an item layout whose root is a LinearLayout holding one image and one text view, and keeps
 * those two children as final fields. Callers either inflate the layout, which then hands the new
 * tree to bind, or call bind on a tree they already have. bind checks both children before the
 * private constructor runs, so a binding it returns never holds a null field.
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

public final class ViewFitBottomFeatureItemGradientBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView funcItemImage;

  @NonNull
  public final TextView funcItemText;

  private ViewFitBottomFeatureItemGradientBinding(@NonNull LinearLayout rootView,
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
  public static ViewFitBottomFeatureItemGradientBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFitBottomFeatureItemGradientBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters suited to it.
    // Attaching is left to the check below, so attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.view_fit_bottom_feature_item_gradient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFitBottomFeatureItemGradientBinding bind(@NonNull View rootView) {
    int id;
    // id is set again before each lookup, so a break leaves it holding the id that was not found.
    // The code after the block turns that id into the exception message.
    missingId: {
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

      return new ViewFitBottomFeatureItemGradientBinding((LinearLayout) rootView, funcItemImage,
          funcItemText);
    }
    // If the image is found but the text is not, id still equals R.id.func_item_text here. The
    // message then names that entry, in the package:id/name form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
