/*
 * Binds a border settings panel with a LinearLayout root. Its views are cancel and confirm images,
 * three sets of image, seek bar and container named inner, outer and round, a title container, a
 * text view, and an included block wrapped as a nested ViewLayoutRewardVipTipExtraBinding. inflate
 * produces the tree and passes it to bind, which checks fourteen IDs in a fixed order. The holder
 * is built only when all are present. The nested binding is created last, after this layout's own
 * thirteen views resolve.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.warkiz.tickseekbar.TickSeekBar;

public final class ViewToolBarBorderBinding implements ViewBinding {
  /**
   * getRoot returns this reference typed as LinearLayout, so callers get the concrete layout type
   * without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivBorderCancel;

  @NonNull
  public final AppCompatImageView ivBorderConfirm;

  @NonNull
  public final AppCompatImageView ivBorderInner;

  @NonNull
  public final AppCompatImageView ivBorderOuter;

  @NonNull
  public final AppCompatImageView ivBorderRound;

  @NonNull
  public final RelativeLayout rlTitleContainer;

  @NonNull
  public final TickSeekBar seekBarBorderInner;

  @NonNull
  public final TickSeekBar seekBarBorderOuter;

  @NonNull
  public final TickSeekBar seekBarBorderRound;

  @NonNull
  public final TextView tvSelectBorder;

  @NonNull
  public final RelativeLayout viewContainerInner;

  @NonNull
  public final RelativeLayout viewContainerOuter;

  @NonNull
  public final RelativeLayout viewContainerRound;

  /**
   * This is a nested holder rather than a View, built from the view found under R.id.view_extra.
   */
  @NonNull
  public final ViewLayoutRewardVipTipExtraBinding viewExtra;

  /**
   * There are fifteen arguments: the root plus one per lookup in bind, in the same order.
   */
  private ViewToolBarBorderBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivBorderCancel, @NonNull AppCompatImageView ivBorderConfirm,
      @NonNull AppCompatImageView ivBorderInner, @NonNull AppCompatImageView ivBorderOuter,
      @NonNull AppCompatImageView ivBorderRound, @NonNull RelativeLayout rlTitleContainer,
      @NonNull TickSeekBar seekBarBorderInner, @NonNull TickSeekBar seekBarBorderOuter,
      @NonNull TickSeekBar seekBarBorderRound, @NonNull TextView tvSelectBorder,
      @NonNull RelativeLayout viewContainerInner, @NonNull RelativeLayout viewContainerOuter,
      @NonNull RelativeLayout viewContainerRound,
      @NonNull ViewLayoutRewardVipTipExtraBinding viewExtra) {
    this.rootView = rootView;
    this.ivBorderCancel = ivBorderCancel;
    this.ivBorderConfirm = ivBorderConfirm;
    this.ivBorderInner = ivBorderInner;
    this.ivBorderOuter = ivBorderOuter;
    this.ivBorderRound = ivBorderRound;
    this.rlTitleContainer = rlTitleContainer;
    this.seekBarBorderInner = seekBarBorderInner;
    this.seekBarBorderOuter = seekBarBorderOuter;
    this.seekBarBorderRound = seekBarBorderRound;
    this.tvSelectBorder = tvSelectBorder;
    this.viewContainerInner = viewContainerInner;
    this.viewContainerOuter = viewContainerOuter;
    this.viewContainerRound = viewContainerRound;
    this.viewExtra = viewExtra;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarBorderBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached, and with no parent its layout_ attributes are not turned into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarBorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which is the view bind needs. The manual addView then attaches it when asked.
    View root = inflater.inflate(R.layout.view_tool_bar_border, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarBorderBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Each check either continues or breaks to the shared error path. The first absent ID in this
    // order is the one reported, even if later IDs are missing too.
    missingId: {
      id = R.id.iv_border_cancel;
      AppCompatImageView ivBorderCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivBorderCancel == null) {
        break missingId;
      }
      id = R.id.iv_border_confirm;
      AppCompatImageView ivBorderConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivBorderConfirm == null) {
        break missingId;
      }
      id = R.id.iv_border_inner;
      AppCompatImageView ivBorderInner = ViewBindings.findChildViewById(rootView, id);
      if (ivBorderInner == null) {
        break missingId;
      }
      id = R.id.iv_border_outer;
      AppCompatImageView ivBorderOuter = ViewBindings.findChildViewById(rootView, id);
      if (ivBorderOuter == null) {
        break missingId;
      }
      id = R.id.iv_border_round;
      AppCompatImageView ivBorderRound = ViewBindings.findChildViewById(rootView, id);
      if (ivBorderRound == null) {
        break missingId;
      }
      id = R.id.rl_title_container;
      RelativeLayout rlTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleContainer == null) {
        break missingId;
      }
      id = R.id.seek_bar_border_inner;
      // The three seek bars are looked up as TickSeekBar. A view of a different class under one of
      // these IDs throws ClassCastException at the assignment.
      TickSeekBar seekBarBorderInner = ViewBindings.findChildViewById(rootView, id);
      if (seekBarBorderInner == null) {
        break missingId;
      }
      id = R.id.seek_bar_border_outer;
      TickSeekBar seekBarBorderOuter = ViewBindings.findChildViewById(rootView, id);
      if (seekBarBorderOuter == null) {
        break missingId;
      }
      id = R.id.seek_bar_border_round;
      TickSeekBar seekBarBorderRound = ViewBindings.findChildViewById(rootView, id);
      if (seekBarBorderRound == null) {
        break missingId;
      }
      id = R.id.tv_select_border;
      TextView tvSelectBorder = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectBorder == null) {
        break missingId;
      }
      id = R.id.view_container_inner;
      RelativeLayout viewContainerInner = ViewBindings.findChildViewById(rootView, id);
      if (viewContainerInner == null) {
        break missingId;
      }
      id = R.id.view_container_outer;
      RelativeLayout viewContainerOuter = ViewBindings.findChildViewById(rootView, id);
      if (viewContainerOuter == null) {
        break missingId;
      }
      id = R.id.view_container_round;
      RelativeLayout viewContainerRound = ViewBindings.findChildViewById(rootView, id);
      if (viewContainerRound == null) {
        break missingId;
      }
      id = R.id.view_extra;
      // The include is checked as a plain View, so a missing include is reported under view_extra.
      // The nested bind below runs only on a view that was found.
      View viewExtra = ViewBindings.findChildViewById(rootView, id);
      if (viewExtra == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates out of this method, since nothing here
      // catches it.
      ViewLayoutRewardVipTipExtraBinding binding_viewExtra = ViewLayoutRewardVipTipExtraBinding.bind(viewExtra);

      // Casting to LinearLayout fails with ClassCastException if bind is handed a root of another
      // type.
      return new ViewToolBarBorderBinding((LinearLayout) rootView, ivBorderCancel, ivBorderConfirm,
          ivBorderInner, ivBorderOuter, ivBorderRound, rlTitleContainer, seekBarBorderInner,
          seekBarBorderOuter, seekBarBorderRound, tvSelectBorder, viewContainerInner,
          viewContainerOuter, viewContainerRound, binding_viewExtra);
    }
    // Example: if the cancel and confirm images are found but iv_border_inner is absent, id is
    // R.id.iv_border_inner and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
