/*
 * Binds the activity_more_function layout, whose root is a LinearLayout, to six typed child fields
 * through the same inflate-then-bind path. inflate always builds the tree unattached, optionally
 * adds it to parent, and bind looks up each child by id in a fixed order. The first missing id
 * stops the lookups and is reported in a NullPointerException; the private constructor is called
 * only when all six are found. view_list_bottom_card_padding is an included layout wrapped in
 * IncludeNativeAdBorderBinding rather than kept as a View.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ActivityMoreFunctionBinding implements ViewBinding {
  /**
   * Obtained in bind by casting the given view, so the layout root must be a LinearLayout or bind
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adCardContainer;

  @NonNull
  public final LinearLayout adsListBottomCardContainer;

  @NonNull
  public final AppCompatImageView ivMoreFunctionBack;

  @NonNull
  public final LinearLayout rlToolBar;

  @NonNull
  public final RecyclerView rvAiEditFun;

  /**
   * Nested binding built by IncludeNativeAdBorderBinding.bind from the included layout's root
   * view.
   */
  @NonNull
  public final IncludeNativeAdBorderBinding viewListBottomCardPadding;

  private ActivityMoreFunctionBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adCardContainer, @NonNull LinearLayout adsListBottomCardContainer,
      @NonNull AppCompatImageView ivMoreFunctionBack, @NonNull LinearLayout rlToolBar,
      @NonNull RecyclerView rvAiEditFun,
      @NonNull IncludeNativeAdBorderBinding viewListBottomCardPadding) {
    this.rootView = rootView;
    this.adCardContainer = adCardContainer;
    this.adsListBottomCardContainer = adsListBottomCardContainer;
    this.ivMoreFunctionBack = ivMoreFunctionBack;
    this.rlToolBar = rlToolBar;
    this.rvAiEditFun = rvAiEditFun;
    this.viewListBottomCardPadding = viewListBottomCardPadding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the layout root itself; with true it
    // would return parent, which bind would then search and cast wrongly.
    View root = inflater.inflate(R.layout.activity_more_function, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent true requires a non-null parent; the root is added before
      // bind runs and stays added if bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreFunctionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id, which is then reported.
    int id;
    // id is set before each lookup, so on a break it names the first absent view; for example, if
    // rv_ai_edit_fun is missing, view_list_bottom_card_padding is never searched.
    missingId: {
      id = R.id.ad_card_container;
      FrameLayout adCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (adCardContainer == null) {
        break missingId;
      }

      id = R.id.ads_list_bottom_card_container;
      LinearLayout adsListBottomCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsListBottomCardContainer == null) {
        break missingId;
      }

      id = R.id.iv_more_function_back;
      // The generic lookup casts at this assignment, so a view with this id that is not an
      // AppCompatImageView throws ClassCastException rather than the missing-view error.
      AppCompatImageView ivMoreFunctionBack = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreFunctionBack == null) {
        break missingId;
      }

      id = R.id.rl_tool_bar;
      LinearLayout rlToolBar = ViewBindings.findChildViewById(rootView, id);
      if (rlToolBar == null) {
        break missingId;
      }

      id = R.id.rv_ai_edit_fun;
      RecyclerView rvAiEditFun = ViewBindings.findChildViewById(rootView, id);
      if (rvAiEditFun == null) {
        break missingId;
      }

      id = R.id.view_list_bottom_card_padding;
      View viewListBottomCardPadding = ViewBindings.findChildViewById(rootView, id);
      if (viewListBottomCardPadding == null) {
        break missingId;
      }
      // Wrapped only after its null check; any missing child inside the included layout is
      // reported by that nested bind, not by this method.
      IncludeNativeAdBorderBinding bindingViewListBottomCardPadding = IncludeNativeAdBorderBinding.bind(viewListBottomCardPadding);

      // Argument order must match the constructor's parameters; adsListBottomCardContainer and
      // rlToolBar are both LinearLayout, so swapping them would compile but store each in the
      // wrong field.
      return new ActivityMoreFunctionBinding((LinearLayout) rootView, adCardContainer,
          adsListBottomCardContainer, ivMoreFunctionBack, rlToolBar, rvAiEditFun,
          bindingViewListBottomCardPadding);
    }
    // Runs only after a break; getResourceName turns the int id into its full resource name, for
    // example one ending in id/rv_ai_edit_fun, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
