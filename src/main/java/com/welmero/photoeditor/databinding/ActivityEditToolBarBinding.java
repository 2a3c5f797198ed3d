/*
 * Holds typed references to the views of the activity_edit_tool_bar layout in final fields. Both
 * inflate overloads end in bind, and callers that already have an inflated root can call bind
 * directly. bind looks up every required child by id and wraps the two included sub-layouts in
 * their own binding objects. Only then does it call the private constructor. If any required child
 * is absent, bind throws instead of returning a partly filled object, so every field of a returned
 * binding is non-null. The layout root must be a RelativeLayout.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.rootview.ContainerView;
import com.welvelix.photoeditor.main.ui.rootview.EditContainerView;
import com.welvelix.photoeditor.main.ui.rootview.EditRootView;
import com.welvelix.photoeditor.main.ui.view.RewardVipTip;
import com.welvelix.photoeditor.main.ui.view.colorpicker.PickerView;

/**
 * Instances cannot change after construction, because every field is final and set once in the
 * constructor. The binding only references the views; they stay part of the view hierarchy.
 */
public final class ActivityEditToolBarBinding implements ViewBinding {
  /**
   * The top-level view of the inflated layout, kept private and exposed through getRoot. It is the
   * same object as viewRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adsBottomCardContainer;

  @NonNull
  public final FrameLayout adsCenterCardContainer;

  @NonNull
  public final FrameLayout adsTopCardContainer;

  /**
   * Holds the ViewEditBannerPlaceholderBinding that bind builds from the child with id
   * bottom_banner_pro_place_view, rather than that View itself.
   */
  @NonNull
  public final ViewEditBannerPlaceholderBinding bottomBannerProPlaceView;

  @NonNull
  public final EditRootView editRootView;

  @NonNull
  public final FragmentContainerView fcvEditToolBarContainer;

  @NonNull
  public final ContainerView flRootViewContainer;

  @NonNull
  public final FrameLayout frLayerContainer;

  @NonNull
  public final FrameLayout frVipContainer;

  @NonNull
  public final ImageView ivCompared;

  @NonNull
  public final ImageView ivLeftBack;

  @NonNull
  public final ImageView ivOriginal;

  @NonNull
  public final ImageView ivProFlag;

  @NonNull
  public final ImageView ivRedo;

  @NonNull
  public final ImageView ivShowRandomLayout;

  @NonNull
  public final AppCompatImageView ivTutorials;

  @NonNull
  public final ImageView ivUndo;

  @NonNull
  public final LottieAnimationView lavEditToolBarGuide;

  @NonNull
  public final LinearLayout llEditToolBarGuideContainer;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final PickerView pvPickView;

  @NonNull
  public final RecyclerView recyclerviewFunction;

  @NonNull
  public final RewardVipTip rewardVipTip;

  @NonNull
  public final EditContainerView rlEditContainer;

  @NonNull
  public final RelativeLayout rlGlobalUndoContainer;

  @NonNull
  public final RelativeLayout rlShowLayer;

  @NonNull
  public final RelativeLayout rlTopBar;

  @NonNull
  public final RecyclerView rvLayers;

  @NonNull
  public final RelativeLayout topContainer;

  @NonNull
  public final AppCompatTextView tvEditToolBarGuideMsg;

  @NonNull
  public final AppCompatTextView tvEditToolBarGuideOk;

  @NonNull
  public final AppCompatTextView tvEditToolBarGuideTitle;

  @NonNull
  public final AppCompatTextView tvLayoutResCount;

  @NonNull
  public final TextView tvProcessing;

  @NonNull
  public final TextView tvRightSave;

  @NonNull
  public final TextView tvSwapPhotos;

  @NonNull
  public final LinearLayout viewAdBottomContainer;

  @NonNull
  public final View viewAdsBottomCardPadding;

  @NonNull
  public final RelativeLayout viewContainer;

  @NonNull
  public final LinearLayout viewContentProgressContainer;

  @NonNull
  public final FrameLayout viewExtraFuncContainer;

  @NonNull
  public final LinearLayout viewFullProgressContainer;

  @NonNull
  public final RelativeLayout viewFuncContainer;

  /**
   * Holds a nested ViewLayoutRewardVipTipExtraBinding built from the view_func_extra child, not
   * the raw View.
   */
  @NonNull
  public final ViewLayoutRewardVipTipExtraBinding viewFuncExtra;

  /**
   * Not found by id: bind fills it with the root passed in, so it is the same instance getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout viewRoot;

  @NonNull
  public final LinearLayout viewSaveContainer;

  @NonNull
  public final View viewTitleBarCover;

  /**
   * Private, so instances only come from bind, which has already null-checked and typed every
   * argument; the constructor just stores them.
   */
  private ActivityEditToolBarBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adsBottomCardContainer, @NonNull FrameLayout adsCenterCardContainer,
      @NonNull FrameLayout adsTopCardContainer,
      @NonNull ViewEditBannerPlaceholderBinding bottomBannerProPlaceView,
      @NonNull EditRootView editRootView, @NonNull FragmentContainerView fcvEditToolBarContainer,
      @NonNull ContainerView flRootViewContainer, @NonNull FrameLayout frLayerContainer,
      @NonNull FrameLayout frVipContainer, @NonNull ImageView ivCompared,
      @NonNull ImageView ivLeftBack, @NonNull ImageView ivOriginal, @NonNull ImageView ivProFlag,
      @NonNull ImageView ivRedo, @NonNull ImageView ivShowRandomLayout,
      @NonNull AppCompatImageView ivTutorials, @NonNull ImageView ivUndo,
      @NonNull LottieAnimationView lavEditToolBarGuide,
      @NonNull LinearLayout llEditToolBarGuideContainer,
      @NonNull LottieAnimationView lottieAnimationView, @NonNull PickerView pvPickView,
      @NonNull RecyclerView recyclerviewFunction, @NonNull RewardVipTip rewardVipTip,
      @NonNull EditContainerView rlEditContainer, @NonNull RelativeLayout rlGlobalUndoContainer,
      @NonNull RelativeLayout rlShowLayer, @NonNull RelativeLayout rlTopBar,
      @NonNull RecyclerView rvLayers, @NonNull RelativeLayout topContainer,
      @NonNull AppCompatTextView tvEditToolBarGuideMsg,
      @NonNull AppCompatTextView tvEditToolBarGuideOk,
      @NonNull AppCompatTextView tvEditToolBarGuideTitle,
      @NonNull AppCompatTextView tvLayoutResCount, @NonNull TextView tvProcessing,
      @NonNull TextView tvRightSave, @NonNull TextView tvSwapPhotos,
      @NonNull LinearLayout viewAdBottomContainer, @NonNull View viewAdsBottomCardPadding,
      @NonNull RelativeLayout viewContainer, @NonNull LinearLayout viewContentProgressContainer,
      @NonNull FrameLayout viewExtraFuncContainer, @NonNull LinearLayout viewFullProgressContainer,
      @NonNull RelativeLayout viewFuncContainer,
      @NonNull ViewLayoutRewardVipTipExtraBinding viewFuncExtra, @NonNull RelativeLayout viewRoot,
      @NonNull LinearLayout viewSaveContainer, @NonNull View viewTitleBarCover) {
    this.rootView = rootView;
    this.adsBottomCardContainer = adsBottomCardContainer;
    this.adsCenterCardContainer = adsCenterCardContainer;
    this.adsTopCardContainer = adsTopCardContainer;
    this.bottomBannerProPlaceView = bottomBannerProPlaceView;
    this.editRootView = editRootView;
    this.fcvEditToolBarContainer = fcvEditToolBarContainer;
    this.flRootViewContainer = flRootViewContainer;
    this.frLayerContainer = frLayerContainer;
    this.frVipContainer = frVipContainer;
    this.ivCompared = ivCompared;
    this.ivLeftBack = ivLeftBack;
    this.ivOriginal = ivOriginal;
    this.ivProFlag = ivProFlag;
    this.ivRedo = ivRedo;
    this.ivShowRandomLayout = ivShowRandomLayout;
    this.ivTutorials = ivTutorials;
    this.ivUndo = ivUndo;
    this.lavEditToolBarGuide = lavEditToolBarGuide;
    this.llEditToolBarGuideContainer = llEditToolBarGuideContainer;
    this.lottieAnimationView = lottieAnimationView;
    this.pvPickView = pvPickView;
    this.recyclerviewFunction = recyclerviewFunction;
    this.rewardVipTip = rewardVipTip;
    this.rlEditContainer = rlEditContainer;
    this.rlGlobalUndoContainer = rlGlobalUndoContainer;
    this.rlShowLayer = rlShowLayer;
    this.rlTopBar = rlTopBar;
    this.rvLayers = rvLayers;
    this.topContainer = topContainer;
    this.tvEditToolBarGuideMsg = tvEditToolBarGuideMsg;
    this.tvEditToolBarGuideOk = tvEditToolBarGuideOk;
    this.tvEditToolBarGuideTitle = tvEditToolBarGuideTitle;
    this.tvLayoutResCount = tvLayoutResCount;
    this.tvProcessing = tvProcessing;
    this.tvRightSave = tvRightSave;
    this.tvSwapPhotos = tvSwapPhotos;
    this.viewAdBottomContainer = viewAdBottomContainer;
    this.viewAdsBottomCardPadding = viewAdsBottomCardPadding;
    this.viewContainer = viewContainer;
    this.viewContentProgressContainer = viewContentProgressContainer;
    this.viewExtraFuncContainer = viewExtraFuncContainer;
    this.viewFullProgressContainer = viewFullProgressContainer;
    this.viewFuncContainer = viewFuncContainer;
    this.viewFuncExtra = viewFuncExtra;
    this.viewRoot = viewRoot;
    this.viewSaveContainer = viewSaveContainer;
    this.viewTitleBarCover = viewTitleBarCover;
  }

  /**
   * Returns the object that was passed to bind, typed as RelativeLayout rather than the plain View
   * that the ViewBinding interface declares.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no parent LayoutParams and the
   * view stays detached. The caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ActivityEditToolBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true LayoutInflater returns the parent
    // instead of the inflated view, and bind needs the inflated root. Passing parent still lets
    // the inflater build matching LayoutParams.
    View root = inflater.inflate(R.layout.activity_edit_tool_bar, parent, false);
    // With attachToParent true, parent must be non-null, otherwise the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is attached before bind runs, so if bind throws for a missing child, the view has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Resolves each required child of rootView by id in the fixed order below and builds the binding
   * only if all are found. The first missing id stops the scan, so only that one is reported even
   * if later ones are also absent. Works on a root inflated elsewhere too, as long as it is a
   * RelativeLayout containing these ids.
   */
  @NonNull
  public static ActivityEditToolBarBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block with its id, which is then reported.
    int id;
    // The normal exit is the return at the end of the block, so control reaches the code after it
    // only through a break.
    missingId: {
      // id is set before each lookup so that at a break it still names the view that failed. For
      // example, if iv_redo is absent, id equals R.id.iv_redo when control leaves the block.
      id = R.id.ads_bottom_card_container;
      // findChildViewById is generic, so the local's declared type is checked only at this
      // assignment: a view of another class under this id throws ClassCastException rather than
      // breaking out. The search covers the root's children and their descendants, not the root
      // itself.
      FrameLayout adsBottomCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsBottomCardContainer == null) {
        break missingId;
      }

      id = R.id.ads_center_card_container;
      FrameLayout adsCenterCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsCenterCardContainer == null) {
        break missingId;
      }

      id = R.id.ads_top_card_container;
      FrameLayout adsTopCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsTopCardContainer == null) {
        break missingId;
      }

      id = R.id.bottom_banner_pro_place_view;
      // Fetched as a plain View because it is the root of an included layout; the typed object
      // kept is the nested binding built next.
      View bottomBannerProPlaceView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBannerProPlaceView == null) {
        break missingId;
      }
      // Wrapping happens right after the presence check and before the later lookups; the
      // constructor receives this nested binding, not the View.
      ViewEditBannerPlaceholderBinding viewBottomBannerProPlaceViewBinding = ViewEditBannerPlaceholderBinding.bind(bottomBannerProPlaceView);

      id = R.id.editRootView;
      EditRootView editRootView = ViewBindings.findChildViewById(rootView, id);
      if (editRootView == null) {
        break missingId;
      }

      id = R.id.fcv_edit_tool_bar_container;
      FragmentContainerView fcvEditToolBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (fcvEditToolBarContainer == null) {
        break missingId;
      }

      id = R.id.fl_root_view_container;
      ContainerView flRootViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (flRootViewContainer == null) {
        break missingId;
      }

      id = R.id.fr_layer_container;
      FrameLayout frLayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (frLayerContainer == null) {
        break missingId;
      }

      id = R.id.fr_vip_container;
      FrameLayout frVipContainer = ViewBindings.findChildViewById(rootView, id);
      if (frVipContainer == null) {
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

      id = R.id.iv_original;
      ImageView ivOriginal = ViewBindings.findChildViewById(rootView, id);
      if (ivOriginal == null) {
        break missingId;
      }

      id = R.id.iv_pro_flag;
      ImageView ivProFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivProFlag == null) {
        break missingId;
      }

      id = R.id.iv_redo;
      ImageView ivRedo = ViewBindings.findChildViewById(rootView, id);
      if (ivRedo == null) {
        break missingId;
      }

      id = R.id.iv_show_random_layout;
      ImageView ivShowRandomLayout = ViewBindings.findChildViewById(rootView, id);
      if (ivShowRandomLayout == null) {
        break missingId;
      }

      id = R.id.iv_tutorials;
      AppCompatImageView ivTutorials = ViewBindings.findChildViewById(rootView, id);
      if (ivTutorials == null) {
        break missingId;
      }

      id = R.id.iv_undo;
      ImageView ivUndo = ViewBindings.findChildViewById(rootView, id);
      if (ivUndo == null) {
        break missingId;
      }

      id = R.id.lav_edit_tool_bar_guide;
      LottieAnimationView lavEditToolBarGuide = ViewBindings.findChildViewById(rootView, id);
      if (lavEditToolBarGuide == null) {
        break missingId;
      }

      id = R.id.ll_edit_tool_bar_guide_container;
      LinearLayout llEditToolBarGuideContainer = ViewBindings.findChildViewById(rootView, id);
      if (llEditToolBarGuideContainer == null) {
        break missingId;
      }

      id = R.id.lottie_animation_view;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.pv_pick_view;
      PickerView pvPickView = ViewBindings.findChildViewById(rootView, id);
      if (pvPickView == null) {
        break missingId;
      }

      id = R.id.recyclerview_function;
      RecyclerView recyclerviewFunction = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewFunction == null) {
        break missingId;
      }

      id = R.id.reward_vip_tip;
      RewardVipTip rewardVipTip = ViewBindings.findChildViewById(rootView, id);
      if (rewardVipTip == null) {
        break missingId;
      }

      id = R.id.rl_edit_container;
      EditContainerView rlEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlEditContainer == null) {
        break missingId;
      }

      id = R.id.rl_global_undo_container;
      RelativeLayout rlGlobalUndoContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlGlobalUndoContainer == null) {
        break missingId;
      }

      id = R.id.rl_show_layer;
      RelativeLayout rlShowLayer = ViewBindings.findChildViewById(rootView, id);
      if (rlShowLayer == null) {
        break missingId;
      }

      id = R.id.rl_top_bar;
      RelativeLayout rlTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTopBar == null) {
        break missingId;
      }

      id = R.id.rv_layers;
      RecyclerView rvLayers = ViewBindings.findChildViewById(rootView, id);
      if (rvLayers == null) {
        break missingId;
      }

      id = R.id.top_container;
      RelativeLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.tv_edit_tool_bar_guide_msg;
      AppCompatTextView tvEditToolBarGuideMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvEditToolBarGuideMsg == null) {
        break missingId;
      }

      id = R.id.tv_edit_tool_bar_guide_ok;
      AppCompatTextView tvEditToolBarGuideOk = ViewBindings.findChildViewById(rootView, id);
      if (tvEditToolBarGuideOk == null) {
        break missingId;
      }

      id = R.id.tv_edit_tool_bar_guide_title;
      AppCompatTextView tvEditToolBarGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEditToolBarGuideTitle == null) {
        break missingId;
      }

      id = R.id.tv_layout_res_count;
      AppCompatTextView tvLayoutResCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLayoutResCount == null) {
        break missingId;
      }

      id = R.id.tv_processing;
      TextView tvProcessing = ViewBindings.findChildViewById(rootView, id);
      if (tvProcessing == null) {
        break missingId;
      }

      id = R.id.tv_right_save;
      TextView tvRightSave = ViewBindings.findChildViewById(rootView, id);
      if (tvRightSave == null) {
        break missingId;
      }

      id = R.id.tv_swap_photos;
      TextView tvSwapPhotos = ViewBindings.findChildViewById(rootView, id);
      if (tvSwapPhotos == null) {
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

      id = R.id.view_container;
      RelativeLayout viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      id = R.id.view_content_progress_container;
      LinearLayout viewContentProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContentProgressContainer == null) {
        break missingId;
      }

      id = R.id.view_extra_func_container;
      FrameLayout viewExtraFuncContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewExtraFuncContainer == null) {
        break missingId;
      }

      id = R.id.view_full_progress_container;
      LinearLayout viewFullProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewFullProgressContainer == null) {
        break missingId;
      }

      id = R.id.view_func_container;
      RelativeLayout viewFuncContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewFuncContainer == null) {
        break missingId;
      }

      id = R.id.view_func_extra;
      View viewFuncExtra = ViewBindings.findChildViewById(rootView, id);
      if (viewFuncExtra == null) {
        break missingId;
      }
      // Same wrapping as the banner placeholder: the view_func_extra include root becomes a
      // ViewLayoutRewardVipTipExtraBinding.
      ViewLayoutRewardVipTipExtraBinding viewFuncExtraBinding = ViewLayoutRewardVipTipExtraBinding.bind(viewFuncExtra);

      // The root itself supplies viewRoot, with no lookup. The cast throws ClassCastException if
      // rootView is not a RelativeLayout, and no break catches that.
      RelativeLayout viewRoot = (RelativeLayout) rootView;

      // Lookups continue after the root is captured, so a missing view_save_container or
      // view_title_bar_cover still aborts with that id.
      id = R.id.view_save_container;
      LinearLayout viewSaveContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewSaveContainer == null) {
        break missingId;
      }

      id = R.id.view_title_bar_cover;
      View viewTitleBarCover = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBarCover == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Many share a type, such
      // as the several FrameLayout, RelativeLayout, LinearLayout and ImageView values, so a swap
      // would still compile but put views in the wrong fields.
      return new ActivityEditToolBarBinding((RelativeLayout) rootView, adsBottomCardContainer,
          adsCenterCardContainer, adsTopCardContainer, viewBottomBannerProPlaceViewBinding,
          editRootView, fcvEditToolBarContainer, flRootViewContainer, frLayerContainer,
          frVipContainer, ivCompared, ivLeftBack, ivOriginal, ivProFlag, ivRedo,
          ivShowRandomLayout, ivTutorials, ivUndo, lavEditToolBarGuide, llEditToolBarGuideContainer,
          lottieAnimationView, pvPickView, recyclerviewFunction, rewardVipTip, rlEditContainer,
          rlGlobalUndoContainer, rlShowLayer, rlTopBar, rvLayers, topContainer,
          tvEditToolBarGuideMsg, tvEditToolBarGuideOk, tvEditToolBarGuideTitle, tvLayoutResCount,
          tvProcessing, tvRightSave, tvSwapPhotos, viewAdBottomContainer, viewAdsBottomCardPadding,
          viewContainer, viewContentProgressContainer, viewExtraFuncContainer,
          viewFullProgressContainer, viewFuncContainer, viewFuncExtraBinding, viewRoot,
          viewSaveContainer, viewTitleBarCover);
    }
    // Reached only through a break, with id naming the missing view. getResourceName turns it into
    // the package:type/entry form, for instance one ending in id/tv_right_save.
    String missingId = rootView.getResources().getResourceName(id);
    // The constructor was never called on this path, so no partly filled binding exists; the error
    // message carries the resource name of the first missing child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
