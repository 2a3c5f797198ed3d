/*
 * Builds typed access to the dialog_fragment_unlock_frame_vip_resource layout: inflate creates the
 * view tree, and bind resolves eight required children under its root. bind checks the children
 * one by one in declaration order and stops at the first missing one, reporting its resource name
 * in a NullPointerException. A successful bind hands every found view to the private constructor,
 * which stores them in final fields alongside the root. Callers use getRoot for the dialog content
 * and the public fields for listeners and text.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

/**
 * Implements ViewBinding, so getRoot can serve generic binding code, while the override narrows
 * the return type to LinearLayout.
 */
public final class DialogFragmentUnlockFrameVipResourceBinding implements ViewBinding {
  /**
   * Set only from bind's cast of its argument; the whole layout must therefore have a LinearLayout
   * at its top.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivDialogClose;

  @NonNull
  public final AppCompatImageView ivUnlockFrameVipResourceHeader;

  @NonNull
  public final LinearLayout llUnlockFrameVipResourceRewardVideo;

  @NonNull
  public final LinearLayout llUnlockFrameVipResourceUpgradeVip;

  /**
   * Shares the tv_commend_price id with the filter, layout and poster bindings, so the same lookup
   * id serves all four dialogs.
   */
  @NonNull
  public final TextView tvCommendPrice;

  @NonNull
  public final AppCompatTextView tvUnlockFrameVipResourceInfo;

  @NonNull
  public final AppCompatTextView tvUnlockFrameVipResourceTitle;

  @NonNull
  public final LinearLayout viewUpdatePremiumContainer;

  private DialogFragmentUnlockFrameVipResourceBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivDialogClose,
      @NonNull AppCompatImageView ivUnlockFrameVipResourceHeader,
      @NonNull LinearLayout llUnlockFrameVipResourceRewardVideo,
      @NonNull LinearLayout llUnlockFrameVipResourceUpgradeVip, @NonNull TextView tvCommendPrice,
      @NonNull AppCompatTextView tvUnlockFrameVipResourceInfo,
      @NonNull AppCompatTextView tvUnlockFrameVipResourceTitle,
      @NonNull LinearLayout viewUpdatePremiumContainer) {
    // Plain assignments; validity was already established by bind, the only caller.
    this.rootView = rootView;
    this.ivDialogClose = ivDialogClose;
    this.ivUnlockFrameVipResourceHeader = ivUnlockFrameVipResourceHeader;
    this.llUnlockFrameVipResourceRewardVideo = llUnlockFrameVipResourceRewardVideo;
    this.llUnlockFrameVipResourceUpgradeVip = llUnlockFrameVipResourceUpgradeVip;
    this.tvCommendPrice = tvCommendPrice;
    this.tvUnlockFrameVipResourceInfo = tvUnlockFrameVipResourceInfo;
    this.tvUnlockFrameVipResourceTitle = tvUnlockFrameVipResourceTitle;
    this.viewUpdatePremiumContainer = viewUpdatePremiumContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentUnlockFrameVipResourceBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, the usual form when the caller attaches the root
    // itself, for example as dialog content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentUnlockFrameVipResourceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here stops the inflater from returning the parent instead of the layout root;
    // attachment is handled separately so bind always receives the layout root.
    View root = inflater.inflate(R.layout.dialog_fragment_unlock_frame_vip_resource, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentUnlockFrameVipResourceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The labeled block lets one shared error path serve all eight checks: a break leaves id
    // holding the id that failed.
    missingId: {
      // If several views are missing, only the first in this sequence is reported; for example, a
      // layout lacking both the header and the price names iv_unlock_frame_vip_resource_header.
      id = R.id.iv_dialog_close;
      AppCompatImageView ivDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogClose == null) {
        break missingId;
      }

      id = R.id.iv_unlock_frame_vip_resource_header;
      AppCompatImageView ivUnlockFrameVipResourceHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlockFrameVipResourceHeader == null) {
        break missingId;
      }

      id = R.id.ll_unlock_frame_vip_resource_reward_video;
      LinearLayout llUnlockFrameVipResourceRewardVideo = ViewBindings.findChildViewById(rootView, id);
      if (llUnlockFrameVipResourceRewardVideo == null) {
        break missingId;
      }

      id = R.id.ll_unlock_frame_vip_resource_upgrade_vip;
      LinearLayout llUnlockFrameVipResourceUpgradeVip = ViewBindings.findChildViewById(rootView, id);
      if (llUnlockFrameVipResourceUpgradeVip == null) {
        break missingId;
      }

      id = R.id.tv_commend_price;
      TextView tvCommendPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCommendPrice == null) {
        break missingId;
      }

      id = R.id.tv_unlock_frame_vip_resource_info;
      AppCompatTextView tvUnlockFrameVipResourceInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockFrameVipResourceInfo == null) {
        break missingId;
      }

      id = R.id.tv_unlock_frame_vip_resource_title;
      AppCompatTextView tvUnlockFrameVipResourceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockFrameVipResourceTitle == null) {
        break missingId;
      }

      id = R.id.view_update_premium_container;
      LinearLayout viewUpdatePremiumContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewUpdatePremiumContainer == null) {
        break missingId;
      }

      // Executed only after every lookup has passed; the cast assumes the layout root is a
      // LinearLayout.
      return new DialogFragmentUnlockFrameVipResourceBinding((LinearLayout) rootView,
          ivDialogClose, ivUnlockFrameVipResourceHeader, llUnlockFrameVipResourceRewardVideo,
          llUnlockFrameVipResourceUpgradeVip, tvCommendPrice, tvUnlockFrameVipResourceInfo,
          tvUnlockFrameVipResourceTitle, viewUpdatePremiumContainer);
    }
    // Reached only through a break, so id is never left unassigned here; the name comes from the
    // view's own resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
