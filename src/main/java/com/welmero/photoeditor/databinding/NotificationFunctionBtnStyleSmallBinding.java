/*
 * Binds the notification_function_btn_style_small layout to typed fields. The inflate overloads
 * produce the root view and pass it to bind. bind looks up six required children by ID in a set
 * order, takes the root itself as a RelativeLayout, and constructs the binding only when every
 * lookup succeeds. Otherwise it throws, naming the first missing ID.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class NotificationFunctionBtnStyleSmallBinding implements ViewBinding {
  /**
   * The same instance as layoutNotificationSmallRoot; getRoot returns it.
   */
  private final RelativeLayout rootView;

  public final FrameLayout flSmallActionContainer;

  public final ImageView ivAnimBg;

  public final ImageView ivSmallIcon;

  public final RelativeLayout layoutNotificationSmallRoot;

  public final LinearLayout layoutSmallContainer;

  public final TextView tvSmallMessage;

  public final TextView tvView;

  private NotificationFunctionBtnStyleSmallBinding(RelativeLayout rootView,
      FrameLayout flSmallActionContainer, ImageView ivAnimBg, ImageView ivSmallIcon,
      RelativeLayout layoutNotificationSmallRoot, LinearLayout layoutSmallContainer,
      TextView tvSmallMessage, TextView tvView) {
    this.rootView = rootView;
    this.flSmallActionContainer = flSmallActionContainer;
    this.ivAnimBg = ivAnimBg;
    this.ivSmallIcon = ivSmallIcon;
    this.layoutNotificationSmallRoot = layoutNotificationSmallRoot;
    this.layoutSmallContainer = layoutSmallContainer;
    this.tvSmallMessage = tvSmallMessage;
    this.tvView = tvView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static NotificationFunctionBtnStyleSmallBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NotificationFunctionBtnStyleSmallBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is deferred to the next lines so that
    // bind gets the inflated root, not the parent.
    View root = inflater.inflate(R.layout.notification_function_btn_style_small, parent, false);
    // Requires a non-null parent when true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NotificationFunctionBtnStyleSmallBinding bind(View rootView) {
    int id;
    // Every failed check breaks here with id left at the ID just searched; only a full run reaches
    // the constructor call.
    missingId: {
      id = R.id.fl_small_action_container;
      FrameLayout flSmallActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (flSmallActionContainer == null) {
        break missingId;
      }

      id = R.id.iv_anim_bg;
      ImageView ivAnimBg = ViewBindings.findChildViewById(rootView, id);
      if (ivAnimBg == null) {
        break missingId;
      }

      id = R.id.iv_small_icon;
      ImageView ivSmallIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallIcon == null) {
        break missingId;
      }

      // Taken by cast, so a layout with a different root type fails with ClassCastException before
      // the later lookups run.
      RelativeLayout layoutNotificationSmallRoot = (RelativeLayout) rootView;

      id = R.id.layout_small_container;
      LinearLayout layoutSmallContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutSmallContainer == null) {
        break missingId;
      }

      id = R.id.tv_small_message;
      TextView tvSmallMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSmallMessage == null) {
        break missingId;
      }

      // tv_view is checked last, so it is reported only when all five earlier children were found.
      id = R.id.tv_view;
      TextView tvView = ViewBindings.findChildViewById(rootView, id);
      if (tvView == null) {
        break missingId;
      }

      return new NotificationFunctionBtnStyleSmallBinding((RelativeLayout) rootView,
          flSmallActionContainer, ivAnimBg, ivSmallIcon, layoutNotificationSmallRoot,
          layoutSmallContainer, tvSmallMessage, tvView);
    }
    // Example: if layout_small_container is absent, the message ends with its full resource name
    // in package:id/layout_small_container form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
