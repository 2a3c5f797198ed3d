/*
 * Wraps the dialog_fragment_unlock_layout_vip_resource layout in an object holding its root
 * LinearLayout and eight required children. The inflate overloads inflate the layout, optionally
 * add it to a parent, and then call bind, which does all the lookups. bind searches the root's
 * subtree for each id in turn and aborts at the first absent view, reporting that view's resource
 * name. Instances exist only through bind, so every public field is guaranteed non-null once an
 * object is returned.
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
 * Its field set matches the frame and filter bindings except for the header, info, title and
 * button-row ids, which carry the layout-specific names.
 */
public final class DialogFragmentUnlockLayoutVipResourceBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivDialogClose;

  @NonNull
  public final AppCompatImageView ivUnlockLayoutVipResourceHeader;

  @NonNull
  public final LinearLayout llUnlockLayoutVipResourceRewardVideo;

  @NonNull
  public final LinearLayout llUnlockLayoutVipResourceUpgradeVip;

  /**
   * A plain TextView rather than AppCompatTextView; bind's generic lookup returns whatever type
   * the variable declares, so this type must match the view in the layout.
   */
  @NonNull
  public final TextView tvCommendPrice;

  @NonNull
  public final AppCompatTextView tvUnlockLayoutVipResourceInfo;

  @NonNull
  public final AppCompatTextView tvUnlockLayoutVipResourceTitle;

  @NonNull
  public final LinearLayout viewUpdatePremiumContainer;

  private DialogFragmentUnlockLayoutVipResourceBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivDialogClose,
      @NonNull AppCompatImageView ivUnlockLayoutVipResourceHeader,
      @NonNull LinearLayout llUnlockLayoutVipResourceRewardVideo,
      @NonNull LinearLayout llUnlockLayoutVipResourceUpgradeVip, @NonNull TextView tvCommendPrice,
      @NonNull AppCompatTextView tvUnlockLayoutVipResourceInfo,
      @NonNull AppCompatTextView tvUnlockLayoutVipResourceTitle,
      @NonNull LinearLayout viewUpdatePremiumContainer) {
    // Assigns the views bind already found; nothing is copied or looked up again.
    this.rootView = rootView;
    this.ivDialogClose = ivDialogClose;
    this.ivUnlockLayoutVipResourceHeader = ivUnlockLayoutVipResourceHeader;
    this.llUnlockLayoutVipResourceRewardVideo = llUnlockLayoutVipResourceRewardVideo;
    this.llUnlockLayoutVipResourceUpgradeVip = llUnlockLayoutVipResourceUpgradeVip;
    this.tvCommendPrice = tvCommendPrice;
    this.tvUnlockLayoutVipResourceInfo = tvUnlockLayoutVipResourceInfo;
    this.tvUnlockLayoutVipResourceTitle = tvUnlockLayoutVipResourceTitle;
    this.viewUpdatePremiumContainer = viewUpdatePremiumContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentUnlockLayoutVipResourceBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Supplies null and false, so this overload never attaches the root and never throws for a
    // missing parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentUnlockLayoutVipResourceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, then attaches manually below; this keeps root pointing at the
    // layout's own top view for bind and for getRoot.
    View root = inflater.inflate(R.layout.dialog_fragment_unlock_layout_vip_resource, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this line throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentUnlockLayoutVipResourceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Every failing check jumps past the return at the end of this block to the shared throw after
    // it.
    missingId: {
      // Checks run in field order, so if iv_dialog_close and tv_commend_price are both missing,
      // only iv_dialog_close appears in the error.
      id = R.id.iv_dialog_close;
      AppCompatImageView ivDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogClose == null) {
        break missingId;
      }

      id = R.id.iv_unlock_layout_vip_resource_header;
      AppCompatImageView ivUnlockLayoutVipResourceHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlockLayoutVipResourceHeader == null) {
        break missingId;
      }

      id = R.id.ll_unlock_layout_vip_resource_reward_video;
      LinearLayout llUnlockLayoutVipResourceRewardVideo = ViewBindings.findChildViewById(rootView, id);
      if (llUnlockLayoutVipResourceRewardVideo == null) {
        break missingId;
      }

      id = R.id.ll_unlock_layout_vip_resource_upgrade_vip;
      LinearLayout llUnlockLayoutVipResourceUpgradeVip = ViewBindings.findChildViewById(rootView, id);
      if (llUnlockLayoutVipResourceUpgradeVip == null) {
        break missingId;
      }

      id = R.id.tv_commend_price;
      TextView tvCommendPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCommendPrice == null) {
        break missingId;
      }

      id = R.id.tv_unlock_layout_vip_resource_info;
      AppCompatTextView tvUnlockLayoutVipResourceInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockLayoutVipResourceInfo == null) {
        break missingId;
      }

      id = R.id.tv_unlock_layout_vip_resource_title;
      AppCompatTextView tvUnlockLayoutVipResourceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockLayoutVipResourceTitle == null) {
        break missingId;
      }

      id = R.id.view_update_premium_container;
      LinearLayout viewUpdatePremiumContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewUpdatePremiumContainer == null) {
        break missingId;
      }

      // Runs only when all eight views were found; the cast is the last place where binding can
      // still fail.
      return new DialogFragmentUnlockLayoutVipResourceBinding((LinearLayout) rootView, ivDialogClose,
          ivUnlockLayoutVipResourceHeader, llUnlockLayoutVipResourceRewardVideo,
          llUnlockLayoutVipResourceUpgradeVip, tvCommendPrice, tvUnlockLayoutVipResourceInfo,
          tvUnlockLayoutVipResourceTitle, viewUpdatePremiumContainer);
    }
    // id still holds the last id assigned before the break, which is the one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
