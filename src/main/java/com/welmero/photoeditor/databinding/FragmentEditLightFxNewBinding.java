/*
 * Wraps one inflated photo-editor screen layout and holds typed references to its views, built
 * once so callers need not repeat id lookups. Control enters through one of the two inflate
 * methods or directly through bind: inflate builds the view tree from the layout resource, then
 * hands its root to bind. bind resolves every required id beneath that root in a fixed order,
 * stops at the first id it cannot find, and only when all are present passes them to the private
 * constructor. Two included sub-layouts are wrapped in their own binding types rather than stored
 * as raw views. The resulting object is immutable, and getRoot exposes the tree's top view.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.lib_gestureview.views.GestureFrameLayout;
import com.welvelix.photoeditor.components.adjust.view.SeekBarView;
import com.welvelix.photoeditor.components.adjust.view.SupportHorizontalSeekBarView;

/**
 * Every field is final and assigned once by the private constructor, so an instance can only come
 * from bind, directly or through inflate, and each reference stays fixed for its lifetime.
 */
public final class FragmentEditLightFxNewBinding implements ViewBinding {
  /**
   * Kept private and typed as RelativeLayout because bind casts the root to that type; callers
   * reach it through getRoot, which satisfies the ViewBinding contract.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adsBottomCardContainer;

  /**
   * Holds the nested binding built from the included view, not the view itself; reach the included
   * layout's own views through this object.
   */
  @NonNull
  public final ViewEditBannerPlaceholderBinding bottomBannerProPlaceView;

  @NonNull
  public final FrameLayout flBottomContainer;

  @NonNull
  public final FrameLayout frVipContainer;

  /**
   * The gesture container comes from an external library; bind only checks that a view of this
   * type exists under the id, not how it is configured.
   */
  @NonNull
  public final GestureFrameLayout gestureView;

  /**
   * Like the banner placeholder above, this is a nested binding wrapping an included layout,
   * created in bind from the view found under its id.
   */
  @NonNull
  public final ViewLayoutRewardVipTipExtraBinding iModeItemVip;

  @NonNull
  public final AppCompatImageView ivBrushIcon;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCompared;

  @NonNull
  public final AppCompatImageView ivCutHelper;

  /**
   * Declared as a FrameLayout even though its name starts with iv, because the field type follows
   * the view class found under this id, not the name prefix.
   */
  @NonNull
  public final FrameLayout ivDoubleExposeView;

  @NonNull
  public final AppCompatImageView ivEraserClose;

  @NonNull
  public final ImageView ivEraserCompared;

  @NonNull
  public final AppCompatImageView ivEraserFinish;

  @NonNull
  public final AppCompatImageView ivEraserHardness;

  @NonNull
  public final AppCompatImageView ivEraserIcon;

  @NonNull
  public final AppCompatImageView ivEraserRedo;

  @NonNull
  public final AppCompatImageView ivEraserUndo;

  @NonNull
  public final AppCompatImageView ivEraserWidth;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final AppCompatImageView ivRestore;

  @NonNull
  public final ImageView ivTutorial;

  @NonNull
  public final LinearLayout llBottomEraserContentContainer;

  @NonNull
  public final LinearLayout llBrushContainer;

  @NonNull
  public final LinearLayout llEraserContainer;

  /**
   * The view under this id is a RelativeLayout despite the ll prefix; code that treats it as a
   * LinearLayout would fail on the cast.
   */
  @NonNull
  public final RelativeLayout llEraserProgressContainer;

  @NonNull
  public final LinearLayout llLightFxFloatView;

  @NonNull
  public final LinearLayout llMiddleContainer;

  @NonNull
  public final LinearLayout llTitleContainer;

  @NonNull
  public final RelativeLayout opacityContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewBottom;

  /**
   * The view under this id is a LinearLayout despite the rl prefix, so RelativeLayout-specific
   * layout params do not apply to its children.
   */
  @NonNull
  public final LinearLayout rlBottomContainer;

  @NonNull
  public final RelativeLayout rlBottomEraserContainer;

  @NonNull
  public final RelativeLayout rlEraserHardness;

  @NonNull
  public final RelativeLayout rlEraserWidth;

  @NonNull
  public final RelativeLayout rlViewContainer;

  @NonNull
  public final RecyclerView rvTools;

  /**
   * Both eraser sliders use the same custom SupportHorizontalSeekBarView class, so the width and
   * hardness fields share one type and can be swapped by mistake without a compile error.
   */
  @NonNull
  public final SupportHorizontalSeekBarView sbvEraserHardness;

  @NonNull
  public final SupportHorizontalSeekBarView sbvEraserWidth;

  /**
   * This slider is a different class, SeekBarView, from the two eraser sliders, so their APIs need
   * not match.
   */
  @NonNull
  public final SeekBarView seekBarProgress;

  @NonNull
  public final RelativeLayout topTitleContainer;

  @NonNull
  public final AppCompatTextView tvBrushLabel;

  @NonNull
  public final AppCompatTextView tvEraserLabel;

  @NonNull
  public final TextView tvFunTitle;

  @NonNull
  public final TextView tvOpacity;

  @NonNull
  public final TextView tvRightSave;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Typed as a plain View because bind only needs the id to resolve; any view class under that id
   * is accepted.
   */
  @NonNull
  public final View vMiddleSpace;

  @NonNull
  public final LinearLayout viewAdBottomContainer;

  @NonNull
  public final View viewAdsBottomCardPadding;

  @NonNull
  public final LinearLayout viewSaveContainer;

  /**
   * Arguments are positional and must match the order bind passes them. Many neighbouring
   * parameters share a type, for example the run of AppCompatImageView eraser controls, so
   * swapping two would compile and silently bind the wrong view.
   */
  private FragmentEditLightFxNewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adsBottomCardContainer,
      @NonNull ViewEditBannerPlaceholderBinding bottomBannerProPlaceView,
      @NonNull FrameLayout flBottomContainer, @NonNull FrameLayout frVipContainer,
      @NonNull GestureFrameLayout gestureView, @NonNull ViewLayoutRewardVipTipExtraBinding iModeItemVip,
      @NonNull AppCompatImageView ivBrushIcon, @NonNull ImageView ivClose,
      @NonNull ImageView ivCompared, @NonNull AppCompatImageView ivCutHelper,
      @NonNull FrameLayout ivDoubleExposeView, @NonNull AppCompatImageView ivEraserClose,
      @NonNull ImageView ivEraserCompared, @NonNull AppCompatImageView ivEraserFinish,
      @NonNull AppCompatImageView ivEraserHardness, @NonNull AppCompatImageView ivEraserIcon,
      @NonNull AppCompatImageView ivEraserRedo, @NonNull AppCompatImageView ivEraserUndo,
      @NonNull AppCompatImageView ivEraserWidth, @NonNull ImageView ivNext,
      @NonNull AppCompatImageView ivRestore, @NonNull ImageView ivTutorial,
      @NonNull LinearLayout llBottomEraserContentContainer, @NonNull LinearLayout llBrushContainer,
      @NonNull LinearLayout llEraserContainer, @NonNull RelativeLayout llEraserProgressContainer,
      @NonNull LinearLayout llLightFxFloatView, @NonNull LinearLayout llMiddleContainer,
      @NonNull LinearLayout llTitleContainer, @NonNull RelativeLayout opacityContainer,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerViewBottom,
      @NonNull LinearLayout rlBottomContainer, @NonNull RelativeLayout rlBottomEraserContainer,
      @NonNull RelativeLayout rlEraserHardness, @NonNull RelativeLayout rlEraserWidth,
      @NonNull RelativeLayout rlViewContainer, @NonNull RecyclerView rvTools,
      @NonNull SupportHorizontalSeekBarView sbvEraserHardness,
      @NonNull SupportHorizontalSeekBarView sbvEraserWidth, @NonNull SeekBarView seekBarProgress,
      @NonNull RelativeLayout topTitleContainer, @NonNull AppCompatTextView tvBrushLabel,
      @NonNull AppCompatTextView tvEraserLabel, @NonNull TextView tvFunTitle,
      @NonNull TextView tvOpacity, @NonNull TextView tvRightSave, @NonNull AppCompatTextView tvTitle,
      @NonNull View vMiddleSpace, @NonNull LinearLayout viewAdBottomContainer,
      @NonNull View viewAdsBottomCardPadding, @NonNull LinearLayout viewSaveContainer) {
    // Plain assignments with no checks; the non-null guarantee comes from bind, which reaches the
    // constructor only after every lookup succeeded.
    this.rootView = rootView;
    this.adsBottomCardContainer = adsBottomCardContainer;
    this.bottomBannerProPlaceView = bottomBannerProPlaceView;
    this.flBottomContainer = flBottomContainer;
    this.frVipContainer = frVipContainer;
    this.gestureView = gestureView;
    this.iModeItemVip = iModeItemVip;
    this.ivBrushIcon = ivBrushIcon;
    this.ivClose = ivClose;
    this.ivCompared = ivCompared;
    this.ivCutHelper = ivCutHelper;
    this.ivDoubleExposeView = ivDoubleExposeView;
    this.ivEraserClose = ivEraserClose;
    this.ivEraserCompared = ivEraserCompared;
    this.ivEraserFinish = ivEraserFinish;
    this.ivEraserHardness = ivEraserHardness;
    this.ivEraserIcon = ivEraserIcon;
    this.ivEraserRedo = ivEraserRedo;
    this.ivEraserUndo = ivEraserUndo;
    this.ivEraserWidth = ivEraserWidth;
    this.ivNext = ivNext;
    this.ivRestore = ivRestore;
    this.ivTutorial = ivTutorial;
    this.llBottomEraserContentContainer = llBottomEraserContentContainer;
    this.llBrushContainer = llBrushContainer;
    this.llEraserContainer = llEraserContainer;
    this.llEraserProgressContainer = llEraserProgressContainer;
    this.llLightFxFloatView = llLightFxFloatView;
    this.llMiddleContainer = llMiddleContainer;
    this.llTitleContainer = llTitleContainer;
    this.opacityContainer = opacityContainer;
    this.progressBar = progressBar;
    this.recyclerViewBottom = recyclerViewBottom;
    this.rlBottomContainer = rlBottomContainer;
    this.rlBottomEraserContainer = rlBottomEraserContainer;
    this.rlEraserHardness = rlEraserHardness;
    this.rlEraserWidth = rlEraserWidth;
    this.rlViewContainer = rlViewContainer;
    this.rvTools = rvTools;
    this.sbvEraserHardness = sbvEraserHardness;
    this.sbvEraserWidth = sbvEraserWidth;
    this.seekBarProgress = seekBarProgress;
    this.topTitleContainer = topTitleContainer;
    this.tvBrushLabel = tvBrushLabel;
    this.tvEraserLabel = tvEraserLabel;
    this.tvFunTitle = tvFunTitle;
    this.tvOpacity = tvOpacity;
    this.tvRightSave = tvRightSave;
    this.tvTitle = tvTitle;
    this.vMiddleSpace = vMiddleSpace;
    this.viewAdBottomContainer = viewAdBottomContainer;
    this.viewAdsBottomCardPadding = viewAdsBottomCardPadding;
    this.viewSaveContainer = viewSaveContainer;
  }

  /**
   * Returns the RelativeLayout that bind received as its root. For the three-argument inflate with
   * attachToParent true, that root has already been added to the parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. As with any LayoutInflater call given a null root, the layout_
   * attributes on the layout's top element are not applied until the caller adds the view to a
   * container.
   */
  @NonNull
  public static FragmentEditLightFxNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, is used both to generate layout params for the root and, if
   * attachToParent is true, as the container the root is added to.
   */
  @NonNull
  public static FragmentEditLightFxNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes LayoutInflater return the layout's own root rather than the parent.
    // bind must receive the layout's root, because it casts that view to RelativeLayout and
    // searches beneath it.
    View root = inflater.inflate(R.layout.fragment_edit_light_fx_new, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly. The manual add replaces the attach that inflate could have done, while keeping the
    // inflated root as the value handed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view makes bind throw, so a layout and binding that have drifted apart fail
    // here, right after inflation, rather than later at first use of a field.
    return bind(root);
  }

  /**
   * rootView must be the top of a tree inflated from this layout, or one with the same ids and
   * view classes. The method either returns a fully populated binding or throws; it never returns
   * a partial one.
   */
  @NonNull
  public static FragmentEditLightFxNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // A labeled block gives a single exit for every failed lookup: each break jumps past the
    // return to the error path below, carrying the id that failed in the id variable.
    missingId: {
      id = R.id.ads_bottom_card_container;
      // findChildViewById is generic and the result is assigned to a typed local, so a view that
      // exists under this id but has a different class fails with ClassCastException here, not
      // with the NullPointerException below.
      FrameLayout adsBottomCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsBottomCardContainer == null) {
        break missingId;
      }

      id = R.id.bottom_banner_pro_place_view;
      // The included view is first found as a plain View and checked for null; only then is it
      // wrapped, so a missing include is reported by its own id.
      View bottomBannerProPlaceView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBannerProPlaceView == null) {
        break missingId;
      }
      // The wrapped binding replaces the raw view from here on; the constructor receives this
      // binding object, not the View found above.
      ViewEditBannerPlaceholderBinding bottomBannerProPlaceViewBinding = ViewEditBannerPlaceholderBinding.bind(bottomBannerProPlaceView);

      id = R.id.fl_bottom_container;
      FrameLayout flBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (flBottomContainer == null) {
        break missingId;
      }

      id = R.id.fr_vip_container;
      FrameLayout frVipContainer = ViewBindings.findChildViewById(rootView, id);
      if (frVipContainer == null) {
        break missingId;
      }

      id = R.id.gesture_view;
      GestureFrameLayout gestureView = ViewBindings.findChildViewById(rootView, id);
      if (gestureView == null) {
        break missingId;
      }

      id = R.id.i_mode_item_vip;
      // Second included layout, handled the same way: look up as a View, break if absent, then
      // wrap it in its own binding type.
      View iModeItemVip = ViewBindings.findChildViewById(rootView, id);
      if (iModeItemVip == null) {
        break missingId;
      }
      // Lookup of this nested binding's inner views happens inside its own bind, after the outer
      // id check has passed.
      ViewLayoutRewardVipTipExtraBinding iModeItemVipBinding = ViewLayoutRewardVipTipExtraBinding.bind(iModeItemVip);

      id = R.id.iv_brush_icon;
      AppCompatImageView ivBrushIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBrushIcon == null) {
        break missingId;
      }

      id = R.id.iv_close;
      // Lookups run in a fixed sequence and the first failure stops the method. If both iv_close
      // and iv_next were missing, only iv_close would be reported, because it is checked earlier.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_compared;
      ImageView ivCompared = ViewBindings.findChildViewById(rootView, id);
      if (ivCompared == null) {
        break missingId;
      }

      id = R.id.iv_cut_helper;
      AppCompatImageView ivCutHelper = ViewBindings.findChildViewById(rootView, id);
      if (ivCutHelper == null) {
        break missingId;
      }

      id = R.id.iv_double_expose_view;
      FrameLayout ivDoubleExposeView = ViewBindings.findChildViewById(rootView, id);
      if (ivDoubleExposeView == null) {
        break missingId;
      }

      id = R.id.iv_eraser_close;
      AppCompatImageView ivEraserClose = ViewBindings.findChildViewById(rootView, id);
      if (ivEraserClose == null) {
        break missingId;
      }

      id = R.id.iv_eraser_compared;
      ImageView ivEraserCompared = ViewBindings.findChildViewById(rootView, id);
      if (ivEraserCompared == null) {
        break missingId;
      }

      id = R.id.iv_eraser_finish;
      AppCompatImageView ivEraserFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivEraserFinish == null) {
        break missingId;
      }

      id = R.id.iv_eraser_hardness;
      AppCompatImageView ivEraserHardness = ViewBindings.findChildViewById(rootView, id);
      if (ivEraserHardness == null) {
        break missingId;
      }

      id = R.id.iv_eraser_icon;
      AppCompatImageView ivEraserIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEraserIcon == null) {
        break missingId;
      }

      id = R.id.iv_eraser_redo;
      AppCompatImageView ivEraserRedo = ViewBindings.findChildViewById(rootView, id);
      if (ivEraserRedo == null) {
        break missingId;
      }

      id = R.id.iv_eraser_undo;
      AppCompatImageView ivEraserUndo = ViewBindings.findChildViewById(rootView, id);
      if (ivEraserUndo == null) {
        break missingId;
      }

      id = R.id.iv_eraser_width;
      AppCompatImageView ivEraserWidth = ViewBindings.findChildViewById(rootView, id);
      if (ivEraserWidth == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_restore;
      AppCompatImageView ivRestore = ViewBindings.findChildViewById(rootView, id);
      if (ivRestore == null) {
        break missingId;
      }

      id = R.id.iv_tutorial;
      ImageView ivTutorial = ViewBindings.findChildViewById(rootView, id);
      if (ivTutorial == null) {
        break missingId;
      }

      id = R.id.ll_bottom_eraser_content_container;
      LinearLayout llBottomEraserContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBottomEraserContentContainer == null) {
        break missingId;
      }

      id = R.id.ll_brush_container;
      LinearLayout llBrushContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBrushContainer == null) {
        break missingId;
      }

      id = R.id.ll_eraser_container;
      LinearLayout llEraserContainer = ViewBindings.findChildViewById(rootView, id);
      if (llEraserContainer == null) {
        break missingId;
      }

      id = R.id.ll_eraser_progress_container;
      RelativeLayout llEraserProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (llEraserProgressContainer == null) {
        break missingId;
      }

      id = R.id.ll_light_fx_float_view;
      LinearLayout llLightFxFloatView = ViewBindings.findChildViewById(rootView, id);
      if (llLightFxFloatView == null) {
        break missingId;
      }

      id = R.id.ll_middle_container;
      LinearLayout llMiddleContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMiddleContainer == null) {
        break missingId;
      }

      id = R.id.ll_title_container;
      LinearLayout llTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTitleContainer == null) {
        break missingId;
      }

      id = R.id.opacity_container;
      RelativeLayout opacityContainer = ViewBindings.findChildViewById(rootView, id);
      if (opacityContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // The ProgressBar is found here like every other view; whether it starts visible depends on
      // the layout, which bind does not change.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view_bottom;
      RecyclerView recyclerViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBottom == null) {
        break missingId;
      }

      id = R.id.rl_bottom_container;
      // The local type must agree with the view class under rl_bottom_container, which is a
      // LinearLayout, matching the field type declared above.
      LinearLayout rlBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomContainer == null) {
        break missingId;
      }

      id = R.id.rl_bottom_eraser_container;
      RelativeLayout rlBottomEraserContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomEraserContainer == null) {
        break missingId;
      }

      id = R.id.rl_eraser_hardness;
      RelativeLayout rlEraserHardness = ViewBindings.findChildViewById(rootView, id);
      if (rlEraserHardness == null) {
        break missingId;
      }

      id = R.id.rl_eraser_width;
      RelativeLayout rlEraserWidth = ViewBindings.findChildViewById(rootView, id);
      if (rlEraserWidth == null) {
        break missingId;
      }

      id = R.id.rl_view_container;
      RelativeLayout rlViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlViewContainer == null) {
        break missingId;
      }

      id = R.id.rv_tools;
      RecyclerView rvTools = ViewBindings.findChildViewById(rootView, id);
      if (rvTools == null) {
        break missingId;
      }

      id = R.id.sbv_eraser_hardness;
      // The two eraser sliders are resolved by separate ids, so each can be reported individually
      // if missing even though both share a class.
      SupportHorizontalSeekBarView sbvEraserHardness = ViewBindings.findChildViewById(rootView, id);
      if (sbvEraserHardness == null) {
        break missingId;
      }

      id = R.id.sbv_eraser_width;
      SupportHorizontalSeekBarView sbvEraserWidth = ViewBindings.findChildViewById(rootView, id);
      if (sbvEraserWidth == null) {
        break missingId;
      }

      id = R.id.seek_bar_progress;
      SeekBarView seekBarProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekBarProgress == null) {
        break missingId;
      }

      id = R.id.top_title_container;
      RelativeLayout topTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (topTitleContainer == null) {
        break missingId;
      }

      id = R.id.tv_brush_label;
      AppCompatTextView tvBrushLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBrushLabel == null) {
        break missingId;
      }

      id = R.id.tv_eraser_label;
      AppCompatTextView tvEraserLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEraserLabel == null) {
        break missingId;
      }

      id = R.id.tv_fun_title;
      TextView tvFunTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFunTitle == null) {
        break missingId;
      }

      id = R.id.tv_opacity;
      TextView tvOpacity = ViewBindings.findChildViewById(rootView, id);
      if (tvOpacity == null) {
        break missingId;
      }

      id = R.id.tv_right_save;
      TextView tvRightSave = ViewBindings.findChildViewById(rootView, id);
      if (tvRightSave == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_middle_space;
      // A bare View is enough here; only its presence under v_middle_space is checked, with no
      // requirement on its class.
      View vMiddleSpace = ViewBindings.findChildViewById(rootView, id);
      if (vMiddleSpace == null) {
        break missingId;
      }

      id = R.id.view_ad_bottom_container;
      LinearLayout viewAdBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewAdBottomContainer == null) {
        break missingId;
      }

      id = R.id.view_ads_bottom_card_padding;
      View viewAdsBottomCardPadding = ViewBindings.findChildViewById(rootView, id);
      if (viewAdsBottomCardPadding == null) {
        break missingId;
      }

      id = R.id.view_save_container;
      // Last required lookup. Reaching the next statement means every id, including both nested
      // bindings, resolved to a non-null view of the expected type.
      LinearLayout viewSaveContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewSaveContainer == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout; a root of another class
      // would throw ClassCastException here even after all the child lookups had succeeded.
      return new FragmentEditLightFxNewBinding((RelativeLayout) rootView, adsBottomCardContainer,
          bottomBannerProPlaceViewBinding, flBottomContainer, frVipContainer, gestureView,
          iModeItemVipBinding, ivBrushIcon, ivClose, ivCompared, ivCutHelper, ivDoubleExposeView,
          ivEraserClose, ivEraserCompared, ivEraserFinish, ivEraserHardness, ivEraserIcon,
          ivEraserRedo, ivEraserUndo, ivEraserWidth, ivNext, ivRestore, ivTutorial,
          llBottomEraserContentContainer, llBrushContainer, llEraserContainer,
          llEraserProgressContainer, llLightFxFloatView, llMiddleContainer, llTitleContainer,
          opacityContainer, progressBar, recyclerViewBottom, rlBottomContainer,
          rlBottomEraserContainer, rlEraserHardness, rlEraserWidth, rlViewContainer, rvTools,
          sbvEraserHardness, sbvEraserWidth, seekBarProgress, topTitleContainer, tvBrushLabel,
          tvEraserLabel, tvFunTitle, tvOpacity, tvRightSave, tvTitle, vMiddleSpace,
          viewAdBottomContainer, viewAdsBottomCardPadding, viewSaveContainer);
    }
    // Reached only through a break, so id holds the first id that failed. getResourceName turns it
    // into the package:type/entry form; for example a missing iv_close yields a name ending in
    // :id/iv_close, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException whose message carries the resource name, so a crash report
    // names the exact view that was absent from the inflated tree.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
