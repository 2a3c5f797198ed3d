/*
 * Inflates or wraps the item_vote_image layout and exposes a RelativeLayout root with two image
 * views, ivVoteItemBg and ivVoteItemSel. Both inflate overloads delegate to bind, which looks up
 * the two ids in order and constructs the binding through the private constructor only when both
 * exist.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ItemVoteImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivVoteItemBg;

  @NonNull
  public final AppCompatImageView ivVoteItemSel;

  /**
   * Private, so every instance comes from bind with both views already found.
   */
  private ItemVoteImageBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivVoteItemBg, @NonNull AppCompatImageView ivVoteItemSel) {
    this.rootView = rootView;
    this.ivVoteItemBg = ivVoteItemBg;
    this.ivVoteItemSel = ivVoteItemSel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoteImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoteImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honored by the addView below rather than by the inflater, so a true value
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_vote_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoteImageBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block; its id is then reported.
    int id;
    // If iv_vote_item_bg is absent, the block exits before iv_vote_item_sel is searched, so only
    // the first missing id appears in the message.
    missingId: {
      id = R.id.iv_vote_item_bg;
      AppCompatImageView ivVoteItemBg = ViewBindings.findChildViewById(rootView, id);
      if (ivVoteItemBg == null) {
        break missingId;
      }

      id = R.id.iv_vote_item_sel;
      AppCompatImageView ivVoteItemSel = ViewBindings.findChildViewById(rootView, id);
      if (ivVoteItemSel == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new ItemVoteImageBinding((RelativeLayout) rootView, ivVoteItemBg, ivVoteItemSel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
