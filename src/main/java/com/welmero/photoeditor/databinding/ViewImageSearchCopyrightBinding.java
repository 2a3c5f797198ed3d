/*
 * Binds the view_image_search_copyright layout, a ConstraintLayout root with one required
 * ImageView found by iv_copyright. inflate hands the new tree to bind, which returns the binding
 * or throws a NullPointerException naming the missing id.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewImageSearchCopyrightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCopyright;

  /**
   * Private, so only bind creates instances, after the lookup succeeded.
   */
  private ViewImageSearchCopyrightBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCopyright) {
    this.rootView = rootView;
    this.ivCopyright = ivCopyright;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImageSearchCopyrightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImageSearchCopyrightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand, so bind receives the inflated root and
    // not the parent. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_image_search_copyright, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImageSearchCopyrightBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.iv_copyright;
      ImageView ivCopyright = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyright == null) {
        break missingId;
      }

      // A root of any class other than ConstraintLayout fails this cast with a ClassCastException.
      return new ViewImageSearchCopyrightBinding((ConstraintLayout) rootView, ivCopyright);
    }
    // The message names iv_copyright, the only id this method checks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
