/*
 * Holds the inflated view_tool_bar_background_item_gradient layout: a ConstraintLayout root with
 * two ImageViews, ivBackgroundPreview and ivProTag, and a plain View, viewBorder. inflate creates
 * the view tree and hands it to bind. bind looks up the three children in a fixed order and either
 * returns a binding holding all of them or throws, naming the first one it could not find.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewToolBarBackgroundItemGradientBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBackgroundPreview;

  @NonNull
  public final ImageView ivProTag;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewBorder;

  private ViewToolBarBackgroundItemGradientBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBackgroundPreview, @NonNull ImageView ivProTag,
      @NonNull View viewBorder) {
    this.rootView = rootView;
    this.ivBackgroundPreview = ivBackgroundPreview;
    this.ivProTag = ivProTag;
    this.viewBorder = viewBorder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarBackgroundItemGradientBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarBackgroundItemGradientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If parent is given, it only shapes the root's layout params here; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.view_tool_bar_background_item_gradient, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarBackgroundItemGradientBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the resource that could not be found.
    int id;
    missingId: {
      // Lookups run in field order, and the first miss breaks out with id still naming that child,
      // so later children go unchecked. Example: if iv_pro_tag is missing, id ends as
      // R.id.iv_pro_tag and view_border is never looked up.
      id = R.id.iv_background_preview;
      ImageView ivBackgroundPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundPreview == null) {
        break missingId;
      }

      id = R.id.iv_pro_tag;
      ImageView ivProTag = ViewBindings.findChildViewById(rootView, id);
      if (ivProTag == null) {
        break missingId;
      }

      id = R.id.view_border;
      View viewBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewBorder == null) {
        break missingId;
      }

      return new ViewToolBarBackgroundItemGradientBinding((ConstraintLayout) rootView,
          ivBackgroundPreview, ivProTag, viewBorder);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
