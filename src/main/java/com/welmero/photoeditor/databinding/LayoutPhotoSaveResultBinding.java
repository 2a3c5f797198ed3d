/*
 * Typed references to every view of the R.layout.layout_photo_save_result layout, gathered once so
 * callers can skip repeated lookups. Callers get an instance from inflate, which inflates the
 * layout and passes its root to bind, or they call bind directly on a root that is already
 * inflated. bind looks up each child by resource ID in a fixed order and builds the object only
 * when every lookup succeeds; the first view it cannot find aborts with a NullPointerException
 * that names that ID. All fields are final and set once by the private constructor, so a binding
 * always refers to the same view objects.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.welvelix.photoeditor.main.ui.widget.ProgressFrameLayout;

/**
 * Each public field keeps the exact view type that bind casts to. A view in the layout with an
 * incompatible class fails at the cast inside bind, not later when the field is used.
 */
public final class LayoutPhotoSaveResultBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as clPhotoSaveContainer, because bind passes the
   * root to both parameters.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adsBottomCardContainer;

  /**
   * Not looked up by ID: bind sets this to the root view itself, cast to ConstraintLayout. It is
   * therefore identical to getRoot().
   */
  @NonNull
  public final ConstraintLayout clPhotoSaveContainer;

  @NonNull
  public final ConstraintLayout clPhotoSaveResultVideoContainer;

  @NonNull
  public final CardView cvImage;

  /**
   * Declared as a CardView, so the view with ID fl_save_photo_progress_ad_container must be a
   * CardView or a subclass. Otherwise bind's cast throws a ClassCastException.
   */
  @NonNull
  public final CardView flSavePhotoProgressAdContainer;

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

  @NonNull
  public final AppCompatImageView ivPreview;

  @NonNull
  public final AppCompatImageView ivSavePicBack;

  @NonNull
  public final LinearLayout llAdContainer;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final LinearLayout llMoreActions;

  @NonNull
  public final LinearLayout llNormalEditContainer;

  @NonNull
  public final LinearLayout llSavePhotoProgressPro;

  @NonNull
  public final LinearLayout llWatermarkEditContainer;

  @NonNull
  public final LottieAnimationView lottieResultSaveFeedback;

  @NonNull
  public final ProgressFrameLayout pflSavePhotoProgress;

  /**
   * One of two RecyclerView fields; the other is rvRecommendFun. Because they share a type,
   * swapping them in the constructor call would still compile.
   */
  @NonNull
  public final RecyclerView recyclerViewMoreFunType;

  @NonNull
  public final RelativeLayout rlPhotoEditContainer;

  @NonNull
  public final RelativeLayout rlPhotoSaveGalleryContainer;

  @NonNull
  public final RelativeLayout rlRecommendContainer;

  @NonNull
  public final RecyclerView rvRecommendFun;

  @NonNull
  public final RelativeLayout tlPhotoRemoveWatermarkContainer;

  @NonNull
  public final RelativeLayout tlPhotoSaveResultNewContainer;

  @NonNull
  public final RelativeLayout topContainer;

  /**
   * The only plain TextView field; the other text fields are AppCompatTextView. The lookup in bind
   * only needs a view that is a TextView.
   */
  @NonNull
  public final TextView tvAdsIcon;

  @NonNull
  public final AppCompatTextView tvPhotoEdit;

  @NonNull
  public final AppCompatTextView tvPhotoSaveResultNew;

  @NonNull
  public final AppCompatTextView tvPhotoSaveResultVideoName;

  @NonNull
  public final AppCompatTextView tvSavePhotoProgress;

  @NonNull
  public final AppCompatTextView tvSavePhotoProgressTitle;

  @NonNull
  public final ConstraintLayout viewProContainer;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The constructor itself checks nothing and only stores the references.
   */
  private LayoutPhotoSaveResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adsBottomCardContainer,
      @NonNull ConstraintLayout clPhotoSaveContainer,
      @NonNull ConstraintLayout clPhotoSaveResultVideoContainer, @NonNull CardView cvImage,
      @NonNull CardView flSavePhotoProgressAdContainer, @NonNull AppCompatImageView ivAdsIcon,
      @NonNull AppCompatImageView ivCreateNew, @NonNull AppCompatImageView ivEdit,
      @NonNull AppCompatImageView ivPhotoSaveResultHome,
      @NonNull AppCompatImageView ivPhotoSaveResultShare,
      @NonNull AppCompatImageView ivPhotoSaveResultTitle,
      @NonNull AppCompatImageView ivPhotoSaveResultVideoIcon,
      @NonNull AppCompatImageView ivPreview, @NonNull AppCompatImageView ivSavePicBack,
      @NonNull LinearLayout llAdContainer, @NonNull LinearLayout llBottomBar,
      @NonNull LinearLayout llMoreActions, @NonNull LinearLayout llNormalEditContainer,
      @NonNull LinearLayout llSavePhotoProgressPro,
      @NonNull LinearLayout llWatermarkEditContainer,
      @NonNull LottieAnimationView lottieResultSaveFeedback,
      @NonNull ProgressFrameLayout pflSavePhotoProgress,
      @NonNull RecyclerView recyclerViewMoreFunType,
      @NonNull RelativeLayout rlPhotoEditContainer,
      @NonNull RelativeLayout rlPhotoSaveGalleryContainer,
      @NonNull RelativeLayout rlRecommendContainer, @NonNull RecyclerView rvRecommendFun,
      @NonNull RelativeLayout tlPhotoRemoveWatermarkContainer,
      @NonNull RelativeLayout tlPhotoSaveResultNewContainer,
      @NonNull RelativeLayout topContainer, @NonNull TextView tvAdsIcon,
      @NonNull AppCompatTextView tvPhotoEdit, @NonNull AppCompatTextView tvPhotoSaveResultNew,
      @NonNull AppCompatTextView tvPhotoSaveResultVideoName,
      @NonNull AppCompatTextView tvSavePhotoProgress,
      @NonNull AppCompatTextView tvSavePhotoProgressTitle,
      @NonNull ConstraintLayout viewProContainer) {
    // Plain field stores with no side effects, so their order does not matter. Every final field
    // must be assigned here or the class will not compile.
    this.rootView = rootView;
    this.adsBottomCardContainer = adsBottomCardContainer;
    this.clPhotoSaveContainer = clPhotoSaveContainer;
    this.clPhotoSaveResultVideoContainer = clPhotoSaveResultVideoContainer;
    this.cvImage = cvImage;
    this.flSavePhotoProgressAdContainer = flSavePhotoProgressAdContainer;
    this.ivAdsIcon = ivAdsIcon;
    this.ivCreateNew = ivCreateNew;
    this.ivEdit = ivEdit;
    this.ivPhotoSaveResultHome = ivPhotoSaveResultHome;
    this.ivPhotoSaveResultShare = ivPhotoSaveResultShare;
    this.ivPhotoSaveResultTitle = ivPhotoSaveResultTitle;
    this.ivPhotoSaveResultVideoIcon = ivPhotoSaveResultVideoIcon;
    this.ivPreview = ivPreview;
    this.ivSavePicBack = ivSavePicBack;
    this.llAdContainer = llAdContainer;
    this.llBottomBar = llBottomBar;
    this.llMoreActions = llMoreActions;
    this.llNormalEditContainer = llNormalEditContainer;
    this.llSavePhotoProgressPro = llSavePhotoProgressPro;
    this.llWatermarkEditContainer = llWatermarkEditContainer;
    this.lottieResultSaveFeedback = lottieResultSaveFeedback;
    this.pflSavePhotoProgress = pflSavePhotoProgress;
    this.recyclerViewMoreFunType = recyclerViewMoreFunType;
    this.rlPhotoEditContainer = rlPhotoEditContainer;
    this.rlPhotoSaveGalleryContainer = rlPhotoSaveGalleryContainer;
    this.rlRecommendContainer = rlRecommendContainer;
    this.rvRecommendFun = rvRecommendFun;
    this.tlPhotoRemoveWatermarkContainer = tlPhotoRemoveWatermarkContainer;
    this.tlPhotoSaveResultNewContainer = tlPhotoSaveResultNewContainer;
    this.topContainer = topContainer;
    this.tvAdsIcon = tvAdsIcon;
    this.tvPhotoEdit = tvPhotoEdit;
    this.tvPhotoSaveResultNew = tvPhotoSaveResultNew;
    this.tvPhotoSaveResultVideoName = tvPhotoSaveResultVideoName;
    this.tvSavePhotoProgress = tvSavePhotoProgress;
    this.tvSavePhotoProgressTitle = tvSavePhotoProgressTitle;
    this.viewProContainer = viewProContainer;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot from View to ConstraintLayout. Callers then get
   * the root's ConstraintLayout type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. As LayoutInflater behaves for a null parent,
   * the root's own layout_ attributes from XML are not turned into LayoutParams; the caller must
   * supply them when adding the root somewhere.
   */
  @NonNull
  public static LayoutPhotoSaveResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPhotoSaveResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attach and adds the root by hand below. Passing parent still lets
    // the inflater build LayoutParams for that parent type. When attachToParent is true the caller
    // must supply a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.layout_photo_save_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so the same lookups apply whether or not the root was added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static LayoutPhotoSaveResultBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup now being tried. After a break, the code past the labeled block
    // reads it to name the missing view.
    int id;
    // A labeled block stands in for early exits: any failed lookup does break missingId and jumps
    // past the block. The success path returns from inside, so the code after the block runs only
    // when a view is missing.
    missingId: {
      id = R.id.ads_bottom_card_container;
      // findChildViewById infers its return type from the assigned variable, so the cast to
      // FrameLayout happens here. A null result means no view with that ID was found, which
      // triggers the break below.
      FrameLayout adsBottomCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsBottomCardContainer == null) {
        break missingId;
      }

      // Unchecked cast of the root. If the inflated root is not a ConstraintLayout, this throws a
      // ClassCastException before any lookup, rather than the missing-view NullPointerException.
      // The same cast is repeated in the constructor call.
      ConstraintLayout clPhotoSaveContainer = (ConstraintLayout) rootView;

      // The lookups run in field order. Because id is reassigned before each one, a layout missing
      // both this view and a later one reports only this ID, the first failure in the sequence.
      id = R.id.cl_photo_save_result_video_container;
      ConstraintLayout clPhotoSaveResultVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (clPhotoSaveResultVideoContainer == null) {
        break missingId;
      }

      id = R.id.cv_image;
      CardView cvImage = ViewBindings.findChildViewById(rootView, id);
      if (cvImage == null) {
        break missingId;
      }

      id = R.id.fl_save_photo_progress_ad_container;
      CardView flSavePhotoProgressAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flSavePhotoProgressAdContainer == null) {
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

      // Same pattern: assign id, look up, cast to the declared type, and break on null. Each
      // failing lookup reports the ID set on the line just before it.
      id = R.id.iv_preview;
      AppCompatImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.iv_save_pic_back;
      AppCompatImageView ivSavePicBack = ViewBindings.findChildViewById(rootView, id);
      if (ivSavePicBack == null) {
        break missingId;
      }

      id = R.id.ll_ad_container;
      LinearLayout llAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAdContainer == null) {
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

      id = R.id.ll_normal_edit_container;
      LinearLayout llNormalEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (llNormalEditContainer == null) {
        break missingId;
      }

      id = R.id.ll_save_photo_progress_pro;
      LinearLayout llSavePhotoProgressPro = ViewBindings.findChildViewById(rootView, id);
      if (llSavePhotoProgressPro == null) {
        break missingId;
      }

      id = R.id.ll_watermark_edit_container;
      LinearLayout llWatermarkEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (llWatermarkEditContainer == null) {
        break missingId;
      }

      id = R.id.lottie_result_save_feedback;
      LottieAnimationView lottieResultSaveFeedback = ViewBindings.findChildViewById(rootView, id);
      if (lottieResultSaveFeedback == null) {
        break missingId;
      }

      // ProgressFrameLayout is found and cast like every other view here; bind adds no handling
      // for that type.
      id = R.id.pfl_save_photo_progress;
      ProgressFrameLayout pflSavePhotoProgress = ViewBindings.findChildViewById(rootView, id);
      if (pflSavePhotoProgress == null) {
        break missingId;
      }

      id = R.id.recycler_view_more_fun_type;
      RecyclerView recyclerViewMoreFunType = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMoreFunType == null) {
        break missingId;
      }

      id = R.id.rl_photo_edit_container;
      RelativeLayout rlPhotoEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlPhotoEditContainer == null) {
        break missingId;
      }

      id = R.id.rl_photo_save_gallery_container;
      RelativeLayout rlPhotoSaveGalleryContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlPhotoSaveGalleryContainer == null) {
        break missingId;
      }

      id = R.id.rl_recommend_container;
      RelativeLayout rlRecommendContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlRecommendContainer == null) {
        break missingId;
      }

      // Looked up independently of rlRecommendContainer. bind does not check whether this
      // RecyclerView sits inside that RelativeLayout, only that some view under the root has the
      // ID.
      id = R.id.rv_recommend_fun;
      RecyclerView rvRecommendFun = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommendFun == null) {
        break missingId;
      }

      id = R.id.tl_photo_remove_watermark_container;
      RelativeLayout tlPhotoRemoveWatermarkContainer = ViewBindings.findChildViewById(rootView, id);
      if (tlPhotoRemoveWatermarkContainer == null) {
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

      id = R.id.tv_ads_icon;
      TextView tvAdsIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvAdsIcon == null) {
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

      id = R.id.tv_save_photo_progress;
      AppCompatTextView tvSavePhotoProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvSavePhotoProgress == null) {
        break missingId;
      }

      id = R.id.tv_save_photo_progress_title;
      AppCompatTextView tvSavePhotoProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSavePhotoProgressTitle == null) {
        break missingId;
      }

      // The last required lookup. Once it succeeds, all thirty-seven views are present and
      // non-null, and the constructor can be called.
      id = R.id.view_pro_container;
      ConstraintLayout viewProContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewProContainer == null) {
        break missingId;
      }

      // The arguments are positional and must follow the constructor's parameter order exactly.
      // Many share a type (for example nine AppCompatImageView and five AppCompatTextView values),
      // so a swap would compile but bind the wrong views. The root is passed twice: once as
      // rootView and once as clPhotoSaveContainer.
      return new LayoutPhotoSaveResultBinding((ConstraintLayout) rootView, adsBottomCardContainer,
          clPhotoSaveContainer, clPhotoSaveResultVideoContainer, cvImage,
          flSavePhotoProgressAdContainer, ivAdsIcon, ivCreateNew, ivEdit, ivPhotoSaveResultHome,
          ivPhotoSaveResultShare, ivPhotoSaveResultTitle, ivPhotoSaveResultVideoIcon, ivPreview,
          ivSavePicBack, llAdContainer, llBottomBar, llMoreActions, llNormalEditContainer,
          llSavePhotoProgressPro, llWatermarkEditContainer, lottieResultSaveFeedback,
          pflSavePhotoProgress, recyclerViewMoreFunType, rlPhotoEditContainer,
          rlPhotoSaveGalleryContainer, rlRecommendContainer, rvRecommendFun,
          tlPhotoRemoveWatermarkContainer, tlPhotoSaveResultNewContainer, topContainer, tvAdsIcon,
          tvPhotoEdit, tvPhotoSaveResultNew, tvPhotoSaveResultVideoName, tvSavePhotoProgress,
          tvSavePhotoProgressTitle, viewProContainer);
    }
    // Reached only after a break. getResourceName turns the numeric ID into the form
    // package:type/entry; for example, a missing iv_edit would be reported as
    // com.welmero.photoeditor:id/iv_edit.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null. A layout missing any required view surfaces as this exception,
    // whose message combines the fixed prefix with the resource name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
