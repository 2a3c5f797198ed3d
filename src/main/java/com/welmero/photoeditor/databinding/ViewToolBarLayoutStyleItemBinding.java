/*
 * Binds the view_tool_bar_layout_style_item layout: a LinearLayout root holding an
 * AppCompatImageView and a TextView. inflate builds the tree from the resource and passes the root
 * to bind. bind looks both views up by id and keeps them in final fields, or throws a
 * NullPointerException naming the first one not found.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewToolBarLayoutStyleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivSelected;

  @NonNull
  public final TextView tvStyleTitle;

  private ViewToolBarLayoutStyleItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivSelected, @NonNull TextView tvStyleTitle) {
    this.rootView = rootView;
    this.ivSelected = ivSelected;
    this.tvStyleTitle = tvStyleTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarLayoutStyleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarLayoutStyleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent without being attached; attaching is done only
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_tool_bar_layout_style_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarLayoutStyleItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ivSelected is checked first, so with both views missing the message names iv_selected.
      id = R.id.iv_selected;
      AppCompatImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tv_style_title;
      TextView tvStyleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStyleTitle == null) {
        break missingId;
      }

      return new ViewToolBarLayoutStyleItemBinding((LinearLayout) rootView, ivSelected,
          tvStyleTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, for example one
    // ending in id/tv_style_title when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
