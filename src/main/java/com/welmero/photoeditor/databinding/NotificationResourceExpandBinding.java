/*
 * Binds the notification_resource_expand tree, whose LinearLayout root holds an action
 * FrameLayout, two images, an inner LinearLayout and three text views. inflate builds the tree and
 * calls bind, which resolves seven children by id in a fixed order and throws naming the first
 * absent one. The root itself is exposed twice, through getRoot and as
 * layoutNotificationExpandRoot.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class NotificationResourceExpandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flExpandActionContainer;

  @NonNull
  public final ImageView ivAnimBg;

  @NonNull
  public final ImageView ivExpandIcon;

  @NonNull
  public final LinearLayout layoutExpandContainer;

  /**
   * Same object as rootView; it is not looked up by id, so it can never be the missing view.
   */
  @NonNull
  public final LinearLayout layoutNotificationExpandRoot;

  @NonNull
  public final TextView tvExpandContent;

  @NonNull
  public final TextView tvExpandTitle;

  @NonNull
  public final TextView tvView;

  private NotificationResourceExpandBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flExpandActionContainer, @NonNull ImageView ivAnimBg,
      @NonNull ImageView ivExpandIcon, @NonNull LinearLayout layoutExpandContainer,
      @NonNull LinearLayout layoutNotificationExpandRoot, @NonNull TextView tvExpandContent,
      @NonNull TextView tvExpandTitle, @NonNull TextView tvView) {
    this.rootView = rootView;
    this.flExpandActionContainer = flExpandActionContainer;
    this.ivAnimBg = ivAnimBg;
    this.ivExpandIcon = ivExpandIcon;
    this.layoutExpandContainer = layoutExpandContainer;
    this.layoutNotificationExpandRoot = layoutNotificationExpandRoot;
    this.tvExpandContent = tvExpandContent;
    this.tvExpandTitle = tvExpandTitle;
    this.tvView = tvView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationResourceExpandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationResourceExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; attaching happens below, so the binding always wraps the
    // inflated LinearLayout rather than parent.
    View root = inflater.inflate(R.layout.notification_resource_expand, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationResourceExpandBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The seven lookups run in this order; if both iv_expand_icon and tv_view are absent, the
    // exception names iv_expand_icon because it is checked first.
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

      // Taken from rootView with no lookup, so no id is set and nothing can fail at this step; the
      // cast needs the root to be a LinearLayout.
      LinearLayout layoutNotificationExpandRoot = (LinearLayout) rootView;

      id = R.id.tv_expand_content;
      TextView tvExpandContent = ViewBindings.findChildViewById(rootView, id);
      if (tvExpandContent == null) {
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

      // Every local is non-null at this point, and rootView is passed both as the root and as
      // layoutNotificationExpandRoot.
      return new NotificationResourceExpandBinding((LinearLayout) rootView,
          flExpandActionContainer, ivAnimBg, ivExpandIcon, layoutExpandContainer,
          layoutNotificationExpandRoot, tvExpandContent, tvExpandTitle, tvView);
    }
    // id holds the failed lookup, e.g. R.id.tv_expand_title when only that view is missing, and
    // getResourceName expands it for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
