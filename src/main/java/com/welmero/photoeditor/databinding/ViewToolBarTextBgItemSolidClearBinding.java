/*
 * Binds the view_tool_bar_text_bg_item_solid_clear layout, a LinearLayout root holding an
 * ImageView and a nested LinearLayout. Both inflate overloads end in bind. bind checks
 * iv_solid_cancel first and view_transparent_container second, and returns a binding with both set
 * or throws with the resource name of the first missing id.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewToolBarTextBgItemSolidClearBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSolidCancel;

  /**
   * This child has the same id and type as in the gradient header binding, which differs only in
   * having a FrameLayout root; a layout bound with the wrong one of the two fails the root cast in
   * bind.
   */
  @NonNull
  public final LinearLayout viewTransparentContainer;

  private ViewToolBarTextBgItemSolidClearBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSolidCancel, @NonNull LinearLayout viewTransparentContainer) {
    this.rootView = rootView;
    this.ivSolidCancel = ivSolidCancel;
    this.viewTransparentContainer = viewTransparentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarTextBgItemSolidClearBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarTextBgItemSolidClearBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_tool_bar_text_bg_item_solid_clear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarTextBgItemSolidClearBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_solid_cancel;
      ImageView ivSolidCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivSolidCancel == null) {
        break missingId;
      }

      id = R.id.view_transparent_container;
      LinearLayout viewTransparentContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewTransparentContainer == null) {
        break missingId;
      }

      // The LinearLayout cast runs last, after both lookups succeed; a different root type throws
      // ClassCastException.
      return new ViewToolBarTextBgItemSolidClearBinding((LinearLayout) rootView, ivSolidCancel,
          viewTransparentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
