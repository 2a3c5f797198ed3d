/*
 * Gives typed access to the thirty named child views of the fragment_edit_single_photo_save_result
 * layout through one immutable holder. Callers inflate with either overload, and both route the
 * new tree into bind. bind looks each id up beneath the root in a fixed sequence and stops at the
 * first absent view, throwing with that view's resource name; otherwise it passes all thirty views
 * plus the root to the private constructor. Nothing here sets content, adapters or listeners, so
 * that is left to whoever holds the returned object.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.welmero.photoeditor.R;

public final class FragmentEditSinglePhotoSaveResultBinding implements ViewBinding {
  /**
   * The layout's own top element, stored as the RelativeLayout it was cast to in bind and returned
   * by getRoot; unlike the public fields it is not found by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adsBottomCardContainer;

  @NonNull
  public final ConstraintLayout clPhotoSaveResultVideoContainer;

  @NonNull
  public final CardView cvImage;

  @NonNull
  public final AppCompatImageView ivAdsIcon;

  @NonNull
  public final AppCompatImageView ivCreateNew;

  @NonNull
  public final AppCompatImageView ivEdit;

  @NonNull
  public final AppCompatImageView ivPhotoSaveResultHome;

  @NonNull
  public final AppCompatImageView ivPhotoSaveResultShare;

  @NonNull
  public final AppCompatImageView ivPhotoSaveResultTitle;

  @NonNull
  public final AppCompatImageView ivPhotoSaveResultVideoIcon;

  /**
   * Declared as a plain ImageView while most image fields are AppCompatImageView; the class the
   * layout creates for iv_preview must be this type or a subclass, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final AppCompatImageView ivSavePicBack;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final LinearLayout llMoreActions;

  @NonNull
  public final LinearLayout llRemoveWatermark;

  /**
   * The layout must declare LottieAnimationView or a subclass under lottie_result_save_feedback
   * for the typed lookup in bind to succeed.
   */
  @NonNull
  public final LottieAnimationView lottieResultSaveFeedback;

  @NonNull
  public final RecyclerView recyclerViewMoreFunType;

  @NonNull
  public final RelativeLayout rlPhotoEditContainer;

  @NonNull
  public final RelativeLayout rlTopContainer;

  @NonNull
  public final RecyclerView rvMoreTemplate;

  @NonNull
  public final RecyclerView rvRecommendFun;

  @NonNull
  public final RelativeLayout tlPhotoSaveResultNewContainer;

  @NonNull
  public final RelativeLayout topContainer;

  @NonNull
  public final TextView tvCommentTitle;

  @NonNull
  public final TextView tvDividingLine;

  @NonNull
  public final AppCompatTextView tvPhotoEdit;

  @NonNull
  public final AppCompatTextView tvPhotoSaveResultNew;

  @NonNull
  public final AppCompatTextView tvPhotoSaveResultVideoName;

  /**
   * Only the base View type is required for view_empty_padding_bottom, so any element class in the
   * layout satisfies this lookup.
   */
  @NonNull
  public final View viewEmptyPaddingBottom;

  @NonNull
  public final ConstraintLayout viewProContainer;

  /**
   * Thirty-one parameters in field order, and bind is the only caller, so any reordering must be
   * mirrored in its final new expression; neighbouring arguments of the same type, such as
   * rlPhotoEditContainer and rlTopContainer, would swap silently instead of failing to compile.
   */
  private FragmentEditSinglePhotoSaveResultBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adsBottomCardContainer,
      @NonNull ConstraintLayout clPhotoSaveResultVideoContainer, @NonNull CardView cvImage,
      @NonNull AppCompatImageView ivAdsIcon, @NonNull AppCompatImageView ivCreateNew,
      @NonNull AppCompatImageView ivEdit, @NonNull AppCompatImageView ivPhotoSaveResultHome,
      @NonNull AppCompatImageView ivPhotoSaveResultShare,
      @NonNull AppCompatImageView ivPhotoSaveResultTitle,
      @NonNull AppCompatImageView ivPhotoSaveResultVideoIcon, @NonNull ImageView ivPreview,
      @NonNull AppCompatImageView ivSavePicBack, @NonNull LinearLayout llBottomBar,
      @NonNull LinearLayout llMoreActions, @NonNull LinearLayout llRemoveWatermark,
      @NonNull LottieAnimationView lottieResultSaveFeedback,
      @NonNull RecyclerView recyclerViewMoreFunType,
      @NonNull RelativeLayout rlPhotoEditContainer, @NonNull RelativeLayout rlTopContainer,
      @NonNull RecyclerView rvMoreTemplate, @NonNull RecyclerView rvRecommendFun,
      @NonNull RelativeLayout tlPhotoSaveResultNewContainer,
      @NonNull RelativeLayout topContainer, @NonNull TextView tvCommentTitle,
      @NonNull TextView tvDividingLine, @NonNull AppCompatTextView tvPhotoEdit,
      @NonNull AppCompatTextView tvPhotoSaveResultNew,
      @NonNull AppCompatTextView tvPhotoSaveResultVideoName, @NonNull View viewEmptyPaddingBottom,
      @NonNull ConstraintLayout viewProContainer) {
    this.rootView = rootView;
    this.adsBottomCardContainer = adsBottomCardContainer;
    this.clPhotoSaveResultVideoContainer = clPhotoSaveResultVideoContainer;
    this.cvImage = cvImage;
    this.ivAdsIcon = ivAdsIcon;
    this.ivCreateNew = ivCreateNew;
    this.ivEdit = ivEdit;
    this.ivPhotoSaveResultHome = ivPhotoSaveResultHome;
    this.ivPhotoSaveResultShare = ivPhotoSaveResultShare;
    this.ivPhotoSaveResultTitle = ivPhotoSaveResultTitle;
    this.ivPhotoSaveResultVideoIcon = ivPhotoSaveResultVideoIcon;
    this.ivPreview = ivPreview;
    this.ivSavePicBack = ivSavePicBack;
    this.llBottomBar = llBottomBar;
    this.llMoreActions = llMoreActions;
    this.llRemoveWatermark = llRemoveWatermark;
    this.lottieResultSaveFeedback = lottieResultSaveFeedback;
    this.recyclerViewMoreFunType = recyclerViewMoreFunType;
    this.rlPhotoEditContainer = rlPhotoEditContainer;
    this.rlTopContainer = rlTopContainer;
    this.rvMoreTemplate = rvMoreTemplate;
    this.rvRecommendFun = rvRecommendFun;
    this.tlPhotoSaveResultNewContainer = tlPhotoSaveResultNewContainer;
    this.topContainer = topContainer;
    this.tvCommentTitle = tvCommentTitle;
    this.tvDividingLine = tvDividingLine;
    this.tvPhotoEdit = tvPhotoEdit;
    this.tvPhotoSaveResultNew = tvPhotoSaveResultNew;
    this.tvPhotoSaveResultVideoName = tvPhotoSaveResultVideoName;
    this.viewEmptyPaddingBottom = viewEmptyPaddingBottom;
    this.viewProContainer = viewProContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditSinglePhotoSaveResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params derived from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditSinglePhotoSaveResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root even when a parent is given,
    // which bind needs for its lookups and cast; the parent still supplies layout params, and
    // attaching happens separately on the next line, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_single_photo_save_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditSinglePhotoSaveResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled break gives one shared failure path: each missing view jumps past the return to
    // the code after the block, and id then holds the last value assigned, which is the id of the
    // view that was not found.
    missingId: {
      id = R.id.ads_bottom_card_container;
      FrameLayout adsBottomCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsBottomCardContainer == null) {
        break missingId;
      }

      id = R.id.cl_photo_save_result_video_container;
      // findChildViewById is generic, so its return type is inferred from this variable; a view of
      // an unrelated class under this id raises ClassCastException here rather than returning
      // null.
      ConstraintLayout clPhotoSaveResultVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (clPhotoSaveResultVideoContainer == null) {
        break missingId;
      }

      id = R.id.cv_image;
      CardView cvImage = ViewBindings.findChildViewById(rootView, id);
      if (cvImage == null) {
        break missingId;
      }

      id = R.id.iv_ads_icon;
      AppCompatImageView ivAdsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAdsIcon == null) {
        break missingId;
      }

      id = R.id.iv_create_new;
      AppCompatImageView ivCreateNew = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateNew == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      AppCompatImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_photo_save_result_home;
      AppCompatImageView ivPhotoSaveResultHome = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoSaveResultHome == null) {
        break missingId;
      }

      id = R.id.iv_photo_save_result_share;
      AppCompatImageView ivPhotoSaveResultShare = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoSaveResultShare == null) {
        break missingId;
      }

      id = R.id.iv_photo_save_result_title;
      AppCompatImageView ivPhotoSaveResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoSaveResultTitle == null) {
        break missingId;
      }

      id = R.id.iv_photo_save_result_video_icon;
      AppCompatImageView ivPhotoSaveResultVideoIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoSaveResultVideoIcon == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.iv_save_pic_back;
      AppCompatImageView ivSavePicBack = ViewBindings.findChildViewById(rootView, id);
      if (ivSavePicBack == null) {
        break missingId;
      }

      id = R.id.ll_bottom_bar;
      LinearLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = R.id.ll_more_actions;
      LinearLayout llMoreActions = ViewBindings.findChildViewById(rootView, id);
      if (llMoreActions == null) {
        break missingId;
      }

      id = R.id.ll_remove_watermark;
      LinearLayout llRemoveWatermark = ViewBindings.findChildViewById(rootView, id);
      if (llRemoveWatermark == null) {
        break missingId;
      }

      id = R.id.lottie_result_save_feedback;
      LottieAnimationView lottieResultSaveFeedback = ViewBindings.findChildViewById(rootView, id);
      if (lottieResultSaveFeedback == null) {
        break missingId;
      }

      id = R.id.recycler_view_more_fun_type;
      // recycler_view_more_fun_type, rv_more_template and rv_recommend_fun are only located by id;
      // no adapter is attached here, so the caller has to supply one before they show any items.
      RecyclerView recyclerViewMoreFunType = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMoreFunType == null) {
        break missingId;
      }

      id = R.id.rl_photo_edit_container;
      RelativeLayout rlPhotoEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlPhotoEditContainer == null) {
        break missingId;
      }

      id = R.id.rl_top_container;
      RelativeLayout rlTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTopContainer == null) {
        break missingId;
      }

      id = R.id.rv_more_template;
      RecyclerView rvMoreTemplate = ViewBindings.findChildViewById(rootView, id);
      if (rvMoreTemplate == null) {
        break missingId;
      }

      id = R.id.rv_recommend_fun;
      RecyclerView rvRecommendFun = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommendFun == null) {
        break missingId;
      }

      id = R.id.tl_photo_save_result_new_container;
      RelativeLayout tlPhotoSaveResultNewContainer = ViewBindings.findChildViewById(rootView, id);
      if (tlPhotoSaveResultNewContainer == null) {
        break missingId;
      }

      id = R.id.top_container;
      RelativeLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.tv_comment_title;
      TextView tvCommentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentTitle == null) {
        break missingId;
      }

      id = R.id.tv_dividing_line;
      TextView tvDividingLine = ViewBindings.findChildViewById(rootView, id);
      if (tvDividingLine == null) {
        break missingId;
      }

      id = R.id.tv_photo_edit;
      AppCompatTextView tvPhotoEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoEdit == null) {
        break missingId;
      }

      id = R.id.tv_photo_save_result_new;
      AppCompatTextView tvPhotoSaveResultNew = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoSaveResultNew == null) {
        break missingId;
      }

      id = R.id.tv_photo_save_result_video_name;
      AppCompatTextView tvPhotoSaveResultVideoName = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoSaveResultVideoName == null) {
        break missingId;
      }

      id = R.id.view_empty_padding_bottom;
      // Any non-null view passes this check, because View is the widest type the lookup can
      // return.
      View viewEmptyPaddingBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewEmptyPaddingBottom == null) {
        break missingId;
      }

      id = R.id.view_pro_container;
      ConstraintLayout viewProContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewProContainer == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all thirty lookups, so a layout whose root
      // changed type fails here with ClassCastException instead of the missing-view message.
      return new FragmentEditSinglePhotoSaveResultBinding((RelativeLayout) rootView,
          adsBottomCardContainer, clPhotoSaveResultVideoContainer, cvImage, ivAdsIcon, ivCreateNew,
          ivEdit, ivPhotoSaveResultHome, ivPhotoSaveResultShare, ivPhotoSaveResultTitle,
          ivPhotoSaveResultVideoIcon, ivPreview, ivSavePicBack, llBottomBar, llMoreActions,
          llRemoveWatermark, lottieResultSaveFeedback, recyclerViewMoreFunType, rlPhotoEditContainer,
          rlTopContainer, rvMoreTemplate, rvRecommendFun, tlPhotoSaveResultNewContainer,
          topContainer, tvCommentTitle, tvDividingLine, tvPhotoEdit, tvPhotoSaveResultNew,
          tvPhotoSaveResultVideoName, viewEmptyPaddingBottom, viewProContainer);
    }
    // Resources gives the name in package:type/entry form, for example
    // com.welmero.photoeditor:id/cv_image when that card is the first absent view; lookups run in
    // the order above, so the earliest missing id is the one reported when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
