/*
 * Wraps the notification_function_color_style_expand layout in a binding whose public final fields
 * point at its views. Both inflate overloads end in bind, which checks seven required children by
 * ID in a fixed order. It casts the root to RelativeLayout for rootView and
 * layoutNotificationExpandRoot, so both fields hold one object. The first missing child stops the
 * lookups and is reported in a NullPointerException.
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

public final class NotificationFunctionColorStyleExpandBinding implements ViewBinding {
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

  private NotificationFunctionColorStyleExpandBinding(RelativeLayout rootView,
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

  public static NotificationFunctionColorStyleExpandBinding inflate(LayoutInflater inflater) {
    // Passes a null parent, so the root is created detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  public static NotificationFunctionColorStyleExpandBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflate call never attaches, so it returns the layout root that bind expects; a supplied
    // parent still provides layout params.
    View root = inflater.inflate(R.layout.notification_function_color_style_expand, parent, false);
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NotificationFunctionColorStyleExpandBinding bind(View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id holding
    // the ID that was not found.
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

      // Cast rather than searched for; a root that is not a RelativeLayout throws
      // ClassCastException.
      RelativeLayout layoutNotificationExpandRoot = (RelativeLayout) rootView;

      // The order of these checks decides the report: with tv_expand_title and tv_view both
      // absent, only tv_expand_title is named.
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

      return new NotificationFunctionColorStyleExpandBinding((RelativeLayout) rootView,
          flExpandActionContainer, ivAnimBg, ivExpandIcon, layoutExpandContainer,
          layoutNotificationExpandRoot, tvExpandSubtitle, tvExpandTitle, tvView);
    }
    // The resource name, for example one ending in id/iv_expand_icon, replaces the integer ID in
    // the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
