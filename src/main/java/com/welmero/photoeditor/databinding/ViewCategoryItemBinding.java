/*
 * Binds the two views of the view_category_item layout, a bottom-line image and a name text, under
 * a RelativeLayout root. The inflate overloads build the tree and pass it to bind. bind returns a
 * binding when both ids resolve, and otherwise throws for the first one missing.
 */
package com.welmero.photoeditor.databinding;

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

import com.welmero.photoeditor.R;

public final class ViewCategoryItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivBottomLine;

  @NonNull
  public final TextView tvCategoryName;

  /**
   * Private and reached only through bind, after both lookups succeed.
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
    // Inflates without a parent, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters only; addView attaches it afterwards and needs parent
    // to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCategoryItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // Checked before the name text, so when both are missing, the error names iv_bottom_line.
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

      // Casting a root that is not a RelativeLayout throws ClassCastException here.
      return new ViewCategoryItemBinding((RelativeLayout) rootView, ivBottomLine, tvCategoryName);
    }
    // If the bottom line is found but tv_category_name is not, id still holds tv_category_name,
    // and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
