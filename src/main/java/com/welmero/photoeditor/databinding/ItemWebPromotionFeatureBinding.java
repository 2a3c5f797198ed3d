/*
 * Inflates or wraps the item_web_promotion_feature layout, holding its LinearLayout root and its
 * one required text view. Both inflate overloads pass through bind, which rejects a root lacking
 * that child before the private constructor runs.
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

public final class ItemWebPromotionFeatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvWebPromotionFeatureItemName;

  private ItemWebPromotionFeatureBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvWebPromotionFeatureItemName) {
    this.rootView = rootView;
    this.tvWebPromotionFeatureItemName = tvWebPromotionFeatureItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWebPromotionFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWebPromotionFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, and addView attaches afterwards when
    // requested, which requires the parent to be non-null.
    View root = inflater.inflate(R.layout.item_web_promotion_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWebPromotionFeatureBinding bind(@NonNull View rootView) {
    // The search covers the root's descendants but not the root itself, and the result's type
    // comes from this assignment.
    AppCompatTextView tvWebPromotionFeatureItemName = ViewBindings.findChildViewById(rootView, R.id.tv_web_promotion_feature_item_name);
    if (tvWebPromotionFeatureItemName == null) {
      // A missing child is reported by its package-qualified resource name.
      String missingId = rootView.getResources().getResourceName(R.id.tv_web_promotion_feature_item_name);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new ItemWebPromotionFeatureBinding((LinearLayout) rootView, tvWebPromotionFeatureItemName);
  }
}
