/*
 * Holds references to the view_double_expose_category layout: a RelativeLayout root, a name text
 * view and an image view held as viewSelectedPoint. Either inflate overload ends in bind. bind
 * looks up tv_name and then view_selected_point, and throws naming the first one it cannot find.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewDoubleExposeCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView viewSelectedPoint;

  private ViewDoubleExposeCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvName, @NonNull ImageView viewSelectedPoint) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.viewSelectedPoint = viewSelectedPoint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDoubleExposeCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // One-argument form: with no parent, the root keeps default layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDoubleExposeCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.view_double_expose_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDoubleExposeCategoryBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported.
    int id;
    // The order of lookups fixes which ID is reported: with both absent, tv_name is named, never
    // view_selected_point.
    missingId: {
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_selected_point;
      ImageView viewSelectedPoint = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectedPoint == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; both children are already known to be non-null
      // here.
      return new ViewDoubleExposeCategoryBinding((RelativeLayout) rootView, tvName,
          viewSelectedPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
