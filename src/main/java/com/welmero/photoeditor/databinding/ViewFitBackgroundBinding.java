/*
 * Binds the view_fit_background layout, a RelativeLayout root with a single RecyclerView. inflate
 * builds the hierarchy and passes the root to bind. bind looks up the RecyclerView by id and
 * throws a NullPointerException with its resource name if the view is absent.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewFitBackgroundBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerviewBackground;

  private ViewFitBackgroundBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerviewBackground) {
    this.rootView = rootView;
    this.recyclerviewBackground = recyclerviewBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFitBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFitBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for LayoutParams without attaching; addView below attaches only
    // on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_fit_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFitBackgroundBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only required child, so a null result sends control straight to the throw.
      id = R.id.recyclerview_background;
      RecyclerView recyclerviewBackground = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewBackground == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, which throws ClassCastException for any other root
      // type.
      return new ViewFitBackgroundBinding((RelativeLayout) rootView, recyclerviewBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
