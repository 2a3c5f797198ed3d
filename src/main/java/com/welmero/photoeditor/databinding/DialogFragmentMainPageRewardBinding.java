/*
 * Binds the dialog_fragment_main_page_reward layout, rooted in a LinearLayout, to nine typed views
 * beneath it: a CircleProgressBar plus image, text and container views. The inflate overloads
 * produce the tree and call bind. bind resolves each id in a fixed order and builds the binding
 * only when all nine are present. Otherwise it throws a NullPointerException carrying the resource
 * name of the first missing id. Callers reach the views through the public final fields and the
 * root through getRoot.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.CircleProgressBar;

public final class DialogFragmentMainPageRewardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The layout's view with id cpb_ad_loading must be a CircleProgressBar or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleProgressBar cpbAdLoading;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivImgTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnlockConfirm;

  @NonNull
  public final FrameLayout viewAdClickContainer;

  @NonNull
  public final RelativeLayout viewAdLoading;

  @NonNull
  public final LinearLayout viewWatchRewardContainer;

  private DialogFragmentMainPageRewardBinding(@NonNull LinearLayout rootView,
      @NonNull CircleProgressBar cpbAdLoading, @NonNull ImageView ivCancel,
      @NonNull ImageView ivImgTitle, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle,
      @NonNull TextView tvUnlockConfirm, @NonNull FrameLayout viewAdClickContainer,
      @NonNull RelativeLayout viewAdLoading, @NonNull LinearLayout viewWatchRewardContainer) {
    this.rootView = rootView;
    this.cpbAdLoading = cpbAdLoading;
    this.ivCancel = ivCancel;
    this.ivImgTitle = ivImgTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvUnlockConfirm = tvUnlockConfirm;
    this.viewAdClickContainer = viewAdClickContainer;
    this.viewAdLoading = viewAdLoading;
    this.viewWatchRewardContainer = viewWatchRewardContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentMainPageRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentMainPageRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root layout params suited to
    // parent and leaves attaching to the check below.
    View root = inflater.inflate(R.layout.dialog_fragment_main_page_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentMainPageRewardBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id still in "id".
    int id;
    // Ids such as iv_cancel are also used by dialog_fragment_luck, but each lookup here is scoped
    // to this rootView, so it only finds views in this tree.
    missingId: {
      id = R.id.cpb_ad_loading;
      CircleProgressBar cpbAdLoading = ViewBindings.findChildViewById(rootView, id);
      if (cpbAdLoading == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_img_title;
      ImageView ivImgTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivImgTitle == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_unlock_confirm;
      TextView tvUnlockConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockConfirm == null) {
        break missingId;
      }

      id = R.id.view_ad_click_container;
      FrameLayout viewAdClickContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewAdClickContainer == null) {
        break missingId;
      }

      id = R.id.view_ad_loading;
      RelativeLayout viewAdLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewAdLoading == null) {
        break missingId;
      }

      id = R.id.view_watch_reward_container;
      LinearLayout viewWatchRewardContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewWatchRewardContainer == null) {
        break missingId;
      }

      // All nine lookups passed; the root is cast here, so a root that is not a LinearLayout fails
      // with ClassCastException at this point.
      return new DialogFragmentMainPageRewardBinding((LinearLayout) rootView, cpbAdLoading,
          ivCancel, ivImgTitle, tvSubtitle, tvTitle, tvUnlockConfirm, viewAdClickContainer,
          viewAdLoading, viewWatchRewardContainer);
    }
    // For example, if view_ad_loading were absent, the first seven lookups succeed, id holds
    // R.id.view_ad_loading, and view_watch_reward_container is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
