/*
 * Inflates or wraps the free-trial VIP resource dialog layout and exposes five required views, two
 * AppCompatImageViews and three AppCompatTextViews, under a LinearLayout root. Inflation always
 * routes through bind, which must find every view before the private constructor builds the
 * binding, so no partly filled instance is ever created.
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

public final class DialogFragmentFreeTrialVipResourceBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, not a separate container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivDialogClose;

  @NonNull
  public final AppCompatImageView ivFreeTrialVipResourceHeader;

  @NonNull
  public final AppCompatTextView tvFreeTrialVipResourceConfirm;

  @NonNull
  public final AppCompatTextView tvFreeTrialVipResourceMsg;

  @NonNull
  public final AppCompatTextView tvFreeTrialVipResourceTitle;

  /**
   * Called only at the end of bind, once all five lookups have succeeded.
   */
  private DialogFragmentFreeTrialVipResourceBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivDialogClose,
      @NonNull AppCompatImageView ivFreeTrialVipResourceHeader,
      @NonNull AppCompatTextView tvFreeTrialVipResourceConfirm,
      @NonNull AppCompatTextView tvFreeTrialVipResourceMsg,
      @NonNull AppCompatTextView tvFreeTrialVipResourceTitle) {
    this.rootView = rootView;
    this.ivDialogClose = ivDialogClose;
    this.ivFreeTrialVipResourceHeader = ivFreeTrialVipResourceHeader;
    this.tvFreeTrialVipResourceConfirm = tvFreeTrialVipResourceConfirm;
    this.tvFreeTrialVipResourceMsg = tvFreeTrialVipResourceMsg;
    this.tvFreeTrialVipResourceTitle = tvFreeTrialVipResourceTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout attributes get no LayoutParams
   * from a container.
   */
  @NonNull
  public static DialogFragmentFreeTrialVipResourceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentFreeTrialVipResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams. Attachment is left to the next step so that
    // inflate returns the dialog root itself, which is what bind needs.
    View root = inflater.inflate(R.layout.dialog_fragment_free_trial_vip_resource, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentFreeTrialVipResourceBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A failed check breaks out with id still set to the ID that failed; success always leaves
    // through the return inside.
    missingId: {
      id = R.id.iv_dialog_close;
      AppCompatImageView ivDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogClose == null) {
        break missingId;
      }

      id = R.id.iv_free_trial_vip_resource_header;
      AppCompatImageView ivFreeTrialVipResourceHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivFreeTrialVipResourceHeader == null) {
        break missingId;
      }

      id = R.id.tv_free_trial_vip_resource_confirm;
      AppCompatTextView tvFreeTrialVipResourceConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeTrialVipResourceConfirm == null) {
        break missingId;
      }

      id = R.id.tv_free_trial_vip_resource_msg;
      AppCompatTextView tvFreeTrialVipResourceMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeTrialVipResourceMsg == null) {
        break missingId;
      }

      id = R.id.tv_free_trial_vip_resource_title;
      AppCompatTextView tvFreeTrialVipResourceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeTrialVipResourceTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, even though every child
      // was found.
      return new DialogFragmentFreeTrialVipResourceBinding((LinearLayout) rootView, ivDialogClose,
          ivFreeTrialVipResourceHeader, tvFreeTrialVipResourceConfirm, tvFreeTrialVipResourceMsg,
          tvFreeTrialVipResourceTitle);
    }
    // Example: if only the message view is missing, the close, header and confirm lookups pass and
    // id holds R.id.tv_free_trial_vip_resource_msg. Its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
