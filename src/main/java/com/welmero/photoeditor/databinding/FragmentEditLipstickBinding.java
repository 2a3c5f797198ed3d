/*
 * Holds typed references to the views of the lipstick editing layout, so code can use them without
 * repeated lookups. inflate builds the view tree from R.layout.fragment_edit_lipstick and passes
 * its root to bind. bind finds each required child by id, wraps the three included sub-layouts in
 * their own binding classes, and passes everything to the private constructor. Every reference is
 * resolved once, when bind runs. If any id is absent, bind throws before an instance exists, so a
 * constructed binding never holds a missing view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.warkiz.tickseekbar.TickSeekBar;

/**
 * Instances come only from bind because the constructor is private, so every final field is set
 * once and never changes afterwards.
 */
public final class FragmentEditLipstickBinding implements ViewBinding {
  /**
   * The layout's outermost view, kept private and exposed through getRoot; bind casts it to
   * RelativeLayout, so a layout whose root is another type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adsBottomCardContainer;

  /**
   * Binding for an included sub-layout rather than a plain view: bind finds the include's root and
   * hands it to ViewEditBannerPlaceholderBinding.bind, so that class's requirements apply as well.
   */
  @NonNull
  public final ViewEditBannerPlaceholderBinding bottomBannerProPlaceView;

  /**
   * Also a nested binding, built from the view at i_mode_item_vip through
   * ViewLayoutRewardVipTipExtraBinding.bind.
   */
  @NonNull
  public final ViewLayoutRewardVipTipExtraBinding iModeItemVip;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed as AppCompatImageView, unlike the plain ImageView fields, so the view inflated at
   * iv_close must be of that class or the assignment in bind fails its cast.
   */
  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ImageView ivCompared;

  @NonNull
  public final ImageView ivLeftBack;

  @NonNull
  public final AppCompatImageView ivNext;

  @NonNull
  public final ImageView ivProFlag;

  @NonNull
  public final ImageView ivShow;

  @NonNull
  public final ImageView ivTutorial;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ImageView ivVipNext;

  @NonNull
  public final LinearLayout rlAdjustContainer;

  @NonNull
  public final RelativeLayout rlBottomContainer;

  @NonNull
  public final RelativeLayout rlImageShowContainer;

  @NonNull
  public final RelativeLayout rlMainTop;

  @NonNull
  public final RelativeLayout rlVipTipContainer;

  @NonNull
  public final RecyclerView rvStyleList;

  @NonNull
  public final TickSeekBar seekProgress;

  @NonNull
  public final TextView tvFreeCount;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvRightSave;

  @NonNull
  public final TextView tvStrength;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVipControlTipContent;

  @NonNull
  public final LinearLayout viewAdBottomContainer;

  /**
   * Nested binding for an included feedback layout, created in bind after its root view is found.
   */
  @NonNull
  public final ViewAiFunctionFeedbackContainerBinding viewFeedbackContainer;

  /**
   * Held as a plain View, so any widget type at view_line satisfies bind.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final LinearLayout viewSaveContainer;

  /**
   * Only stores its arguments; bind is the sole caller and has already rejected every null before
   * calling it.
   */
  private FragmentEditLipstickBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adsBottomCardContainer,
      @NonNull ViewEditBannerPlaceholderBinding bottomBannerProPlaceView,
      @NonNull ViewLayoutRewardVipTipExtraBinding iModeItemVip, @NonNull ImageView ivBack,
      @NonNull AppCompatImageView ivClose, @NonNull ImageView ivCompared,
      @NonNull ImageView ivLeftBack, @NonNull AppCompatImageView ivNext,
      @NonNull ImageView ivProFlag, @NonNull ImageView ivShow, @NonNull ImageView ivTutorial,
      @NonNull ImageView ivVip, @NonNull ImageView ivVipNext,
      @NonNull LinearLayout rlAdjustContainer, @NonNull RelativeLayout rlBottomContainer,
      @NonNull RelativeLayout rlImageShowContainer, @NonNull RelativeLayout rlMainTop,
      @NonNull RelativeLayout rlVipTipContainer, @NonNull RecyclerView rvStyleList,
      @NonNull TickSeekBar seekProgress, @NonNull TextView tvFreeCount, @NonNull TextView tvNumber,
      @NonNull TextView tvRightSave, @NonNull TextView tvStrength, @NonNull TextView tvTitle,
      @NonNull TextView tvVipControlTipContent, @NonNull LinearLayout viewAdBottomContainer,
      @NonNull ViewAiFunctionFeedbackContainerBinding viewFeedbackContainer, @NonNull View viewLine,
      @NonNull LinearLayout viewSaveContainer) {
    this.rootView = rootView;
    this.adsBottomCardContainer = adsBottomCardContainer;
    this.bottomBannerProPlaceView = bottomBannerProPlaceView;
    this.iModeItemVip = iModeItemVip;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.ivCompared = ivCompared;
    this.ivLeftBack = ivLeftBack;
    this.ivNext = ivNext;
    this.ivProFlag = ivProFlag;
    this.ivShow = ivShow;
    this.ivTutorial = ivTutorial;
    this.ivVip = ivVip;
    this.ivVipNext = ivVipNext;
    this.rlAdjustContainer = rlAdjustContainer;
    this.rlBottomContainer = rlBottomContainer;
    this.rlImageShowContainer = rlImageShowContainer;
    this.rlMainTop = rlMainTop;
    this.rlVipTipContainer = rlVipTipContainer;
    this.rvStyleList = rvStyleList;
    this.seekProgress = seekProgress;
    this.tvFreeCount = tvFreeCount;
    this.tvNumber = tvNumber;
    this.tvRightSave = tvRightSave;
    this.tvStrength = tvStrength;
    this.tvTitle = tvTitle;
    this.tvVipControlTipContent = tvVipControlTipContent;
    this.viewAdBottomContainer = viewAdBottomContainer;
    this.viewFeedbackContainer = viewFeedbackContainer;
    this.viewLine = viewLine;
    this.viewSaveContainer = viewSaveContainer;
  }

  /**
   * Returns the same view that was passed to bind, typed as RelativeLayout for callers.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentEditLipstickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent but never lets the inflater attach, so parent still supplies layout
   * params while this method decides about attachment; with attachToParent true, parent must be
   * non-null because addView is called on it directly.
   */
  @NonNull
  public static FragmentEditLipstickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_edit_lipstick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the required children of rootView by id in a fixed order. For an include, the
   * include's root is found first and then passed to that layout's own bind, whose exceptions
   * propagate out of this method. When all lookups succeed the block returns the finished binding;
   * the first null leaves the block with id still holding that view's id.
   */
  @NonNull
  public static FragmentEditLipstickBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the first missing view can be reported.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path after it, skipping
    // every later lookup.
    missingId: {
      id = R.id.ads_bottom_card_container;
      FrameLayout adsBottomCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsBottomCardContainer == null) {
        break missingId;
      }

      id = R.id.bottom_banner_pro_place_view;
      View bottomBannerProPlaceView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBannerProPlaceView == null) {
        break missingId;
      }
      // Bound right after its null check, so any failure from the nested bind stops this method
      // before the remaining views are looked up.
      ViewEditBannerPlaceholderBinding bottomBannerProPlaceViewBinding = ViewEditBannerPlaceholderBinding.bind(bottomBannerProPlaceView);

      id = R.id.i_mode_item_vip;
      View iModeItemVip = ViewBindings.findChildViewById(rootView, id);
      if (iModeItemVip == null) {
        break missingId;
      }
      ViewLayoutRewardVipTipExtraBinding iModeItemVipBinding = ViewLayoutRewardVipTipExtraBinding.bind(iModeItemVip);

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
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

      id = R.id.iv_left_back;
      ImageView ivLeftBack = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftBack == null) {
        break missingId;
      }

      id = R.id.iv_next;
      AppCompatImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_pro_flag;
      ImageView ivProFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivProFlag == null) {
        break missingId;
      }

      id = R.id.iv_show;
      ImageView ivShow = ViewBindings.findChildViewById(rootView, id);
      if (ivShow == null) {
        break missingId;
      }

      id = R.id.iv_tutorial;
      ImageView ivTutorial = ViewBindings.findChildViewById(rootView, id);
      if (ivTutorial == null) {
        break missingId;
      }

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

      id = R.id.rl_adjust_container;
      LinearLayout rlAdjustContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlAdjustContainer == null) {
        break missingId;
      }

      id = R.id.rl_bottom_container;
      RelativeLayout rlBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomContainer == null) {
        break missingId;
      }

      id = R.id.rl_image_show_container;
      RelativeLayout rlImageShowContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlImageShowContainer == null) {
        break missingId;
      }

      id = R.id.rl_main_top;
      RelativeLayout rlMainTop = ViewBindings.findChildViewById(rootView, id);
      if (rlMainTop == null) {
        break missingId;
      }

      id = R.id.rl_vip_tip_container;
      RelativeLayout rlVipTipContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlVipTipContainer == null) {
        break missingId;
      }

      id = R.id.rv_style_list;
      RecyclerView rvStyleList = ViewBindings.findChildViewById(rootView, id);
      if (rvStyleList == null) {
        break missingId;
      }

      id = R.id.seek_progress;
      TickSeekBar seekProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekProgress == null) {
        break missingId;
      }

      id = R.id.tv_free_count;
      TextView tvFreeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeCount == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_right_save;
      TextView tvRightSave = ViewBindings.findChildViewById(rootView, id);
      if (tvRightSave == null) {
        break missingId;
      }

      id = R.id.tv_strength;
      TextView tvStrength = ViewBindings.findChildViewById(rootView, id);
      if (tvStrength == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_vip_control_tip_content;
      TextView tvVipControlTipContent = ViewBindings.findChildViewById(rootView, id);
      if (tvVipControlTipContent == null) {
        break missingId;
      }

      id = R.id.view_ad_bottom_container;
      LinearLayout viewAdBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewAdBottomContainer == null) {
        break missingId;
      }

      id = R.id.viewFeedbackContainer;
      View viewFeedbackContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewFeedbackContainer == null) {
        break missingId;
      }
      ViewAiFunctionFeedbackContainerBinding viewFeedbackContainerBinding = ViewAiFunctionFeedbackContainerBinding.bind(viewFeedbackContainer);

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_save_container;
      LinearLayout viewSaveContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewSaveContainer == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast assumes the layout's root element is a
      // RelativeLayout.
      return new FragmentEditLipstickBinding((RelativeLayout) rootView, adsBottomCardContainer,
          bottomBannerProPlaceViewBinding, iModeItemVipBinding, ivBack, ivClose, ivCompared,
          ivLeftBack, ivNext, ivProFlag, ivShow, ivTutorial, ivVip, ivVipNext, rlAdjustContainer,
          rlBottomContainer, rlImageShowContainer, rlMainTop, rlVipTipContainer, rvStyleList,
          seekProgress, tvFreeCount, tvNumber, tvRightSave, tvStrength, tvTitle,
          tvVipControlTipContent, viewAdBottomContainer, viewFeedbackContainerBinding, viewLine,
          viewSaveContainer);
    }
    // Turns the numeric id of the first missing view into its full resource name, for example
    // something like <package>:id/iv_back when iv_back is absent, so the message names the view
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Surfaces as a NullPointerException whenever the inflated layout lacks an id this class
    // requires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
