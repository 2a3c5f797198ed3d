/*
 * Binds the notification_json_small_layout tree: a RelativeLayout root with three images, a
 * LinearLayout and three text views. inflate creates the tree and hands it to bind. bind looks up
 * all seven children in a fixed order and builds the binding only when each one is found;
 * otherwise it throws an exception that names the missing id.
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

/**
 * Holds the views as final public fields, so callers read them directly and the references cannot
 * be replaced after construction.
 */
public final class NotificationJsonSmallLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAnimBg;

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

  private NotificationJsonSmallLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAnimBg, @NonNull ImageView ivBannerBackground,
      @NonNull ImageView ivPushType, @NonNull LinearLayout llSmallPushLayout,
      @NonNull TextView tvContent, @NonNull TextView tvTitle, @NonNull TextView tvView) {
    this.rootView = rootView;
    this.ivAnimBg = ivAnimBg;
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
  public static NotificationJsonSmallLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationJsonSmallLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params; attaching is done below, so the returned binding
    // always wraps the inflated root.
    View root = inflater.inflate(R.layout.notification_json_small_layout, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationJsonSmallLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in field order, so when several views are missing the exception names the first
    // one, e.g. iv_anim_bg before tv_title.
    missingId: {
      id = R.id.iv_anim_bg;
      ImageView ivAnimBg = ViewBindings.findChildViewById(rootView, id);
      if (ivAnimBg == null) {
        break missingId;
      }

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
      // tv_view is the last lookup; control reaches the constructor only after it succeeds, with
      // all seven views non-null.
      TextView tvView = ViewBindings.findChildViewById(rootView, id);
      if (tvView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout, else ClassCastException.
      return new NotificationJsonSmallLayoutBinding((RelativeLayout) rootView, ivAnimBg,
          ivBannerBackground, ivPushType, llSmallPushLayout, tvContent, tvTitle, tvView);
    }
    // id still holds the value of the failed lookup; getResourceName turns it into the full
    // resource name, such as one ending in id/tv_content, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
