/*
 * Holds typed references to the children of the view_tool_bar_adjust layout so callers can reach
 * them without their own lookups. Both inflate methods end in bind, and callers can also hand bind
 * an existing root. bind finds fifteen required children, wraps the view_extra child in its own
 * nested binding, and builds the instance through the private constructor. An absent child stops
 * binding with an exception that names its resource id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.NoTouchRelativeContainer;
import com.warkiz.tickseekbar.TickSeekBar;

/**
 * Every reference is final and non-null, set once by the constructor from values bind has already
 * checked.
 */
public final class ViewToolBarAdjustBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout before storing it here, so a root of any other type
   * fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clEraser;

  @NonNull
  public final FrameLayout flSelectableContainer;

  @NonNull
  public final ImageView ivEraserUndo;

  @NonNull
  public final ImageView ivExitAdjust;

  @NonNull
  public final LinearLayout llOpacity;

  @NonNull
  public final NoTouchRelativeContainer ntcrlFilterContainer;

  @NonNull
  public final RecyclerView recyclerviewAdjust;

  @NonNull
  public final RelativeLayout rlAdjustContainer;

  @NonNull
  public final NoTouchRelativeContainer rlExchangeNote;

  @NonNull
  public final TickSeekBar sbEraserSize;

  @NonNull
  public final TickSeekBar sbOpacityStrength;

  @NonNull
  public final TextView tvEraserSize;

  @NonNull
  public final RelativeLayout viewAdjustContainer;

  @NonNull
  public final LinearLayout viewAdjustFilterContent;

  /**
   * This is a nested binding over the view_extra child, not a view, so that child's own children
   * are reached through this object.
   */
  @NonNull
  public final ViewLayoutRewardVipTipExtraBinding viewExtra;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private ViewToolBarAdjustBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clEraser, @NonNull FrameLayout flSelectableContainer,
      @NonNull ImageView ivEraserUndo, @NonNull ImageView ivExitAdjust,
      @NonNull LinearLayout llOpacity, @NonNull NoTouchRelativeContainer ntcrlFilterContainer,
      @NonNull RecyclerView recyclerviewAdjust, @NonNull RelativeLayout rlAdjustContainer,
      @NonNull NoTouchRelativeContainer rlExchangeNote, @NonNull TickSeekBar sbEraserSize,
      @NonNull TickSeekBar sbOpacityStrength, @NonNull TextView tvEraserSize,
      @NonNull RelativeLayout viewAdjustContainer, @NonNull LinearLayout viewAdjustFilterContent,
      @NonNull ViewLayoutRewardVipTipExtraBinding viewExtra) {
    this.rootView = rootView;
    this.clEraser = clEraser;
    this.flSelectableContainer = flSelectableContainer;
    this.ivEraserUndo = ivEraserUndo;
    this.ivExitAdjust = ivExitAdjust;
    this.llOpacity = llOpacity;
    this.ntcrlFilterContainer = ntcrlFilterContainer;
    this.recyclerviewAdjust = recyclerviewAdjust;
    this.rlAdjustContainer = rlAdjustContainer;
    this.rlExchangeNote = rlExchangeNote;
    this.sbEraserSize = sbEraserSize;
    this.sbOpacityStrength = sbOpacityStrength;
    this.tvEraserSize = tvEraserSize;
    this.viewAdjustContainer = viewAdjustContainer;
    this.viewAdjustFilterContent = viewAdjustFilterContent;
    this.viewExtra = viewExtra;
  }

  /**
   * Returns the same root that was passed to bind, typed as LinearLayout instead of the
   * interface's View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent and no attachment, the returned root is detached and the caller must add it to
   * a hierarchy.
   */
  @NonNull
  public static ViewToolBarAdjustBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachment off and adds the view by hand below, so root is this
    // layout's own root and not the parent that inflate returns when attaching; the parent still
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.view_tool_bar_adjust, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step sets id before searching, so a break leaves id holding the first missing view in
   * this fixed order; if both cl_eraser and ll_opacity are absent, only cl_eraser is reported.
   */
  @NonNull
  public static ViewToolBarAdjustBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every null check jump to the single error path after it, skipping
    // construction.
    missingId: {
      id = R.id.cl_eraser;
      ConstraintLayout clEraser = ViewBindings.findChildViewById(rootView, id);
      if (clEraser == null) {
        break missingId;
      }

      id = R.id.fl_selectable_container;
      FrameLayout flSelectableContainer = ViewBindings.findChildViewById(rootView, id);
      if (flSelectableContainer == null) {
        break missingId;
      }

      id = R.id.iv_eraser_undo;
      ImageView ivEraserUndo = ViewBindings.findChildViewById(rootView, id);
      if (ivEraserUndo == null) {
        break missingId;
      }

      id = R.id.iv_exit_adjust;
      ImageView ivExitAdjust = ViewBindings.findChildViewById(rootView, id);
      if (ivExitAdjust == null) {
        break missingId;
      }

      id = R.id.ll_opacity;
      LinearLayout llOpacity = ViewBindings.findChildViewById(rootView, id);
      if (llOpacity == null) {
        break missingId;
      }

      id = R.id.ntcrl_filter_container;
      NoTouchRelativeContainer ntcrlFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (ntcrlFilterContainer == null) {
        break missingId;
      }

      id = R.id.recyclerview_adjust;
      RecyclerView recyclerviewAdjust = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewAdjust == null) {
        break missingId;
      }

      id = R.id.rl_adjust_container;
      RelativeLayout rlAdjustContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlAdjustContainer == null) {
        break missingId;
      }

      id = R.id.rl_exchange_note;
      NoTouchRelativeContainer rlExchangeNote = ViewBindings.findChildViewById(rootView, id);
      if (rlExchangeNote == null) {
        break missingId;
      }

      id = R.id.sb_eraser_size;
      TickSeekBar sbEraserSize = ViewBindings.findChildViewById(rootView, id);
      if (sbEraserSize == null) {
        break missingId;
      }

      id = R.id.sb_opacity_strength;
      TickSeekBar sbOpacityStrength = ViewBindings.findChildViewById(rootView, id);
      if (sbOpacityStrength == null) {
        break missingId;
      }

      id = R.id.tv_eraser_size;
      TextView tvEraserSize = ViewBindings.findChildViewById(rootView, id);
      if (tvEraserSize == null) {
        break missingId;
      }

      id = R.id.view_adjust_container;
      RelativeLayout viewAdjustContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewAdjustContainer == null) {
        break missingId;
      }

      id = R.id.view_adjust_filter_content;
      LinearLayout viewAdjustFilterContent = ViewBindings.findChildViewById(rootView, id);
      if (viewAdjustFilterContent == null) {
        break missingId;
      }

      // Fetched as a plain View because it is only passed on to the nested binding's bind.
      id = R.id.view_extra;
      View viewExtra = ViewBindings.findChildViewById(rootView, id);
      if (viewExtra == null) {
        break missingId;
      }
      // The nested binding runs its own lookups over view_extra's children here, before this
      // instance exists.
      ViewLayoutRewardVipTipExtraBinding binding_viewExtra = ViewLayoutRewardVipTipExtraBinding.bind(viewExtra);

      // Reached only when all fifteen lookups found a view.
      return new ViewToolBarAdjustBinding((LinearLayout) rootView, clEraser, flSelectableContainer,
          ivEraserUndo, ivExitAdjust, llOpacity, ntcrlFilterContainer, recyclerviewAdjust,
          rlAdjustContainer, rlExchangeNote, sbEraserSize, sbOpacityStrength, tvEraserSize,
          viewAdjustContainer, viewAdjustFilterContent, binding_viewExtra);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
