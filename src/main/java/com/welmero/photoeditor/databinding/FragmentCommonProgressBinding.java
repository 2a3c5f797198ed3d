/*
 * Binds the common progress layout, whose RelativeLayout root holds an ad card container, a
 * progress container, a Lottie animation view, a process row, a progress view and three text
 * views. Both inflate overloads call bind, which resolves the eight child views by id one after
 * another and constructs the binding only after all are found. A missing id stops the sequence at
 * once and the exception message names it, so the ids after it are not checked. All fields are
 * final and set once, so the binding holds no other state.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.welmero.photoeditor.R;

public final class FragmentCommonProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adsBottomCardContainer;

  @NonNull
  public final FrameLayout frProgressContainer;

  @NonNull
  public final LottieAnimationView ivFunIcon;

  @NonNull
  public final LinearLayout llProcess;

  @NonNull
  public final View progressView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContextText;

  @NonNull
  public final TextView tvProcess;

  private FragmentCommonProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adsBottomCardContainer, @NonNull FrameLayout frProgressContainer,
      @NonNull LottieAnimationView ivFunIcon, @NonNull LinearLayout llProcess,
      @NonNull View progressView, @NonNull TextView tvCancel, @NonNull TextView tvContextText,
      @NonNull TextView tvProcess) {
    this.rootView = rootView;
    this.adsBottomCardContainer = adsBottomCardContainer;
    this.frProgressContainer = frProgressContainer;
    this.ivFunIcon = ivFunIcon;
    this.llProcess = llProcess;
    this.progressView = progressView;
    this.tvCancel = tvCancel;
    this.tvContextText = tvContextText;
    this.tvProcess = tvProcess;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommonProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommonProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only to build layout params here. Attaching happens below
    // through addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_common_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonProgressBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    // Lookups run in the order of the fields, and id tracks the current one. If
    // ads_bottom_card_container and fr_progress_container exist but iv_fun_icon does not, the
    // break leaves id at iv_fun_icon.
    missingId: {
      id = R.id.ads_bottom_card_container;
      FrameLayout adsBottomCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsBottomCardContainer == null) {
        break missingId;
      }

      id = R.id.fr_progress_container;
      FrameLayout frProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (frProgressContainer == null) {
        break missingId;
      }

      id = R.id.iv_fun_icon;
      LottieAnimationView ivFunIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFunIcon == null) {
        break missingId;
      }

      id = R.id.ll_process;
      LinearLayout llProcess = ViewBindings.findChildViewById(rootView, id);
      if (llProcess == null) {
        break missingId;
      }

      id = R.id.progress_view;
      // Declared as a plain View, so any view class at progress_view satisfies the lookup.
      View progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_context_text;
      TextView tvContextText = ViewBindings.findChildViewById(rootView, id);
      if (tvContextText == null) {
        break missingId;
      }

      id = R.id.tv_process;
      TextView tvProcess = ViewBindings.findChildViewById(rootView, id);
      if (tvProcess == null) {
        break missingId;
      }

      // Casting to RelativeLayout assumes the layout's root element; any other root type throws
      // ClassCastException.
      return new FragmentCommonProgressBinding((RelativeLayout) rootView, adsBottomCardContainer,
          frProgressContainer, ivFunIcon, llProcess, progressView, tvCancel, tvContextText,
          tvProcess);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
