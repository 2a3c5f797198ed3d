/*
 * Wraps the notification_discount_small layout in a binding whose final fields point at its views.
 * The inflate overloads build the view tree and hand its root to bind. bind checks five required
 * children one after another, uses the root itself as layoutNotificationSmallRoot, and either
 * builds the binding or throws on the first child it cannot find.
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

public final class NotificationDiscountSmallBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same instance as layoutNotificationSmallRoot.
   */
  private final RelativeLayout rootView;

  public final FrameLayout flSmallActionContainer;

  public final ImageView ivAnimBg;

  public final ImageView ivSmallIcon;

  public final RelativeLayout layoutNotificationSmallRoot;

  public final LinearLayout layoutSmallContainer;

  public final TextView tvSmallMessage;

  private NotificationDiscountSmallBinding(RelativeLayout rootView,
      FrameLayout flSmallActionContainer, ImageView ivAnimBg, ImageView ivSmallIcon,
      RelativeLayout layoutNotificationSmallRoot, LinearLayout layoutSmallContainer,
      TextView tvSmallMessage) {
    this.rootView = rootView;
    this.flSmallActionContainer = flSmallActionContainer;
    this.ivAnimBg = ivAnimBg;
    this.ivSmallIcon = ivSmallIcon;
    this.layoutNotificationSmallRoot = layoutNotificationSmallRoot;
    this.layoutSmallContainer = layoutSmallContainer;
    this.tvSmallMessage = tvSmallMessage;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static NotificationDiscountSmallBinding inflate(LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  public static NotificationDiscountSmallBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation so that bind receives the inflated root
    // and not the parent; passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.notification_discount_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NotificationDiscountSmallBinding bind(View rootView) {
    int id;
    // Lookups run in field order, and id is overwritten before each one, so when a break leaves
    // this block id names the view that was not found.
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

      // Cast, not searched for, so the top element of the layout must be a RelativeLayout or a
      // ClassCastException is thrown.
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

      return new NotificationDiscountSmallBinding((RelativeLayout) rootView,
          flSmallActionContainer, ivAnimBg, ivSmallIcon, layoutNotificationSmallRoot,
          layoutSmallContainer, tvSmallMessage);
    }
    // Example: a tree with every child except tv_small_message yields a message naming
    // id/tv_small_message, since every earlier lookup succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
