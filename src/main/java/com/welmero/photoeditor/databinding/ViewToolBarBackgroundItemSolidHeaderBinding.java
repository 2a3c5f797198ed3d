/*
 * Holds the view_tool_bar_background_item_solid_header layout: a RelativeLayout root with two
 * CardViews, a FrameLayout and three ImageViews. Both inflate overloads funnel into bind, the
 * single place where the six children are found and checked. bind walks them in a fixed order,
 * stops at the first missing one and throws with its resource name, so a returned binding has all
 * six fields set.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewToolBarBackgroundItemSolidHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by the colorCardView id and held as a CardView.
   */
  @NonNull
  public final CardView colorCardView;

  @NonNull
  public final CardView colorSelectorView;

  /**
   * A FrameLayout looked up by fl_color_picker_preview_container.
   */
  @NonNull
  public final FrameLayout flColorPickerPreviewContainer;

  @NonNull
  public final ImageView ivColor;

  @NonNull
  public final ImageView ivSolidHead;

  /**
   * Held as an ImageView and looked up by tv_select_flag.
   */
  @NonNull
  public final ImageView tvSelectFlag;

  private ViewToolBarBackgroundItemSolidHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView colorCardView, @NonNull CardView colorSelectorView,
      @NonNull FrameLayout flColorPickerPreviewContainer, @NonNull ImageView ivColor,
      @NonNull ImageView ivSolidHead, @NonNull ImageView tvSelectFlag) {
    this.rootView = rootView;
    this.colorCardView = colorCardView;
    this.colorSelectorView = colorSelectorView;
    this.flColorPickerPreviewContainer = flColorPickerPreviewContainer;
    this.ivColor = ivColor;
    this.ivSolidHead = ivSolidHead;
    this.tvSelectFlag = tvSelectFlag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarBackgroundItemSolidHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): inflated without parent layout params and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarBackgroundItemSolidHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the returned view is the layout root and not parent.
    View root = inflater.inflate(R.layout.view_tool_bar_background_item_solid_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarBackgroundItemSolidHeaderBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the resource that could not be found.
    int id;
    missingId: {
      // Six lookups follow in field order, and each assigns id before searching, so a break leaves
      // id at the missing child. Example: if iv_color is missing, the first three lookups succeed,
      // id ends as R.id.iv_color, and iv_solid_head and tv_select_flag are not looked up.
      id = R.id.colorCardView;
      CardView colorCardView = ViewBindings.findChildViewById(rootView, id);
      if (colorCardView == null) {
        break missingId;
      }

      id = R.id.colorSelectorView;
      CardView colorSelectorView = ViewBindings.findChildViewById(rootView, id);
      if (colorSelectorView == null) {
        break missingId;
      }

      id = R.id.fl_color_picker_preview_container;
      // The variable's type decides the cast applied to the lookup result, so a view here that is
      // not a FrameLayout throws ClassCastException.
      FrameLayout flColorPickerPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (flColorPickerPreviewContainer == null) {
        break missingId;
      }

      id = R.id.iv_color;
      ImageView ivColor = ViewBindings.findChildViewById(rootView, id);
      if (ivColor == null) {
        break missingId;
      }

      id = R.id.iv_solid_head;
      ImageView ivSolidHead = ViewBindings.findChildViewById(rootView, id);
      if (ivSolidHead == null) {
        break missingId;
      }

      id = R.id.tv_select_flag;
      ImageView tvSelectFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectFlag == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new ViewToolBarBackgroundItemSolidHeaderBinding((RelativeLayout) rootView,
          colorCardView, colorSelectorView, flColorPickerPreviewContainer, ivColor, ivSolidHead,
          tvSelectFlag);
    }
    // Reached only by a break; it resolves id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
