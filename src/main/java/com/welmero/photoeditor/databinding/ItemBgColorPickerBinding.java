/*
 * Holds typed references to the four views of item_bg_color_picker and a nullable Boolean selected
 * variable, leaving setSelected abstract so a subclass decides how the value reaches the views.
 * All inflate overloads go through ViewDataBinding.inflateInternal with this layout id, and the
 * bind overloads wrap a view that is already inflated. The overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent().
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welmero.photoeditor.R;

public abstract class ItemBgColorPickerBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvBg;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivVipTag;

  @NonNull
  public final View viewFgPick;

  /**
   * Last value given to setSelected; it stays null until set, and getSelected returns it as is,
   * including null.
   */
  @Bindable
  protected Boolean mSelected;

  /**
   * Passes the component, root and local field count to ViewDataBinding, then stores each view in
   * its final field as the subclass found it.
   */
  protected ItemBgColorPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvBg, ImageView ivIcon, ImageView ivVipTag, View viewFgPick) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvBg = cvBg;
    this.ivIcon = ivIcon;
    this.ivVipTag = ivVipTag;
    this.viewFgPick = viewFgPick;
  }

  /**
   * Left abstract so the subclass both records the value and schedules the view update.
   */
  public abstract void setSelected(@Nullable Boolean selected);

  @Nullable
  public Boolean getSelected() {
    return mSelected;
  }

  @NonNull
  public static ItemBgColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBgColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemBgColorPickerBinding>inflateInternal(inflater, R.layout.item_bg_color_picker, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBgColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBgColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemBgColorPickerBinding>inflateInternal(inflater, R.layout.item_bg_color_picker, null, false, component);
  }

  public static ItemBgColorPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBgColorPickerBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with this layout id and casts the result to this type.
    return (ItemBgColorPickerBinding)bind(component, view, R.layout.item_bg_color_picker);
  }
}
