/*
 * Binds the view_style_item layout by inflating it or taking an already inflated root, then
 * looking up the card container and three image views by ID and exposing them as fields. Both
 * inflate overloads end in bind, which either returns a binding with every field filled or throws,
 * so an instance never holds a null view.
 */
package com.minebex.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minebex.editor.R;

public final class ViewStyleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvContainer;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final ImageView ivProFlag;

  @NonNull
  public final AppCompatImageView ivUsedFlag;

  private ViewStyleItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvContainer,
      @NonNull AppCompatImageView ivImage, @NonNull ImageView ivProFlag,
      @NonNull AppCompatImageView ivUsedFlag) {
    this.rootView = rootView;
    this.cvContainer = cvContainer;
    this.ivImage = ivImage;
    this.ivProFlag = ivProFlag;
    this.ivUsedFlag = ivUsedFlag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStyleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStyleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false every time, so the returned view is the layout's own root and not
    // parent; parent only supplies layout params, and attaching happens through addView below.
    View root = inflater.inflate(R.layout.view_style_item, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStyleItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first
    // missing view, checked in the order container, image, pro flag, used flag.
    missingId: {
      id = R.id.cv_container;
      CardView cvContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvContainer == null) {
        break missingId;
      }

      id = R.id.iv_image;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_pro_flag;
      ImageView ivProFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivProFlag == null) {
        break missingId;
      }

      id = R.id.iv_used_flag;
      AppCompatImageView ivUsedFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivUsedFlag == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; any other root fails here with a
      // ClassCastException, not the missing-view error.
      return new ViewStyleItemBinding((ConstraintLayout) rootView, cvContainer, ivImage, ivProFlag,
          ivUsedFlag);
    }
    // Reached only through a break; the numeric ID is turned into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
