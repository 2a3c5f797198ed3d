/*
 * Binds the activity_remove_tutorial layout to a ConstraintLayout root plus two
 * AppCompatImageViews, a RecyclerView and an AppCompatTextView, all exposed as final fields.
 * Inflating a new view and wrapping an existing one both go through bind. bind's ordered lookups
 * either fill every field or throw NullPointerException naming the missing id, so no instance
 * holds a null view.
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

public final class ActivityRemoveTutorialBinding implements ViewBinding {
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

  /**
   * Private, and bind is its only caller; bind passes views it has already checked for null.
   */
  private ActivityRemoveTutorialBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityRemoveTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root view has no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemoveTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then adds the root to parent only when asked. A call with attachToParent
    // true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_remove_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemoveTutorialBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is reassigned before each lookup, so breaking out of this block leaves it
    // holding the first view not found. For instance, if only rv_tutorial_content is absent, the
    // thrown message names it and tv_main_tutorial_top is never looked up.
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

      return new ActivityRemoveTutorialBinding((ConstraintLayout) rootView,
          ivMainTutorialTopBackground, ivTutorialBack, rvTutorialContent, tvMainTutorialTop);
    }
    // Converts the numeric id to its resource name for the exception message. This path runs only
    // after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
