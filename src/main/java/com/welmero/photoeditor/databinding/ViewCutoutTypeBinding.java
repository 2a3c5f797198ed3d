/*
 * Gives typed access to the view_cutout_type layout: a FrameLayout root holding two image views
 * and a text view. The inflate overloads inflate the layout and delegate to bind. bind resolves
 * the three children by ID before building the immutable holder, and throws with the resource name
 * of the first child it cannot find.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewCutoutTypeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCutoutImage;

  @NonNull
  public final ImageView ivPro;

  @NonNull
  public final TextView tvCutoutText;

  private ViewCutoutTypeBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCutoutImage,
      @NonNull ImageView ivPro, @NonNull TextView tvCutoutText) {
    this.rootView = rootView;
    this.ivCutoutImage = ivCutoutImage;
    this.ivPro = ivPro;
    this.tvCutoutText = tvCutoutText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCutoutTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCutoutTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent by hand only when asked, so the returned
    // binding always wraps the inflated root; parent must be non-null in that case.
    View root = inflater.inflate(R.layout.view_cutout_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCutoutTypeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.iv_cutout_image;
      ImageView ivCutoutImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCutoutImage == null) {
        break missingId;
      }

      id = R.id.iv_pro;
      ImageView ivPro = ViewBindings.findChildViewById(rootView, id);
      if (ivPro == null) {
        break missingId;
      }

      id = R.id.tv_cutout_text;
      TextView tvCutoutText = ViewBindings.findChildViewById(rootView, id);
      if (tvCutoutText == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; a root that is not a FrameLayout makes this
      // cast throw.
      return new ViewCutoutTypeBinding((FrameLayout) rootView, ivCutoutImage, ivPro, tvCutoutText);
    }
    // For example, when iv_pro is absent, id equals R.id.iv_pro here and the message carries its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
