/*
 * Inflates the view_fragment_pro_retain_festival layout, or wraps a view that already holds it,
 * and gathers twenty typed references to its children plus the RelativeLayout root. Both inflate
 * overloads end in bind. bind looks up each child by R.id in a fixed order and builds the binding
 * only when all twenty are found. The first id that is not found is reported by resource name in a
 * NullPointerException. The binding holds no state beyond these final references.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

/**
 * The constructor is private, so bind is the only way to get an instance, and every public field
 * of a returned binding is non-null.
 */
public final class ViewFragmentProRetainFestivalBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose override narrows the return type to
   * RelativeLayout.
   */
  private final RelativeLayout rootView;

  /**
   * Each public field is final and set once, so it refers to the same view for the binding's whole
   * life.
   */
  public final RelativeLayout btnContainer;

  public final ImageView ivBack;

  public final ImageView ivNext;

  public final ImageView ivProRetainFestivalImage;

  public final LinearLayout llPriceContainer;

  public final LinearLayoutCompat llProLicenseUpgradeCountDownNormalContainer;

  public final NestedScrollView nestedScrollView;

  public final ProgressBar progress;

  public final RelativeLayout rlBtnAndCountDownContainer;

  public final LinearLayout rlCenterContentContainer;

  public final TextView tvDiscount;

  public final TextView tvFestivalTitle;

  public final AppCompatTextView tvHours;

  public final AppCompatTextView tvMin;

  public final TextView tvPrice;

  public final AppCompatTextView tvPrivacyPolicy;

  public final AppCompatTextView tvProPromotionSubscribe;

  public final AppCompatTextView tvRetainTip;

  public final TextView tvRevertTip;

  public final AppCompatTextView tvSeconds;

  /**
   * Copies the references without any checks. Several parameters share a type (three ImageViews,
   * six AppCompatTextViews), so a swapped argument would still compile and bind the wrong view.
   */
  private ViewFragmentProRetainFestivalBinding(RelativeLayout rootView,
      RelativeLayout btnContainer, ImageView ivBack, ImageView ivNext,
      ImageView ivProRetainFestivalImage, LinearLayout llPriceContainer,
      LinearLayoutCompat llProLicenseUpgradeCountDownNormalContainer,
      NestedScrollView nestedScrollView, ProgressBar progress,
      RelativeLayout rlBtnAndCountDownContainer, LinearLayout rlCenterContentContainer,
      TextView tvDiscount, TextView tvFestivalTitle, AppCompatTextView tvHours,
      AppCompatTextView tvMin, TextView tvPrice, AppCompatTextView tvPrivacyPolicy,
      AppCompatTextView tvProPromotionSubscribe, AppCompatTextView tvRetainTip,
      TextView tvRevertTip, AppCompatTextView tvSeconds) {
    this.rootView = rootView;
    this.btnContainer = btnContainer;
    this.ivBack = ivBack;
    this.ivNext = ivNext;
    this.ivProRetainFestivalImage = ivProRetainFestivalImage;
    this.llPriceContainer = llPriceContainer;
    this.llProLicenseUpgradeCountDownNormalContainer = llProLicenseUpgradeCountDownNormalContainer;
    this.nestedScrollView = nestedScrollView;
    this.progress = progress;
    this.rlBtnAndCountDownContainer = rlBtnAndCountDownContainer;
    this.rlCenterContentContainer = rlCenterContentContainer;
    this.tvDiscount = tvDiscount;
    this.tvFestivalTitle = tvFestivalTitle;
    this.tvHours = tvHours;
    this.tvMin = tvMin;
    this.tvPrice = tvPrice;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvProPromotionSubscribe = tvProPromotionSubscribe;
    this.tvRetainTip = tvRetainTip;
    this.tvRevertTip = tvRevertTip;
    this.tvSeconds = tvSeconds;
  }

  /**
   * Returns the RelativeLayout stored by bind, which is the inflated root itself and never the
   * parent passed to inflate.
   */
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and the caller must add
   * getRoot() to one.
   */
  public static ViewFragmentProRetainFestivalBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewFragmentProRetainFestivalBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching is requested, so the call returns the
    // layout's own root rather than parent; bind needs that root to search and cast. With
    // attachToParent true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.view_fragment_pro_retain_festival, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere. rootView must be a RelativeLayout, since the cast at
   * the end throws ClassCastException once all children are found.
   */
  public static ViewFragmentProRetainFestivalBinding bind(View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // The labeled block is a forward jump: any null lookup breaks out with id still holding the
    // failing R.id, which skips the later lookups and the constructor.
    missingId: {
      id = R.id.btn_container;
      // The result is taken as the declared type, so a view with this id but of another class
      // fails here with ClassCastException, not with the missing-view error.
      RelativeLayout btnContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_pro_retain_festival_image;
      ImageView ivProRetainFestivalImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProRetainFestivalImage == null) {
        break missingId;
      }

      id = R.id.llPriceContainer;
      LinearLayout llPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPriceContainer == null) {
        break missingId;
      }

      id = R.id.ll_pro_license_upgrade_count_down_normal_container;
      LinearLayoutCompat llProLicenseUpgradeCountDownNormalContainer = ViewBindings.findChildViewById(rootView, id);
      if (llProLicenseUpgradeCountDownNormalContainer == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rlBtnAndCountDownContainer;
      RelativeLayout rlBtnAndCountDownContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlBtnAndCountDownContainer == null) {
        break missingId;
      }

      id = R.id.rlCenterContentContainer;
      LinearLayout rlCenterContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlCenterContentContainer == null) {
        break missingId;
      }

      id = R.id.tvDiscount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tvFestivalTitle;
      TextView tvFestivalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFestivalTitle == null) {
        break missingId;
      }

      // For example, if tv_hours is absent, id holds R.id.tv_hours at the break, tv_min through
      // tv_seconds are never searched, and the message names tv_hours only.
      id = R.id.tv_hours;
      AppCompatTextView tvHours = ViewBindings.findChildViewById(rootView, id);
      if (tvHours == null) {
        break missingId;
      }

      id = R.id.tv_min;
      AppCompatTextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      AppCompatTextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_pro_promotion_subscribe;
      AppCompatTextView tvProPromotionSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvProPromotionSubscribe == null) {
        break missingId;
      }

      id = R.id.tv_retain_tip;
      AppCompatTextView tvRetainTip = ViewBindings.findChildViewById(rootView, id);
      if (tvRetainTip == null) {
        break missingId;
      }

      id = R.id.tv_revert_tip;
      TextView tvRevertTip = ViewBindings.findChildViewById(rootView, id);
      if (tvRevertTip == null) {
        break missingId;
      }

      id = R.id.tv_seconds;
      AppCompatTextView tvSeconds = ViewBindings.findChildViewById(rootView, id);
      if (tvSeconds == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned a view.
      return new ViewFragmentProRetainFestivalBinding((RelativeLayout) rootView, btnContainer,
          ivBack, ivNext, ivProRetainFestivalImage, llPriceContainer,
          llProLicenseUpgradeCountDownNormalContainer, nestedScrollView, progress,
          rlBtnAndCountDownContainer, rlCenterContentContainer, tvDiscount, tvFestivalTitle,
          tvHours, tvMin, tvPrice, tvPrivacyPolicy, tvProPromotionSubscribe, tvRetainTip,
          tvRevertTip, tvSeconds);
    }
    // Reached only through a break. getResourceName turns the numeric id into a package:id/entry
    // name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is named; any others stay unreported until that one is present.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
