/*
 * Binds the view_remove_type layout: a FrameLayout root with a cutout image, a pro image and a
 * cutout text. inflate creates the tree unattached, optionally adds it to a parent, and passes it
 * to bind. bind finds the three children by id, throws naming the first one absent, and otherwise
 * builds the binding through the private constructor.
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

public final class ViewRemoveTypeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCutoutImage;

  @NonNull
  public final ImageView ivPro;

  @NonNull
  public final TextView tvCutoutText;

  private ViewRemoveTypeBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCutoutImage,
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
  public static ViewRemoveTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRemoveTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root itself reaches bind; the attach, if any, follows
    // below.
    View root = inflater.inflate(R.layout.view_remove_type, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRemoveTypeBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept for the error message.
    int id;
    // The first null lookup breaks out with id still set to that view, so with iv_pro and
    // tv_cutout_text both missing, iv_pro is reported.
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

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new ViewRemoveTypeBinding((FrameLayout) rootView, ivCutoutImage, ivPro, tvCutoutText);
    }
    // Runs only after a break; the id becomes a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
