/*
 * Inflates R.layout.activity_misc_info_debug and resolves four required child views, one of them a
 * ThinkList, into final public fields. Each inflate path ends in bind, which returns a complete
 * instance or throws an exception naming the first view it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.common.ui.thinklist.ThinkList;

public final class ActivityMiscInfoDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSettingsBack;

  @NonNull
  public final RelativeLayout title;

  /**
   * bind assigns the looked-up view straight to this type, so if the view with tlv_infos is not a
   * ThinkList the lookup fails with ClassCastException.
   */
  @NonNull
  public final ThinkList tlvInfos;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after every view has passed its null check.
   */
  private ActivityMiscInfoDebugBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSettingsBack, @NonNull RelativeLayout title,
      @NonNull ThinkList tlvInfos, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivSettingsBack = ivSettingsBack;
    this.title = title;
    this.tlvInfos = tlvInfos;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMiscInfoDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMiscInfoDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_misc_info_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMiscInfoDebugBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    // Checks run in field order. If both title and tv_title were missing, only title would be
    // reported, because the first break ends the block.
    missingId: {
      id = R.id.iv_settings_back;
      ImageView ivSettingsBack = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingsBack == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tlv_infos;
      ThinkList tlvInfos = ViewBindings.findChildViewById(rootView, id);
      if (tlvInfos == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Requires the inflated root to be a LinearLayout, or the cast throws ClassCastException.
      return new ActivityMiscInfoDebugBinding((LinearLayout) rootView, ivSettingsBack, title,
          tlvInfos, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
