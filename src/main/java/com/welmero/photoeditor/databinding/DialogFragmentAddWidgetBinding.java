/*
 * Binds the add-widget dialog: a RelativeLayout root with a card, two AppCompat image views and
 * three AppCompat text views. inflate produces the view tree and bind resolves each child once.
 * bind either returns an instance whose six child fields are all non-null or throws naming the
 * first absent id.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class DialogFragmentAddWidgetBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts to RelativeLayout, so the layout's top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Required as a CardView, so a view of another class with this id fails the typed assignment in
   * bind.
   */
  @NonNull
  public final CardView cdBg;

  /**
   * Both image fields are typed AppCompatImageView, so the views with these ids must be instances
   * of that class for bind to succeed.
   */
  @NonNull
  public final AppCompatImageView ivShare;

  @NonNull
  public final AppCompatImageView ivShareClose;

  @NonNull
  public final AppCompatTextView tvShareButton;

  @NonNull
  public final AppCompatTextView tvShareContent;

  @NonNull
  public final AppCompatTextView tvShareTitle;

  private DialogFragmentAddWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cdBg, @NonNull AppCompatImageView ivShare,
      @NonNull AppCompatImageView ivShareClose, @NonNull AppCompatTextView tvShareButton,
      @NonNull AppCompatTextView tvShareContent, @NonNull AppCompatTextView tvShareTitle) {
    this.rootView = rootView;
    this.cdBg = cdBg;
    this.ivShare = ivShare;
    this.ivShareClose = ivShareClose;
    this.tvShareButton = tvShareButton;
    this.tvShareContent = tvShareContent;
    this.tvShareTitle = tvShareTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentAddWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentAddWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation. addView attaches afterward, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_add_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentAddWidgetBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    // Ids are checked in declared order, and the first null ends the search with id still set to
    // it. Example: if iv_share_close is absent, the three text views are never looked up and the
    // message names iv_share_close.
    missingId: {
      id = R.id.cd_bg;
      CardView cdBg = ViewBindings.findChildViewById(rootView, id);
      if (cdBg == null) {
        break missingId;
      }

      id = R.id.iv_share;
      AppCompatImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_share_close;
      AppCompatImageView ivShareClose = ViewBindings.findChildViewById(rootView, id);
      if (ivShareClose == null) {
        break missingId;
      }

      id = R.id.tv_share_button;
      AppCompatTextView tvShareButton = ViewBindings.findChildViewById(rootView, id);
      if (tvShareButton == null) {
        break missingId;
      }

      id = R.id.tv_share_content;
      AppCompatTextView tvShareContent = ViewBindings.findChildViewById(rootView, id);
      if (tvShareContent == null) {
        break missingId;
      }

      id = R.id.tv_share_title;
      AppCompatTextView tvShareTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTitle == null) {
        break missingId;
      }

      // Constructed only when every lookup returned a view.
      return new DialogFragmentAddWidgetBinding((RelativeLayout) rootView, cdBg, ivShare,
          ivShareClose, tvShareButton, tvShareContent, tvShareTitle);
    }
    // The readable resource name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
