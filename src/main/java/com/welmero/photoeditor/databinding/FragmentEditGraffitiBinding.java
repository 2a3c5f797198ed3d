/*
 * Binds the views of the fragment_edit_graffiti layout to typed, final fields, so callers can
 * reach them without repeated lookups. Control runs from one of the two inflate methods, which
 * inflate the layout and optionally attach it to a parent, into bind. bind finds each required
 * child by id and hands the results to the private constructor. bind also accepts a view inflated
 * elsewhere. If any required child is absent, bind stops at the first gap and throws a
 * NullPointerException naming that id instead of returning a partial binding, and the view_extra
 * child is wrapped in its own nested binding.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.components.graffiti.view.CenterSizeView;
import com.welvelix.photoeditor.components.graffiti.view.GraffitiContainerView;
import com.welvelix.photoeditor.components.graffiti.view.GraffitiDrawView;
import com.welvelix.photoeditor.main.ui.view.NoTouchLinearContainer;
import com.welvelix.photoeditor.main.ui.view.RecyclerTabLayout;
import com.welvelix.photoeditor.main.ui.view.colorpicker.ColorPickerView;
import com.welvelix.photoeditor.main.ui.view.colorpicker.PickerView;
import com.warkiz.tickseekbar.TickSeekBar;

/**
 * Instances are only created by bind, so every field of a returned binding has been checked as
 * non-null, and no field changes after construction.
 */
public final class FragmentEditGraffitiBinding implements ViewBinding {
  /**
   * Holds the root passed to bind, kept private and exposed through getRoot; bind casts it to
   * RelativeLayout, so the layout's root must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field holds the child that bind found under the matching id; the fields are fixed
   * at construction and are not refreshed if the view tree later changes.
   */
  @NonNull
  public final CenterSizeView centerBrushSize;

  @NonNull
  public final ColorPickerView colorPickerView;

  @NonNull
  public final RelativeLayout flMeanArea;

  @NonNull
  public final LinearLayout flOperateArea;

  @NonNull
  public final FrameLayout flProgressContainer;

  @NonNull
  public final GraffitiDrawView gGraffitiView;

  @NonNull
  public final AppCompatImageView ivGraffitiExpand;

  @NonNull
  public final ImageView ivImageBgView;

  @NonNull
  public final ImageView ivImageOriginalView;

  @NonNull
  public final ImageView ivNextMean;

  @NonNull
  public final ImageView ivPaletteApply;

  @NonNull
  public final ImageView ivPaletteClose;

  @NonNull
  public final ImageView ivRedo;

  @NonNull
  public final ImageView ivShutMean;

  @NonNull
  public final ImageView ivUndo;

  @NonNull
  public final LinearLayout llGraffitiAlpha;

  @NonNull
  public final LinearLayout llGraffitiHardness;

  @NonNull
  public final LinearLayout llMainContainer;

  @NonNull
  public final LinearLayout llTipContainer;

  @NonNull
  public final ProgressBar nextProgressBar;

  @NonNull
  public final PickerView pvPickView;

  @NonNull
  public final RecyclerTabLayout recyclerViewBottom;

  @NonNull
  public final RelativeLayout rlShowRootView;

  @NonNull
  public final GraffitiContainerView rootContainerView;

  @NonNull
  public final RecyclerView rvBranchRubber;

  @NonNull
  public final TickSeekBar seekGraffitiAlpha;

  @NonNull
  public final TickSeekBar seekGraffitiHardness;

  @NonNull
  public final TickSeekBar seekGraffitiProgress;

  @NonNull
  public final TextView tvBrushSize;

  @NonNull
  public final TextView tvGraffitiAlpha;

  @NonNull
  public final TextView tvGraffitiHardness;

  @NonNull
  public final NoTouchLinearContainer viewBackgroundPalette;

  /**
   * Unlike the other fields this holds a binding, not a view: bind finds the view_extra child and
   * passes it to the nested binding's bind, and the children of that included layout are reached
   * through this object.
   */
  @NonNull
  public final ViewLayoutRewardVipTipExtraBinding viewExtra;

  @NonNull
  public final ViewPager vpGraffiti;

  /**
   * Private so that only bind, after all lookups succeed, can build an instance. Arguments follow
   * the field order, and several share a type (many ImageView, LinearLayout and TickSeekBar
   * parameters), so swapping two of them would compile but wire the wrong view.
   */
  private FragmentEditGraffitiBinding(@NonNull RelativeLayout rootView,
      @NonNull CenterSizeView centerBrushSize, @NonNull ColorPickerView colorPickerView,
      @NonNull RelativeLayout flMeanArea, @NonNull LinearLayout flOperateArea,
      @NonNull FrameLayout flProgressContainer, @NonNull GraffitiDrawView gGraffitiView,
      @NonNull AppCompatImageView ivGraffitiExpand, @NonNull ImageView ivImageBgView,
      @NonNull ImageView ivImageOriginalView, @NonNull ImageView ivNextMean,
      @NonNull ImageView ivPaletteApply, @NonNull ImageView ivPaletteClose,
      @NonNull ImageView ivRedo, @NonNull ImageView ivShutMean, @NonNull ImageView ivUndo,
      @NonNull LinearLayout llGraffitiAlpha, @NonNull LinearLayout llGraffitiHardness,
      @NonNull LinearLayout llMainContainer, @NonNull LinearLayout llTipContainer,
      @NonNull ProgressBar nextProgressBar, @NonNull PickerView pvPickView,
      @NonNull RecyclerTabLayout recyclerViewBottom, @NonNull RelativeLayout rlShowRootView,
      @NonNull GraffitiContainerView rootContainerView, @NonNull RecyclerView rvBranchRubber,
      @NonNull TickSeekBar seekGraffitiAlpha, @NonNull TickSeekBar seekGraffitiHardness,
      @NonNull TickSeekBar seekGraffitiProgress, @NonNull TextView tvBrushSize,
      @NonNull TextView tvGraffitiAlpha, @NonNull TextView tvGraffitiHardness,
      @NonNull NoTouchLinearContainer viewBackgroundPalette,
      @NonNull ViewLayoutRewardVipTipExtraBinding viewExtra, @NonNull ViewPager vpGraffiti) {
    this.rootView = rootView;
    this.centerBrushSize = centerBrushSize;
    this.colorPickerView = colorPickerView;
    this.flMeanArea = flMeanArea;
    this.flOperateArea = flOperateArea;
    this.flProgressContainer = flProgressContainer;
    this.gGraffitiView = gGraffitiView;
    this.ivGraffitiExpand = ivGraffitiExpand;
    this.ivImageBgView = ivImageBgView;
    this.ivImageOriginalView = ivImageOriginalView;
    this.ivNextMean = ivNextMean;
    this.ivPaletteApply = ivPaletteApply;
    this.ivPaletteClose = ivPaletteClose;
    this.ivRedo = ivRedo;
    this.ivShutMean = ivShutMean;
    this.ivUndo = ivUndo;
    this.llGraffitiAlpha = llGraffitiAlpha;
    this.llGraffitiHardness = llGraffitiHardness;
    this.llMainContainer = llMainContainer;
    this.llTipContainer = llTipContainer;
    this.nextProgressBar = nextProgressBar;
    this.pvPickView = pvPickView;
    this.recyclerViewBottom = recyclerViewBottom;
    this.rlShowRootView = rlShowRootView;
    this.rootContainerView = rootContainerView;
    this.rvBranchRubber = rvBranchRubber;
    this.seekGraffitiAlpha = seekGraffitiAlpha;
    this.seekGraffitiHardness = seekGraffitiHardness;
    this.seekGraffitiProgress = seekGraffitiProgress;
    this.tvBrushSize = tvBrushSize;
    this.tvGraffitiAlpha = tvGraffitiAlpha;
    this.tvGraffitiHardness = tvGraffitiHardness;
    this.viewBackgroundPalette = viewBackgroundPalette;
    this.viewExtra = viewExtra;
    this.vpGraffiti = vpGraffiti;
  }

  /**
   * Returns the same view that bind received, typed as the layout's RelativeLayout root.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditGraffitiBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the inflater cannot build layout params for the root from a
    // parent, and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditGraffitiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when attachToParent is true: with true the inflater would return the
    // parent instead of the layout's own root, which bind needs. The parent is still used to build
    // the root's layout params.
    View root = inflater.inflate(R.layout.fragment_edit_graffiti, parent, false);
    // Attaching happens before bind, so if bind then throws, the root has already been added to
    // the parent. Passing true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated root, not on the parent, so the lookups search only this layout's
    // tree.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the required ids, not only on one from inflate. The
   * lookups run in a fixed order, so the first missing id is the one reported.
   */
  @NonNull
  public static FragmentEditGraffitiBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id kept for the error message.
    int id;
    // Every path that finds all views returns from inside this block, so control reaches the code
    // after it only through a break, with id holding the lookup that failed.
    missingId: {
      // id is set before each lookup so that it already names the view when the null check breaks
      // out. For example, if seek_graffiti_hardness is absent, id equals
      // R.id.seek_graffiti_hardness at the break, and the lookups after it never run.
      id = R.id.centerBrushSize;
      // findChildViewById searches the descendants of rootView and returns null when the id is
      // absent. Its generic result takes the type of the local variable, so a view with this id
      // but of another class fails with a ClassCastException on assignment rather than taking the
      // missing-view path.
      CenterSizeView centerBrushSize = ViewBindings.findChildViewById(rootView, id);
      if (centerBrushSize == null) {
        break missingId;
      }

      id = R.id.color_picker_view;
      ColorPickerView colorPickerView = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerView == null) {
        break missingId;
      }

      id = R.id.fl_mean_area;
      RelativeLayout flMeanArea = ViewBindings.findChildViewById(rootView, id);
      if (flMeanArea == null) {
        break missingId;
      }

      id = R.id.fl_operate_area;
      LinearLayout flOperateArea = ViewBindings.findChildViewById(rootView, id);
      if (flOperateArea == null) {
        break missingId;
      }

      id = R.id.flProgressContainer;
      FrameLayout flProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (flProgressContainer == null) {
        break missingId;
      }

      id = R.id.gGraffitiView;
      GraffitiDrawView gGraffitiView = ViewBindings.findChildViewById(rootView, id);
      if (gGraffitiView == null) {
        break missingId;
      }

      id = R.id.iv_graffiti_expand;
      AppCompatImageView ivGraffitiExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivGraffitiExpand == null) {
        break missingId;
      }

      id = R.id.ivImageBgView;
      ImageView ivImageBgView = ViewBindings.findChildViewById(rootView, id);
      if (ivImageBgView == null) {
        break missingId;
      }

      id = R.id.ivImageOriginalView;
      ImageView ivImageOriginalView = ViewBindings.findChildViewById(rootView, id);
      if (ivImageOriginalView == null) {
        break missingId;
      }

      id = R.id.iv_next_mean;
      ImageView ivNextMean = ViewBindings.findChildViewById(rootView, id);
      if (ivNextMean == null) {
        break missingId;
      }

      id = R.id.ivPaletteApply;
      ImageView ivPaletteApply = ViewBindings.findChildViewById(rootView, id);
      if (ivPaletteApply == null) {
        break missingId;
      }

      id = R.id.ivPaletteClose;
      ImageView ivPaletteClose = ViewBindings.findChildViewById(rootView, id);
      if (ivPaletteClose == null) {
        break missingId;
      }

      id = R.id.iv_redo;
      ImageView ivRedo = ViewBindings.findChildViewById(rootView, id);
      if (ivRedo == null) {
        break missingId;
      }

      id = R.id.iv_shut_mean;
      ImageView ivShutMean = ViewBindings.findChildViewById(rootView, id);
      if (ivShutMean == null) {
        break missingId;
      }

      id = R.id.iv_undo;
      ImageView ivUndo = ViewBindings.findChildViewById(rootView, id);
      if (ivUndo == null) {
        break missingId;
      }

      id = R.id.ll_graffiti_alpha;
      LinearLayout llGraffitiAlpha = ViewBindings.findChildViewById(rootView, id);
      if (llGraffitiAlpha == null) {
        break missingId;
      }

      id = R.id.ll_graffiti_hardness;
      LinearLayout llGraffitiHardness = ViewBindings.findChildViewById(rootView, id);
      if (llGraffitiHardness == null) {
        break missingId;
      }

      id = R.id.ll_main_container;
      LinearLayout llMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMainContainer == null) {
        break missingId;
      }

      id = R.id.llTipContainer;
      LinearLayout llTipContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTipContainer == null) {
        break missingId;
      }

      id = R.id.nextProgressBar;
      ProgressBar nextProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (nextProgressBar == null) {
        break missingId;
      }

      id = R.id.pv_pick_view;
      PickerView pvPickView = ViewBindings.findChildViewById(rootView, id);
      if (pvPickView == null) {
        break missingId;
      }

      id = R.id.recycler_view_bottom;
      RecyclerTabLayout recyclerViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBottom == null) {
        break missingId;
      }

      id = R.id.rlShowRootView;
      RelativeLayout rlShowRootView = ViewBindings.findChildViewById(rootView, id);
      if (rlShowRootView == null) {
        break missingId;
      }

      id = R.id.rootContainerView;
      GraffitiContainerView rootContainerView = ViewBindings.findChildViewById(rootView, id);
      if (rootContainerView == null) {
        break missingId;
      }

      id = R.id.rv_branch_rubber;
      RecyclerView rvBranchRubber = ViewBindings.findChildViewById(rootView, id);
      if (rvBranchRubber == null) {
        break missingId;
      }

      id = R.id.seek_graffiti_alpha;
      TickSeekBar seekGraffitiAlpha = ViewBindings.findChildViewById(rootView, id);
      if (seekGraffitiAlpha == null) {
        break missingId;
      }

      id = R.id.seek_graffiti_hardness;
      TickSeekBar seekGraffitiHardness = ViewBindings.findChildViewById(rootView, id);
      if (seekGraffitiHardness == null) {
        break missingId;
      }

      id = R.id.seek_graffiti_progress;
      TickSeekBar seekGraffitiProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekGraffitiProgress == null) {
        break missingId;
      }

      id = R.id.tv_brush_size;
      TextView tvBrushSize = ViewBindings.findChildViewById(rootView, id);
      if (tvBrushSize == null) {
        break missingId;
      }

      id = R.id.tv_graffiti_alpha;
      TextView tvGraffitiAlpha = ViewBindings.findChildViewById(rootView, id);
      if (tvGraffitiAlpha == null) {
        break missingId;
      }

      id = R.id.tv_graffiti_hardness;
      TextView tvGraffitiHardness = ViewBindings.findChildViewById(rootView, id);
      if (tvGraffitiHardness == null) {
        break missingId;
      }

      id = R.id.view_background_palette;
      NoTouchLinearContainer viewBackgroundPalette = ViewBindings.findChildViewById(rootView, id);
      if (viewBackgroundPalette == null) {
        break missingId;
      }

      id = R.id.view_extra;
      // Found as a plain View because it serves only as the root handed to the nested binding;
      // typed access to its children comes from the binding built on the next line.
      View viewExtra = ViewBindings.findChildViewById(rootView, id);
      if (viewExtra == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives a real view, and the
      // vp_graffiti lookup runs only if this call returns.
      ViewLayoutRewardVipTipExtraBinding binding_viewExtra = ViewLayoutRewardVipTipExtraBinding.bind(viewExtra);

      id = R.id.vp_graffiti;
      ViewPager vpGraffiti = ViewBindings.findChildViewById(rootView, id);
      if (vpGraffiti == null) {
        break missingId;
      }

      // The cast happens only after every lookup succeeds, so a root that is not a RelativeLayout
      // fails here with a ClassCastException rather than with the missing-view exception.
      return new FragmentEditGraffitiBinding((RelativeLayout) rootView, centerBrushSize,
          colorPickerView, flMeanArea, flOperateArea, flProgressContainer, gGraffitiView,
          ivGraffitiExpand, ivImageBgView, ivImageOriginalView, ivNextMean, ivPaletteApply,
          ivPaletteClose, ivRedo, ivShutMean, ivUndo, llGraffitiAlpha, llGraffitiHardness,
          llMainContainer, llTipContainer, nextProgressBar, pvPickView, recyclerViewBottom,
          rlShowRootView, rootContainerView, rvBranchRubber, seekGraffitiAlpha,
          seekGraffitiHardness, seekGraffitiProgress, tvBrushSize, tvGraffitiAlpha,
          tvGraffitiHardness, viewBackgroundPalette, binding_viewExtra, vpGraffiti);
    }
    // getResourceName turns the numeric id into the package:type/entry form, for example a name
    // ending in id/vp_graffiti, so the message shows the layout's id name rather than a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers of bind and of both inflate methods never
    // receive a binding with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
