/*
 * Wraps the inflated fragment_edit_double_expose layout in one object with a typed, non-null field
 * for each of its 26 child views with ids. Both inflate overloads inflate the layout, optionally
 * attach it, and then hand the root to bind, which is also the entry point for a view that already
 * exists. bind checks every id in declaration order and stops at the first miss with a
 * NullPointerException naming that resource. Exactly one child, the banner placeholder, is an
 * included layout, so it is stored as its own binding. The other children are kept as the concrete
 * view types the layout declares, including library views from GPUImage and Lottie.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.components.adjust.view.SeekBarView;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public final class FragmentEditDoubleExposeBinding implements ViewBinding {
  /**
   * The top RelativeLayout of the layout, returned by getRoot. Unlike the canvas binding, no child
   * uses the name rootView here, so the field carries no suffix.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adsBottomCardContainer;

  /**
   * This holds a binding rather than a View, so callers reach the placeholder's inner views
   * through it. bind builds it from the view found under bottom_banner_pro_place_view.
   */
  @NonNull
  public final ViewEditBannerPlaceholderBinding bottomBannerProPlaceView;

  /**
   * A GPUImageView from the cyberagent GPUImage library. The typed assignment in bind throws
   * ClassCastException if the layout puts a different view class under giv_filter.
   */
  @NonNull
  public final GPUImageView givFilter;

  @NonNull
  public final ImageView ivClose;

  /**
   * The field is typed FrameLayout even though its name has the iv prefix. The lookup assigns it
   * as a FrameLayout, so an ImageView under this id would fail with ClassCastException.
   */
  @NonNull
  public final FrameLayout ivDoubleExposeView;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPreviewView;

  @NonNull
  public final ImageView ivRestore;

  @NonNull
  public final ImageView ivShapeTip;

  @NonNull
  public final ImageView ivTutorial;

  @NonNull
  public final LinearLayout llAdjustContainer;

  @NonNull
  public final LinearLayout llSaveContainer;

  @NonNull
  public final RelativeLayout opacityContainer;

  /**
   * A Lottie animation view, not an android ProgressBar, even though it is named progressBar.
   */
  @NonNull
  public final LottieAnimationView progressBar;

  /**
   * rlBottomHeight and viewAdsBottomCardPadding are plain Views. Any view class satisfies their
   * lookups, so only their absence can make bind fail on them.
   */
  @NonNull
  public final View rlBottomHeight;

  /**
   * The field is a ConstraintLayout even though its name has the rl prefix, so the view under
   * rl_view_container must be a ConstraintLayout or one of its subclasses.
   */
  @NonNull
  public final ConstraintLayout rlViewContainer;

  @NonNull
  public final RecyclerView rvDoubleExposeCategory;

  @NonNull
  public final RecyclerView rvTools;

  @NonNull
  public final SeekBarView seekBarProgress;

  @NonNull
  public final RelativeLayout tipContainer;

  @NonNull
  public final RelativeLayout topTitleContainer;

  @NonNull
  public final TextView tvFunTitle;

  @NonNull
  public final TextView tvOpacity;

  @NonNull
  public final TextView tvRightSave;

  @NonNull
  public final LinearLayout viewAdBottomContainer;

  @NonNull
  public final View viewAdsBottomCardPadding;

  /**
   * The constructor is private, so instances come only from bind, and every argument is a view
   * that bind has already found.
   */
  private FragmentEditDoubleExposeBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adsBottomCardContainer,
      @NonNull ViewEditBannerPlaceholderBinding bottomBannerProPlaceView,
      @NonNull GPUImageView givFilter, @NonNull ImageView ivClose,
      @NonNull FrameLayout ivDoubleExposeView, @NonNull ImageView ivNext,
      @NonNull ImageView ivPreviewView, @NonNull ImageView ivRestore,
      @NonNull ImageView ivShapeTip, @NonNull ImageView ivTutorial,
      @NonNull LinearLayout llAdjustContainer, @NonNull LinearLayout llSaveContainer,
      @NonNull RelativeLayout opacityContainer, @NonNull LottieAnimationView progressBar,
      @NonNull View rlBottomHeight, @NonNull ConstraintLayout rlViewContainer,
      @NonNull RecyclerView rvDoubleExposeCategory, @NonNull RecyclerView rvTools,
      @NonNull SeekBarView seekBarProgress, @NonNull RelativeLayout tipContainer,
      @NonNull RelativeLayout topTitleContainer, @NonNull TextView tvFunTitle,
      @NonNull TextView tvOpacity, @NonNull TextView tvRightSave,
      @NonNull LinearLayout viewAdBottomContainer, @NonNull View viewAdsBottomCardPadding) {
    this.rootView = rootView;
    this.adsBottomCardContainer = adsBottomCardContainer;
    this.bottomBannerProPlaceView = bottomBannerProPlaceView;
    this.givFilter = givFilter;
    this.ivClose = ivClose;
    this.ivDoubleExposeView = ivDoubleExposeView;
    this.ivNext = ivNext;
    this.ivPreviewView = ivPreviewView;
    this.ivRestore = ivRestore;
    this.ivShapeTip = ivShapeTip;
    this.ivTutorial = ivTutorial;
    this.llAdjustContainer = llAdjustContainer;
    this.llSaveContainer = llSaveContainer;
    this.opacityContainer = opacityContainer;
    this.progressBar = progressBar;
    this.rlBottomHeight = rlBottomHeight;
    this.rlViewContainer = rlViewContainer;
    this.rvDoubleExposeCategory = rvDoubleExposeCategory;
    this.rvTools = rvTools;
    this.seekBarProgress = seekBarProgress;
    this.tipContainer = tipContainer;
    this.topTitleContainer = topTitleContainer;
    this.tvFunTitle = tvFunTitle;
    this.tvOpacity = tvOpacity;
    this.tvRightSave = tvRightSave;
    this.viewAdBottomContainer = viewAdBottomContainer;
    this.viewAdsBottomCardPadding = viewAdsBottomCardPadding;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditDoubleExposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditDoubleExposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so LayoutInflater returns the inflated root rather than the
    // parent, while the parent still shapes the LayoutParams. bind therefore always receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.fragment_edit_double_expose, parent, false);
    // When attachToParent is true, parent has to be non-null because addView is called on it.
    // Attaching happens before bind, so a missing id throws after the root is already in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditDoubleExposeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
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
      // The placeholder is wrapped as soon as its view is found. If a later id is missing, the
      // exception discards this binding along with everything else built so far.
      ViewEditBannerPlaceholderBinding bottomBannerProPlaceViewBinding = ViewEditBannerPlaceholderBinding.bind(bottomBannerProPlaceView);

      id = R.id.giv_filter;
      GPUImageView givFilter = ViewBindings.findChildViewById(rootView, id);
      if (givFilter == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_double_expose_view;
      FrameLayout ivDoubleExposeView = ViewBindings.findChildViewById(rootView, id);
      if (ivDoubleExposeView == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_preview_view;
      ImageView ivPreviewView = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewView == null) {
        break missingId;
      }

      id = R.id.iv_restore;
      ImageView ivRestore = ViewBindings.findChildViewById(rootView, id);
      if (ivRestore == null) {
        break missingId;
      }

      id = R.id.iv_shape_tip;
      ImageView ivShapeTip = ViewBindings.findChildViewById(rootView, id);
      if (ivShapeTip == null) {
        break missingId;
      }

      id = R.id.iv_tutorial;
      ImageView ivTutorial = ViewBindings.findChildViewById(rootView, id);
      if (ivTutorial == null) {
        break missingId;
      }

      id = R.id.ll_adjust_container;
      LinearLayout llAdjustContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAdjustContainer == null) {
        break missingId;
      }

      id = R.id.ll_save_container;
      LinearLayout llSaveContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSaveContainer == null) {
        break missingId;
      }

      id = R.id.opacity_container;
      RelativeLayout opacityContainer = ViewBindings.findChildViewById(rootView, id);
      if (opacityContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // LottieAnimationView is checked by type only at this assignment. A mismatched class under
      // progress_bar throws ClassCastException, not the missing-view NullPointerException.
      LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_bottom_height;
      View rlBottomHeight = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomHeight == null) {
        break missingId;
      }

      id = R.id.rl_view_container;
      ConstraintLayout rlViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlViewContainer == null) {
        break missingId;
      }

      id = R.id.rv_double_expose_category;
      RecyclerView rvDoubleExposeCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvDoubleExposeCategory == null) {
        break missingId;
      }

      id = R.id.rv_tools;
      RecyclerView rvTools = ViewBindings.findChildViewById(rootView, id);
      if (rvTools == null) {
        break missingId;
      }

      id = R.id.seek_bar_progress;
      SeekBarView seekBarProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekBarProgress == null) {
        break missingId;
      }

      id = R.id.tip_container;
      RelativeLayout tipContainer = ViewBindings.findChildViewById(rootView, id);
      if (tipContainer == null) {
        break missingId;
      }

      id = R.id.top_title_container;
      RelativeLayout topTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (topTitleContainer == null) {
        break missingId;
      }

      id = R.id.tv_fun_title;
      TextView tvFunTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFunTitle == null) {
        break missingId;
      }

      id = R.id.tv_opacity;
      TextView tvOpacity = ViewBindings.findChildViewById(rootView, id);
      if (tvOpacity == null) {
        break missingId;
      }

      id = R.id.tv_right_save;
      TextView tvRightSave = ViewBindings.findChildViewById(rootView, id);
      if (tvRightSave == null) {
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

      // The cast requires the view given to bind to be a RelativeLayout; any other type throws
      // ClassCastException even after all 26 lookups succeed.
      return new FragmentEditDoubleExposeBinding((RelativeLayout) rootView, adsBottomCardContainer,
          bottomBannerProPlaceViewBinding, givFilter, ivClose, ivDoubleExposeView, ivNext,
          ivPreviewView, ivRestore, ivShapeTip, ivTutorial, llAdjustContainer, llSaveContainer,
          opacityContainer, progressBar, rlBottomHeight, rlViewContainer, rvDoubleExposeCategory,
          rvTools, seekBarProgress, tipContainer, topTitleContainer, tvFunTitle, tvOpacity,
          tvRightSave, viewAdBottomContainer, viewAdsBottomCardPadding);
    }
    // Reached only through a break, so id holds the first failing lookup in the order above. For
    // example, if both tv_opacity and tv_right_save are absent, the message names tv_opacity.
    // getResourceName turns the id into a "package:id/name" string, and the exception carries it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
