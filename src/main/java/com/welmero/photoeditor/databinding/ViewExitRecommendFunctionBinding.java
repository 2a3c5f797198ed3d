/*
 * Binds the view_exit_recommend_function layout: a RelativeLayout root holding a CardView, a
 * TextView, an ImageView, a nested RelativeLayout and a plain View. inflate creates the hierarchy
 * and hands its root to bind. bind finds the five children by id and passes them to the
 * constructor only when all of them were found. Otherwise it throws a NullPointerException naming
 * the first id it could not find.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewExitRecommendFunctionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardContainer;

  /**
   * A TextView despite the iv prefix; the layout's view under this id must be a TextView, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView ivBottomText;

  @NonNull
  public final ImageView ivFunShow;

  @NonNull
  public final RelativeLayout rlRecommendFunctionContainer;

  /**
   * Typed as a plain View, so any view class under view_selector_mask satisfies bind.
   */
  @NonNull
  public final View viewSelectorMask;

  private ViewExitRecommendFunctionBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardContainer, @NonNull TextView ivBottomText, @NonNull ImageView ivFunShow,
      @NonNull RelativeLayout rlRecommendFunctionContainer, @NonNull View viewSelectorMask) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.ivBottomText = ivBottomText;
    this.ivFunShow = ivFunShow;
    this.rlRecommendFunctionContainer = rlRecommendFunctionContainer;
    this.viewSelectorMask = viewSelectorMask;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExitRecommendFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExitRecommendFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested: the parent only supplies
    // LayoutParams, and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.view_exit_recommend_function, parent, false);
    // A true flag needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExitRecommendFunctionBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id pointing at the missing view
    // for the message below.
    missingId: {
      id = R.id.card_container;
      CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.iv_bottom_text;
      TextView ivBottomText = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomText == null) {
        break missingId;
      }

      id = R.id.iv_fun_show;
      ImageView ivFunShow = ViewBindings.findChildViewById(rootView, id);
      if (ivFunShow == null) {
        break missingId;
      }

      id = R.id.rl_recommend_function_container;
      RelativeLayout rlRecommendFunctionContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlRecommendFunctionContainer == null) {
        break missingId;
      }

      id = R.id.view_selector_mask;
      View viewSelectorMask = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectorMask == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ViewExitRecommendFunctionBinding((RelativeLayout) rootView, cardContainer,
          ivBottomText, ivFunShow, rlRecommendFunctionContainer, viewSelectorMask);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
