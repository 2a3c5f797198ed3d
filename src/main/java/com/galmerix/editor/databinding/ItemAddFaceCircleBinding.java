/*
 * Gives typed access to the three child views of the item_add_face_circle layout, whose root is a
 * ConstraintLayout. inflate builds the layout and passes its root to bind, which finds iv_add,
 * siv_content and tv_tag in that order and throws a NullPointerException naming the first one
 * missing.
 */
package com.galmerix.editor.databinding;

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

import com.google.android.material.imageview.ShapeableImageView;
import com.galmerix.editor.R;

public final class ItemAddFaceCircleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAdd;

  /**
   * Typed as the Material ShapeableImageView, so the element at siv_content must be that class or
   * a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final ShapeableImageView sivContent;

  @NonNull
  public final TextView tvTag;

  private ItemAddFaceCircleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAdd,
      @NonNull ShapeableImageView sivContent, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.sivContent = sivContent;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddFaceCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddFaceCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps the return value the item's own root; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_add_face_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: with tv_tag missing, the two earlier lookups succeed, id is R.id.tv_tag at the break,
   * and the message names tv_tag.
   */
  @NonNull
  public static ItemAddFaceCircleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.siv_content;
      ShapeableImageView sivContent = ViewBindings.findChildViewById(rootView, id);
      if (sivContent == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // Requires the layout's root element to be a ConstraintLayout, or the cast throws
      // ClassCastException.
      return new ItemAddFaceCircleBinding((ConstraintLayout) rootView, ivAdd, sivContent, tvTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
