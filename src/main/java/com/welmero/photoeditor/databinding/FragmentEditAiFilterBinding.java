/*
 * Gives typed access to every view in the fragment_edit_ai_filter layout, so callers can reach
 * each child without their own id lookups. inflate builds the view tree, can add it to a parent,
 * and hands it to bind. bind looks up each required child by id in a fixed order and wraps three
 * included sub-layouts in their own binding classes. Only after every lookup succeeds does it call
 * the private constructor, which stores each reference once in a final field. If any lookup fails,
 * bind throws a NullPointerException that names the first missing id and returns no instance.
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
import com.welvelix.lib_gestureview.views.GestureFrameLayout;

/**
 * Instances can only come from bind, directly or through inflate, because the constructor is
 * private. Each public field therefore refers to a view that was really found under the root.
 */
public final class FragmentEditAiFilterBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot. bind casts the root to RelativeLayout, so
   * the layout's top element has to stay that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adsBottomCardContainer;

  /**
   * Holds the binding of an included layout rather than a plain View. The view found by id is
   * passed to that layout's own bind, whose children are then checked as well.
   */
  @NonNull
  public final ViewEditBannerPlaceholderBinding bottomBannerProPlaceView;

  @NonNull
  public final View divLine;

  /**
   * Also an included-layout binding, built from the view found under i_mode_item_vip in the same
   * way as the banner placeholder.
   */
  @NonNull
  public final ViewLayoutRewardVipTipExtraBinding iModeItemVip;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCategoryOriginal;

  @NonNull
  public final ImageView ivCompared;

  @NonNull
  public final AppCompatImageView ivFilterCancel;

  @NonNull
  public final AppCompatImageView ivFilterFinish;

  @NonNull
  public final ImageView ivGradientFg;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivProFlag;

  @NonNull
  public final ImageView ivTutorial;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ImageView ivVipNext;

  @NonNull
  public final RelativeLayout rlCategoryContainer;

  @NonNull
  public final RelativeLayout rlCommonTop;

  /**
   * Typed as GestureFrameLayout from the gesture library. If the layout uses a different class
   * under rl_container, the assignment in bind throws ClassCastException rather than taking the
   * missing-view path.
   */
  @NonNull
  public final GestureFrameLayout rlContainer;

  @NonNull
  public final RelativeLayout rlFilterTop;

  @NonNull
  public final RelativeLayout rlStyleContainer;

  @NonNull
  public final RelativeLayout rlTopContainer;

  @NonNull
  public final RelativeLayout rlVipTipContainer;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final RecyclerView rvStyle;

  @NonNull
  public final TextView tvFreeCount;

  @NonNull
  public final TextView tvRightSave;

  @NonNull
  public final TextView tvVipControlTipContent;

  @NonNull
  public final LinearLayout viewAdBottomContainer;

  /**
   * Included-layout binding for the view with id viewFeedbackContainer.
   */
  @NonNull
  public final ViewAiFunctionFeedbackContainerBinding viewFeedbackContainer;

  @NonNull
  public final View viewLine;

  @NonNull
  public final LinearLayout viewSaveContainer;

  /**
   * Takes one argument per field, in the same order used by the call at the end of bind. Adding a
   * view means adding a field, a parameter, an assignment and a lookup in bind, all in step.
   */
  private FragmentEditAiFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adsBottomCardContainer,
      @NonNull ViewEditBannerPlaceholderBinding bottomBannerProPlaceView, @NonNull View divLine,
      @NonNull ViewLayoutRewardVipTipExtraBinding iModeItemVip, @NonNull ImageView ivBack,
      @NonNull ImageView ivCategoryOriginal, @NonNull ImageView ivCompared,
      @NonNull AppCompatImageView ivFilterCancel, @NonNull AppCompatImageView ivFilterFinish,
      @NonNull ImageView ivGradientFg, @NonNull ImageView ivImage, @NonNull ImageView ivProFlag,
      @NonNull ImageView ivTutorial, @NonNull ImageView ivVip, @NonNull ImageView ivVipNext,
      @NonNull RelativeLayout rlCategoryContainer, @NonNull RelativeLayout rlCommonTop,
      @NonNull GestureFrameLayout rlContainer, @NonNull RelativeLayout rlFilterTop,
      @NonNull RelativeLayout rlStyleContainer, @NonNull RelativeLayout rlTopContainer,
      @NonNull RelativeLayout rlVipTipContainer, @NonNull RecyclerView rvCategory,
      @NonNull RecyclerView rvStyle, @NonNull TextView tvFreeCount, @NonNull TextView tvRightSave,
      @NonNull TextView tvVipControlTipContent, @NonNull LinearLayout viewAdBottomContainer,
      @NonNull ViewAiFunctionFeedbackContainerBinding viewFeedbackContainer,
      @NonNull View viewLine, @NonNull LinearLayout viewSaveContainer) {
    this.rootView = rootView;
    this.adsBottomCardContainer = adsBottomCardContainer;
    this.bottomBannerProPlaceView = bottomBannerProPlaceView;
    this.divLine = divLine;
    this.iModeItemVip = iModeItemVip;
    this.ivBack = ivBack;
    this.ivCategoryOriginal = ivCategoryOriginal;
    this.ivCompared = ivCompared;
    this.ivFilterCancel = ivFilterCancel;
    this.ivFilterFinish = ivFilterFinish;
    this.ivGradientFg = ivGradientFg;
    this.ivImage = ivImage;
    this.ivProFlag = ivProFlag;
    this.ivTutorial = ivTutorial;
    this.ivVip = ivVip;
    this.ivVipNext = ivVipNext;
    this.rlCategoryContainer = rlCategoryContainer;
    this.rlCommonTop = rlCommonTop;
    this.rlContainer = rlContainer;
    this.rlFilterTop = rlFilterTop;
    this.rlStyleContainer = rlStyleContainer;
    this.rlTopContainer = rlTopContainer;
    this.rlVipTipContainer = rlVipTipContainer;
    this.rvCategory = rvCategory;
    this.rvStyle = rvStyle;
    this.tvFreeCount = tvFreeCount;
    this.tvRightSave = tvRightSave;
    this.tvVipControlTipContent = tvVipControlTipContent;
    this.viewAdBottomContainer = viewAdBottomContainer;
    this.viewFeedbackContainer = viewFeedbackContainer;
    this.viewLine = viewLine;
    this.viewSaveContainer = viewSaveContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false. The new tree has no parent, so layout params on the root
   * element are not resolved against any container.
   */
  @NonNull
  public static FragmentEditAiFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditAiFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself rather than the
    // parent. bind's cast to RelativeLayout depends on that. The parent is still passed so the
    // inflater can build layout params for the root from it.
    View root = inflater.inflate(R.layout.fragment_edit_ai_filter, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so a caller passing true must also supply a
      // non-null parent. Otherwise this call throws before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditAiFilterBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it still holds the id that failed, and the
    // message below can name it.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return, so control falls
    // through to the throw with id still set.
    missingId: {
      id = R.id.ads_bottom_card_container;
      // findChildViewById searches the tree under rootView and returns null when nothing has this
      // id. The result is cast to the declared type at this assignment.
      FrameLayout adsBottomCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsBottomCardContainer == null) {
        break missingId;
      }

      id = R.id.bottom_banner_pro_place_view;
      View bottomBannerProPlaceView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBannerProPlaceView == null) {
        break missingId;
      }
      // Binding the included layout here means a child missing inside it surfaces from that
      // class's bind, before the remaining lookups in this method run.
      ViewEditBannerPlaceholderBinding bindingBottomBannerProPlaceView = ViewEditBannerPlaceholderBinding.bind(bottomBannerProPlaceView);

      id = R.id.div_line;
      View divLine = ViewBindings.findChildViewById(rootView, id);
      if (divLine == null) {
        break missingId;
      }

      id = R.id.i_mode_item_vip;
      View iModeItemVip = ViewBindings.findChildViewById(rootView, id);
      if (iModeItemVip == null) {
        break missingId;
      }
      // The included layout under i_mode_item_vip is bound right after it is found, just as the
      // banner placeholder above is.
      ViewLayoutRewardVipTipExtraBinding bindingIModeItemVip = ViewLayoutRewardVipTipExtraBinding.bind(iModeItemVip);

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_category_original;
      ImageView ivCategoryOriginal = ViewBindings.findChildViewById(rootView, id);
      if (ivCategoryOriginal == null) {
        break missingId;
      }

      id = R.id.iv_compared;
      ImageView ivCompared = ViewBindings.findChildViewById(rootView, id);
      if (ivCompared == null) {
        break missingId;
      }

      id = R.id.iv_filter_cancel;
      AppCompatImageView ivFilterCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterCancel == null) {
        break missingId;
      }

      id = R.id.iv_filter_finish;
      AppCompatImageView ivFilterFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterFinish == null) {
        break missingId;
      }

      id = R.id.iv_gradient_fg;
      ImageView ivGradientFg = ViewBindings.findChildViewById(rootView, id);
      if (ivGradientFg == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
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

      id = R.id.rl_category_container;
      RelativeLayout rlCategoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlCategoryContainer == null) {
        break missingId;
      }

      id = R.id.rl_common_top;
      RelativeLayout rlCommonTop = ViewBindings.findChildViewById(rootView, id);
      if (rlCommonTop == null) {
        break missingId;
      }

      // The lookup resolves to GestureFrameLayout, so a plain FrameLayout under this id fails with
      // a cast error instead of a missing-view error.
      id = R.id.rl_container;
      GestureFrameLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.rl_filter_top;
      RelativeLayout rlFilterTop = ViewBindings.findChildViewById(rootView, id);
      if (rlFilterTop == null) {
        break missingId;
      }

      id = R.id.rl_style_container;
      RelativeLayout rlStyleContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlStyleContainer == null) {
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

      id = R.id.rv_category;
      RecyclerView rvCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvCategory == null) {
        break missingId;
      }

      id = R.id.rv_style;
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

      // This resource id is camelCase, unlike the snake_case ids around it, so the field and the
      // XML id share the same spelling.
      id = R.id.viewFeedbackContainer;
      View viewFeedbackContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewFeedbackContainer == null) {
        break missingId;
      }
      // Wraps the feedback container's included layout, the third and last nested binding.
      ViewAiFunctionFeedbackContainerBinding bindingViewFeedbackContainer = ViewAiFunctionFeedbackContainerBinding.bind(viewFeedbackContainer);

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Last of the thirty-one lookups; views are checked roughly in alphabetical order of their
      // ids.
      id = R.id.view_save_container;
      LinearLayout viewSaveContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewSaveContainer == null) {
        break missingId;
      }

      // Reached only when no lookup broke out, so every argument is non-null. The cast throws
      // ClassCastException if the root is not a RelativeLayout.
      return new FragmentEditAiFilterBinding((RelativeLayout) rootView, adsBottomCardContainer,
          bindingBottomBannerProPlaceView, divLine, bindingIModeItemVip, ivBack,
          ivCategoryOriginal, ivCompared, ivFilterCancel, ivFilterFinish, ivGradientFg, ivImage,
          ivProFlag, ivTutorial, ivVip, ivVipNext, rlCategoryContainer, rlCommonTop, rlContainer,
          rlFilterTop, rlStyleContainer, rlTopContainer, rlVipTipContainer, rvCategory, rvStyle,
          tvFreeCount, tvRightSave, tvVipControlTipContent, viewAdBottomContainer,
          bindingViewFeedbackContainer, viewLine, viewSaveContainer);
    }
    // getResourceName gives the full package:type/entry form. If iv_back were absent, id would be
    // R.id.iv_back and the text would be that package's name followed by :id/iv_back.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported. Views after it are never checked,
    // so fixing one id can reveal the next one missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
