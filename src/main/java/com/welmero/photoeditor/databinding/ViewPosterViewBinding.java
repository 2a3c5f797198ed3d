/*
 * Binds the view_poster_view layout, which is inflated straight into a parent the caller supplies
 * rather than as a standalone view. That parent becomes the binding's root, typed only as View.
 * bind then finds the background image and the four RelativeLayout containers under it by id. A
 * missing view stops binding with an exception that names its resource id.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewPosterViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView viewBackgroundContainer;

  @NonNull
  public final RelativeLayout viewIconContainer;

  @NonNull
  public final RelativeLayout viewIconModifyContainer;

  @NonNull
  public final RelativeLayout viewPhotoContainer;

  @NonNull
  public final RelativeLayout viewStickerContainer;

  private ViewPosterViewBinding(@NonNull View rootView,
      @NonNull ImageView viewBackgroundContainer, @NonNull RelativeLayout viewIconContainer,
      @NonNull RelativeLayout viewIconModifyContainer, @NonNull RelativeLayout viewPhotoContainer,
      @NonNull RelativeLayout viewStickerContainer) {
    this.rootView = rootView;
    this.viewBackgroundContainer = viewBackgroundContainer;
    this.viewIconContainer = viewIconContainer;
    this.viewIconModifyContainer = viewIconModifyContainer;
    this.viewPhotoContainer = viewPhotoContainer;
    this.viewStickerContainer = viewStickerContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPosterViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required here, so null is rejected with an exception that names the parameter.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, because a non-null root
    // makes attachToRoot default to true; the returned view is discarded, and bind searches parent
    // instead.
    inflater.inflate(R.layout.view_poster_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPosterViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.view_background_container;
      ImageView viewBackgroundContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewBackgroundContainer == null) {
        break missingId;
      }

      id = R.id.view_icon_container;
      RelativeLayout viewIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewIconContainer == null) {
        break missingId;
      }

      id = R.id.view_icon_modify_container;
      RelativeLayout viewIconModifyContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewIconModifyContainer == null) {
        break missingId;
      }

      id = R.id.view_photo_container;
      RelativeLayout viewPhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewPhotoContainer == null) {
        break missingId;
      }

      id = R.id.view_sticker_container;
      RelativeLayout viewStickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewStickerContainer == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View type that contains these ids is accepted as
      // the root.
      return new ViewPosterViewBinding(rootView, viewBackgroundContainer, viewIconContainer,
          viewIconModifyContainer, viewPhotoContainer, viewStickerContainer);
    }
    // id holds the lookup that failed, e.g. R.id.view_icon_modify_container when the first two
    // views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
