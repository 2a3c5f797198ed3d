/*
 * Holds typed references to the four required views of the solid text-background header layout.
 * inflate inflates without attaching, optionally adds the result to the parent, and calls bind.
 * bind finds each view by id under the root and either returns a binding or throws with the name
 * of the first missing id. The root must be a LinearLayout.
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

public final class ViewToolBarTextBgItemSolidHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSolidCancel;

  @NonNull
  public final ImageView ivSolidPalette;

  @NonNull
  public final LinearLayout viewPaletteContainer;

  @NonNull
  public final LinearLayout viewTransparentContainer;

  /**
   * Private; only bind calls it, once all four lookups have succeeded.
   */
  private ViewToolBarTextBgItemSolidHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSolidCancel, @NonNull ImageView ivSolidPalette,
      @NonNull LinearLayout viewPaletteContainer,
      @NonNull LinearLayout viewTransparentContainer) {
    this.rootView = rootView;
    this.ivSolidCancel = ivSolidCancel;
    this.ivSolidPalette = ivSolidPalette;
    this.viewPaletteContainer = viewPaletteContainer;
    this.viewTransparentContainer = viewTransparentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarTextBgItemSolidHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarTextBgItemSolidHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent provide layout params. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.view_tool_bar_text_bg_item_solid_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarTextBgItemSolidHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out here to the throw, with id naming that view. Lookups run top to
    // bottom, so only the first missing view is reported.
    missingId: {
      id = R.id.iv_solid_cancel;
      ImageView ivSolidCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivSolidCancel == null) {
        break missingId;
      }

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

      id = R.id.view_transparent_container;
      LinearLayout viewTransparentContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewTransparentContainer == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException if the layout's root is not a LinearLayout.
      return new ViewToolBarTextBgItemSolidHeaderBinding((LinearLayout) rootView, ivSolidCancel,
          ivSolidPalette, viewPaletteContainer, viewTransparentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
