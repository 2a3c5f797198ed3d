/*
 * Holds the views of the fragment_image_crop layout as final fields, along with a
 * CropFragmentViewState for a subclass to apply. The views are a CropView, an
 * AspectRatioRecyclerView for ratio choices, containers for the ratio and custom-ratio controls,
 * apply, cancel and restore controls, width and height texts, and a loading container with a
 * LottieAnimationView. Every static inflate and bind overload ends in ViewDataBinding with the
 * fragment_image_crop layout id. The shorter overloads substitute DataBindingUtil's default
 * component and delegate.
 */
package com.elvalia.croppylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.AspectRatioRecyclerView;
import com.elvalia.croppylib.R;
import com.elvalia.croppylib.cropview.CropView;
import com.elvalia.croppylib.state.CropFragmentViewState;

public abstract class FragmentImageCropBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Despite the button prefix, this is typed AppCompatTextView, as is buttonSizeWidth.
   */
  @NonNull
  public final AppCompatTextView buttonSizeHeight;

  @NonNull
  public final AppCompatTextView buttonSizeWidth;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final CropView cropView;

  @NonNull
  public final FrameLayout flLoadingContainer;

  @NonNull
  public final AppCompatImageView imageViewApply;

  @NonNull
  public final AppCompatImageView imageViewCancel;

  /**
   * Typed as AppCompatTextView, so text methods apply here rather than ImageView ones.
   */
  @NonNull
  public final AppCompatTextView ivCropRestore;

  @NonNull
  public final LottieAnimationView lavLoading;

  @NonNull
  public final LinearLayout llCustomerRatioContainer;

  @NonNull
  public final LinearLayout llRatioContainer;

  /**
   * Comes from the aspectratiorecyclerviewlib package, so this layout depends on that library
   * being present.
   */
  @NonNull
  public final AspectRatioRecyclerView recyclerViewAspectRatios;

  /**
   * getViewState returns this as stored, which is null until a subclass's setViewState writes it.
   */
  @Bindable
  protected CropFragmentViewState mViewState;

  /**
   * Views arrive in alphabetical order of field name. The adjacent AppCompatTextView pair
   * buttonSizeHeight and buttonSizeWidth would compile if swapped, wiring each field to the other
   * view.
   */
  protected FragmentImageCropBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, AppCompatTextView buttonSizeHeight,
      AppCompatTextView buttonSizeWidth, CoordinatorLayout coordinatorLayout, CropView cropView,
      FrameLayout flLoadingContainer, AppCompatImageView imageViewApply,
      AppCompatImageView imageViewCancel, AppCompatTextView ivCropRestore,
      LottieAnimationView lavLoading, LinearLayout llCustomerRatioContainer,
      LinearLayout llRatioContainer, AspectRatioRecyclerView recyclerViewAspectRatios) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.buttonSizeHeight = buttonSizeHeight;
    this.buttonSizeWidth = buttonSizeWidth;
    this.coordinatorLayout = coordinatorLayout;
    this.cropView = cropView;
    this.flLoadingContainer = flLoadingContainer;
    this.imageViewApply = imageViewApply;
    this.imageViewCancel = imageViewCancel;
    this.ivCropRestore = ivCropRestore;
    this.lavLoading = lavLoading;
    this.llCustomerRatioContainer = llCustomerRatioContainer;
    this.llRatioContainer = llRatioContainer;
    this.recyclerViewAspectRatios = recyclerViewAspectRatios;
  }

  /**
   * Subclasses decide whether setting the state marks the binding dirty and triggers a rebind.
   */
  public abstract void setViewState(@Nullable CropFragmentViewState viewState);

  @Nullable
  public CropFragmentViewState getViewState() {
    return mViewState;
  }

  @NonNull
  public static FragmentImageCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentImageCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_image_crop under root; with attachToRoot false, root only supplies layout
    // params.
    return ViewDataBinding.<FragmentImageCropBinding>inflateInternal(inflater, R.layout.fragment_image_crop, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentImageCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentImageCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is detached and has no parent layout params.
    return ViewDataBinding.<FragmentImageCropBinding>inflateInternal(inflater, R.layout.fragment_image_crop, null, false, component);
  }

  public static FragmentImageCropBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentImageCropBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of fragment_image_crop, since lookup is keyed by that
    // layout id.
    return (FragmentImageCropBinding)bind(component, view, R.layout.fragment_image_crop);
  }
}
