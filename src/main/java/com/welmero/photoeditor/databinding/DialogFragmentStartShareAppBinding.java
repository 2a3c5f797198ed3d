/*
 * Binds the dialog_fragment_start_share_app layout, whose root is a RelativeLayout, to six typed
 * child views: four image views and two text views. Callers either inflate a new tree or pass an
 * existing one to bind. bind resolves every child by id before the private constructor runs, so
 * either all fields are set or an exception names the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class DialogFragmentStartShareAppBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivFacebook;

  @NonNull
  public final AppCompatImageView ivIns;

  @NonNull
  public final AppCompatImageView ivTwitter;

  @NonNull
  public final AppCompatImageView ivWhatsapp;

  @NonNull
  public final AppCompatTextView tvOkButton;

  @NonNull
  public final AppCompatTextView tvShareTitle;

  private DialogFragmentStartShareAppBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivFacebook, @NonNull AppCompatImageView ivIns,
      @NonNull AppCompatImageView ivTwitter, @NonNull AppCompatImageView ivWhatsapp,
      @NonNull AppCompatTextView tvOkButton, @NonNull AppCompatTextView tvShareTitle) {
    this.rootView = rootView;
    this.ivFacebook = ivFacebook;
    this.ivIns = ivIns;
    this.ivTwitter = ivTwitter;
    this.ivWhatsapp = ivWhatsapp;
    this.tvOkButton = tvOkButton;
    this.tvShareTitle = tvShareTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentStartShareAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentStartShareAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView separately returns the inflated root instead of
    // parent, while parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_fragment_start_share_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentStartShareAppBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the resource id that was not found.
    int id;
    // Checks run in field order, from the first image view through tv_share_title, and the first
    // null stops the search with its id left in id.
    missingId: {
      id = R.id.iv_facebook;
      AppCompatImageView ivFacebook = ViewBindings.findChildViewById(rootView, id);
      if (ivFacebook == null) {
        break missingId;
      }

      id = R.id.iv_ins;
      AppCompatImageView ivIns = ViewBindings.findChildViewById(rootView, id);
      if (ivIns == null) {
        break missingId;
      }

      id = R.id.iv_twitter;
      AppCompatImageView ivTwitter = ViewBindings.findChildViewById(rootView, id);
      if (ivTwitter == null) {
        break missingId;
      }

      id = R.id.iv_whatsapp;
      AppCompatImageView ivWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (ivWhatsapp == null) {
        break missingId;
      }

      // The two text views are fetched as AppCompatTextView, so a layout that declared one of them
      // as a plain TextView would fail this typed assignment with ClassCastException.
      id = R.id.tv_ok_button;
      AppCompatTextView tvOkButton = ViewBindings.findChildViewById(rootView, id);
      if (tvOkButton == null) {
        break missingId;
      }

      id = R.id.tv_share_title;
      AppCompatTextView tvShareTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTitle == null) {
        break missingId;
      }

      // The root passed to bind must be a RelativeLayout, which is the type getRoot promises.
      return new DialogFragmentStartShareAppBinding((RelativeLayout) rootView, ivFacebook, ivIns,
          ivTwitter, ivWhatsapp, tvOkButton, tvShareTitle);
    }
    // The resource name is looked up only on this error path, turning the failing id into readable
    // text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
