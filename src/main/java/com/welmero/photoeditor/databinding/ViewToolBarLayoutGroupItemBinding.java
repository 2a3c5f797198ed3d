/*
 * Binds the view_tool_bar_layout_group_item layout, a RelativeLayout root with one TextView,
 * through inflate and bind. bind returns the holder if the TextView with id tv_title_layout_group
 * is found, and otherwise throws a NullPointerException naming that id.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewToolBarLayoutGroupItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvTitleLayoutGroup;

  private ViewToolBarLayoutGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvTitleLayoutGroup) {
    this.rootView = rootView;
    this.tvTitleLayoutGroup = tvTitleLayoutGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarLayoutGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarLayoutGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation; attaching is left to the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_tool_bar_layout_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarLayoutGroupItemBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only id the error can report is tv_title_layout_group.
    missingId: {
      id = R.id.tv_title_layout_group;
      TextView tvTitleLayoutGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLayoutGroup == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here instead of the
      // missing-view error.
      return new ViewToolBarLayoutGroupItemBinding((RelativeLayout) rootView, tvTitleLayoutGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
