/*
 * Binds the view tree of R.layout.view_new_start_edit_layout_content, a ConstraintLayout root
 * holding one RecyclerView. The inflate overloads build the tree and pass its root to bind, which
 * finds rv_layout_content or throws naming it.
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

public final class ViewNewStartEditLayoutContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Non-null after bind; nothing in this binding sets its adapter or layout manager.
   */
  @NonNull
  public final RecyclerView rvLayoutContent;

  private ViewNewStartEditLayoutContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvLayoutContent) {
    this.rootView = rootView;
    this.rvLayoutContent = rvLayoutContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewStartEditLayoutContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNewStartEditLayoutContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached. When attachToParent is true it is added afterwards, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.view_new_start_edit_layout_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNewStartEditLayoutContentBinding bind(@NonNull View rootView) {
    int id = R.id.rv_layout_content;
    RecyclerView rvLayoutContent = ViewBindings.findChildViewById(rootView, id);
    // A missing view throws NullPointerException carrying the id's resource name, so callers never
    // hold a binding with a null rvLayoutContent.
    if (rvLayoutContent == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ViewNewStartEditLayoutContentBinding((ConstraintLayout) rootView, rvLayoutContent);
  }
}
