/*
 * Declares the data binding base for the custom sticker layout: four view references plus a
 * bindable nullable Boolean isEmpty, whose setter is left abstract for the implementing class. The
 * inflate and bind overloads without a component fetch DataBindingUtil's default component. They
 * forward to the deprecated overloads, which call ViewDataBinding's internal inflate or bind with
 * this layout's id.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;

public abstract class FragmentCustomStickerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clStickerBg;

  @NonNull
  public final ImageView ivAddSticker;

  @NonNull
  public final RecyclerView rvCustomStickers;

  @NonNull
  public final TextView tvAddStickerTip;

  /**
   * Written by the implementing class's setIsEmpty. getIsEmpty returns it as is, so it is null
   * until first set.
   */
  @Bindable
  protected Boolean mIsEmpty;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the implementing
   * class passes zero.
   */
  protected FragmentCustomStickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clStickerBg, ImageView ivAddSticker, RecyclerView rvCustomStickers,
      TextView tvAddStickerTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clStickerBg = clStickerBg;
    this.ivAddSticker = ivAddSticker;
    this.rvCustomStickers = rvCustomStickers;
    this.tvAddStickerTip = tvAddStickerTip;
  }

  public abstract void setIsEmpty(@Nullable Boolean isEmpty);

  @Nullable
  public Boolean getIsEmpty() {
    return mIsEmpty;
  }

  @NonNull
  public static FragmentCustomStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCustomStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_custom_sticker through data binding and returns the
    // binding typed to this class.
    return ViewDataBinding.<FragmentCustomStickerBinding>inflateInternal(inflater, R.layout.fragment_custom_sticker, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCustomStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCustomStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCustomStickerBinding>inflateInternal(inflater, R.layout.fragment_custom_sticker, null, false, component);
  }

  @NonNull
  public static FragmentCustomStickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCustomStickerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the lookup for R.layout.fragment_custom_sticker producing a
    // FragmentCustomStickerBinding.
    return (FragmentCustomStickerBinding)bind(component, view, R.layout.fragment_custom_sticker);
  }
}
