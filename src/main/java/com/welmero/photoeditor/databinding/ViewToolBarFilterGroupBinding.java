/*
 * Holds typed references to the views of the view_tool_bar_filter_group layout, so callers do not
 * repeat id lookups. Both inflate overloads build the view tree and pass the root to bind. bind
 * resolves every required child by id, wraps the view_extra child in a
 * ViewLayoutRewardVipTipExtraBinding, and builds the holder. If any required id is missing,
 * binding stops with a NullPointerException that names that id.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewToolBarFilterGroupBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivFilterGroupConfirm;

  @NonNull
  public final RecyclerView recyclerViewFilterGroup;

  @NonNull
  public final RelativeLayout rlTitleContainer;

  @NonNull
  public final FrameLayout viewContainer;

  /**
   * A nested binding for the view_extra subtree, not a raw View.
   */
  @NonNull
  public final ViewLayoutRewardVipTipExtraBinding viewExtra;

  private ViewToolBarFilterGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivFilterGroupConfirm, @NonNull RecyclerView recyclerViewFilterGroup,
      @NonNull RelativeLayout rlTitleContainer, @NonNull FrameLayout viewContainer,
      @NonNull ViewLayoutRewardVipTipExtraBinding viewExtra) {
    this.rootView = rootView;
    this.ivFilterGroupConfirm = ivFilterGroupConfirm;
    this.recyclerViewFilterGroup = recyclerViewFilterGroup;
    this.rlTitleContainer = rlTitleContainer;
    this.viewContainer = viewContainer;
    this.viewExtra = viewExtra;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarFilterGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a parent and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarFilterGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies layout params and the
    // step below adds the view by hand. The parent must be non-null whenever attachToParent is
    // true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_tool_bar_filter_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarFilterGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup. A break out of this block therefore leaves id naming the first
    // view that was not found, and the later views are never searched.
    missingId: {
      id = R.id.iv_filter_group_confirm;
      ImageView ivFilterGroupConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterGroupConfirm == null) {
        break missingId;
      }

      id = R.id.recycler_view_filter_group;
      RecyclerView recyclerViewFilterGroup = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFilterGroup == null) {
        break missingId;
      }

      id = R.id.rl_title_container;
      RelativeLayout rlTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleContainer == null) {
        break missingId;
      }

      id = R.id.view_container;
      FrameLayout viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      id = R.id.view_extra;
      View viewExtra = ViewBindings.findChildViewById(rootView, id);
      if (viewExtra == null) {
        break missingId;
      }
      // view_extra is found as a plain View and then turned into its nested binding; the holder
      // keeps that binding, not the raw view.
      ViewLayoutRewardVipTipExtraBinding binding___resId__4_view_layout_reward_vip_tip_extra = ViewLayoutRewardVipTipExtraBinding.bind(viewExtra);

      // Throws ClassCastException if the root passed to bind is not a RelativeLayout, even when
      // every child exists.
      return new ViewToolBarFilterGroupBinding((RelativeLayout) rootView, ivFilterGroupConfirm,
          recyclerViewFilterGroup, rlTitleContainer, viewContainer,
          binding___resId__4_view_layout_reward_vip_tip_extra);
    }
    // Reached only through a break. getResourceName turns the int id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
