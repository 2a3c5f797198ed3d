/*
 * Wraps the view_fit_ratio layout, whose root is a RelativeLayout holding one RecyclerView.
 * Callers either inflate the layout through this class or hand an already inflated root to bind.
 * Both paths end in bind, which looks up the RecyclerView and throws an exception naming its id if
 * it is absent.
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

public final class ViewFitRatioBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerviewRatio;

  private ViewFitRatioBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerviewRatio) {
    this.rootView = rootView;
    this.recyclerviewRatio = recyclerviewRatio;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFitRatioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFitRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent is still used to build layout params, and the call
    // returns the new root rather than the parent, so bind gets the right view. Attaching is then
    // done by hand, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_fit_ratio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFitRatioBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerview_ratio;
      RecyclerView recyclerviewRatio = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewRatio == null) {
        break missingId;
      }

      return new ViewFitRatioBinding((RelativeLayout) rootView, recyclerviewRatio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
