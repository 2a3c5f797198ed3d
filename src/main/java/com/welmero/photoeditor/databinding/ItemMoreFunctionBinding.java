/*
 * Wraps item_more_function: a ConstraintLayout root with two image views, two text views and a
 * plain View. inflate builds the tree and passes it to bind. bind resolves the five children in a
 * fixed order (ad image, background image, description, title, touch view) and stops at the first
 * missing one with a NullPointerException naming its id. On success it returns a binding whose
 * final fields and getRoot all refer into that single inflated tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ItemMoreFunctionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivMoreFunctionItemAd;

  @NonNull
  public final AppCompatImageView ivMoreFunctionItemBg;

  @NonNull
  public final AppCompatTextView tvMoreFunctionItemDescription;

  @NonNull
  public final AppCompatTextView tvMoreFunctionItemTitle;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewTouchBg;

  private ItemMoreFunctionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivMoreFunctionItemAd,
      @NonNull AppCompatImageView ivMoreFunctionItemBg,
      @NonNull AppCompatTextView tvMoreFunctionItemDescription,
      @NonNull AppCompatTextView tvMoreFunctionItemTitle, @NonNull View viewTouchBg) {
    this.rootView = rootView;
    this.ivMoreFunctionItemAd = ivMoreFunctionItemAd;
    this.ivMoreFunctionItemBg = ivMoreFunctionItemBg;
    this.tvMoreFunctionItemDescription = tvMoreFunctionItemDescription;
    this.tvMoreFunctionItemTitle = tvMoreFunctionItemTitle;
    this.viewTouchBg = viewTouchBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoreFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoreFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters during inflation, while attachment, if requested,
    // happens through addView; when attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.item_more_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoreFunctionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.iv_more_function_item_ad;
      AppCompatImageView ivMoreFunctionItemAd = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreFunctionItemAd == null) {
        break missingId;
      }

      id = R.id.iv_more_function_item_bg;
      AppCompatImageView ivMoreFunctionItemBg = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreFunctionItemBg == null) {
        break missingId;
      }

      id = R.id.tv_more_function_item_description;
      AppCompatTextView tvMoreFunctionItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreFunctionItemDescription == null) {
        break missingId;
      }

      id = R.id.tv_more_function_item_title;
      AppCompatTextView tvMoreFunctionItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreFunctionItemTitle == null) {
        break missingId;
      }

      // Last lookup: if this view alone is absent, all four earlier views were found and
      // discarded, and the error names view_touch_bg.
      id = R.id.view_touch_bg;
      View viewTouchBg = ViewBindings.findChildViewById(rootView, id);
      if (viewTouchBg == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all five lookups succeed, so a wrong root type
      // surfaces as ClassCastException, not as a missing-view error.
      return new ItemMoreFunctionBinding((ConstraintLayout) rootView, ivMoreFunctionItemAd,
          ivMoreFunctionItemBg, tvMoreFunctionItemDescription, tvMoreFunctionItemTitle,
          viewTouchBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
