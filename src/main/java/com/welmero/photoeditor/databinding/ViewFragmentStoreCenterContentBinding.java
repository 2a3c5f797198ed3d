/*
 * Inflates view_fragment_store_center_content, or wraps a view that already holds it, and binds an
 * AppCompatImageView and a RecyclerView under a RelativeLayout root. bind checks iv_store_to_top
 * before store_fragment_recycler_view and throws a NullPointerException naming the first one that
 * is absent.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewFragmentStoreCenterContentBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final AppCompatImageView ivStoreToTop;

  public final RecyclerView storeFragmentRecyclerView;

  private ViewFragmentStoreCenterContentBinding(RelativeLayout rootView,
      AppCompatImageView ivStoreToTop, RecyclerView storeFragmentRecyclerView) {
    this.rootView = rootView;
    this.ivStoreToTop = ivStoreToTop;
    this.storeFragmentRecyclerView = storeFragmentRecyclerView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so the caller must add getRoot() to a container, and the root gets no
   * layout params from one.
   */
  public static ViewFragmentStoreCenterContentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewFragmentStoreCenterContentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_fragment_store_center_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view inflated elsewhere, but it must be a RelativeLayout or the final cast throws
   * ClassCastException after both children are found.
   */
  public static ViewFragmentStoreCenterContentBinding bind(View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_store_to_top;
      AppCompatImageView ivStoreToTop = ViewBindings.findChildViewById(rootView, id);
      if (ivStoreToTop == null) {
        break missingId;
      }

      id = R.id.store_fragment_recycler_view;
      RecyclerView storeFragmentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (storeFragmentRecyclerView == null) {
        break missingId;
      }

      return new ViewFragmentStoreCenterContentBinding((RelativeLayout) rootView, ivStoreToTop,
          storeFragmentRecyclerView);
    }
    // For example, with the RecyclerView missing, id still holds R.id.store_fragment_recycler_view
    // here, and the message ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
