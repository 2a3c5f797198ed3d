/*
 * Builds a typed handle on the dialog_ai_model_downloading layout: a RelativeLayout root with a
 * FrameLayout, a custom MyHorizontalProgressBar, a Lottie animation view and three TextViews.
 * inflate creates the tree and passes it to bind. bind locates each child by id before the private
 * constructor stores them. The fields are therefore non-null whenever a binding exists. Callers
 * typically show getRoot inside a dialog and drive the progress bar, animation and texts through
 * the fields.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.MyHorizontalProgressBar;

public final class DialogAiModelDownloadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adsBottomCardContainer;

  @NonNull
  public final MyHorizontalProgressBar horizontalProgressBar;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind alone calls it, after checking that each of the six children exists.
   */
  private DialogAiModelDownloadingBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adsBottomCardContainer,
      @NonNull MyHorizontalProgressBar horizontalProgressBar,
      @NonNull LottieAnimationView lottieView, @NonNull TextView tvContent,
      @NonNull TextView tvProgress, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.adsBottomCardContainer = adsBottomCardContainer;
    this.horizontalProgressBar = horizontalProgressBar;
    this.lottieView = lottieView;
    this.tvContent = tvContent;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAiModelDownloadingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root is returned detached, with no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAiModelDownloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params during inflation; if attachToParent is true it must be
    // non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_ai_model_downloading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAiModelDownloadingBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Order matters for reporting: if tv_progress and tv_title are both absent, the lookup stops
    // at tv_progress, and only that id appears in the message.
    missingId: {
      id = R.id.ads_bottom_card_container;
      FrameLayout adsBottomCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsBottomCardContainer == null) {
        break missingId;
      }

      id = R.id.horizontal_progress_bar;
      // The generic lookup casts to MyHorizontalProgressBar on assignment, so the layout must
      // declare this exact class or a subclass at this id, or ClassCastException is thrown.
      MyHorizontalProgressBar horizontalProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (horizontalProgressBar == null) {
        break missingId;
      }

      id = R.id.lottie_view;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only once all six views are found; any other root class
      // throws ClassCastException here.
      return new DialogAiModelDownloadingBinding((RelativeLayout) rootView, adsBottomCardContainer,
          horizontalProgressBar, lottieView, tvContent, tvProgress, tvTitle);
    }
    // id still holds the value set just before the failed lookup, which is how the message names
    // the right view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
