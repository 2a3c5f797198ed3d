/*
 * Binds the view_tool_bar_layout section. Its RelativeLayout root holds cancel and confirm
 * ImageViews, a title container, two TextViews, a show-more LinearLayout, a RecyclerView and an
 * included view_extra section. inflate builds the tree and calls bind, which looks up the eight
 * ids in a fixed order and stops at the first missing one with a NullPointerException. The
 * included section is not kept as a raw View: bind wraps it in a
 * ViewLayoutRewardVipTipExtraBinding, so callers reach its parts through viewExtra.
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

public final class ViewToolBarLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLayoutCancel;

  @NonNull
  public final ImageView ivLayoutConfirm;

  @NonNull
  public final LinearLayout llShowMoreLayouts;

  @NonNull
  public final RecyclerView recyclerviewLayout;

  @NonNull
  public final RelativeLayout rlTitleContainer;

  @NonNull
  public final TextView tvSelectLayout;

  @NonNull
  public final TextView tvShowMoreLayouts;

  /**
   * Holds a nested binding rather than a View, built from the view found under R.id.view_extra.
   */
  @NonNull
  public final ViewLayoutRewardVipTipExtraBinding viewExtra;

  private ViewToolBarLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivLayoutCancel, @NonNull ImageView ivLayoutConfirm,
      @NonNull LinearLayout llShowMoreLayouts, @NonNull RecyclerView recyclerviewLayout,
      @NonNull RelativeLayout rlTitleContainer, @NonNull TextView tvSelectLayout,
      @NonNull TextView tvShowMoreLayouts,
      @NonNull ViewLayoutRewardVipTipExtraBinding viewExtra) {
    this.rootView = rootView;
    this.ivLayoutCancel = ivLayoutCancel;
    this.ivLayoutConfirm = ivLayoutConfirm;
    this.llShowMoreLayouts = llShowMoreLayouts;
    this.recyclerviewLayout = recyclerviewLayout;
    this.rlTitleContainer = rlTitleContainer;
    this.tvSelectLayout = tvSelectLayout;
    this.tvShowMoreLayouts = tvShowMoreLayouts;
    this.viewExtra = viewExtra;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent; the
    // manual addView below attaches it only on request.
    View root = inflater.inflate(R.layout.view_tool_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left either by the return at its end or by a break. Only the break path
    // reaches the error code after it, with id set to the last id tried.
    missingId: {
      id = R.id.iv_layout_cancel;
      ImageView ivLayoutCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivLayoutCancel == null) {
        break missingId;
      }

      id = R.id.iv_layout_confirm;
      ImageView ivLayoutConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivLayoutConfirm == null) {
        break missingId;
      }

      id = R.id.ll_show_more_layouts;
      LinearLayout llShowMoreLayouts = ViewBindings.findChildViewById(rootView, id);
      if (llShowMoreLayouts == null) {
        break missingId;
      }

      id = R.id.recyclerview_layout;
      // Declaring the local as RecyclerView makes the generic lookup cast to that type, so a
      // differently typed view with this id throws ClassCastException instead of taking the
      // missing-view path.
      RecyclerView recyclerviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewLayout == null) {
        break missingId;
      }

      id = R.id.rl_title_container;
      RelativeLayout rlTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleContainer == null) {
        break missingId;
      }

      id = R.id.tv_select_layout;
      TextView tvSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectLayout == null) {
        break missingId;
      }

      id = R.id.tv_show_more_layouts;
      TextView tvShowMoreLayouts = ViewBindings.findChildViewById(rootView, id);
      if (tvShowMoreLayouts == null) {
        break missingId;
      }

      id = R.id.view_extra;
      View viewExtra = ViewBindings.findChildViewById(rootView, id);
      if (viewExtra == null) {
        break missingId;
      }
      // The nested binding is created only after view_extra is confirmed non-null, and the outer
      // binding is constructed only after that.
      ViewLayoutRewardVipTipExtraBinding binding_viewExtra = ViewLayoutRewardVipTipExtraBinding.bind(viewExtra);

      return new ViewToolBarLayoutBinding((RelativeLayout) rootView, ivLayoutCancel, ivLayoutConfirm,
          llShowMoreLayouts, recyclerviewLayout, rlTitleContainer, tvSelectLayout, tvShowMoreLayouts,
          binding_viewExtra);
    }
    // Example: if rl_title_container is missing, the four earlier lookups succeed, id is
    // R.id.rl_title_container, and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
