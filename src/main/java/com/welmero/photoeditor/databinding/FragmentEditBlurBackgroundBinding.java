/*
 * Wraps the fragment_edit_blur_background layout and exposes each required child as a typed,
 * non-null final field. inflate inflates the layout and always hands the fresh root to bind; bind
 * can also be used on an existing tree. bind resolves the children in a fixed order, wraps the
 * single included placeholder layout in its own binding, and builds the object only when every
 * lookup has succeeded. A missing id aborts with a NullPointerException carrying that id's
 * resource name.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.lib_gestureview.views.GestureFrameLayout;
import com.warkiz.tickseekbar.TickSeekBar;

/**
 * Every field is final and is assigned only by the private constructor, so the references cannot
 * be swapped after bind returns.
 */
public final class FragmentEditBlurBackgroundBinding implements ViewBinding {
  /**
   * Filled from the cast in bind, so the layout's top element has to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adsBottomCardContainer;

  /**
   * Holds the binding created from the included view found under bottom_banner_pro_place_view, not
   * the view itself.
   */
  @NonNull
  public final ViewEditBannerPlaceholderBinding bottomBannerProPlaceView;

  /**
   * Typed with the gesture library's frame layout; the lookup in bind is cast to this class, so
   * the layout element must be that class or a subclass.
   */
  @NonNull
  public final GestureFrameLayout gestureView;

  @NonNull
  public final ImageView ivBlurChangeModel;

  @NonNull
  public final ImageView ivBlurCompared;

  @NonNull
  public final ImageView ivBlurIcon;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivMaskShow;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivSrcShow;

  @NonNull
  public final ImageView ivTutorial;

  /**
   * Declared as a RelativeLayout regardless of its ll prefix, and the lookup in bind is cast to
   * RelativeLayout to match.
   */
  @NonNull
  public final RelativeLayout llBottomFaceListContainer;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout rlSeekbarSizeContainer;

  @NonNull
  public final RelativeLayout rlShowContainer;

  @NonNull
  public final RecyclerView rvBlurList;

  /**
   * Typed with the tick seek bar library's view class, which the layout element must match for the
   * cast in bind to pass.
   */
  @NonNull
  public final TickSeekBar seekBarBlurProgress;

  @NonNull
  public final RelativeLayout topTitleContainer;

  @NonNull
  public final TextView tvBlurSize;

  @NonNull
  public final TextView tvFunTitle;

  @NonNull
  public final LinearLayout viewAdBottomContainer;

  /**
   * Reached only through bind, after each argument has passed its null check; it stores references
   * and does nothing else.
   */
  private FragmentEditBlurBackgroundBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adsBottomCardContainer,
      @NonNull ViewEditBannerPlaceholderBinding bottomBannerProPlaceView,
      @NonNull GestureFrameLayout gestureView, @NonNull ImageView ivBlurChangeModel,
      @NonNull ImageView ivBlurCompared, @NonNull ImageView ivBlurIcon, @NonNull ImageView ivClose,
      @NonNull ImageView ivMaskShow, @NonNull ImageView ivNext, @NonNull ImageView ivSrcShow,
      @NonNull ImageView ivTutorial, @NonNull RelativeLayout llBottomFaceListContainer,
      @NonNull ProgressBar progress, @NonNull RelativeLayout rlSeekbarSizeContainer,
      @NonNull RelativeLayout rlShowContainer, @NonNull RecyclerView rvBlurList,
      @NonNull TickSeekBar seekBarBlurProgress, @NonNull RelativeLayout topTitleContainer,
      @NonNull TextView tvBlurSize, @NonNull TextView tvFunTitle,
      @NonNull LinearLayout viewAdBottomContainer) {
    this.rootView = rootView;
    this.adsBottomCardContainer = adsBottomCardContainer;
    this.bottomBannerProPlaceView = bottomBannerProPlaceView;
    this.gestureView = gestureView;
    this.ivBlurChangeModel = ivBlurChangeModel;
    this.ivBlurCompared = ivBlurCompared;
    this.ivBlurIcon = ivBlurIcon;
    this.ivClose = ivClose;
    this.ivMaskShow = ivMaskShow;
    this.ivNext = ivNext;
    this.ivSrcShow = ivSrcShow;
    this.ivTutorial = ivTutorial;
    this.llBottomFaceListContainer = llBottomFaceListContainer;
    this.progress = progress;
    this.rlSeekbarSizeContainer = rlSeekbarSizeContainer;
    this.rlShowContainer = rlShowContainer;
    this.rvBlurList = rvBlurList;
    this.seekBarBlurProgress = seekBarBlurProgress;
    this.topTitleContainer = topTitleContainer;
    this.tvBlurSize = tvBlurSize;
    this.tvFunTitle = tvFunTitle;
    this.viewAdBottomContainer = viewAdBottomContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Gives back the root that bind received.
    return rootView;
  }

  @NonNull
  public static FragmentEditBlurBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving the root unattached for the caller to
    // add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditBlurBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so that inflate returns the new root rather than the parent;
    // any attaching is done explicitly just below.
    View root = inflater.inflate(R.layout.fragment_edit_blur_background, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    // Binding happens after any attaching, so a missing id throws with the root already added to
    // the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentEditBlurBackgroundBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // On any break, control skips the return and reaches the throw with id set to the id being
    // looked up when the break happened.
    missingId: {
      id = R.id.ads_bottom_card_container;
      // Returns null when no view below rootView has this id, which is the only case that triggers
      // a break.
      FrameLayout adsBottomCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsBottomCardContainer == null) {
        break missingId;
      }

      id = R.id.bottom_banner_pro_place_view;
      View bottomBannerProPlaceView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBannerProPlaceView == null) {
        break missingId;
      }
      // Binding the included view here means its own required children are checked before
      // gesture_view and the rest.
      ViewEditBannerPlaceholderBinding bottomBannerProPlaceViewBinding = ViewEditBannerPlaceholderBinding.bind(bottomBannerProPlaceView);

      id = R.id.gesture_view;
      GestureFrameLayout gestureView = ViewBindings.findChildViewById(rootView, id);
      if (gestureView == null) {
        break missingId;
      }

      id = R.id.iv_blur_change_model;
      ImageView ivBlurChangeModel = ViewBindings.findChildViewById(rootView, id);
      if (ivBlurChangeModel == null) {
        break missingId;
      }

      id = R.id.iv_blur_compared;
      ImageView ivBlurCompared = ViewBindings.findChildViewById(rootView, id);
      if (ivBlurCompared == null) {
        break missingId;
      }

      id = R.id.iv_blur_icon;
      ImageView ivBlurIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBlurIcon == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_mask_show;
      ImageView ivMaskShow = ViewBindings.findChildViewById(rootView, id);
      if (ivMaskShow == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_src_show;
      ImageView ivSrcShow = ViewBindings.findChildViewById(rootView, id);
      if (ivSrcShow == null) {
        break missingId;
      }

      id = R.id.iv_tutorial;
      ImageView ivTutorial = ViewBindings.findChildViewById(rootView, id);
      if (ivTutorial == null) {
        break missingId;
      }

      id = R.id.ll_bottom_face_list_container;
      // If the element with this id is not a RelativeLayout, the assignment fails with
      // ClassCastException rather than taking the missing-view path.
      RelativeLayout llBottomFaceListContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBottomFaceListContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rl_seekbar_size_container;
      RelativeLayout rlSeekbarSizeContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlSeekbarSizeContainer == null) {
        break missingId;
      }

      id = R.id.rl_show_container;
      RelativeLayout rlShowContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlShowContainer == null) {
        break missingId;
      }

      id = R.id.rv_blur_list;
      RecyclerView rvBlurList = ViewBindings.findChildViewById(rootView, id);
      if (rvBlurList == null) {
        break missingId;
      }

      id = R.id.seek_bar_blur_progress;
      // Same rule for the seek bar: a null result breaks out, while a view of another class fails
      // the cast instead.
      TickSeekBar seekBarBlurProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekBarBlurProgress == null) {
        break missingId;
      }

      id = R.id.top_title_container;
      RelativeLayout topTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (topTitleContainer == null) {
        break missingId;
      }

      id = R.id.tv_blur_size;
      TextView tvBlurSize = ViewBindings.findChildViewById(rootView, id);
      if (tvBlurSize == null) {
        break missingId;
      }

      id = R.id.tv_fun_title;
      TextView tvFunTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFunTitle == null) {
        break missingId;
      }

      id = R.id.view_ad_bottom_container;
      LinearLayout viewAdBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewAdBottomContainer == null) {
        break missingId;
      }

      // Reached only after all twenty lookups have passed, so no argument here can be null.
      return new FragmentEditBlurBackgroundBinding((RelativeLayout) rootView,
          adsBottomCardContainer, bottomBannerProPlaceViewBinding, gestureView, ivBlurChangeModel,
          ivBlurCompared, ivBlurIcon, ivClose, ivMaskShow, ivNext, ivSrcShow, ivTutorial,
          llBottomFaceListContainer, progress, rlSeekbarSizeContainer, rlShowContainer, rvBlurList,
          seekBarBlurProgress, topTitleContainer, tvBlurSize, tvFunTitle, viewAdBottomContainer);
    }
    // For example, a layout without tv_blur_size stops at that lookup and produces a message
    // ending in a name of the form package:id/tv_blur_size.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
