/*
 * Inflates or wraps the activity_push_resource layout and exposes its root ConstraintLayout and
 * eleven child views as typed final fields, so callers reach each view without their own lookups.
 * Both inflate overloads end in bind. bind is the only path that builds an instance through the
 * private constructor. bind looks up every child id in a fixed order and either returns a fully
 * populated binding or throws, so a returned object never holds a null view.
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

public final class ActivityPushResourceBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot; it is typed as ConstraintLayout because bind
   * casts the root view to that class.
   */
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

  /**
   * Private, so instances come only from bind after every view has been found; it stores the
   * arguments without further checks.
   */
  private ActivityPushResourceBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityPushResourceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPushResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent fixed at false, so the parent only supplies layout parameters
    // and attaching is done by hand below. When attachToParent is true the parent must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_push_resource, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPushResourceBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at each step. Because it is set before each lookup, on a break
    // it names the first missing view.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below and skips the
    // constructor. Lookups run in field order: if iv_close is found but iv_feature_image is not,
    // the exception names iv_feature_image and the later ids are never checked.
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

      // Reached only when all eleven views were found. The cast still throws ClassCastException if
      // the root passed to bind is not a ConstraintLayout.
      return new ActivityPushResourceBinding((ConstraintLayout) rootView, ivClose, ivFeatureImage,
          ivLoadingAd, ivTopImage, rlContainer, tvFeatureConfirm, tvFeatureRefer, tvFeatureTitle,
          tvLearnMore, tvLoadingAdTip, viewAdLoading);
    }
    // getResourceName turns the numeric id into its full package:type/entry resource name, so the
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
