/*
 * Inflates view_graffiti_change_color, or wraps a view that already holds it, and binds two
 * RecyclerViews, rvChangeColor and rvLocalType, under a ConstraintLayout root. The first missing
 * id is reported by name in a NullPointerException.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewGraffitiChangeColorBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView rvChangeColor;

  public final RecyclerView rvLocalType;

  /**
   * Both RecyclerView parameters share a type, so swapped arguments would still compile; argument
   * order must match the field each view belongs to.
   */
  private ViewGraffitiChangeColorBinding(ConstraintLayout rootView, RecyclerView rvChangeColor,
      RecyclerView rvLocalType) {
    this.rootView = rootView;
    this.rvChangeColor = rvChangeColor;
    this.rvLocalType = rvLocalType;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewGraffitiChangeColorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached and attaches by hand, so bind gets the inflated root. With attachToParent
   * true, parent must be non-null.
   */
  public static ViewGraffitiChangeColorBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_graffiti_change_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewGraffitiChangeColorBinding bind(View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // A null from either lookup jumps past the constructor with id set to that view's R.id, which
    // the code below resolves to a resource name.
    missingId: {
      id = R.id.rv_change_color;
      RecyclerView rvChangeColor = ViewBindings.findChildViewById(rootView, id);
      if (rvChangeColor == null) {
        break missingId;
      }

      id = R.id.rv_local_type;
      RecyclerView rvLocalType = ViewBindings.findChildViewById(rootView, id);
      if (rvLocalType == null) {
        break missingId;
      }

      return new ViewGraffitiChangeColorBinding((ConstraintLayout) rootView, rvChangeColor,
          rvLocalType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
