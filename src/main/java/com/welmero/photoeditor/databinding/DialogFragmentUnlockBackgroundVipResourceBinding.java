/*
 * Binds the dialog_fragment_unlock_background_vip_resource layout, whose root is a LinearLayout,
 * to eight typed children: two image views, three nested LinearLayouts and three text views.
 * inflate creates the tree and hands it to bind. bind resolves the eight ids in a fixed order, and
 * the private constructor stores them only when all are found, so callers can use every field
 * without null checks. The first missing id instead produces a NullPointerException carrying that
 * id's resource name.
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

public final class DialogFragmentUnlockBackgroundVipResourceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivDialogClose;

  @NonNull
  public final AppCompatImageView ivUnlockBgVipResourceHeader;

  /**
   * Typed as a LinearLayout container, so the layout must declare this id on a LinearLayout or one
   * of its subclasses.
   */
  @NonNull
  public final LinearLayout llUnlockBgVipResourceRewardVideo;

  @NonNull
  public final LinearLayout llUnlockBgVipResourceUpgradeVip;

  /**
   * This is a plain TextView while the other two text fields are AppCompatTextView, and bind asks
   * for each field's exact declared type.
   */
  @NonNull
  public final TextView tvCommendPrice;

  @NonNull
  public final AppCompatTextView tvUnlockBgVipResourceInfo;

  @NonNull
  public final AppCompatTextView tvUnlockBgVipResourceTitle;

  /**
   * Typed as LinearLayout, this is the third container among the fields, and bind looks it up with
   * that type.
   */
  @NonNull
  public final LinearLayout viewUpdatePremiumContainer;

  private DialogFragmentUnlockBackgroundVipResourceBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivDialogClose,
      @NonNull AppCompatImageView ivUnlockBgVipResourceHeader,
      @NonNull LinearLayout llUnlockBgVipResourceRewardVideo,
      @NonNull LinearLayout llUnlockBgVipResourceUpgradeVip, @NonNull TextView tvCommendPrice,
      @NonNull AppCompatTextView tvUnlockBgVipResourceInfo,
      @NonNull AppCompatTextView tvUnlockBgVipResourceTitle,
      @NonNull LinearLayout viewUpdatePremiumContainer) {
    this.rootView = rootView;
    this.ivDialogClose = ivDialogClose;
    this.ivUnlockBgVipResourceHeader = ivUnlockBgVipResourceHeader;
    this.llUnlockBgVipResourceRewardVideo = llUnlockBgVipResourceRewardVideo;
    this.llUnlockBgVipResourceUpgradeVip = llUnlockBgVipResourceUpgradeVip;
    this.tvCommendPrice = tvCommendPrice;
    this.tvUnlockBgVipResourceInfo = tvUnlockBgVipResourceInfo;
    this.tvUnlockBgVipResourceTitle = tvUnlockBgVipResourceTitle;
    this.viewUpdatePremiumContainer = viewUpdatePremiumContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root detached, so its layout attributes have no
   * container to build params from.
   */
  @NonNull
  public static DialogFragmentUnlockBackgroundVipResourceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentUnlockBackgroundVipResourceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the call returns the layout root, and any requested attach happens just
    // below through addView.
    View root = inflater.inflate(R.layout.dialog_fragment_unlock_background_vip_resource, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentUnlockBackgroundVipResourceBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the resource id that was not found.
    int id;
    // Eight lookups run in the order the fields are declared, and id is reassigned before each
    // one, so a break leaves the id of the first absent view for the message.
    missingId: {
      id = R.id.iv_dialog_close;
      AppCompatImageView ivDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogClose == null) {
        break missingId;
      }

      id = R.id.iv_unlock_bg_vip_resource_header;
      AppCompatImageView ivUnlockBgVipResourceHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlockBgVipResourceHeader == null) {
        break missingId;
      }

      id = R.id.ll_unlock_bg_vip_resource_reward_video;
      LinearLayout llUnlockBgVipResourceRewardVideo = ViewBindings.findChildViewById(rootView, id);
      if (llUnlockBgVipResourceRewardVideo == null) {
        break missingId;
      }

      id = R.id.ll_unlock_bg_vip_resource_upgrade_vip;
      LinearLayout llUnlockBgVipResourceUpgradeVip = ViewBindings.findChildViewById(rootView, id);
      if (llUnlockBgVipResourceUpgradeVip == null) {
        break missingId;
      }

      id = R.id.tv_commend_price;
      TextView tvCommendPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCommendPrice == null) {
        break missingId;
      }

      id = R.id.tv_unlock_bg_vip_resource_info;
      AppCompatTextView tvUnlockBgVipResourceInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockBgVipResourceInfo == null) {
        break missingId;
      }

      id = R.id.tv_unlock_bg_vip_resource_title;
      AppCompatTextView tvUnlockBgVipResourceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockBgVipResourceTitle == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means all eight children were found.
      id = R.id.view_update_premium_container;
      LinearLayout viewUpdatePremiumContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewUpdatePremiumContainer == null) {
        break missingId;
      }

      // The cast requires the root given to bind to be a LinearLayout, and any other root type
      // throws ClassCastException even when all eight ids exist.
      return new DialogFragmentUnlockBackgroundVipResourceBinding((LinearLayout) rootView,
          ivDialogClose, ivUnlockBgVipResourceHeader, llUnlockBgVipResourceRewardVideo,
          llUnlockBgVipResourceUpgradeVip, tvCommendPrice, tvUnlockBgVipResourceInfo,
          tvUnlockBgVipResourceTitle, viewUpdatePremiumContainer);
    }
    // Runs only after a break, and id is always assigned here because every break follows an
    // assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
