/*
 * Gives typed access to the reward-save-unlock dialog layout: a RelativeLayout root and fourteen
 * children. Among them are a CircleProgressBar from another package, a RecyclerView, several
 * TextViews and nested RelativeLayout, LinearLayout and FrameLayout containers. inflate inflates
 * the layout and passes the root to bind, which resolves all fourteen children by id in a fixed
 * order. bind reaches the private constructor only when every lookup succeeded; the first absent
 * child ends it with a NullPointerException naming its id. Callers read the views through the
 * public final fields and the root through getRoot.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.CircleProgressBar;

public final class DialogFragmentRewardSaveUnlockBinding implements ViewBinding {
  /**
   * bind casts the given view to RelativeLayout, so the layout's top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as CircleProgressBar; the view with id cpb_ad_loading must be that class, since the
   * generic lookup in bind casts to it.
   */
  @NonNull
  public final CircleProgressBar cpbAdLoading;

  /**
   * Typed AppCompatImageView here, while ivProFlag below is a plain ImageView; each field's type
   * must be compatible with the class used in the layout.
   */
  @NonNull
  public final AppCompatImageView ivCancel;

  @NonNull
  public final ImageView ivProFlag;

  @NonNull
  public final AppCompatImageView ivSaveUnlockTitle;

  @NonNull
  public final RecyclerView rvProResources;

  @NonNull
  public final TextView tvCommendPrice;

  @NonNull
  public final TextView tvPriceSubtitle;

  @NonNull
  public final AppCompatTextView tvSaveUnlockSubtitle;

  @NonNull
  public final TextView tvSubscription;

  @NonNull
  public final RelativeLayout viewAdLoading;

  @NonNull
  public final LinearLayout viewContent;

  @NonNull
  public final RelativeLayout viewPurchaseLoading;

  @NonNull
  public final FrameLayout viewTrialFree;

  @NonNull
  public final FrameLayout viewUnlockFree;

  /**
   * Parameters are positional and several share a type: three are TextView, two
   * AppCompatImageView, two FrameLayout, and three, counting the root, RelativeLayout. Swapping
   * two of them in the call from bind would compile and silently bind a field to the wrong view.
   */
  private DialogFragmentRewardSaveUnlockBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleProgressBar cpbAdLoading, @NonNull AppCompatImageView ivCancel,
      @NonNull ImageView ivProFlag, @NonNull AppCompatImageView ivSaveUnlockTitle,
      @NonNull RecyclerView rvProResources, @NonNull TextView tvCommendPrice,
      @NonNull TextView tvPriceSubtitle, @NonNull AppCompatTextView tvSaveUnlockSubtitle,
      @NonNull TextView tvSubscription, @NonNull RelativeLayout viewAdLoading,
      @NonNull LinearLayout viewContent, @NonNull RelativeLayout viewPurchaseLoading,
      @NonNull FrameLayout viewTrialFree, @NonNull FrameLayout viewUnlockFree) {
    this.rootView = rootView;
    this.cpbAdLoading = cpbAdLoading;
    this.ivCancel = ivCancel;
    this.ivProFlag = ivProFlag;
    this.ivSaveUnlockTitle = ivSaveUnlockTitle;
    this.rvProResources = rvProResources;
    this.tvCommendPrice = tvCommendPrice;
    this.tvPriceSubtitle = tvPriceSubtitle;
    this.tvSaveUnlockSubtitle = tvSaveUnlockSubtitle;
    this.tvSubscription = tvSubscription;
    this.viewAdLoading = viewAdLoading;
    this.viewContent = viewContent;
    this.viewPurchaseLoading = viewPurchaseLoading;
    this.viewTrialFree = viewTrialFree;
    this.viewUnlockFree = viewUnlockFree;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentRewardSaveUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentRewardSaveUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the returned view is the layout root that bind must search; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_fragment_reward_save_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentRewardSaveUnlockBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With fourteen required children, a layout missing several reports only the earliest in this
    // order: if view_content and view_unlock_free are both absent, the exception names
    // view_content and the lookups after it never run.
    missingId: {
      id = R.id.cpb_ad_loading;
      CircleProgressBar cpbAdLoading = ViewBindings.findChildViewById(rootView, id);
      if (cpbAdLoading == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      AppCompatImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_pro_flag;
      ImageView ivProFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivProFlag == null) {
        break missingId;
      }

      id = R.id.iv_save_unlock_title;
      AppCompatImageView ivSaveUnlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivSaveUnlockTitle == null) {
        break missingId;
      }

      id = R.id.rv_pro_resources;
      RecyclerView rvProResources = ViewBindings.findChildViewById(rootView, id);
      if (rvProResources == null) {
        break missingId;
      }

      id = R.id.tv_commend_price;
      TextView tvCommendPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCommendPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_subtitle;
      TextView tvPriceSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_save_unlock_subtitle;
      AppCompatTextView tvSaveUnlockSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveUnlockSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_subscription;
      TextView tvSubscription = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscription == null) {
        break missingId;
      }

      id = R.id.view_ad_loading;
      RelativeLayout viewAdLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewAdLoading == null) {
        break missingId;
      }

      id = R.id.view_content;
      LinearLayout viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      id = R.id.view_purchase_loading;
      RelativeLayout viewPurchaseLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewPurchaseLoading == null) {
        break missingId;
      }

      id = R.id.view_trial_free;
      FrameLayout viewTrialFree = ViewBindings.findChildViewById(rootView, id);
      if (viewTrialFree == null) {
        break missingId;
      }

      id = R.id.view_unlock_free;
      FrameLayout viewUnlockFree = ViewBindings.findChildViewById(rootView, id);
      if (viewUnlockFree == null) {
        break missingId;
      }

      // All fourteen lookups succeeded to get here; the argument order must match the
      // constructor's parameter order.
      return new DialogFragmentRewardSaveUnlockBinding((RelativeLayout) rootView, cpbAdLoading,
          ivCancel, ivProFlag, ivSaveUnlockTitle, rvProResources, tvCommendPrice, tvPriceSubtitle,
          tvSaveUnlockSubtitle, tvSubscription, viewAdLoading, viewContent, viewPurchaseLoading,
          viewTrialFree, viewUnlockFree);
    }
    // The id is turned into its package:type/entry name so the message identifies the view rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
