/*
 * Binds the email-confirm dialog layout: a ConstraintLayout root holding an edit text and title,
 * send and cancel text views. Both inflate overloads end in bind, which finds the four children by
 * id in a fixed order. A binding is returned only when all four are present; otherwise bind throws
 * with the resource name of the first one missing.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

/**
 * View binding for the "layout/dialog_fragment_email_confirm" layout.
 */
@SuppressWarnings("unused")
public final class DialogFragmentEmailConfirmBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind requires the layout's root to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like the other public view fields, this is set only from a successful lookup in bind and is
   * therefore never null.
   */
  @NonNull
  public final AppCompatEditText etEmailConfirmInput;

  @NonNull
  public final AppCompatTextView tvEmailConfirmCancel;

  @NonNull
  public final AppCompatTextView tvEmailConfirmSend;

  @NonNull
  public final AppCompatTextView tvEmailConfirmTitle;

  private DialogFragmentEmailConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etEmailConfirmInput,
      @NonNull AppCompatTextView tvEmailConfirmCancel,
      @NonNull AppCompatTextView tvEmailConfirmSend,
      @NonNull AppCompatTextView tvEmailConfirmTitle) {
    this.rootView = rootView;
    this.etEmailConfirmInput = etEmailConfirmInput;
    this.tvEmailConfirmCancel = tvEmailConfirmCancel;
    this.tvEmailConfirmSend = tvEmailConfirmSend;
    this.tvEmailConfirmTitle = tvEmailConfirmTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentEmailConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null container and no attaching, so the root keeps no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentEmailConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToRoot) {
    // The container supplies LayoutParams without the inflater attaching the root. addView below
    // does the attaching, which is why a true attachToRoot needs a non-null container.
    View root = inflater.inflate(R.layout.dialog_fragment_email_confirm, container, false);
    if (attachToRoot) {
      container.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentEmailConfirmBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // The order is input, cancel, send, title, and a break leaves id at the failed lookup. So an
    // absent input field is reported even if the title is absent too.
    missingId: {
      id = R.id.et_email_confirm_input;
      AppCompatEditText etEmailConfirmInput = ViewBindings.findChildViewById(rootView, id);
      if (etEmailConfirmInput == null) {
        break missingId;
      }

      id = R.id.tv_email_confirm_cancel;
      AppCompatTextView tvEmailConfirmCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailConfirmCancel == null) {
        break missingId;
      }

      id = R.id.tv_email_confirm_send;
      AppCompatTextView tvEmailConfirmSend = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailConfirmSend == null) {
        break missingId;
      }

      id = R.id.tv_email_confirm_title;
      AppCompatTextView tvEmailConfirmTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailConfirmTitle == null) {
        break missingId;
      }

      return new DialogFragmentEmailConfirmBinding((ConstraintLayout) rootView, etEmailConfirmInput,
          tvEmailConfirmCancel, tvEmailConfirmSend, tvEmailConfirmTitle);
    }
    // Resolves the id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
