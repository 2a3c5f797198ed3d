/*
 * Inflates R.layout.activity_local_res_manager and resolves six required child views by ID into
 * final public fields, so callers get typed access without repeated lookups. Both inflate
 * overloads end in bind, which either returns a fully populated instance or throws. No instance
 * ever holds a null view. getRoot hands back the inflated LinearLayout.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ActivityLocalResManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every view field is final and set once in bind, so it stays tied to this one inflated
   * hierarchy.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final RelativeLayout rlDataEmptyContainer;

  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final RelativeLayout toolBar;

  @NonNull
  public final TextView tvEmptyInfo;

  /**
   * Private so that bind, which null-checks every view first, is the only way to build an
   * instance.
   */
  private ActivityLocalResManagerBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivFilter, @NonNull RelativeLayout rlDataEmptyContainer,
      @NonNull RecyclerView rvData, @NonNull RelativeLayout toolBar, @NonNull TextView tvEmptyInfo) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivFilter = ivFilter;
    this.rlDataEmptyContainer = rlDataEmptyContainer;
    this.rvData = rvData;
    this.toolBar = toolBar;
    this.tvEmptyInfo = tvEmptyInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalResManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalResManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_local_res_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalResManagerBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    // A break skips the return and lands on the throw, with id still holding the ID that failed.
    // For example, if iv_back is found but iv_filter is not, id is R.id.iv_filter when the block
    // is left.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_filter;
      ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.rl_data_empty_container;
      RelativeLayout rlDataEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlDataEmptyContainer == null) {
        break missingId;
      }

      id = R.id.rv_data;
      RecyclerView rvData = ViewBindings.findChildViewById(rootView, id);
      if (rvData == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      RelativeLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_empty_info;
      TextView tvEmptyInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyInfo == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityLocalResManagerBinding((LinearLayout) rootView, ivBack, ivFilter,
          rlDataEmptyContainer, rvData, toolBar, tvEmptyInfo);
    }
    // Turns the numeric ID into its resource name so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
