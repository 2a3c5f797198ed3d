/*
 * Maps the view_tool_bar_background layout to typed references. inflate builds the view tree from
 * that layout resource and hands its root to bind, which looks up each required child by id and
 * passes them all to the private constructor. Lookups run in a fixed order and stop at the first
 * id with no matching view, which ends in a NullPointerException naming that id instead of a
 * partly filled binding. The view_extra child is bound through ViewLayoutRewardVipTipExtraBinding,
 * so that call also runs on the included layout. The root must be a LinearLayout, since bind casts
 * it to that type.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.ProgressButton;
import com.welvelix.photoeditor.main.ui.view.colorpicker.ColorPickerView;
import com.warkiz.tickseekbar.TickSeekBar;

/**
 * Holds one final reference per required view, so once built the set of views cannot be swapped;
 * the layout root is reached only through getRoot.
 */
public final class ViewToolBarBackgroundBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot with the narrower LinearLayout type, which is allowed as
   * a covariant override of the ViewBinding method.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressButton backgroundProgressBtnDownload;

  @NonNull
  public final ColorPickerView colorPickerView;

  @NonNull
  public final View emptyView;

  @NonNull
  public final ImageView ivBackgroundClose;

  @NonNull
  public final ImageView ivBackgroundPreview;

  @NonNull
  public final ImageView ivBackgroundStore;

  @NonNull
  public final ImageView ivBackgroundTips;

  @NonNull
  public final AppCompatImageView ivBlur;

  @NonNull
  public final ImageView ivPaletteClose;

  @NonNull
  public final ImageView ivShapeTip;

  @NonNull
  public final ImageView ivStickerSearch;

  @NonNull
  public final LinearLayout llActionBar;

  @NonNull
  public final LinearLayout llBlurryContainer;

  @NonNull
  public final LinearLayout llDownloadVipResource;

  @NonNull
  public final LinearLayout llRewardVideo;

  @NonNull
  public final LinearLayout llUpgradeVip;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final RecyclerView recyclerViewBlurry;

  @NonNull
  public final RecyclerView recyclerViewGradient;

  @NonNull
  public final RecyclerView recyclerViewSolid;

  @NonNull
  public final RecyclerView recyclerviewBackgroundGroup;

  @NonNull
  public final RecyclerView recyclerviewBackgroundItem;

  @NonNull
  public final RelativeLayout rlDownloadContainer;

  @NonNull
  public final RelativeLayout rlTipInnerContainer;

  @NonNull
  public final TickSeekBar seekBlurry;

  @NonNull
  public final View segmentBorder;

  @NonNull
  public final RelativeLayout tipContainer;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final LinearLayout viewBackgroundContainer;

  @NonNull
  public final LinearLayout viewBackgroundPalette;

  @NonNull
  public final ImageView viewBorderLine;

  /**
   * Holds the nested binding built from the view_extra child rather than the View itself, so the
   * included layout's views are reached through this object.
   */
  @NonNull
  public final ViewLayoutRewardVipTipExtraBinding viewExtra;

  @NonNull
  public final RelativeLayout viewHeader;

  @NonNull
  public final RelativeLayout viewLocalBlurryContainer;

  @NonNull
  public final LinearLayout viewLocalColorContainer;

  /**
   * Private and called only from bind in this class, so each field is set from a lookup that
   * already passed its null check. The argument order must match the call in bind exactly: many
   * neighbouring parameters share a type, so a swap would still compile and silently bind the
   * wrong views.
   */
  private ViewToolBarBackgroundBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressButton backgroundProgressBtnDownload,
      @NonNull ColorPickerView colorPickerView, @NonNull View emptyView,
      @NonNull ImageView ivBackgroundClose, @NonNull ImageView ivBackgroundPreview,
      @NonNull ImageView ivBackgroundStore, @NonNull ImageView ivBackgroundTips,
      @NonNull AppCompatImageView ivBlur, @NonNull ImageView ivPaletteClose,
      @NonNull ImageView ivShapeTip, @NonNull ImageView ivStickerSearch,
      @NonNull LinearLayout llActionBar, @NonNull LinearLayout llBlurryContainer,
      @NonNull LinearLayout llDownloadVipResource, @NonNull LinearLayout llRewardVideo,
      @NonNull LinearLayout llUpgradeVip, @NonNull LottieAnimationView lottieAnimationView,
      @NonNull RecyclerView recyclerViewBlurry, @NonNull RecyclerView recyclerViewGradient,
      @NonNull RecyclerView recyclerViewSolid, @NonNull RecyclerView recyclerviewBackgroundGroup,
      @NonNull RecyclerView recyclerviewBackgroundItem,
      @NonNull RelativeLayout rlDownloadContainer, @NonNull RelativeLayout rlTipInnerContainer,
      @NonNull TickSeekBar seekBlurry, @NonNull View segmentBorder,
      @NonNull RelativeLayout tipContainer, @NonNull TextView tvTip,
      @NonNull LinearLayout viewBackgroundContainer, @NonNull LinearLayout viewBackgroundPalette,
      @NonNull ImageView viewBorderLine, @NonNull ViewLayoutRewardVipTipExtraBinding viewExtra,
      @NonNull RelativeLayout viewHeader, @NonNull RelativeLayout viewLocalBlurryContainer,
      @NonNull LinearLayout viewLocalColorContainer) {
    // Plain assignments with no checks; the non-null guarantee rests entirely on bind.
    this.rootView = rootView;
    this.backgroundProgressBtnDownload = backgroundProgressBtnDownload;
    this.colorPickerView = colorPickerView;
    this.emptyView = emptyView;
    this.ivBackgroundClose = ivBackgroundClose;
    this.ivBackgroundPreview = ivBackgroundPreview;
    this.ivBackgroundStore = ivBackgroundStore;
    this.ivBackgroundTips = ivBackgroundTips;
    this.ivBlur = ivBlur;
    this.ivPaletteClose = ivPaletteClose;
    this.ivShapeTip = ivShapeTip;
    this.ivStickerSearch = ivStickerSearch;
    this.llActionBar = llActionBar;
    this.llBlurryContainer = llBlurryContainer;
    this.llDownloadVipResource = llDownloadVipResource;
    this.llRewardVideo = llRewardVideo;
    this.llUpgradeVip = llUpgradeVip;
    this.lottieAnimationView = lottieAnimationView;
    this.recyclerViewBlurry = recyclerViewBlurry;
    this.recyclerViewGradient = recyclerViewGradient;
    this.recyclerViewSolid = recyclerViewSolid;
    this.recyclerviewBackgroundGroup = recyclerviewBackgroundGroup;
    this.recyclerviewBackgroundItem = recyclerviewBackgroundItem;
    this.rlDownloadContainer = rlDownloadContainer;
    this.rlTipInnerContainer = rlTipInnerContainer;
    this.seekBlurry = seekBlurry;
    this.segmentBorder = segmentBorder;
    this.tipContainer = tipContainer;
    this.tvTip = tvTip;
    this.viewBackgroundContainer = viewBackgroundContainer;
    this.viewBackgroundPalette = viewBackgroundPalette;
    this.viewBorderLine = viewBorderLine;
    this.viewExtra = viewExtra;
    this.viewHeader = viewHeader;
    this.viewLocalBlurryContainer = viewLocalBlurryContainer;
    this.viewLocalColorContainer = viewLocalColorContainer;
  }

  /**
   * Returns the same LinearLayout that bind received, so after the one-argument inflate the caller
   * still has to add it to a hierarchy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout params from a parent
    // and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout params are built for it, but always with attachToRoot
    // false, because LayoutInflater then returns the inflated root rather than the parent, and
    // bind needs that root to cast it to LinearLayout.
    View root = inflater.inflate(R.layout.view_tool_bar_background, parent, false);
    // Attaching is done here by hand instead; parent must then be non-null, as addView is called
    // on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a child is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds the required ids, not only one made by inflate. Each lookup
   * yields null when no view under rootView has that id, and the first such null ends the method
   * with an exception.
   */
  @NonNull
  public static ViewToolBarBackgroundBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported in the exception below.
    int id;
    // Normal completion returns from inside the block, so reaching the code after it always means
    // some break fired.
    missingId: {
      id = R.id.background_progress_btn_download;
      // The result is assigned to the declared type, so a view with this id but of another class
      // fails with a ClassCastException rather than the missing-view error.
      ProgressButton backgroundProgressBtnDownload = ViewBindings.findChildViewById(rootView, id);
      if (backgroundProgressBtnDownload == null) {
        break missingId;
      }

      id = R.id.color_picker_view;
      ColorPickerView colorPickerView = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.iv_background_close;
      ImageView ivBackgroundClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundClose == null) {
        break missingId;
      }

      id = R.id.iv_background_preview;
      ImageView ivBackgroundPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundPreview == null) {
        break missingId;
      }

      id = R.id.iv_background_store;
      ImageView ivBackgroundStore = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundStore == null) {
        break missingId;
      }

      id = R.id.iv_background_tips;
      ImageView ivBackgroundTips = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundTips == null) {
        break missingId;
      }

      // Looked up as AppCompatImageView to match its field, while the other image children are
      // taken as ImageView.
      id = R.id.iv_blur;
      AppCompatImageView ivBlur = ViewBindings.findChildViewById(rootView, id);
      if (ivBlur == null) {
        break missingId;
      }

      id = R.id.iv_palette_close;
      ImageView ivPaletteClose = ViewBindings.findChildViewById(rootView, id);
      if (ivPaletteClose == null) {
        break missingId;
      }

      id = R.id.iv_shape_tip;
      ImageView ivShapeTip = ViewBindings.findChildViewById(rootView, id);
      if (ivShapeTip == null) {
        break missingId;
      }

      id = R.id.iv_sticker_search;
      ImageView ivStickerSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivStickerSearch == null) {
        break missingId;
      }

      id = R.id.ll_action_bar;
      LinearLayout llActionBar = ViewBindings.findChildViewById(rootView, id);
      if (llActionBar == null) {
        break missingId;
      }

      id = R.id.ll_blurry_container;
      LinearLayout llBlurryContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBlurryContainer == null) {
        break missingId;
      }

      id = R.id.ll_download_vip_resource;
      LinearLayout llDownloadVipResource = ViewBindings.findChildViewById(rootView, id);
      if (llDownloadVipResource == null) {
        break missingId;
      }

      id = R.id.ll_reward_video;
      LinearLayout llRewardVideo = ViewBindings.findChildViewById(rootView, id);
      if (llRewardVideo == null) {
        break missingId;
      }

      id = R.id.ll_upgrade_vip;
      LinearLayout llUpgradeVip = ViewBindings.findChildViewById(rootView, id);
      if (llUpgradeVip == null) {
        break missingId;
      }

      id = R.id.lottie_animation_view;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.recycler_view_blurry;
      RecyclerView recyclerViewBlurry = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBlurry == null) {
        break missingId;
      }

      id = R.id.recycler_view_gradient;
      RecyclerView recyclerViewGradient = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewGradient == null) {
        break missingId;
      }

      id = R.id.recycler_view_solid;
      RecyclerView recyclerViewSolid = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSolid == null) {
        break missingId;
      }

      id = R.id.recyclerview_background_group;
      RecyclerView recyclerviewBackgroundGroup = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewBackgroundGroup == null) {
        break missingId;
      }

      id = R.id.recyclerview_background_item;
      RecyclerView recyclerviewBackgroundItem = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewBackgroundItem == null) {
        break missingId;
      }

      id = R.id.rl_download_container;
      RelativeLayout rlDownloadContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlDownloadContainer == null) {
        break missingId;
      }

      id = R.id.rl_tip_inner_container;
      RelativeLayout rlTipInnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTipInnerContainer == null) {
        break missingId;
      }

      // Order example: if both seek_blurry and tv_tip are absent, only seek_blurry is reported,
      // because it is looked up first and the break skips every later lookup.
      id = R.id.seek_blurry;
      TickSeekBar seekBlurry = ViewBindings.findChildViewById(rootView, id);
      if (seekBlurry == null) {
        break missingId;
      }

      id = R.id.segment_border;
      View segmentBorder = ViewBindings.findChildViewById(rootView, id);
      if (segmentBorder == null) {
        break missingId;
      }

      id = R.id.tip_container;
      RelativeLayout tipContainer = ViewBindings.findChildViewById(rootView, id);
      if (tipContainer == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.view_background_container;
      LinearLayout viewBackgroundContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewBackgroundContainer == null) {
        break missingId;
      }

      id = R.id.view_background_palette;
      LinearLayout viewBackgroundPalette = ViewBindings.findChildViewById(rootView, id);
      if (viewBackgroundPalette == null) {
        break missingId;
      }

      id = R.id.view_border_line;
      ImageView viewBorderLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBorderLine == null) {
        break missingId;
      }

      id = R.id.view_extra;
      // Taken as a plain View, since the included layout's root is handed on to the nested binding
      // rather than stored here.
      View viewExtra = ViewBindings.findChildViewById(rootView, id);
      if (viewExtra == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates out of this method before view_header and
      // the remaining ids are looked up.
      ViewLayoutRewardVipTipExtraBinding binding_viewExtra = ViewLayoutRewardVipTipExtraBinding.bind(viewExtra);

      id = R.id.view_header;
      RelativeLayout viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }

      id = R.id.view_local_blurry_container;
      RelativeLayout viewLocalBlurryContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewLocalBlurryContainer == null) {
        break missingId;
      }

      id = R.id.view_local_color_container;
      LinearLayout viewLocalColorContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewLocalColorContainer == null) {
        break missingId;
      }

      // The cast of rootView decides the root type: a root that is not a LinearLayout passes every
      // id check and then fails here with a ClassCastException.
      return new ViewToolBarBackgroundBinding((LinearLayout) rootView,
          backgroundProgressBtnDownload, colorPickerView, emptyView, ivBackgroundClose,
          ivBackgroundPreview, ivBackgroundStore, ivBackgroundTips, ivBlur, ivPaletteClose,
          ivShapeTip, ivStickerSearch, llActionBar, llBlurryContainer, llDownloadVipResource,
          llRewardVideo, llUpgradeVip, lottieAnimationView, recyclerViewBlurry, recyclerViewGradient,
          recyclerViewSolid, recyclerviewBackgroundGroup, recyclerviewBackgroundItem,
          rlDownloadContainer, rlTipInnerContainer, seekBlurry, segmentBorder, tipContainer, tvTip,
          viewBackgroundContainer, viewBackgroundPalette, viewBorderLine, binding_viewExtra,
          viewHeader, viewLocalBlurryContainer, viewLocalColorContainer);
    }
    // Only reached by a break, so id holds the resource id that failed; getResourceName turns it
    // into the full name, for example one ending in id/tv_tip when tv_tip was the first missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying that name, so callers that want to
    // catch a missing view must catch this type; an id that getResourceName cannot resolve raises
    // Resources.NotFoundException here instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
