/*
 * Wraps the list_item_pro_iab_normal layout: a RelativeLayout root with an ImageView, three
 * TextViews and a plain View. inflate creates the tree and passes it to bind. bind resolves the
 * five ids in a fixed order and either builds the binding or throws. The exception names the first
 * id that was not found, so callers either get every field non-null or no binding at all.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ListItemProIabNormalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSelectFlag;

  @NonNull
  public final TextView tvPeriodPrice;

  @NonNull
  public final TextView tvPricePer;

  @NonNull
  public final TextView tvSavePercent;

  /**
   * Typed as View, so bind accepts any view class under the id view_border.
   */
  @NonNull
  public final View viewBorder;

  private ListItemProIabNormalBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSelectFlag, @NonNull TextView tvPeriodPrice,
      @NonNull TextView tvPricePer, @NonNull TextView tvSavePercent, @NonNull View viewBorder) {
    this.rootView = rootView;
    this.ivSelectFlag = ivSelectFlag;
    this.tvPeriodPrice = tvPeriodPrice;
    this.tvPricePer = tvPricePer;
    this.tvSavePercent = tvSavePercent;
    this.viewBorder = viewBorder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProIabNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProIabNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attachToParent is true; the attach happens in the next
    // step.
    View root = inflater.inflate(R.layout.list_item_pro_iab_normal, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true; otherwise NullPointerException
      // is thrown here, before any lookup.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProIabNormalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before each lookup so that, after a break, it holds the id that failed.
      id = R.id.iv_select_flag;
      ImageView ivSelectFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectFlag == null) {
        break missingId;
      }

      id = R.id.tv_period_price;
      TextView tvPeriodPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_per;
      TextView tvPricePer = ViewBindings.findChildViewById(rootView, id);
      if (tvPricePer == null) {
        break missingId;
      }

      id = R.id.tv_save_percent;
      TextView tvSavePercent = ViewBindings.findChildViewById(rootView, id);
      if (tvSavePercent == null) {
        break missingId;
      }

      // Fifth and last lookup; the order fixes which id is reported when more than one is missing.
      id = R.id.view_border;
      View viewBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewBorder == null) {
        break missingId;
      }

      return new ListItemProIabNormalBinding((RelativeLayout) rootView, ivSelectFlag, tvPeriodPrice,
          tvPricePer, tvSavePercent, viewBorder);
    }
    // Example: with tv_price_per missing, iv_select_flag and tv_period_price pass, id holds
    // R.id.tv_price_per, and that resource's full name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
