/*
 * Binds the views of the dialog_fragment_reward_use_unlock layout to typed fields, so callers
 * reach them without repeated lookups. The two inflate methods load the layout and hand its root
 * to bind. bind looks up each of the seven required child views by ID and either returns a fully
 * populated instance or throws, naming the first ID it could not find. Every public field is final
 * and set once in the private constructor, so an instance can only come from bind, with every view
 * present.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.CircleProgressBar;

public final class DialogFragmentRewardUseUnlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleProgressBar cpbAdLoading;

  @NonNull
  public final ImageView ivUseUnlockClose;

  @NonNull
  public final View lightView;

  @NonNull
  public final RelativeLayout rlRemoveAdsUpgrade;

  @NonNull
  public final RelativeLayout viewAdLoading;

  @NonNull
  public final FrameLayout viewUnlockFreeContainer;

  @NonNull
  public final LinearLayout viewUpdatePremiumContainer;

  private DialogFragmentRewardUseUnlockBinding(@NonNull LinearLayout rootView,
      @NonNull CircleProgressBar cpbAdLoading, @NonNull ImageView ivUseUnlockClose,
      @NonNull View lightView, @NonNull RelativeLayout rlRemoveAdsUpgrade,
      @NonNull RelativeLayout viewAdLoading, @NonNull FrameLayout viewUnlockFreeContainer,
      @NonNull LinearLayout viewUpdatePremiumContainer) {
    this.rootView = rootView;
    this.cpbAdLoading = cpbAdLoading;
    this.ivUseUnlockClose = ivUseUnlockClose;
    this.lightView = lightView;
    this.rlRemoveAdsUpgrade = rlRemoveAdsUpgrade;
    this.viewAdLoading = viewAdLoading;
    this.viewUnlockFreeContainer = viewUnlockFreeContainer;
    this.viewUpdatePremiumContainer = viewUpdatePremiumContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentRewardUseUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentRewardUseUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when the caller asked to, so the parent only
    // supplies layout parameters here. Attaching is done explicitly on the next line, which needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_fragment_reward_use_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentRewardUseUnlockBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to the shared throw below. id always holds
    // the ID of the lookup in progress, so after a break it names the missing view. For example,
    // if cpb_ad_loading and iv_use_unlock_close are found but light_view is not, the block exits
    // with id set to R.id.light_view and the message names that resource.
    missingId: {
      id = R.id.cpb_ad_loading;
      CircleProgressBar cpbAdLoading = ViewBindings.findChildViewById(rootView, id);
      if (cpbAdLoading == null) {
        break missingId;
      }

      id = R.id.iv_use_unlock_close;
      ImageView ivUseUnlockClose = ViewBindings.findChildViewById(rootView, id);
      if (ivUseUnlockClose == null) {
        break missingId;
      }

      id = R.id.light_view;
      View lightView = ViewBindings.findChildViewById(rootView, id);
      if (lightView == null) {
        break missingId;
      }

      id = R.id.rl_remove_ads_upgrade;
      RelativeLayout rlRemoveAdsUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (rlRemoveAdsUpgrade == null) {
        break missingId;
      }

      id = R.id.view_ad_loading;
      RelativeLayout viewAdLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewAdLoading == null) {
        break missingId;
      }

      id = R.id.view_unlock_free_container;
      FrameLayout viewUnlockFreeContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewUnlockFreeContainer == null) {
        break missingId;
      }

      id = R.id.view_update_premium_container;
      LinearLayout viewUpdatePremiumContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewUpdatePremiumContainer == null) {
        break missingId;
      }

      return new DialogFragmentRewardUseUnlockBinding((LinearLayout) rootView, cpbAdLoading,
          ivUseUnlockClose, lightView, rlRemoveAdsUpgrade, viewAdLoading, viewUnlockFreeContainer,
          viewUpdatePremiumContainer);
    }
    // getResourceName turns the numeric ID into its full resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
