/*
 * Binds the view_fit_background_resource_item layout, a LinearLayout root holding an image, a text
 * and a border view. Both inflate overloads end in bind, which finds the three children in order.
 * bind either builds the binding or throws a NullPointerException naming the first id it could not
 * find.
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

public final class ViewFitBackgroundResourceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemText;

  /**
   * Typed as a plain View, so bind accepts any view class under view_border.
   */
  @NonNull
  public final View viewBorder;

  private ViewFitBackgroundResourceItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemImage, @NonNull TextView itemText, @NonNull View viewBorder) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.itemText = itemText;
    this.viewBorder = viewBorder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFitBackgroundResourceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFitBackgroundResourceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only shapes LayoutParams; the flag below decides
    // whether the root is attached.
    View root = inflater.inflate(R.layout.view_fit_background_resource_item, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFitBackgroundResourceItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order decides which id is reported: with item_image and view_border both absent, the
      // message names item_image.
      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_text;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      id = R.id.view_border;
      View viewBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewBorder == null) {
        break missingId;
      }

      // The cast matches the LinearLayout type that getRoot returns; any other root class throws
      // ClassCastException.
      return new ViewFitBackgroundResourceItemBinding((LinearLayout) rootView, itemImage, itemText,
          viewBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
