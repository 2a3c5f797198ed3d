/*
 * Gives typed access to the remove-watermark dialog layout: a RelativeLayout root with one
 * ImageView and two TextViews. inflate inflates the layout and passes the root to bind. bind finds
 * each child by id and builds the instance only if all three exist; otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class DialogFragmentRemoveWatermarkBinding implements ViewBinding {
  /**
   * bind casts the given view to RelativeLayout, so the layout's top element must be that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final TextView tvWatermarkRemove;

  @NonNull
  public final TextView tvWatermarkWatch;

  private DialogFragmentRemoveWatermarkBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCancel, @NonNull TextView tvWatermarkRemove,
      @NonNull TextView tvWatermarkWatch) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.tvWatermarkRemove = tvWatermarkRemove;
    this.tvWatermarkWatch = tvWatermarkWatch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentRemoveWatermarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentRemoveWatermarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the result is the layout root, not parent; adding it
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_remove_watermark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentRemoveWatermarkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order matters only for the error: if iv_cancel is absent, id stays R.id.iv_cancel and the
    // two TextView lookups never run.
    missingId: {
      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.tv_watermark_remove;
      TextView tvWatermarkRemove = ViewBindings.findChildViewById(rootView, id);
      if (tvWatermarkRemove == null) {
        break missingId;
      }

      id = R.id.tv_watermark_watch;
      TextView tvWatermarkWatch = ViewBindings.findChildViewById(rootView, id);
      if (tvWatermarkWatch == null) {
        break missingId;
      }

      return new DialogFragmentRemoveWatermarkBinding((RelativeLayout) rootView, ivCancel,
          tvWatermarkRemove, tvWatermarkWatch);
    }
    // Converts the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
