/*
 * Binds the view_cutout_model_item layout to a holder with its RelativeLayout root, one image view
 * and one text view. Both inflate overloads inflate the layout and pass the result to bind. bind
 * finds each child by ID and fails with a NullPointerException naming the first one that is
 * absent.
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

public final class ViewCutoutModelItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivEnhanceVip;

  @NonNull
  public final TextView tvItemText;

  private ViewCutoutModelItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivEnhanceVip, @NonNull TextView tvItemText) {
    this.rootView = rootView;
    this.ivEnhanceVip = ivEnhanceVip;
    this.tvItemText = tvItemText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCutoutModelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCutoutModelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null since addView is called on it. The
    // parent is also passed to the inflater so the root gets layout params that match it.
    View root = inflater.inflate(R.layout.view_cutout_model_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCutoutModelItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported.
    int id;
    // iv_enhance_vip is checked before tv_item_text, so if both are absent the message names
    // iv_enhance_vip.
    missingId: {
      id = R.id.iv_enhance_vip;
      ImageView ivEnhanceVip = ViewBindings.findChildViewById(rootView, id);
      if (ivEnhanceVip == null) {
        break missingId;
      }

      id = R.id.tv_item_text;
      TextView tvItemText = ViewBindings.findChildViewById(rootView, id);
      if (tvItemText == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; both children are known to be non-null by this
      // point.
      return new ViewCutoutModelItemBinding((RelativeLayout) rootView, ivEnhanceVip, tvItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
