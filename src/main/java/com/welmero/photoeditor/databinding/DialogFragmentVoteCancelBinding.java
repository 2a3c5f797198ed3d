/*
 * Turns the vote-cancel dialog layout into a holder of two text views, continue and exit, under a
 * LinearLayout root. inflate builds the tree and passes it to bind. bind checks both IDs and
 * throws a NullPointerException naming the first one absent, so the public fields are never null
 * once an instance exists.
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

public final class DialogFragmentVoteCancelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvCancelVoteContinue;

  @NonNull
  public final AppCompatTextView tvCancelVoteExit;

  private DialogFragmentVoteCancelBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvCancelVoteContinue,
      @NonNull AppCompatTextView tvCancelVoteExit) {
    this.rootView = rootView;
    this.tvCancelVoteContinue = tvCancelVoteContinue;
    this.tvCancelVoteExit = tvCancelVoteExit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentVoteCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentVoteCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout params from parent but is added to it only when attachToParent is true,
    // which also requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_fragment_vote_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentVoteCancelBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The continue text is checked before the exit text, so a layout missing both reports
    // tv_cancel_vote_continue.
    missingId: {
      id = R.id.tv_cancel_vote_continue;
      AppCompatTextView tvCancelVoteContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelVoteContinue == null) {
        break missingId;
      }

      id = R.id.tv_cancel_vote_exit;
      AppCompatTextView tvCancelVoteExit = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelVoteExit == null) {
        break missingId;
      }

      // The cast requires a LinearLayout at the top of the layout.
      return new DialogFragmentVoteCancelBinding((LinearLayout) rootView, tvCancelVoteContinue,
          tvCancelVoteExit);
    }
    // The failing ID is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
