/*
 * Inflates the exit-confirmation dialog layout, or wraps an already inflated copy of it, and
 * exposes its ten required descendant views as public final fields. Both inflate overloads funnel
 * into bind, which resolves every view by ID before the private constructor runs, so a binding
 * object exists only when all of them were found. getRoot returns the same RelativeLayout that
 * bind was given.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class DialogFragmentExitConfirmBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the view it receives to RelativeLayout,
   * so a root of any other type fails with ClassCastException even after all lookups succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field's type must match the real view class in the layout. findChildViewById is
   * generic, so a mismatch surfaces as ClassCastException at the assignment inside bind rather
   * than as the missing-view error.
   */
  @NonNull
  public final LinearLayout cvAd;

  @NonNull
  public final CardView cvExitRecommend;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView ivConfirmTitle;

  @NonNull
  public final LinearLayout llAdContainer;

  @NonNull
  public final LinearLayout llExitConfirmFeedBackContainer;

  @NonNull
  public final AppCompatTextView tvAdsOtherAction;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  private DialogFragmentExitConfirmBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout cvAd, @NonNull CardView cvExitRecommend, @NonNull ImageView ivClose,
      @NonNull TextView ivConfirmTitle, @NonNull LinearLayout llAdContainer,
      @NonNull LinearLayout llExitConfirmFeedBackContainer,
      @NonNull AppCompatTextView tvAdsOtherAction, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvAd = cvAd;
    this.cvExitRecommend = cvExitRecommend;
    this.ivClose = ivClose;
    this.ivConfirmTitle = ivConfirmTitle;
    this.llAdContainer = llAdContainer;
    this.llExitConfirmFeedBackContainer = llExitConfirmFeedBackContainer;
    this.tvAdsOtherAction = tvAdsOtherAction;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  /**
   * Narrows the ViewBinding return type so callers get the RelativeLayout without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build LayoutParams from, so layout attributes
   * on the root element are not applied as params.
   */
  @NonNull
  public static DialogFragmentExitConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentExitConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always using false lets the inflater create fitting LayoutParams and
    // still return the inflated root itself. With true it would return parent, and bind would
    // search the wrong view.
    View root = inflater.inflate(R.layout.dialog_fragment_exit_confirm, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentExitConfirmBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Every failed check breaks out of this labeled block with id still holding the ID just tried.
    // The block always ends in a return, so reaching the code after it means a lookup failed.
    missingId: {
      id = R.id.cv_ad;
      LinearLayout cvAd = ViewBindings.findChildViewById(rootView, id);
      if (cvAd == null) {
        break missingId;
      }

      id = R.id.cv_exit_recommend;
      CardView cvExitRecommend = ViewBindings.findChildViewById(rootView, id);
      if (cvExitRecommend == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_confirm_title;
      TextView ivConfirmTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirmTitle == null) {
        break missingId;
      }

      id = R.id.ll_ad_container;
      LinearLayout llAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAdContainer == null) {
        break missingId;
      }

      id = R.id.ll_exit_confirm_feed_back_container;
      LinearLayout llExitConfirmFeedBackContainer = ViewBindings.findChildViewById(rootView, id);
      if (llExitConfirmFeedBackContainer == null) {
        break missingId;
      }

      id = R.id.tv_ads_other_action;
      AppCompatTextView tvAdsOtherAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAdsOtherAction == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogFragmentExitConfirmBinding((RelativeLayout) rootView, cvAd, cvExitRecommend,
          ivClose, ivConfirmTitle, llAdContainer, llExitConfirmFeedBackContainer, tvAdsOtherAction,
          tvCancel, tvConfirm, tvTitle);
    }
    // Example: if iv_close is absent, the lookups for cv_ad and cv_exit_recommend pass and id is
    // R.id.iv_close. getResourceName then turns it into a package:type/entry name that is appended
    // to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
