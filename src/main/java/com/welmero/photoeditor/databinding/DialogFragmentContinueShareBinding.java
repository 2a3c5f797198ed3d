/*
 * Holds direct references to the views of the continue-share dialog: a ConstraintLayout root, four
 * AppCompatImageViews (a close button, a continue button and two images) and one
 * AppCompatTextView. Both inflate overloads inflate the layout and return the result of bind, and
 * bind is the only way to obtain an instance since the constructor is private. bind checks the
 * five required ids in a fixed order under the root; any one that is absent stops the search and
 * raises NullPointerException carrying that id's resource name, and otherwise a holder with all
 * five views is returned.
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

public final class DialogFragmentContinueShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnDialogFragmentContinueClose;

  @NonNull
  public final AppCompatImageView btnDialogFragmentContinueShareContinue;

  @NonNull
  public final AppCompatImageView ivDialogFragmentContinueShare;

  @NonNull
  public final AppCompatImageView ivDialogFragmentCrossCodeBell;

  @NonNull
  public final AppCompatTextView tvDialogFragmentCrossCodeTips;

  private DialogFragmentContinueShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnDialogFragmentContinueClose,
      @NonNull AppCompatImageView btnDialogFragmentContinueShareContinue,
      @NonNull AppCompatImageView ivDialogFragmentContinueShare,
      @NonNull AppCompatImageView ivDialogFragmentCrossCodeBell,
      @NonNull AppCompatTextView tvDialogFragmentCrossCodeTips) {
    this.rootView = rootView;
    this.btnDialogFragmentContinueClose = btnDialogFragmentContinueClose;
    this.btnDialogFragmentContinueShareContinue = btnDialogFragmentContinueShareContinue;
    this.ivDialogFragmentContinueShare = ivDialogFragmentContinueShare;
    this.ivDialogFragmentCrossCodeBell = ivDialogFragmentCrossCodeBell;
    this.tvDialogFragmentCrossCodeTips = tvDialogFragmentCrossCodeTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentContinueShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attachment; the root comes
    // back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentContinueShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself; it is added to parent afterwards only if asked,
    // and that step throws if parent is null.
    View root = inflater.inflate(R.layout.dialog_fragment_continue_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentContinueShareBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block and falls through to the exception below,
    // leaving id at the view that was not found.
    missingId: {
      id = R.id.btn_dialog_fragment_continue_close;
      // The lookup covers the root's descendants; a view under this id that is not an
      // AppCompatImageView fails with ClassCastException.
      AppCompatImageView btnDialogFragmentContinueClose = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogFragmentContinueClose == null) {
        break missingId;
      }

      id = R.id.btn_dialog_fragment_continue_share_continue;
      AppCompatImageView btnDialogFragmentContinueShareContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogFragmentContinueShareContinue == null) {
        break missingId;
      }

      id = R.id.iv_dialog_fragment_continue_share;
      AppCompatImageView ivDialogFragmentContinueShare = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogFragmentContinueShare == null) {
        break missingId;
      }

      id = R.id.iv_dialog_fragment_cross_code_bell;
      AppCompatImageView ivDialogFragmentCrossCodeBell = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogFragmentCrossCodeBell == null) {
        break missingId;
      }

      id = R.id.tv_dialog_fragment_cross_code_tips;
      AppCompatTextView tvDialogFragmentCrossCodeTips = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogFragmentCrossCodeTips == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose root is another type throws
      // ClassCastException.
      return new DialogFragmentContinueShareBinding((ConstraintLayout) rootView,
          btnDialogFragmentContinueClose, btnDialogFragmentContinueShareContinue,
          ivDialogFragmentContinueShare, ivDialogFragmentCrossCodeBell,
          tvDialogFragmentCrossCodeTips);
    }
    // Turns the failing numeric id into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
