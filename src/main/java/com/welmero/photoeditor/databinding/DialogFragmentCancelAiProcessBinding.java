/*
 * Holds direct references to the views of the cancel-AI-process dialog: a FrameLayout root, a
 * CardView and four TextViews. Both inflate overloads create the layout and pass its root to bind.
 * bind looks up each required id under that root in a fixed order and builds the holder only when
 * all five are found; otherwise it throws NullPointerException naming the first id that is
 * missing.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class DialogFragmentCancelAiProcessBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cvExitRecommend;

  @NonNull
  public final TextView ivConfirmTitle;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  private DialogFragmentCancelAiProcessBinding(@NonNull FrameLayout rootView,
      @NonNull CardView cvExitRecommend, @NonNull TextView ivConfirmTitle,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvExitRecommend = cvExitRecommend;
    this.ivConfirmTitle = ivConfirmTitle;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentCancelAiProcessBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentCancelAiProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but with attach false still returns the layout's own root; the
    // view is then added by hand. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_fragment_cancel_ai_process, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentCancelAiProcessBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path with id still naming
    // that view; reaching the end returns a full holder.
    missingId: {
      id = R.id.cv_exit_recommend;
      CardView cvExitRecommend = ViewBindings.findChildViewById(rootView, id);
      if (cvExitRecommend == null) {
        break missingId;
      }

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

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type fails here with ClassCastException.
      return new DialogFragmentCancelAiProcessBinding((FrameLayout) rootView, cvExitRecommend,
          ivConfirmTitle, tvCancel, tvConfirm, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
