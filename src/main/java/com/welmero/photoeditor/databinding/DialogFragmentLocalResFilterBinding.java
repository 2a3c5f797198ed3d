/*
 * Binds the dialog_fragment_local_res_filter layout, rooted in a RelativeLayout, to typed fields
 * for six views beneath it: an image, two containers, a RecyclerView and two text views. The
 * inflate overloads create the tree and pass it to bind. bind looks up each id in turn and throws,
 * naming the first absent id, instead of building a partial binding.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class DialogFragmentLocalResFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivFilterClose;

  /**
   * Named with an rl prefix but declared as a LinearLayout; the assignment in bind follows the
   * declared type, so the layout's view with this id must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout rlFilterContentContainer;

  @NonNull
  public final RelativeLayout rlTitleContainer;

  @NonNull
  public final RecyclerView rvFilter;

  @NonNull
  public final TextView tvFilterBtn;

  @NonNull
  public final TextView tvFilterTitle;

  private DialogFragmentLocalResFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivFilterClose, @NonNull LinearLayout rlFilterContentContainer,
      @NonNull RelativeLayout rlTitleContainer, @NonNull RecyclerView rvFilter,
      @NonNull TextView tvFilterBtn, @NonNull TextView tvFilterTitle) {
    this.rootView = rootView;
    this.ivFilterClose = ivFilterClose;
    this.rlFilterContentContainer = rlFilterContentContainer;
    this.rlTitleContainer = rlTitleContainer;
    this.rvFilter = rvFilter;
    this.tvFilterBtn = tvFilterBtn;
    this.tvFilterTitle = tvFilterTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentLocalResFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentLocalResFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below when requested, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_fragment_local_res_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentLocalResFilterBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id still in "id".
    int id;
    // Ids here use the layout's camelCase resource names and are checked in field order; only the
    // first absent one is reported.
    missingId: {
      id = R.id.ivFilterClose;
      ImageView ivFilterClose = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterClose == null) {
        break missingId;
      }

      id = R.id.rlFilterContentContainer;
      LinearLayout rlFilterContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlFilterContentContainer == null) {
        break missingId;
      }

      id = R.id.rlTitleContainer;
      RelativeLayout rlTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleContainer == null) {
        break missingId;
      }

      id = R.id.rvFilter;
      RecyclerView rvFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvFilter == null) {
        break missingId;
      }

      id = R.id.tvFilterBtn;
      TextView tvFilterBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterBtn == null) {
        break missingId;
      }

      id = R.id.tvFilterTitle;
      TextView tvFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all six lookups succeed, so a wrong root
      // type surfaces as a ClassCastException rather than as the missing-view error.
      return new DialogFragmentLocalResFilterBinding((RelativeLayout) rootView, ivFilterClose,
          rlFilterContentContainer, rlTitleContainer, rvFilter, tvFilterBtn, tvFilterTitle);
    }
    // id still holds the lookup that failed, for example R.id.rvFilter if the first three views
    // were found and the RecyclerView was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
