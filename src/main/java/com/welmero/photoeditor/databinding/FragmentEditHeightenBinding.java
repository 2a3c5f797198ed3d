/*
 * Binds the fragment_edit_heighten layout to typed fields. inflate creates the view tree and
 * passes it to bind, which looks up twelve required children by id, among them the custom
 * HeightenView and AdjustLegView views and a TickSeekBar. It then calls the private constructor.
 * Any child that cannot be found makes bind throw a NullPointerException naming its resource id,
 * so a returned binding has every field set. No included layouts are wrapped here, so each field
 * is a plain view.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.effect.beauty.view.AdjustLegView;
import com.welvelix.photoeditor.effect.beauty.view.HeightenView;
import com.warkiz.tickseekbar.TickSeekBar;

/**
 * Fields are final and assigned once, so a binding belongs to a single inflated tree.
 */
public final class FragmentEditHeightenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flLoadingContainer;

  @NonNull
  public final HeightenView heightenView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ImageView ivCompared;

  @NonNull
  public final AppCompatImageView ivConfirm;

  @NonNull
  public final LinearLayout llAdjust;

  @NonNull
  public final LinearLayout llTutorial;

  @NonNull
  public final AdjustLegView longLenView;

  /**
   * Typed as FrameLayout to match the view under rl_adjust_container; a view of another class
   * there makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final FrameLayout rlAdjustContainer;

  @NonNull
  public final RelativeLayout rlBottomContainer;

  /**
   * From the com.warkiz.tickseekbar library; the binding only holds the reference and sets no
   * range or listener.
   */
  @NonNull
  public final TickSeekBar seekProgress;

  @NonNull
  public final TextView tvSeekbarNumber;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private FragmentEditHeightenBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flLoadingContainer, @NonNull HeightenView heightenView,
      @NonNull AppCompatImageView ivClose, @NonNull ImageView ivCompared,
      @NonNull AppCompatImageView ivConfirm, @NonNull LinearLayout llAdjust,
      @NonNull LinearLayout llTutorial, @NonNull AdjustLegView longLenView,
      @NonNull FrameLayout rlAdjustContainer, @NonNull RelativeLayout rlBottomContainer,
      @NonNull TickSeekBar seekProgress, @NonNull TextView tvSeekbarNumber) {
    this.rootView = rootView;
    this.flLoadingContainer = flLoadingContainer;
    this.heightenView = heightenView;
    this.ivClose = ivClose;
    this.ivCompared = ivCompared;
    this.ivConfirm = ivConfirm;
    this.llAdjust = llAdjust;
    this.llTutorial = llTutorial;
    this.longLenView = longLenView;
    this.rlAdjustContainer = rlAdjustContainer;
    this.rlBottomContainer = rlBottomContainer;
    this.seekProgress = seekProgress;
    this.tvSeekbarNumber = tvSeekbarNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditHeightenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditHeightenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, because attaching in the inflater would make it return parent, not this
    // layout's root. The manual addView below keeps the returned binding built on the root.
    View root = inflater.inflate(R.layout.fragment_edit_heighten, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditHeightenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // id is set before each search, so when a break leaves the block it holds the id of the first
    // view that was not found.
    missingId: {
      id = R.id.fl_loading_container;
      FrameLayout flLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (flLoadingContainer == null) {
        break missingId;
      }

      id = R.id.heighten_view;
      // Custom views are looked up like platform ones; the class in the layout must be
      // HeightenView or a subclass, or this assignment throws ClassCastException.
      HeightenView heightenView = ViewBindings.findChildViewById(rootView, id);
      if (heightenView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_compared;
      ImageView ivCompared = ViewBindings.findChildViewById(rootView, id);
      if (ivCompared == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      AppCompatImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.ll_adjust;
      LinearLayout llAdjust = ViewBindings.findChildViewById(rootView, id);
      if (llAdjust == null) {
        break missingId;
      }

      id = R.id.ll_tutorial;
      LinearLayout llTutorial = ViewBindings.findChildViewById(rootView, id);
      if (llTutorial == null) {
        break missingId;
      }

      id = R.id.long_len_View;
      // Same rule for the AdjustLegView under long_len_View; the id is spelled with a capital V in
      // the layout.
      AdjustLegView longLenView = ViewBindings.findChildViewById(rootView, id);
      if (longLenView == null) {
        break missingId;
      }

      id = R.id.rl_adjust_container;
      FrameLayout rlAdjustContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlAdjustContainer == null) {
        break missingId;
      }

      id = R.id.rl_bottom_container;
      RelativeLayout rlBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomContainer == null) {
        break missingId;
      }

      id = R.id.seek_progress;
      TickSeekBar seekProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekProgress == null) {
        break missingId;
      }

      id = R.id.tv_seekbar_number;
      TextView tvSeekbarNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekbarNumber == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view; rootView must also be a RelativeLayout
      // for the cast to succeed.
      return new FragmentEditHeightenBinding((RelativeLayout) rootView, flLoadingContainer,
          heightenView, ivClose, ivCompared, ivConfirm, llAdjust, llTutorial, longLenView,
          rlAdjustContainer, rlBottomContainer, seekProgress, tvSeekbarNumber);
    }
    // getResourceName gives the full package:type/entry name, so a missing seek_progress yields a
    // message ending in :id/seek_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
