/*
 * Wraps the activity_ai_age_crop layout, giving typed, non-null access to its RelativeLayout root
 * and twenty named descendant views. Callers either inflate the layout through one of the two
 * inflate overloads, which both end in bind, or call bind on a view tree they already hold. bind
 * looks up every required view in a fixed order and builds the binding only when all are found;
 * otherwise it throws, naming the first id that was absent. Fields are final and set once in the
 * private constructor, so a binding keeps referring to the views of the tree it was bound to.
 */
package com.galmerix.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.galmerix.editor.R;
import com.welvelix.lib_gestureview.views.GestureImageView;

public final class ActivityAiAgeCropBinding implements ViewBinding {
  /**
   * Kept private and typed as RelativeLayout; getRoot exposes it with that narrowed return type
   * rather than plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clSelectRegion;

  @NonNull
  public final ConstraintLayout clShadeContainer;

  @NonNull
  public final ImageView ivLeftBack;

  @NonNull
  public final ImageView ivPreviewShow;

  @NonNull
  public final GestureImageView ivShow;

  @NonNull
  public final ImageView ivTipIcon;

  @NonNull
  public final ProgressBar progressLoadPhoto;

  @NonNull
  public final RelativeLayout rlBottomContainer;

  @NonNull
  public final RelativeLayout rlTipContainer;

  @NonNull
  public final RelativeLayout rlTopContainer;

  @NonNull
  public final TextView tvCropDone;

  @NonNull
  public final TextView tvTipContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewCropFrame;

  @NonNull
  public final LottieAnimationView viewFullProgressContainer;

  @NonNull
  public final View viewShadeBottom;

  @NonNull
  public final View viewShadeEnd;

  @NonNull
  public final View viewShadeStart;

  @NonNull
  public final View viewShadeTop;

  @NonNull
  public final View viewTest;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private ActivityAiAgeCropBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clSelectRegion, @NonNull ConstraintLayout clShadeContainer,
      @NonNull ImageView ivLeftBack, @NonNull ImageView ivPreviewShow,
      @NonNull GestureImageView ivShow, @NonNull ImageView ivTipIcon,
      @NonNull ProgressBar progressLoadPhoto, @NonNull RelativeLayout rlBottomContainer,
      @NonNull RelativeLayout rlTipContainer, @NonNull RelativeLayout rlTopContainer,
      @NonNull TextView tvCropDone, @NonNull TextView tvTipContent, @NonNull TextView tvTitle,
      @NonNull View viewCropFrame, @NonNull LottieAnimationView viewFullProgressContainer,
      @NonNull View viewShadeBottom, @NonNull View viewShadeEnd, @NonNull View viewShadeStart,
      @NonNull View viewShadeTop, @NonNull View viewTest) {
    this.rootView = rootView;
    this.clSelectRegion = clSelectRegion;
    this.clShadeContainer = clShadeContainer;
    this.ivLeftBack = ivLeftBack;
    this.ivPreviewShow = ivPreviewShow;
    this.ivShow = ivShow;
    this.ivTipIcon = ivTipIcon;
    this.progressLoadPhoto = progressLoadPhoto;
    this.rlBottomContainer = rlBottomContainer;
    this.rlTipContainer = rlTipContainer;
    this.rlTopContainer = rlTopContainer;
    this.tvCropDone = tvCropDone;
    this.tvTipContent = tvTipContent;
    this.tvTitle = tvTitle;
    this.viewCropFrame = viewCropFrame;
    this.viewFullProgressContainer = viewFullProgressContainer;
    this.viewShadeBottom = viewShadeBottom;
    this.viewShadeEnd = viewShadeEnd;
    this.viewShadeStart = viewShadeStart;
    this.viewShadeTop = viewShadeTop;
    this.viewTest = viewTest;
  }

  /**
   * Returns the same root instance that was passed to bind, so it can be handed straight to
   * setContentView or added to a container.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, the same as inflate(inflater, null, false): the root gets no layout
   * params from a container and is left detached.
   */
  @NonNull
  public static ActivityAiAgeCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ActivityAiAgeCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params for the
    // root from parent without adding it; the manual addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_ai_age_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing-view failure happens with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, including one inflated elsewhere; rootView
   * itself must be a RelativeLayout, since the constructor call casts it.
   */
  @NonNull
  public static ActivityAiAgeCropBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the error below can name the missing view.
    int id;
    // Each failed lookup breaks out to the throw after this block, while full success returns from
    // inside it, so reaching the code after the block always means a view was missing.
    missingId: {
      id = R.id.cl_select_region;
      // findChildViewById is generic in its return type, so this assignment casts the found view;
      // a view with this id but a different class fails with ClassCastException instead of the
      // missing-view error.
      ConstraintLayout clSelectRegion = ViewBindings.findChildViewById(rootView, id);
      if (clSelectRegion == null) {
        break missingId;
      }

      id = R.id.cl_shade_container;
      ConstraintLayout clShadeContainer = ViewBindings.findChildViewById(rootView, id);
      if (clShadeContainer == null) {
        break missingId;
      }

      id = R.id.iv_left_back;
      ImageView ivLeftBack = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftBack == null) {
        break missingId;
      }

      id = R.id.iv_preview_show;
      ImageView ivPreviewShow = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewShow == null) {
        break missingId;
      }

      id = R.id.iv_show;
      // ivShow must be the library GestureImageView type, not a plain ImageView; the same cast
      // rule applies here.
      GestureImageView ivShow = ViewBindings.findChildViewById(rootView, id);
      if (ivShow == null) {
        break missingId;
      }

      id = R.id.iv_tip_icon;
      ImageView ivTipIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTipIcon == null) {
        break missingId;
      }

      id = R.id.progress_load_photo;
      ProgressBar progressLoadPhoto = ViewBindings.findChildViewById(rootView, id);
      if (progressLoadPhoto == null) {
        break missingId;
      }

      id = R.id.rl_bottom_container;
      RelativeLayout rlBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomContainer == null) {
        break missingId;
      }

      id = R.id.rl_tip_container;
      RelativeLayout rlTipContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTipContainer == null) {
        break missingId;
      }

      id = R.id.rl_top_container;
      RelativeLayout rlTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTopContainer == null) {
        break missingId;
      }

      id = R.id.tv_crop_done;
      TextView tvCropDone = ViewBindings.findChildViewById(rootView, id);
      if (tvCropDone == null) {
        break missingId;
      }

      id = R.id.tv_tip_content;
      TextView tvTipContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTipContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_crop_frame;
      View viewCropFrame = ViewBindings.findChildViewById(rootView, id);
      if (viewCropFrame == null) {
        break missingId;
      }

      id = R.id.view_full_progress_container;
      // Lookups run in field order, so when several views are absent the message names the
      // earliest: with both view_full_progress_container and view_test gone, only
      // view_full_progress_container is reported.
      LottieAnimationView viewFullProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewFullProgressContainer == null) {
        break missingId;
      }

      id = R.id.view_shade_bottom;
      View viewShadeBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewShadeBottom == null) {
        break missingId;
      }

      id = R.id.view_shade_end;
      View viewShadeEnd = ViewBindings.findChildViewById(rootView, id);
      if (viewShadeEnd == null) {
        break missingId;
      }

      id = R.id.view_shade_start;
      View viewShadeStart = ViewBindings.findChildViewById(rootView, id);
      if (viewShadeStart == null) {
        break missingId;
      }

      id = R.id.view_shade_top;
      View viewShadeTop = ViewBindings.findChildViewById(rootView, id);
      if (viewShadeTop == null) {
        break missingId;
      }

      id = R.id.view_test;
      View viewTest = ViewBindings.findChildViewById(rootView, id);
      if (viewTest == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null; the cast of rootView throws
      // ClassCastException if the root is not a RelativeLayout.
      return new ActivityAiAgeCropBinding((RelativeLayout) rootView, clSelectRegion, clShadeContainer,
          ivLeftBack, ivPreviewShow, ivShow, ivTipIcon, progressLoadPhoto, rlBottomContainer,
          rlTipContainer, rlTopContainer, tvCropDone, tvTipContent, tvTitle, viewCropFrame,
          viewFullProgressContainer, viewShadeBottom, viewShadeEnd, viewShadeStart, viewShadeTop,
          viewTest);
    }
    // id still holds the value from the lookup that failed; getResourceName turns it into the full
    // name in package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, which keeps the @NonNull contract on bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
