/*
 * Wraps the list_item_pro_iab_recommend layout: a RelativeLayout root with one TextView and one
 * plain View. inflate builds the tree and bind checks tv_try_to_use and then view_border, throwing
 * with the first missing id's resource name.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ListItemProIabRecommendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvTryToUse;

  @NonNull
  public final View viewBorder;

  private ListItemProIabRecommendBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvTryToUse, @NonNull View viewBorder) {
    this.rootView = rootView;
    this.tvTryToUse = tvTryToUse;
    this.viewBorder = viewBorder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProIabRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProIabRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; attaching is done by the addView below, so the root returned is
    // always the inflated view.
    View root = inflater.inflate(R.layout.list_item_pro_iab_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProIabRecommendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_try_to_use;
      TextView tvTryToUse = ViewBindings.findChildViewById(rootView, id);
      if (tvTryToUse == null) {
        break missingId;
      }

      // view_border is read as a plain View, so its class does not matter; only whether it exists
      // under rootView.
      id = R.id.view_border;
      View viewBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewBorder == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the root must be a RelativeLayout or the cast
      // throws ClassCastException.
      return new ListItemProIabRecommendBinding((RelativeLayout) rootView, tvTryToUse, viewBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
