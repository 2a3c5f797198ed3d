/*
 * Gives typed access to the views of the cross-code tips dialog layout: a ConstraintLayout root
 * holding four image views and one text view. Both inflate overloads end in bind, which looks up
 * each child by id and stops at the first one that is absent. It then either builds the binding
 * from all five or throws an exception naming the missing id.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

/**
 * View binding for the "layout/dialog_fragment_cross_code_tips" layout.
 */
@SuppressWarnings("unused")
public final class DialogFragmentCrossCodeTipsBinding implements ViewBinding {
  /**
   * bind casts the given root to ConstraintLayout, so a layout whose root has another type fails
   * there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public view field here, this is assigned only after its lookup in bind returned
   * non-null, so it is never null once the binding exists.
   */
  @NonNull
  public final AppCompatImageView ivDialogFragmentContinueClose;

  @NonNull
  public final AppCompatImageView ivDialogFragmentCrossCodeBell;

  @NonNull
  public final AppCompatImageView ivDialogFragmentCrossCodeShareContinue;

  @NonNull
  public final AppCompatImageView ivDialogFragmentCrossCodeTips;

  @NonNull
  public final AppCompatTextView tvDialogFragmentCrossCodeTips;

  private DialogFragmentCrossCodeTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivDialogFragmentContinueClose,
      @NonNull AppCompatImageView ivDialogFragmentCrossCodeBell,
      @NonNull AppCompatImageView ivDialogFragmentCrossCodeShareContinue,
      @NonNull AppCompatImageView ivDialogFragmentCrossCodeTips,
      @NonNull AppCompatTextView tvDialogFragmentCrossCodeTips) {
    this.rootView = rootView;
    this.ivDialogFragmentContinueClose = ivDialogFragmentContinueClose;
    this.ivDialogFragmentCrossCodeBell = ivDialogFragmentCrossCodeBell;
    this.ivDialogFragmentCrossCodeShareContinue = ivDialogFragmentCrossCodeShareContinue;
    this.ivDialogFragmentCrossCodeTips = ivDialogFragmentCrossCodeTips;
    this.tvDialogFragmentCrossCodeTips = tvDialogFragmentCrossCodeTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentCrossCodeTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no container, so the root gets no LayoutParams from a parent and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentCrossCodeTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToRoot) {
    // Inflates with attachToRoot false even when attaching is asked for. The container still
    // supplies the root's LayoutParams, addView below does the attaching, and bind receives the
    // layout's own root rather than the container.
    View root = inflater.inflate(R.layout.dialog_fragment_cross_code_tips, container, false);
    // With attachToRoot true the container must be non-null, since addView is called on it.
    if (attachToRoot) {
      container.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentCrossCodeTipsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the view that was
    // not found. Lookups run in the order shown, so if the bell and tips images are both missing,
    // the bell's id is reported.
    missingId: {
      id = R.id.iv_dialog_fragment_continue_close;
      AppCompatImageView ivDialogFragmentContinueClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogFragmentContinueClose == null) {
        break missingId;
      }

      id = R.id.iv_dialog_fragment_cross_code_bell;
      AppCompatImageView ivDialogFragmentCrossCodeBell = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogFragmentCrossCodeBell == null) {
        break missingId;
      }

      id = R.id.iv_dialog_fragment_cross_code_share_continue;
      AppCompatImageView ivDialogFragmentCrossCodeShareContinue = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogFragmentCrossCodeShareContinue == null) {
        break missingId;
      }

      id = R.id.iv_dialog_fragment_cross_code_tips;
      AppCompatImageView ivDialogFragmentCrossCodeTips = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogFragmentCrossCodeTips == null) {
        break missingId;
      }

      id = R.id.tv_dialog_fragment_cross_code_tips;
      AppCompatTextView tvDialogFragmentCrossCodeTips = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogFragmentCrossCodeTips == null) {
        break missingId;
      }

      return new DialogFragmentCrossCodeTipsBinding((ConstraintLayout) rootView,
          ivDialogFragmentContinueClose, ivDialogFragmentCrossCodeBell,
          ivDialogFragmentCrossCodeShareContinue, ivDialogFragmentCrossCodeTips,
          tvDialogFragmentCrossCodeTips);
    }
    // Turns the integer id into its full resource name so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
