/*
 * Binds the backdrop normal layout, a LinearLayout root holding one RecyclerView. Both inflate
 * overloads funnel into bind, which looks up the RecyclerView by id under the root and fails with
 * the id's resource name if it is absent.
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

public final class FragmentBackdropNormalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewBackdrop;

  private FragmentBackdropNormalBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewBackdrop) {
    this.rootView = rootView;
    this.recyclerViewBackdrop = recyclerViewBackdrop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackdropNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBackdropNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_backdrop_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackdropNormalBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.recycler_view_backdrop;
      RecyclerView recyclerViewBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBackdrop == null) {
        break missingId;
      }

      // Casting to LinearLayout assumes the layout's root element; any other root type throws
      // ClassCastException.
      return new FragmentBackdropNormalBinding((LinearLayout) rootView, recyclerViewBackdrop);
    }
    // Reached only when the lookup above broke out. id still holds recycler_view_backdrop, so the
    // message names that resource in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
