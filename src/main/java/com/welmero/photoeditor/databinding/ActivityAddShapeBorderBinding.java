/*
 * Holds typed references to the views of the add-shape-border screen layout. inflate inflates the
 * layout without attaching it, optionally adds it to the given parent, and then calls bind. bind
 * looks up each required child by id and either builds the binding or throws, naming the first id
 * it could not find. The root view must be a RelativeLayout, and it doubles as the viewRoot field.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.rootview.NormalEditRootView;
import com.warkiz.tickseekbar.TickSeekBar;

/**
 * Instances are created only through bind, so every public field is non-null once an instance
 * exists.
 */
public final class ActivityAddShapeBorderBinding implements ViewBinding {
  /**
   * Same object as viewRoot; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cutLeftCancel;

  @NonNull
  public final RelativeLayout cutRlTopBar;

  @NonNull
  public final NormalEditRootView editRootView;

  @NonNull
  public final ImageView ivBackgroundChangeAgain;

  @NonNull
  public final LinearLayout llBottomLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlBorderSizeContainer;

  @NonNull
  public final RecyclerView rvBorder;

  @NonNull
  public final TickSeekBar seekBorderSize;

  @NonNull
  public final ImageView tvBorderMask;

  @NonNull
  public final TextView tvBorderSize;

  @NonNull
  public final TextView tvRightSave;

  @NonNull
  public final TextView tvSizeTitle;

  @NonNull
  public final View viewDividingLine;

  @NonNull
  public final LinearLayout viewProgressContainer;

  @NonNull
  public final RelativeLayout viewRoot;

  @NonNull
  public final LinearLayout viewSaveContainer;

  /**
   * Private so that only bind, after every lookup has succeeded, can construct an instance.
   */
  private ActivityAddShapeBorderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cutLeftCancel, @NonNull RelativeLayout cutRlTopBar,
      @NonNull NormalEditRootView editRootView, @NonNull ImageView ivBackgroundChangeAgain,
      @NonNull LinearLayout llBottomLayout, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout rlBorderSizeContainer, @NonNull RecyclerView rvBorder,
      @NonNull TickSeekBar seekBorderSize, @NonNull ImageView tvBorderMask,
      @NonNull TextView tvBorderSize, @NonNull TextView tvRightSave, @NonNull TextView tvSizeTitle,
      @NonNull View viewDividingLine, @NonNull LinearLayout viewProgressContainer,
      @NonNull RelativeLayout viewRoot, @NonNull LinearLayout viewSaveContainer) {
    this.rootView = rootView;
    this.cutLeftCancel = cutLeftCancel;
    this.cutRlTopBar = cutRlTopBar;
    this.editRootView = editRootView;
    this.ivBackgroundChangeAgain = ivBackgroundChangeAgain;
    this.llBottomLayout = llBottomLayout;
    this.progressBar = progressBar;
    this.rlBorderSizeContainer = rlBorderSizeContainer;
    this.rvBorder = rvBorder;
    this.seekBorderSize = seekBorderSize;
    this.tvBorderMask = tvBorderMask;
    this.tvBorderSize = tvBorderSize;
    this.tvRightSave = tvRightSave;
    this.tvSizeTitle = tvSizeTitle;
    this.viewDividingLine = viewDividingLine;
    this.viewProgressContainer = viewProgressContainer;
    this.viewRoot = viewRoot;
    this.viewSaveContainer = viewSaveContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddShapeBorderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddShapeBorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view by hand lets the parent supply layout params
    // while still returning the layout's own root rather than the parent. Passing attachToParent
    // true with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_add_shape_border, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddShapeBorderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block. That skips the return and falls
    // through to the throw below, with id still set to the failed lookup. Lookups run in field
    // order, so when several views are missing only the first is reported.
    missingId: {
      id = R.id.cut_left_cancel;
      // findChildViewById searches the root's children and their descendants, not the root itself.
      ImageView cutLeftCancel = ViewBindings.findChildViewById(rootView, id);
      if (cutLeftCancel == null) {
        break missingId;
      }

      id = R.id.cut_rl_top_bar;
      RelativeLayout cutRlTopBar = ViewBindings.findChildViewById(rootView, id);
      if (cutRlTopBar == null) {
        break missingId;
      }

      id = R.id.editRootView;
      NormalEditRootView editRootView = ViewBindings.findChildViewById(rootView, id);
      if (editRootView == null) {
        break missingId;
      }

      id = R.id.iv_background_change_again;
      ImageView ivBackgroundChangeAgain = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundChangeAgain == null) {
        break missingId;
      }

      id = R.id.ll_bottom_layout;
      LinearLayout llBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBottomLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rlBorderSizeContainer;
      RelativeLayout rlBorderSizeContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlBorderSizeContainer == null) {
        break missingId;
      }

      id = R.id.rvBorder;
      RecyclerView rvBorder = ViewBindings.findChildViewById(rootView, id);
      if (rvBorder == null) {
        break missingId;
      }

      id = R.id.seekBorderSize;
      TickSeekBar seekBorderSize = ViewBindings.findChildViewById(rootView, id);
      if (seekBorderSize == null) {
        break missingId;
      }

      id = R.id.tvBorderMask;
      ImageView tvBorderMask = ViewBindings.findChildViewById(rootView, id);
      if (tvBorderMask == null) {
        break missingId;
      }

      id = R.id.tv_border_size;
      TextView tvBorderSize = ViewBindings.findChildViewById(rootView, id);
      if (tvBorderSize == null) {
        break missingId;
      }

      id = R.id.tv_right_save;
      TextView tvRightSave = ViewBindings.findChildViewById(rootView, id);
      if (tvRightSave == null) {
        break missingId;
      }

      id = R.id.tv_size_title;
      TextView tvSizeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeTitle == null) {
        break missingId;
      }

      id = R.id.view_dividing_line;
      View viewDividingLine = ViewBindings.findChildViewById(rootView, id);
      if (viewDividingLine == null) {
        break missingId;
      }

      id = R.id.viewProgressContainer;
      LinearLayout viewProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewProgressContainer == null) {
        break missingId;
      }

      // viewRoot needs no lookup because it is the root itself, so id is left unchanged. A root of
      // another type fails here with ClassCastException rather than the missing-view error.
      RelativeLayout viewRoot = (RelativeLayout) rootView;

      id = R.id.viewSaveContainer;
      LinearLayout viewSaveContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewSaveContainer == null) {
        break missingId;
      }

      // The root parameter and viewRoot receive the same view.
      return new ActivityAddShapeBorderBinding((RelativeLayout) rootView, cutLeftCancel,
          cutRlTopBar, editRootView, ivBackgroundChangeAgain, llBottomLayout, progressBar,
          rlBorderSizeContainer, rvBorder, seekBorderSize, tvBorderMask, tvBorderSize, tvRightSave,
          tvSizeTitle, viewDividingLine, viewProgressContainer, viewRoot, viewSaveContainer);
    }
    // getResourceName gives the full "package:type/entry" form, ending for example in
    // "id/rvBorder", and that name is what the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
