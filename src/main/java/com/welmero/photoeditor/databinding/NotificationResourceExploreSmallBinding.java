/*
 * Binds notification_resource_explore_small: a RelativeLayout root with an action FrameLayout,
 * three images, an inner LinearLayout, and title and content text views. Either inflate overload
 * creates the tree and passes it to bind, which looks up seven children by id in order. bind
 * builds the binding only when all of them are found. The root is exposed both through getRoot and
 * as layoutNotificationSmallRoot.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class NotificationResourceExploreSmallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flSmallActionContainer;

  @NonNull
  public final ImageView ivAnimBg;

  @NonNull
  public final ImageView ivSmallLeftIcon;

  @NonNull
  public final ImageView ivSmallRightIcon;

  /**
   * Same object as rootView, set without an id lookup.
   */
  @NonNull
  public final RelativeLayout layoutNotificationSmallRoot;

  @NonNull
  public final LinearLayout layoutSmallContainer;

  @NonNull
  public final TextView tvSmallContent;

  @NonNull
  public final TextView tvSmallTitle;

  /**
   * Private; instances are made only by bind, once every argument has been found non-null.
   */
  private NotificationResourceExploreSmallBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flSmallActionContainer, @NonNull ImageView ivAnimBg,
      @NonNull ImageView ivSmallLeftIcon, @NonNull ImageView ivSmallRightIcon,
      @NonNull RelativeLayout layoutNotificationSmallRoot,
      @NonNull LinearLayout layoutSmallContainer, @NonNull TextView tvSmallContent,
      @NonNull TextView tvSmallTitle) {
    this.rootView = rootView;
    this.flSmallActionContainer = flSmallActionContainer;
    this.ivAnimBg = ivAnimBg;
    this.ivSmallLeftIcon = ivSmallLeftIcon;
    this.ivSmallRightIcon = ivSmallRightIcon;
    this.layoutNotificationSmallRoot = layoutNotificationSmallRoot;
    this.layoutSmallContainer = layoutSmallContainer;
    this.tvSmallContent = tvSmallContent;
    this.tvSmallTitle = tvSmallTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationResourceExploreSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationResourceExploreSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent contributes layout params only; the returned binding wraps the inflated root whether
    // or not it is then attached.
    View root = inflater.inflate(R.layout.notification_resource_explore_small, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationResourceExploreSmallBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups follow field order, so when several views are absent only the first, e.g.
    // fl_small_action_container, is reported.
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

      id = R.id.iv_small_left_icon;
      ImageView ivSmallLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallLeftIcon == null) {
        break missingId;
      }

      id = R.id.iv_small_right_icon;
      ImageView ivSmallRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallRightIcon == null) {
        break missingId;
      }

      // No lookup here and id is untouched, so nothing can fail at this step; the cast needs the
      // layout root to be a RelativeLayout.
      RelativeLayout layoutNotificationSmallRoot = (RelativeLayout) rootView;

      id = R.id.layout_small_container;
      LinearLayout layoutSmallContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutSmallContainer == null) {
        break missingId;
      }

      id = R.id.tv_small_content;
      TextView tvSmallContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSmallContent == null) {
        break missingId;
      }

      id = R.id.tv_small_title;
      TextView tvSmallTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSmallTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups pass; rootView fills both the root slot and the
      // layoutNotificationSmallRoot slot.
      return new NotificationResourceExploreSmallBinding((RelativeLayout) rootView,
          flSmallActionContainer, ivAnimBg, ivSmallLeftIcon, ivSmallRightIcon,
          layoutNotificationSmallRoot, layoutSmallContainer, tvSmallContent, tvSmallTitle);
    }
    // getResourceName turns the failed id, e.g. R.id.tv_small_content, into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
