/*
 * Declares the typed view fields of the neon-editing fragment layout and the static factories that
 * create its binding. Every inflate and bind overload ends in a ViewDataBinding helper given
 * R.layout.fragment_edit_neon, and the default binding component is used when none is passed. The
 * concrete subclass implements setIsSingleFunction and the rebinding pass that turns the stored
 * Boolean into view visibility. All view fields are final and assigned once in the constructor, so
 * the set of views stays fixed for the binding's life.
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
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.components.effects.neon.view.NeonContainerView;

/**
 * A class containing all the views in the fragment_edit_neon.xml Note that the views from
 * the layouts included in this layout are not included here.
 */
public abstract class FragmentEditNeonBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout adsBottomCardContainer;

  /**
   * Null when the layout has nothing at this view's slot, because the subclass builds this child
   * binding only when its root view exists.
   */
  @Nullable
  public final ViewEditBannerPlaceholderBinding bottomBannerProPlaceView;

  @NonNull
  public final RelativeLayout flLoadingView;

  @NonNull
  public final ImageView ivCategoryOriginal;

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
  public final ProgressBar neonProgressBar;

  @NonNull
  public final NeonContainerView neonView;

  @NonNull
  public final RelativeLayout rlBottomFunContainer;

  @NonNull
  public final RelativeLayout rlCategoryContainer;

  @NonNull
  public final RelativeLayout rlRootContainer;

  @NonNull
  public final RecyclerView rvNeonCategoryView;

  @NonNull
  public final RecyclerView rvNeonContentView;

  @NonNull
  public final RelativeLayout topTitleContainer;

  @NonNull
  public final TextView tvFunTitle;

  @NonNull
  public final TextView tvRightSave;

  @NonNull
  public final LinearLayout viewAdBottomContainer;

  @NonNull
  public final View viewBottom;

  /**
   * Null under the same rule as bottomBannerProPlaceView: the child binding exists only if its
   * root view was found.
   */
  @Nullable
  public final ViewLayoutRewardVipTipExtraBinding viewExtra;

  @NonNull
  public final View viewTop;

  /**
   * Holds the last value given to setIsSingleFunction and may be null. The subclass's rebinding
   * pass reads null as false.
   */
  @Bindable
  protected Boolean mIsSingleFunction;

  /**
   * The subclass constructor must pass its arguments in exactly this order. _localFieldCount tells
   * the base class how many observable fields it watches.
   */
  protected FragmentEditNeonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adsBottomCardContainer, ViewEditBannerPlaceholderBinding bottomBannerProPlaceView,
      RelativeLayout flLoadingView, ImageView ivCategoryOriginal, ImageView ivClose,
      ImageView ivCompared, ImageView ivNext, ImageView ivTutorial, LinearLayout llSaveContainer,
      ProgressBar neonProgressBar, NeonContainerView neonView, RelativeLayout rlBottomFunContainer,
      RelativeLayout rlCategoryContainer, RelativeLayout rlRootContainer,
      RecyclerView rvNeonCategoryView, RecyclerView rvNeonContentView,
      RelativeLayout topTitleContainer, TextView tvFunTitle, TextView tvRightSave,
      LinearLayout viewAdBottomContainer, View viewBottom,
      ViewLayoutRewardVipTipExtraBinding viewExtra, View viewTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adsBottomCardContainer = adsBottomCardContainer;
    this.bottomBannerProPlaceView = bottomBannerProPlaceView;
    this.flLoadingView = flLoadingView;
    this.ivCategoryOriginal = ivCategoryOriginal;
    this.ivClose = ivClose;
    this.ivCompared = ivCompared;
    this.ivNext = ivNext;
    this.ivTutorial = ivTutorial;
    this.llSaveContainer = llSaveContainer;
    this.neonProgressBar = neonProgressBar;
    this.neonView = neonView;
    this.rlBottomFunContainer = rlBottomFunContainer;
    this.rlCategoryContainer = rlCategoryContainer;
    this.rlRootContainer = rlRootContainer;
    this.rvNeonCategoryView = rvNeonCategoryView;
    this.rvNeonContentView = rvNeonContentView;
    this.topTitleContainer = topTitleContainer;
    this.tvFunTitle = tvFunTitle;
    this.tvRightSave = tvRightSave;
    this.viewAdBottomContainer = viewAdBottomContainer;
    this.viewBottom = viewBottom;
    this.viewExtra = viewExtra;
    this.viewTop = viewTop;
  }

  /**
   * The subclass stores the value, marks it dirty, notifies listeners and queues a rebind.
   */
  public abstract void setIsSingleFunction(@Nullable Boolean IsSingleFunction);

  @Nullable
  public Boolean getIsSingleFunction() {
    // Returns the stored value as is, so callers can see null even though the views treat it as
    // false.
    return mIsSingleFunction;
  }

  @NonNull
  public static FragmentEditNeonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters for the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEditNeonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEditNeonBinding>inflateInternal(inflater, R.layout.fragment_edit_neon, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEditNeonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment by way of the component overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEditNeonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEditNeonBinding>inflateInternal(inflater, R.layout.fragment_edit_neon, null, false, component);
  }

  @NonNull
  public static FragmentEditNeonBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of inflating a new one, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEditNeonBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentEditNeonBinding)bind(component, view, R.layout.fragment_edit_neon);
  }
}
