/*
 * Binds the view_tool_bar_adjust_item layout, rooted at a RelativeLayout, to four required
 * children: two image views, a text view and a linear layout. Both inflate methods end in bind,
 * which looks the children up in a fixed order and throws a NullPointerException naming the first
 * one it cannot find.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewToolBarAdjustItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAdjustFuncImage;

  /**
   * Holds a TextView; bind looks up iv_adjust_func_text with that type.
   */
  @NonNull
  public final TextView ivAdjustFuncText;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final LinearLayout llContainer;

  private ViewToolBarAdjustItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAdjustFuncImage, @NonNull TextView ivAdjustFuncText,
      @NonNull ImageView ivTip, @NonNull LinearLayout llContainer) {
    this.rootView = rootView;
    this.ivAdjustFuncImage = ivAdjustFuncImage;
    this.ivAdjustFuncText = ivAdjustFuncText;
    this.ivTip = ivTip;
    this.llContainer = llContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarAdjustItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarAdjustItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view by hand, so the binding's root is always this item's
    // RelativeLayout and never the parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_tool_bar_adjust_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarAdjustItemBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup, the break skips construction with id still set to that view's
    // resource id.
    missingId: {
      id = R.id.iv_adjust_func_image;
      ImageView ivAdjustFuncImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAdjustFuncImage == null) {
        break missingId;
      }

      id = R.id.iv_adjust_func_text;
      TextView ivAdjustFuncText = ViewBindings.findChildViewById(rootView, id);
      if (ivAdjustFuncText == null) {
        break missingId;
      }

      id = R.id.iv_tip;
      ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      // The cast means a root that is not a RelativeLayout fails here with a ClassCastException.
      return new ViewToolBarAdjustItemBinding((RelativeLayout) rootView, ivAdjustFuncImage,
          ivAdjustFuncText, ivTip, llContainer);
    }
    // Resolves the id to its resource name so the exception message says which child the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
