/*
 * Builds a typed handle on the collage_pro_widget layout, whose root is a RelativeLayout holding
 * seven image views, one LinearLayout, two nested RelativeLayouts and a TextView. inflate creates
 * the tree from the layout and hands its root to bind. bind finds the eleven children by id one
 * after another, and only when all are present does it call the private constructor. Callers then
 * read the views through the public final fields and attach the tree through getRoot.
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
 * The fields are public and final but not copies: each refers to a live view in the inflated tree,
 * so changes made through them appear on screen.
 */
public final class CollageProWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCameraIcon;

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
  public final TextView tvShowTitle;

  private CollageProWidgetBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCameraIcon,
      @NonNull ImageView ivJumpPhoto, @NonNull ImageView ivLastPhoto,
      @NonNull ImageView ivLayoutIcon, @NonNull ImageView ivNextPhoto,
      @NonNull ImageView ivPosterIcon, @NonNull ImageView ivShowPhoto,
      @NonNull LinearLayout llContainer, @NonNull RelativeLayout rlEditContainer,
      @NonNull RelativeLayout rlLayoutContainer, @NonNull TextView tvShowTitle) {
    this.rootView = rootView;
    this.ivCameraIcon = ivCameraIcon;
    this.ivJumpPhoto = ivJumpPhoto;
    this.ivLastPhoto = ivLastPhoto;
    this.ivLayoutIcon = ivLayoutIcon;
    this.ivNextPhoto = ivNextPhoto;
    this.ivPosterIcon = ivPosterIcon;
    this.ivShowPhoto = ivShowPhoto;
    this.llContainer = llContainer;
    this.rlEditContainer = rlEditContainer;
    this.rlLayoutContainer = rlLayoutContainer;
    this.tvShowTitle = tvShowTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollageProWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach; the returned root has no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollageProWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params. Attaching happens through addView when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.collage_pro_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollageProWidgetBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Lookups go in field order from iv_camera_icon to tv_show_title. For example, if
    // iv_camera_icon through iv_next_photo are found but iv_poster_icon is not, the sixth break
    // fires with id equal to R.id.iv_poster_icon. The remaining five views are not looked up.
    missingId: {
      id = R.id.iv_camera_icon;
      // The generic lookup's result is cast on assignment, so a view with this id but of a
      // non-ImageView class raises ClassCastException rather than the missing-view error.
      ImageView ivCameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraIcon == null) {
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
      // Two different ids resolve to RelativeLayout here and below; they are told apart only by
      // id, so each field must keep its own id.
      RelativeLayout rlEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlEditContainer == null) {
        break missingId;
      }

      id = R.id.rl_layout_container;
      RelativeLayout rlLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutContainer == null) {
        break missingId;
      }

      id = R.id.tv_show_title;
      TextView tvShowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShowTitle == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all eleven lookups succeed; a different root
      // class throws ClassCastException.
      return new CollageProWidgetBinding((RelativeLayout) rootView, ivCameraIcon, ivJumpPhoto,
          ivLastPhoto, ivLayoutIcon, ivNextPhoto, ivPosterIcon, ivShowPhoto, llContainer,
          rlEditContainer, rlLayoutContainer, tvShowTitle);
    }
    // The resource name comes from the same Resources that inflated the view, so the message shows
    // the id's full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
