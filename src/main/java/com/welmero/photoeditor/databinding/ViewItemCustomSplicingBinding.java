/*
 * Binds the view_item_custom_splicing layout: a ConstraintLayout root holding a ZoomImageView.
 * bind looks up that one child by id and exposes the root twice, privately through getRoot and
 * publicly as viewContainer, both the same object. A missing child makes bind throw a
 * NullPointerException naming its id.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.zoom.ZoomImageView;

/**
 * A view binding class for the view_item_custom_splicing.xml layout file.
 */
public final class ViewItemCustomSplicingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ZoomImageView borderZoomImageView;

  /**
   * Same instance as the root returned by getRoot. It is set by a cast, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout viewContainer;

  private ViewItemCustomSplicingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ZoomImageView borderZoomImageView, @NonNull ConstraintLayout viewContainer) {
    this.rootView = rootView;
    this.borderZoomImageView = borderZoomImageView;
    this.viewContainer = viewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemCustomSplicingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemCustomSplicingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching afterwards means bind always wraps the inflated root.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_item_custom_splicing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemCustomSplicingBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.border_zoom_image_view;
      ZoomImageView borderZoomImageView = ViewBindings.findChildViewById(rootView, id);
      if (borderZoomImageView == null) {
        break missingId;
      }

      // findChildViewById never returns the root itself, so the container is taken by a cast. A
      // root of another class throws a ClassCastException here.
      ConstraintLayout viewContainer = (ConstraintLayout) rootView;

      return new ViewItemCustomSplicingBinding((ConstraintLayout) rootView, borderZoomImageView,
          viewContainer);
    }
    // getResourceName gives the full name of border_zoom_image_view for the message when that
    // lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
