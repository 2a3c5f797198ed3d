/*
 * Inflates or wraps the item_splicing_edit layout and checks its one required child, iv_image,
 * before building the binding through the private constructor. Its RelativeLayout root also serves
 * as the rlImageContainer field.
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

public final class ItemSplicingEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final RelativeLayout rlImageContainer;

  private ItemSplicingEditBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivImage,
      @NonNull RelativeLayout rlImageContainer) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.rlImageContainer = rlImageContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSplicingEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSplicingEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent supply layout parameters, and the
    // explicit addView below does the attaching, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_splicing_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSplicingEditBinding bind(@NonNull View rootView) {
    ImageView ivImage = ViewBindings.findChildViewById(rootView, R.id.iv_image);
    if (ivImage == null) {
      // getResourceName yields the package-qualified name, so the message identifies which id was
      // absent from the layout.
      String missingId = rootView.getResources().getResourceName(R.id.iv_image);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // No lookup is made because the container is the root view itself, so rlImageContainer and
    // getRoot return the same object.
    RelativeLayout rlImageContainer = (RelativeLayout) rootView;

    return new ItemSplicingEditBinding((RelativeLayout) rootView, ivImage, rlImageContainer);
  }
}
