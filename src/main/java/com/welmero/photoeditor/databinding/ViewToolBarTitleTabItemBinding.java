/*
 * Binds the view_tool_bar_title_tab_item layout: a FrameLayout root with one TextView held as
 * tvTabName. Both inflate overloads inflate detached and finish in bind, so each binding has a
 * non-null tvTabName or construction fails.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewToolBarTitleTabItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvTabName;

  private ViewToolBarTitleTabItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvTabName) {
    this.rootView = rootView;
    this.tvTabName = tvTabName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarTitleTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no parent-derived layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarTitleTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; a true attachToParent adds the root afterwards
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.view_tool_bar_title_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarTitleTabItemBinding bind(@NonNull View rootView) {
    int id = R.id.tv_tab_name;
    TextView tvTabName = ViewBindings.findChildViewById(rootView, id);
    if (tvTabName == null) {
      // getResourceName turns the numeric ID into its resource name, so the message identifies
      // tv_tab_name rather than a bare integer.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException when the root is not a FrameLayout.
    return new ViewToolBarTitleTabItemBinding((FrameLayout) rootView, tvTabName);
  }
}
