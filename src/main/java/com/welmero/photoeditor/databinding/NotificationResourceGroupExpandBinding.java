/*
 * Binds notification_resource_group_expand: a RelativeLayout root with a button FrameLayout, two
 * images, an inner LinearLayout, a title text view and another image. inflate builds the tree and
 * calls bind, which resolves six children by id in a fixed order. It throws naming the first one
 * absent, so a returned binding holds no null view.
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

public final class NotificationResourceGroupExpandBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flBtnContainer;

  @NonNull
  public final ImageView ivAnimBg;

  @NonNull
  public final ImageView ivExpandIcon;

  @NonNull
  public final LinearLayout layoutExpandContainer;

  @NonNull
  public final RelativeLayout layoutNotificationExpandRoot;

  @NonNull
  public final TextView tvExpandTitle;

  /**
   * Declared as an ImageView, so the layout's tv_view must be an ImageView; bind throws
   * ClassCastException otherwise.
   */
  @NonNull
  public final ImageView tvView;

  private NotificationResourceGroupExpandBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flBtnContainer, @NonNull ImageView ivAnimBg,
      @NonNull ImageView ivExpandIcon, @NonNull LinearLayout layoutExpandContainer,
      @NonNull RelativeLayout layoutNotificationExpandRoot, @NonNull TextView tvExpandTitle,
      @NonNull ImageView tvView) {
    this.rootView = rootView;
    this.flBtnContainer = flBtnContainer;
    this.ivAnimBg = ivAnimBg;
    this.ivExpandIcon = ivExpandIcon;
    this.layoutExpandContainer = layoutExpandContainer;
    this.layoutNotificationExpandRoot = layoutNotificationExpandRoot;
    this.tvExpandTitle = tvExpandTitle;
    this.tvView = tvView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationResourceGroupExpandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationResourceGroupExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; attaching is done below, so the result is always the
    // inflated root.
    View root = inflater.inflate(R.layout.notification_resource_group_expand, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationResourceGroupExpandBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Checked in order fl_btn_container, iv_anim_bg, iv_expand_icon, layout_expand_container,
    // tv_expand_title, tv_view; if iv_anim_bg and tv_view are both absent, iv_anim_bg is reported.
    missingId: {
      id = R.id.fl_btn_container;
      FrameLayout flBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (flBtnContainer == null) {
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

      // The root itself, taken with no lookup and a RelativeLayout cast; it cannot cause the
      // missing-view error.
      RelativeLayout layoutNotificationExpandRoot = (RelativeLayout) rootView;

      id = R.id.tv_expand_title;
      TextView tvExpandTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExpandTitle == null) {
        break missingId;
      }

      id = R.id.tv_view;
      ImageView tvView = ViewBindings.findChildViewById(rootView, id);
      if (tvView == null) {
        break missingId;
      }

      // All six found views are passed along with rootView, which also fills
      // layoutNotificationExpandRoot.
      return new NotificationResourceGroupExpandBinding((RelativeLayout) rootView, flBtnContainer,
          ivAnimBg, ivExpandIcon, layoutExpandContainer, layoutNotificationExpandRoot,
          tvExpandTitle, tvView);
    }
    // id is the last value set before the break, which is the failed lookup's id; its resource
    // name completes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
