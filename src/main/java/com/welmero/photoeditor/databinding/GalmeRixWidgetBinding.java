/*
 * Binds the views of the photo_art_widget layout to typed fields. Both inflate overloads build the
 * view tree and pass its root to bind. bind looks up thirteen child views by id in a fixed order,
 * then either returns a binding that holds all of them or throws at the first one it cannot find.
 * Callers may also call bind directly on a tree they inflated themselves. Beyond the view
 * references captured when it is built, the binding holds no state.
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

/**
 * The constructor is private and only bind calls it, so an instance exists only when every
 * required view was found; that is why each field can be marked non-null.
 */
public final class GalmeRixWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCameraIcon;

  @NonNull
  public final ImageView ivEditIcon;

  @NonNull
  public final ImageView ivJumpPhoto;

  @NonNull
  public final ImageView ivLastPhoto;

  @NonNull
  public final ImageView ivLayoutIcon;

  @NonNull
  public final ImageView ivNextPhoto;

  @NonNull
  public final ImageView ivPosterIcon;

  @NonNull
  public final ImageView ivShowPhoto;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RelativeLayout rlEditContainer;

  @NonNull
  public final RelativeLayout rlLayoutContainer;

  @NonNull
  public final RelativeLayout rlTemplateContainer;

  @NonNull
  public final TextView tvShowTitle;

  /**
   * Stores each reference unchanged. Callers reach the views through the public final fields,
   * which can never be reassigned.
   */
  private GalmeRixWidgetBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCameraIcon,
      @NonNull ImageView ivEditIcon, @NonNull ImageView ivJumpPhoto,
      @NonNull ImageView ivLastPhoto, @NonNull ImageView ivLayoutIcon,
      @NonNull ImageView ivNextPhoto, @NonNull ImageView ivPosterIcon,
      @NonNull ImageView ivShowPhoto, @NonNull LinearLayout llContainer,
      @NonNull RelativeLayout rlEditContainer, @NonNull RelativeLayout rlLayoutContainer,
      @NonNull RelativeLayout rlTemplateContainer, @NonNull TextView tvShowTitle) {
    this.rootView = rootView;
    this.ivCameraIcon = ivCameraIcon;
    this.ivEditIcon = ivEditIcon;
    this.ivJumpPhoto = ivJumpPhoto;
    this.ivLastPhoto = ivLastPhoto;
    this.ivLayoutIcon = ivLayoutIcon;
    this.ivNextPhoto = ivNextPhoto;
    this.ivPosterIcon = ivPosterIcon;
    this.ivShowPhoto = ivShowPhoto;
    this.llContainer = llContainer;
    this.rlEditContainer = rlEditContainer;
    this.rlLayoutContainer = rlLayoutContainer;
    this.rlTemplateContainer = rlTemplateContainer;
    this.tvShowTitle = tvShowTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalmeRixWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalmeRixWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters are generated for it, but attaching is
    // always left false here and done by the explicit addView below instead.
    View root = inflater.inflate(R.layout.photo_art_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalmeRixWidgetBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // Each id is assigned before its lookup so that, after a break, id still names the view that
      // failed. For example, if the camera and edit icons are found but iv_jump_photo is not, id
      // holds R.id.iv_jump_photo when control leaves the block.
      id = R.id.iv_camera_icon;
      ImageView ivCameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraIcon == null) {
        break missingId;
      }

      id = R.id.iv_edit_icon;
      ImageView ivEditIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEditIcon == null) {
        break missingId;
      }

      id = R.id.iv_jump_photo;
      ImageView ivJumpPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivJumpPhoto == null) {
        break missingId;
      }

      id = R.id.iv_last_photo;
      ImageView ivLastPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivLastPhoto == null) {
        break missingId;
      }

      id = R.id.iv_layout_icon;
      ImageView ivLayoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLayoutIcon == null) {
        break missingId;
      }

      id = R.id.iv_next_photo;
      ImageView ivNextPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivNextPhoto == null) {
        break missingId;
      }

      id = R.id.iv_poster_icon;
      ImageView ivPosterIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPosterIcon == null) {
        break missingId;
      }

      id = R.id.iv_show_photo;
      ImageView ivShowPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivShowPhoto == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.rl_edit_container;
      RelativeLayout rlEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlEditContainer == null) {
        break missingId;
      }

      id = R.id.rl_layout_container;
      RelativeLayout rlLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutContainer == null) {
        break missingId;
      }

      id = R.id.rl_template_container;
      RelativeLayout rlTemplateContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTemplateContainer == null) {
        break missingId;
      }

      id = R.id.tv_show_title;
      TextView tvShowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShowTitle == null) {
        break missingId;
      }

      // This is reached only after all thirteen lookups returned non-null, so the constructor
      // never receives a null view.
      return new GalmeRixWidgetBinding((RelativeLayout) rootView, ivCameraIcon, ivEditIcon,
          ivJumpPhoto, ivLastPhoto, ivLayoutIcon, ivNextPhoto, ivPosterIcon, ivShowPhoto,
          llContainer, rlEditContainer, rlLayoutContainer, rlTemplateContainer, tvShowTitle);
    }
    // getResourceName turns the stored int id into its full package:type/entry name, so the
    // message names the layout id rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
