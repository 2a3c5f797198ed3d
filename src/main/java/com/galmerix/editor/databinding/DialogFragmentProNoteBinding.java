/*
 * Binds the dialog_fragment_pro_note layout: a LinearLayout root with one ImageView and three
 * TextViews found by id. inflate produces the view and passes it to bind. bind resolves the four
 * children in order and constructs the binding only if every one exists; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.galmerix.editor.databinding;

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

import com.galmerix.editor.R;

public final class DialogFragmentProNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final TextView tvFreeTrial;

  @NonNull
  public final TextView tvFreeTrialContent;

  @NonNull
  public final TextView tvPopupLock;

  private DialogFragmentProNoteBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCancel, @NonNull TextView tvFreeTrial,
      @NonNull TextView tvFreeTrialContent, @NonNull TextView tvPopupLock) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.tvFreeTrial = tvFreeTrial;
    this.tvFreeTrialContent = tvFreeTrialContent;
    this.tvPopupLock = tvPopupLock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentProNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, delegating to the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentProNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that attaching goes through addView; a null parent together with
    // attachToParent true makes that call throw.
    View root = inflater.inflate(R.layout.dialog_fragment_pro_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentProNoteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Lookups run in field order; the first null breaks out, leaving id set to that view's id for
    // the error below.
    missingId: {
      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.tv_free_trial;
      TextView tvFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeTrial == null) {
        break missingId;
      }

      id = R.id.tv_free_trial_content;
      TextView tvFreeTrialContent = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeTrialContent == null) {
        break missingId;
      }

      id = R.id.tv_popup_lock;
      TextView tvPopupLock = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupLock == null) {
        break missingId;
      }

      // Casting the root means a layout whose root is not a LinearLayout throws ClassCastException
      // instead of the missing-view error.
      return new DialogFragmentProNoteBinding((LinearLayout) rootView, ivCancel, tvFreeTrial,
          tvFreeTrialContent, tvPopupLock);
    }
    // Example: if tv_popup_lock is absent, the first three lookups succeed, id is left as
    // R.id.tv_popup_lock, and the message ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
