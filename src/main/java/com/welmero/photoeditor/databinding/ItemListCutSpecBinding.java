/*
 * Wraps item_list_cut_spec, a ConstraintLayout root with three required children: two
 * AppCompatImageViews and one CardView. inflate builds the tree, optionally attaches it through
 * addView, and passes it to bind. bind resolves the children in field order and throws a
 * NullPointerException naming the first missing id. The returned binding keeps final references,
 * so a caller reads the same view objects for as long as it holds the binding.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ItemListCutSpecBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivActivityImageEditorGrid;

  /**
   * Typed as a CardView, not an image view; image calls belong on ivActivityImageEditorGrid or
   * ivActivityImageEditorGridButtonImage.
   */
  @NonNull
  public final CardView ivActivityImageEditorGridButton;

  @NonNull
  public final AppCompatImageView ivActivityImageEditorGridButtonImage;

  private ItemListCutSpecBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivActivityImageEditorGrid,
      @NonNull CardView ivActivityImageEditorGridButton,
      @NonNull AppCompatImageView ivActivityImageEditorGridButtonImage) {
    this.rootView = rootView;
    this.ivActivityImageEditorGrid = ivActivityImageEditorGrid;
    this.ivActivityImageEditorGridButton = ivActivityImageEditorGridButton;
    this.ivActivityImageEditorGridButtonImage = ivActivityImageEditorGridButtonImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListCutSpecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListCutSpecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other overload, false keeps the inflater from attaching; with attachToParent true
    // a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.item_list_cut_spec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListCutSpecBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.iv_activity_image_editor_grid;
      AppCompatImageView ivActivityImageEditorGrid = ViewBindings.findChildViewById(rootView, id);
      if (ivActivityImageEditorGrid == null) {
        break missingId;
      }

      id = R.id.iv_activity_image_editor_grid_button;
      CardView ivActivityImageEditorGridButton = ViewBindings.findChildViewById(rootView, id);
      if (ivActivityImageEditorGridButton == null) {
        break missingId;
      }

      // Example: if only the button image is absent, the first two lookups succeed, id now holds
      // iv_activity_image_editor_grid_button_image, and that name appears in the thrown message.
      id = R.id.iv_activity_image_editor_grid_button_image;
      AppCompatImageView ivActivityImageEditorGridButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (ivActivityImageEditorGridButtonImage == null) {
        break missingId;
      }

      return new ItemListCutSpecBinding((ConstraintLayout) rootView, ivActivityImageEditorGrid,
          ivActivityImageEditorGridButton, ivActivityImageEditorGridButtonImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
