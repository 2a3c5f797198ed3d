/*
 * Inflates view_fragment_store_center_common, or wraps a view that already holds it, and binds
 * five children under a ConstraintLayout root: ImageView ivSearch, a RecyclerTabLayout, a
 * RelativeLayout, a TextView and a ViewPager. bind looks them up in that order and returns a
 * binding only when all five are found. The first missing id is reported by resource name in a
 * NullPointerException. The binding keeps no state beyond these final references.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.RecyclerTabLayout;

/**
 * Construction goes only through bind, so every public field of a returned binding is non-null.
 */
public final class ViewFragmentStoreCenterCommonBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivSearch;

  public final RecyclerTabLayout recyclerTabLayout;

  public final RelativeLayout rlStoreDataEmpty;

  public final TextView tvEmptyTip;

  public final ViewPager viewPager;

  private ViewFragmentStoreCenterCommonBinding(ConstraintLayout rootView, ImageView ivSearch,
      RecyclerTabLayout recyclerTabLayout, RelativeLayout rlStoreDataEmpty, TextView tvEmptyTip,
      ViewPager viewPager) {
    this.rootView = rootView;
    this.ivSearch = ivSearch;
    this.recyclerTabLayout = recyclerTabLayout;
    this.rlStoreDataEmpty = rlStoreDataEmpty;
    this.tvEmptyTip = tvEmptyTip;
    this.viewPager = viewPager;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewFragmentStoreCenterCommonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewFragmentStoreCenterCommonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so that bind receives the inflated root. When attachToParent is
    // true, parent.addView then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_fragment_store_center_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewFragmentStoreCenterCommonBinding bind(View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      // The lookup result is taken as RecyclerTabLayout, so a view with this id but of another
      // class fails with ClassCastException rather than with the missing-view error.
      id = R.id.recycler_tab_layout;
      RecyclerTabLayout recyclerTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTabLayout == null) {
        break missingId;
      }

      id = R.id.rlStoreDataEmpty;
      RelativeLayout rlStoreDataEmpty = ViewBindings.findChildViewById(rootView, id);
      if (rlStoreDataEmpty == null) {
        break missingId;
      }

      id = R.id.tvEmptyTip;
      TextView tvEmptyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTip == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ViewFragmentStoreCenterCommonBinding((ConstraintLayout) rootView, ivSearch,
          recyclerTabLayout, rlStoreDataEmpty, tvEmptyTip, viewPager);
    }
    // Only reached through a break, with id holding the first R.id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
