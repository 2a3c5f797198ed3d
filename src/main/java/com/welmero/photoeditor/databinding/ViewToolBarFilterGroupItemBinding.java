/*
 * Binds the view_tool_bar_filter_group_item layout, whose RelativeLayout root holds one required
 * TextView. The inflate overloads create the view tree and hand it to bind. bind looks the
 * TextView up by id and either returns the holder or throws a NullPointerException naming the
 * missing id.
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

public final class ViewToolBarFilterGroupItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvTitleFilterGroup;

  private ViewToolBarFilterGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvTitleFilterGroup) {
    this.rootView = rootView;
    this.tvTitleFilterGroup = tvTitleFilterGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarFilterGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarFilterGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. When attachToParent is true, the parent must be
    // non-null for the addView call.
    View root = inflater.inflate(R.layout.view_tool_bar_filter_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarFilterGroupItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.tv_title_filter_group;
      TextView tvTitleFilterGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleFilterGroup == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with a ClassCastException.
      return new ViewToolBarFilterGroupItemBinding((RelativeLayout) rootView, tvTitleFilterGroup);
    }
    // Reached only when the lookup above breaks out, so id still holds R.id.tv_title_filter_group.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
