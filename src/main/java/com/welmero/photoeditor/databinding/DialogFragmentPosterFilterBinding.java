/*
 * View binding for the poster filter dialog. inflate loads the layout, and bind looks up the four
 * required child views, returning an instance that holds them together with the root, or throwing
 * if any one is absent.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

/**
 * Binding for dialog_fragment_poster_filter: photo-count and ratio choices for the poster list.
 */
public final class DialogFragmentPosterFilterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivFilterClose;

  @NonNull
  public final RecyclerView rvFilterNumber;

  @NonNull
  public final RecyclerView rvFilterRatio;

  @NonNull
  public final TextView tvFilterPosterBtn;

  private DialogFragmentPosterFilterBinding(@NonNull View rootView,
      @NonNull ImageView ivFilterClose,
      @NonNull RecyclerView rvFilterNumber,
      @NonNull RecyclerView rvFilterRatio,
      @NonNull TextView tvFilterPosterBtn) {
    this.rootView = rootView;
    this.ivFilterClose = ivFilterClose;
    this.rvFilterNumber = rvFilterNumber;
    this.rvFilterRatio = rvFilterRatio;
    this.tvFilterPosterBtn = tvFilterPosterBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentPosterFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root receives no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentPosterFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. When asked, the root is added to parent afterwards, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_poster_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentPosterFilterBinding bind(@NonNull View rootView) {
    // The first view that the layout lacks is named in the exception.
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that was not found.
    missingId: {
      id = R.id.ivFilterClose;
      ImageView ivFilterClose = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterClose == null) {
        break missingId;
      }

      id = R.id.rvFilterNumber;
      RecyclerView rvFilterNumber = ViewBindings.findChildViewById(rootView, id);
      if (rvFilterNumber == null) {
        break missingId;
      }

      id = R.id.rvFilterRatio;
      RecyclerView rvFilterRatio = ViewBindings.findChildViewById(rootView, id);
      if (rvFilterRatio == null) {
        break missingId;
      }

      id = R.id.tvFilterPosterBtn;
      TextView tvFilterPosterBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterPosterBtn == null) {
        break missingId;
      }

      // Reached only when all four views were found.
      return new DialogFragmentPosterFilterBinding(rootView, ivFilterClose, rvFilterNumber, rvFilterRatio, tvFilterPosterBtn);
    }
    // getResourceName gives the full name in the form package:id/entry, for example ending in
    // ":id/rvFilterRatio".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
