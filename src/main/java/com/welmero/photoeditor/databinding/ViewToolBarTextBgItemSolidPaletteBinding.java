/*
 * Binds the view_tool_bar_text_bg_item_solid_palette layout, a LinearLayout root with an ImageView
 * and a nested LinearLayout. inflate feeds the new tree to bind, which finds iv_solid_palette and
 * then view_palette_container. It returns a binding only when both exist and otherwise throws a
 * NullPointerException naming the first missing id.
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

public final class ViewToolBarTextBgItemSolidPaletteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSolidPalette;

  @NonNull
  public final LinearLayout viewPaletteContainer;

  private ViewToolBarTextBgItemSolidPaletteBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSolidPalette, @NonNull LinearLayout viewPaletteContainer) {
    this.rootView = rootView;
    this.ivSolidPalette = ivSolidPalette;
    this.viewPaletteContainer = viewPaletteContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarTextBgItemSolidPaletteBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarTextBgItemSolidPaletteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself rather than parent;
    // attachToParent true then relies on addView with a non-null parent.
    View root = inflater.inflate(R.layout.view_tool_bar_text_bg_item_solid_palette, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarTextBgItemSolidPaletteBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_solid_palette;
      ImageView ivSolidPalette = ViewBindings.findChildViewById(rootView, id);
      if (ivSolidPalette == null) {
        break missingId;
      }

      id = R.id.view_palette_container;
      LinearLayout viewPaletteContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewPaletteContainer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children are found; another root type
      // throws ClassCastException.
      return new ViewToolBarTextBgItemSolidPaletteBinding((LinearLayout) rootView, ivSolidPalette,
          viewPaletteContainer);
    }
    // id is the lookup that failed; for example, it is R.id.view_palette_container when only the
    // container is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
