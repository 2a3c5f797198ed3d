/*
 * Turns the vote-success dialog layout into a holder of its single confirm text view under a
 * LinearLayout root. inflate builds the tree and passes it to bind, which checks the one ID and
 * throws if it is absent.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class DialogFragmentVoteSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvVoteSuccessConfirm;

  private DialogFragmentVoteSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvVoteSuccessConfirm) {
    this.rootView = rootView;
    this.tvVoteSuccessConfirm = tvVoteSuccessConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentVoteSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentVoteSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Sizes the root against parent but adds it only when attachToParent is true, so that case
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_vote_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentVoteSuccessBinding bind(@NonNull View rootView) {
    // With only one view to find, a plain if replaces the labelled block used for several lookups.
    // The error path is the same.
    int id = R.id.tv_vote_success_confirm;
    AppCompatTextView tvVoteSuccessConfirm = ViewBindings.findChildViewById(rootView, id);
    if (tvVoteSuccessConfirm == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A ClassCastException is thrown here if the layout's root is not a LinearLayout.
    return new DialogFragmentVoteSuccessBinding((LinearLayout) rootView, tvVoteSuccessConfirm);
  }
}
