/*
 * Wraps the view_double_expose_add_bg layout, whose RelativeLayout root must contain one required
 * image view, iv_black_mask. inflate builds the view tree and bind checks for that child, so a
 * binding exists only when the child is present.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewDoubleExposeAddBgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBlackMask;

  private ViewDoubleExposeAddBgBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBlackMask) {
    this.rootView = rootView;
    this.ivBlackMask = ivBlackMask;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDoubleExposeAddBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDoubleExposeAddBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent's layout params apply to the root. addView,
    // done only on request, still needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_double_expose_add_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDoubleExposeAddBgBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.iv_black_mask;
      ImageView ivBlackMask = ViewBindings.findChildViewById(rootView, id);
      if (ivBlackMask == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout.
      return new ViewDoubleExposeAddBgBinding((RelativeLayout) rootView, ivBlackMask);
    }
    // Only one ID is looked up, so the message always names iv_black_mask.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
