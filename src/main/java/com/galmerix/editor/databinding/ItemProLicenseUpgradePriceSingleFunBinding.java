/*
 * Binds the item_pro_license_upgrade_price_single_fun layout, a FrameLayout root with two image
 * views, an original-price LinearLayout and four text views, to final fields. Both inflate
 * overloads funnel into bind, and bind is the sole caller of the private constructor, so any
 * instance has passed the full lookup. The seven lookups run in a fixed order, and the first
 * missing view aborts construction with an exception that names it. The object stores nothing
 * beyond these references.
 */
package com.galmerix.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmerix.editor.R;

public final class ItemProLicenseUpgradePriceSingleFunBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivProLicenseUpgradePriceItemRecommend;

  @NonNull
  public final AppCompatImageView ivProLicenseUpgradePriceItemStatus;

  @NonNull
  public final LinearLayout llOriginalContainer;

  @NonNull
  public final AppCompatTextView tvProLicenseUpgradeOriginalPriceItem;

  @NonNull
  public final AppCompatTextView tvProLicenseUpgradePriceItemDiscount;

  @NonNull
  public final AppCompatTextView tvProLicenseUpgradePriceItemMonthly;

  @NonNull
  public final AppCompatTextView tvProLicenseUpgradePriceItemTotal;

  /**
   * Only reachable from bind, which supplies seven non-null children found under the same root.
   */
  private ItemProLicenseUpgradePriceSingleFunBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivProLicenseUpgradePriceItemRecommend,
      @NonNull AppCompatImageView ivProLicenseUpgradePriceItemStatus,
      @NonNull LinearLayout llOriginalContainer,
      @NonNull AppCompatTextView tvProLicenseUpgradeOriginalPriceItem,
      @NonNull AppCompatTextView tvProLicenseUpgradePriceItemDiscount,
      @NonNull AppCompatTextView tvProLicenseUpgradePriceItemMonthly,
      @NonNull AppCompatTextView tvProLicenseUpgradePriceItemTotal) {
    this.rootView = rootView;
    this.ivProLicenseUpgradePriceItemRecommend = ivProLicenseUpgradePriceItemRecommend;
    this.ivProLicenseUpgradePriceItemStatus = ivProLicenseUpgradePriceItemStatus;
    this.llOriginalContainer = llOriginalContainer;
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

  /**
   * Inflates detached with a null parent; the caller is responsible for adding getRoot to a
   * hierarchy.
   */
  @NonNull
  public static ItemProLicenseUpgradePriceSingleFunBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProLicenseUpgradePriceSingleFunBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the real parent with attach false gives the root layout params suited to
    // that parent without adding it; the addView below is then the single point of attachment.
    View root = inflater.inflate(R.layout.item_pro_license_upgrade_price_single_fun, parent, false);
    // A null parent combined with attachToParent true ends in a NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the seven required children in the order below; the whole layout must match, since
   * there is no partial binding with some fields left null.
   */
  @NonNull
  public static ItemProLicenseUpgradePriceSingleFunBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be reported after the block.
    int id;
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

      id = R.id.ll_original_container;
      LinearLayout llOriginalContainer = ViewBindings.findChildViewById(rootView, id);
      if (llOriginalContainer == null) {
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

      // The monthly text view is checked between discount and total; a layout that lacks it fails
      // with this ID even when every earlier view was found.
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

      // The root is cast to FrameLayout, so binding a tree whose root is another type throws
      // ClassCastException.
      return new ItemProLicenseUpgradePriceSingleFunBinding((FrameLayout) rootView,
          ivProLicenseUpgradePriceItemRecommend, ivProLicenseUpgradePriceItemStatus,
          llOriginalContainer, tvProLicenseUpgradeOriginalPriceItem,
          tvProLicenseUpgradePriceItemDiscount, tvProLicenseUpgradePriceItemMonthly,
          tvProLicenseUpgradePriceItemTotal);
    }
    // Only the break path gets here, and id is whatever the last assignment set: for a tree
    // missing both the discount and total views, the discount lookup fails first, so the message
    // names tv_pro_license_upgrade_price_item_discount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
