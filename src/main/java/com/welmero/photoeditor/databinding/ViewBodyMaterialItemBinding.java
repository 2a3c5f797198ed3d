/*
 * Binds the single image view of the view_body_material_item layout under a RelativeLayout root.
 * The inflate overloads create the tree and pass it to bind, which returns a binding or throws
 * when the image id is not found.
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

public final class ViewBodyMaterialItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivMaterialItem;

  /**
   * Called only from bind, once the image view has been found.
   */
  private ViewBodyMaterialItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivMaterialItem) {
    this.rootView = rootView;
    this.ivMaterialItem = ivMaterialItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBodyMaterialItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBodyMaterialItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_body_material_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBodyMaterialItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_material_item;
      ImageView ivMaterialItem = ViewBindings.findChildViewById(rootView, id);
      if (ivMaterialItem == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new ViewBodyMaterialItemBinding((RelativeLayout) rootView, ivMaterialItem);
    }
    // With a single lookup, the reported name is always that of iv_material_item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
