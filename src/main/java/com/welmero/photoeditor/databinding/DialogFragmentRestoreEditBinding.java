/*
 * Gives typed access to the restore-edit dialog layout: a FrameLayout root and four TextViews.
 * inflate inflates the layout and hands its root to bind. bind finds each TextView by id and
 * builds the instance only when all four exist; the first missing id is reported through a
 * NullPointerException.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class DialogFragmentRestoreEditBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as TextView; bind looks up R.id.iv_confirm_title with that type.
   */
  @NonNull
  public final TextView ivConfirmTitle;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvRestore;

  @NonNull
  public final TextView tvTitle;

  private DialogFragmentRestoreEditBinding(@NonNull FrameLayout rootView,
      @NonNull TextView ivConfirmTitle, @NonNull TextView tvCancel, @NonNull TextView tvRestore,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivConfirmTitle = ivConfirmTitle;
    this.tvCancel = tvCancel;
    this.tvRestore = tvRestore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentRestoreEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentRestoreEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so bind receives the layout root; when attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_fragment_restore_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentRestoreEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups go iv_confirm_title, tv_cancel, tv_restore, tv_title; if the first is absent, id
      // keeps R.id.iv_confirm_title and nothing after it is searched.
      id = R.id.iv_confirm_title;
      TextView ivConfirmTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirmTitle == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_restore;
      TextView tvRestore = ViewBindings.findChildViewById(rootView, id);
      if (tvRestore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout.
      return new DialogFragmentRestoreEditBinding((FrameLayout) rootView, ivConfirmTitle, tvCancel,
          tvRestore, tvTitle);
    }
    // The resource name, in package:type/entry form, replaces the bare integer in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
