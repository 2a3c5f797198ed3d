/*
 * Binds the confirm dialog for cleaning similar photos, whose LinearLayout root holds three text
 * views. Callers inflate or bind, and bind resolves all three children before constructing the
 * instance. It throws instead of returning a partial binding.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class DialogConfirmCleanSimilarPhotosBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so another root class raises ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRemind;

  @NonNull
  public final TextView tvSelectedCountDesc;

  @NonNull
  public final TextView tvTotalSizeDesc;

  private DialogConfirmCleanSimilarPhotosBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvRemind, @NonNull TextView tvSelectedCountDesc,
      @NonNull TextView tvTotalSizeDesc) {
    this.rootView = rootView;
    this.tvRemind = tvRemind;
    this.tvSelectedCountDesc = tvSelectedCountDesc;
    this.tvTotalSizeDesc = tvTotalSizeDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmCleanSimilarPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the result is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmCleanSimilarPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation. addView does the attaching and throws
    // NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.dialog_confirm_clean_similar_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmCleanSimilarPhotosBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    // id is updated before each search, so leaving the block keeps the first missing id. Example:
    // with tv_remind present but tv_selected_count_desc absent, tv_total_size_desc is never
    // searched.
    missingId: {
      id = R.id.tv_remind;
      TextView tvRemind = ViewBindings.findChildViewById(rootView, id);
      if (tvRemind == null) {
        break missingId;
      }

      id = R.id.tv_selected_count_desc;
      TextView tvSelectedCountDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCountDesc == null) {
        break missingId;
      }

      id = R.id.tv_total_size_desc;
      TextView tvTotalSizeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSizeDesc == null) {
        break missingId;
      }

      // Runs only when all three text views were found.
      return new DialogConfirmCleanSimilarPhotosBinding((LinearLayout) rootView, tvRemind,
          tvSelectedCountDesc, tvTotalSizeDesc);
    }
    // The id is converted to its resource name to make the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
