/*
 * Binds the notification_function_btn_style_expand layout: inflate builds the tree and bind fills
 * the public final fields. bind searches for seven required children in a fixed order, stopping at
 * the first that is absent. It then throws a NullPointerException that names that ID by resource
 * name. The root is not searched for; it is cast to RelativeLayout and stored both as rootView and
 * as layoutNotificationExpandRoot.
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

public final class NotificationFunctionBtnStyleExpandBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object as layoutNotificationExpandRoot.
   */
  private final RelativeLayout rootView;

  public final FrameLayout flExpandActionContainer;

  public final ImageView ivAnimBg;

  public final ImageView ivExpandIcon;

  public final LinearLayout layoutExpandContainer;

  public final RelativeLayout layoutNotificationExpandRoot;

  public final TextView tvExpandSubtitle;

  public final TextView tvExpandTitle;

  public final TextView tvView;

  private NotificationFunctionBtnStyleExpandBinding(RelativeLayout rootView,
      FrameLayout flExpandActionContainer, ImageView ivAnimBg, ImageView ivExpandIcon,
      LinearLayout layoutExpandContainer, RelativeLayout layoutNotificationExpandRoot,
      TextView tvExpandSubtitle, TextView tvExpandTitle, TextView tvView) {
    this.rootView = rootView;
    this.flExpandActionContainer = flExpandActionContainer;
    this.ivAnimBg = ivAnimBg;
    this.ivExpandIcon = ivExpandIcon;
    this.layoutExpandContainer = layoutExpandContainer;
    this.layoutNotificationExpandRoot = layoutNotificationExpandRoot;
    this.tvExpandSubtitle = tvExpandSubtitle;
    this.tvExpandTitle = tvExpandTitle;
    this.tvView = tvView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static NotificationFunctionBtnStyleExpandBinding inflate(LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root's layout params from the XML are not
    // applied to any container.
    return inflate(inflater, null, false);
  }

  public static NotificationFunctionBtnStyleExpandBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so that the returned View is this layout's root, which bind
    // needs; the parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.notification_function_btn_style_expand, parent, false);
    // When this is true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NotificationFunctionBtnStyleExpandBinding bind(View rootView) {
    int id;
    // Leaving this block by break skips the return, and id still holds the last ID tried, which is
    // the missing one.
    missingId: {
      id = R.id.fl_expand_action_container;
      FrameLayout flExpandActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (flExpandActionContainer == null) {
        break missingId;
      }

      id = R.id.iv_anim_bg;
      ImageView ivAnimBg = ViewBindings.findChildViewById(rootView, id);
      if (ivAnimBg == null) {
        break missingId;
      }

      id = R.id.iv_expand_icon;
      ImageView ivExpandIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivExpandIcon == null) {
        break missingId;
      }

      id = R.id.layout_expand_container;
      LinearLayout layoutExpandContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutExpandContainer == null) {
        break missingId;
      }

      // A ClassCastException is raised here if the layout root is not a RelativeLayout; no lookup
      // is made for it.
      RelativeLayout layoutNotificationExpandRoot = (RelativeLayout) rootView;

      // Subtitle is searched before title, so if both tv_expand_subtitle and tv_view are absent,
      // the message names tv_expand_subtitle.
      id = R.id.tv_expand_subtitle;
      TextView tvExpandSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExpandSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_expand_title;
      TextView tvExpandTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExpandTitle == null) {
        break missingId;
      }

      id = R.id.tv_view;
      TextView tvView = ViewBindings.findChildViewById(rootView, id);
      if (tvView == null) {
        break missingId;
      }

      return new NotificationFunctionBtnStyleExpandBinding((RelativeLayout) rootView,
          flExpandActionContainer, ivAnimBg, ivExpandIcon, layoutExpandContainer,
          layoutNotificationExpandRoot, tvExpandSubtitle, tvExpandTitle, tvView);
    }
    // getResourceName gives the package-qualified name, for example ending in id/tv_expand_title,
    // which is more useful in the message than the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
