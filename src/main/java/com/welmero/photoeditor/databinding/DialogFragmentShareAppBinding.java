/*
 * Binds the dialog_fragment_share_app layout: a RelativeLayout root holding a card, two image
 * views and three text views, exposed as final public fields. inflate loads the layout and
 * optionally adds it to a parent. bind then looks up the six child views in a fixed order and
 * either builds the binding or throws an exception naming the first ID not found.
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

public final class DialogFragmentShareAppBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cdBg;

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

  /**
   * Private, so instances come only from bind, which passes it only views that were all found.
   */
  private DialogFragmentShareAppBinding(@NonNull RelativeLayout rootView, @NonNull CardView cdBg,
      @NonNull AppCompatImageView ivShare, @NonNull AppCompatImageView ivShareClose,
      @NonNull AppCompatTextView tvShareButton, @NonNull AppCompatTextView tvShareContent,
      @NonNull AppCompatTextView tvShareTitle) {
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
  public static DialogFragmentShareAppBinding inflate(@NonNull LayoutInflater inflater) {
    // This single-argument form inflates without a parent, so layout parameters declared on the
    // root element get no container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentShareAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_share_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentShareAppBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cd_bg, iv_share, iv_share_close, tv_share_button, tv_share_content,
    // tv_share_title. Each failure breaks out at once, so a layout missing both iv_share and
    // tv_share_title reports only iv_share.
    missingId: {
      id = R.id.cd_bg;
      CardView cdBg = ViewBindings.findChildViewById(rootView, id);
      if (cdBg == null) {
        break missingId;
      }

      id = R.id.iv_share;
      // The generic result is cast to AppCompatImageView on assignment, so a view of another class
      // under this ID throws ClassCastException instead of taking the missing-view path.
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

      return new DialogFragmentShareAppBinding((RelativeLayout) rootView, cdBg, ivShare,
          ivShareClose, tvShareButton, tvShareContent, tvShareTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message carries the full resource
    // name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
