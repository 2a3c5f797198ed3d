/*
 * Binds a RelativeLayout root holding a CheckBox and a SquareImageView from
 * grid_item_recycled_photo_child. Inflation passes the root to bind, which looks up the CheckBox
 * first and then the image, and throws a NullPointerException naming the first id it cannot find.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.common.ui.view.SquareImageView;

public final class GridItemRecycledPhotoChildBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final SquareImageView ivRecycledPhoto;

  private GridItemRecycledPhotoChildBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbSelect, @NonNull SquareImageView ivRecycledPhoto) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.ivRecycledPhoto = ivRecycledPhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemRecycledPhotoChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemRecycledPhotoChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attaching disabled, so when attachToParent is true the single addView below is
    // the only attach. In that case parent must be non-null.
    View root = inflater.inflate(R.layout.grid_item_recycled_photo_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemRecycledPhotoChildBinding bind(@NonNull View rootView) {
    int id;
    // If cb_select is missing, id still holds its value at the break, so the error names cb_select
    // even if iv_recycled_photo is missing too.
    missingId: {
      id = R.id.cb_select;
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.iv_recycled_photo;
      SquareImageView ivRecycledPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivRecycledPhoto == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a RelativeLayout.
      return new GridItemRecycledPhotoChildBinding((RelativeLayout) rootView, cbSelect,
          ivRecycledPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
