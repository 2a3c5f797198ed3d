/*
 * Wraps the view tree inflated from activity_show_more_layouts and keeps typed references to its
 * required children. Both inflate overloads end in bind. bind looks up each id in a fixed order,
 * wraps the included view_list_bottom_card_padding in its own binding, and fills the private
 * constructor. The references are final and set once, so they point at the views bind found when
 * it ran.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ActivityShowMoreLayoutsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adsListBottomCardContainer;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout llTopBar;

  @NonNull
  public final RelativeLayout rlLoadingProgress;

  @NonNull
  public final RecyclerView rvLayouts;

  @NonNull
  public final LinearLayout viewListBottomCardContainer;

  /**
   * Holds a nested binding rather than a View, so the included layout's children are reached
   * through it; its root is the view found under view_list_bottom_card_padding.
   */
  @NonNull
  public final IncludeNativeAdBorderBinding viewListBottomCardPadding;

  private ActivityShowMoreLayoutsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adsListBottomCardContainer, @NonNull ImageView ivClose,
      @NonNull RelativeLayout llTopBar, @NonNull RelativeLayout rlLoadingProgress,
      @NonNull RecyclerView rvLayouts, @NonNull LinearLayout viewListBottomCardContainer,
      @NonNull IncludeNativeAdBorderBinding viewListBottomCardPadding) {
    this.rootView = rootView;
    this.adsListBottomCardContainer = adsListBottomCardContainer;
    this.ivClose = ivClose;
    this.llTopBar = llTopBar;
    this.rlLoadingProgress = rlLoadingProgress;
    this.rvLayouts = rvLayouts;
    this.viewListBottomCardContainer = viewListBottomCardContainer;
    this.viewListBottomCardPadding = viewListBottomCardPadding;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowMoreLayoutsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no LayoutParams from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowMoreLayoutsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so a given parent only supplies LayoutParams and attaching is
    // done by hand below. A null parent with attachToParent true fails at addView with
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_show_more_layouts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowMoreLayoutsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ads_list_bottom_card_container;
      // The generic result is cast to FrameLayout at this assignment, so a view of another class
      // under this id throws ClassCastException here rather than returning null.
      FrameLayout adsListBottomCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsListBottomCardContainer == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_top_bar;
      RelativeLayout llTopBar = ViewBindings.findChildViewById(rootView, id);
      if (llTopBar == null) {
        break missingId;
      }

      id = R.id.rlLoadingProgress;
      RelativeLayout rlLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (rlLoadingProgress == null) {
        break missingId;
      }

      id = R.id.rv_layouts;
      RecyclerView rvLayouts = ViewBindings.findChildViewById(rootView, id);
      if (rvLayouts == null) {
        break missingId;
      }

      id = R.id.view_list_bottom_card_container;
      LinearLayout viewListBottomCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewListBottomCardContainer == null) {
        break missingId;
      }

      id = R.id.view_list_bottom_card_padding;
      // Fetched as a plain View because it is the root of an included layout; its typed children
      // come from IncludeNativeAdBorderBinding.bind on the next line.
      View viewListBottomCardPadding = ViewBindings.findChildViewById(rootView, id);
      if (viewListBottomCardPadding == null) {
        break missingId;
      }
      IncludeNativeAdBorderBinding binding_viewListBottomCardPadding = IncludeNativeAdBorderBinding.bind(viewListBottomCardPadding);

      // The layout's root must be a RelativeLayout, otherwise this cast throws ClassCastException.
      return new ActivityShowMoreLayoutsBinding((RelativeLayout) rootView,
          adsListBottomCardContainer, ivClose, llTopBar, rlLoadingProgress, rvLayouts,
          viewListBottomCardContainer, binding_viewListBottomCardPadding);
    }
    // id still holds the lookup that failed, and getResourceName gives its full package:type/entry
    // name, so a missing iv_close yields a message ending in id/iv_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
