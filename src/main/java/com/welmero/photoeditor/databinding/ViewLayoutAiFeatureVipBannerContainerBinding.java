/*
 * Binds the view_layout_ai_feature_vip_banner_container layout: a FrameLayout root with two
 * images, a RelativeLayout, a text view and a plain View. Both inflate overloads finish in bind.
 * bind looks up the five children one after another and returns a binding holding all of them, or
 * throws naming the first id that is absent.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewLayoutAiFeatureVipBannerContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ImageView ivVipNext;

  @NonNull
  public final RelativeLayout rlVipTipContainer;

  @NonNull
  public final TextView tvVipControlTipContent;

  /**
   * Typed as a plain View, so callers get only View methods unless they cast.
   */
  @NonNull
  public final View viewLine;

  private ViewLayoutAiFeatureVipBannerContainerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivVip, @NonNull ImageView ivVipNext,
      @NonNull RelativeLayout rlVipTipContainer, @NonNull TextView tvVipControlTipContent,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivVip = ivVip;
    this.ivVipNext = ivVipNext;
    this.rlVipTipContainer = rlVipTipContainer;
    this.tvVipControlTipContent = tvVipControlTipContent;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLayoutAiFeatureVipBannerContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLayoutAiFeatureVipBannerContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens below, so the inflated
    // root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.view_layout_ai_feature_vip_banner_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLayoutAiFeatureVipBannerContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.iv_vip_next;
      ImageView ivVipNext = ViewBindings.findChildViewById(rootView, id);
      if (ivVipNext == null) {
        break missingId;
      }

      id = R.id.rl_vip_tip_container;
      RelativeLayout rlVipTipContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlVipTipContainer == null) {
        break missingId;
      }

      id = R.id.tv_vip_control_tip_content;
      TextView tvVipControlTipContent = ViewBindings.findChildViewById(rootView, id);
      if (tvVipControlTipContent == null) {
        break missingId;
      }

      // Last lookup: if only view_line is missing, the four earlier views have been found but are
      // dropped, and the error reports the resource name of view_line.
      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, matching the return type of getRoot; a layout with
      // another root type fails here with ClassCastException.
      return new ViewLayoutAiFeatureVipBannerContainerBinding((FrameLayout) rootView, ivVip,
          ivVipNext, rlVipTipContainer, tvVipControlTipContent, viewLine);
    }
    // getResourceName turns the int id back into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
