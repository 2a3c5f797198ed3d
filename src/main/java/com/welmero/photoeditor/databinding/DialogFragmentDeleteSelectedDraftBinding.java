/*
 * Binds the delete-selected-draft dialog layout, a LinearLayout root with cancel and delete text
 * views. inflate passes its root to bind, which finds both children by id and either returns the
 * binding or throws naming the missing id.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

/**
 * View binding for the "layout/dialog_fragment_delete_selected_draft" layout.
 */
@SuppressWarnings("unused")
public final class DialogFragmentDeleteSelectedDraftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDelete;

  /**
   * Private, so instances come only from bind once both text views have been found.
   */
  private DialogFragmentDeleteSelectedDraftBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentDeleteSelectedDraftBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentDeleteSelectedDraftBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToRoot) {
    // Inflated unattached so that bind gets this layout's root. The container, which must be
    // non-null when attachToRoot is true, only receives the root below.
    View root = inflater.inflate(R.layout.dialog_fragment_delete_selected_draft, container, false);
    if (attachToRoot) {
      container.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentDeleteSelectedDraftBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // tv_cancel is looked up before tv_delete; if both are absent, the message names tv_cancel
    // because id still holds it at the break.
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      return new DialogFragmentDeleteSelectedDraftBinding((LinearLayout) rootView, tvCancel,
          tvDelete);
    }
    // The full resource name, not the integer id, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
