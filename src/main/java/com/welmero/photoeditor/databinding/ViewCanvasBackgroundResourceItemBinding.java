/*
 * Gives typed access to one canvas background resource item: a LinearLayout with an image, a text
 * label and a border view. The two inflate overloads create the layout and pass it to bind. bind
 * resolves item_image, item_text and view_border in that order and never builds a partial binding.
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

public final class ViewCanvasBackgroundResourceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemText;

  /**
   * Declared as plain View, so only its presence is checked, not its widget class.
   */
  @NonNull
  public final View viewBorder;

  private ViewCanvasBackgroundResourceItemBinding(@NonNull LinearLayout rootView,
                                                  @NonNull ImageView itemImage,
                                                  @NonNull TextView itemText,
                                                  @NonNull View viewBorder) {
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
  public static ViewCanvasBackgroundResourceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCanvasBackgroundResourceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, as RecyclerView item views require, the root comes back
    // unattached, though its layout params are derived from parent.
    View root = inflater.inflate(R.layout.view_canvas_background_resource_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCanvasBackgroundResourceItemBinding bind(@NonNull View rootView) {
    int id;
    // If item_text is missing, item_image has already been found, id is R.id.item_text at the
    // break, and view_border is never searched.
    missingId: {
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

      // Built only after all three lookups succeeded; the root cast fails if the layout's root is
      // not a LinearLayout.
      return new ViewCanvasBackgroundResourceItemBinding((LinearLayout) rootView, itemImage,
          itemText, viewBorder);
    }
    // Reached only by a break, so id names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
