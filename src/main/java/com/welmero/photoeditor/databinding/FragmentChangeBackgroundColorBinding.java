/*
 * Binds the change background color layout: a RelativeLayout root holding a gradient RecyclerView,
 * a solid RecyclerView and a gradient label TextView. inflate inflates without attaching,
 * optionally adds the root to the parent, and hands it to bind. bind resolves the three views in
 * order and throws on the first one that is absent.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class FragmentChangeBackgroundColorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Two separate lists share the RecyclerView type, so only the field names tell them apart.
   * Swapping their ids in bind would silently swap their roles.
   */
  @NonNull
  public final RecyclerView recyclerViewGradient;

  @NonNull
  public final RecyclerView recyclerViewSolid;

  @NonNull
  public final TextView tvGradient;

  private FragmentChangeBackgroundColorBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerViewGradient, @NonNull RecyclerView recyclerViewSolid,
      @NonNull TextView tvGradient) {
    this.rootView = rootView;
    this.recyclerViewGradient = recyclerViewGradient;
    this.recyclerViewSolid = recyclerViewSolid;
    this.tvGradient = tvGradient;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeBackgroundColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeBackgroundColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_change_background_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeBackgroundColorBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // Checked first, so if both lists are missing the error names recycler_view_gradient.
      id = R.id.recycler_view_gradient;
      RecyclerView recyclerViewGradient = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewGradient == null) {
        break missingId;
      }

      id = R.id.recycler_view_solid;
      RecyclerView recyclerViewSolid = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSolid == null) {
        break missingId;
      }

      id = R.id.tv_gradient;
      // tv_gradient is required like the lists. A layout without it makes bind throw rather than
      // return a binding with a null field.
      TextView tvGradient = ViewBindings.findChildViewById(rootView, id);
      if (tvGradient == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Because both RecyclerView
      // parameters share a type, a swap would still compile.
      return new FragmentChangeBackgroundColorBinding((RelativeLayout) rootView,
          recyclerViewGradient, recyclerViewSolid, tvGradient);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
