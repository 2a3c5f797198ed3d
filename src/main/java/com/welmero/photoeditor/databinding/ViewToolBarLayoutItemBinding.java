/*
 * Binds the view_tool_bar_layout_item layout, a FrameLayout root holding an ImageView and a
 * SquareLayoutView. inflate builds the tree and calls bind, which finds both by id and stores
 * them. If either is missing, bind throws a NullPointerException naming the first id it misses.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.layout.SquareLayoutView;

public final class ViewToolBarLayoutItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivProFlag;

  /**
   * Filled from the view with id layout; the local in bind is layout2 while the field is layout_2.
   */
  @NonNull
  public final SquareLayoutView layout_2;

  private ViewToolBarLayoutItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivProFlag, @NonNull SquareLayoutView layout_2) {
    this.rootView = rootView;
    this.ivProFlag = ivProFlag;
    this.layout_2 = layout_2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarLayoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root its layout params; attachToParent true
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_tool_bar_layout_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarLayoutItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_pro_flag;
      ImageView ivProFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivProFlag == null) {
        break missingId;
      }

      // The lookup is typed as SquareLayoutView, so a view of another type under id layout throws
      // ClassCastException rather than taking the missing-view path.
      id = R.id.layout;
      SquareLayoutView layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      return new ViewToolBarLayoutItemBinding((FrameLayout) rootView, ivProFlag, layout2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
