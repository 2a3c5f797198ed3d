/*
 * Turns the frame-mode item layout into typed references. Both inflate overloads build the view
 * tree and hand its root to bind, which resolves each required child by ID and passes them to the
 * private constructor. The LinearLayout root comes back from getRoot, and the children sit in
 * public final fields. The VIP tip area is wrapped in its own nested binding. A missing child
 * stops binding with an exception that names its resource.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.welmero.photoeditor.R;
import com.warkiz.tickseekbar.TickSeekBar;

public final class LayoutFrameModeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View borderLine;

  @NonNull
  public final ViewLayoutRewardVipTipExtraBinding iFrameModeItemVip;

  @NonNull
  public final AppCompatImageView ivFrameModeItemClear;

  @NonNull
  public final AppCompatImageView ivFrameModeItemConfirm;

  @NonNull
  public final RecyclerView rvFrameModeItemCategory;

  @NonNull
  public final TickSeekBar seekBarFrame;

  @NonNull
  public final ViewPager2 vpFrameModeItemContent;

  /**
   * Private, so instances come only from bind, and only after every child has been found non-null.
   */
  private LayoutFrameModeItemBinding(@NonNull LinearLayout rootView, @NonNull View borderLine,
      @NonNull ViewLayoutRewardVipTipExtraBinding iFrameModeItemVip,
      @NonNull AppCompatImageView ivFrameModeItemClear,
      @NonNull AppCompatImageView ivFrameModeItemConfirm,
      @NonNull RecyclerView rvFrameModeItemCategory, @NonNull TickSeekBar seekBarFrame,
      @NonNull ViewPager2 vpFrameModeItemContent) {
    this.rootView = rootView;
    this.borderLine = borderLine;
    this.iFrameModeItemVip = iFrameModeItemVip;
    this.ivFrameModeItemClear = ivFrameModeItemClear;
    this.ivFrameModeItemConfirm = ivFrameModeItemConfirm;
    this.rvFrameModeItemCategory = rvFrameModeItemCategory;
    this.seekBarFrame = seekBarFrame;
    this.vpFrameModeItemContent = vpFrameModeItemContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFrameModeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFrameModeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching is asked for, and the root is added by hand below, while
    // a non-null parent still supplies layout params for the root. If attachToParent is true and
    // the parent is null, the addView call fails with a NullPointerException.
    View root = inflater.inflate(R.layout.layout_frame_mode_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFrameModeItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this block with id still holding the ID just tried, which the
    // code after the block turns into the message. Full success returns from inside the block.
    missingId: {
      id = R.id.border_line;
      View borderLine = ViewBindings.findChildViewById(rootView, id);
      if (borderLine == null) {
        break missingId;
      }

      id = R.id.i_frame_mode_item_vip;
      View iFrameModeItemVip = ViewBindings.findChildViewById(rootView, id);
      if (iFrameModeItemVip == null) {
        break missingId;
      }
      // The included view is bound by its own binding class, so callers reach its children through
      // iFrameModeItemVip.
      ViewLayoutRewardVipTipExtraBinding binding_iFrameModeItemVip = ViewLayoutRewardVipTipExtraBinding.bind(iFrameModeItemVip);

      id = R.id.iv_frame_mode_item_clear;
      AppCompatImageView ivFrameModeItemClear = ViewBindings.findChildViewById(rootView, id);
      if (ivFrameModeItemClear == null) {
        break missingId;
      }

      id = R.id.iv_frame_mode_item_confirm;
      AppCompatImageView ivFrameModeItemConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivFrameModeItemConfirm == null) {
        break missingId;
      }

      id = R.id.rv_frame_mode_item_category;
      RecyclerView rvFrameModeItemCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvFrameModeItemCategory == null) {
        break missingId;
      }

      id = R.id.seek_bar_frame;
      TickSeekBar seekBarFrame = ViewBindings.findChildViewById(rootView, id);
      if (seekBarFrame == null) {
        break missingId;
      }

      id = R.id.vp_frame_mode_item_content;
      ViewPager2 vpFrameModeItemContent = ViewBindings.findChildViewById(rootView, id);
      if (vpFrameModeItemContent == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, and any other root type fails here
      // with a ClassCastException instead.
      return new LayoutFrameModeItemBinding((LinearLayout) rootView, borderLine,
          binding_iFrameModeItemVip, ivFrameModeItemClear, ivFrameModeItemConfirm,
          rvFrameModeItemCategory, seekBarFrame, vpFrameModeItemContent);
    }
    // getResourceName yields the qualified name, in the form package:id/seek_bar_frame when the
    // seek bar is the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
