/*
 * Binds the rewarded-ad progress dialog layout to typed references for its RelativeLayout root, a
 * ProgressBar and a TextView. Both inflate overloads end in bind. bind looks up each required
 * child by id, and it either returns an instance with every field set or throws a
 * NullPointerException naming the first absent id.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class DialogRewardedAdProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar cpbLine;

  @NonNull
  public final TextView tvMessage;

  private DialogRewardedAdProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar cpbLine, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.cpbLine = cpbLine;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardedAdProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no container to resolve against, so
    // the returned root gets no layout params from them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardedAdProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching stays
    // false here and is done explicitly below, so bind always receives the layout root rather than
    // the parent.
    View root = inflater.inflate(R.layout.dialog_rewarded_ad_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardedAdProgressBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The checks run in field order: if both views are absent, the message names cpb_line because
    // that lookup fails first.
    missingId: {
      id = R.id.cpb_line;
      ProgressBar cpbLine = ViewBindings.findChildViewById(rootView, id);
      if (cpbLine == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type raises
      // ClassCastException here.
      return new DialogRewardedAdProgressBinding((RelativeLayout) rootView, cpbLine, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
