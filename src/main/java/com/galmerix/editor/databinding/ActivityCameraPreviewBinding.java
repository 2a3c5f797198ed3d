/*
 * Wraps the activity_camera_preview layout, giving typed, non-null access to its RelativeLayout
 * root and fourteen descendant views, including a GestureImageView for the preview image. The
 * inflate overloads inflate the layout and hand the root to bind; bind may also be called directly
 * on an existing tree. bind resolves each id in field order, returning a binding only when every
 * view is present and otherwise throwing with the name of the first missing id.
 */
package com.galmerix.editor.databinding;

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

import com.galmerix.editor.R;
import com.welvelix.lib_gestureview.views.GestureImageView;

public final class ActivityCameraPreviewBinding implements ViewBinding {
  /**
   * Private and typed as RelativeLayout; exposed only through getRoot with that narrowed type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivEditIcon;

  @NonNull
  public final ImageView ivGalleryIcon;

  @NonNull
  public final ImageView ivLeftBack;

  @NonNull
  public final GestureImageView ivPreview;

  @NonNull
  public final ImageView ivRetakeIcon;

  @NonNull
  public final RelativeLayout rlBottomContainer;

  @NonNull
  public final RelativeLayout rlEditContainer;

  @NonNull
  public final RelativeLayout rlGalleryContainer;

  @NonNull
  public final RelativeLayout rlRetakeContainer;

  @NonNull
  public final RelativeLayout rlTopBar;

  @NonNull
  public final TextView tvEditTip;

  @NonNull
  public final TextView tvGalleryTip;

  @NonNull
  public final TextView tvRetakeTip;

  @NonNull
  public final LinearLayout viewContentProgressContainer;

  /**
   * Private so instances come only from bind, after every lookup has succeeded.
   */
  private ActivityCameraPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivEditIcon, @NonNull ImageView ivGalleryIcon,
      @NonNull ImageView ivLeftBack, @NonNull GestureImageView ivPreview,
      @NonNull ImageView ivRetakeIcon, @NonNull RelativeLayout rlBottomContainer,
      @NonNull RelativeLayout rlEditContainer, @NonNull RelativeLayout rlGalleryContainer,
      @NonNull RelativeLayout rlRetakeContainer, @NonNull RelativeLayout rlTopBar,
      @NonNull TextView tvEditTip, @NonNull TextView tvGalleryTip, @NonNull TextView tvRetakeTip,
      @NonNull LinearLayout viewContentProgressContainer) {
    this.rootView = rootView;
    this.ivEditIcon = ivEditIcon;
    this.ivGalleryIcon = ivGalleryIcon;
    this.ivLeftBack = ivLeftBack;
    this.ivPreview = ivPreview;
    this.ivRetakeIcon = ivRetakeIcon;
    this.rlBottomContainer = rlBottomContainer;
    this.rlEditContainer = rlEditContainer;
    this.rlGalleryContainer = rlGalleryContainer;
    this.rlRetakeContainer = rlRetakeContainer;
    this.rlTopBar = rlTopBar;
    this.tvEditTip = tvEditTip;
    this.tvGalleryTip = tvGalleryTip;
    this.tvRetakeTip = tvRetakeTip;
    this.viewContentProgressContainer = viewContentProgressContainer;
  }

  /**
   * Returns the root passed to bind, ready for setContentView or adding to a container.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the returned root is detached and has no
   * container layout params.
   */
  @NonNull
  public static ActivityCameraPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params; attach is forced to false here and
    // done by addView below instead.
    View root = inflater.inflate(R.layout.activity_camera_preview, parent, false);
    // parent must be non-null on this path, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout inflated from this layout; the constructor call casts it.
   */
  @NonNull
  public static ActivityCameraPreviewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the error below can name the missing view.
    int id;
    // Any null lookup breaks to the throw after this block; the return inside is reached only when
    // all fourteen views are found.
    missingId: {
      id = R.id.iv_edit_icon;
      ImageView ivEditIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEditIcon == null) {
        break missingId;
      }

      id = R.id.iv_gallery_icon;
      ImageView ivGalleryIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGalleryIcon == null) {
        break missingId;
      }

      id = R.id.iv_left_back;
      ImageView ivLeftBack = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftBack == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      // ivPreview must be a GestureImageView; the generic lookup casts to the variable's type, so
      // a plain ImageView under this id throws ClassCastException.
      GestureImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.iv_retake_icon;
      ImageView ivRetakeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRetakeIcon == null) {
        break missingId;
      }

      id = R.id.rl_bottom_container;
      RelativeLayout rlBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomContainer == null) {
        break missingId;
      }

      id = R.id.rl_edit_container;
      RelativeLayout rlEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlEditContainer == null) {
        break missingId;
      }

      id = R.id.rl_gallery_container;
      RelativeLayout rlGalleryContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlGalleryContainer == null) {
        break missingId;
      }

      id = R.id.rl_retake_container;
      RelativeLayout rlRetakeContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlRetakeContainer == null) {
        break missingId;
      }

      id = R.id.rl_top_bar;
      RelativeLayout rlTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTopBar == null) {
        break missingId;
      }

      id = R.id.tv_edit_tip;
      TextView tvEditTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEditTip == null) {
        break missingId;
      }

      id = R.id.tv_gallery_tip;
      TextView tvGalleryTip = ViewBindings.findChildViewById(rootView, id);
      if (tvGalleryTip == null) {
        break missingId;
      }

      id = R.id.tv_retake_tip;
      TextView tvRetakeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvRetakeTip == null) {
        break missingId;
      }

      id = R.id.view_content_progress_container;
      // Typed LinearLayout; a different class under this id also fails with ClassCastException,
      // not the missing-view error.
      LinearLayout viewContentProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContentProgressContainer == null) {
        break missingId;
      }

      // Casting rootView here throws ClassCastException when the root is not a RelativeLayout,
      // even if every child was found.
      return new ActivityCameraPreviewBinding((RelativeLayout) rootView, ivEditIcon, ivGalleryIcon,
          ivLeftBack, ivPreview, ivRetakeIcon, rlBottomContainer, rlEditContainer,
          rlGalleryContainer, rlRetakeContainer, rlTopBar, tvEditTip, tvGalleryTip, tvRetakeTip,
          viewContentProgressContainer);
    }
    // id holds the value from the lookup that broke out, so with iv_retake_icon and tv_retake_tip
    // both absent the message names iv_retake_icon.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers of bind never get a null binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
