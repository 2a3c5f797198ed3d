/*
 * Binds the notification_function_color_style_small layout to typed fields. Inflation yields the
 * root, and bind then looks up six required children in a set order. bind casts the root to
 * RelativeLayout for rootView and layoutNotificationSmallRoot, and constructs the binding only
 * when nothing is missing. Otherwise it throws a NullPointerException naming the first absent ID.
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

public final class NotificationFunctionColorStyleSmallBinding implements ViewBinding {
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

  private NotificationFunctionColorStyleSmallBinding(RelativeLayout rootView,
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

  public static NotificationFunctionColorStyleSmallBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NotificationFunctionColorStyleSmallBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that the returned View is this layout's root, which bind must
    // receive; attaching is done by hand below.
    View root = inflater.inflate(R.layout.notification_function_color_style_small, parent, false);
    // When true, parent cannot be null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NotificationFunctionColorStyleSmallBinding bind(View rootView) {
    int id;
    // id is reassigned before every lookup, so a break leaves it naming the missing view for the
    // code after the block.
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

      // The root is cast here; a root of any type other than RelativeLayout throws
      // ClassCastException.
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

      // Checked last, so tv_view is reported only when the five earlier children were all found.
      id = R.id.tv_view;
      TextView tvView = ViewBindings.findChildViewById(rootView, id);
      if (tvView == null) {
        break missingId;
      }

      return new NotificationFunctionColorStyleSmallBinding((RelativeLayout) rootView,
          flSmallActionContainer, ivAnimBg, ivSmallIcon, layoutNotificationSmallRoot,
          layoutSmallContainer, tvSmallMessage, tvView);
    }
    // Example: a missing iv_small_icon gives a message ending with its full resource name in
    // package:id/iv_small_icon form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
