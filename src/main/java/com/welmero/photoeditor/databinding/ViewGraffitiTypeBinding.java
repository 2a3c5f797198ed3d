/*
 * Binds the view_graffiti_type layout, whose one required child is an ImageView found by
 * iv_brush_and_eraser. inflate creates the layout and hands it to bind, which returns the binding
 * or throws a NullPointerException naming the missing id.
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

public final class ViewGraffitiTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBrushAndEraser;

  /**
   * Only bind calls this, after the lookup has shown that the image view exists.
   */
  private ViewGraffitiTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBrushAndEraser) {
    this.rootView = rootView;
    this.ivBrushAndEraser = ivBrushAndEraser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGraffitiTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGraffitiTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand, so bind receives the inflated view itself
    // and not the parent. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_graffiti_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGraffitiTypeBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.iv_brush_and_eraser;
      ImageView ivBrushAndEraser = ViewBindings.findChildViewById(rootView, id);
      if (ivBrushAndEraser == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with a ClassCastException, not with
      // the missing-view error.
      return new ViewGraffitiTypeBinding((ConstraintLayout) rootView, ivBrushAndEraser);
    }
    // The message names whichever id was set when the lookup failed, here always
    // iv_brush_and_eraser.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
