/*
 * Binds the dialog_fragment_show_vote_image layout: a RelativeLayout root holding two image views,
 * a LinearLayoutCompat, a text view and a ViewPager. inflate loads the layout and hands its root
 * to bind. bind resolves the five required IDs in order and either returns a binding with every
 * field set or throws, naming the first ID with no matching view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.welmero.photoeditor.R;

public final class DialogFragmentShowVoteImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivVoteSel;

  @NonNull
  public final LinearLayoutCompat llVoteTop;

  /**
   * Typed AppCompatImageView, not a text view. bind assigns the lookup to that type, so the layout
   * must use an image view under tv_vote_activity_close or binding fails with ClassCastException.
   */
  @NonNull
  public final AppCompatImageView tvVoteActivityClose;

  @NonNull
  public final AppCompatTextView tvVoteActivitySelectedIndex;

  @NonNull
  public final ViewPager vpVote;

  private DialogFragmentShowVoteImageBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivVoteSel, @NonNull LinearLayoutCompat llVoteTop,
      @NonNull AppCompatImageView tvVoteActivityClose,
      @NonNull AppCompatTextView tvVoteActivitySelectedIndex, @NonNull ViewPager vpVote) {
    this.rootView = rootView;
    this.ivVoteSel = ivVoteSel;
    this.llVoteTop = llVoteTop;
    this.tvVoteActivityClose = tvVoteActivityClose;
    this.tvVoteActivitySelectedIndex = tvVoteActivitySelectedIndex;
    this.vpVote = vpVote;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentShowVoteImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentShowVoteImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind gets the layout's own root. addView below attaches it
    // only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.dialog_fragment_show_vote_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentShowVoteImageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup reassigns id before searching, so a break leaves id on the missing view. If only
    // vp_vote is absent, the four earlier lookups succeed and the message names vp_vote.
    missingId: {
      id = R.id.iv_vote_sel;
      AppCompatImageView ivVoteSel = ViewBindings.findChildViewById(rootView, id);
      if (ivVoteSel == null) {
        break missingId;
      }

      id = R.id.ll_vote_top;
      LinearLayoutCompat llVoteTop = ViewBindings.findChildViewById(rootView, id);
      if (llVoteTop == null) {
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

      id = R.id.vp_vote;
      ViewPager vpVote = ViewBindings.findChildViewById(rootView, id);
      if (vpVote == null) {
        break missingId;
      }

      return new DialogFragmentShowVoteImageBinding((RelativeLayout) rootView, ivVoteSel,
          llVoteTop, tvVoteActivityClose, tvVoteActivitySelectedIndex, vpVote);
    }
    // The resource name lookup turns the numeric ID into a readable name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
