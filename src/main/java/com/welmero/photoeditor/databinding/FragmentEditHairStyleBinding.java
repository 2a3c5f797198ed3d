/*
 * Holds typed references to the views of the fragment_edit_hair_style layout, so callers need no
 * findViewById calls. Either inflate method inflates the layout and passes the result to bind.
 * bind looks up each required child by id, wraps the three included sub-layouts in their own
 * binding objects, and hands everything to the private constructor, so bind is the only way to get
 * an instance. One missing child stops construction with a NullPointerException that names the
 * resource id, so every field of a returned binding is non-null.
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

/**
 * All fields are final and set once by the constructor, so a binding stays tied to the one view
 * tree it was bound from; inflating the layout again needs a new binding.
 */
public final class FragmentEditHairStyleBinding implements ViewBinding {
  /**
   * Top of the inflated tree, kept private and exposed through getRoot, which narrows the
   * ViewBinding return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adsBottomCardContainer;

  /**
   * A nested binding rather than a raw view: bind finds the view under
   * bottom_banner_pro_place_view and wraps it with ViewEditBannerPlaceholderBinding.bind, so its
   * children are reached through this object.
   */
  @NonNull
  public final ViewEditBannerPlaceholderBinding bottomBannerProPlaceView;

  /**
   * Also a nested binding, built from the view with id i_mode_item_vip.
   */
  @NonNull
  public final ViewLayoutRewardVipTipExtraBinding iModeItemVip;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ImageView ivCompared;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final AppCompatImageView ivNext;

  @NonNull
  public final ImageView ivProFlag;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ImageView ivVipNext;

  @NonNull
  public final LinearLayout llBottomContainer;

  @NonNull
  public final LinearLayout llVipFunContainer;

  @NonNull
  public final RelativeLayout rlBottomContainer;

  @NonNull
  public final RelativeLayout rlMainTop;

  @NonNull
  public final RelativeLayout rlVipTipContainer;

  /**
   * This binding does not set an adapter or layout manager on this RecyclerView; its owner must
   * supply them before any items show.
   */
  @NonNull
  public final RecyclerView rvStyleList;

  @NonNull
  public final TextView tvBottomTitle;

  @NonNull
  public final TextView tvFreeCount;

  @NonNull
  public final TextView tvRightSave;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVipControlTipContent;

  @NonNull
  public final LinearLayout viewAdBottomContainer;

  /**
   * Nested binding over the view with id viewFeedbackContainer, the one id in this layout written
   * in camel case rather than with underscores.
   */
  @NonNull
  public final ViewAiFunctionFeedbackContainerBinding viewFeedbackContainer;

  @NonNull
  public final View viewLine;

  @NonNull
  public final LinearLayout viewSaveContainer;

  /**
   * Private, so bind is the only caller and every argument has already passed its null check; the
   * constructor just stores them.
   */
  private FragmentEditHairStyleBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adsBottomCardContainer,
      @NonNull ViewEditBannerPlaceholderBinding bottomBannerProPlaceView,
      @NonNull ViewLayoutRewardVipTipExtraBinding iModeItemVip, @NonNull ImageView ivBack,
      @NonNull AppCompatImageView ivClose, @NonNull ImageView ivCompared,
      @NonNull ImageView ivImage, @NonNull AppCompatImageView ivNext, @NonNull ImageView ivProFlag,
      @NonNull ImageView ivVip, @NonNull ImageView ivVipNext,
      @NonNull LinearLayout llBottomContainer, @NonNull LinearLayout llVipFunContainer,
      @NonNull RelativeLayout rlBottomContainer, @NonNull RelativeLayout rlMainTop,
      @NonNull RelativeLayout rlVipTipContainer, @NonNull RecyclerView rvStyleList,
      @NonNull TextView tvBottomTitle, @NonNull TextView tvFreeCount, @NonNull TextView tvRightSave,
      @NonNull TextView tvTitle, @NonNull TextView tvVipControlTipContent,
      @NonNull LinearLayout viewAdBottomContainer,
      @NonNull ViewAiFunctionFeedbackContainerBinding viewFeedbackContainer, @NonNull View viewLine,
      @NonNull LinearLayout viewSaveContainer) {
    this.rootView = rootView;
    this.adsBottomCardContainer = adsBottomCardContainer;
    this.bottomBannerProPlaceView = bottomBannerProPlaceView;
    this.iModeItemVip = iModeItemVip;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.ivCompared = ivCompared;
    this.ivImage = ivImage;
    this.ivNext = ivNext;
    this.ivProFlag = ivProFlag;
    this.ivVip = ivVip;
    this.ivVipNext = ivVipNext;
    this.llBottomContainer = llBottomContainer;
    this.llVipFunContainer = llVipFunContainer;
    this.rlBottomContainer = rlBottomContainer;
    this.rlMainTop = rlMainTop;
    this.rlVipTipContainer = rlVipTipContainer;
    this.rvStyleList = rvStyleList;
    this.tvBottomTitle = tvBottomTitle;
    this.tvFreeCount = tvFreeCount;
    this.tvRightSave = tvRightSave;
    this.tvTitle = tvTitle;
    this.tvVipControlTipContent = tvVipControlTipContent;
    this.viewAdBottomContainer = viewAdBottomContainer;
    this.viewFeedbackContainer = viewFeedbackContainer;
    this.viewLine = viewLine;
    this.viewSaveContainer = viewSaveContainer;
  }

  /**
   * Returns the same view that was passed to bind, already cast there, so callers need no second
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params from the XML are not resolved against any
   * container until it is added somewhere.
   */
  @NonNull
  public static FragmentEditHairStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because it is dereferenced to add the
   * view.
   */
  @NonNull
  public static FragmentEditHairStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false on every call because inflate with true would return parent instead of the new
    // root. Attaching is done by hand below, so bind always gets the layout's own root, while a
    // given parent still decides the type of its LayoutParams.
    View root = inflater.inflate(R.layout.fragment_edit_hair_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view inflated some other way, as long as it comes from this layout. rootView
   * must be a RelativeLayout, or the cast before the constructor call throws ClassCastException.
   */
  @NonNull
  public static FragmentEditHairStyleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id naming exactly the
    // view that was not found. The checks run in the order written and stop at the first miss.
    missingId: {
      id = R.id.ads_bottom_card_container;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when none has the id. Its generic result is cast to the declared type, so a view of a
      // different class throws ClassCastException here.
      FrameLayout adsBottomCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsBottomCardContainer == null) {
        break missingId;
      }

      id = R.id.bottom_banner_pro_place_view;
      View bottomBannerProPlaceView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBannerProPlaceView == null) {
        break missingId;
      }
      // Wraps the found view in its own binding right away, so whatever that nested bind checks
      // runs before the lookups below it.
      ViewEditBannerPlaceholderBinding bottomBannerProPlaceViewBinding = ViewEditBannerPlaceholderBinding.bind(bottomBannerProPlaceView);

      id = R.id.i_mode_item_vip;
      View iModeItemVip = ViewBindings.findChildViewById(rootView, id);
      if (iModeItemVip == null) {
        break missingId;
      }
      // Same step for the included layout under i_mode_item_vip.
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

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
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

      id = R.id.ll_bottom_container;
      LinearLayout llBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBottomContainer == null) {
        break missingId;
      }

      id = R.id.ll_vip_fun_container;
      LinearLayout llVipFunContainer = ViewBindings.findChildViewById(rootView, id);
      if (llVipFunContainer == null) {
        break missingId;
      }

      id = R.id.rl_bottom_container;
      RelativeLayout rlBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomContainer == null) {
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

      id = R.id.tv_bottom_title;
      TextView tvBottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTitle == null) {
        break missingId;
      }

      id = R.id.tv_free_count;
      TextView tvFreeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeCount == null) {
        break missingId;
      }

      id = R.id.tv_right_save;
      TextView tvRightSave = ViewBindings.findChildViewById(rootView, id);
      if (tvRightSave == null) {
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
      // The third and last nested binding, built before the two remaining lookups.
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

      // Reached only when all twenty-six lookups found a view; the cast of rootView is the last
      // requirement.
      return new FragmentEditHairStyleBinding((RelativeLayout) rootView, adsBottomCardContainer,
          bottomBannerProPlaceViewBinding, iModeItemVipBinding, ivBack, ivClose, ivCompared, ivImage,
          ivNext, ivProFlag, ivVip, ivVipNext, llBottomContainer, llVipFunContainer,
          rlBottomContainer, rlMainTop, rlVipTipContainer, rvStyleList, tvBottomTitle, tvFreeCount,
          tvRightSave, tvTitle, tvVipControlTipContent, viewAdBottomContainer,
          viewFeedbackContainerBinding, viewLine, viewSaveContainer);
    }
    // Reached only through a break. getResourceName turns the int id into its full
    // package:type/entry name, so a missing iv_close gives a message ending in :id/iv_close.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null so that the @NonNull contract on bind and on every field
    // holds for callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
