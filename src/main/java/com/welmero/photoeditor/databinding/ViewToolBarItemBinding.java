/*
 * Binds the view_tool_bar_item layout to typed fields. The inflate methods build the view tree
 * from the layout resource and hand its root to bind. bind looks up two ImageViews and a TextView
 * by id and stores them, with the ConstraintLayout root, in final fields; any missing view ends in
 * a NullPointerException.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewToolBarItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView funcItemImage;

  @NonNull
  public final TextView funcItemText;

  @NonNull
  public final ImageView ivTip;

  private ViewToolBarItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView funcItemImage, @NonNull TextView funcItemText, @NonNull ImageView ivTip) {
    this.rootView = rootView;
    this.funcItemImage = funcItemImage;
    this.funcItemText = funcItemText;
    this.ivTip = ivTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent supply the root's layout params. The
    // root is added by hand only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_tool_bar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that was not found.
    missingId: {
      id = R.id.func_item_image;
      ImageView funcItemImage = ViewBindings.findChildViewById(rootView, id);
      if (funcItemImage == null) {
        break missingId;
      }

      id = R.id.func_item_text;
      TextView funcItemText = ViewBindings.findChildViewById(rootView, id);
      if (funcItemText == null) {
        break missingId;
      }

      id = R.id.iv_tip;
      ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      return new ViewToolBarItemBinding((ConstraintLayout) rootView, funcItemImage, funcItemText,
          ivTip);
    }
    // Example: if only iv_tip is absent, id is R.id.iv_tip and the message ends in its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
