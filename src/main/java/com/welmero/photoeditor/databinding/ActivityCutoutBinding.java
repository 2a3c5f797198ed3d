/*
 * Holds typed references to the views of the activity_cutout layout, including bindings of nested
 * layouts, plus three nullable Boolean variables for the layout to read, using the data binding
 * library instead of plain view binding. All inflate overloads end in
 * ViewDataBinding.inflateInternal with this layout and a binding component, taken from
 * DataBindingUtil's default when the caller gives none. Both bind overloads go through
 * ViewDataBinding's bind with the same layout. The class is abstract: the instance those calls
 * return is a subclass that implements the three setters, while the getters here only return the
 * last stored value. Views are fixed at construction; only the three variables change later.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.components.cutout.view.CutoutContainerView;

public abstract class ActivityCutoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adsBottomCardContainer;

  @NonNull
  public final ViewEditBannerPlaceholderBinding bottomBannerProPlaceView;

  @NonNull
  public final View centerLine;

  @NonNull
  public final ConstraintLayout clManualContainer;

  @NonNull
  public final RelativeLayout clScaleAnimationView;

  @NonNull
  public final ImageView cutLeftCancel;

  @NonNull
  public final RelativeLayout cutRlTopBar;

  @NonNull
  public final CutoutContainerView cutoutContainerView;

  @NonNull
  public final FrameLayout editRootView;

  @NonNull
  public final ImageView ivCompared;

  @NonNull
  public final ImageView ivCutoutImage;

  @NonNull
  public final ImageView ivCutoutStickerAdd;

  @NonNull
  public final ImageView ivImageBackgroundShow;

  @NonNull
  public final ImageView ivImageMaskShow;

  @NonNull
  public final ImageView ivShapeAddStickerTip;

  @NonNull
  public final LottieAnimationView ivTipIcon;

  @NonNull
  public final RelativeLayout rlAutoCutoutTipContainer;

  @NonNull
  public final RelativeLayout rlBottomContainer;

  @NonNull
  public final RelativeLayout rlCutoutModelContainer;

  @NonNull
  public final RelativeLayout rlImageShowContainer;

  @NonNull
  public final RelativeLayout rlPreciseTipContainer;

  @NonNull
  public final RelativeLayout rlProgressBarContainer;

  @NonNull
  public final RecyclerView rvCutoutModel;

  @NonNull
  public final TextView tvCutoutProgress;

  @NonNull
  public final TextView tvCutoutText;

  @NonNull
  public final TextView tvRightSave;

  @NonNull
  public final LinearLayout viewAdBottomContainer;

  @NonNull
  public final View viewBottomTrace;

  @NonNull
  public final LinearLayout viewContentProgressContainer;

  @NonNull
  public final ViewAiFunctionCutoutFeedbackContainerBinding viewCutoutFeedbackContainer;

  @NonNull
  public final ViewAiFunctionFeedbackContainerBinding viewFeedbackContainer;

  @NonNull
  public final View viewScaleAnimation;

  @NonNull
  public final View viewTopTrace;

  @Bindable
  protected Boolean mNextBtnIsEnabled;

  @Bindable
  protected Boolean mManualBtnIsEnable;

  @Bindable
  protected Boolean mScaleDirectionIsUp;

  /**
   * Protected, so only subclasses construct it; _bindingComponent, _root and _localFieldCount go
   * straight to ViewDataBinding, and every view argument is stored unchanged in its final field.
   */
  protected ActivityCutoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adsBottomCardContainer, ViewEditBannerPlaceholderBinding bottomBannerProPlaceView,
      View centerLine, ConstraintLayout clManualContainer, RelativeLayout clScaleAnimationView,
      ImageView cutLeftCancel, RelativeLayout cutRlTopBar, CutoutContainerView cutoutContainerView,
      FrameLayout editRootView, ImageView ivCompared, ImageView ivCutoutImage,
      ImageView ivCutoutStickerAdd, ImageView ivImageBackgroundShow, ImageView ivImageMaskShow,
      ImageView ivShapeAddStickerTip, LottieAnimationView ivTipIcon,
      RelativeLayout rlAutoCutoutTipContainer, RelativeLayout rlBottomContainer,
      RelativeLayout rlCutoutModelContainer, RelativeLayout rlImageShowContainer,
      RelativeLayout rlPreciseTipContainer, RelativeLayout rlProgressBarContainer,
      RecyclerView rvCutoutModel, TextView tvCutoutProgress, TextView tvCutoutText,
      TextView tvRightSave, LinearLayout viewAdBottomContainer, View viewBottomTrace,
      LinearLayout viewContentProgressContainer,
      ViewAiFunctionCutoutFeedbackContainerBinding viewCutoutFeedbackContainer,
      ViewAiFunctionFeedbackContainerBinding viewFeedbackContainer, View viewScaleAnimation,
      View viewTopTrace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adsBottomCardContainer = adsBottomCardContainer;
    this.bottomBannerProPlaceView = bottomBannerProPlaceView;
    this.centerLine = centerLine;
    this.clManualContainer = clManualContainer;
    this.clScaleAnimationView = clScaleAnimationView;
    this.cutLeftCancel = cutLeftCancel;
    this.cutRlTopBar = cutRlTopBar;
    this.cutoutContainerView = cutoutContainerView;
    this.editRootView = editRootView;
    this.ivCompared = ivCompared;
    this.ivCutoutImage = ivCutoutImage;
    this.ivCutoutStickerAdd = ivCutoutStickerAdd;
    this.ivImageBackgroundShow = ivImageBackgroundShow;
    this.ivImageMaskShow = ivImageMaskShow;
    this.ivShapeAddStickerTip = ivShapeAddStickerTip;
    this.ivTipIcon = ivTipIcon;
    this.rlAutoCutoutTipContainer = rlAutoCutoutTipContainer;
    this.rlBottomContainer = rlBottomContainer;
    this.rlCutoutModelContainer = rlCutoutModelContainer;
    this.rlImageShowContainer = rlImageShowContainer;
    this.rlPreciseTipContainer = rlPreciseTipContainer;
    this.rlProgressBarContainer = rlProgressBarContainer;
    this.rvCutoutModel = rvCutoutModel;
    this.tvCutoutProgress = tvCutoutProgress;
    this.tvCutoutText = tvCutoutText;
    this.tvRightSave = tvRightSave;
    this.viewAdBottomContainer = viewAdBottomContainer;
    this.viewBottomTrace = viewBottomTrace;
    this.viewContentProgressContainer = viewContentProgressContainer;
    this.viewCutoutFeedbackContainer = viewCutoutFeedbackContainer;
    this.viewFeedbackContainer = viewFeedbackContainer;
    this.viewScaleAnimation = viewScaleAnimation;
    this.viewTopTrace = viewTopTrace;
  }

  /**
   * Abstract: the concrete binding decides how a new value reaches the views; null is allowed, as
   * the annotation shows.
   */
  public abstract void setNextBtnIsEnabled(@Nullable Boolean nextBtnIsEnabled);

  @Nullable
  public Boolean getNextBtnIsEnabled() {
    return mNextBtnIsEnabled;
  }

  /**
   * Abstract for the same reason as setNextBtnIsEnabled; the matching getter only reads
   * mManualBtnIsEnable.
   */
  public abstract void setManualBtnIsEnable(@Nullable Boolean manualBtnIsEnable);

  @Nullable
  public Boolean getManualBtnIsEnable() {
    return mManualBtnIsEnable;
  }

  public abstract void setScaleDirectionIsUp(@Nullable Boolean scaleDirectionIsUp);

  @Nullable
  public Boolean getScaleDirectionIsUp() {
    return mScaleDirectionIsUp;
  }

  @NonNull
  public static ActivityCutoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil.getDefaultComponent() so callers need not pass a component; root and
    // attachToRoot are forwarded unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCutoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument fixes what inflateInternal returns to this class, so no cast is
    // needed here.
    return ViewDataBinding.<ActivityCutoutBinding>inflateInternal(inflater, R.layout.activity_cutout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCutoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null root and no attach, reached through the
    // component-taking overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCutoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // null and false leave the inflated tree detached from any parent.
    return ViewDataBinding.<ActivityCutoutBinding>inflateInternal(inflater, R.layout.activity_cutout, null, false, component);
  }

  public static ActivityCutoutBinding bind(@NonNull View view) {
    // Default component, then the same path as the overload below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCutoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves to ViewDataBinding's static bind(component, view, layoutId), whose result is cast
    // to this class; the layout id tells it which binding to create for the view.
    return (ActivityCutoutBinding)bind(component, view, R.layout.activity_cutout);
  }
}
