/*
 * Turns the notification_discount_expand layout into a typed holder of its views, either by
 * inflating it or by wrapping a tree that already exists. Both inflate overloads end in bind,
 * which looks up six required children by ID in a fixed order, takes the root itself as a
 * RelativeLayout, and passes them all to the private constructor. A missing child makes bind throw
 * rather than return a partly filled binding.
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

public final class NotificationDiscountExpandBinding implements ViewBinding {
  /**
   * Holds the same object as layoutNotificationExpandRoot, because bind passes the cast root for
   * both.
   */
  private final RelativeLayout rootView;

  public final FrameLayout flBtnContainer;

  public final ImageView ivAnimBg;

  public final ImageView ivExpandIcon;

  public final LinearLayout layoutExpandContainer;

  public final RelativeLayout layoutNotificationExpandRoot;

  public final TextView tvExpandTitle;

  public final ImageView tvView;

  private NotificationDiscountExpandBinding(RelativeLayout rootView, FrameLayout flBtnContainer,
      ImageView ivAnimBg, ImageView ivExpandIcon, LinearLayout layoutExpandContainer,
      RelativeLayout layoutNotificationExpandRoot, TextView tvExpandTitle, ImageView tvView) {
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
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static NotificationDiscountExpandBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NotificationDiscountExpandBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned View is the layout root, which is what bind
    // needs; a non-null parent still supplies layout params, and attaching happens on the next
    // lines.
    View root = inflater.inflate(R.layout.notification_discount_expand, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NotificationDiscountExpandBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the ID just searched, so
    // the code after it can name the first missing view.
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

      // The root is cast rather than looked up by ID, so a layout whose top element is not a
      // RelativeLayout throws ClassCastException here.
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

      return new NotificationDiscountExpandBinding((RelativeLayout) rootView, flBtnContainer,
          ivAnimBg, ivExpandIcon, layoutExpandContainer, layoutNotificationExpandRoot, tvExpandTitle,
          tvView);
    }
    // Example: if only iv_anim_bg is absent, id equals R.id.iv_anim_bg at the break, and the
    // message ends with its full name in package:id/iv_anim_bg form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
