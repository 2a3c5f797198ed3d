/*
 * Declares the data-binding holder for the colorful-background editing layout. It exposes each
 * view with an id as a public field, and it exposes two included layouts as nested bindings. It
 * also carries one bindable Boolean variable, read by getIsSingleFunction and written by a setter
 * that a concrete subclass must implement. Instances come from the inflate and bind overloads.
 * Each pair of inflate or bind overloads differs only in whether a component is passed, and the
 * overloads without a component pass DataBindingUtil.getDefaultComponent(). The remaining work is
 * left to ViewDataBinding with R.layout.fragment_edit_colorful_bg.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.components.effects.colorfulBg.ColorfulBgRootView;
import com.warkiz.tickseekbar.TickSeekBar;

/**
 * Abstract, so code never constructs this type directly; ViewDataBinding's inflate and bind
 * helpers return a concrete subclass for this layout id.
 */
public abstract class FragmentEditColorfulBgBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adsBottomCardContainer;

  /**
   * Binding of an included layout, not a plain view; its own child views are reached through this
   * object's fields.
   */
  @NonNull
  public final ViewEditBannerPlaceholderBinding bottomBannerProPlaceView;

  @NonNull
  public final ColorfulBgRootView colorfulBgView;

  @NonNull
  public final RelativeLayout flLoadingView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCompared;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivTutorial;

  @NonNull
  public final LinearLayout llSaveContainer;

  @NonNull
  public final ProgressBar motionProgressBar;

  @NonNull
  public final LinearLayout rlBottomFunContainer;

  @NonNull
  public final RelativeLayout rlMotionTipContainer;

  @NonNull
  public final RelativeLayout rlRootContainer;

  @NonNull
  public final RelativeLayout topTitleContainer;

  @NonNull
  public final TickSeekBar tsbMotionCount;

  @NonNull
  public final TickSeekBar tsbMotionOpacity;

  @NonNull
  public final TextView tvFunTitle;

  @NonNull
  public final TextView tvMotionCount;

  @NonNull
  public final TextView tvMotionCountTitle;

  @NonNull
  public final TextView tvMotionOpacity;

  @NonNull
  public final TextView tvMotionOpacityTitle;

  @NonNull
  public final TextView tvMotionProgress;

  @NonNull
  public final TextView tvRightSave;

  @NonNull
  public final LinearLayout viewAdBottomContainer;

  @NonNull
  public final View viewBottom;

  /**
   * Also a nested binding for an included layout, held the same way as bottomBannerProPlaceView.
   */
  @NonNull
  public final ViewLayoutRewardVipTipExtraBinding viewExtra;

  @NonNull
  public final View viewTop;

  /**
   * Backing field for the layout's isSingleFunction variable. It stays null until
   * setIsSingleFunction is called, and it is protected so the subclass's setter can write it.
   */
  @Bindable
  protected Boolean mIsSingleFunction;

  /**
   * The component, root view and count of local observed fields are handed to ViewDataBinding,
   * which uses them to track bindable changes. The remaining arguments are only stored in the
   * matching final fields.
   */
  protected FragmentEditColorfulBgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adsBottomCardContainer, ViewEditBannerPlaceholderBinding bottomBannerProPlaceView,
      ColorfulBgRootView colorfulBgView, RelativeLayout flLoadingView, ImageView ivClose,
      ImageView ivCompared, ImageView ivNext, ImageView ivTutorial, LinearLayout llSaveContainer,
      ProgressBar motionProgressBar, LinearLayout rlBottomFunContainer,
      RelativeLayout rlMotionTipContainer, RelativeLayout rlRootContainer,
      RelativeLayout topTitleContainer, TickSeekBar tsbMotionCount, TickSeekBar tsbMotionOpacity,
      TextView tvFunTitle, TextView tvMotionCount, TextView tvMotionCountTitle,
      TextView tvMotionOpacity, TextView tvMotionOpacityTitle, TextView tvMotionProgress,
      TextView tvRightSave, LinearLayout viewAdBottomContainer, View viewBottom,
      ViewLayoutRewardVipTipExtraBinding viewExtra, View viewTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adsBottomCardContainer = adsBottomCardContainer;
    this.bottomBannerProPlaceView = bottomBannerProPlaceView;
    this.colorfulBgView = colorfulBgView;
    this.flLoadingView = flLoadingView;
    this.ivClose = ivClose;
    this.ivCompared = ivCompared;
    this.ivNext = ivNext;
    this.ivTutorial = ivTutorial;
    this.llSaveContainer = llSaveContainer;
    this.motionProgressBar = motionProgressBar;
    this.rlBottomFunContainer = rlBottomFunContainer;
    this.rlMotionTipContainer = rlMotionTipContainer;
    this.rlRootContainer = rlRootContainer;
    this.topTitleContainer = topTitleContainer;
    this.tsbMotionCount = tsbMotionCount;
    this.tsbMotionOpacity = tsbMotionOpacity;
    this.tvFunTitle = tvFunTitle;
    this.tvMotionCount = tvMotionCount;
    this.tvMotionCountTitle = tvMotionCountTitle;
    this.tvMotionOpacity = tvMotionOpacity;
    this.tvMotionOpacityTitle = tvMotionOpacityTitle;
    this.tvMotionProgress = tvMotionProgress;
    this.tvRightSave = tvRightSave;
    this.viewAdBottomContainer = viewAdBottomContainer;
    this.viewBottom = viewBottom;
    this.viewExtra = viewExtra;
    this.viewTop = viewTop;
  }

  /**
   * Abstract: the subclass implements it, so what happens after the value is stored is defined
   * there.
   */
  public abstract void setIsSingleFunction(@Nullable Boolean isSingleFunction);

  @Nullable
  public Boolean getIsSingleFunction() {
    return mIsSingleFunction;
  }

  @NonNull
  public static FragmentEditColorfulBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default binding component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditColorfulBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout under parent, attaching it when attachToParent is true,
    // and returns the binding typed by the explicit type argument.
    return ViewDataBinding.<FragmentEditColorfulBgBinding>inflateInternal(inflater, R.layout.fragment_edit_colorful_bg, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentEditColorfulBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditColorfulBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root carries no parent-derived layout
    // params.
    return ViewDataBinding.<FragmentEditColorfulBgBinding>inflateInternal(inflater, R.layout.fragment_edit_colorful_bg, null, false, component);
  }

  @NonNull
  public static FragmentEditColorfulBgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEditColorfulBgBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind returns the general binding type for the given layout id, so the cast
    // narrows it to this class.
    return (FragmentEditColorfulBgBinding)bind(component, view, R.layout.fragment_edit_colorful_bg);
  }
}
