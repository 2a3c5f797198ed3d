/*
 * Binds the item_style_content layout, rooted at a ConstraintLayout, to one CardView and two
 * ImageView fields. Inflation always ends in bind, which finds the three children in order and
 * either builds the instance or throws an exception naming the first missing ID.
 */
package com.galmerix.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmerix.editor.R;

public final class ItemStyleContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvHistoryContainer;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivPro;

  private ItemStyleContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvHistoryContainer, @NonNull ImageView ivImage, @NonNull ImageView ivPro) {
    this.rootView = rootView;
    this.cvHistoryContainer = cvHistoryContainer;
    this.ivImage = ivImage;
    this.ivPro = ivPro;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStyleContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent lets the inflater derive layout params; attachment is left to the addView
   * below, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ItemStyleContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_style_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStyleContentBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be reported after the block.
    int id;
    // With three lookups, the error path names cv_history_container, iv_image or iv_pro, whichever
    // is first absent in this order.
    missingId: {
      id = R.id.cv_history_container;
      CardView cvHistoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvHistoryContainer == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_pro;
      ImageView ivPro = ViewBindings.findChildViewById(rootView, id);
      if (ivPro == null) {
        break missingId;
      }

      // Casting to ConstraintLayout ties this binding to a tree whose root is that type; other
      // roots throw ClassCastException.
      return new ItemStyleContentBinding((ConstraintLayout) rootView, cvHistoryContainer, ivImage,
          ivPro);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
