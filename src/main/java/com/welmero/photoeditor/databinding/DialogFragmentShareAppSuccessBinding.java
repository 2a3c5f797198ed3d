/*
 * Binds the dialog_fragment_share_app_success layout, whose RelativeLayout root holds a card, one
 * image view and three text views, including tv_ok_button. The IDs cd_bg, iv_share,
 * tv_share_content and tv_share_title also appear in the share-app binding. Each ID is resolved
 * only beneath the root passed to bind, so the two layouts' views never mix. inflate loads and
 * optionally attaches the layout, and bind returns a complete instance or throws naming the first
 * missing ID.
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

public final class DialogFragmentShareAppSuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cdBg;

  @NonNull
  public final AppCompatImageView ivShare;

  @NonNull
  public final AppCompatTextView tvOkButton;

  @NonNull
  public final AppCompatTextView tvShareContent;

  @NonNull
  public final AppCompatTextView tvShareTitle;

  private DialogFragmentShareAppSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cdBg, @NonNull AppCompatImageView ivShare,
      @NonNull AppCompatTextView tvOkButton, @NonNull AppCompatTextView tvShareContent,
      @NonNull AppCompatTextView tvShareTitle) {
    this.rootView = rootView;
    this.cdBg = cdBg;
    this.ivShare = ivShare;
    this.tvOkButton = tvOkButton;
    this.tvShareContent = tvShareContent;
    this.tvShareTitle = tvShareTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentShareAppSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentShareAppSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false. With true, the inflater would return the parent, so
    // attaching is done through addView instead, and bind receives the layout's own root.
    View root = inflater.inflate(R.layout.dialog_fragment_share_app_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentShareAppSuccessBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so on a break it holds the ID whose view was not found.
    // For example, a missing tv_ok_button leaves id equal to R.id.tv_ok_button after cd_bg and
    // iv_share succeeded.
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

      id = R.id.tv_ok_button;
      AppCompatTextView tvOkButton = ViewBindings.findChildViewById(rootView, id);
      if (tvOkButton == null) {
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

      // The cast to RelativeLayout assumes the layout's top element is of that type; any other
      // root type throws ClassCastException here.
      return new DialogFragmentShareAppSuccessBinding((RelativeLayout) rootView, cdBg, ivShare,
          tvOkButton, tvShareContent, tvShareTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
