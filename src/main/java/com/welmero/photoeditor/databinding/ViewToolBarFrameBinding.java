/*
 * Binds the view_tool_bar_frame layout: a LinearLayout root with cancel and confirm images, two
 * TickSeekBar sliders with their value TextViews, a shadow adjustment container and a nested
 * view_extra binding. inflate builds the tree and defers to bind. bind resolves all fourteen
 * required ids in a fixed order and wraps view_extra in a ViewLayoutRewardVipTipExtraBinding
 * before it creates the holder. The first missing id ends binding with a NullPointerException
 * naming that id. Every field is final and set once in the private constructor.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.warkiz.tickseekbar.TickSeekBar;

public final class ViewToolBarFrameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so bind accepts any widget class under border_line.
   */
  @NonNull
  public final View borderLine;

  @NonNull
  public final ImageView ivFrame;

  @NonNull
  public final ImageView ivFrameCancel;

  @NonNull
  public final ImageView ivFrameConfirm;

  @NonNull
  public final ImageView ivShadow;

  @NonNull
  public final RelativeLayout rlTitleContainer;

  /**
   * Both sliders use the third-party TickSeekBar class. findChildViewById's result is assigned to
   * that type, so a different view class under this id throws ClassCastException in bind.
   */
  @NonNull
  public final TickSeekBar seekBarFrame;

  @NonNull
  public final TickSeekBar seekBarShadowAdjust;

  @NonNull
  public final LinearLayout shadowAdjustContainer;

  @NonNull
  public final TextView tvBorderValue;

  @NonNull
  public final TextView tvSelectFrame;

  @NonNull
  public final TextView tvShadowValue;

  @NonNull
  public final LinearLayout viewContainerFrame;

  /**
   * Holds the nested binding for view_extra rather than the raw view, so the children of that
   * subtree are reached through this object.
   */
  @NonNull
  public final ViewLayoutRewardVipTipExtraBinding viewExtra;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ViewToolBarFrameBinding(@NonNull LinearLayout rootView, @NonNull View borderLine,
      @NonNull ImageView ivFrame, @NonNull ImageView ivFrameCancel,
      @NonNull ImageView ivFrameConfirm, @NonNull ImageView ivShadow,
      @NonNull RelativeLayout rlTitleContainer, @NonNull TickSeekBar seekBarFrame,
      @NonNull TickSeekBar seekBarShadowAdjust, @NonNull LinearLayout shadowAdjustContainer,
      @NonNull TextView tvBorderValue, @NonNull TextView tvSelectFrame,
      @NonNull TextView tvShadowValue, @NonNull LinearLayout viewContainerFrame,
      @NonNull ViewLayoutRewardVipTipExtraBinding viewExtra) {
    this.rootView = rootView;
    this.borderLine = borderLine;
    this.ivFrame = ivFrame;
    this.ivFrameCancel = ivFrameCancel;
    this.ivFrameConfirm = ivFrameConfirm;
    this.ivShadow = ivShadow;
    this.rlTitleContainer = rlTitleContainer;
    this.seekBarFrame = seekBarFrame;
    this.seekBarShadowAdjust = seekBarShadowAdjust;
    this.shadowAdjustContainer = shadowAdjustContainer;
    this.tvBorderValue = tvBorderValue;
    this.tvSelectFrame = tvSelectFrame;
    this.tvShadowValue = tvShadowValue;
    this.viewContainerFrame = viewContainerFrame;
    this.viewExtra = viewExtra;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent supplies only layout params. If attachToParent is true
    // and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_tool_bar_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarFrameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before every lookup, so at a break it names the first missing view. If
    // iv_shadow and tv_border_value are both absent, only iv_shadow is reported.
    missingId: {
      id = R.id.border_line;
      View borderLine = ViewBindings.findChildViewById(rootView, id);
      if (borderLine == null) {
        break missingId;
      }

      id = R.id.iv_frame;
      ImageView ivFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivFrame == null) {
        break missingId;
      }

      id = R.id.iv_frame_cancel;
      ImageView ivFrameCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivFrameCancel == null) {
        break missingId;
      }

      id = R.id.iv_frame_confirm;
      ImageView ivFrameConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivFrameConfirm == null) {
        break missingId;
      }

      id = R.id.iv_shadow;
      ImageView ivShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivShadow == null) {
        break missingId;
      }

      id = R.id.rl_title_container;
      RelativeLayout rlTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleContainer == null) {
        break missingId;
      }

      id = R.id.seek_bar_frame;
      TickSeekBar seekBarFrame = ViewBindings.findChildViewById(rootView, id);
      if (seekBarFrame == null) {
        break missingId;
      }

      id = R.id.seek_bar_shadow_adjust;
      TickSeekBar seekBarShadowAdjust = ViewBindings.findChildViewById(rootView, id);
      if (seekBarShadowAdjust == null) {
        break missingId;
      }

      id = R.id.shadow_adjust_container;
      LinearLayout shadowAdjustContainer = ViewBindings.findChildViewById(rootView, id);
      if (shadowAdjustContainer == null) {
        break missingId;
      }

      id = R.id.tv_border_value;
      TextView tvBorderValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBorderValue == null) {
        break missingId;
      }

      id = R.id.tv_select_frame;
      TextView tvSelectFrame = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectFrame == null) {
        break missingId;
      }

      id = R.id.tv_shadow_value;
      TextView tvShadowValue = ViewBindings.findChildViewById(rootView, id);
      if (tvShadowValue == null) {
        break missingId;
      }

      id = R.id.view_container_frame;
      LinearLayout viewContainerFrame = ViewBindings.findChildViewById(rootView, id);
      if (viewContainerFrame == null) {
        break missingId;
      }

      id = R.id.view_extra;
      View viewExtra = ViewBindings.findChildViewById(rootView, id);
      if (viewExtra == null) {
        break missingId;
      }
      // Runs only after the thirteen earlier lookups and the view_extra lookup have all succeeded.
      // The nested binding, not the View that was found, goes into the holder.
      ViewLayoutRewardVipTipExtraBinding binding___resId__11_view_layout_reward_vip_tip_extra = ViewLayoutRewardVipTipExtraBinding.bind(viewExtra);

      // The root must be a LinearLayout, the type getRoot returns, or this cast throws
      // ClassCastException.
      return new ViewToolBarFrameBinding((LinearLayout) rootView, borderLine, ivFrame, ivFrameCancel,
          ivFrameConfirm, ivShadow, rlTitleContainer, seekBarFrame, seekBarShadowAdjust,
          shadowAdjustContainer, tvBorderValue, tvSelectFrame, tvShadowValue, viewContainerFrame,
          binding___resId__11_view_layout_reward_vip_tip_extra);
    }
    // Reached only through a break; getResourceName gives the full package:type/entry name of the
    // id left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
