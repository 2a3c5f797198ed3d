/*
 * Inflates the dialog_fragment_unlock_vip layout, or wraps a view already inflated, and exposes
 * its root LinearLayout plus three required children. inflate always funnels into bind, which
 * finds each child by id and throws a NullPointerException naming the first one absent. The
 * private constructor is reached only after all three lookups succeed.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

/**
 * Unlike the four resource-unlock bindings, this one holds only an image and two text views.
 */
public final class DialogFragmentUnlockVipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivGiftRewardTitle;

  @NonNull
  public final TextView tvUnlockCancel;

  @NonNull
  public final TextView tvUnlockConfirm;

  private DialogFragmentUnlockVipBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivGiftRewardTitle, @NonNull TextView tvUnlockCancel,
      @NonNull TextView tvUnlockConfirm) {
    this.rootView = rootView;
    this.ivGiftRewardTitle = ivGiftRewardTitle;
    this.tvUnlockCancel = tvUnlockCancel;
    this.tvUnlockConfirm = tvUnlockConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentUnlockVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentUnlockVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the layout's own top view; attachment happens below only
    // on request, and then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_unlock_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentUnlockVipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // A break leaves id set to the missing view's id for the throw below.
    missingId: {
      // The checks run image first, then cancel, then confirm; with cancel and confirm both
      // absent, the message names tv_unlock_cancel.
      id = R.id.iv_gift_reward_title;
      AppCompatImageView ivGiftRewardTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftRewardTitle == null) {
        break missingId;
      }

      id = R.id.tv_unlock_cancel;
      TextView tvUnlockCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockCancel == null) {
        break missingId;
      }

      id = R.id.tv_unlock_confirm;
      TextView tvUnlockConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockConfirm == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views; the root must be a LinearLayout for
      // the cast to succeed.
      return new DialogFragmentUnlockVipBinding((LinearLayout) rootView, ivGiftRewardTitle,
          tvUnlockCancel, tvUnlockConfirm);
    }
    // Resolves the failing id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
