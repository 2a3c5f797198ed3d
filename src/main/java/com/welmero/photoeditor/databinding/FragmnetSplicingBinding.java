/*
 * Binds the views of the fragmnet_splicing layout: a RelativeLayout root holding two
 * RecyclerViews, a toolbar RelativeLayout, a TextView and an ImageView. Both inflate overloads
 * build the view tree and then pass its root to bind, which can also be called on a tree inflated
 * elsewhere. bind fetches each child by id in a fixed order, so an instance exists only when all
 * five views were found.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class FragmnetSplicingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerviewSplicingContainer;

  @NonNull
  public final RecyclerView recyclerviewSplicingRatio;

  @NonNull
  public final RelativeLayout rlToolBarContainer;

  @NonNull
  public final TextView splicingIvNext;

  @NonNull
  public final ImageView splicingLeftBack;

  /**
   * Private, so every instance comes from bind after all five lookups have succeeded.
   */
  private FragmnetSplicingBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerviewSplicingContainer,
      @NonNull RecyclerView recyclerviewSplicingRatio,
      @NonNull RelativeLayout rlToolBarContainer, @NonNull TextView splicingIvNext,
      @NonNull ImageView splicingLeftBack) {
    this.rootView = rootView;
    this.recyclerviewSplicingContainer = recyclerviewSplicingContainer;
    this.recyclerviewSplicingRatio = recyclerviewSplicingRatio;
    this.rlToolBarContainer = rlToolBarContainer;
    this.splicingIvNext = splicingIvNext;
    this.splicingLeftBack = splicingLeftBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmnetSplicingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmnetSplicingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater derive layout params from it, and
    // attaching is done separately below. If attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.fragmnet_splicing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmnetSplicingBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a break leaves this block it still names the view that
    // was not found.
    missingId: {
      id = R.id.recyclerview_splicing_container;
      RecyclerView recyclerviewSplicingContainer = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewSplicingContainer == null) {
        break missingId;
      }

      id = R.id.recyclerview_splicing_ratio;
      RecyclerView recyclerviewSplicingRatio = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewSplicingRatio == null) {
        break missingId;
      }

      id = R.id.rl_tool_bar_container;
      RelativeLayout rlToolBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlToolBarContainer == null) {
        break missingId;
      }

      id = R.id.splicing_iv_next;
      TextView splicingIvNext = ViewBindings.findChildViewById(rootView, id);
      if (splicingIvNext == null) {
        break missingId;
      }

      id = R.id.splicing_left_back;
      ImageView splicingLeftBack = ViewBindings.findChildViewById(rootView, id);
      if (splicingLeftBack == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new FragmnetSplicingBinding((RelativeLayout) rootView,
          recyclerviewSplicingContainer, recyclerviewSplicingRatio, rlToolBarContainer,
          splicingIvNext, splicingLeftBack);
    }
    // Reached only by a break. For example, if the container RecyclerView is found but the ratio
    // one is not, the message carries the ratio id's resource name and the remaining views are
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
