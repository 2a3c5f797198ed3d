/*
 * Gives typed access to the views of the activity_customer_back layout, so callers don't look each
 * one up by id. Both inflate overloads build the tree from that layout, optionally add it to a
 * parent, and hand the root to bind. bind finds the eleven required children in a fixed order and
 * constructs the binding only when every one is present. The root must be a ConstraintLayout,
 * because bind casts it. All fields are final and set once, so a binding keeps pointing at the
 * same views for its lifetime.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ActivityCustomerBackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivFeatureImage;

  @NonNull
  public final AppCompatImageView ivLoadingAd;

  @NonNull
  public final AppCompatImageView ivTopImage;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final AppCompatTextView tvFeatureConfirm;

  @NonNull
  public final AppCompatTextView tvFeatureRefer;

  @NonNull
  public final AppCompatTextView tvFeatureTitle;

  @NonNull
  public final AppCompatTextView tvLearnMore;

  @NonNull
  public final AppCompatTextView tvLoadingAdTip;

  @NonNull
  public final RelativeLayout viewAdLoading;

  private ActivityCustomerBackBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivFeatureImage,
      @NonNull AppCompatImageView ivLoadingAd, @NonNull AppCompatImageView ivTopImage,
      @NonNull RelativeLayout rlContainer, @NonNull AppCompatTextView tvFeatureConfirm,
      @NonNull AppCompatTextView tvFeatureRefer, @NonNull AppCompatTextView tvFeatureTitle,
      @NonNull AppCompatTextView tvLearnMore, @NonNull AppCompatTextView tvLoadingAdTip,
      @NonNull RelativeLayout viewAdLoading) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivFeatureImage = ivFeatureImage;
    this.ivLoadingAd = ivLoadingAd;
    this.ivTopImage = ivTopImage;
    this.rlContainer = rlContainer;
    this.tvFeatureConfirm = tvFeatureConfirm;
    this.tvFeatureRefer = tvFeatureRefer;
    this.tvFeatureTitle = tvFeatureTitle;
    this.tvLearnMore = tvLearnMore;
    this.tvLoadingAdTip = tvLoadingAdTip;
    this.viewAdLoading = viewAdLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerBackBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and gets no layout params
    // from a parent; the caller must attach it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root from it, but
    // attaching is always false here and is done by addView below; with attachToParent true and a
    // null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_customer_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The same lookup runs whether or not the root was attached, so a layout lacking a view fails
    // here with the exception from bind.
    return bind(root);
  }

  @NonNull
  public static ActivityCustomerBackBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_feature_image;
      AppCompatImageView ivFeatureImage = ViewBindings.findChildViewById(rootView, id);
      if (ivFeatureImage == null) {
        break missingId;
      }

      id = R.id.iv_loading_ad;
      AppCompatImageView ivLoadingAd = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadingAd == null) {
        break missingId;
      }

      id = R.id.iv_top_image;
      AppCompatImageView ivTopImage = ViewBindings.findChildViewById(rootView, id);
      if (ivTopImage == null) {
        break missingId;
      }

      id = R.id.rl_container;
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.tv_feature_confirm;
      AppCompatTextView tvFeatureConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvFeatureConfirm == null) {
        break missingId;
      }

      id = R.id.tv_feature_refer;
      AppCompatTextView tvFeatureRefer = ViewBindings.findChildViewById(rootView, id);
      if (tvFeatureRefer == null) {
        break missingId;
      }

      id = R.id.tv_feature_title;
      AppCompatTextView tvFeatureTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeatureTitle == null) {
        break missingId;
      }

      id = R.id.tv_learn_more;
      AppCompatTextView tvLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (tvLearnMore == null) {
        break missingId;
      }

      id = R.id.tv_loading_ad_tip;
      AppCompatTextView tvLoadingAdTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingAdTip == null) {
        break missingId;
      }

      id = R.id.view_ad_loading;
      RelativeLayout viewAdLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewAdLoading == null) {
        break missingId;
      }

      // Reached only after all eleven checks pass; a root that isn't a ConstraintLayout throws
      // ClassCastException here even when every child was found.
      return new ActivityCustomerBackBinding((ConstraintLayout) rootView, ivClose, ivFeatureImage,
          ivLoadingAd, ivTopImage, rlContainer, tvFeatureConfirm, tvFeatureRefer, tvFeatureTitle,
          tvLearnMore, tvLoadingAdTip, viewAdLoading);
    }
    // getResourceName turns the int id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never get a half-bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
