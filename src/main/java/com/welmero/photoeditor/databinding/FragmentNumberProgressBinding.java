/*
 * Gives typed access to the nine child views of the fragment_number_progress layout, whose root is
 * a RelativeLayout. inflate builds the layout and passes its root to bind, which finds each child
 * by id in a fixed order and hands them to the private constructor. If one is missing, bind throws
 * before construction, so every field of a returned binding is non-null. Besides platform widgets,
 * it holds a Lottie animation view and a MyHorizontalProgressBar.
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
import com.welvelix.photoeditor.main.ui.view.MyHorizontalProgressBar;

/**
 * Only bind can create instances, because the constructor is private.
 */
public final class FragmentNumberProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adsBottomCardContainer;

  @NonNull
  public final FrameLayout frProgressContainer;

  /**
   * Typed as MyHorizontalProgressBar, so bind's implicit cast requires the layout's view under
   * this id to be that class.
   */
  @NonNull
  public final MyHorizontalProgressBar horizontalProgressBar;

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

  /**
   * Arguments follow bind's lookup order; same-typed ones such as the three TextViews could be
   * swapped without a compile error, so their order matters.
   */
  private FragmentNumberProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adsBottomCardContainer, @NonNull FrameLayout frProgressContainer,
      @NonNull MyHorizontalProgressBar horizontalProgressBar,
      @NonNull LottieAnimationView ivFunIcon, @NonNull LinearLayout llProcess,
      @NonNull View progressView, @NonNull TextView tvCancel, @NonNull TextView tvContextText,
      @NonNull TextView tvProcess) {
    this.rootView = rootView;
    this.adsBottomCardContainer = adsBottomCardContainer;
    this.frProgressContainer = frProgressContainer;
    this.horizontalProgressBar = horizontalProgressBar;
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
    // Returns the root passed to bind, cast to RelativeLayout.
    return rootView;
  }

  @NonNull
  public static FragmentNumberProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNumberProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; a non-null parent still supplies layout params, and
    // attaching is done below only on request.
    View root = inflater.inflate(R.layout.fragment_number_progress, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNumberProgressBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // After a break, id holds the first missing id in this order; if ll_process and tv_cancel are
    // both absent, ll_process is reported.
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

      id = R.id.horizontal_progress_bar;
      // Searches only below rootView; a mismatched view class under this id throws
      // ClassCastException on assignment.
      MyHorizontalProgressBar horizontalProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (horizontalProgressBar == null) {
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

      // Reached only when all nine lookups succeeded; the cast fails if the root is not a
      // RelativeLayout.
      return new FragmentNumberProgressBinding((RelativeLayout) rootView, adsBottomCardContainer,
          frProgressContainer, horizontalProgressBar, ivFunIcon, llProcess, progressView, tvCancel,
          tvContextText, tvProcess);
    }
    // Resolves the id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
