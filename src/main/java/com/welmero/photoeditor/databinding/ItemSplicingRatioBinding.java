/*
 * Inflates or wraps the item_splicing_ratio layout and holds its RelativeLayout root and the
 * iv_ratio image. bind is the single route to the private constructor, reached directly or through
 * either inflate overload.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ItemSplicingRatioBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivRatio;

  private ItemSplicingRatioBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivRatio) {
    this.rootView = rootView;
    this.ivRatio = ivRatio;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSplicingRatioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSplicingRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout parameters here, and adding the root to it afterwards when
    // attachToParent is true requires that parent to be non-null.
    View root = inflater.inflate(R.layout.item_splicing_ratio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSplicingRatioBinding bind(@NonNull View rootView) {
    // findChildViewById searches below the root and returns null when no view carries the id,
    // which the check below turns into an exception.
    ImageView ivRatio = ViewBindings.findChildViewById(rootView, R.id.iv_ratio);
    if (ivRatio == null) {
      String missingId = rootView.getResources().getResourceName(R.id.iv_ratio);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a RelativeLayout fails this cast with ClassCastException.
    return new ItemSplicingRatioBinding((RelativeLayout) rootView, ivRatio);
  }
}
