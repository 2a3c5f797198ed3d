/*
 * Binds the views of one photo-save layout to typed, non-null fields so callers reach them without
 * repeated lookups. The inflate overloads turn the layout resource into a view tree and pass it to
 * bind. bind searches that tree by ID for each required child, stops at the first one absent, and
 * throws an exception naming that ID's resource name. On success it builds one instance holding
 * the root and all the found children in final fields, so the binding reflects the tree as it was
 * at bind time. getRoot returns the root for use as a content view or as an added child.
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
 * Implements ViewBinding so generic code can call getRoot without knowing the layout; instances
 * come only from the static factories below, since the constructor is private.
 */
public final class LayoutPhotoSaveProgressProBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final FrameLayout adsBottomCardContainer;
   @NonNull
   public final ConstraintLayout clPhotoSaveContainer;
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
   @NonNull
   public final AppCompatImageView ivPreview;
   @NonNull
   public final AppCompatImageView ivSavePicBack;
   @NonNull
   public final LinearLayout llBottomBar;
   @NonNull
   public final LinearLayout llMoreActions;
   @NonNull
   public final LinearLayout llNormalEditContainer;
   @NonNull
   public final LinearLayout llWatermarkEditContainer;
   @NonNull
   public final LottieAnimationView lottieResultSaveFeedback;
   @NonNull
   public final ProgressFrameLayout pflSavePhotoProgress;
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

   private LayoutPhotoSaveProgressProBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adsBottomCardContainer, @NonNull ConstraintLayout clPhotoSaveContainer, @NonNull ConstraintLayout clPhotoSaveResultVideoContainer, @NonNull CardView cvImage, @NonNull AppCompatImageView ivAdsIcon, @NonNull AppCompatImageView ivCreateNew, @NonNull AppCompatImageView ivEdit, @NonNull AppCompatImageView ivPhotoSaveResultHome, @NonNull AppCompatImageView ivPhotoSaveResultShare, @NonNull AppCompatImageView ivPhotoSaveResultTitle, @NonNull AppCompatImageView ivPhotoSaveResultVideoIcon, @NonNull AppCompatImageView ivPreview, @NonNull AppCompatImageView ivSavePicBack, @NonNull LinearLayout llBottomBar, @NonNull LinearLayout llMoreActions, @NonNull LinearLayout llNormalEditContainer, @NonNull LinearLayout llWatermarkEditContainer, @NonNull LottieAnimationView lottieResultSaveFeedback, @NonNull ProgressFrameLayout pflSavePhotoProgress, @NonNull RecyclerView recyclerViewMoreFunType, @NonNull RelativeLayout rlPhotoEditContainer, @NonNull RelativeLayout rlPhotoSaveGalleryContainer, @NonNull RelativeLayout rlRecommendContainer, @NonNull RecyclerView rvRecommendFun, @NonNull RelativeLayout tlPhotoRemoveWatermarkContainer, @NonNull RelativeLayout tlPhotoSaveResultNewContainer, @NonNull RelativeLayout topContainer, @NonNull TextView tvAdsIcon, @NonNull AppCompatTextView tvPhotoEdit, @NonNull AppCompatTextView tvPhotoSaveResultNew, @NonNull AppCompatTextView tvPhotoSaveResultVideoName, @NonNull AppCompatTextView tvSavePhotoProgress, @NonNull AppCompatTextView tvSavePhotoProgressTitle, @NonNull ConstraintLayout viewProContainer) {
      this.rootView = rootView;
      this.adsBottomCardContainer = adsBottomCardContainer;
      this.clPhotoSaveContainer = clPhotoSaveContainer;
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
      this.llNormalEditContainer = llNormalEditContainer;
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

   @NonNull
   @Override
   public ConstraintLayout getRoot() {
      // Returns the stored root, which is also the object held in clPhotoSaveContainer.
      return this.rootView;
   }

   @NonNull
   public static LayoutPhotoSaveProgressProBinding inflate(@NonNull LayoutInflater inflater) {
      // Passes a null parent and no attaching, so the inflater has no parent to build the root's
      // layout parameters from; the layout_ attributes on the XML root are then not applied until
      // the caller adds the view somewhere.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static LayoutPhotoSaveProgressProBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Always passes false for attaching even when the caller asked to attach, so the inflater
      // returns the layout's own root rather than the parent. A non-null parent still lets the
      // root's layout parameters be generated from it.
      View root = inflater.inflate(R.layout.layout_photo_save_progress_pro, parent, false);
      // When attachToParent is true the parent must be non-null; with a null parent the addView
      // call below throws a NullPointerException.
      if (attachToParent) {
         parent.addView(root);
      }
      // bind runs after the optional addView, so if a required view is missing the exception is
      // thrown with the root already attached to the parent.
      return bind(root);
   }

   @NonNull
   public static LayoutPhotoSaveProgressProBinding bind(@NonNull View rootView) {
      // Declared outside the labeled block so that, after a break, it still holds the ID of the
      // lookup that failed and can be named in the exception.
      int id;
      // Labeled block used as a single exit for failures: each break skips the return at the end
      // of the block and lands on the error path after it.
      missingId: {
         id = R.id.ads_bottom_card_container;
         // findChildViewById searches the descendants of rootView for the ID and returns null when
         // none matches; the generic return type lets the result be assigned straight to the field
         // type.
         FrameLayout adsBottomCardContainer = ViewBindings.findChildViewById(rootView, id);
         if (adsBottomCardContainer == null) {
            break missingId;
         }

         // No lookup here: the root view is cast directly, so a root of another class throws
         // ClassCastException before any missing-ID check can report it.
         ConstraintLayout clPhotoSaveContainer = (ConstraintLayout) rootView;

         // Each lookup first stores its ID in id and then checks for null, and the lookups run in
         // field order. When several views are missing only the first one in this order is
         // reported: if both iv_edit and ll_bottom_bar were absent, the message would name
         // iv_edit.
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
         AppCompatImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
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

         id = R.id.ll_normal_edit_container;
         LinearLayout llNormalEditContainer = ViewBindings.findChildViewById(rootView, id);
         if (llNormalEditContainer == null) {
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

         id = R.id.pfl_save_photo_progress;
         // This lookup is where the generic cast to the custom progress layout type happens; the
         // null check alone does not confirm the class of the found view.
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
         // Assigned as a plain TextView, matching the field, so any TextView subclass found under
         // this ID passes the cast.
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

         id = R.id.view_pro_container;
         // Last required view. Reaching the return below means all lookups succeeded with non-null
         // results.
         ConstraintLayout viewProContainer = ViewBindings.findChildViewById(rootView, id);
         if (viewProContainer == null) {
            break missingId;
         }

         // Casts rootView again for the private root field, so the root field and the
         // clPhotoSaveContainer argument refer to one object.
         return new LayoutPhotoSaveProgressProBinding((ConstraintLayout) rootView, adsBottomCardContainer, clPhotoSaveContainer, clPhotoSaveResultVideoContainer, cvImage, ivAdsIcon, ivCreateNew, ivEdit, ivPhotoSaveResultHome, ivPhotoSaveResultShare, ivPhotoSaveResultTitle, ivPhotoSaveResultVideoIcon, ivPreview, ivSavePicBack, llBottomBar, llMoreActions, llNormalEditContainer, llWatermarkEditContainer, lottieResultSaveFeedback, pflSavePhotoProgress, recyclerViewMoreFunType, rlPhotoEditContainer, rlPhotoSaveGalleryContainer, rlRecommendContainer, rvRecommendFun, tlPhotoRemoveWatermarkContainer, tlPhotoSaveResultNewContainer, topContainer, tvAdsIcon, tvPhotoEdit, tvPhotoSaveResultNew, tvPhotoSaveResultVideoName, tvSavePhotoProgress, tvSavePhotoProgressTitle, viewProContainer);
      }
      // Reached only through a break. getResourceName turns the numeric ID into its full resource
      // name so the message is readable. It throws Resources.NotFoundException if the ID is
      // unknown to the resources. The local variable may share the label's name because Java keeps
      // labels and variables in separate namespaces.
      String missingId = rootView.getResources().getResourceName(id);
      // The failure is reported as a NullPointerException carrying the resource name, so a layout
      // that lacks a required view fails at bind time rather than when a field is first used.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
