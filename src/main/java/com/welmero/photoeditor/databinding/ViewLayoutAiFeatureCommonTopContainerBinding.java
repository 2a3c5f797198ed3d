/*
 * Binds the view_layout_ai_feature_common_top_container layout: a RelativeLayout root holding
 * back, close and next buttons, a flag image, two nested RelativeLayouts, three text views and a
 * LinearLayout. inflate creates the view tree and passes its root to bind. bind resolves each of
 * the ten children by id in a fixed order and builds the binding only when all of them are found.
 * The first child that cannot be found stops the sequence, so later ids are never looked up, and
 * the exception names that child's id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewLayoutAiFeatureCommonTopContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivNext;

  @NonNull
  public final ImageView ivProFlag;

  @NonNull
  public final RelativeLayout rlEditTopContainer;

  @NonNull
  public final RelativeLayout rlMainTop;

  @NonNull
  public final TextView tvFreeCount;

  @NonNull
  public final TextView tvRightSave;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout viewSaveContainer;

  /**
   * Private, so every instance comes from bind, which has checked each of these views for null
   * before calling it.
   */
  private ViewLayoutAiFeatureCommonTopContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBack, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivNext, @NonNull ImageView ivProFlag,
      @NonNull RelativeLayout rlEditTopContainer, @NonNull RelativeLayout rlMainTop,
      @NonNull TextView tvFreeCount, @NonNull TextView tvRightSave, @NonNull TextView tvTitle,
      @NonNull LinearLayout viewSaveContainer) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.ivNext = ivNext;
    this.ivProFlag = ivProFlag;
    this.rlEditTopContainer = rlEditTopContainer;
    this.rlMainTop = rlMainTop;
    this.tvFreeCount = tvFreeCount;
    this.tvRightSave = tvRightSave;
    this.tvTitle = tvTitle;
    this.viewSaveContainer = viewSaveContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLayoutAiFeatureCommonTopContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLayoutAiFeatureCommonTopContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the call returns the new root instead of the parent, while
    // still taking layout params from the parent. The manual addView afterwards needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_layout_ai_feature_common_top_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLayoutAiFeatureCommonTopContainerBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, on a break, it still holds the id that failed.
    // For example, if iv_close is absent, the block exits after the second lookup and the message
    // carries the resource name of R.id.iv_close, in the package:type/entry form that
    // getResourceName returns.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_next;
      AppCompatImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_pro_flag;
      ImageView ivProFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivProFlag == null) {
        break missingId;
      }

      id = R.id.rl_edit_top_container;
      RelativeLayout rlEditTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlEditTopContainer == null) {
        break missingId;
      }

      id = R.id.rl_main_top;
      RelativeLayout rlMainTop = ViewBindings.findChildViewById(rootView, id);
      if (rlMainTop == null) {
        break missingId;
      }

      id = R.id.tv_free_count;
      TextView tvFreeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeCount == null) {
        break missingId;
      }

      id = R.id.tv_right_save;
      TextView tvRightSave = ViewBindings.findChildViewById(rootView, id);
      if (tvRightSave == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_save_container;
      LinearLayout viewSaveContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewSaveContainer == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast requires the layout root to be a
      // RelativeLayout.
      return new ViewLayoutAiFeatureCommonTopContainerBinding((RelativeLayout) rootView, ivBack,
          ivClose, ivNext, ivProFlag, rlEditTopContainer, rlMainTop, tvFreeCount, tvRightSave,
          tvTitle, viewSaveContainer);
    }
    // The exception type is NullPointerException even though the cause is a missing view, so a
    // caller catching the failure gets no more specific type than that.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
