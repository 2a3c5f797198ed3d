/*
 * Binds the cutout error dialog layout: a LinearLayout root holding OK and retry buttons plus the
 * error title and message text views. bind finds the four children by id in a fixed order. It
 * either returns a binding with all of them set or throws naming the first id it could not find.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

/**
 * View binding for the "layout/dialog_fragment_cutout_error" layout.
 */
@SuppressWarnings("unused")
public final class DialogFragmentCutoutErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null for the binding's whole life, because bind returns only after every lookup has
   * succeeded.
   */
  @NonNull
  public final Button btnOk;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final TextView tvErrorMsg;

  @NonNull
  public final TextView tvErrorTitle;

  private DialogFragmentCutoutErrorBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull Button btnRetry, @NonNull TextView tvErrorMsg, @NonNull TextView tvErrorTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.btnRetry = btnRetry;
    this.tvErrorMsg = tvErrorMsg;
    this.tvErrorTitle = tvErrorTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentCutoutErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null container and no attaching, so the root is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentCutoutErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToRoot) {
    // Inflated without attaching so that bind always gets this layout's root. When attachToRoot is
    // true, the container, which must then be non-null, receives the root through addView.
    View root = inflater.inflate(R.layout.dialog_fragment_cutout_error, container, false);
    if (attachToRoot) {
      container.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentCutoutErrorBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Lookup order is btnOk, btnRetry, tvErrorMsg, tvErrorTitle; if both buttons are missing, only
    // btnOk's id appears in the message.
    missingId: {
      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.tvErrorMsg;
      TextView tvErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      id = R.id.tvErrorTitle;
      TextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      return new DialogFragmentCutoutErrorBinding((LinearLayout) rootView, btnOk, btnRetry,
          tvErrorMsg, tvErrorTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
