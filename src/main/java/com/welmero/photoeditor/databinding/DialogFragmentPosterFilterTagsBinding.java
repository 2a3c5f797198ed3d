/*
 * Binds the views of the poster filter-tags dialog layout. inflate builds the view tree from the
 * layout resource, attaches it if asked, and passes the root to bind. bind finds the close button
 * and the tag list by id and wraps them together with the root. Callers reach the views through
 * the public final fields and the whole tree through getRoot.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

/**
 * Binding for dialog_fragment_poster_filter_tags: the tag choices for the poster list.
 */
public final class DialogFragmentPosterFilterTagsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivFilterClose;

  @NonNull
  public final RecyclerView rvFilterItem;

  private DialogFragmentPosterFilterTagsBinding(@NonNull View rootView,
      @NonNull ImageView ivFilterClose,
      @NonNull RecyclerView rvFilterItem) {
    this.rootView = rootView;
    this.ivFilterClose = ivFilterClose;
    this.rvFilterItem = rvFilterItem;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentPosterFilterTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentPosterFilterTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so inflate returns the layout's own root rather than
    // the parent. The parent, when given, still supplies layout params. Attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.dialog_fragment_poster_filter_tags, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentPosterFilterTagsBinding bind(@NonNull View rootView) {
    // The first view that the layout lacks is named in the exception.
    int id;
    // Each lookup sets id before searching. A failed lookup therefore leaves id holding that
    // view's id when the break leaves the block. The block only returns once both views are found.
    missingId: {
      id = R.id.ivFilterClose;
      ImageView ivFilterClose = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterClose == null) {
        break missingId;
      }

      id = R.id.rvFilterItem;
      RecyclerView rvFilterItem = ViewBindings.findChildViewById(rootView, id);
      if (rvFilterItem == null) {
        break missingId;
      }

      return new DialogFragmentPosterFilterTagsBinding(rootView, ivFilterClose, rvFilterItem);
    }
    // getResourceName gives the package:type/entry form, for example
    // "com.welmero.photoeditor:id/rvFilterItem" when the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
