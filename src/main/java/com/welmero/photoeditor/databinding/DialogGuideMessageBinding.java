/*
 * Declares the data-binding contract for the guide-message dialog. The class holds the content
 * ConstraintLayout, a click overlay view, a triangle image and the message text, plus two bindable
 * Float bias values. Every static inflate and bind overload ends in inflateInternal or the
 * three-argument bind, keyed to the dialog_guide_message layout. Those paths yield the subclass
 * that implements the abstract bias setters. The default-component overloads pass
 * DataBindingUtil's default component to the variants that take a component.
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

import com.welmero.photoeditor.R;

public abstract class DialogGuideMessageBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final View clickView;

  @NonNull
  public final ImageView ivTopTriangle;

  @NonNull
  public final TextView tvMessage;

  /**
   * Null until a setter is called, so getVerticalBias can return null.
   */
  @Bindable
  protected Float mVerticalBias;

  @Bindable
  protected Float mHorizontalBias;

  /**
   * _localFieldCount sets how many observable local fields the base class tracks for this binding.
   */
  protected DialogGuideMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clContent, View clickView, ImageView ivTopTriangle, TextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContent = clContent;
    this.clickView = clickView;
    this.ivTopTriangle = ivTopTriangle;
    this.tvMessage = tvMessage;
  }

  /**
   * Abstract so the subclass decides how a new value is stored and rebound. The getter below only
   * returns the stored field.
   */
  public abstract void setVerticalBias(@Nullable Float verticalBias);

  @Nullable
  public Float getVerticalBias() {
    return mVerticalBias;
  }

  public abstract void setHorizontalBias(@Nullable Float horizontalBias);

  @Nullable
  public Float getHorizontalBias() {
    return mHorizontalBias;
  }

  @NonNull
  public static DialogGuideMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogGuideMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and produces the binding object for it. Whether the view
    // is attached to root follows attachToRoot.
    return ViewDataBinding.<DialogGuideMessageBinding>inflateInternal(inflater, R.layout.dialog_guide_message, root, attachToRoot, component);
  }

  @NonNull
  public static DialogGuideMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogGuideMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller adds getRoot itself.
    return ViewDataBinding.<DialogGuideMessageBinding>inflateInternal(inflater, R.layout.dialog_guide_message, null, false, component);
  }

  @NonNull
  public static DialogGuideMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogGuideMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding produced for this view being registered under
    // dialog_guide_message. Other layouts will not produce a DialogGuideMessageBinding.
    return (DialogGuideMessageBinding)bind(component, view, R.layout.dialog_guide_message);
  }
}
