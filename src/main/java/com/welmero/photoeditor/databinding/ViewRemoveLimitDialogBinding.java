/*
 * Binds the view_remove_limit_dialog layout, a RelativeLayout root holding a watch-ads
 * FrameLayout, a close image, a pro LinearLayout and five TextViews. Callers use inflate, which
 * builds the view tree and then calls bind, or call bind directly on a view they already inflated.
 * bind finds each child by id in a fixed order and only then calls the private constructor, so the
 * public final fields are never null once an instance exists. If any id is absent, no instance is
 * made and a NullPointerException names the first missing id.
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

public final class ViewRemoveLimitDialogBinding implements ViewBinding {
  /**
   * The root is stored privately and returned by getRoot with its concrete RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flWatchAdsBtn;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llProBtn;

  @NonNull
  public final TextView tvFreeSaveCount;

  @NonNull
  public final TextView tvPro;

  @NonNull
  public final TextView tvRemoveInfo;

  @NonNull
  public final TextView tvRewardAdsLockTimes;

  @NonNull
  public final TextView tvTitle;

  private ViewRemoveLimitDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flWatchAdsBtn, @NonNull ImageView ivClose, @NonNull LinearLayout llProBtn,
      @NonNull TextView tvFreeSaveCount, @NonNull TextView tvPro, @NonNull TextView tvRemoveInfo,
      @NonNull TextView tvRewardAdsLockTimes, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flWatchAdsBtn = flWatchAdsBtn;
    this.ivClose = ivClose;
    this.llProBtn = llProBtn;
    this.tvFreeSaveCount = tvFreeSaveCount;
    this.tvPro = tvPro;
    this.tvRemoveInfo = tvRemoveInfo;
    this.tvRewardAdsLockTimes = tvRewardAdsLockTimes;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRemoveLimitDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root carries no layout params resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRemoveLimitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root, even when attachToParent is true, so bind always receives
    // the inflated root itself; the optional attach is done separately below.
    View root = inflater.inflate(R.layout.view_remove_limit_dialog, parent, false);
    // A true attachToParent needs a non-null parent; with null, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRemoveLimitDialogBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept for the error message.
    int id;
    // Every step sets id and then searches, and the first null result leaves this labeled block
    // with id naming that view. With fl_watch_ads_btn present but tv_pro and tv_title both
    // missing, the error reports tv_pro because it is looked up earlier.
    missingId: {
      id = R.id.fl_watch_ads_btn;
      // The generic lookup result is checked against the declared type on assignment, so a view of
      // another class under this id throws ClassCastException.
      FrameLayout flWatchAdsBtn = ViewBindings.findChildViewById(rootView, id);
      if (flWatchAdsBtn == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_pro_btn;
      LinearLayout llProBtn = ViewBindings.findChildViewById(rootView, id);
      if (llProBtn == null) {
        break missingId;
      }

      id = R.id.tv_free_save_count;
      TextView tvFreeSaveCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeSaveCount == null) {
        break missingId;
      }

      id = R.id.tv_pro;
      TextView tvPro = ViewBindings.findChildViewById(rootView, id);
      if (tvPro == null) {
        break missingId;
      }

      id = R.id.tv_remove_info;
      TextView tvRemoveInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveInfo == null) {
        break missingId;
      }

      id = R.id.tv_reward_ads_lock_times;
      TextView tvRewardAdsLockTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardAdsLockTimes == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is the one place an instance is created; the cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new ViewRemoveLimitDialogBinding((RelativeLayout) rootView, flWatchAdsBtn, ivClose,
          llProBtn, tvFreeSaveCount, tvPro, tvRemoveInfo, tvRewardAdsLockTimes, tvTitle);
    }
    // Runs only after a break, with id holding the first missing view, which getResourceName turns
    // into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
