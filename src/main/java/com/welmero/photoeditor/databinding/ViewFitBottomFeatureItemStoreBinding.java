/*
 * Wraps an item layout whose root is a LinearLayout with one image child and one text child.
 * inflate turns the layout resource into views and passes the root to bind, which finds both
 * children by id, fails on the first absent one, and only then builds the binding. getRoot returns
 * the same root that was passed to bind.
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

public final class ViewFitBottomFeatureItemStoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView funcItemImage;

  @NonNull
  public final TextView funcItemText;

  private ViewFitBottomFeatureItemStoreBinding(@NonNull LinearLayout rootView,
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
  public static ViewFitBottomFeatureItemStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent. The root is detached and has no layout
    // parameters from a parent until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFitBottomFeatureItemStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_fit_bottom_feature_item_store, parent, false);
    if (attachToParent) {
      // Runs only when asked; parent must be non-null on this path, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFitBottomFeatureItemStoreBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before testing the result. A break out of the labelled block
    // therefore carries the failing id to the lines after it without any extra variable.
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

      return new ViewFitBottomFeatureItemStoreBinding((LinearLayout) rootView, funcItemImage,
          funcItemText);
    }
    // For example, a layout with no func_item_image ends here on the first lookup, and the message
    // names func_item_image even if func_item_text is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
