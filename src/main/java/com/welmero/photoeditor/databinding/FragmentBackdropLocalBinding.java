/*
 * Binds the local backdrop fragment layout: a LinearLayout root with two RecyclerViews whose ids
 * are recycler_view_gradient and recycler_view_solid. The inflate overloads pass the inflated root
 * to bind. bind requires both lists to be present and otherwise throws a NullPointerException
 * naming the first missing id.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class FragmentBackdropLocalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewGradient;

  @NonNull
  public final RecyclerView recyclerViewSolid;

  private FragmentBackdropLocalBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewGradient, @NonNull RecyclerView recyclerViewSolid) {
    this.rootView = rootView;
    this.recyclerViewGradient = recyclerViewGradient;
    this.recyclerViewSolid = recyclerViewSolid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackdropLocalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBackdropLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params of the parent's type
    // while still returning the layout root. addView attaches it only when requested, and that
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_backdrop_local, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackdropLocalBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // recycler_view_gradient is checked first, so if both lists are missing, only that id appears
    // in the message.
    missingId: {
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

      // Reached only when both lists exist; the cast requires the layout root to be a
      // LinearLayout.
      return new FragmentBackdropLocalBinding((LinearLayout) rootView, recyclerViewGradient,
          recyclerViewSolid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
