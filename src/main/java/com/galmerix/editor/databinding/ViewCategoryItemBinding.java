/*
 * Binds a layout with a RelativeLayout root and keeps references to two required children, an
 * image view and a text view. The inflate overloads inflate the layout and then call bind. bind
 * looks up the image first and the text second, and it either builds the binding or throws naming
 * the first id it could not find.
 */
package com.galmerix.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmerix.editor.R;

public final class ViewCategoryItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivBottomLine;

  @NonNull
  public final TextView tvCategoryName;

  /**
   * Private, so only bind constructs it, and it does so only once both lookups have returned
   * non-null views.
   */
  private ViewCategoryItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivBottomLine, @NonNull TextView tvCategoryName) {
    this.rootView = rootView;
    this.ivBottomLine = ivBottomLine;
    this.tvCategoryName = tvCategoryName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching gives the root the parent's layout parameters; attaching
    // is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCategoryItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block on a null lookup skips the constructor and keeps the
    // failing id in id.
    missingId: {
      id = R.id.iv_bottom_line;
      AppCompatImageView ivBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomLine == null) {
        break missingId;
      }

      id = R.id.tv_category_name;
      TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryName == null) {
        break missingId;
      }

      // The RelativeLayout cast runs last, so a root of another class throws a ClassCastException
      // only after both children have been found.
      return new ViewCategoryItemBinding((RelativeLayout) rootView, ivBottomLine, tvCategoryName);
    }
    // Example: if only tv_category_name is missing, the bottom line lookup succeeds, id ends as
    // R.id.tv_category_name, and that resource's name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
