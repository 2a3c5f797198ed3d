/*
 * Inflates the dialog_fragment_unlock_filter_vip_resource layout, or wraps a view that is already
 * inflated, and keeps typed references to its root LinearLayout and eight child views. Both
 * inflate overloads end in bind. bind looks up each child by id in a fixed order and builds the
 * object only when every lookup succeeds. Otherwise it throws a NullPointerException naming the
 * first id it did not find. The constructor is private, so bind is the only way to get an
 * instance, and every field is set once.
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
 * Exposes the found views as public final fields, so callers read them directly after one bind
 * instead of searching the tree again.
 */
public final class DialogFragmentUnlockFilterVipResourceBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to LinearLayout there; a root of any other type makes that
   * cast throw ClassCastException, and only after all child lookups have passed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivDialogClose;

  @NonNull
  public final AppCompatImageView ivUnlockFilterVipResourceHeader;

  @NonNull
  public final LinearLayout llUnlockFilterVipResourceRewardVideo;

  @NonNull
  public final LinearLayout llUnlockFilterVipResourceUpgradeVip;

  @NonNull
  public final TextView tvCommendPrice;

  @NonNull
  public final AppCompatTextView tvUnlockFilterVipResourceInfo;

  @NonNull
  public final AppCompatTextView tvUnlockFilterVipResourceTitle;

  @NonNull
  public final LinearLayout viewUpdatePremiumContainer;

  private DialogFragmentUnlockFilterVipResourceBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivDialogClose,
      @NonNull AppCompatImageView ivUnlockFilterVipResourceHeader,
      @NonNull LinearLayout llUnlockFilterVipResourceRewardVideo,
      @NonNull LinearLayout llUnlockFilterVipResourceUpgradeVip, @NonNull TextView tvCommendPrice,
      @NonNull AppCompatTextView tvUnlockFilterVipResourceInfo,
      @NonNull AppCompatTextView tvUnlockFilterVipResourceTitle,
      @NonNull LinearLayout viewUpdatePremiumContainer) {
    // Stores the references without checking them, because bind has already rejected nulls; this
    // is why the constructor is private.
    this.rootView = rootView;
    this.ivDialogClose = ivDialogClose;
    this.ivUnlockFilterVipResourceHeader = ivUnlockFilterVipResourceHeader;
    this.llUnlockFilterVipResourceRewardVideo = llUnlockFilterVipResourceRewardVideo;
    this.llUnlockFilterVipResourceUpgradeVip = llUnlockFilterVipResourceUpgradeVip;
    this.tvCommendPrice = tvCommendPrice;
    this.tvUnlockFilterVipResourceInfo = tvUnlockFilterVipResourceInfo;
    this.tvUnlockFilterVipResourceTitle = tvUnlockFilterVipResourceTitle;
    this.viewUpdatePremiumContainer = viewUpdatePremiumContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentUnlockFilterVipResourceBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflated root gets no layout params from a parent and
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentUnlockFilterVipResourceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses attachToRoot false in every case, so the returned view is the layout's own root, which
    // bind needs; when attachToParent is true, the root is added by hand below.
    View root = inflater.inflate(R.layout.dialog_fragment_unlock_filter_vip_resource, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentUnlockFilterVipResourceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor call and
    // falling through to the error path with id still set.
    missingId: {
      // The lookup order decides the message: if both the close icon and the title are absent, the
      // error names iv_dialog_close because it is checked first.
      id = R.id.iv_dialog_close;
      AppCompatImageView ivDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogClose == null) {
        break missingId;
      }

      id = R.id.iv_unlock_filter_vip_resource_header;
      AppCompatImageView ivUnlockFilterVipResourceHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlockFilterVipResourceHeader == null) {
        break missingId;
      }

      id = R.id.ll_unlock_filter_vip_resource_reward_video;
      LinearLayout llUnlockFilterVipResourceRewardVideo = ViewBindings.findChildViewById(rootView, id);
      if (llUnlockFilterVipResourceRewardVideo == null) {
        break missingId;
      }

      id = R.id.ll_unlock_filter_vip_resource_upgrade_vip;
      LinearLayout llUnlockFilterVipResourceUpgradeVip = ViewBindings.findChildViewById(rootView, id);
      if (llUnlockFilterVipResourceUpgradeVip == null) {
        break missingId;
      }

      id = R.id.tv_commend_price;
      TextView tvCommendPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCommendPrice == null) {
        break missingId;
      }

      id = R.id.tv_unlock_filter_vip_resource_info;
      AppCompatTextView tvUnlockFilterVipResourceInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockFilterVipResourceInfo == null) {
        break missingId;
      }

      id = R.id.tv_unlock_filter_vip_resource_title;
      AppCompatTextView tvUnlockFilterVipResourceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockFilterVipResourceTitle == null) {
        break missingId;
      }

      id = R.id.view_update_premium_container;
      LinearLayout viewUpdatePremiumContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewUpdatePremiumContainer == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views.
      return new DialogFragmentUnlockFilterVipResourceBinding((LinearLayout) rootView,
          ivDialogClose, ivUnlockFilterVipResourceHeader, llUnlockFilterVipResourceRewardVideo,
          llUnlockFilterVipResourceUpgradeVip, tvCommendPrice, tvUnlockFilterVipResourceInfo,
          tvUnlockFilterVipResourceTitle, viewUpdatePremiumContainer);
    }
    // getResourceName turns the numeric id into its package:type/entry form, such as
    // ...:id/tv_commend_price, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
