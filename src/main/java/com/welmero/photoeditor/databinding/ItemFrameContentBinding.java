/*
 * Holds direct references to the child views of the item_frame_content layout so callers can reach
 * them without repeated lookups. Either inflate overload builds the view tree and hands it to
 * bind. bind finds all seven required children and fails with a NullPointerException naming the
 * first one missing; otherwise it wraps them with the root in an instance whose fields are all
 * final. getRoot exposes the ConstraintLayout at the top of that tree, so a binding always
 * describes exactly one inflated tree.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.DownloadProgressBar;

public final class ItemFrameContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvFrameContentItemBg;

  @NonNull
  public final DownloadProgressBar dpbFrameContentItemDownload;

  @NonNull
  public final FrameLayout flFrameContentContainer;

  @NonNull
  public final AppCompatImageView ivFrameContentItemDownload;

  @NonNull
  public final AppCompatImageView ivFrameContentItemPro;

  @NonNull
  public final AppCompatImageView ivFrameContentItemThumb;

  /**
   * Typed as a plain View, so only View methods are available here without a cast.
   */
  @NonNull
  public final View vFrameContentSelected;

  /**
   * Private so instances come only from bind, which has already checked that none of the arguments
   * are null.
   */
  private ItemFrameContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvFrameContentItemBg, @NonNull DownloadProgressBar dpbFrameContentItemDownload,
      @NonNull FrameLayout flFrameContentContainer,
      @NonNull AppCompatImageView ivFrameContentItemDownload,
      @NonNull AppCompatImageView ivFrameContentItemPro,
      @NonNull AppCompatImageView ivFrameContentItemThumb, @NonNull View vFrameContentSelected) {
    this.rootView = rootView;
    this.cvFrameContentItemBg = cvFrameContentItemBg;
    this.dpbFrameContentItemDownload = dpbFrameContentItemDownload;
    this.flFrameContentContainer = flFrameContentContainer;
    this.ivFrameContentItemDownload = ivFrameContentItemDownload;
    this.ivFrameContentItemPro = ivFrameContentItemPro;
    this.ivFrameContentItemThumb = ivFrameContentItemThumb;
    this.vFrameContentSelected = vFrameContentSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFrameContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a container and is never
    // attached; the caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFrameContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build the root's layout parameters from the
    // parent while leaving attachment to the explicit addView below; attachToParent true with a
    // null parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.item_frame_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFrameContentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Each lookup sets id first, so when a check breaks out id names the view that was missing;
    // for example, if only the thumbnail image is absent, the first five lookups succeed and the
    // error names iv_frame_content_item_thumb.
    missingId: {
      id = R.id.cv_frame_content_item_bg;
      CardView cvFrameContentItemBg = ViewBindings.findChildViewById(rootView, id);
      if (cvFrameContentItemBg == null) {
        break missingId;
      }

      id = R.id.dpb_frame_content_item_download;
      DownloadProgressBar dpbFrameContentItemDownload = ViewBindings.findChildViewById(rootView, id);
      if (dpbFrameContentItemDownload == null) {
        break missingId;
      }

      id = R.id.fl_frame_content_container;
      FrameLayout flFrameContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flFrameContentContainer == null) {
        break missingId;
      }

      id = R.id.iv_frame_content_item_download;
      AppCompatImageView ivFrameContentItemDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivFrameContentItemDownload == null) {
        break missingId;
      }

      id = R.id.iv_frame_content_item_pro;
      AppCompatImageView ivFrameContentItemPro = ViewBindings.findChildViewById(rootView, id);
      if (ivFrameContentItemPro == null) {
        break missingId;
      }

      id = R.id.iv_frame_content_item_thumb;
      AppCompatImageView ivFrameContentItemThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivFrameContentItemThumb == null) {
        break missingId;
      }

      id = R.id.v_frame_content_selected;
      View vFrameContentSelected = ViewBindings.findChildViewById(rootView, id);
      if (vFrameContentSelected == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; a root of any other type
      // throws ClassCastException here even when every child was found.
      return new ItemFrameContentBinding((ConstraintLayout) rootView, cvFrameContentItemBg,
          dpbFrameContentItemDownload, flFrameContentContainer, ivFrameContentItemDownload,
          ivFrameContentItemPro, ivFrameContentItemThumb, vFrameContentSelected);
    }
    // getResourceName gives the full name in package:type/entry form, so the message identifies
    // the view id by name rather than by its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
