/*
 * Binds the dialog_fragment_share layout: a ConstraintLayout root with three image views and one
 * plain View, each held in a final field. inflate loads the layout and passes its root to bind.
 * bind checks the four IDs in turn and builds the binding only when all are present, otherwise
 * throwing with the missing ID's resource name.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class DialogFragmentShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivDialogFragmentShareOne;

  @NonNull
  public final AppCompatImageView ivDialogFragmentShareThree;

  @NonNull
  public final AppCompatImageView ivDialogFragmentShareTwo;

  /**
   * Typed as a plain View, so bind accepts any widget class under view_dialog_fragment_share
   * without a cast failure.
   */
  @NonNull
  public final View viewDialogFragmentShare;

  private DialogFragmentShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivDialogFragmentShareOne,
      @NonNull AppCompatImageView ivDialogFragmentShareThree,
      @NonNull AppCompatImageView ivDialogFragmentShareTwo,
      @NonNull View viewDialogFragmentShare) {
    this.rootView = rootView;
    this.ivDialogFragmentShareOne = ivDialogFragmentShareOne;
    this.ivDialogFragmentShareThree = ivDialogFragmentShareThree;
    this.ivDialogFragmentShareTwo = ivDialogFragmentShareTwo;
    this.viewDialogFragmentShare = viewDialogFragmentShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's own root. With true, the inflater would return
    // the parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.dialog_fragment_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentShareBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order one, three, two, then the plain View. The first null breaks out with
    // id naming that view, so this order decides which ID is reported when several are missing.
    missingId: {
      id = R.id.iv_dialog_fragment_share_one;
      AppCompatImageView ivDialogFragmentShareOne = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogFragmentShareOne == null) {
        break missingId;
      }

      id = R.id.iv_dialog_fragment_share_three;
      AppCompatImageView ivDialogFragmentShareThree = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogFragmentShareThree == null) {
        break missingId;
      }

      id = R.id.iv_dialog_fragment_share_two;
      AppCompatImageView ivDialogFragmentShareTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogFragmentShareTwo == null) {
        break missingId;
      }

      id = R.id.view_dialog_fragment_share;
      View viewDialogFragmentShare = ViewBindings.findChildViewById(rootView, id);
      if (viewDialogFragmentShare == null) {
        break missingId;
      }

      // Reached only once all four lookups returned non-null.
      return new DialogFragmentShareBinding((ConstraintLayout) rootView, ivDialogFragmentShareOne,
          ivDialogFragmentShareThree, ivDialogFragmentShareTwo, viewDialogFragmentShare);
    }
    // Converts the integer ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
