/*
 * Binds the view tree of R.layout.view_mirror_set_src_bitmap, whose root is a CardView, to an
 * object holding an icon and a selection border view. The inflate overloads build the tree and
 * hand its root to bind. bind looks up iv_icon and then view_selected_border, and either returns
 * the binding or throws naming the missing id.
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

public final class ViewMirrorSetSrcBitmapBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final View viewSelectedBorder;

  private ViewMirrorSetSrcBitmapBinding(@NonNull CardView rootView, @NonNull ImageView ivIcon,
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
  public static ViewMirrorSetSrcBitmapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMirrorSetSrcBitmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so that bind receives the inflated CardView rather than
    // the parent.
    View root = inflater.inflate(R.layout.view_mirror_set_src_bitmap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMirrorSetSrcBitmapBinding bind(@NonNull View rootView) {
    int id;
    // If iv_icon is missing, view_selected_border is never looked up, and only iv_icon appears in
    // the error.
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

      // Throws ClassCastException if the root is not a CardView.
      return new ViewMirrorSetSrcBitmapBinding((CardView) rootView, ivIcon, viewSelectedBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
