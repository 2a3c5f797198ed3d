/*
 * Binds a group-title item made of a FrameLayout root, a TextView title and a bottom-line view.
 * inflate builds the tree from R.layout.view_tool_bar_filter_and_adjust_group_item and hands it to
 * bind. bind finds both children in order and throws, naming the first missing id, if either is
 * absent.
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

public final class ViewToolBarFilterAndAdjustGroupItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvTitleLayoutGroup;

  /**
   * This field is typed as plain View, so the lookup accepts any widget class carrying this id.
   * Only a null result makes bind fail.
   */
  @NonNull
  public final View tvTitleLayoutGroupBottomLine;

  private ViewToolBarFilterAndAdjustGroupItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvTitleLayoutGroup, @NonNull View tvTitleLayoutGroupBottomLine) {
    this.rootView = rootView;
    this.tvTitleLayoutGroup = tvTitleLayoutGroup;
    this.tvTitleLayoutGroupBottomLine = tvTitleLayoutGroupBottomLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarFilterAndAdjustGroupItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root is returned unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarFilterAndAdjustGroupItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the item's root. Attaching by hand below requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_tool_bar_filter_and_adjust_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarFilterAndAdjustGroupItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The title is checked first and the bottom line second. Whichever returns null first ends the
    // block with id still set to it.
    missingId: {
      id = R.id.tv_title_layout_group;
      TextView tvTitleLayoutGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLayoutGroup == null) {
        break missingId;
      }

      id = R.id.tv_title_layout_group_bottom_line;
      View tvTitleLayoutGroupBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLayoutGroupBottomLine == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException.
      return new ViewToolBarFilterAndAdjustGroupItemBinding((FrameLayout) rootView,
          tvTitleLayoutGroup, tvTitleLayoutGroupBottomLine);
    }
    // Reached only through a break. The resource name makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
