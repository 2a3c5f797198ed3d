/*
 * Wraps the view_tool_bar_background_item_solid_right_content layout: a ConstraintLayout root
 * holding ivBackgroundPreview and tvSelectFlag, both ImageViews. A binding exists only after bind
 * has found both children under the root. That happens either through inflate or by calling bind
 * on a view made elsewhere.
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

public final class ViewToolBarBackgroundItemSolidRightContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBackgroundPreview;

  @NonNull
  public final ImageView tvSelectFlag;

  private ViewToolBarBackgroundItemSolidRightContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBackgroundPreview, @NonNull ImageView tvSelectFlag) {
    this.rootView = rootView;
    this.ivBackgroundPreview = ivBackgroundPreview;
    this.tvSelectFlag = tvSelectFlag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarBackgroundItemSolidRightContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarBackgroundItemSolidRightContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from adding the view, so the layout root is what comes back.
    View root = inflater.inflate(R.layout.view_tool_bar_background_item_solid_right_content, parent, false);
    if (attachToParent) {
      // Attaches only when asked; attaching needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarBackgroundItemSolidRightContentBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the resource that could not be found.
    int id;
    missingId: {
      // The order of lookups decides which id the exception names: with both children missing,
      // only iv_background_preview is reported.
      id = R.id.iv_background_preview;
      ImageView ivBackgroundPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundPreview == null) {
        break missingId;
      }

      id = R.id.tv_select_flag;
      ImageView tvSelectFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectFlag == null) {
        break missingId;
      }

      // The fields are set only once both lookups succeed, so neither is null.
      return new ViewToolBarBackgroundItemSolidRightContentBinding((ConstraintLayout) rootView,
          ivBackgroundPreview, tvSelectFlag);
    }
    // Resources.getResourceName gives the id's full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
