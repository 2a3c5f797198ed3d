/*
 * Binds the end dialog layout: a RelativeLayout root holding btnDialogFragmentCancel and
 * btnDialogFragmentGoIns text views, a success image and text, an llViewMore LinearLayout and a
 * CardView. inflate creates the tree and passes its root to bind, which finds the six children by
 * id in a fixed order. A binding is returned only when all six are found; otherwise bind throws
 * naming the first id it could not find.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

/**
 * View binding for the "layout/dialog_fragment_end" layout.
 */
@SuppressWarnings("unused")
public final class DialogFragmentEndBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed root to RelativeLayout, which therefore must be the
   * layout's root type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed TextView, so the view under this id must be a TextView or a subclass, or the assignment
   * in bind fails with a ClassCastException.
   */
  @NonNull
  public final TextView btnDialogFragmentCancel;

  @NonNull
  public final TextView btnDialogFragmentGoIns;

  @NonNull
  public final AppCompatImageView ivDialogFragmentSuccess;

  @NonNull
  public final LinearLayout llViewMore;

  @NonNull
  public final AppCompatTextView tvDialogFragmentSuccess;

  /**
   * Like every field here, this CardView is non-null because bind returns only after all lookups
   * succeed.
   */
  @NonNull
  public final CardView viewDialogFragmentEnd;

  private DialogFragmentEndBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnDialogFragmentCancel, @NonNull TextView btnDialogFragmentGoIns,
      @NonNull AppCompatImageView ivDialogFragmentSuccess, @NonNull LinearLayout llViewMore,
      @NonNull AppCompatTextView tvDialogFragmentSuccess, @NonNull CardView viewDialogFragmentEnd) {
    this.rootView = rootView;
    this.btnDialogFragmentCancel = btnDialogFragmentCancel;
    this.btnDialogFragmentGoIns = btnDialogFragmentGoIns;
    this.ivDialogFragmentSuccess = ivDialogFragmentSuccess;
    this.llViewMore = llViewMore;
    this.tvDialogFragmentSuccess = tvDialogFragmentSuccess;
    this.viewDialogFragmentEnd = viewDialogFragmentEnd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentEndBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root is neither attached nor given parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToRoot) {
    // attachToRoot false lets the container supply LayoutParams while bind still gets this
    // layout's own root. Attaching is done by addView below, which needs a non-null container.
    View root = inflater.inflate(R.layout.dialog_fragment_end, container, false);
    if (attachToRoot) {
      container.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentEndBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Lookups run cancel, go-ins, success image, view-more, success text, card, and each break
    // leaves id at the failed one. With ll_view_more and the card both missing, ll_view_more is
    // reported.
    missingId: {
      id = R.id.btn_dialog_fragment_cancel;
      TextView btnDialogFragmentCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogFragmentCancel == null) {
        break missingId;
      }

      id = R.id.btn_dialog_fragment_go_ins;
      TextView btnDialogFragmentGoIns = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogFragmentGoIns == null) {
        break missingId;
      }

      id = R.id.iv_dialog_fragment_success;
      AppCompatImageView ivDialogFragmentSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogFragmentSuccess == null) {
        break missingId;
      }

      id = R.id.ll_view_more;
      LinearLayout llViewMore = ViewBindings.findChildViewById(rootView, id);
      if (llViewMore == null) {
        break missingId;
      }

      id = R.id.tv_dialog_fragment_success;
      AppCompatTextView tvDialogFragmentSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogFragmentSuccess == null) {
        break missingId;
      }

      id = R.id.view_dialog_fragment_end;
      CardView viewDialogFragmentEnd = ViewBindings.findChildViewById(rootView, id);
      if (viewDialogFragmentEnd == null) {
        break missingId;
      }

      return new DialogFragmentEndBinding((RelativeLayout) rootView, btnDialogFragmentCancel,
          btnDialogFragmentGoIns, ivDialogFragmentSuccess, llViewMore, tvDialogFragmentSuccess,
          viewDialogFragmentEnd);
    }
    // The id's full resource name makes the message identify the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
