/*
 * Binds the image-analysis progress fragment layout, rooted at a RelativeLayout, to eight child
 * references, including a LottieAnimationView and a plain View. Both inflate overloads end in
 * bind. bind checks the children one at a time in field order and stops at the first absent id,
 * reporting it in a NullPointerException with its resource name. An instance is built only when
 * all eight lookups succeed, so every public field is non-null for as long as the instance lives.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.welmero.photoeditor.R;

public final class FragmentAnalyzeImageProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clShadeContainer;

  @NonNull
  public final FrameLayout frProgressContainer;

  @NonNull
  public final ImageView ivPreviewShow;

  /**
   * Held as a plain View, so any view type placed under progress_view passes the lookup.
   */
  @NonNull
  public final View progressView;

  @NonNull
  public final RelativeLayout rlBottomContainer;

  /**
   * Declared as a FrameLayout: the view under rl_top_container must be a FrameLayout, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout rlTopContainer;

  @NonNull
  public final TextView tvTitle;

  /**
   * The view under this id must be a LottieAnimationView from the Lottie library for bind to
   * succeed.
   */
  @NonNull
  public final LottieAnimationView viewFullProgressContainer;

  private FragmentAnalyzeImageProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clShadeContainer, @NonNull FrameLayout frProgressContainer,
      @NonNull ImageView ivPreviewShow, @NonNull View progressView,
      @NonNull RelativeLayout rlBottomContainer, @NonNull FrameLayout rlTopContainer,
      @NonNull TextView tvTitle, @NonNull LottieAnimationView viewFullProgressContainer) {
    this.rootView = rootView;
    this.clShadeContainer = clShadeContainer;
    this.frProgressContainer = frProgressContainer;
    this.ivPreviewShow = ivPreviewShow;
    this.progressView = progressView;
    this.rlBottomContainer = rlBottomContainer;
    this.rlTopContainer = rlTopContainer;
    this.tvTitle = tvTitle;
    this.viewFullProgressContainer = viewFullProgressContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnalyzeImageProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout params are built from the root's layout_ attributes, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnalyzeImageProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies the layout params type, while attachToRoot stays false so bind gets the
    // layout root. When attachToParent is true, addView does the attaching and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_analyze_image_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnalyzeImageProgressBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The lookup order matters for the error: if iv_preview_show and tv_title are both missing,
    // the iv_preview_show check fails first and is the only id reported.
    missingId: {
      id = R.id.cl_shade_container;
      ConstraintLayout clShadeContainer = ViewBindings.findChildViewById(rootView, id);
      if (clShadeContainer == null) {
        break missingId;
      }

      id = R.id.fr_progress_container;
      FrameLayout frProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (frProgressContainer == null) {
        break missingId;
      }

      id = R.id.iv_preview_show;
      ImageView ivPreviewShow = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewShow == null) {
        break missingId;
      }

      id = R.id.progress_view;
      // Because the target type is View, this check can only detect absence, never a type
      // mismatch.
      View progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.rl_bottom_container;
      RelativeLayout rlBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomContainer == null) {
        break missingId;
      }

      id = R.id.rl_top_container;
      FrameLayout rlTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTopContainer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_full_progress_container;
      LottieAnimationView viewFullProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewFullProgressContainer == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast requires the layout root to be a
      // RelativeLayout.
      return new FragmentAnalyzeImageProgressBinding((RelativeLayout) rootView, clShadeContainer,
          frProgressContainer, ivPreviewShow, progressView, rlBottomContainer, rlTopContainer,
          tvTitle, viewFullProgressContainer);
    }
    // id holds the id of the lookup that returned null, resolved here to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
