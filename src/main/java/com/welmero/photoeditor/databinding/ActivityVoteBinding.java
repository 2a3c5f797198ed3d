/*
 * Builds a typed handle on the activity_vote layout, whose root is a RelativeLayout. Both inflate
 * overloads create the view tree and pass its root to bind. bind finds each required child by id
 * and only then calls the private constructor. A binding object therefore exists only when all six
 * public fields hold views that were found. Callers use getRoot as the screen's content and the
 * fields to reach the list, the two linear layouts, the image view and the text views.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ActivityVoteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayoutCompat llVoteBottom;

  @NonNull
  public final LinearLayoutCompat llVoteTop;

  @NonNull
  public final RecyclerView rcyVoteList;

  @NonNull
  public final AppCompatTextView tvActivityConfirm;

  @NonNull
  public final AppCompatImageView tvVoteActivityClose;

  @NonNull
  public final AppCompatTextView tvVoteActivitySelectedIndex;

  /**
   * Private, so bind is the only way to build an instance, and bind passes only views it has
   * already found.
   */
  private ActivityVoteBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayoutCompat llVoteBottom, @NonNull LinearLayoutCompat llVoteTop,
      @NonNull RecyclerView rcyVoteList, @NonNull AppCompatTextView tvActivityConfirm,
      @NonNull AppCompatImageView tvVoteActivityClose,
      @NonNull AppCompatTextView tvVoteActivitySelectedIndex) {
    this.rootView = rootView;
    this.llVoteBottom = llVoteBottom;
    this.llVoteTop = llVoteTop;
    this.rcyVoteList = rcyVoteList;
    this.tvActivityConfirm = tvActivityConfirm;
    this.tvVoteActivityClose = tvVoteActivityClose;
    this.tvVoteActivitySelectedIndex = tvVoteActivitySelectedIndex;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container and is attached
    // nowhere; the caller must place it, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params for the root, and attaching
    // is left to the flag. A parent must therefore be supplied whenever attachToParent is true,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_vote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoteBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming the view that was not
    // found. For example, if both linear layouts are found but rcy_vote_list is not, the third
    // break fires with id equal to R.id.rcy_vote_list.
    missingId: {
      id = R.id.ll_vote_bottom;
      LinearLayoutCompat llVoteBottom = ViewBindings.findChildViewById(rootView, id);
      if (llVoteBottom == null) {
        break missingId;
      }

      id = R.id.ll_vote_top;
      LinearLayoutCompat llVoteTop = ViewBindings.findChildViewById(rootView, id);
      if (llVoteTop == null) {
        break missingId;
      }

      id = R.id.rcy_vote_list;
      RecyclerView rcyVoteList = ViewBindings.findChildViewById(rootView, id);
      if (rcyVoteList == null) {
        break missingId;
      }

      id = R.id.tv_activity_confirm;
      AppCompatTextView tvActivityConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityConfirm == null) {
        break missingId;
      }

      id = R.id.tv_vote_activity_close;
      AppCompatImageView tvVoteActivityClose = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteActivityClose == null) {
        break missingId;
      }

      id = R.id.tv_vote_activity_selected_index;
      AppCompatTextView tvVoteActivitySelectedIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteActivitySelectedIndex == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds; a root that is not a RelativeLayout
      // throws ClassCastException here rather than the missing-view error below.
      return new ActivityVoteBinding((RelativeLayout) rootView, llVoteBottom, llVoteTop, rcyVoteList,
          tvActivityConfirm, tvVoteActivityClose, tvVoteActivitySelectedIndex);
    }
    // getResourceName returns the full package:type/entry form, so the message ends in something
    // like id/rcy_vote_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
