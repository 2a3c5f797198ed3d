/*
 * Wraps the view_tool_bar_add_photo layout, a LinearLayout root with a cancel image, a title
 * RelativeLayout and three text views for adding photos. inflate creates the root, attaches it to
 * the parent only when asked, and passes it to bind. bind finds the five children in declared
 * order and returns them together with the root, or throws a NullPointerException naming the first
 * child it could not find. The resulting fields are fixed for the life of the instance.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewToolBarAddPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAddCancel;

  @NonNull
  public final RelativeLayout rlTitleContainer;

  @NonNull
  public final TextView tvAddPhoto;

  @NonNull
  public final TextView tvAddPhotoFloat;

  @NonNull
  public final TextView tvSelectAdd;

  private ViewToolBarAddPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAddCancel, @NonNull RelativeLayout rlTitleContainer,
      @NonNull TextView tvAddPhoto, @NonNull TextView tvAddPhotoFloat,
      @NonNull TextView tvSelectAdd) {
    this.rootView = rootView;
    this.ivAddCancel = ivAddCancel;
    this.rlTitleContainer = rlTitleContainer;
    this.tvAddPhoto = tvAddPhoto;
    this.tvAddPhotoFloat = tvAddPhotoFloat;
    this.tvSelectAdd = tvSelectAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarAddPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the toolbar comes back detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarAddPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent still supplies layout params,
    // and the addView below attaches when attachToParent is set.
    View root = inflater.inflate(R.layout.view_tool_bar_add_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarAddPhotoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup records its id first, so a break reports the first gap. For example, if
    // tv_add_photo_float were missing, the cancel image, the title container and tv_add_photo
    // resolve and that id is named in the error.
    missingId: {
      id = R.id.iv_add_cancel;
      ImageView ivAddCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivAddCancel == null) {
        break missingId;
      }

      id = R.id.rl_title_container;
      RelativeLayout rlTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleContainer == null) {
        break missingId;
      }

      id = R.id.tv_add_photo;
      TextView tvAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvAddPhoto == null) {
        break missingId;
      }

      id = R.id.tv_add_photo_float;
      TextView tvAddPhotoFloat = ViewBindings.findChildViewById(rootView, id);
      if (tvAddPhotoFloat == null) {
        break missingId;
      }

      id = R.id.tv_select_add;
      TextView tvSelectAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAdd == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other top element throws ClassCastException.
      return new ViewToolBarAddPhotoBinding((LinearLayout) rootView, ivAddCancel, rlTitleContainer,
          tvAddPhoto, tvAddPhotoFloat, tvSelectAdd);
    }
    // getResourceName turns the failing numeric id into its full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
