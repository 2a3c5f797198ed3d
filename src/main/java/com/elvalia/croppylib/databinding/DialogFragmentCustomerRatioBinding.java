/*
 * Holds the views of the dialog_fragment_customer_ratio layout as final fields, together with an
 * optional CropFragmentViewState for a subclass. Those views are width and height inputs, a lock
 * image inside its own RelativeLayout, a title, cancel and OK texts, and the LinearLayouts that
 * group them. Every static inflate and bind overload ends in ViewDataBinding with the
 * dialog_fragment_customer_ratio layout id. The shorter overloads fill in DataBindingUtil's
 * default component and delegate.
 */
package com.elvalia.croppylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvalia.croppylib.R;
import com.elvalia.croppylib.state.CropFragmentViewState;

public abstract class DialogFragmentCustomerRatioBinding extends ViewDataBinding {
  /**
   * A plain EditText, like etWidth, so its content is raw text and any parsing falls to the code
   * that reads it.
   */
  @NonNull
  public final EditText etHeight;

  @NonNull
  public final EditText etWidth;

  @NonNull
  public final AppCompatImageView ivLockCustomerRatio;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final LinearLayout llDimensions;

  @NonNull
  public final LinearLayout llHeight;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llWidth;

  @NonNull
  public final RelativeLayout rlLockCustomerRatio;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvCustomerRatioTitle;

  @NonNull
  public final AppCompatTextView tvHeight;

  @NonNull
  public final AppCompatTextView tvOk;

  @NonNull
  public final AppCompatTextView tvWidth;

  /**
   * getViewState returns this exactly as stored, which is null until setViewState runs.
   */
  @Bindable
  protected CropFragmentViewState mViewState;

  /**
   * Views arrive in alphabetical order of field name, not layout order. Several parameters share a
   * type, so passing two of them in swapped positions would compile and quietly wire the wrong
   * fields.
   */
  protected DialogFragmentCustomerRatioBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etHeight, EditText etWidth,
      AppCompatImageView ivLockCustomerRatio, LinearLayout llButtons, LinearLayout llDimensions,
      LinearLayout llHeight, LinearLayout llMain, LinearLayout llWidth,
      RelativeLayout rlLockCustomerRatio, AppCompatTextView tvCancel,
      AppCompatTextView tvCustomerRatioTitle, AppCompatTextView tvHeight, AppCompatTextView tvOk,
      AppCompatTextView tvWidth) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etHeight = etHeight;
    this.etWidth = etWidth;
    this.ivLockCustomerRatio = ivLockCustomerRatio;
    this.llButtons = llButtons;
    this.llDimensions = llDimensions;
    this.llHeight = llHeight;
    this.llMain = llMain;
    this.llWidth = llWidth;
    this.rlLockCustomerRatio = rlLockCustomerRatio;
    this.tvCancel = tvCancel;
    this.tvCustomerRatioTitle = tvCustomerRatioTitle;
    this.tvHeight = tvHeight;
    this.tvOk = tvOk;
    this.tvWidth = tvWidth;
  }

  /**
   * DialogFragmentCustomerRatioBindingImpl only stores the value here.
   */
  public abstract void setViewState(@Nullable CropFragmentViewState viewState);

  @Nullable
  public CropFragmentViewState getViewState() {
    return mViewState;
  }

  @NonNull
  public static DialogFragmentCustomerRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFragmentCustomerRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root; root supplies layout params whether or not the view is
    // attached.
    return ViewDataBinding.<DialogFragmentCustomerRatioBinding>inflateInternal(inflater, R.layout.dialog_fragment_customer_ratio, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFragmentCustomerRatioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFragmentCustomerRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is detached and has no parent layout params.
    return ViewDataBinding.<DialogFragmentCustomerRatioBinding>inflateInternal(inflater, R.layout.dialog_fragment_customer_ratio, null, false, component);
  }

  public static DialogFragmentCustomerRatioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFragmentCustomerRatioBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on view being the root of dialog_fragment_customer_ratio, since lookup is
    // keyed by that layout id.
    return (DialogFragmentCustomerRatioBinding)bind(component, view, R.layout.dialog_fragment_customer_ratio);
  }
}
