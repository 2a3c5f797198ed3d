/*
 * Binds the blur editing panel: a LinearLayout root holding a title container, a divider, a blur
 * image, apply and cancel buttons, a RecyclerView, a TickSeekBar and a title text. Every inflate
 * path ends in bind, which checks the eight children one at a time in declaration order. bind
 * stops at the first that is absent, so a returned binding always has all eight set and a failure
 * names exactly one id.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.warkiz.tickseekbar.TickSeekBar;

public final class ViewCanvasExpandBlurBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bottomTitleContainer;

  @NonNull
  public final View divLine;

  @NonNull
  public final AppCompatImageView ivBlur;

  @NonNull
  public final ImageView ivBottomApply;

  @NonNull
  public final ImageView ivBottomCancel;

  @NonNull
  public final RecyclerView recyclerViewBlurry;

  @NonNull
  public final TickSeekBar seekBlurry;

  @NonNull
  public final TextView tvBottomTitle;

  private ViewCanvasExpandBlurBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bottomTitleContainer, @NonNull View divLine,
      @NonNull AppCompatImageView ivBlur, @NonNull ImageView ivBottomApply,
      @NonNull ImageView ivBottomCancel, @NonNull RecyclerView recyclerViewBlurry,
      @NonNull TickSeekBar seekBlurry, @NonNull TextView tvBottomTitle) {
    this.rootView = rootView;
    this.bottomTitleContainer = bottomTitleContainer;
    this.divLine = divLine;
    this.ivBlur = ivBlur;
    this.ivBottomApply = ivBottomApply;
    this.ivBottomCancel = ivBottomCancel;
    this.recyclerViewBlurry = recyclerViewBlurry;
    this.seekBlurry = seekBlurry;
    this.tvBottomTitle = tvBottomTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCanvasExpandBlurBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, leaving the root's layout params to whoever adds it
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCanvasExpandBlurBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the panel root is what gets returned and bound. The manual
    // addView below throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.view_canvas_expand_blur, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCanvasExpandBlurBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.bottom_title_container;
      RelativeLayout bottomTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomTitleContainer == null) {
        break missingId;
      }

      id = R.id.div_line;
      // divLine is typed as plain View, so any view type with this id passes. The other lookups
      // also require a matching class.
      View divLine = ViewBindings.findChildViewById(rootView, id);
      if (divLine == null) {
        break missingId;
      }

      id = R.id.iv_blur;
      AppCompatImageView ivBlur = ViewBindings.findChildViewById(rootView, id);
      if (ivBlur == null) {
        break missingId;
      }

      id = R.id.iv_bottom_apply;
      ImageView ivBottomApply = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomApply == null) {
        break missingId;
      }

      id = R.id.iv_bottom_cancel;
      ImageView ivBottomCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomCancel == null) {
        break missingId;
      }

      id = R.id.recycler_view_blurry;
      RecyclerView recyclerViewBlurry = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBlurry == null) {
        break missingId;
      }

      id = R.id.seek_blurry;
      // The cast to the library's TickSeekBar happens here. A child of another type with this id
      // throws ClassCastException, not the missing-view exception.
      TickSeekBar seekBlurry = ViewBindings.findChildViewById(rootView, id);
      if (seekBlurry == null) {
        break missingId;
      }

      id = R.id.tv_bottom_title;
      TextView tvBottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTitle == null) {
        break missingId;
      }

      // Only reachable when no lookup broke out of the block, so all constructor arguments are
      // non-null. The root itself must be a LinearLayout or the cast fails.
      return new ViewCanvasExpandBlurBinding((LinearLayout) rootView, bottomTitleContainer, divLine,
          ivBlur, ivBottomApply, ivBottomCancel, recyclerViewBlurry, seekBlurry, tvBottomTitle);
    }
    // The message names only the first gap. For example, if recycler_view_blurry and seek_blurry
    // are both missing, the message names recycler_view_blurry because it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
