/*
 * Binds the view_tool_bar_background_item_solid_content layout: a ConstraintLayout root holding
 * borderLine, ivBackgroundPreview, tvSelectFlag and the RelativeLayout viewPreviewContainer.
 * Callers create the binding through inflate, which builds the tree and then relies on bind, or by
 * calling bind on an existing root. bind checks the four children one after another and returns a
 * binding only when all are present; otherwise it throws and no binding is made.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewToolBarBackgroundItemSolidContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain View, found by the border_line id.
   */
  @NonNull
  public final View borderLine;

  @NonNull
  public final ImageView ivBackgroundPreview;

  /**
   * Held as an ImageView, so the view at tv_select_flag must be an ImageView or a subclass.
   */
  @NonNull
  public final ImageView tvSelectFlag;

  @NonNull
  public final RelativeLayout viewPreviewContainer;

  private ViewToolBarBackgroundItemSolidContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View borderLine, @NonNull ImageView ivBackgroundPreview,
      @NonNull ImageView tvSelectFlag, @NonNull RelativeLayout viewPreviewContainer) {
    this.rootView = rootView;
    this.borderLine = borderLine;
    this.ivBackgroundPreview = ivBackgroundPreview;
    this.tvSelectFlag = tvSelectFlag;
    this.viewPreviewContainer = viewPreviewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarBackgroundItemSolidContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarBackgroundItemSolidContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the root stays detached and is reachable only through the
    // binding.
    View root = inflater.inflate(R.layout.view_tool_bar_background_item_solid_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarBackgroundItemSolidContentBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the resource that could not be found.
    int id;
    missingId: {
      // The four lookups run in this order, and the first null leaves id at that child. Example:
      // if border_line and iv_background_preview exist but tv_select_flag does not, id is
      // R.id.tv_select_flag and view_preview_container is never checked.
      id = R.id.border_line;
      View borderLine = ViewBindings.findChildViewById(rootView, id);
      if (borderLine == null) {
        break missingId;
      }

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

      id = R.id.view_preview_container;
      // The generic lookup takes RelativeLayout from the variable type, so a different view type
      // at this id fails with ClassCastException rather than returning null.
      RelativeLayout viewPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewPreviewContainer == null) {
        break missingId;
      }

      return new ViewToolBarBackgroundItemSolidContentBinding((ConstraintLayout) rootView,
          borderLine, ivBackgroundPreview, tvSelectFlag, viewPreviewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name, so a layout missing a child fails here with that name
    // instead of leaving a null field for later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
