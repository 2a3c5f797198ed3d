/*
 * Binds the activity_maker_cut_pre layout to typed fields. inflate builds the view tree from that
 * layout and passes its root to bind. bind looks up each of 37 required child views by id and
 * hands them to the private constructor. The root must be a RelativeLayout, since bind casts it.
 * The banner placeholder child is wrapped in its own binding class instead of being stored as a
 * plain view. If any id is absent, bind throws a NullPointerException naming that id, so a partly
 * filled binding is never returned.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.lib_gestureview.views.GestureFrameLayout;
import com.welvelix.photoeditor.components.cutout.CircleImageView;
import com.welvelix.photoeditor.components.cutout.DrawView;
import com.warkiz.tickseekbar.TickSeekBar;

public final class ActivityMakerCutPreBinding implements ViewBinding {
  /**
   * The layout root, exposed only through getRoot; bind gets it by casting the view it was given,
   * so a root that is not a RelativeLayout fails with ClassCastException before the constructor
   * runs.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is final and non-null once construction succeeds, because bind rejects
   * any missing view before calling the constructor.
   */
  @NonNull
  public final FrameLayout adsBottomCardContainer;

  /**
   * Held as a nested binding rather than a View: bind finds the included layout's root by id and
   * wraps it with ViewEditBannerPlaceholderBinding.bind.
   */
  @NonNull
  public final ViewEditBannerPlaceholderBinding bottomBannerProPlaceView;

  @NonNull
  public final ImageView btnCutRedo;

  @NonNull
  public final ImageView btnCutUndo;

  @NonNull
  public final ImageView cutLeftCancel;

  @NonNull
  public final RelativeLayout cutRlTopBar;

  @NonNull
  public final FrameLayout drawContainer;

  @NonNull
  public final DrawView drawView;

  @NonNull
  public final FrameLayout flLoadingContainer;

  @NonNull
  public final FrameLayout flLoadingModal;

  @NonNull
  public final FrameLayout flSaveLoading;

  @NonNull
  public final RelativeLayout flTipAddStickerContainer;

  @NonNull
  public final RelativeLayout flTipArea;

  @NonNull
  public final GestureFrameLayout gestureView;

  @NonNull
  public final ImageView ivCutoutHelp;

  @NonNull
  public final ImageView ivCutoutResultFlickeringAnimation;

  @NonNull
  public final ImageView ivCutoutStickerAdd;

  @NonNull
  public final CircleImageView ivImagePreviewLeft;

  @NonNull
  public final CircleImageView ivImagePreviewRight;

  @NonNull
  public final ImageView ivModeSwitch;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final ImageView ivShapeAddStickerTip;

  @NonNull
  public final ImageView ivShapeTip;

  @NonNull
  public final ImageView ivTipIcon;

  @NonNull
  public final RelativeLayout llBrushOffsetSeekbarContainer;

  @NonNull
  public final RelativeLayout llBrushWidthSeekbarContainer;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final RecyclerView recyclerViewBottom;

  @NonNull
  public final RelativeLayout rlTopTip;

  @NonNull
  public final TickSeekBar seekBarOffset;

  @NonNull
  public final TickSeekBar seekBarProgress;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvSizeOffset;

  @NonNull
  public final TextView tvTopTipContent;

  @NonNull
  public final LinearLayout viewAdBottomContainer;

  @NonNull
  public final View viewCenterLine;

  @NonNull
  public final FrameLayout viewDrawContainer;

  /**
   * Private so that instances come only from bind, which has already checked every argument; the
   * constructor itself performs no checks and only stores the references.
   */
  private ActivityMakerCutPreBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adsBottomCardContainer,
      @NonNull ViewEditBannerPlaceholderBinding bottomBannerProPlaceView,
      @NonNull ImageView btnCutRedo, @NonNull ImageView btnCutUndo, @NonNull ImageView cutLeftCancel,
      @NonNull RelativeLayout cutRlTopBar, @NonNull FrameLayout drawContainer,
      @NonNull DrawView drawView, @NonNull FrameLayout flLoadingContainer,
      @NonNull FrameLayout flLoadingModal, @NonNull FrameLayout flSaveLoading,
      @NonNull RelativeLayout flTipAddStickerContainer, @NonNull RelativeLayout flTipArea,
      @NonNull GestureFrameLayout gestureView, @NonNull ImageView ivCutoutHelp,
      @NonNull ImageView ivCutoutResultFlickeringAnimation, @NonNull ImageView ivCutoutStickerAdd,
      @NonNull CircleImageView ivImagePreviewLeft, @NonNull CircleImageView ivImagePreviewRight,
      @NonNull ImageView ivModeSwitch, @NonNull ImageView ivSave,
      @NonNull ImageView ivShapeAddStickerTip, @NonNull ImageView ivShapeTip,
      @NonNull ImageView ivTipIcon, @NonNull RelativeLayout llBrushOffsetSeekbarContainer,
      @NonNull RelativeLayout llBrushWidthSeekbarContainer,
      @NonNull LinearLayout progressContainer, @NonNull RecyclerView recyclerViewBottom,
      @NonNull RelativeLayout rlTopTip, @NonNull TickSeekBar seekBarOffset,
      @NonNull TickSeekBar seekBarProgress, @NonNull TextView tvSize, @NonNull TextView tvSizeOffset,
      @NonNull TextView tvTopTipContent, @NonNull LinearLayout viewAdBottomContainer,
      @NonNull View viewCenterLine, @NonNull FrameLayout viewDrawContainer) {
    this.rootView = rootView;
    this.adsBottomCardContainer = adsBottomCardContainer;
    this.bottomBannerProPlaceView = bottomBannerProPlaceView;
    this.btnCutRedo = btnCutRedo;
    this.btnCutUndo = btnCutUndo;
    this.cutLeftCancel = cutLeftCancel;
    this.cutRlTopBar = cutRlTopBar;
    this.drawContainer = drawContainer;
    this.drawView = drawView;
    this.flLoadingContainer = flLoadingContainer;
    this.flLoadingModal = flLoadingModal;
    this.flSaveLoading = flSaveLoading;
    this.flTipAddStickerContainer = flTipAddStickerContainer;
    this.flTipArea = flTipArea;
    this.gestureView = gestureView;
    this.ivCutoutHelp = ivCutoutHelp;
    this.ivCutoutResultFlickeringAnimation = ivCutoutResultFlickeringAnimation;
    this.ivCutoutStickerAdd = ivCutoutStickerAdd;
    this.ivImagePreviewLeft = ivImagePreviewLeft;
    this.ivImagePreviewRight = ivImagePreviewRight;
    this.ivModeSwitch = ivModeSwitch;
    this.ivSave = ivSave;
    this.ivShapeAddStickerTip = ivShapeAddStickerTip;
    this.ivShapeTip = ivShapeTip;
    this.ivTipIcon = ivTipIcon;
    this.llBrushOffsetSeekbarContainer = llBrushOffsetSeekbarContainer;
    this.llBrushWidthSeekbarContainer = llBrushWidthSeekbarContainer;
    this.progressContainer = progressContainer;
    this.recyclerViewBottom = recyclerViewBottom;
    this.rlTopTip = rlTopTip;
    this.seekBarOffset = seekBarOffset;
    this.seekBarProgress = seekBarProgress;
    this.tvSize = tvSize;
    this.tvSizeOffset = tvSizeOffset;
    this.tvTopTipContent = tvTopTipContent;
    this.viewAdBottomContainer = viewAdBottomContainer;
    this.viewCenterLine = viewCenterLine;
    this.viewDrawContainer = viewDrawContainer;
  }

  /**
   * Returns the same RelativeLayout that bind received, narrowed from View through a covariant
   * return type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; with a null parent, LayoutInflater cannot build
   * layout parameters for the root element from a parent.
   */
  @NonNull
  public static ActivityMakerCutPreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build the root's layout parameters from it even when
   * attachToParent is false; attachToParent true requires a non-null parent, because addView is
   * called on it.
   */
  @NonNull
  public static ActivityMakerCutPreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because inflating with attachment returns the parent
    // rather than the layout root, and bind would then receive the wrong view; attaching is done
    // by hand below instead.
    View root = inflater.inflate(R.layout.activity_maker_cut_pre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent was true, the root is already added to parent before bind runs, so it
    // stays in parent even if bind throws.
    return bind(root);
  }

  /**
   * Checks the required children in a fixed order and stops at the first missing one, so at most
   * one missing id is ever reported, even when several are absent.
   */
  @NonNull
  public static ActivityMakerCutPreBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id, which is then reported.
    int id;
    // A labeled block is used rather than a loop because each lookup has its own type and
    // variable; the block can be left normally only through its final return, so code after it
    // runs only after a break.
    missingId: {
      // id is reassigned before every lookup so that on a break it still holds the failing id; for
      // example, if iv_save is absent, id equals R.id.iv_save and no view after it is searched.
      id = R.id.ads_bottom_card_container;
      // findChildViewById is generic, so the cast to the declared type happens at this assignment;
      // a view with the right id but another class throws ClassCastException here instead of the
      // missing-view error.
      FrameLayout adsBottomCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsBottomCardContainer == null) {
        break missingId;
      }

      id = R.id.bottom_banner_pro_place_view;
      View bottomBannerProPlaceView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBannerProPlaceView == null) {
        break missingId;
      }
      // Wrapped only after the null check, so the nested bind never receives null; if a child
      // inside the included layout is missing, that nested bind throws its own error.
      ViewEditBannerPlaceholderBinding bindingBottomBannerProPlaceView = ViewEditBannerPlaceholderBinding.bind(bottomBannerProPlaceView);

      id = R.id.btn_cut_redo;
      ImageView btnCutRedo = ViewBindings.findChildViewById(rootView, id);
      if (btnCutRedo == null) {
        break missingId;
      }

      id = R.id.btn_cut_undo;
      ImageView btnCutUndo = ViewBindings.findChildViewById(rootView, id);
      if (btnCutUndo == null) {
        break missingId;
      }

      id = R.id.cut_left_cancel;
      ImageView cutLeftCancel = ViewBindings.findChildViewById(rootView, id);
      if (cutLeftCancel == null) {
        break missingId;
      }

      id = R.id.cut_rl_top_bar;
      RelativeLayout cutRlTopBar = ViewBindings.findChildViewById(rootView, id);
      if (cutRlTopBar == null) {
        break missingId;
      }

      id = R.id.draw_container;
      FrameLayout drawContainer = ViewBindings.findChildViewById(rootView, id);
      if (drawContainer == null) {
        break missingId;
      }

      id = R.id.draw_view;
      // A view with this id that is not a DrawView fails here with ClassCastException, so the
      // layout must declare this custom class at this id.
      DrawView drawView = ViewBindings.findChildViewById(rootView, id);
      if (drawView == null) {
        break missingId;
      }

      id = R.id.fl_loading_container;
      FrameLayout flLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (flLoadingContainer == null) {
        break missingId;
      }

      id = R.id.fl_loading_modal;
      FrameLayout flLoadingModal = ViewBindings.findChildViewById(rootView, id);
      if (flLoadingModal == null) {
        break missingId;
      }

      id = R.id.fl_save_loading;
      FrameLayout flSaveLoading = ViewBindings.findChildViewById(rootView, id);
      if (flSaveLoading == null) {
        break missingId;
      }

      id = R.id.fl_tip_add_sticker_container;
      RelativeLayout flTipAddStickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (flTipAddStickerContainer == null) {
        break missingId;
      }

      id = R.id.fl_tip_area;
      RelativeLayout flTipArea = ViewBindings.findChildViewById(rootView, id);
      if (flTipArea == null) {
        break missingId;
      }

      id = R.id.gesture_view;
      // Same rule for the library type: the view at gesture_view must be a GestureFrameLayout, or
      // the assignment throws.
      GestureFrameLayout gestureView = ViewBindings.findChildViewById(rootView, id);
      if (gestureView == null) {
        break missingId;
      }

      id = R.id.iv_cutout_help;
      ImageView ivCutoutHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivCutoutHelp == null) {
        break missingId;
      }

      id = R.id.iv_cutout_result_flickering_animation;
      ImageView ivCutoutResultFlickeringAnimation = ViewBindings.findChildViewById(rootView, id);
      if (ivCutoutResultFlickeringAnimation == null) {
        break missingId;
      }

      id = R.id.iv_cutout_sticker_add;
      ImageView ivCutoutStickerAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivCutoutStickerAdd == null) {
        break missingId;
      }

      id = R.id.iv_image_preview_left;
      // Both preview views must be CircleImageView instances, not plain ImageViews, for their
      // assignments to succeed.
      CircleImageView ivImagePreviewLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivImagePreviewLeft == null) {
        break missingId;
      }

      id = R.id.iv_image_preview_right;
      CircleImageView ivImagePreviewRight = ViewBindings.findChildViewById(rootView, id);
      if (ivImagePreviewRight == null) {
        break missingId;
      }

      id = R.id.iv_mode_switch;
      ImageView ivModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivModeSwitch == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.iv_shape_add_sticker_tip;
      ImageView ivShapeAddStickerTip = ViewBindings.findChildViewById(rootView, id);
      if (ivShapeAddStickerTip == null) {
        break missingId;
      }

      id = R.id.iv_shape_tip;
      ImageView ivShapeTip = ViewBindings.findChildViewById(rootView, id);
      if (ivShapeTip == null) {
        break missingId;
      }

      id = R.id.iv_tip_icon;
      ImageView ivTipIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTipIcon == null) {
        break missingId;
      }

      id = R.id.ll_brush_offset_seekbar_container;
      RelativeLayout llBrushOffsetSeekbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBrushOffsetSeekbarContainer == null) {
        break missingId;
      }

      id = R.id.ll_brush_width_seekbar_container;
      RelativeLayout llBrushWidthSeekbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBrushWidthSeekbarContainer == null) {
        break missingId;
      }

      id = R.id.progress_container;
      LinearLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view_bottom;
      RecyclerView recyclerViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBottom == null) {
        break missingId;
      }

      id = R.id.rl_top_tip;
      RelativeLayout rlTopTip = ViewBindings.findChildViewById(rootView, id);
      if (rlTopTip == null) {
        break missingId;
      }

      id = R.id.seek_bar_offset;
      // Both seek bars are found as TickSeekBar, so the layout must use that class for both
      // seek_bar_offset and seek_bar_progress.
      TickSeekBar seekBarOffset = ViewBindings.findChildViewById(rootView, id);
      if (seekBarOffset == null) {
        break missingId;
      }

      id = R.id.seek_bar_progress;
      TickSeekBar seekBarProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekBarProgress == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_size_offset;
      TextView tvSizeOffset = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeOffset == null) {
        break missingId;
      }

      id = R.id.tv_top_tip_content;
      TextView tvTopTipContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTipContent == null) {
        break missingId;
      }

      id = R.id.view_ad_bottom_container;
      LinearLayout viewAdBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewAdBottomContainer == null) {
        break missingId;
      }

      id = R.id.view_center_line;
      // Looked up as a plain View, so any view class declared with this id is accepted and no
      // narrowing cast can fail.
      View viewCenterLine = ViewBindings.findChildViewById(rootView, id);
      if (viewCenterLine == null) {
        break missingId;
      }

      id = R.id.view_draw_container;
      FrameLayout viewDrawContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewDrawContainer == null) {
        break missingId;
      }

      // Reached only when all 37 lookups succeeded. The arguments must follow the constructor's
      // parameter order; swapping two of the same type, such as btnCutRedo and btnCutUndo, still
      // compiles but stores each view in the wrong field.
      return new ActivityMakerCutPreBinding((RelativeLayout) rootView, adsBottomCardContainer,
          bindingBottomBannerProPlaceView, btnCutRedo, btnCutUndo, cutLeftCancel, cutRlTopBar,
          drawContainer, drawView, flLoadingContainer, flLoadingModal, flSaveLoading,
          flTipAddStickerContainer, flTipArea, gestureView, ivCutoutHelp,
          ivCutoutResultFlickeringAnimation, ivCutoutStickerAdd, ivImagePreviewLeft,
          ivImagePreviewRight, ivModeSwitch, ivSave, ivShapeAddStickerTip, ivShapeTip, ivTipIcon,
          llBrushOffsetSeekbarContainer, llBrushWidthSeekbarContainer, progressContainer,
          recyclerViewBottom, rlTopTip, seekBarOffset, seekBarProgress, tvSize, tvSizeOffset,
          tvTopTipContent, viewAdBottomContainer, viewCenterLine, viewDrawContainer);
    }
    // Reached only through a break, with id holding the missing view. getResourceName gives
    // "package:type/entry", e.g. "Missing required view with ID:
    // com.welmero.photoeditor:id/iv_save".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is used for a missing view even though nothing null was dereferenced,
    // so callers of inflate or bind see it as an unchecked failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
