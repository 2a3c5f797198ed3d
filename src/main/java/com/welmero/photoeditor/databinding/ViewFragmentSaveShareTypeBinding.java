/*
 * Inflates view_fragment_save_share_type, or wraps a view that already holds it, and binds one
 * ImageView and one TextView under a FrameLayout root. bind fails with a NullPointerException
 * naming the view if either one is absent.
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

public final class ViewFragmentSaveShareTypeBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView ivShareTypeImage;

  public final TextView tvShareTypeText;

  private ViewFragmentSaveShareTypeBinding(FrameLayout rootView, ImageView ivShareTypeImage,
      TextView tvShareTypeText) {
    this.rootView = rootView;
    this.ivShareTypeImage = ivShareTypeImage;
    this.tvShareTypeText = tvShareTypeText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ViewFragmentSaveShareTypeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since addView is called on it after inflation;
   * with false, parent may be null.
   */
  public static ViewFragmentSaveShareTypeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_fragment_save_share_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewFragmentSaveShareTypeBinding bind(View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // If iv_share_type_image is missing, the break skips the tv_share_type_text lookup, so only
    // the image id appears in the message.
    missingId: {
      id = R.id.iv_share_type_image;
      ImageView ivShareTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (ivShareTypeImage == null) {
        break missingId;
      }

      id = R.id.tv_share_type_text;
      TextView tvShareTypeText = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTypeText == null) {
        break missingId;
      }

      // Reached only when both lookups succeed, so both fields of the returned binding are
      // non-null; the FrameLayout cast is the last check.
      return new ViewFragmentSaveShareTypeBinding((FrameLayout) rootView, ivShareTypeImage,
          tvShareTypeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
