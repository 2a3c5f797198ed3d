/*
 * Inflates view_fragment_save_more_fun_type, or wraps a view that already holds it, and binds two
 * ImageViews and a TextView under a FrameLayout root. bind checks the ids in the order image, tip,
 * text. The first missing one is reported by resource name in a NullPointerException; otherwise
 * the binding is built.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewFragmentSaveMoreFunTypeBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView ivShareTypeImage;

  public final ImageView ivTip;

  public final TextView tvShareTypeText;

  private ViewFragmentSaveMoreFunTypeBinding(FrameLayout rootView, ImageView ivShareTypeImage,
      ImageView ivTip, TextView tvShareTypeText) {
    this.rootView = rootView;
    this.ivShareTypeImage = ivShareTypeImage;
    this.ivTip = ivTip;
    this.tvShareTypeText = tvShareTypeText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root has no container layout params until the caller adds getRoot()
   * to one.
   */
  public static ViewFragmentSaveMoreFunTypeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewFragmentSaveMoreFunTypeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_fragment_save_more_fun_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout. The cast runs only after all three children are found, so a
   * wrong root type shows up as ClassCastException rather than as the missing-view error.
   */
  public static ViewFragmentSaveMoreFunTypeBinding bind(View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_share_type_image;
      ImageView ivShareTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (ivShareTypeImage == null) {
        break missingId;
      }

      id = R.id.iv_tip;
      ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.tv_share_type_text;
      TextView tvShareTypeText = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTypeText == null) {
        break missingId;
      }

      return new ViewFragmentSaveMoreFunTypeBinding((FrameLayout) rootView, ivShareTypeImage, ivTip,
          tvShareTypeText);
    }
    // getResourceName gives the full package:id/entry name for the id left set by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
