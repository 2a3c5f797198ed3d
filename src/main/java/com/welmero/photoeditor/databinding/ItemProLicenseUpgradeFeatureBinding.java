/*
 * Binds the pro license upgrade feature item, a LinearLayout root holding one AppCompatTextView,
 * through inflate and bind. The holder stores both references and nothing else.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ItemProLicenseUpgradeFeatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvProLicenseUpgradeFeatureName;

  private ItemProLicenseUpgradeFeatureBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvProLicenseUpgradeFeatureName) {
    this.rootView = rootView;
    this.tvProLicenseUpgradeFeatureName = tvProLicenseUpgradeFeatureName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProLicenseUpgradeFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root is created without container layout params and
    // left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProLicenseUpgradeFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view the LinearLayout root. With attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_pro_license_upgrade_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProLicenseUpgradeFeatureBinding bind(@NonNull View rootView) {
    int id = R.id.tv_pro_license_upgrade_feature_name;
    AppCompatTextView tvProLicenseUpgradeFeatureName = ViewBindings.findChildViewById(rootView, id);
    // A missing text view is reported as a NullPointerException naming the id's resource, rather
    // than returning a holder with a null field.
    if (tvProLicenseUpgradeFeatureName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Requires the root passed to bind to be a LinearLayout.
    return new ItemProLicenseUpgradeFeatureBinding((LinearLayout) rootView,
        tvProLicenseUpgradeFeatureName);
  }
}
