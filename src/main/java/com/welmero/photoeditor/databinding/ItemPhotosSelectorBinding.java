/*
 * Holds typed references into the photos selector item layout, whose root is a ConstraintLayout
 * with seven required children. Both inflate variants produce the view tree and funnel into bind,
 * so bind is the one place that checks for each child. bind searches below the given root for each
 * id in a fixed order and fails on the first one absent. Otherwise it builds the holder through
 * the private constructor, which only stores the references.
 */
package com.welmero.photoeditor.databinding;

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

import com.welmero.photoeditor.R;

public final class ItemPhotosSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBackdropFlagDemo;

  @NonNull
  public final ImageView ivImageDelete;

  @NonNull
  public final ImageView ivImagePreview;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final TextView tvSelector;

  @NonNull
  public final TextView tvType;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewSelectedBorder;

  private ItemPhotosSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBackdropFlagDemo, @NonNull ImageView ivImageDelete,
      @NonNull ImageView ivImagePreview, @NonNull ImageView ivPhoto, @NonNull TextView tvSelector,
      @NonNull TextView tvType, @NonNull View viewSelectedBorder) {
    this.rootView = rootView;
    this.ivBackdropFlagDemo = ivBackdropFlagDemo;
    this.ivImageDelete = ivImageDelete;
    this.ivImagePreview = ivImagePreview;
    this.ivPhoto = ivPhoto;
    this.tvSelector = tvSelector;
    this.tvType = tvType;
    this.viewSelectedBorder = viewSelectedBorder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached.
   */
  @NonNull
  public static ItemPhotosSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotosSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_photos_selector, parent, false);
    // Adding by hand after inflating unattached means inflate always returns the layout root. A
    // null parent with attachToParent true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotosSelectorBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.iv_backdrop_flag_demo;
      ImageView ivBackdropFlagDemo = ViewBindings.findChildViewById(rootView, id);
      if (ivBackdropFlagDemo == null) {
        break missingId;
      }

      id = R.id.iv_image_delete;
      ImageView ivImageDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivImageDelete == null) {
        break missingId;
      }

      id = R.id.iv_image_preview;
      ImageView ivImagePreview = ViewBindings.findChildViewById(rootView, id);
      if (ivImagePreview == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.tv_selector;
      TextView tvSelector = ViewBindings.findChildViewById(rootView, id);
      if (tvSelector == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.view_selected_border;
      // findChildViewById returns null rather than throwing for an absent id, which is what each
      // of these null checks relies on.
      View viewSelectedBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectedBorder == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a view that is not a ConstraintLayout
      // or a subclass of one.
      return new ItemPhotosSelectorBinding((ConstraintLayout) rootView, ivBackdropFlagDemo,
          ivImageDelete, ivImagePreview, ivPhoto, tvSelector, tvType, viewSelectedBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
