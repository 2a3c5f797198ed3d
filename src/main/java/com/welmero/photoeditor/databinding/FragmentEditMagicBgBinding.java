/*
 * Declares the data-binding holder for the magic background editing layout: typed references to
 * its views, one nested binding for an included sub-layout, and a bindable Boolean that a
 * generated subclass turns into view state. The static inflate and bind methods look up no views
 * themselves; they pass the layout id to the data binding library, which creates the concrete
 * subclass and supplies the views. Overloads without a component use DataBindingUtil's default
 * component, and those taking one explicitly are deprecated. The Boolean is set through the
 * abstract setter and read back through its getter.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.welvelix.photoeditor.components.effects.magicBg.view.MagicBgRootView;

/**
 * Abstract so the library can return the generated subclass, which implements setIsSingleFunction
 * and the rebinding logic.
 */
public abstract class FragmentEditMagicBgBinding extends ViewDataBinding {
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

  /**
   * Custom view type from another package; the subclass casts the mapped view to it, so the layout
   * must use MagicBgRootView at this id.
   */
  @NonNull
  public final MagicBgRootView magicBgView;

  @NonNull
  public final ProgressBar magicProgressBar;

  @NonNull
  public final RelativeLayout rlBottomFunContainer;

  @NonNull
  public final RelativeLayout rlCategoryContainer;

  @NonNull
  public final RelativeLayout rlRootContainer;

  @NonNull
  public final RecyclerView rvCategoryView;

  @NonNull
  public final RecyclerView rvContentView;

  @NonNull
  public final RelativeLayout topTitleContainer;

  @NonNull
  public final TextView tvFunTitle;

  @NonNull
  public final TextView tvRightSave;

  @NonNull
  public final View viewBottom;

  /**
   * Binding for the included view_extra layout, built by the subclass from that include's root
   * view.
   */
  @NonNull
  public final ViewLayoutRewardVipTipExtraBinding viewExtra;

  @NonNull
  public final View viewTop;

  /**
   * Null until set; the generated subclass unboxes null as false when it applies the value to the
   * views.
   */
  @Bindable
  protected Boolean mIsSingleFunction;

  /**
   * _localFieldCount tells the base class how many observable fields to track; the shown subclass
   * passes zero.
   */
  protected FragmentEditMagicBgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout flLoadingView, ImageView ivCategoryOriginal, ImageView ivClose,
      ImageView ivCompared, ImageView ivNext, ImageView ivTutorial, LinearLayout llSaveContainer,
      MagicBgRootView magicBgView, ProgressBar magicProgressBar, RelativeLayout rlBottomFunContainer,
      RelativeLayout rlCategoryContainer, RelativeLayout rlRootContainer, RecyclerView rvCategoryView,
      RecyclerView rvContentView, RelativeLayout topTitleContainer, TextView tvFunTitle,
      TextView tvRightSave, View viewBottom, ViewLayoutRewardVipTipExtraBinding viewExtra,
      View viewTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flLoadingView = flLoadingView;
    this.ivCategoryOriginal = ivCategoryOriginal;
    this.ivClose = ivClose;
    this.ivCompared = ivCompared;
    this.ivNext = ivNext;
    this.ivTutorial = ivTutorial;
    this.llSaveContainer = llSaveContainer;
    this.magicBgView = magicBgView;
    this.magicProgressBar = magicProgressBar;
    this.rlBottomFunContainer = rlBottomFunContainer;
    this.rlCategoryContainer = rlCategoryContainer;
    this.rlRootContainer = rlRootContainer;
    this.rvCategoryView = rvCategoryView;
    this.rvContentView = rvContentView;
    this.topTitleContainer = topTitleContainer;
    this.tvFunTitle = tvFunTitle;
    this.tvRightSave = tvRightSave;
    this.viewBottom = viewBottom;
    this.viewExtra = viewExtra;
    this.viewTop = viewTop;
  }

  /**
   * Implemented by the subclass, which also marks the value dirty and schedules a rebind.
   */
  public abstract void setIsSingleFunction(@Nullable Boolean isSingleFunction);

  @Nullable
  public Boolean getIsSingleFunction() {
    return mIsSingleFunction;
  }

  /**
   * Forwards to the component overload with the library's default component.
   */
  @NonNull
  public static FragmentEditMagicBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEditMagicBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_edit_magic_bg under root, honouring attachToRoot, and
    // returns the binding created for it.
    return ViewDataBinding.<FragmentEditMagicBgBinding>inflateInternal(inflater, R.layout.fragment_edit_magic_bg, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEditMagicBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEditMagicBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEditMagicBgBinding>inflateInternal(inflater, R.layout.fragment_edit_magic_bg, null, false, component);
  }

  /**
   * Binds an already inflated view using the default component.
   */
  @NonNull
  public static FragmentEditMagicBgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEditMagicBgBinding bind(@NonNull View view, @Nullable Object component) {
    // The library picks the binding class registered for fragment_edit_magic_bg; the cast relies
    // on view having been inflated from that layout.
    return (FragmentEditMagicBgBinding)bind(component, view, R.layout.fragment_edit_magic_bg);
  }
}
