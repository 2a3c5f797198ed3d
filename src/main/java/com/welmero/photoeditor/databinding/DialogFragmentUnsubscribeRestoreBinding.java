/*
 * Turns the unsubscribe-restore dialog layout into a holder of seven typed views: a loading
 * FrameLayout, a close image, a LinearLayout container and four text views. inflate builds the
 * tree and always hands it to bind. bind looks up each view by ID in a fixed order and stops at
 * the first one missing. The immutable instance then exposes the views as public final fields and
 * the RelativeLayout root through getRoot, which the dialog uses as its content.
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

public final class DialogFragmentUnsubscribeRestoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flUnsubscribeRestoreLoadingContainer;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvUnsubscribeRestoreContinue;

  @NonNull
  public final TextView tvUnsubscribeRestoreDesc;

  @NonNull
  public final TextView tvUnsubscribeRestoreDiscount;

  @NonNull
  public final TextView tvUnsubscribeRestorePrice;

  /**
   * Private, so only bind creates instances. Every stored view has therefore been found and
   * checked for null before the object exists.
   */
  private DialogFragmentUnsubscribeRestoreBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flUnsubscribeRestoreLoadingContainer, @NonNull ImageView ivClose,
      @NonNull LinearLayout llContainer, @NonNull TextView tvUnsubscribeRestoreContinue,
      @NonNull TextView tvUnsubscribeRestoreDesc, @NonNull TextView tvUnsubscribeRestoreDiscount,
      @NonNull TextView tvUnsubscribeRestorePrice) {
    this.rootView = rootView;
    this.flUnsubscribeRestoreLoadingContainer = flUnsubscribeRestoreLoadingContainer;
    this.ivClose = ivClose;
    this.llContainer = llContainer;
    this.tvUnsubscribeRestoreContinue = tvUnsubscribeRestoreContinue;
    this.tvUnsubscribeRestoreDesc = tvUnsubscribeRestoreDesc;
    this.tvUnsubscribeRestoreDiscount = tvUnsubscribeRestoreDiscount;
    this.tvUnsubscribeRestorePrice = tvUnsubscribeRestorePrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentUnsubscribeRestoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root element's
    // layout_ attributes are dropped until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentUnsubscribeRestoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false sizes the root against it without adding it. The
    // add below runs only when attachToParent is true, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.dialog_fragment_unsubscribe_restore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentUnsubscribeRestoreBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Views are checked in a fixed order: loading container, close image, container, then
    // continue, description, discount and price texts. If several are missing, only the first in
    // that order is reported.
    missingId: {
      id = R.id.fl_unsubscribe_restore_loading_container;
      FrameLayout flUnsubscribeRestoreLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (flUnsubscribeRestoreLoadingContainer == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tv_unsubscribe_restore_continue;
      TextView tvUnsubscribeRestoreContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvUnsubscribeRestoreContinue == null) {
        break missingId;
      }

      id = R.id.tv_unsubscribe_restore_desc;
      TextView tvUnsubscribeRestoreDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvUnsubscribeRestoreDesc == null) {
        break missingId;
      }

      id = R.id.tv_unsubscribe_restore_discount;
      TextView tvUnsubscribeRestoreDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvUnsubscribeRestoreDiscount == null) {
        break missingId;
      }

      id = R.id.tv_unsubscribe_restore_price;
      TextView tvUnsubscribeRestorePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvUnsubscribeRestorePrice == null) {
        break missingId;
      }

      // The view is cast to RelativeLayout, so the layout's root must be of that type or a
      // ClassCastException is thrown.
      return new DialogFragmentUnsubscribeRestoreBinding((RelativeLayout) rootView,
          flUnsubscribeRestoreLoadingContainer, ivClose, llContainer, tvUnsubscribeRestoreContinue,
          tvUnsubscribeRestoreDesc, tvUnsubscribeRestoreDiscount, tvUnsubscribeRestorePrice);
    }
    // getResourceName turns the numeric ID left in id into a readable resource name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
