/*
 * Gives typed access to the notification_small_push_upgrade_layout layout: a RelativeLayout root
 * with two ImageViews, a LinearLayout and three TextViews beneath it. The inflate overloads create
 * the tree and pass its root to bind, and a root inflated elsewhere can go straight to bind. bind
 * checks the six ids in a fixed order and builds the binding only when all are present. It throws
 * as soon as one is missing, naming that id, so a returned binding always has every view set.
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

public final class NotificationSmallPushUpgradeLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBannerBackground;

  @NonNull
  public final ImageView ivPushType;

  @NonNull
  public final LinearLayout llSmallPushLayout;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvView;

  private NotificationSmallPushUpgradeLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBannerBackground, @NonNull ImageView ivPushType,
      @NonNull LinearLayout llSmallPushLayout, @NonNull TextView tvContent,
      @NonNull TextView tvTitle, @NonNull TextView tvView) {
    this.rootView = rootView;
    this.ivBannerBackground = ivBannerBackground;
    this.ivPushType = ivPushType;
    this.llSmallPushLayout = llSmallPushLayout;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.tvView = tvView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationSmallPushUpgradeLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root is inflated on its own without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationSmallPushUpgradeLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's root rather than the parent, which
    // is the view bind must receive; attaching happens separately below.
    View root = inflater.inflate(R.layout.notification_small_push_upgrade_layout, parent, false);
    // Calling with attachToParent true and a null parent fails at addView, so a parent is required
    // in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationSmallPushUpgradeLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The order is iv_banner_background, iv_push_type, ll_small_push_layout, tv_content, tv_title,
    // tv_view, and id always holds the current entry. For example, if tv_content and tv_view are
    // both missing, the break happens at the fourth check, the three views found so far are
    // dropped and the message names tv_content.
    missingId: {
      id = R.id.iv_banner_background;
      ImageView ivBannerBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerBackground == null) {
        break missingId;
      }

      id = R.id.iv_push_type;
      ImageView ivPushType = ViewBindings.findChildViewById(rootView, id);
      if (ivPushType == null) {
        break missingId;
      }

      id = R.id.ll_small_push_layout;
      LinearLayout llSmallPushLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSmallPushLayout == null) {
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

      id = R.id.tv_view;
      TextView tvView = ViewBindings.findChildViewById(rootView, id);
      if (tvView == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root is cast to RelativeLayout, which
      // throws if the layout's top element has another type.
      return new NotificationSmallPushUpgradeLayoutBinding((RelativeLayout) rootView,
          ivBannerBackground, ivPushType, llSmallPushLayout, tvContent, tvTitle, tvView);
    }
    // getResourceName turns the first missing id into its full resource name, and the failure is
    // raised as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
