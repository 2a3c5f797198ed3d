/*
 * Binds a layout whose only required child is a RecyclerView. inflate loads
 * R.layout.view_dress_up_body_content and calls bind. bind fetches rv_body_content and wraps it
 * together with the ConstraintLayout root, throwing NullPointerException with the full resource
 * name when the child is absent.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewDressUpBodyContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvBodyContent;

  private ViewDressUpBodyContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvBodyContent) {
    this.rootView = rootView;
    this.rvBodyContent = rvBodyContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDressUpBodyContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDressUpBodyContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent only when asked; a true flag with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_dress_up_body_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDressUpBodyContentBinding bind(@NonNull View rootView) {
    // With a single child there is only one id to report, so the check throws directly instead of
    // breaking out of a labelled block.
    int id = R.id.rv_body_content;
    RecyclerView rvBodyContent = ViewBindings.findChildViewById(rootView, id);
    if (rvBodyContent == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ViewDressUpBodyContentBinding((ConstraintLayout) rootView, rvBodyContent);
  }
}
