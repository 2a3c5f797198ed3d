/*
 * Binds the cutting progress dialog layout: a ConstraintLayout root with a progress bar, a text
 * view and a plain View. inflate builds the tree and bind collects the three children by id. The
 * binding exists only when all three are found; otherwise bind throws with the resource name of
 * the first missing one.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

/**
 * View binding for the "layout/dialog_fragment_cutting" layout.
 */
@SuppressWarnings("unused")
public final class DialogFragmentCuttingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pbDialogFragmentCutting;

  @NonNull
  public final AppCompatTextView tvDialogFragmentCutting;

  /**
   * Typed as plain View, so the lookup accepts any view class under this id, and no cast to a
   * narrower type can fail for it.
   */
  @NonNull
  public final View viewDialogFragmentCutting;

  private DialogFragmentCuttingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar pbDialogFragmentCutting,
      @NonNull AppCompatTextView tvDialogFragmentCutting,
      @NonNull View viewDialogFragmentCutting) {
    this.rootView = rootView;
    this.pbDialogFragmentCutting = pbDialogFragmentCutting;
    this.tvDialogFragmentCutting = tvDialogFragmentCutting;
    this.viewDialogFragmentCutting = viewDialogFragmentCutting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentCuttingBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is passed, so the root is inflated without parent LayoutParams and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentCuttingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToRoot) {
    // attachToRoot is false here whatever the caller asked, so the returned view is this layout's
    // root and not the container.
    View root = inflater.inflate(R.layout.dialog_fragment_cutting, container, false);
    if (attachToRoot) {
      // This step needs a non-null container whenever attachToRoot is true.
      container.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentCuttingBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // A break leaves id set to the failed lookup; the checks run in the order progress bar, text
    // view, View.
    missingId: {
      id = R.id.pb_dialog_fragment_cutting;
      ProgressBar pbDialogFragmentCutting = ViewBindings.findChildViewById(rootView, id);
      if (pbDialogFragmentCutting == null) {
        break missingId;
      }

      id = R.id.tv_dialog_fragment_cutting;
      AppCompatTextView tvDialogFragmentCutting = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogFragmentCutting == null) {
        break missingId;
      }

      id = R.id.view_dialog_fragment_cutting;
      View viewDialogFragmentCutting = ViewBindings.findChildViewById(rootView, id);
      if (viewDialogFragmentCutting == null) {
        break missingId;
      }

      return new DialogFragmentCuttingBinding((ConstraintLayout) rootView, pbDialogFragmentCutting,
          tvDialogFragmentCutting, viewDialogFragmentCutting);
    }
    // Looks up the id's resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
