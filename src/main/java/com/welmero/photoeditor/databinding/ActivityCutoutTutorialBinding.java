/*
 * View binding for the cutout tutorial layout: it inflates or wraps a view tree and exposes four
 * required child views as final fields beside the ConstraintLayout root. Both inflate overloads
 * end in bind, which looks up each child by id and throws a NullPointerException naming the first
 * one it cannot find.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ActivityCutoutTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivMainTutorialTopBackground;

  @NonNull
  public final AppCompatImageView ivTutorialBack;

  @NonNull
  public final RecyclerView rvTutorialContent;

  @NonNull
  public final AppCompatTextView tvMainTutorialTop;

  private ActivityCutoutTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivMainTutorialTopBackground,
      @NonNull AppCompatImageView ivTutorialBack, @NonNull RecyclerView rvTutorialContent,
      @NonNull AppCompatTextView tvMainTutorialTop) {
    this.rootView = rootView;
    this.ivMainTutorialTopBackground = ivMainTutorialTopBackground;
    this.ivTutorialBack = ivTutorialBack;
    this.rvTutorialContent = rvTutorialContent;
    this.tvMainTutorialTop = tvMainTutorialTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCutoutTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCutoutTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout params; the view is
    // attached separately below.
    View root = inflater.inflate(R.layout.activity_cutout_tutorial, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCutoutTutorialBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that is reported.
    int id;
    // Labeled block: lookups run in field order and the first failed one breaks straight to the
    // error path, skipping the rest.
    missingId: {
      id = R.id.iv_main_tutorial_top_background;
      AppCompatImageView ivMainTutorialTopBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivMainTutorialTopBackground == null) {
        break missingId;
      }

      id = R.id.iv_tutorial_back;
      AppCompatImageView ivTutorialBack = ViewBindings.findChildViewById(rootView, id);
      if (ivTutorialBack == null) {
        break missingId;
      }

      id = R.id.rv_tutorial_content;
      RecyclerView rvTutorialContent = ViewBindings.findChildViewById(rootView, id);
      if (rvTutorialContent == null) {
        break missingId;
      }

      id = R.id.tv_main_tutorial_top;
      AppCompatTextView tvMainTutorialTop = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTutorialTop == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; rootView must itself be a ConstraintLayout,
      // or this cast throws ClassCastException.
      return new ActivityCutoutTutorialBinding((ConstraintLayout) rootView,
          ivMainTutorialTopBackground, ivTutorialBack, rvTutorialContent, tvMainTutorialTop);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
