/*
 * Holds direct references to the views of the confirm-give-up-subscribe dialog: a LinearLayout
 * root, two AppCompatImageViews (a header image and a close icon) and four AppCompatTextViews.
 * Both inflate overloads inflate the same layout and finish in bind, which is the only path that
 * creates an instance because the constructor is private. bind looks up the six required ids under
 * the root one at a time and stops at the first one not found, throwing NullPointerException with
 * its resource name; only when all six resolve does it return a holder.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class DialogFragmentConfirmGiveUpSunscribeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivConfirmGiveUpSubscribeResourceHeader;

  @NonNull
  public final AppCompatImageView ivDialogClose;

  @NonNull
  public final AppCompatTextView tvConfirmGiveUpSubscribe;

  @NonNull
  public final AppCompatTextView tvConfirmGiveUpSubscribeContinue;

  @NonNull
  public final AppCompatTextView tvConfirmGiveUpSubscribeResourceInfo;

  @NonNull
  public final AppCompatTextView tvConfirmGiveUpSubscribeResourceTitle;

  /**
   * Only bind calls this, after it has checked that every view is non-null.
   */
  private DialogFragmentConfirmGiveUpSunscribeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivConfirmGiveUpSubscribeResourceHeader,
      @NonNull AppCompatImageView ivDialogClose,
      @NonNull AppCompatTextView tvConfirmGiveUpSubscribe,
      @NonNull AppCompatTextView tvConfirmGiveUpSubscribeContinue,
      @NonNull AppCompatTextView tvConfirmGiveUpSubscribeResourceInfo,
      @NonNull AppCompatTextView tvConfirmGiveUpSubscribeResourceTitle) {
    this.rootView = rootView;
    this.ivConfirmGiveUpSubscribeResourceHeader = ivConfirmGiveUpSubscribeResourceHeader;
    this.ivDialogClose = ivDialogClose;
    this.tvConfirmGiveUpSubscribe = tvConfirmGiveUpSubscribe;
    this.tvConfirmGiveUpSubscribeContinue = tvConfirmGiveUpSubscribeContinue;
    this.tvConfirmGiveUpSubscribeResourceInfo = tvConfirmGiveUpSubscribeResourceInfo;
    this.tvConfirmGiveUpSubscribeResourceTitle = tvConfirmGiveUpSubscribeResourceTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentConfirmGiveUpSunscribeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller receives the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentConfirmGiveUpSunscribeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, with attach false, so inflate returns the
    // layout's own root rather than the parent. Requesting attachment with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.dialog_fragment_confirm_give_up_sunscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentConfirmGiveUpSunscribeBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order; the first null breaks out of this block, so a layout missing
    // several views reports only the earliest in this order.
    missingId: {
      id = R.id.iv_confirm_give_up_subscribe_resource_header;
      // findChildViewById searches the root's descendants, and the result is assigned straight to
      // AppCompatImageView, so a view of another type under this id fails with ClassCastException.
      AppCompatImageView ivConfirmGiveUpSubscribeResourceHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirmGiveUpSubscribeResourceHeader == null) {
        break missingId;
      }

      id = R.id.iv_dialog_close;
      AppCompatImageView ivDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogClose == null) {
        break missingId;
      }

      id = R.id.tv_confirm_give_up_subscribe;
      AppCompatTextView tvConfirmGiveUpSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmGiveUpSubscribe == null) {
        break missingId;
      }

      id = R.id.tv_confirm_give_up_subscribe_continue;
      AppCompatTextView tvConfirmGiveUpSubscribeContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmGiveUpSubscribeContinue == null) {
        break missingId;
      }

      id = R.id.tv_confirm_give_up_subscribe_resource_info;
      AppCompatTextView tvConfirmGiveUpSubscribeResourceInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmGiveUpSubscribeResourceInfo == null) {
        break missingId;
      }

      id = R.id.tv_confirm_give_up_subscribe_resource_title;
      AppCompatTextView tvConfirmGiveUpSubscribeResourceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmGiveUpSubscribeResourceTitle == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast to succeed.
      return new DialogFragmentConfirmGiveUpSunscribeBinding((LinearLayout) rootView,
          ivConfirmGiveUpSubscribeResourceHeader, ivDialogClose, tvConfirmGiveUpSubscribe,
          tvConfirmGiveUpSubscribeContinue, tvConfirmGiveUpSubscribeResourceInfo,
          tvConfirmGiveUpSubscribeResourceTitle);
    }
    // Reached only by a break, so id always holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
