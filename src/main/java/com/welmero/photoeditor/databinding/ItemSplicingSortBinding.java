/*
 * Inflates or wraps the item_splicing_sort layout and exposes a RatioImageView plus delete and
 * more image views under a LinearLayout root. Both inflate overloads end in bind, which resolves
 * all three ids in turn and builds the binding only when every lookup succeeds.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.tools.splicing.RatioImageView;

public final class ItemSplicingSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatioImageView ivImage;

  @NonNull
  public final ImageView ivImageDelete;

  @NonNull
  public final ImageView ivImageMore;

  /**
   * Reached only from bind, so the three view fields are always the non-null results of its
   * lookups.
   */
  private ItemSplicingSortBinding(@NonNull LinearLayout rootView, @NonNull RatioImageView ivImage,
      @NonNull ImageView ivImageDelete, @NonNull ImageView ivImageMore) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.ivImageDelete = ivImageDelete;
    this.ivImageMore = ivImageMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSplicingSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSplicingSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand with addView rather than passed to the inflater, so a true
    // value with a null parent fails.
    View root = inflater.inflate(R.layout.item_splicing_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSplicingSortBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block; its id is then reported.
    int id;
    // If iv_image_delete is absent, id already holds that id when the break happens, so it is the
    // one named in the message.
    missingId: {
      id = R.id.iv_image;
      // The generic lookup takes its type from this assignment, so a view with this id that is not
      // a RatioImageView throws ClassCastException instead of breaking out.
      RatioImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_image_delete;
      ImageView ivImageDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivImageDelete == null) {
        break missingId;
      }

      id = R.id.iv_image_more;
      ImageView ivImageMore = ViewBindings.findChildViewById(rootView, id);
      if (ivImageMore == null) {
        break missingId;
      }

      return new ItemSplicingSortBinding((LinearLayout) rootView, ivImage, ivImageDelete,
          ivImageMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
