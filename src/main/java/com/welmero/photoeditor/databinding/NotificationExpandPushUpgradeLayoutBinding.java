/*
 * Gives typed access to the notification_expand_push_upgrade_layout layout, a RelativeLayout root
 * with eight required children: four ImageViews, a LinearLayout, a nested RelativeLayout and two
 * TextViews. The inflate overloads create the tree and pass its root to bind, and bind can also be
 * handed a root inflated elsewhere. bind resolves the eight ids one after another and builds the
 * binding only when every one is found. On the first missing id it stops and throws with that id's
 * resource name, so callers get either a complete set of views or an exception, never a partial
 * binding.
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

public final class NotificationExpandPushUpgradeLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivBannerBackground;

  @NonNull
  public final ImageView ivDirector;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llCustomer;

  @NonNull
  public final RelativeLayout rlHighLayout;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private NotificationExpandPushUpgradeLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBackground, @NonNull ImageView ivBannerBackground,
      @NonNull ImageView ivDirector, @NonNull ImageView ivLogo, @NonNull LinearLayout llCustomer,
      @NonNull RelativeLayout rlHighLayout, @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivBannerBackground = ivBannerBackground;
    this.ivDirector = ivDirector;
    this.ivLogo = ivLogo;
    this.llCustomer = llCustomer;
    this.rlHighLayout = rlHighLayout;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationExpandPushUpgradeLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, which leaves the inflated root without layout
    // params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationExpandPushUpgradeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout's own root, which bind
    // needs to cast and search; with true the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.notification_expand_push_upgrade_layout, parent, false);
    // When attachToParent is true the parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationExpandPushUpgradeLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The checks run top to bottom in the order of the fields: iv_background,
    // iv_banner_background, iv_director, iv_logo, ll_customer, rl_high_layout, tv_content,
    // tv_title. A break keeps id at the failing entry. For example, if only iv_logo and tv_title
    // are absent, the fourth check breaks first, the three views already found are dropped, and
    // the message names iv_logo; tv_title is never reached.
    missingId: {
      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_banner_background;
      ImageView ivBannerBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerBackground == null) {
        break missingId;
      }

      id = R.id.iv_director;
      ImageView ivDirector = ViewBindings.findChildViewById(rootView, id);
      if (ivDirector == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ll_customer;
      LinearLayout llCustomer = ViewBindings.findChildViewById(rootView, id);
      if (llCustomer == null) {
        break missingId;
      }

      id = R.id.rl_high_layout;
      RelativeLayout rlHighLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlHighLayout == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a RelativeLayout; a different root type
      // ends in ClassCastException instead of the missing-view error.
      return new NotificationExpandPushUpgradeLayoutBinding((RelativeLayout) rootView, ivBackground,
          ivBannerBackground, ivDirector, ivLogo, llCustomer, rlHighLayout, tvContent, tvTitle);
    }
    // Only a break leads here; getResourceName maps the stored numeric id back to its full name,
    // and the error is raised as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
