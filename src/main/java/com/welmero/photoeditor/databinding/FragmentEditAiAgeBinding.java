/*
 * Gives typed, final references to the views of the fragment_edit_ai_age layout, so callers reach
 * each widget without repeating id lookups. The inflate overloads inflate the layout, attach it to
 * a parent if asked, and hand the root to bind. Callers can also pass an already inflated root to
 * bind directly. bind resolves every required id in a fixed order and wraps three included
 * sub-layouts in their own binding objects. It builds an instance only when all lookups succeed;
 * otherwise the first absent id aborts the call with an exception naming that id.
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
 * Instances exist only through bind, so holding one means every listed view was found under the
 * same root at bind time.
 */
public final class FragmentEditAiAgeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adsBottomCardContainer;

  @NonNull
  public final ViewEditBannerPlaceholderBinding bottomBannerProPlaceView;

  @NonNull
  public final ViewLayoutRewardVipTipExtraBinding iModeItemVip;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ImageView ivCompared;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivLeftBack;

  @NonNull
  public final AppCompatImageView ivNext;

  @NonNull
  public final ImageView ivProFlag;

  @NonNull
  public final ImageView ivTutorial;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ImageView ivVipNext;

  @NonNull
  public final LinearLayout llVipFunContainer;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RelativeLayout rlTopContainer;

  @NonNull
  public final RelativeLayout rlVipTipContainer;

  @NonNull
  public final RecyclerView rvStyle;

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

  @NonNull
  public final ViewAiFunctionFeedbackContainerBinding viewFeedbackContainer;

  @NonNull
  public final View viewLine;

  @NonNull
  public final LinearLayout viewSaveContainer;

  private FragmentEditAiAgeBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adsBottomCardContainer,
      @NonNull ViewEditBannerPlaceholderBinding bottomBannerProPlaceView,
      @NonNull ViewLayoutRewardVipTipExtraBinding iModeItemVip,
      @NonNull AppCompatImageView ivClose, @NonNull ImageView ivCompared, @NonNull ImageView ivImage,
      @NonNull ImageView ivLeftBack, @NonNull AppCompatImageView ivNext,
      @NonNull ImageView ivProFlag, @NonNull ImageView ivTutorial, @NonNull ImageView ivVip,
      @NonNull ImageView ivVipNext, @NonNull LinearLayout llVipFunContainer,
      @NonNull RelativeLayout rlContainer, @NonNull RelativeLayout rlTopContainer,
      @NonNull RelativeLayout rlVipTipContainer, @NonNull RecyclerView rvStyle,
      @NonNull TextView tvFreeCount, @NonNull TextView tvRightSave, @NonNull TextView tvTitle,
      @NonNull TextView tvVipControlTipContent, @NonNull LinearLayout viewAdBottomContainer,
      @NonNull ViewAiFunctionFeedbackContainerBinding viewFeedbackContainer, @NonNull View viewLine,
      @NonNull LinearLayout viewSaveContainer) {
    this.rootView = rootView;
    this.adsBottomCardContainer = adsBottomCardContainer;
    this.bottomBannerProPlaceView = bottomBannerProPlaceView;
    this.iModeItemVip = iModeItemVip;
    this.ivClose = ivClose;
    this.ivCompared = ivCompared;
    this.ivImage = ivImage;
    this.ivLeftBack = ivLeftBack;
    this.ivNext = ivNext;
    this.ivProFlag = ivProFlag;
    this.ivTutorial = ivTutorial;
    this.ivVip = ivVip;
    this.ivVipNext = ivVipNext;
    this.llVipFunContainer = llVipFunContainer;
    this.rlContainer = rlContainer;
    this.rlTopContainer = rlTopContainer;
    this.rlVipTipContainer = rlVipTipContainer;
    this.rvStyle = rvStyle;
    this.tvFreeCount = tvFreeCount;
    this.tvRightSave = tvRightSave;
    this.tvTitle = tvTitle;
    this.tvVipControlTipContent = tvVipControlTipContent;
    this.viewAdBottomContainer = viewAdBottomContainer;
    this.viewFeedbackContainer = viewFeedbackContainer;
    this.viewLine = viewLine;
    this.viewSaveContainer = viewSaveContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the layout's own root view, never the parent it may have been added to.
    return rootView;
  }

  @NonNull
  public static FragmentEditAiAgeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so a caller must add the returned root to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditAiAgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, even when attachToParent is true.
    // With true, LayoutInflater would return the parent instead of the layout root, and bind would
    // then search the wrong view. The parent is still used here to create matching layout params.
    View root = inflater.inflate(R.layout.fragment_edit_ai_age, parent, false);
    // When attachToParent is true the caller must supply a non-null parent, since it is
    // dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout and a RelativeLayout. A different type only fails at
   * the final cast, after every lookup has already succeeded.
   */
  @NonNull
  public static FragmentEditAiAgeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this labeled block by break skips the constructor call and falls through to the
    // error path below it. A found view of the wrong class throws ClassCastException at its
    // assignment instead.
    missingId: {
      id = R.id.ads_bottom_card_container;
      // Searches the descendants of rootView. Lookups run in the order of the fields, so when
      // several ids are missing, the error reports only the first one in this sequence.
      FrameLayout adsBottomCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsBottomCardContainer == null) {
        break missingId;
      }

      id = R.id.bottom_banner_pro_place_view;
      View bottomBannerProPlaceView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBannerProPlaceView == null) {
        break missingId;
      }
      // The included view is wrapped right after its null check. The binding object, not the raw
      // view, is what gets stored in the field.
      ViewEditBannerPlaceholderBinding bottomBannerProPlaceViewBinding = ViewEditBannerPlaceholderBinding.bind(bottomBannerProPlaceView);

      id = R.id.i_mode_item_vip;
      View iModeItemVip = ViewBindings.findChildViewById(rootView, id);
      if (iModeItemVip == null) {
        break missingId;
      }
      // Same pattern as the banner placeholder: a second included layout bound through its own
      // binding class.
      ViewLayoutRewardVipTipExtraBinding iModeItemVipBinding = ViewLayoutRewardVipTipExtraBinding.bind(iModeItemVip);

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

      id = R.id.ll_vip_fun_container;
      LinearLayout llVipFunContainer = ViewBindings.findChildViewById(rootView, id);
      if (llVipFunContainer == null) {
        break missingId;
      }

      id = R.id.rl_container;
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.rl_top_container;
      RelativeLayout rlTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTopContainer == null) {
        break missingId;
      }

      id = R.id.rl_vip_tip_container;
      RelativeLayout rlVipTipContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlVipTipContainer == null) {
        break missingId;
      }

      id = R.id.rv_style;
      // Only the RecyclerView itself is found here. Setting its adapter and layout manager is left
      // to the caller.
      RecyclerView rvStyle = ViewBindings.findChildViewById(rootView, id);
      if (rvStyle == null) {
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

      // The resource name here is camelCase, unlike the other ids. It must match the layout's
      // android:id exactly, or this lookup fails.
      id = R.id.viewFeedbackContainer;
      View viewFeedbackContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewFeedbackContainer == null) {
        break missingId;
      }
      // The third and last included layout is wrapped the same way as the other two.
      ViewAiFunctionFeedbackContainerBinding viewFeedbackContainerBinding = ViewAiFunctionFeedbackContainerBinding.bind(viewFeedbackContainer);

      id = R.id.view_line;
      // Kept as a plain View, because only its base View behaviour is exposed.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_save_container;
      LinearLayout viewSaveContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewSaveContainer == null) {
        break missingId;
      }

      // This cast is why bind needs a RelativeLayout root. Argument order must match the
      // constructor parameters exactly, since several neighbours share a type and would compile if
      // swapped.
      return new FragmentEditAiAgeBinding((RelativeLayout) rootView, adsBottomCardContainer,
          bottomBannerProPlaceViewBinding, iModeItemVipBinding, ivClose, ivCompared, ivImage,
          ivLeftBack, ivNext, ivProFlag, ivTutorial, ivVip, ivVipNext, llVipFunContainer,
          rlContainer, rlTopContainer, rlVipTipContainer, rvStyle, tvFreeCount, tvRightSave,
          tvTitle, tvVipControlTipContent, viewAdBottomContainer, viewFeedbackContainerBinding,
          viewLine, viewSaveContainer);
    }
    // Turns the numeric id into its full resource name, of the form package:id/entry. For example,
    // a missing iv_close gives a message ending in id/iv_close.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding is all or nothing: callers get either a complete object or this exception, never
    // null or a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
