/*
 * Wraps the activity_developer_basic layout, exposing its LinearLayout root and five required
 * views, two of them ThinkList widgets from the common UI library. The inflate overloads inflate
 * the layout and call bind, which resolves each id in order and throws naming the first one
 * missing.
 */
package com.galmerix.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmerix.editor.R;
import com.welvelix.common.ui.thinklist.ThinkList;

public final class ActivityDeveloperBasicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSettingsBack;

  @NonNull
  public final LinearLayout llSettingBasicOther;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final ThinkList tlvBasic;

  @NonNull
  public final ThinkList tlvBasicOther;

  /**
   * Private so that instances come only from bind once all five lookups have succeeded.
   */
  private ActivityDeveloperBasicBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSettingsBack, @NonNull LinearLayout llSettingBasicOther,
      @NonNull RelativeLayout title, @NonNull ThinkList tlvBasic,
      @NonNull ThinkList tlvBasicOther) {
    this.rootView = rootView;
    this.ivSettingsBack = ivSettingsBack;
    this.llSettingBasicOther = llSettingBasicOther;
    this.title = title;
    this.tlvBasic = tlvBasic;
    this.tlvBasicOther = tlvBasicOther;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with a null parent and no attach; the root stays detached.
   */
  @NonNull
  public static ActivityDeveloperBasicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeveloperBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attaching happens through addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_developer_basic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout for the cast in the return to succeed.
   */
  @NonNull
  public static ActivityDeveloperBasicBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.iv_settings_back;
      ImageView ivSettingsBack = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingsBack == null) {
        break missingId;
      }

      id = R.id.ll_setting_basic_other;
      LinearLayout llSettingBasicOther = ViewBindings.findChildViewById(rootView, id);
      if (llSettingBasicOther == null) {
        break missingId;
      }

      // The id is title, but the view found must be a RelativeLayout; another class under this id
      // throws ClassCastException at this assignment.
      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tlv_basic;
      // Both ThinkList ids must resolve to that library type; a missing tlv_basic stops the search
      // before tlv_basic_other is tried.
      ThinkList tlvBasic = ViewBindings.findChildViewById(rootView, id);
      if (tlvBasic == null) {
        break missingId;
      }

      id = R.id.tlv_basic_other;
      ThinkList tlvBasicOther = ViewBindings.findChildViewById(rootView, id);
      if (tlvBasicOther == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null.
      return new ActivityDeveloperBasicBinding((LinearLayout) rootView, ivSettingsBack,
          llSettingBasicOther, title, tlvBasic, tlvBasicOther);
    }
    // id holds the value of the failed lookup, which getResourceName turns into a full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
