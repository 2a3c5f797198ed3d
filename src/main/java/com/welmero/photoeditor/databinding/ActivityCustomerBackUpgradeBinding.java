/*
 * Gives typed access to the views of the activity_customer_back_upgrade layout. Both inflate
 * overloads build the tree from that layout and pass the root to bind. bind looks up the eight
 * required children in a fixed order, starting with the promotion loading frame, and builds the
 * binding only when all are present; the first absent one ends the lookup with an exception naming
 * its id. The root must be a ConstraintLayout, since bind casts it, and every field is final and
 * set once.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ActivityCustomerBackUpgradeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flProPromotionLoadingContainer;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivFeatureImage;

  @NonNull
  public final AppCompatImageView ivTopImage;

  @NonNull
  public final AppCompatTextView tvFeatureConfirm;

  @NonNull
  public final AppCompatTextView tvFeatureRefer;

  @NonNull
  public final AppCompatTextView tvFeatureTitle;

  @NonNull
  public final AppCompatTextView tvUpgradePrice;

  /**
   * Only bind calls this, after all eight lookups succeed, which is what keeps every public field
   * non-null.
   */
  private ActivityCustomerBackUpgradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flProPromotionLoadingContainer, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivFeatureImage, @NonNull AppCompatImageView ivTopImage,
      @NonNull AppCompatTextView tvFeatureConfirm, @NonNull AppCompatTextView tvFeatureRefer,
      @NonNull AppCompatTextView tvFeatureTitle, @NonNull AppCompatTextView tvUpgradePrice) {
    this.rootView = rootView;
    this.flProPromotionLoadingContainer = flProPromotionLoadingContainer;
    this.ivClose = ivClose;
    this.ivFeatureImage = ivFeatureImage;
    this.ivTopImage = ivTopImage;
    this.tvFeatureConfirm = tvFeatureConfirm;
    this.tvFeatureRefer = tvFeatureRefer;
    this.tvFeatureTitle = tvFeatureTitle;
    this.tvUpgradePrice = tvUpgradePrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerBackUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached result: null parent, no attach, and so no layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerBackUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attaching is left to addView below, so bind sees
    // the same root either way, and a null parent with attachToParent true fails at addView with
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_customer_back_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomerBackUpgradeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.fl_pro_promotion_loading_container;
      FrameLayout flProPromotionLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (flProPromotionLoadingContainer == null) {
        break missingId;
      }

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

      id = R.id.iv_top_image;
      AppCompatImageView ivTopImage = ViewBindings.findChildViewById(rootView, id);
      if (ivTopImage == null) {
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

      id = R.id.tv_upgrade_price;
      AppCompatTextView tvUpgradePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradePrice == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; any other root type throws ClassCastException
      // here, after all checks passed.
      return new ActivityCustomerBackUpgradeBinding((ConstraintLayout) rootView,
          flProPromotionLoadingContainer, ivClose, ivFeatureImage, ivTopImage, tvFeatureConfirm,
          tvFeatureRefer, tvFeatureTitle, tvUpgradePrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // An exception instead of a null return, so no caller ever holds a binding with gaps.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
