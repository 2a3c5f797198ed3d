/*
 * Binds the view_tool_bar_text_bg_item_gradient_header layout, a FrameLayout root with an
 * ImageView and a LinearLayout under it. inflate creates the tree and passes it to bind. bind
 * looks up iv_solid_cancel and then view_transparent_container, and either returns the binding or
 * throws, naming whichever id was missing first.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

/**
 * The two child ids and types match those of the solid clear item binding, but here the root is
 * cast to FrameLayout, so each layout must be bound with its own class.
 */
public final class ViewToolBarTextBgItemGradientHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivSolidCancel;

  @NonNull
  public final LinearLayout viewTransparentContainer;

  private ViewToolBarTextBgItemGradientHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivSolidCancel, @NonNull LinearLayout viewTransparentContainer) {
    this.rootView = rootView;
    this.ivSolidCancel = ivSolidCancel;
    this.viewTransparentContainer = viewTransparentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarTextBgItemGradientHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarTextBgItemGradientHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the layout root; the later addView needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_tool_bar_text_bg_item_gradient_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarTextBgItemGradientHeaderBinding bind(@NonNull View rootView) {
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

      // A root that is not a FrameLayout throws ClassCastException here, after both children are
      // found.
      return new ViewToolBarTextBgItemGradientHeaderBinding((FrameLayout) rootView, ivSolidCancel,
          viewTransparentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
