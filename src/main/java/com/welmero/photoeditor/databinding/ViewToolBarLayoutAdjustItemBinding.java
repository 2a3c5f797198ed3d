/*
 * Binds the view_tool_bar_layout_adjust_item layout, whose root is a RelativeLayout holding an
 * ImageView, a TextView and a plain View. inflate creates the tree and calls bind, which checks
 * each of the three ids in turn. It either builds a holder of them in final fields or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewToolBarLayoutAdjustItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAdjust;

  @NonNull
  public final TextView tvAdjustTitle;

  /**
   * Typed only as View, so bind accepts any widget with this id here.
   */
  @NonNull
  public final View viewSelectedPoint;

  private ViewToolBarLayoutAdjustItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAdjust, @NonNull TextView tvAdjustTitle,
      @NonNull View viewSelectedPoint) {
    this.rootView = rootView;
    this.ivAdjust = ivAdjust;
    this.tvAdjustTitle = tvAdjustTitle;
    this.viewSelectedPoint = viewSelectedPoint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarLayoutAdjustItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarLayoutAdjustItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.view_tool_bar_layout_adjust_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarLayoutAdjustItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_adjust;
      ImageView ivAdjust = ViewBindings.findChildViewById(rootView, id);
      if (ivAdjust == null) {
        break missingId;
      }

      id = R.id.tv_adjust_title;
      TextView tvAdjustTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAdjustTitle == null) {
        break missingId;
      }

      id = R.id.view_selected_point;
      // The lookup asks for nothing narrower than View, so only a missing id, not the widget's
      // type, stops binding at this step.
      View viewSelectedPoint = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectedPoint == null) {
        break missingId;
      }

      return new ViewToolBarLayoutAdjustItemBinding((RelativeLayout) rootView, ivAdjust,
          tvAdjustTitle, viewSelectedPoint);
    }
    // Example: with iv_adjust and tv_adjust_title present but view_selected_point absent, the
    // third break leaves id at R.id.view_selected_point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
