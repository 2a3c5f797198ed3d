/*
 * Binds a panel layout whose root is a LinearLayout holding a title container and title text,
 * apply and cancel icons, a blur image, a RecyclerView and a TickSeekBar. inflate builds the tree
 * from the layout resource and passes its root to bind; bind may also be called on an existing
 * tree. bind looks up all seven children in a fixed order, and a binding is constructed only when
 * every one is found. Otherwise it throws for the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.warkiz.tickseekbar.TickSeekBar;

public final class ViewFitExpandBlurBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bottomTitleContainer;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivBlur;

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

  /**
   * Private, so bind is the only place that creates instances, and it passes only views it has
   * checked for null.
   */
  private ViewFitExpandBlurBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bottomTitleContainer,
      @NonNull androidx.appcompat.widget.AppCompatImageView ivBlur,
      @NonNull ImageView ivBottomApply, @NonNull ImageView ivBottomCancel,
      @NonNull RecyclerView recyclerViewBlurry, @NonNull TickSeekBar seekBlurry,
      @NonNull TextView tvBottomTitle) {
    this.rootView = rootView;
    this.bottomTitleContainer = bottomTitleContainer;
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
  public static ViewFitExpandBlurBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFitExpandBlurBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout parameters from that
    // parent while still returning the root itself. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_fit_expand_blur, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFitExpandBlurBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the most recent lookup. On a break it is the id that came back
    // null, and the code after the block reports it.
    missingId: {
      id = R.id.bottom_title_container;
      RelativeLayout bottomTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomTitleContainer == null) {
        break missingId;
      }

      id = R.id.iv_blur;
      androidx.appcompat.widget.AppCompatImageView ivBlur = ViewBindings.findChildViewById(rootView, id);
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

      // The list and the seek bar are found by id like the rest. Their declared types here must
      // match the views in the layout, because findChildViewById returns whatever type the
      // variable declares.
      id = R.id.recycler_view_blurry;
      RecyclerView recyclerViewBlurry = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBlurry == null) {
        break missingId;
      }

      id = R.id.seek_blurry;
      TickSeekBar seekBlurry = ViewBindings.findChildViewById(rootView, id);
      if (seekBlurry == null) {
        break missingId;
      }

      id = R.id.tv_bottom_title;
      TextView tvBottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTitle == null) {
        break missingId;
      }

      // All seven lookups succeeded by this point. The root cast assumes a LinearLayout and would
      // throw ClassCastException for any other root type.
      return new ViewFitExpandBlurBinding((LinearLayout) rootView, bottomTitleContainer, ivBlur,
          ivBottomApply, ivBottomCancel, recyclerViewBlurry, seekBlurry, tvBottomTitle);
    }
    // If only tv_bottom_title is missing, the first six lookups pass and id equals
    // R.id.tv_bottom_title. The message then ends with that entry's package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
