/*
 * Holds direct references to the views of the confirm-delete dialog: a RelativeLayout root, a
 * CardView and four TextViews, two of which act as cancel and delete buttons. Each inflate
 * overload inflates the layout and then calls bind, which finds each of the five required views
 * under the root in a fixed order. The holder is built only when every lookup succeeds; the first
 * missing view ends the search and raises NullPointerException with that view's resource name.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class DialogFragmentConfirmDeleteLocalResBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final CardView cvExitRecommend;

  @NonNull
  public final TextView tvWarningDetails;

  @NonNull
  public final TextView tvWarningDetailsTitle;

  private DialogFragmentConfirmDeleteLocalResBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnDelete,
      @NonNull CardView cvExitRecommend, @NonNull TextView tvWarningDetails,
      @NonNull TextView tvWarningDetailsTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.cvExitRecommend = cvExitRecommend;
    this.tvWarningDetails = tvWarningDetails;
    this.tvWarningDetailsTitle = tvWarningDetailsTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentConfirmDeleteLocalResBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root is returned detached and without a container's
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentConfirmDeleteLocalResBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; when requested, the root is added to parent
    // here, which fails if parent is null.
    View root = inflater.inflate(R.layout.dialog_fragment_confirm_delete_local_res, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentConfirmDeleteLocalResBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // The label lets every failed lookup jump to one shared error path, with id left at the view
    // that was not found.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.cv_exit_recommend;
      CardView cvExitRecommend = ViewBindings.findChildViewById(rootView, id);
      if (cvExitRecommend == null) {
        break missingId;
      }

      id = R.id.tv_warning_details;
      TextView tvWarningDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningDetails == null) {
        break missingId;
      }

      id = R.id.tv_warning_details_title;
      TextView tvWarningDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningDetailsTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other type throws
      // ClassCastException.
      return new DialogFragmentConfirmDeleteLocalResBinding((RelativeLayout) rootView, btnCancel,
          btnDelete, cvExitRecommend, tvWarningDetails, tvWarningDetailsTitle);
    }
    // The numeric id is converted to its resource name so the exception message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
