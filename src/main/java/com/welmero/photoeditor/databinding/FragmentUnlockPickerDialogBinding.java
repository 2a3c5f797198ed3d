/*
 * Binds the fragment_unlock_picker_dialog layout to typed fields: a ConstraintLayout root holding
 * a confirm button, a loading overlay with its progress bar, close and top images, and three text
 * views. Inflation always goes through bind, which looks up the eight children one by one in
 * declaration order. The binding is created only after every lookup succeeds. Otherwise the name
 * of the first absent id goes into a NullPointerException, so callers never receive a binding with
 * a null field.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class FragmentUnlockPickerDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvProDesc;

  @NonNull
  public final TextView tvProInfo;

  @NonNull
  public final TextView tvTitle;

  private FragmentUnlockPickerDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirm, @NonNull FrameLayout flLoading, @NonNull ImageView ivClose,
      @NonNull ImageView ivTopBg, @NonNull ProgressBar pbLoading, @NonNull TextView tvProDesc,
      @NonNull TextView tvProInfo, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.flLoading = flLoading;
    this.ivClose = ivClose;
    this.ivTopBg = ivTopBg;
    this.pbLoading = pbLoading;
    this.tvProDesc = tvProDesc;
    this.tvProInfo = tvProInfo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnlockPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the returned root has no container layout parameters
    // yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnlockPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout parameters; attaching happens next, so the returned
    // root stays the layout's own view.
    View root = inflater.inflate(R.layout.fragment_unlock_picker_dialog, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnlockPickerDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id naming that view, skipping the
    // constructor call.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.fl_loading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_top_bg;
      ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      // If pb_loading were absent, for example, the four lookups before it would succeed and the
      // message would name pb_loading, not the text views after it.
      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_pro_desc;
      TextView tvProDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvProDesc == null) {
        break missingId;
      }

      id = R.id.tv_pro_info;
      TextView tvProInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvProInfo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentUnlockPickerDialogBinding((ConstraintLayout) rootView, btnConfirm,
          flLoading, ivClose, ivTopBg, pbLoading, tvProDesc, tvProInfo, tvTitle);
    }
    // getResourceName gives the package-qualified name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
