/*
 * Holds typed references to the views of the fragment_edit_remove layout, so callers can reach
 * each view without their own findViewById calls. A caller either inflates the layout through one
 * of the inflate overloads, which both end in bind, or passes an already inflated root straight to
 * bind. bind looks up each required ID beneath the root in a fixed sequence and wraps three
 * included sub-layouts in their own binding classes. It builds an instance only once every lookup
 * has succeeded; the first ID not found aborts the whole bind with a NullPointerException naming
 * it. The resulting object never changes: every reference is final and set once in the private
 * constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.ai.remove.view.RemoveContainerView;
import com.welvelix.photoeditor.ai.remove.view.RemoveOverlayView;
import com.welvelix.photoeditor.ai.remove.view.RoundRectImageView;
import com.warkiz.tickseekbar.TickSeekBar;

/**
 * Implements ViewBinding, whose contract is getRoot. Instances can only come from bind, because
 * the constructor is private and both inflate overloads delegate to bind.
 */
public final class FragmentEditRemoveBinding implements ViewBinding {
  /**
   * The layout root, kept private and exposed only through getRoot. bind casts the view it is
   * given to ConstraintLayout before storing it here, so the layout's top-level element must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adsBottomCardContainer;

  /**
   * Not a View but the binding of an included sub-layout. Its views are reached through that
   * object's own fields, and its root is the view found under bottom_banner_pro_place_view.
   */
  @NonNull
  public final ViewEditBannerPlaceholderBinding bottomBannerProPlaceView;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final LinearLayout bottomDetectObject;

  @NonNull
  public final RelativeLayout bottomTip;

  @NonNull
  public final ImageView btnCutRedo;

  @NonNull
  public final ImageView btnCutUndo;

  @NonNull
  public final View divLine;

  @NonNull
  public final RelativeLayout editContent;

  @NonNull
  public final ImageView ivApply;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RoundRectImageView ivLeft;

  @NonNull
  public final ImageView ivLeftBack;

  @NonNull
  public final ImageView ivModeSwitch;

  @NonNull
  public final AppCompatImageView ivNext;

  @NonNull
  public final AppCompatImageView ivObjectClose;

  @NonNull
  public final ImageView ivRemoveContent;

  @NonNull
  public final AppCompatImageView ivRemoveObject;

  @NonNull
  public final ImageView ivRemoveVipTip;

  @NonNull
  public final RoundRectImageView ivRight;

  @NonNull
  public final ImageView ivShapeTip;

  @NonNull
  public final ImageView ivTipIcon;

  @NonNull
  public final ImageView ivTutorial;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ImageView ivVipNext;

  @NonNull
  public final RelativeLayout llBrushOffsetSeekbarContainer;

  @NonNull
  public final RelativeLayout llBrushWidthSeekbarContainer;

  @NonNull
  public final LinearLayout llObjectOthers;

  @NonNull
  public final LinearLayout llObjectPeople;

  @NonNull
  public final LinearLayout llRvFeature;

  @NonNull
  public final LinearLayout llSeekBerContainer;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final ConstraintLayout oldBottomBar;

  @NonNull
  public final RecyclerView recyclerviewBottomFunction;

  @NonNull
  public final ImageView removeBgView;

  /**
   * The view under remove_container_view must be an instance of RemoveContainerView; bind assigns
   * the lookup result straight to this type.
   */
  @NonNull
  public final RemoveContainerView removeContainerView;

  @NonNull
  public final RemoveOverlayView removeOverlayView;

  @NonNull
  public final LinearLayout rightContainer;

  @NonNull
  public final RelativeLayout rlDetectObject;

  @NonNull
  public final LinearLayout rlRemoveContainer;

  @NonNull
  public final RelativeLayout rlTipInnerContainer;

  @NonNull
  public final RelativeLayout rlTopTip;

  @NonNull
  public final RelativeLayout rlVipTipContainer;

  @NonNull
  public final RecyclerView rvObject;

  @NonNull
  public final View seekBarMaskView;

  @NonNull
  public final TickSeekBar seekBarOffset;

  @NonNull
  public final TickSeekBar seekBarProgress;

  @NonNull
  public final RelativeLayout topToolBar;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvFreeCount;

  @NonNull
  public final TextView tvObjectCount;

  @NonNull
  public final View tvObjectOtherBottomLine;

  @NonNull
  public final TextView tvObjectOthers;

  @NonNull
  public final TextView tvObjectPeople;

  @NonNull
  public final View tvObjectPeopleBottomLine;

  @NonNull
  public final TextView tvProcessing;

  @NonNull
  public final TextView tvRemove;

  @NonNull
  public final TextView tvRightSave;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvSizeOffset;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTopTipContent;

  @NonNull
  public final TextView tvVipControlTipContent;

  @NonNull
  public final LinearLayout viewAdBottomContainer;

  /**
   * Another included sub-layout held as its binding object, rooted at the view found under
   * view_ai_remove_tip_container.
   */
  @NonNull
  public final ViewAiRemoveTipBinding viewAiRemoveTipContainer;

  /**
   * viewCenterLine holds the view with ID view_center_line, while viewCenterLine1 holds a separate
   * view whose ID is viewCenterLine. The two IDs differ only in spelling style, and the numeric
   * suffix keeps the field names apart.
   */
  @NonNull
  public final View viewCenterLine;

  @NonNull
  public final View viewCenterLine1;

  /**
   * Third included sub-layout, rooted at the view with ID viewFeedbackContainer and stored as its
   * binding rather than as a raw View.
   */
  @NonNull
  public final ViewAiFunctionFeedbackContainerBinding viewFeedbackContainer;

  @NonNull
  public final LinearLayout viewFullProgressContainer;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLlOperationPlaceholder;

  @NonNull
  public final LinearLayout viewSaveContainer;

  /**
   * Only stores the references it receives and performs no lookups or checks of its own. bind must
   * guarantee that no argument is null, because the NonNull annotations are not enforced at
   * runtime.
   */
  private FragmentEditRemoveBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adsBottomCardContainer,
      @NonNull ViewEditBannerPlaceholderBinding bottomBannerProPlaceView,
      @NonNull RelativeLayout bottomBar, @NonNull LinearLayout bottomDetectObject,
      @NonNull RelativeLayout bottomTip, @NonNull ImageView btnCutRedo,
      @NonNull ImageView btnCutUndo, @NonNull View divLine, @NonNull RelativeLayout editContent,
      @NonNull ImageView ivApply, @NonNull ImageView ivBack, @NonNull RoundRectImageView ivLeft,
      @NonNull ImageView ivLeftBack, @NonNull ImageView ivModeSwitch, @NonNull AppCompatImageView ivNext,
      @NonNull AppCompatImageView ivObjectClose, @NonNull ImageView ivRemoveContent,
      @NonNull AppCompatImageView ivRemoveObject, @NonNull ImageView ivRemoveVipTip,
      @NonNull RoundRectImageView ivRight, @NonNull ImageView ivShapeTip,
      @NonNull ImageView ivTipIcon, @NonNull ImageView ivTutorial, @NonNull ImageView ivVip,
      @NonNull ImageView ivVipNext, @NonNull RelativeLayout llBrushOffsetSeekbarContainer,
      @NonNull RelativeLayout llBrushWidthSeekbarContainer, @NonNull LinearLayout llObjectOthers,
      @NonNull LinearLayout llObjectPeople, @NonNull LinearLayout llRvFeature,
      @NonNull LinearLayout llSeekBerContainer, @NonNull LottieAnimationView lottieView,
      @NonNull ConstraintLayout oldBottomBar, @NonNull RecyclerView recyclerviewBottomFunction,
      @NonNull ImageView removeBgView, @NonNull RemoveContainerView removeContainerView,
      @NonNull RemoveOverlayView removeOverlayView, @NonNull LinearLayout rightContainer,
      @NonNull RelativeLayout rlDetectObject, @NonNull LinearLayout rlRemoveContainer,
      @NonNull RelativeLayout rlTipInnerContainer, @NonNull RelativeLayout rlTopTip,
      @NonNull RelativeLayout rlVipTipContainer, @NonNull RecyclerView rvObject,
      @NonNull View seekBarMaskView, @NonNull TickSeekBar seekBarOffset,
      @NonNull TickSeekBar seekBarProgress, @NonNull RelativeLayout topToolBar,
      @NonNull TextView tvEmpty, @NonNull TextView tvFreeCount, @NonNull TextView tvObjectCount,
      @NonNull View tvObjectOtherBottomLine, @NonNull TextView tvObjectOthers,
      @NonNull TextView tvObjectPeople, @NonNull View tvObjectPeopleBottomLine,
      @NonNull TextView tvProcessing, @NonNull TextView tvRemove, @NonNull TextView tvRightSave,
      @NonNull TextView tvSize, @NonNull TextView tvSizeOffset, @NonNull TextView tvTip,
      @NonNull TextView tvTopTipContent, @NonNull TextView tvVipControlTipContent,
      @NonNull LinearLayout viewAdBottomContainer,
      @NonNull ViewAiRemoveTipBinding viewAiRemoveTipContainer, @NonNull View viewCenterLine,
      @NonNull View viewCenterLine1,
      @NonNull ViewAiFunctionFeedbackContainerBinding viewFeedbackContainer,
      @NonNull LinearLayout viewFullProgressContainer, @NonNull View viewLine,
      @NonNull View viewLlOperationPlaceholder, @NonNull LinearLayout viewSaveContainer) {
    // Many parameters share a type, such as ImageView, TextView and View. Swapping two same-typed
    // arguments in the call from bind would still compile, but it would silently bind a field to
    // the wrong view.
    this.rootView = rootView;
    this.adsBottomCardContainer = adsBottomCardContainer;
    this.bottomBannerProPlaceView = bottomBannerProPlaceView;
    this.bottomBar = bottomBar;
    this.bottomDetectObject = bottomDetectObject;
    this.bottomTip = bottomTip;
    this.btnCutRedo = btnCutRedo;
    this.btnCutUndo = btnCutUndo;
    this.divLine = divLine;
    this.editContent = editContent;
    this.ivApply = ivApply;
    this.ivBack = ivBack;
    this.ivLeft = ivLeft;
    this.ivLeftBack = ivLeftBack;
    this.ivModeSwitch = ivModeSwitch;
    this.ivNext = ivNext;
    this.ivObjectClose = ivObjectClose;
    this.ivRemoveContent = ivRemoveContent;
    this.ivRemoveObject = ivRemoveObject;
    this.ivRemoveVipTip = ivRemoveVipTip;
    this.ivRight = ivRight;
    this.ivShapeTip = ivShapeTip;
    this.ivTipIcon = ivTipIcon;
    this.ivTutorial = ivTutorial;
    this.ivVip = ivVip;
    this.ivVipNext = ivVipNext;
    this.llBrushOffsetSeekbarContainer = llBrushOffsetSeekbarContainer;
    this.llBrushWidthSeekbarContainer = llBrushWidthSeekbarContainer;
    this.llObjectOthers = llObjectOthers;
    this.llObjectPeople = llObjectPeople;
    this.llRvFeature = llRvFeature;
    this.llSeekBerContainer = llSeekBerContainer;
    this.lottieView = lottieView;
    this.oldBottomBar = oldBottomBar;
    this.recyclerviewBottomFunction = recyclerviewBottomFunction;
    this.removeBgView = removeBgView;
    this.removeContainerView = removeContainerView;
    this.removeOverlayView = removeOverlayView;
    this.rightContainer = rightContainer;
    this.rlDetectObject = rlDetectObject;
    this.rlRemoveContainer = rlRemoveContainer;
    this.rlTipInnerContainer = rlTipInnerContainer;
    this.rlTopTip = rlTopTip;
    this.rlVipTipContainer = rlVipTipContainer;
    this.rvObject = rvObject;
    this.seekBarMaskView = seekBarMaskView;
    this.seekBarOffset = seekBarOffset;
    this.seekBarProgress = seekBarProgress;
    this.topToolBar = topToolBar;
    this.tvEmpty = tvEmpty;
    this.tvFreeCount = tvFreeCount;
    this.tvObjectCount = tvObjectCount;
    this.tvObjectOtherBottomLine = tvObjectOtherBottomLine;
    this.tvObjectOthers = tvObjectOthers;
    this.tvObjectPeople = tvObjectPeople;
    this.tvObjectPeopleBottomLine = tvObjectPeopleBottomLine;
    this.tvProcessing = tvProcessing;
    this.tvRemove = tvRemove;
    this.tvRightSave = tvRightSave;
    this.tvSize = tvSize;
    this.tvSizeOffset = tvSizeOffset;
    this.tvTip = tvTip;
    this.tvTopTipContent = tvTopTipContent;
    this.tvVipControlTipContent = tvVipControlTipContent;
    this.viewAdBottomContainer = viewAdBottomContainer;
    this.viewAiRemoveTipContainer = viewAiRemoveTipContainer;
    this.viewCenterLine = viewCenterLine;
    this.viewCenterLine1 = viewCenterLine1;
    this.viewFeedbackContainer = viewFeedbackContainer;
    this.viewFullProgressContainer = viewFullProgressContainer;
    this.viewLine = viewLine;
    this.viewLlOperationPlaceholder = viewLlOperationPlaceholder;
    this.viewSaveContainer = viewSaveContainer;
  }

  /**
   * Returns the same ConstraintLayout that bind received, and the narrowed return type spares
   * callers a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent by passing null and false. The root is therefore created detached and
   * gets no layout params from any container.
   */
  @NonNull
  public static FragmentEditRemoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one step. When attachToParent is true, parent must be
   * non-null, because the root is added with parent.addView rather than by the inflater.
   */
  @NonNull
  public static FragmentEditRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build layout params
    // suited to parent without attaching. It also makes inflate return the layout's own root
    // rather than parent, which is the view bind expects.
    View root = inflater.inflate(R.layout.fragment_edit_remove, parent, false);
    // Attaching happens after inflation but before bind, so if bind throws, the inflated view
    // stays added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The returned binding wraps the newly inflated root whether or not it was attached.
    return bind(root);
  }

  /**
   * Resolves every required view beneath rootView and returns a binding that holds them all, or
   * throws if any is absent. rootView must carry all the IDs below, each with a matching view
   * type, and must itself be a ConstraintLayout.
   */
  @NonNull
  public static FragmentEditRemoveBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the ID whose lookup
    // failed, which the exception message then reports.
    int id;
    // Labelled block used as a single failure exit. Any failed lookup breaks out of it, skipping
    // the constructor call, and control falls through to the throw after the block. Reaching the
    // return inside means every lookup succeeded.
    missingId: {
      // Each step sets id before searching, which is what leaves id pointing at the failing view
      // on a break. For example, if ads_bottom_card_container is found but
      // bottom_banner_pro_place_view is not, id holds the banner ID when control leaves the block.
      id = R.id.ads_bottom_card_container;
      // ViewBindings.findChildViewById searches beneath rootView for the ID and returns null when
      // nothing matches. The result is assigned to the declared type without any further check.
      FrameLayout adsBottomCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsBottomCardContainer == null) {
        // Breaks out at the first missing view, so later IDs are never checked. Only this ID is
        // reported even if several views are missing.
        break missingId;
      }

      // First of the included layouts. It is found as a plain View so the null check can run, and
      // is wrapped in its binding just below.
      id = R.id.bottom_banner_pro_place_view;
      View bottomBannerProPlaceView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBannerProPlaceView == null) {
        break missingId;
      }
      // ViewEditBannerPlaceholderBinding.bind runs its own lookups over the included view. Any
      // exception from that call propagates straight out of this method, bypassing the missingId
      // exit.
      ViewEditBannerPlaceholderBinding viewEditBannerPlaceholderBinding = ViewEditBannerPlaceholderBinding.bind(bottomBannerProPlaceView);

      id = R.id.bottom_bar;
      RelativeLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.bottom_detect_object;
      LinearLayout bottomDetectObject = ViewBindings.findChildViewById(rootView, id);
      if (bottomDetectObject == null) {
        break missingId;
      }

      id = R.id.bottom_tip;
      RelativeLayout bottomTip = ViewBindings.findChildViewById(rootView, id);
      if (bottomTip == null) {
        break missingId;
      }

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

      id = R.id.div_line;
      View divLine = ViewBindings.findChildViewById(rootView, id);
      if (divLine == null) {
        break missingId;
      }

      id = R.id.edit_content;
      RelativeLayout editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.iv_apply;
      ImageView ivApply = ViewBindings.findChildViewById(rootView, id);
      if (ivApply == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_left;
      // Requires the view under iv_left to be a RoundRectImageView. A view of another type fails
      // this assignment with a ClassCastException rather than taking the null break.
      RoundRectImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_left_back;
      ImageView ivLeftBack = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftBack == null) {
        break missingId;
      }

      id = R.id.iv_mode_switch;
      ImageView ivModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivModeSwitch == null) {
        break missingId;
      }

      id = R.id.iv_next;
      AppCompatImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_object_close;
      AppCompatImageView ivObjectClose = ViewBindings.findChildViewById(rootView, id);
      if (ivObjectClose == null) {
        break missingId;
      }

      id = R.id.iv_remove_content;
      ImageView ivRemoveContent = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoveContent == null) {
        break missingId;
      }

      id = R.id.iv_remove_object;
      AppCompatImageView ivRemoveObject = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoveObject == null) {
        break missingId;
      }

      id = R.id.iv_remove_vip_tip;
      ImageView ivRemoveVipTip = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoveVipTip == null) {
        break missingId;
      }

      id = R.id.iv_right;
      RoundRectImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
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

      id = R.id.ll_object_others;
      LinearLayout llObjectOthers = ViewBindings.findChildViewById(rootView, id);
      if (llObjectOthers == null) {
        break missingId;
      }

      id = R.id.ll_object_people;
      LinearLayout llObjectPeople = ViewBindings.findChildViewById(rootView, id);
      if (llObjectPeople == null) {
        break missingId;
      }

      id = R.id.ll_rv_feature;
      LinearLayout llRvFeature = ViewBindings.findChildViewById(rootView, id);
      if (llRvFeature == null) {
        break missingId;
      }

      id = R.id.ll_seek_ber_container;
      LinearLayout llSeekBerContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSeekBerContainer == null) {
        break missingId;
      }

      // This ID is written in camelCase, as are recyclerviewBottomFunction, seekBarMaskView,
      // viewCenterLine and viewFeedbackContainer. Each R.id reference must match the layout's
      // spelling exactly.
      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.old_bottom_bar;
      ConstraintLayout oldBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (oldBottomBar == null) {
        break missingId;
      }

      id = R.id.recyclerviewBottomFunction;
      RecyclerView recyclerviewBottomFunction = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewBottomFunction == null) {
        break missingId;
      }

      id = R.id.remove_bg_view;
      ImageView removeBgView = ViewBindings.findChildViewById(rootView, id);
      if (removeBgView == null) {
        break missingId;
      }

      // Same runtime type rule as iv_left: the view found here must be a RemoveContainerView, and
      // the next lookup requires a RemoveOverlayView.
      id = R.id.remove_container_view;
      RemoveContainerView removeContainerView = ViewBindings.findChildViewById(rootView, id);
      if (removeContainerView == null) {
        break missingId;
      }

      id = R.id.remove_overlay_view;
      RemoveOverlayView removeOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (removeOverlayView == null) {
        break missingId;
      }

      id = R.id.right_container;
      LinearLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightContainer == null) {
        break missingId;
      }

      id = R.id.rl_detect_object;
      RelativeLayout rlDetectObject = ViewBindings.findChildViewById(rootView, id);
      if (rlDetectObject == null) {
        break missingId;
      }

      id = R.id.rl_remove_container;
      LinearLayout rlRemoveContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlRemoveContainer == null) {
        break missingId;
      }

      id = R.id.rl_tip_inner_container;
      RelativeLayout rlTipInnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTipInnerContainer == null) {
        break missingId;
      }

      id = R.id.rl_top_tip;
      RelativeLayout rlTopTip = ViewBindings.findChildViewById(rootView, id);
      if (rlTopTip == null) {
        break missingId;
      }

      id = R.id.rl_vip_tip_container;
      RelativeLayout rlVipTipContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlVipTipContainer == null) {
        break missingId;
      }

      id = R.id.rv_object;
      RecyclerView rvObject = ViewBindings.findChildViewById(rootView, id);
      if (rvObject == null) {
        break missingId;
      }

      id = R.id.seekBarMaskView;
      View seekBarMaskView = ViewBindings.findChildViewById(rootView, id);
      if (seekBarMaskView == null) {
        break missingId;
      }

      id = R.id.seek_bar_offset;
      // Both seek bars must be TickSeekBar instances; a view of another type under either ID fails
      // at this assignment.
      TickSeekBar seekBarOffset = ViewBindings.findChildViewById(rootView, id);
      if (seekBarOffset == null) {
        break missingId;
      }

      id = R.id.seek_bar_progress;
      TickSeekBar seekBarProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekBarProgress == null) {
        break missingId;
      }

      id = R.id.top_tool_bar;
      RelativeLayout topToolBar = ViewBindings.findChildViewById(rootView, id);
      if (topToolBar == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_free_count;
      TextView tvFreeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeCount == null) {
        break missingId;
      }

      id = R.id.tv_object_count;
      TextView tvObjectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvObjectCount == null) {
        break missingId;
      }

      id = R.id.tv_object_other_bottom_line;
      View tvObjectOtherBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (tvObjectOtherBottomLine == null) {
        break missingId;
      }

      id = R.id.tv_object_others;
      TextView tvObjectOthers = ViewBindings.findChildViewById(rootView, id);
      if (tvObjectOthers == null) {
        break missingId;
      }

      id = R.id.tv_object_people;
      TextView tvObjectPeople = ViewBindings.findChildViewById(rootView, id);
      if (tvObjectPeople == null) {
        break missingId;
      }

      id = R.id.tv_object_people_bottom_line;
      View tvObjectPeopleBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (tvObjectPeopleBottomLine == null) {
        break missingId;
      }

      id = R.id.tv_processing;
      TextView tvProcessing = ViewBindings.findChildViewById(rootView, id);
      if (tvProcessing == null) {
        break missingId;
      }

      id = R.id.tv_remove;
      TextView tvRemove = ViewBindings.findChildViewById(rootView, id);
      if (tvRemove == null) {
        break missingId;
      }

      id = R.id.tv_right_save;
      TextView tvRightSave = ViewBindings.findChildViewById(rootView, id);
      if (tvRightSave == null) {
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

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_top_tip_content;
      TextView tvTopTipContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTipContent == null) {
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

      id = R.id.view_ai_remove_tip_container;
      // Second included layout, handled like the banner placeholder: it is null-checked as a View
      // first and then bound.
      View viewAiRemoveTipContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewAiRemoveTipContainer == null) {
        break missingId;
      }
      // Bound as soon as its root is found and before the remaining lookups run. Its own lookups
      // therefore happen even if a later ID in this method turns out to be missing.
      ViewAiRemoveTipBinding viewBinding_viewAiRemoveTipContainer = ViewAiRemoveTipBinding.bind(viewAiRemoveTipContainer);

      id = R.id.view_center_line;
      View viewCenterLine = ViewBindings.findChildViewById(rootView, id);
      if (viewCenterLine == null) {
        break missingId;
      }

      // This lookup is for the ID viewCenterLine, not view_center_line above. Its result goes into
      // viewCenterLine1, and the two must keep their positions in the constructor call.
      id = R.id.viewCenterLine;
      View viewCenterLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewCenterLine1 == null) {
        break missingId;
      }

      id = R.id.viewFeedbackContainer;
      View viewFeedbackContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewFeedbackContainer == null) {
        break missingId;
      }
      // The constructor receives this binding object, not the raw View that was null-checked
      // above.
      ViewAiFunctionFeedbackContainerBinding viewBinding_viewFeedbackContainer = ViewAiFunctionFeedbackContainerBinding.bind(viewFeedbackContainer);

      id = R.id.view_full_progress_container;
      LinearLayout viewFullProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewFullProgressContainer == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_ll_operation_placeholder;
      View viewLlOperationPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (viewLlOperationPlaceholder == null) {
        break missingId;
      }

      // Last required lookup; passing this check means every ID was found.
      id = R.id.view_save_container;
      LinearLayout viewSaveContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewSaveContainer == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is checked only at runtime, so a root of another type throws
      // ClassCastException here, after all child lookups have succeeded. Arguments follow the
      // constructor's parameter order, with the three included layouts passed as their binding
      // objects.
      return new FragmentEditRemoveBinding((ConstraintLayout) rootView, adsBottomCardContainer,
          viewEditBannerPlaceholderBinding, bottomBar, bottomDetectObject, bottomTip, btnCutRedo,
          btnCutUndo, divLine, editContent, ivApply, ivBack, ivLeft, ivLeftBack, ivModeSwitch,
          ivNext, ivObjectClose, ivRemoveContent, ivRemoveObject, ivRemoveVipTip, ivRight,
          ivShapeTip, ivTipIcon, ivTutorial, ivVip, ivVipNext, llBrushOffsetSeekbarContainer,
          llBrushWidthSeekbarContainer, llObjectOthers, llObjectPeople, llRvFeature,
          llSeekBerContainer, lottieView, oldBottomBar, recyclerviewBottomFunction, removeBgView,
          removeContainerView, removeOverlayView, rightContainer, rlDetectObject, rlRemoveContainer,
          rlTipInnerContainer, rlTopTip, rlVipTipContainer, rvObject, seekBarMaskView,
          seekBarOffset, seekBarProgress, topToolBar, tvEmpty, tvFreeCount, tvObjectCount,
          tvObjectOtherBottomLine, tvObjectOthers, tvObjectPeople, tvObjectPeopleBottomLine,
          tvProcessing, tvRemove, tvRightSave, tvSize, tvSizeOffset, tvTip, tvTopTipContent,
          tvVipControlTipContent, viewAdBottomContainer, viewBinding_viewAiRemoveTipContainer,
          viewCenterLine, viewCenterLine1, viewBinding_viewFeedbackContainer,
          viewFullProgressContainer, viewLine, viewLlOperationPlaceholder, viewSaveContainer);
    }
    // Reached only through a break, so id holds the failing resource ID. getResourceName turns it
    // into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, so a caller that wants to handle a layout
    // lacking one of these views must catch that type. The message carries the name of the first
    // missing view only.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
