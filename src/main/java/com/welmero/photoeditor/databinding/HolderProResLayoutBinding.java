/*
 * Binds the holder_pro_res_layout layout: a ConstraintLayout root with an ImageView and a
 * SquareLayoutView. Both inflate overloads create the tree and call bind, which finds iv_frame and
 * slv_layout in that order and throws a NullPointerException naming the first missing id.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.layout.SquareLayoutView;

public final class HolderProResLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFrame;

  @NonNull
  public final SquareLayoutView slvLayout;

  private HolderProResLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivFrame,
      @NonNull SquareLayoutView slvLayout) {
    this.rootView = rootView;
    this.ivFrame = ivFrame;
    this.slvLayout = slvLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderProResLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the root gets no parent-derived layout params and
    // the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderProResLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null or the addView below throws.
    View root = inflater.inflate(R.layout.holder_pro_res_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderProResLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out with id set to that view. If iv_frame is missing, slv_layout is
    // never looked up.
    missingId: {
      id = R.id.iv_frame;
      ImageView ivFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivFrame == null) {
        break missingId;
      }

      id = R.id.slv_layout;
      SquareLayoutView slvLayout = ViewBindings.findChildViewById(rootView, id);
      if (slvLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new HolderProResLayoutBinding((ConstraintLayout) rootView, ivFrame, slvLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
