/*
 * Holds typed references to the views of the item_pro_license_upgrade_price layout: a FrameLayout
 * root, two image views, an original-price LinearLayout and three text views. Both inflate
 * overloads end in bind, and bind is the only caller of the private constructor, so every instance
 * has passed the full lookup and has no null field. The object keeps no state beyond these final
 * references.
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

public final class ItemProLicenseUpgradePriceBinding implements ViewBinding {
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
  public final AppCompatTextView tvProLicenseUpgradePriceItemTotal;

  /**
   * Private, so every instance comes from bind after all six child views have been found.
   */
  private ItemProLicenseUpgradePriceBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivProLicenseUpgradePriceItemRecommend,
      @NonNull AppCompatImageView ivProLicenseUpgradePriceItemStatus,
      @NonNull LinearLayout llOriginalContainer,
      @NonNull AppCompatTextView tvProLicenseUpgradeOriginalPriceItem,
      @NonNull AppCompatTextView tvProLicenseUpgradePriceItemDiscount,
      @NonNull AppCompatTextView tvProLicenseUpgradePriceItemTotal) {
    this.rootView = rootView;
    this.ivProLicenseUpgradePriceItemRecommend = ivProLicenseUpgradePriceItemRecommend;
    this.ivProLicenseUpgradePriceItemStatus = ivProLicenseUpgradePriceItemStatus;
    this.llOriginalContainer = llOriginalContainer;
    this.tvProLicenseUpgradeOriginalPriceItem = tvProLicenseUpgradeOriginalPriceItem;
    this.tvProLicenseUpgradePriceItemDiscount = tvProLicenseUpgradePriceItemDiscount;
    this.tvProLicenseUpgradePriceItemTotal = tvProLicenseUpgradePriceItemTotal;
  }

  /**
   * Returns the FrameLayout handed to bind, typed as such so callers need no cast when adding the
   * item to a container.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static ItemProLicenseUpgradePriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProLicenseUpgradePriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params for the root;
    // attaching happens separately below, and false here keeps the root from being added twice.
    View root = inflater.inflate(R.layout.item_pro_license_upgrade_price, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProLicenseUpgradePriceBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be reported after the block.
    int id;
    // The labelled block lets any failed lookup jump to the error path with break, while a
    // complete set of views leaves through the return inside it.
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

      id = R.id.tv_pro_license_upgrade_price_item_total;
      AppCompatTextView tvProLicenseUpgradePriceItemTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvProLicenseUpgradePriceItemTotal == null) {
        break missingId;
      }

      // rootView must be a FrameLayout; any other root type throws ClassCastException here even
      // after all children were found.
      return new ItemProLicenseUpgradePriceBinding((FrameLayout) rootView,
          ivProLicenseUpgradePriceItemRecommend, ivProLicenseUpgradePriceItemStatus,
          llOriginalContainer, tvProLicenseUpgradeOriginalPriceItem,
          tvProLicenseUpgradePriceItemDiscount, tvProLicenseUpgradePriceItemTotal);
    }
    // Reached only via break, so id holds the first lookup above that returned null; for example,
    // if both images are found but the container is not, id is R.id.ll_original_container and
    // getResourceName gives its full package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
