/*
 * Binds the dialog_fragment_subscribe_success layout, rooted in a LinearLayout, to two ImageViews
 * and a TextView. inflate builds the tree and defers to bind, which finds the three children in
 * order and constructs the binding only when all of them exist. Otherwise bind throws, naming the
 * first absent id.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

/**
 * Uses the plain framework ImageView and TextView types, so the typed lookups accept those widgets
 * or subclasses of them such as the AppCompat versions.
 */
public final class DialogFragmentSubscribeSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivProLicense;

  @NonNull
  public final TextView tvBtnOk;

  private DialogFragmentSubscribeSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCancel, @NonNull ImageView ivProLicense, @NonNull TextView tvBtnOk) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.ivProLicense = ivProLicense;
    this.tvBtnOk = tvBtnOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentSubscribeSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentSubscribeSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_subscribe_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentSubscribeSuccessBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the resource id that was not found.
    int id;
    // Because the block exits at the first failure, a missing iv_cancel is the one named even when
    // the other two views are missing too.
    missingId: {
      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_pro_license;
      ImageView ivProLicense = ViewBindings.findChildViewById(rootView, id);
      if (ivProLicense == null) {
        break missingId;
      }

      id = R.id.tv_btn_ok;
      TextView tvBtnOk = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnOk == null) {
        break missingId;
      }

      // This cast succeeds only when the layout root is a LinearLayout.
      return new DialogFragmentSubscribeSuccessBinding((LinearLayout) rootView, ivCancel,
          ivProLicense, tvBtnOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
