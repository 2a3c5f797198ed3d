/*
 * Binds the pro license upgrade price item, a FrameLayout root holding two AppCompatImageViews and
 * four AppCompatTextViews. inflate produces the tree, optionally adds it to a parent, and passes
 * its root to bind. bind resolves the six children one after another and builds the holder only
 * once every lookup has succeeded. The private constructor just stores the references, so the
 * public fields are final, set once, and tied to the views of one inflated tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

/**
 * Instances come only from bind, so every field refers to a view found below rootView.
 */
public final class ItemProLicenseUpgradePriceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivProLicenseUpgradePriceItemRecommend;

  @NonNull
  public final AppCompatImageView ivProLicenseUpgradePriceItemStatus;

  @NonNull
  public final AppCompatTextView tvProLicenseUpgradeOriginalPriceItem;

  @NonNull
  public final AppCompatTextView tvProLicenseUpgradePriceItemDiscount;

  @NonNull
  public final AppCompatTextView tvProLicenseUpgradePriceItemMonthly;

  @NonNull
  public final AppCompatTextView tvProLicenseUpgradePriceItemTotal;

  /**
   * Argument order follows the field order and the lookup order in bind. Swapping two same-typed
   * arguments would compile but bind views to the wrong fields.
   */
  private ItemProLicenseUpgradePriceBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivProLicenseUpgradePriceItemRecommend,
      @NonNull AppCompatImageView ivProLicenseUpgradePriceItemStatus,
      @NonNull AppCompatTextView tvProLicenseUpgradeOriginalPriceItem,
      @NonNull AppCompatTextView tvProLicenseUpgradePriceItemDiscount,
      @NonNull AppCompatTextView tvProLicenseUpgradePriceItemMonthly,
      @NonNull AppCompatTextView tvProLicenseUpgradePriceItemTotal) {
    this.rootView = rootView;
    this.ivProLicenseUpgradePriceItemRecommend = ivProLicenseUpgradePriceItemRecommend;
    this.ivProLicenseUpgradePriceItemStatus = ivProLicenseUpgradePriceItemStatus;
    this.tvProLicenseUpgradeOriginalPriceItem = tvProLicenseUpgradeOriginalPriceItem;
    this.tvProLicenseUpgradePriceItemDiscount = tvProLicenseUpgradePriceItemDiscount;
    this.tvProLicenseUpgradePriceItemMonthly = tvProLicenseUpgradePriceItemMonthly;
    this.tvProLicenseUpgradePriceItemTotal = tvProLicenseUpgradePriceItemTotal;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProLicenseUpgradePriceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no container, no layout params from one, and nothing
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProLicenseUpgradePriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag means the call returns the FrameLayout root instead of parent, which bind
    // needs for its cast.
    View root = inflater.inflate(R.layout.item_pro_license_upgrade_price, parent, false);
    // Attaching here, after inflation, needs a non-null parent; a null one with true throws at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProLicenseUpgradePriceBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    // Six checks run in the order of the fields, and the first absent child ends the block with id
    // still set to it. For instance, if the status image is present but the original price text is
    // missing, id equals R.id.tv_pro_license_upgrade_original_price_item when the break runs.
    missingId: {
      id = R.id.iv_pro_license_upgrade_price_item_recommend;
      AppCompatImageView ivProLicenseUpgradePriceItemRecommend = ViewBindings.findChildViewById(rootView, id);
      if (ivProLicenseUpgradePriceItemRecommend == null) {
        break missingId;
      }

      id = R.id.iv_pro_license_upgrade_price_item_status;
      AppCompatImageView ivProLicenseUpgradePriceItemStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivProLicenseUpgradePriceItemStatus == null) {
        break missingId;
      }

      id = R.id.tv_pro_license_upgrade_original_price_item;
      AppCompatTextView tvProLicenseUpgradeOriginalPriceItem = ViewBindings.findChildViewById(rootView, id);
      if (tvProLicenseUpgradeOriginalPriceItem == null) {
        break missingId;
      }

      id = R.id.tv_pro_license_upgrade_price_item_discount;
      AppCompatTextView tvProLicenseUpgradePriceItemDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvProLicenseUpgradePriceItemDiscount == null) {
        break missingId;
      }

      id = R.id.tv_pro_license_upgrade_price_item_monthly;
      AppCompatTextView tvProLicenseUpgradePriceItemMonthly = ViewBindings.findChildViewById(rootView, id);
      if (tvProLicenseUpgradePriceItemMonthly == null) {
        break missingId;
      }

      id = R.id.tv_pro_license_upgrade_price_item_total;
      AppCompatTextView tvProLicenseUpgradePriceItemTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvProLicenseUpgradePriceItemTotal == null) {
        break missingId;
      }

      // All six children were found; the cast still needs a FrameLayout root.
      return new ItemProLicenseUpgradePriceBinding((FrameLayout) rootView,
          ivProLicenseUpgradePriceItemRecommend, ivProLicenseUpgradePriceItemStatus,
          tvProLicenseUpgradeOriginalPriceItem, tvProLicenseUpgradePriceItemDiscount,
          tvProLicenseUpgradePriceItemMonthly, tvProLicenseUpgradePriceItemTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
