/*
 * Binds the activity_privacy_policy layout: a LinearLayout root with four required children, among
 * them a swipe-to-refresh container and a web view. inflate builds the tree and defers to bind,
 * which looks up each child by id and fails with a NullPointerException naming the first one
 * absent.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.common.ui.view.ThWebView;

public final class ActivityPrivacyPolicyBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout, so only a tree with that root type can be bound.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView privacyPolicyIvBack;

  @NonNull
  public final RelativeLayout privacyPolicyRlTopBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ThWebView wvMain;

  private ActivityPrivacyPolicyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView privacyPolicyIvBack, @NonNull RelativeLayout privacyPolicyRlTopBar,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull ThWebView wvMain) {
    this.rootView = rootView;
    this.privacyPolicyIvBack = privacyPolicyIvBack;
    this.privacyPolicyRlTopBar = privacyPolicyRlTopBar;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.wvMain = wvMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the layout are not applied until the caller
    // attaches it somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, as addView is called on it directly;
   * with false, the parent only supplies layout params.
   */
  @NonNull
  public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // On a break, id keeps the last id tried. For example, if swipe_refresh_layout is absent,
    // wv_main is never looked up and the message names swipe_refresh_layout.
    missingId: {
      id = R.id.privacy_policy_iv_back;
      ImageView privacyPolicyIvBack = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyIvBack == null) {
        break missingId;
      }

      id = R.id.privacy_policy_rl_top_bar;
      RelativeLayout privacyPolicyRlTopBar = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyRlTopBar == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.wv_main;
      ThWebView wvMain = ViewBindings.findChildViewById(rootView, id);
      if (wvMain == null) {
        break missingId;
      }

      // Only reached after all four lookups returned non-null.
      return new ActivityPrivacyPolicyBinding((LinearLayout) rootView, privacyPolicyIvBack,
          privacyPolicyRlTopBar, swipeRefreshLayout, wvMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never holds a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
