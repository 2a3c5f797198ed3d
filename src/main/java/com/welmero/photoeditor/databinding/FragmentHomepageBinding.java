/*
 * Holds typed references into the fragment_homepage layout: a CoordinatorLayout root, a scroll-tip
 * LinearLayout and three RecyclerViews. inflate builds the tree and passes its root to bind. bind
 * checks the four child IDs in order and throws on the first missing one, so a returned binding
 * never holds a null view.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class FragmentHomepageBinding implements ViewBinding {

  private final CoordinatorLayout rootView;

  public final LinearLayout llHomepageScrollTip;

  /**
   * Three fields share the RecyclerView type, so only their distinct IDs decide which list lands
   * in which field.
   */
  public final RecyclerView rvHomepageCategory;

  public final RecyclerView rvMainFun;

  public final RecyclerView rvMainFunExpand;

  private FragmentHomepageBinding(CoordinatorLayout rootView, LinearLayout llHomepageScrollTip,
      RecyclerView rvHomepageCategory, RecyclerView rvMainFun, RecyclerView rvMainFunExpand) {
    this.rootView = rootView;
    this.llHomepageScrollTip = llHomepageScrollTip;
    this.rvHomepageCategory = rvHomepageCategory;
    this.rvMainFun = rvMainFun;
    this.rvMainFunExpand = rvMainFunExpand;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static FragmentHomepageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentHomepageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root. parent only shapes its layout
    // params.
    View root = inflater.inflate(R.layout.fragment_homepage, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentHomepageBinding bind(View rootView) {
    // Any missing view breaks out of the block to report its ID.
    int id;
    // The first lookup that returns null leaves the block with id still holding that ID.
    missingId: {
      id = R.id.ll_homepage_scroll_tip;
      LinearLayout llHomepageScrollTip = ViewBindings.findChildViewById(rootView, id);
      if (llHomepageScrollTip == null) {
        break missingId;
      }

      id = R.id.rv_homepage_category;
      RecyclerView rvHomepageCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvHomepageCategory == null) {
        break missingId;
      }

      id = R.id.rv_main_fun;
      RecyclerView rvMainFun = ViewBindings.findChildViewById(rootView, id);
      if (rvMainFun == null) {
        break missingId;
      }

      id = R.id.rv_main_fun_expand;
      RecyclerView rvMainFunExpand = ViewBindings.findChildViewById(rootView, id);
      if (rvMainFunExpand == null) {
        break missingId;
      }

      // Casting to CoordinatorLayout throws ClassCastException if bind was handed a root of
      // another type.
      return new FragmentHomepageBinding((CoordinatorLayout) rootView, llHomepageScrollTip,
          rvHomepageCategory, rvMainFun, rvMainFunExpand);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
