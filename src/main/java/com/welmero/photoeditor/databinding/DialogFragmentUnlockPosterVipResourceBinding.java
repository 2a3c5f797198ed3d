/*
 * Binds the dialog_fragment_unlock_poster_vip_resource layout: it inflates or accepts a root view
 * and resolves eight named descendants, so dialog code can reach them through fields. Control
 * always flows from inflate into bind, and bind either returns a fully populated object or throws.
 * The throw is a NullPointerException that carries the resource name of the first id whose view
 * could not be found. Fields are final and assigned once in a private constructor, so the view
 * references never change after binding.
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
 * Follows the same pattern as the filter, frame and layout bindings, differing only in its layout
 * and its poster-specific child ids.
 */
public final class DialogFragmentUnlockPosterVipResourceBinding implements ViewBinding {
  /**
   * The top view of the layout, obtained by casting bind's argument; a non-LinearLayout root fails
   * that cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivDialogClose;

  @NonNull
  public final AppCompatImageView ivUnlockPosterVipResourceHeader;

  @NonNull
  public final LinearLayout llUnlockPosterVipResourceRewardVideo;

  @NonNull
  public final LinearLayout llUnlockPosterVipResourceUpgradeVip;

  /**
   * Found by the tv_commend_price id also used in the other three resource-unlock bindings.
   */
  @NonNull
  public final TextView tvCommendPrice;

  @NonNull
  public final AppCompatTextView tvUnlockPosterVipResourceInfo;

  @NonNull
  public final AppCompatTextView tvUnlockPosterVipResourceTitle;

  @NonNull
  public final LinearLayout viewUpdatePremiumContainer;

  private DialogFragmentUnlockPosterVipResourceBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivDialogClose,
      @NonNull AppCompatImageView ivUnlockPosterVipResourceHeader,
      @NonNull LinearLayout llUnlockPosterVipResourceRewardVideo,
      @NonNull LinearLayout llUnlockPosterVipResourceUpgradeVip, @NonNull TextView tvCommendPrice,
      @NonNull AppCompatTextView tvUnlockPosterVipResourceInfo,
      @NonNull AppCompatTextView tvUnlockPosterVipResourceTitle,
      @NonNull LinearLayout viewUpdatePremiumContainer) {
    // Takes the views exactly as bind resolved them; the constructor does no validation of its
    // own.
    this.rootView = rootView;
    this.ivDialogClose = ivDialogClose;
    this.ivUnlockPosterVipResourceHeader = ivUnlockPosterVipResourceHeader;
    this.llUnlockPosterVipResourceRewardVideo = llUnlockPosterVipResourceRewardVideo;
    this.llUnlockPosterVipResourceUpgradeVip = llUnlockPosterVipResourceUpgradeVip;
    this.tvCommendPrice = tvCommendPrice;
    this.tvUnlockPosterVipResourceInfo = tvUnlockPosterVipResourceInfo;
    this.tvUnlockPosterVipResourceTitle = tvUnlockPosterVipResourceTitle;
    this.viewUpdatePremiumContainer = viewUpdatePremiumContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentUnlockPosterVipResourceBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so root layout params from the XML are not applied until something
    // adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentUnlockPosterVipResourceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when the caller wants attachment, so that inflate returns the layout root
    // instead of the parent; a true value here would hand bind the parent.
    View root = inflater.inflate(R.layout.dialog_fragment_unlock_poster_vip_resource, parent, false);
    if (attachToParent) {
      // Adds the root manually; a null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentUnlockPosterVipResourceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // A failed lookup breaks out of this block to the error path after it, with id set to the id
    // that was not found.
    missingId: {
      // The order sets the reported id: a layout lacking the poster title and the reward-video row
      // reports ll_unlock_poster_vip_resource_reward_video, because that row is checked earlier.
      id = R.id.iv_dialog_close;
      AppCompatImageView ivDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogClose == null) {
        break missingId;
      }

      id = R.id.iv_unlock_poster_vip_resource_header;
      AppCompatImageView ivUnlockPosterVipResourceHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlockPosterVipResourceHeader == null) {
        break missingId;
      }

      id = R.id.ll_unlock_poster_vip_resource_reward_video;
      LinearLayout llUnlockPosterVipResourceRewardVideo = ViewBindings.findChildViewById(rootView, id);
      if (llUnlockPosterVipResourceRewardVideo == null) {
        break missingId;
      }

      id = R.id.ll_unlock_poster_vip_resource_upgrade_vip;
      LinearLayout llUnlockPosterVipResourceUpgradeVip = ViewBindings.findChildViewById(rootView, id);
      if (llUnlockPosterVipResourceUpgradeVip == null) {
        break missingId;
      }

      id = R.id.tv_commend_price;
      TextView tvCommendPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCommendPrice == null) {
        break missingId;
      }

      id = R.id.tv_unlock_poster_vip_resource_info;
      AppCompatTextView tvUnlockPosterVipResourceInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockPosterVipResourceInfo == null) {
        break missingId;
      }

      id = R.id.tv_unlock_poster_vip_resource_title;
      AppCompatTextView tvUnlockPosterVipResourceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockPosterVipResourceTitle == null) {
        break missingId;
      }

      id = R.id.view_update_premium_container;
      LinearLayout viewUpdatePremiumContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewUpdatePremiumContainer == null) {
        break missingId;
      }

      // All eight lookups succeeded; only the cast to LinearLayout remains.
      return new DialogFragmentUnlockPosterVipResourceBinding((LinearLayout) rootView,
          ivDialogClose, ivUnlockPosterVipResourceHeader, llUnlockPosterVipResourceRewardVideo,
          llUnlockPosterVipResourceUpgradeVip, tvCommendPrice, tvUnlockPosterVipResourceInfo,
          tvUnlockPosterVipResourceTitle, viewUpdatePremiumContainer);
    }
    // Converts the failing numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
