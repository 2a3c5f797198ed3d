/*
 * Gives typed access to the single icon view inside the FrameLayout root of item_frame_category.
 * bind checks that iv_frame_category_item_icon exists under the root and wraps both views. inflate
 * builds the layout, attaches it only on request and then calls bind.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ItemFrameCategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivFrameCategoryItemIcon;

  private ItemFrameCategoryBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivFrameCategoryItemIcon) {
    this.rootView = rootView;
    this.ivFrameCategoryItemIcon = ivFrameCategoryItemIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFrameCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root built without a parent, so its XML layout params are not applied
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFrameCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_frame_category, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFrameCategoryBinding bind(@NonNull View rootView) {
    int id;
    // On a miss the block is left with id still set to iv_frame_category_item_icon, which becomes
    // the resource name in the message.
    missingId: {
      id = R.id.iv_frame_category_item_icon;
      AppCompatImageView ivFrameCategoryItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFrameCategoryItemIcon == null) {
        break missingId;
      }

      return new ItemFrameCategoryBinding((FrameLayout) rootView, ivFrameCategoryItemIcon);
    }
    // getResourceName gives the package, type and entry name of the id; an id missing from the
    // resources throws Resources.NotFoundException instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
