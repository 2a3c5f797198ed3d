/*
 * Wraps the list_item_recycled_photo_group layout: a LinearLayout root with an ImageView, a
 * CheckBox, a RelativeLayout, a TextView and a plain View. Both inflate overloads end in bind,
 * which looks up the five ids in order. bind builds the binding through the private constructor
 * only if all are found, otherwise it throws naming the first missing id. Every public field is
 * therefore non-null on any instance a caller receives.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ListItemRecycledPhotoGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  /**
   * The view with id pcb_select must be a CheckBox or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final CheckBox pcbSelect;

  @NonNull
  public final RelativeLayout rlRecycleTime;

  @NonNull
  public final TextView tvLeftDays;

  /**
   * Typed as plain View, so any view class under the id v_gap satisfies bind.
   */
  @NonNull
  public final View vGap;

  private ListItemRecycledPhotoGroupBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivArrow, @NonNull CheckBox pcbSelect,
      @NonNull RelativeLayout rlRecycleTime, @NonNull TextView tvLeftDays, @NonNull View vGap) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.pcbSelect = pcbSelect;
    this.rlRecycleTime = rlRecycleTime;
    this.tvLeftDays = tvLeftDays;
    this.vGap = vGap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRecycledPhotoGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRecycledPhotoGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // handled by the addView below.
    View root = inflater.inflate(R.layout.list_item_recycled_photo_group, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRecycledPhotoGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      // Looked up only after iv_arrow is found; if both are missing, iv_arrow is the id reported.
      id = R.id.pcb_select;
      CheckBox pcbSelect = ViewBindings.findChildViewById(rootView, id);
      if (pcbSelect == null) {
        break missingId;
      }

      id = R.id.rl_recycle_time;
      RelativeLayout rlRecycleTime = ViewBindings.findChildViewById(rootView, id);
      if (rlRecycleTime == null) {
        break missingId;
      }

      id = R.id.tv_left_days;
      TextView tvLeftDays = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftDays == null) {
        break missingId;
      }

      id = R.id.v_gap;
      View vGap = ViewBindings.findChildViewById(rootView, id);
      if (vGap == null) {
        break missingId;
      }

      return new ListItemRecycledPhotoGroupBinding((LinearLayout) rootView, ivArrow, pcbSelect,
          rlRecycleTime, tvLeftDays, vGap);
    }
    // Example: if only v_gap is absent, the four earlier lookups pass, id holds R.id.v_gap, and
    // its full resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
