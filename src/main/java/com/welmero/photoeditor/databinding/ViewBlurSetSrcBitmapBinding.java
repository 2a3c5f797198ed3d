/*
 * Wraps the view_blur_set_src_bitmap layout, whose root is a CardView, exposing its icon image and
 * selection-border view. inflate builds the views and bind resolves the two children by ID. If
 * either is absent, bind throws with that ID's resource name.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewBlurSetSrcBitmapBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final View viewSelectedBorder;

  private ViewBlurSetSrcBitmapBinding(@NonNull CardView rootView, @NonNull ImageView ivIcon,
                                      @NonNull View viewSelectedBorder) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.viewSelectedBorder = viewSelectedBorder;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBlurSetSrcBitmapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBlurSetSrcBitmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_blur_set_src_bitmap, parent, false);
    // attachToParent true requires a non-null parent, because the view is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBlurSetSrcBitmapBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is iv_icon, then view_selected_border; the first null breaks out with id still
    // set to that view's ID.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.view_selected_border;
      View viewSelectedBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectedBorder == null) {
        break missingId;
      }

      // The root must be a CardView; any other type fails this cast after both children were
      // found.
      return new ViewBlurSetSrcBitmapBinding((CardView) rootView, ivIcon, viewSelectedBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
