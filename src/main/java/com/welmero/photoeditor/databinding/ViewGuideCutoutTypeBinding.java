/*
 * Binds the view_guide_cutout_type layout, whose root is a FrameLayout holding an image, a second
 * image field named ivPro and a text view. inflate builds the view tree and bind collects the
 * three children by id, so a binding exists only when all three were found. Otherwise bind throws
 * a NullPointerException carrying the resource name of the first missing id.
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

public final class ViewGuideCutoutTypeBinding implements ViewBinding {
  /**
   * Typed FrameLayout because bind casts the root to that class. Any other root class throws a
   * ClassCastException there.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCutoutImage;

  @NonNull
  public final ImageView ivPro;

  @NonNull
  public final TextView tvCutoutText;

  /**
   * Private. bind is the only caller, so the three children are known to be non-null here.
   */
  private ViewGuideCutoutTypeBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivCutoutImage, @NonNull ImageView ivPro, @NonNull TextView tvCutoutText) {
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
  public static ViewGuideCutoutTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGuideCutoutTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching afterwards lets the method return a binding over the
    // inflated root rather than over the parent. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_guide_cutout_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGuideCutoutTypeBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    // If ivCutoutImage is found but ivPro is not, id holds R.id.iv_pro when the block is left, and
    // that is the name reported.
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

      // Reached only when all three lookups returned views.
      return new ViewGuideCutoutTypeBinding((FrameLayout) rootView, ivCutoutImage, ivPro,
          tvCutoutText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
