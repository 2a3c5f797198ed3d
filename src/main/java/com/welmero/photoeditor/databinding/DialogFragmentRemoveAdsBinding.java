/*
 * Gives typed access to the views of the remove-ads dialog layout: a ConstraintLayout root plus
 * seven named children held in final fields. Both inflate overloads inflate the layout and hand
 * the result to bind, which can also be called directly on a view inflated elsewhere. bind looks
 * up each required child by id and reaches the private constructor only once all of them are
 * found. The first missing child ends it with a NullPointerException naming that id, so every
 * field of a returned instance is non-null.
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

public final class DialogFragmentRemoveAdsBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind casts the view it is given to ConstraintLayout, so
   * the layout's top element must be one or the cast throws.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivRemoveAdsClose;

  @NonNull
  public final AppCompatImageView ivRemoveAdsImg;

  @NonNull
  public final AppCompatTextView tvRemoveAdsSubtitle;

  @NonNull
  public final AppCompatTextView tvRemoveAdsTitle;

  @NonNull
  public final AppCompatTextView tvRemoveAdsUpgrade;

  @NonNull
  public final View vRemoveAdsBg;

  @NonNull
  public final View vRemoveAdsPlaceholder;

  private DialogFragmentRemoveAdsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivRemoveAdsClose, @NonNull AppCompatImageView ivRemoveAdsImg,
      @NonNull AppCompatTextView tvRemoveAdsSubtitle, @NonNull AppCompatTextView tvRemoveAdsTitle,
      @NonNull AppCompatTextView tvRemoveAdsUpgrade, @NonNull View vRemoveAdsBg,
      @NonNull View vRemoveAdsPlaceholder) {
    this.rootView = rootView;
    this.ivRemoveAdsClose = ivRemoveAdsClose;
    this.ivRemoveAdsImg = ivRemoveAdsImg;
    this.tvRemoveAdsSubtitle = tvRemoveAdsSubtitle;
    this.tvRemoveAdsTitle = tvRemoveAdsTitle;
    this.tvRemoveAdsUpgrade = tvRemoveAdsUpgrade;
    this.vRemoveAdsBg = vRemoveAdsBg;
    this.vRemoveAdsPlaceholder = vRemoveAdsPlaceholder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentRemoveAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentRemoveAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params and the
    // returned view is the layout root itself. With attach set, the inflater would return parent
    // and bind would search the wrong view. When attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_fragment_remove_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentRemoveAdsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run in a fixed order: if, say, only tv_remove_ads_title is absent, the first
    // three succeed, id is left at R.id.tv_remove_ads_title, and the remaining three are never
    // tried.
    missingId: {
      id = R.id.iv_remove_ads_close;
      AppCompatImageView ivRemoveAdsClose = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoveAdsClose == null) {
        break missingId;
      }

      id = R.id.iv_remove_ads_img;
      AppCompatImageView ivRemoveAdsImg = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoveAdsImg == null) {
        break missingId;
      }

      id = R.id.tv_remove_ads_subtitle;
      AppCompatTextView tvRemoveAdsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveAdsSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_remove_ads_title;
      AppCompatTextView tvRemoveAdsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveAdsTitle == null) {
        break missingId;
      }

      id = R.id.tv_remove_ads_upgrade;
      AppCompatTextView tvRemoveAdsUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveAdsUpgrade == null) {
        break missingId;
      }

      id = R.id.v_remove_ads_bg;
      View vRemoveAdsBg = ViewBindings.findChildViewById(rootView, id);
      if (vRemoveAdsBg == null) {
        break missingId;
      }

      id = R.id.v_remove_ads_placeholder;
      View vRemoveAdsPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (vRemoveAdsPlaceholder == null) {
        break missingId;
      }

      return new DialogFragmentRemoveAdsBinding((ConstraintLayout) rootView, ivRemoveAdsClose,
          ivRemoveAdsImg, tvRemoveAdsSubtitle, tvRemoveAdsTitle, tvRemoveAdsUpgrade, vRemoveAdsBg,
          vRemoveAdsPlaceholder);
    }
    // getResourceName yields the full package:type/entry form of the id, which is what the message
    // shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
