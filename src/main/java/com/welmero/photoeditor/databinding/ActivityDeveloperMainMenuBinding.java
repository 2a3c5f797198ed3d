/*
 * View binding for the developer main menu layout: it inflates or wraps the view tree and exposes
 * ten required child views, six LinearLayout sections, two ThinkList views, a back ImageView and a
 * title RelativeLayout, beside the ConstraintLayout root. Both inflate overloads hand the new root
 * to bind, which finds each child by id in a fixed order. If any lookup fails, bind stops there
 * and throws a NullPointerException carrying that view's resource name. The resulting object
 * simply holds these view references and has no state of its own beyond them.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.common.ui.thinklist.ThinkList;

public final class ActivityDeveloperMainMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSettingsBack;

  @NonNull
  public final LinearLayout llSettingBasic;

  @NonNull
  public final LinearLayout llSettingMiscInfo;

  @NonNull
  public final LinearLayout llSettingOnline;

  @NonNull
  public final LinearLayout llSettingPro;

  @NonNull
  public final LinearLayout llSettingPushSettings;

  @NonNull
  public final LinearLayout llShutdownDeveloper;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final ThinkList tlvAdsOptions;

  @NonNull
  public final ThinkList tlvShutdown;

  private ActivityDeveloperMainMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSettingsBack, @NonNull LinearLayout llSettingBasic,
      @NonNull LinearLayout llSettingMiscInfo, @NonNull LinearLayout llSettingOnline,
      @NonNull LinearLayout llSettingPro, @NonNull LinearLayout llSettingPushSettings,
      @NonNull LinearLayout llShutdownDeveloper, @NonNull RelativeLayout title,
      @NonNull ThinkList tlvAdsOptions, @NonNull ThinkList tlvShutdown) {
    this.rootView = rootView;
    this.ivSettingsBack = ivSettingsBack;
    this.llSettingBasic = llSettingBasic;
    this.llSettingMiscInfo = llSettingMiscInfo;
    this.llSettingOnline = llSettingOnline;
    this.llSettingPro = llSettingPro;
    this.llSettingPushSettings = llSettingPushSettings;
    this.llShutdownDeveloper = llShutdownDeveloper;
    this.title = title;
    this.tlvAdsOptions = tlvAdsOptions;
    this.tlvShutdown = tlvShutdown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeveloperMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the caller is responsible for placing the returned
    // root in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeveloperMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView lets the parent supply layout params while
    // keeping inflate's return value the new root rather than the parent.
    View root = inflater.inflate(R.layout.activity_developer_main_menu, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeveloperMainMenuBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that is reported.
    int id;
    // Labeled block: each of the ten lookups runs in order and the first null result breaks out to
    // the error path after the block, skipping the remaining lookups.
    missingId: {
      id = R.id.iv_settings_back;
      ImageView ivSettingsBack = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingsBack == null) {
        break missingId;
      }

      id = R.id.ll_setting_basic;
      LinearLayout llSettingBasic = ViewBindings.findChildViewById(rootView, id);
      if (llSettingBasic == null) {
        break missingId;
      }

      id = R.id.ll_setting_misc_info;
      LinearLayout llSettingMiscInfo = ViewBindings.findChildViewById(rootView, id);
      if (llSettingMiscInfo == null) {
        break missingId;
      }

      id = R.id.ll_setting_online;
      LinearLayout llSettingOnline = ViewBindings.findChildViewById(rootView, id);
      if (llSettingOnline == null) {
        break missingId;
      }

      id = R.id.ll_setting_pro;
      LinearLayout llSettingPro = ViewBindings.findChildViewById(rootView, id);
      if (llSettingPro == null) {
        break missingId;
      }

      id = R.id.ll_setting_push_settings;
      LinearLayout llSettingPushSettings = ViewBindings.findChildViewById(rootView, id);
      if (llSettingPushSettings == null) {
        break missingId;
      }

      id = R.id.ll_shutdown_developer;
      LinearLayout llShutdownDeveloper = ViewBindings.findChildViewById(rootView, id);
      if (llShutdownDeveloper == null) {
        break missingId;
      }

      // R.id.title is a shared id name, but findChildViewById searches only within rootView, so
      // another layout's title cannot match here.
      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The two ThinkList lookups come last, so a layout missing both reports tlv_ads_options, the
      // first one checked.
      id = R.id.tlv_ads_options;
      ThinkList tlvAdsOptions = ViewBindings.findChildViewById(rootView, id);
      if (tlvAdsOptions == null) {
        break missingId;
      }

      id = R.id.tlv_shutdown;
      ThinkList tlvShutdown = ViewBindings.findChildViewById(rootView, id);
      if (tlvShutdown == null) {
        break missingId;
      }

      // Reached only when every view was found; rootView must itself be a ConstraintLayout, or
      // this cast throws ClassCastException.
      return new ActivityDeveloperMainMenuBinding((ConstraintLayout) rootView, ivSettingsBack,
          llSettingBasic, llSettingMiscInfo, llSettingOnline, llSettingPro, llSettingPushSettings,
          llShutdownDeveloper, title, tlvAdsOptions, tlvShutdown);
    }
    // getResourceName converts the failing numeric id into its resource name so the exception
    // message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
