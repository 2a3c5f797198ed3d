/*
 * Holds typed references to the views of the view_cutout_limit_save_dialog layout: a
 * ConstraintLayout root, two image views, two linear layouts and three text views. Both inflate
 * overloads inflate the layout and pass the result to bind, and bind can also be called on a root
 * inflated elsewhere. bind looks up every required child by ID and builds the immutable holder
 * only when all seven are found; otherwise it throws, naming the first absent ID. getRoot hands
 * back the root so it can be set as content or added to a container.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewCutoutLimitSaveDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final LinearLayout llNormalBtn;

  @NonNull
  public final LinearLayout llProBtn;

  @NonNull
  public final TextView tvFree;

  @NonNull
  public final TextView tvPro;

  @NonNull
  public final TextView tvSaveInfo;

  private ViewCutoutLimitSaveDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivTop, @NonNull LinearLayout llNormalBtn,
      @NonNull LinearLayout llProBtn, @NonNull TextView tvFree, @NonNull TextView tvPro,
      @NonNull TextView tvSaveInfo) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivTop = ivTop;
    this.llNormalBtn = llNormalBtn;
    this.llProBtn = llProBtn;
    this.tvFree = tvFree;
    this.tvPro = tvPro;
    this.tvSaveInfo = tvSaveInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCutoutLimitSaveDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCutoutLimitSaveDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false still lets the inflater build layout params for the
    // root from that parent, while returning the root itself rather than the parent. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.view_cutout_limit_save_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCutoutLimitSaveDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported.
    int id;
    // Checks run in declaration order, so when several IDs are absent the exception names the
    // first one; for example, a layout missing both iv_top and tv_pro reports iv_top.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.ll_normal_btn;
      LinearLayout llNormalBtn = ViewBindings.findChildViewById(rootView, id);
      if (llNormalBtn == null) {
        break missingId;
      }

      id = R.id.ll_pro_btn;
      LinearLayout llProBtn = ViewBindings.findChildViewById(rootView, id);
      if (llProBtn == null) {
        break missingId;
      }

      id = R.id.tv_free;
      TextView tvFree = ViewBindings.findChildViewById(rootView, id);
      if (tvFree == null) {
        break missingId;
      }

      id = R.id.tv_pro;
      TextView tvPro = ViewBindings.findChildViewById(rootView, id);
      if (tvPro == null) {
        break missingId;
      }

      id = R.id.tv_save_info;
      TextView tvSaveInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveInfo == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // fails here with a ClassCastException.
      return new ViewCutoutLimitSaveDialogBinding((ConstraintLayout) rootView, ivClose, ivTop,
          llNormalBtn, llProBtn, tvFree, tvPro, tvSaveInfo);
    }
    // id still holds the ID whose lookup failed, and getResourceName turns it into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
