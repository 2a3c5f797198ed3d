/*
 * Declares the data-binding class for the app-rating dialog: typed references to its views plus
 * two bindable values, a score and whether the free-text other option is selected. The class is
 * abstract, and the two setters are left to a concrete subclass that decides how assignments reach
 * the views. Every inflate and bind overload routes through ViewDataBinding's static helpers with
 * this dialog's layout id. The overloads without a component parameter fill in DataBindingUtil's
 * default component.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.welmero.photoeditor.R;

public abstract class DialogFragmentAppRateBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etOthers;

  @NonNull
  public final ImageView ivClose;

  /**
   * Each of the five star views is a separate field rather than an array, so code handling all
   * stars must touch each field by name.
   */
  @NonNull
  public final ImageView ivStar1;

  @NonNull
  public final ImageView ivStar2;

  @NonNull
  public final ImageView ivStar3;

  @NonNull
  public final ImageView ivStar4;

  @NonNull
  public final ImageView ivStar5;

  @NonNull
  public final LottieAnimationView lavRateEmoji;

  @NonNull
  public final LinearLayout llCardContent;

  @NonNull
  public final LinearLayout llRateStars;

  @NonNull
  public final RecyclerView rvRateReasons;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView tvTitle;

  /**
   * Boxed Integer, so null is a valid state distinct from zero. Reading it into an int without a
   * check throws NullPointerException while it is null.
   */
  @Bindable
  protected Integer mScore;

  /**
   * Boolean rather than boolean, so it can be null. Unboxing a null value in a condition throws
   * NullPointerException.
   */
  @Bindable
  protected Boolean mIsOthersSelected;

  /**
   * Receives the already-found views instead of searching for them. _localFieldCount is handed to
   * ViewDataBinding for its tracking of observable fields.
   */
  protected DialogFragmentAppRateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSubmit, EditText etOthers, ImageView ivClose, ImageView ivStar1, ImageView ivStar2,
      ImageView ivStar3, ImageView ivStar4, ImageView ivStar5,
      LottieAnimationView lavRateEmoji, LinearLayout llCardContent, LinearLayout llRateStars,
      RecyclerView rvRateReasons, NestedScrollView scrollView, TextView tvRate, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.etOthers = etOthers;
    this.ivClose = ivClose;
    this.ivStar1 = ivStar1;
    this.ivStar2 = ivStar2;
    this.ivStar3 = ivStar3;
    this.ivStar4 = ivStar4;
    this.ivStar5 = ivStar5;
    this.lavRateEmoji = lavRateEmoji;
    this.llCardContent = llCardContent;
    this.llRateStars = llRateStars;
    this.rvRateReasons = rvRateReasons;
    this.scrollView = scrollView;
    this.tvRate = tvRate;
    this.tvTitle = tvTitle;
  }

  /**
   * Abstract, so the concrete subclass controls what assigning a score triggers.
   */
  public abstract void setScore(@Nullable Integer score);

  @Nullable
  public Integer getScore() {
    // Returns the stored field directly; it holds null until something assigns it.
    return mScore;
  }

  public abstract void setIsOthersSelected(@Nullable Boolean isOthersSelected);

  @Nullable
  public Boolean getIsOthersSelected() {
    return mIsOthersSelected;
  }

  @NonNull
  public static DialogFragmentAppRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFragmentAppRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates dialog_fragment_app_rate and honours root and attachToRoot as
    // given.
    return ViewDataBinding.<DialogFragmentAppRateBinding>inflateInternal(inflater, R.layout.dialog_fragment_app_rate, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFragmentAppRateBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies the default component and inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFragmentAppRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null root and attach false, so the result is detached.
    return ViewDataBinding.<DialogFragmentAppRateBinding>inflateInternal(inflater, R.layout.dialog_fragment_app_rate, null, false, component);
  }

  @NonNull
  public static DialogFragmentAppRateBinding bind(@NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFragmentAppRateBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns its base type, so the result is cast to this class.
    return (DialogFragmentAppRateBinding)bind(component, view, R.layout.dialog_fragment_app_rate);
  }
}
