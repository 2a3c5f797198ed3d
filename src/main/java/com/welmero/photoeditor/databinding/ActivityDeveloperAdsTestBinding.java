/*
 * View binding for the developer ads test screen: it inflates or wraps the layout and exposes
 * seven required child views, among them two FrameLayout ad containers and a ThinkList, beside the
 * LinearLayout root. The inflate overloads both finish in bind, which resolves every child by id
 * in a fixed order and throws a NullPointerException naming the first missing one. Once built, the
 * binding only holds references and does no further work.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.common.ui.thinklist.ThinkList;

/**
 * All fields are final and set once in the private constructor; the only way to obtain an instance
 * is inflate or bind.
 */
public final class ActivityDeveloperAdsTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSettingsBack;

  @NonNull
  public final LinearLayout llSettingAds;

  @NonNull
  public final FrameLayout testBannerAdContainer;

  @NonNull
  public final FrameLayout testNativeAdContainer;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final ThinkList tlvAds;

  @NonNull
  public final TextView tvTitle;

  private ActivityDeveloperAdsTestBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSettingsBack, @NonNull LinearLayout llSettingAds,
      @NonNull FrameLayout testBannerAdContainer, @NonNull FrameLayout testNativeAdContainer,
      @NonNull RelativeLayout title, @NonNull ThinkList tlvAds, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivSettingsBack = ivSettingsBack;
    this.llSettingAds = llSettingAds;
    this.testBannerAdContainer = testBannerAdContainer;
    this.testNativeAdContainer = testNativeAdContainer;
    this.title = title;
    this.tlvAds = tlvAds;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeveloperAdsTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeveloperAdsTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here because attaching, when asked for, is done by addView
    // below.
    View root = inflater.inflate(R.layout.activity_developer_ads_test, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeveloperAdsTestBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that is reported.
    int id;
    // Lookups stop at the first child that is absent; for example, if test_native_ad_container is
    // missing, title, tlv_ads and tv_title are never searched for.
    missingId: {
      id = R.id.iv_settings_back;
      ImageView ivSettingsBack = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingsBack == null) {
        break missingId;
      }

      id = R.id.ll_setting_ads;
      LinearLayout llSettingAds = ViewBindings.findChildViewById(rootView, id);
      if (llSettingAds == null) {
        break missingId;
      }

      id = R.id.test_banner_ad_container;
      FrameLayout testBannerAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (testBannerAdContainer == null) {
        break missingId;
      }

      id = R.id.test_native_ad_container;
      FrameLayout testNativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (testNativeAdContainer == null) {
        break missingId;
      }

      // title is a plain R.id name shared with other layouts; it resolves here only among
      // rootView's descendants.
      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tlv_ads;
      ThinkList tlvAds = ViewBindings.findChildViewById(rootView, id);
      if (tlvAds == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached when all seven lookups succeeded; the cast requires the layout's root to be a
      // LinearLayout.
      return new ActivityDeveloperAdsTestBinding((LinearLayout) rootView, ivSettingsBack,
          llSettingAds, testBannerAdContainer, testNativeAdContainer, title, tlvAds, tvTitle);
    }
    // Builds the message from the resource name of the id that failed, so it names the view rather
    // than printing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
