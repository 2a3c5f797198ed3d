/*
 * Wraps the fragment_edit_sketch layout and keeps typed references to its RelativeLayout root and
 * six child views, so callers look each view up only once. Both inflate overloads hand the built
 * tree to bind. bind checks every required ID before the constructor runs, so an instance either
 * has all fields non-null or is never created.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class FragmentEditSketchBinding implements ViewBinding {

  /**
   * Kept private and exposed through getRoot, whose return type is narrowed from View to
   * RelativeLayout.
   */
  private final RelativeLayout rootView;

  public final ImageView ivClose;

  public final ImageView ivNext;

  public final ImageView ivTutorial;

  public final RecyclerView rvTools;

  public final RelativeLayout topTitleContainer;

  public final TextView tvFunTitle;

  private FragmentEditSketchBinding(RelativeLayout rootView, ImageView ivClose,
      ImageView ivNext, ImageView ivTutorial, RecyclerView rvTools,
      RelativeLayout topTitleContainer, TextView tvFunTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivNext = ivNext;
    this.ivTutorial = ivTutorial;
    this.rvTools = rvTools;
    this.topTitleContainer = topTitleContainer;
    this.tvFunTitle = tvFunTitle;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached.
   */
  public static FragmentEditSketchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentEditSketchBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root rather than parent, which is
    // what bind needs. parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_edit_sketch, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentEditSketchBinding bind(View rootView) {
    // Any missing view breaks out of the block to report its ID.
    int id;
    // id is set before each lookup, so after a break it names the first view not found. Lookups
    // follow field order: with both iv_close and iv_next absent, only iv_close is reported.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_tutorial;
      ImageView ivTutorial = ViewBindings.findChildViewById(rootView, id);
      if (ivTutorial == null) {
        break missingId;
      }

      id = R.id.rv_tools;
      RecyclerView rvTools = ViewBindings.findChildViewById(rootView, id);
      if (rvTools == null) {
        break missingId;
      }

      id = R.id.top_title_container;
      RelativeLayout topTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (topTitleContainer == null) {
        break missingId;
      }

      id = R.id.tv_fun_title;
      TextView tvFunTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFunTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout, even after all six lookups
      // succeed.
      return new FragmentEditSketchBinding((RelativeLayout) rootView, ivClose, ivNext, ivTutorial,
          rvTools, topTitleContainer, tvFunTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
