/*
 * Binds the activity_settings layout, rooted at a LinearLayout, to typed fields. inflate inflates
 * the layout and calls bind; bind looks up each id and builds the instance through the private
 * constructor. A missing view ends in a NullPointerException naming its resource.
 * bottom_banner_pro_place_view is handled differently: bind wraps the found view in a
 * ViewEditBannerPlaceholderBinding and stores that nested binding instead of the raw view.
 */
package com.galmerix.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmerix.editor.R;
import com.welmero.photoeditor.databinding.ViewEditBannerPlaceholderBinding;
import com.welvelix.common.ui.thinklist.ThinkList;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adsSettingsBottomCardContainer;

  /**
   * Holds a nested binding rather than a View. Views inside the included placeholder are reached
   * through this object.
   */
  @NonNull
  public final ViewEditBannerPlaceholderBinding bottomBannerProPlaceView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivSettingsBack;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final LinearLayout llNoAds;

  @NonNull
  public final LinearLayout llUnlimited;

  @NonNull
  public final LinearLayout llUnlock;

  @NonNull
  public final ThinkList tlGeneral;

  @NonNull
  public final ThinkList tlOther;

  @NonNull
  public final ThinkList tlSocial;

  @NonNull
  public final TextView tvFreeUsesCount;

  @NonNull
  public final TextView tvUpdateNow;

  @NonNull
  public final LinearLayout viewAdBottomContainer;

  @NonNull
  public final View viewAdsBottomCardPadding;

  @NonNull
  public final ConstraintLayout viewUpdatePremiumContainer;

  /**
   * Private, so instances come only from bind, after every lookup and the nested bind have
   * succeeded.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adsSettingsBottomCardContainer,
      @NonNull ViewEditBannerPlaceholderBinding bottomBannerProPlaceView,
      @NonNull ImageView ivLogo, @NonNull ImageView ivSettingsBack, @NonNull ImageView ivTopBg,
      @NonNull LinearLayout llNoAds, @NonNull LinearLayout llUnlimited,
      @NonNull LinearLayout llUnlock, @NonNull ThinkList tlGeneral, @NonNull ThinkList tlOther,
      @NonNull ThinkList tlSocial, @NonNull TextView tvFreeUsesCount,
      @NonNull TextView tvUpdateNow, @NonNull LinearLayout viewAdBottomContainer,
      @NonNull View viewAdsBottomCardPadding,
      @NonNull ConstraintLayout viewUpdatePremiumContainer) {
    this.rootView = rootView;
    this.adsSettingsBottomCardContainer = adsSettingsBottomCardContainer;
    this.bottomBannerProPlaceView = bottomBannerProPlaceView;
    this.ivLogo = ivLogo;
    this.ivSettingsBack = ivSettingsBack;
    this.ivTopBg = ivTopBg;
    this.llNoAds = llNoAds;
    this.llUnlimited = llUnlimited;
    this.llUnlock = llUnlock;
    this.tlGeneral = tlGeneral;
    this.tlOther = tlOther;
    this.tlSocial = tlSocial;
    this.tvFreeUsesCount = tvFreeUsesCount;
    this.tvUpdateNow = tvUpdateNow;
    this.viewAdBottomContainer = viewAdBottomContainer;
    this.viewAdsBottomCardPadding = viewAdsBottomCardPadding;
    this.viewUpdatePremiumContainer = viewUpdatePremiumContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so the layout root, not the parent, comes back for bind. The
    // parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since the root is added by hand.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The supplied view must be a LinearLayout, or the cast at the end fails with a
   * ClassCastException.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Only the first missing view in this order is reported. For example, if both ll_no_ads and
    // tv_update_now are absent, the block breaks at ll_no_ads and the message names it.
    missingId: {
      id = R.id.ads_settings_bottom_card_container;
      FrameLayout adsSettingsBottomCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsSettingsBottomCardContainer == null) {
        break missingId;
      }

      id = R.id.bottom_banner_pro_place_view;
      // Typed as a plain View because it is handed to the nested binding's bind rather than stored
      // directly.
      View bottomBannerProPlaceView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBannerProPlaceView == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. Any failure inside it comes from that
      // call, not through the missingId path below.
      ViewEditBannerPlaceholderBinding viewEditBannerPlaceholderBinding = ViewEditBannerPlaceholderBinding.bind(bottomBannerProPlaceView);

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_settings_back;
      ImageView ivSettingsBack = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingsBack == null) {
        break missingId;
      }

      id = R.id.iv_top_bg;
      ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.ll_no_ads;
      LinearLayout llNoAds = ViewBindings.findChildViewById(rootView, id);
      if (llNoAds == null) {
        break missingId;
      }

      id = R.id.ll_unlimited;
      LinearLayout llUnlimited = ViewBindings.findChildViewById(rootView, id);
      if (llUnlimited == null) {
        break missingId;
      }

      id = R.id.ll_unlock;
      LinearLayout llUnlock = ViewBindings.findChildViewById(rootView, id);
      if (llUnlock == null) {
        break missingId;
      }

      id = R.id.tl_general;
      ThinkList tlGeneral = ViewBindings.findChildViewById(rootView, id);
      if (tlGeneral == null) {
        break missingId;
      }

      id = R.id.tl_other;
      ThinkList tlOther = ViewBindings.findChildViewById(rootView, id);
      if (tlOther == null) {
        break missingId;
      }

      id = R.id.tl_social;
      ThinkList tlSocial = ViewBindings.findChildViewById(rootView, id);
      if (tlSocial == null) {
        break missingId;
      }

      id = R.id.tv_free_uses_count;
      TextView tvFreeUsesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeUsesCount == null) {
        break missingId;
      }

      id = R.id.tv_update_now;
      TextView tvUpdateNow = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateNow == null) {
        break missingId;
      }

      id = R.id.view_ad_bottom_container;
      LinearLayout viewAdBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewAdBottomContainer == null) {
        break missingId;
      }

      id = R.id.view_ads_bottom_card_padding;
      // Typed as a plain View because any view type with this id satisfies the lookup.
      View viewAdsBottomCardPadding = ViewBindings.findChildViewById(rootView, id);
      if (viewAdsBottomCardPadding == null) {
        break missingId;
      }

      id = R.id.view_update_premium_container;
      ConstraintLayout viewUpdatePremiumContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewUpdatePremiumContainer == null) {
        break missingId;
      }

      // The nested binding, not the raw placeholder view, is passed in its constructor slot.
      return new ActivitySettingsBinding((LinearLayout) rootView, adsSettingsBottomCardContainer,
          viewEditBannerPlaceholderBinding, ivLogo, ivSettingsBack, ivTopBg, llNoAds, llUnlimited,
          llUnlock, tlGeneral, tlOther, tlSocial, tvFreeUsesCount, tvUpdateNow, viewAdBottomContainer,
          viewAdsBottomCardPadding, viewUpdatePremiumContainer);
    }
    // Reached only through a break, so id names the failed lookup; getResourceName makes it
    // readable for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
