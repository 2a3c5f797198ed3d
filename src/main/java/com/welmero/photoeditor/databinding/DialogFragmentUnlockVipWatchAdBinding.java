/*
 * Turns the unlock-with-ad dialog layout into a holder of typed view references. Either inflate
 * overload builds the view tree and passes it to bind, which looks up five required child views by
 * ID and stores them with the RelativeLayout root. Callers reach the card, the close and title
 * images, the info text and the watch-ad row through the public final fields, and pass getRoot to
 * the dialog. A layout without any of the five IDs fails inside bind, not at first use.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class DialogFragmentUnlockVipWatchAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cdBg;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivGiftRewardTitle;

  @NonNull
  public final TextView tvInfo;

  /**
   * Held as a LinearLayout rather than a TextView, so only container and click methods apply to
   * it, not text setters.
   */
  @NonNull
  public final LinearLayout tvWatchAd;

  /**
   * Private, so bind is the only way to build an instance, and every field it receives has already
   * been checked for null.
   */
  private DialogFragmentUnlockVipWatchAdBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cdBg, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivGiftRewardTitle, @NonNull TextView tvInfo,
      @NonNull LinearLayout tvWatchAd) {
    this.rootView = rootView;
    this.cdBg = cdBg;
    this.ivClose = ivClose;
    this.ivGiftRewardTitle = ivGiftRewardTitle;
    this.tvInfo = tvInfo;
    this.tvWatchAd = tvWatchAd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentUnlockVipWatchAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentUnlockVipWatchAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params from
    // it without adding the view. The add happens below only on request, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_unlock_vip_watch_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentUnlockVipWatchAdBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each failed lookup leaves the labelled block with id still holding the ID that failed. For
    // example, if cd_bg is found but iv_close is not, id is R.id.iv_close and the exception names
    // it.
    missingId: {
      id = R.id.cd_bg;
      CardView cdBg = ViewBindings.findChildViewById(rootView, id);
      if (cdBg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_gift_reward_title;
      AppCompatImageView ivGiftRewardTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftRewardTitle == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_watch_ad;
      LinearLayout tvWatchAd = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchAd == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new DialogFragmentUnlockVipWatchAdBinding((RelativeLayout) rootView, cdBg, ivClose,
          ivGiftRewardTitle, tvInfo, tvWatchAd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
