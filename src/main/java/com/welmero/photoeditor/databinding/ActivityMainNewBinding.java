/*
 * Gives typed, non-null references to the views of the main screen layout: the fragment container,
 * the bottom area and the home and history tab views. inflate creates the layout and passes its
 * root to bind, or a caller hands an existing root to bind directly. bind looks up all nine
 * children by ID in a fixed order and builds the instance only if each one is found. On the first
 * miss it throws with that view's resource name.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ActivityMainNewBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; bind requires it to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomArea;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView ivButtonHistory;

  @NonNull
  public final ImageView ivButtonHome;

  /**
   * Typed as AppCompatImageView, so a view of another class under iv_fun_edit makes the assignment
   * in bind throw ClassCastException.
   */
  @NonNull
  public final AppCompatImageView ivFunEdit;

  @NonNull
  public final LinearLayout llTabHistory;

  @NonNull
  public final LinearLayout llTabHome;

  @NonNull
  public final TextView tvButtonHistory;

  @NonNull
  public final TextView tvButtonHome;

  private ActivityMainNewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomArea, @NonNull FrameLayout fragmentContainer,
      @NonNull ImageView ivButtonHistory, @NonNull ImageView ivButtonHome,
      @NonNull AppCompatImageView ivFunEdit, @NonNull LinearLayout llTabHistory,
      @NonNull LinearLayout llTabHome, @NonNull TextView tvButtonHistory,
      @NonNull TextView tvButtonHome) {
    this.rootView = rootView;
    this.bottomArea = bottomArea;
    this.fragmentContainer = fragmentContainer;
    this.ivButtonHistory = ivButtonHistory;
    this.ivButtonHome = ivButtonHome;
    this.ivFunEdit = ivFunEdit;
    this.llTabHistory = llTabHistory;
    this.llTabHome = llTabHome;
    this.tvButtonHistory = tvButtonHistory;
    this.tvButtonHome = tvButtonHome;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the explicit addView below is the only
    // attach; parent, if given, still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_main_new, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainNewBinding bind(@NonNull View rootView) {
    // Looks up every required child; on the first miss, id holds the missing view's ID.
    int id;
    // Each failed lookup breaks out with id naming the missing view and skips the constructor, so
    // no instance is built from a partial set of views.
    missingId: {
      id = R.id.bottom_area;
      RelativeLayout bottomArea = ViewBindings.findChildViewById(rootView, id);
      if (bottomArea == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_button_history;
      ImageView ivButtonHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivButtonHistory == null) {
        break missingId;
      }

      id = R.id.iv_button_home;
      ImageView ivButtonHome = ViewBindings.findChildViewById(rootView, id);
      if (ivButtonHome == null) {
        break missingId;
      }

      id = R.id.iv_fun_edit;
      AppCompatImageView ivFunEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivFunEdit == null) {
        break missingId;
      }

      id = R.id.ll_tab_history;
      LinearLayout llTabHistory = ViewBindings.findChildViewById(rootView, id);
      if (llTabHistory == null) {
        break missingId;
      }

      id = R.id.ll_tab_home;
      LinearLayout llTabHome = ViewBindings.findChildViewById(rootView, id);
      if (llTabHome == null) {
        break missingId;
      }

      id = R.id.tv_button_history;
      TextView tvButtonHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonHistory == null) {
        break missingId;
      }

      id = R.id.tv_button_home;
      TextView tvButtonHome = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonHome == null) {
        break missingId;
      }

      // Reached only after all nine lookups return non-null views; the root cast throws
      // ClassCastException if the root is not a RelativeLayout.
      return new ActivityMainNewBinding((RelativeLayout) rootView, bottomArea, fragmentContainer,
          ivButtonHistory, ivButtonHome, ivFunEdit, llTabHistory, llTabHome, tvButtonHistory,
          tvButtonHome);
    }
    // Example: if the tabs exist but tv_button_home is absent, the earlier eight lookups pass, id
    // is R.id.tv_button_home, and the exception message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
