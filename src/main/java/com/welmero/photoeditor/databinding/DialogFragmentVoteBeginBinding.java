/*
 * Turns the vote-begin dialog layout into a holder of its close image, top background image and
 * confirm text, with a LinearLayout root. inflate builds the tree and passes it to bind. bind
 * looks up the three IDs in order and throws a NullPointerException naming the first one absent.
 * Callers attach listeners and content through the public final fields and show getRoot.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class DialogFragmentVoteBeginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivVoteClose;

  @NonNull
  public final AppCompatImageView ivVoteTopBg;

  @NonNull
  public final AppCompatTextView tvBeginVoteConfirm;

  /**
   * Private, so an instance only exists after bind has found all three views.
   */
  private DialogFragmentVoteBeginBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivVoteClose, @NonNull AppCompatImageView ivVoteTopBg,
      @NonNull AppCompatTextView tvBeginVoteConfirm) {
    this.rootView = rootView;
    this.ivVoteClose = ivVoteClose;
    this.ivVoteTopBg = ivVoteTopBg;
    this.tvBeginVoteConfirm = tvBeginVoteConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentVoteBeginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentVoteBeginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sizes the root against parent without attaching it, and the add below happens
    // only on request. Calling with attachToParent true and a null parent therefore cannot
    // succeed.
    View root = inflater.inflate(R.layout.dialog_fragment_vote_begin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentVoteBeginBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // When a lookup returns null, control leaves the block with id naming that view. For example,
    // a missing iv_vote_top_bg after a found iv_vote_close reports iv_vote_top_bg.
    missingId: {
      id = R.id.iv_vote_close;
      AppCompatImageView ivVoteClose = ViewBindings.findChildViewById(rootView, id);
      if (ivVoteClose == null) {
        break missingId;
      }

      id = R.id.iv_vote_top_bg;
      AppCompatImageView ivVoteTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivVoteTopBg == null) {
        break missingId;
      }

      id = R.id.tv_begin_vote_confirm;
      AppCompatTextView tvBeginVoteConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvBeginVoteConfirm == null) {
        break missingId;
      }

      // The layout's top element must be a LinearLayout for this cast to succeed.
      return new DialogFragmentVoteBeginBinding((LinearLayout) rootView, ivVoteClose, ivVoteTopBg,
          tvBeginVoteConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
