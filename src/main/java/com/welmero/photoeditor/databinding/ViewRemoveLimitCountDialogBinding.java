/*
 * Holds typed references to the views of the view_remove_limit_count_dialog layout under its
 * RelativeLayout root: a close icon, two LinearLayouts, a RadiusCardView, a button text and a
 * save-info text. Both inflate overloads end in bind. bind looks up every required child by id and
 * passes them to the private constructor, so each instance has all six views set and never
 * reassigns them. A layout that lacks any of these ids makes bind throw rather than return a
 * partial binding.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.RadiusCardView;

public final class ViewRemoveLimitCountDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the concrete RelativeLayout type
   * rather than a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llLimitContentContainer;

  @NonNull
  public final RadiusCardView rlTopContainer;

  @NonNull
  public final AppCompatTextView tvBtn;

  @NonNull
  public final TextView tvSaveInfo;

  private ViewRemoveLimitCountDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull LinearLayout llContainer,
      @NonNull LinearLayout llLimitContentContainer, @NonNull RadiusCardView rlTopContainer,
      @NonNull AppCompatTextView tvBtn, @NonNull TextView tvSaveInfo) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llContainer = llContainer;
    this.llLimitContentContainer = llLimitContentContainer;
    this.rlTopContainer = rlTopContainer;
    this.tvBtn = tvBtn;
    this.tvSaveInfo = tvSaveInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRemoveLimitCountDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRemoveLimitCountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent is used only to build the root's layout
    // params; attaching happens through addView below, after inflation.
    View root = inflater.inflate(R.layout.view_remove_limit_count_dialog, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRemoveLimitCountDialogBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept for the error message.
    int id;
    // Each lookup stores its id before searching, and a null result breaks out of this block with
    // id still naming that view. The lookup order therefore decides which id is reported when
    // several are missing: if both iv_close and tv_btn are absent, iv_close is reported.
    missingId: {
      id = R.id.iv_close;
      // The found view is cast to the declared type on assignment, so a view with this id but
      // another class throws ClassCastException.
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_limit_content_container;
      LinearLayout llLimitContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llLimitContentContainer == null) {
        break missingId;
      }

      id = R.id.rl_top_container;
      RadiusCardView rlTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTopContainer == null) {
        break missingId;
      }

      id = R.id.tv_btn;
      AppCompatTextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tv_save_info;
      TextView tvSaveInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveInfo == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type throws ClassCastException here,
      // even after every child was found.
      return new ViewRemoveLimitCountDialogBinding((RelativeLayout) rootView, ivClose, llContainer,
          llLimitContentContainer, rlTopContainer, tvBtn, tvSaveInfo);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
