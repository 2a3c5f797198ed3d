/*
 * Binds the dialog_fragment_no_match_poster layout, rooted in a RelativeLayout, to three text
 * views found by the ids iv_confirm_title, tv_allow and tv_refuse. bind checks them in that order
 * and throws with the name of the first missing id. inflate only creates the tree and delegates to
 * bind.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class DialogFragmentNoMatchPosterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as a TextView despite its iv prefix, so the layout view with id iv_confirm_title must
   * be a TextView or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView ivConfirmTitle;

  @NonNull
  public final TextView tvAllow;

  @NonNull
  public final TextView tvRefuse;

  private DialogFragmentNoMatchPosterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView ivConfirmTitle, @NonNull TextView tvAllow, @NonNull TextView tvRefuse) {
    this.rootView = rootView;
    this.ivConfirmTitle = ivConfirmTitle;
    this.tvAllow = tvAllow;
    this.tvRefuse = tvRefuse;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentNoMatchPosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentNoMatchPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation; with attachToParent true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.dialog_fragment_no_match_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentNoMatchPosterBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.iv_confirm_title;
      TextView ivConfirmTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirmTitle == null) {
        break missingId;
      }

      id = R.id.tv_allow;
      TextView tvAllow = ViewBindings.findChildViewById(rootView, id);
      if (tvAllow == null) {
        break missingId;
      }

      id = R.id.tv_refuse;
      TextView tvRefuse = ViewBindings.findChildViewById(rootView, id);
      if (tvRefuse == null) {
        break missingId;
      }

      return new DialogFragmentNoMatchPosterBinding((RelativeLayout) rootView, ivConfirmTitle,
          tvAllow, tvRefuse);
    }
    // If tv_allow were missing, the block exits after the second lookup, so the message names
    // tv_allow and tv_refuse is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
