/*
 * Binds the item_aspect_ratio layout to an AspectRatioItemViewState. The views found in that
 * layout become final fields, and the state is held in mViewState for a concrete subclass to push
 * into those views. Every static inflate and bind overload ends in ViewDataBinding, either
 * inflating the layout resource or attaching to a view that already exists. The shorter overloads
 * supply DataBindingUtil's default component and then call the longer ones.
 */
package com.elvalia.aspectratiorecyclerviewlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvalia.aspectratiorecyclerviewlib.R;
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.AspectRatioItemViewState;

public abstract class ItemAspectRatioBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivShowImage;

  @NonNull
  public final AppCompatImageView ivSpecialShowImage;

  @NonNull
  public final RelativeLayout layoutBackground;

  @NonNull
  public final AppCompatTextView textViewAspectRatio;

  @NonNull
  public final AppCompatTextView textViewAspectRatioPlaceholder;

  /**
   * Only setViewState writes this field, so getViewState returns null until that setter has run.
   */
  @Bindable
  protected AspectRatioItemViewState mViewState;

  protected ItemAspectRatioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivShowImage, AppCompatImageView ivSpecialShowImage,
      RelativeLayout layoutBackground, AppCompatTextView textViewAspectRatio,
      AppCompatTextView textViewAspectRatioPlaceholder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivShowImage = ivShowImage;
    this.ivSpecialShowImage = ivSpecialShowImage;
    this.layoutBackground = layoutBackground;
    this.textViewAspectRatio = textViewAspectRatio;
    this.textViewAspectRatioPlaceholder = textViewAspectRatioPlaceholder;
  }

  /**
   * In ItemAspectRatioBindingImpl, null is accepted; the next bind then leaves the text null, the
   * drawable and background null, and both colours 0.
   */
  public abstract void setViewState(@Nullable AspectRatioItemViewState viewState);

  @Nullable
  public AspectRatioItemViewState getViewState() {
    return mViewState;
  }

  @NonNull
  public static ItemAspectRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAspectRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates under root; with attachToRoot false, root only supplies layout params, as
    // LayoutInflater does.
    return ViewDataBinding.<ItemAspectRatioBinding>inflateInternal(inflater, R.layout.item_aspect_ratio, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAspectRatioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAspectRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the returned root is detached and has no parent layout params.
    return ViewDataBinding.<ItemAspectRatioBinding>inflateInternal(inflater, R.layout.item_aspect_ratio, null, false, component);
  }

  public static ItemAspectRatioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAspectRatioBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is resolved by the item_aspect_ratio layout id, so view should be the root of
    // that layout.
    return (ItemAspectRatioBinding)bind(component, view, R.layout.item_aspect_ratio);
  }
}
