/*
 * Gives typed access to the views of the fragment_full_waiting layout, whose root is a
 * RelativeLayout. Either inflate overload builds the layout and hands its root to bind. bind looks
 * up twelve child views by id in a fixed order and passes them, with the root, to the private
 * constructor, which only stores them. If any lookup fails, bind throws before an instance exists,
 * so every public field of a returned binding is non-null.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.welmero.photoeditor.R;

/**
 * Instances can only come from bind, because the constructor is private.
 */
public final class FragmentFullWaitingBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adsBottomCardContainer;

  @NonNull
  public final FrameLayout frProgressContainer;

  /**
   * Lottie animation view found under iv_fun_icon; bind assigns it without an explicit cast, so a
   * view of another type under that id throws ClassCastException there.
   */
  @NonNull
  public final LottieAnimationView ivFunIcon;

  @NonNull
  public final ImageView ivImageShow;

  @NonNull
  public final LinearLayout llProcess;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View progressView;

  @NonNull
  public final RelativeLayout topTitleContainer;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContextText;

  @NonNull
  public final TextView tvFunTitle;

  @NonNull
  public final TextView tvProcess;

  @NonNull
  public final View viewBottom;

  /**
   * Arguments arrive in the same order bind finds them; several share a type, so swapping two
   * TextViews here would compile but bind the wrong view.
   */
  private FragmentFullWaitingBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adsBottomCardContainer, @NonNull FrameLayout frProgressContainer,
      @NonNull LottieAnimationView ivFunIcon, @NonNull ImageView ivImageShow,
      @NonNull LinearLayout llProcess, @NonNull View progressView,
      @NonNull RelativeLayout topTitleContainer, @NonNull TextView tvCancel,
      @NonNull TextView tvContextText, @NonNull TextView tvFunTitle, @NonNull TextView tvProcess,
      @NonNull View viewBottom) {
    this.rootView = rootView;
    this.adsBottomCardContainer = adsBottomCardContainer;
    this.frProgressContainer = frProgressContainer;
    this.ivFunIcon = ivFunIcon;
    this.ivImageShow = ivImageShow;
    this.llProcess = llProcess;
    this.progressView = progressView;
    this.topTitleContainer = topTitleContainer;
    this.tvCancel = tvCancel;
    this.tvContextText = tvContextText;
    this.tvFunTitle = tvFunTitle;
    this.tvProcess = tvProcess;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view passed to bind, cast to RelativeLayout.
    return rootView;
  }

  @NonNull
  public static FragmentFullWaitingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFullWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; a non-null parent still supplies layout params for
    // the root, and attaching happens below only when requested.
    View root = inflater.inflate(R.layout.fragment_full_waiting, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    // bind runs after attaching, so a missing child throws only once the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentFullWaitingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id always holds the id under check, so after a break it names the first missing view in this
    // order; if both tv_cancel and tv_process are absent, only tv_cancel is reported.
    missingId: {
      id = R.id.ads_bottom_card_container;
      // Searches the children of rootView, not rootView itself, and returns null when none
      // matches; ids shared with other layouts do not interfere, because only this root is
      // searched.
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

      id = R.id.ivImageShow;
      ImageView ivImageShow = ViewBindings.findChildViewById(rootView, id);
      if (ivImageShow == null) {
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

      id = R.id.top_title_container;
      RelativeLayout topTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (topTitleContainer == null) {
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

      id = R.id.tvFunTitle;
      TextView tvFunTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFunTitle == null) {
        break missingId;
      }

      id = R.id.tv_process;
      TextView tvProcess = ViewBindings.findChildViewById(rootView, id);
      if (tvProcess == null) {
        break missingId;
      }

      id = R.id.viewBottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a RelativeLayout.
      return new FragmentFullWaitingBinding((RelativeLayout) rootView, adsBottomCardContainer,
          frProgressContainer, ivFunIcon, ivImageShow, llProcess, progressView, topTitleContainer,
          tvCancel, tvContextText, tvFunTitle, tvProcess, viewBottom);
    }
    // Turns the numeric id into its full resource name, so the message identifies the view instead
    // of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, so callers never receive null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
