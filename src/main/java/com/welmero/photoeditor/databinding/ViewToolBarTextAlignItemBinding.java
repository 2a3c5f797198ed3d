/*
 * Binds the view_tool_bar_text_align_item layout, whose root is a RelativeLayout holding a
 * FrameLayout, two ImageViews and two plain View children. Both inflate overloads end in bind.
 * bind resolves the five children in a fixed order and returns a fully populated binding, or
 * throws a NullPointerException naming the first id it could not find.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewToolBarTextAlignItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flFunContainer;

  @NonNull
  public final ImageView ivTextAlignImage;

  @NonNull
  public final ImageView ivTextAlignImageBg;

  /**
   * viewEmpty and viewTextAlignCoverLayer are typed as plain View, so bind accepts a view of any
   * class under those ids.
   */
  @NonNull
  public final View viewEmpty;

  @NonNull
  public final View viewTextAlignCoverLayer;

  private ViewToolBarTextAlignItemBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flFunContainer, @NonNull ImageView ivTextAlignImage,
      @NonNull ImageView ivTextAlignImageBg, @NonNull View viewEmpty,
      @NonNull View viewTextAlignCoverLayer) {
    this.rootView = rootView;
    this.flFunContainer = flFunContainer;
    this.ivTextAlignImage = ivTextAlignImage;
    this.ivTextAlignImageBg = ivTextAlignImageBg;
    this.viewEmpty = viewEmpty;
    this.viewTextAlignCoverLayer = viewTextAlignCoverLayer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarTextAlignItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarTextAlignItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the layout root rather than parent; the optional
    // attach is then done by addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_tool_bar_text_align_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarTextAlignItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.fl_fun_container;
      FrameLayout flFunContainer = ViewBindings.findChildViewById(rootView, id);
      if (flFunContainer == null) {
        break missingId;
      }

      id = R.id.iv_text_align_image;
      ImageView ivTextAlignImage = ViewBindings.findChildViewById(rootView, id);
      if (ivTextAlignImage == null) {
        break missingId;
      }

      id = R.id.iv_text_align_image_bg;
      ImageView ivTextAlignImageBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTextAlignImageBg == null) {
        break missingId;
      }

      id = R.id.view_empty;
      View viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      id = R.id.view_text_align_cover_layer;
      View viewTextAlignCoverLayer = ViewBindings.findChildViewById(rootView, id);
      if (viewTextAlignCoverLayer == null) {
        break missingId;
      }

      // Unlike the toolbar bindings above, the root is cast to RelativeLayout; any other root type
      // throws ClassCastException here, after all five lookups pass.
      return new ViewToolBarTextAlignItemBinding((RelativeLayout) rootView, flFunContainer,
          ivTextAlignImage, ivTextAlignImageBg, viewEmpty, viewTextAlignCoverLayer);
    }
    // id still holds the value set just before the failed lookup; for example, it is
    // R.id.view_empty when only that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
