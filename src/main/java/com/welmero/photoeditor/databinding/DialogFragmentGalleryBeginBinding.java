/*
 * Inflates or wraps the gallery-begin dialog layout and exposes ten required descendant views,
 * including two nested ConstraintLayouts, as public final fields. Both inflate overloads end in
 * bind, which finds every view by ID in a fixed order before the private constructor runs, so an
 * instance is only built complete. The root stays private and is reached through getRoot, which
 * returns the exact view passed to bind.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class DialogFragmentGalleryBeginBinding implements ViewBinding {
  /**
   * bind casts its argument to ConstraintLayout for this field, so the layout's root element must
   * be that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested layouts are looked up like leaf views. findChildViewById searches the whole subtree
   * under each child of the root, so these need not be direct children, but the root's own ID is
   * never matched.
   */
  @NonNull
  public final ConstraintLayout csGalleryBeginView;

  @NonNull
  public final ConstraintLayout galleryBeginBg;

  @NonNull
  public final AppCompatTextView galleryBeginContent;

  @NonNull
  public final AppCompatTextView galleryBeginTitle;

  @NonNull
  public final AppCompatImageView ivGalleryClose;

  @NonNull
  public final AppCompatImageView ivGalleryNewFeature;

  @NonNull
  public final AppCompatImageView ivGalleryTopBg;

  @NonNull
  public final AppCompatTextView tvAddGalleryLater;

  @NonNull
  public final AppCompatTextView tvAddGalleryTryNow;

  @NonNull
  public final AppCompatTextView tvBeginGalleryEnable;

  /**
   * Used only by bind, after all ten views have been found.
   */
  private DialogFragmentGalleryBeginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout csGalleryBeginView, @NonNull ConstraintLayout galleryBeginBg,
      @NonNull AppCompatTextView galleryBeginContent, @NonNull AppCompatTextView galleryBeginTitle,
      @NonNull AppCompatImageView ivGalleryClose,
      @NonNull AppCompatImageView ivGalleryNewFeature,
      @NonNull AppCompatImageView ivGalleryTopBg, @NonNull AppCompatTextView tvAddGalleryLater,
      @NonNull AppCompatTextView tvAddGalleryTryNow,
      @NonNull AppCompatTextView tvBeginGalleryEnable) {
    this.rootView = rootView;
    this.csGalleryBeginView = csGalleryBeginView;
    this.galleryBeginBg = galleryBeginBg;
    this.galleryBeginContent = galleryBeginContent;
    this.galleryBeginTitle = galleryBeginTitle;
    this.ivGalleryClose = ivGalleryClose;
    this.ivGalleryNewFeature = ivGalleryNewFeature;
    this.ivGalleryTopBg = ivGalleryTopBg;
    this.tvAddGalleryLater = tvAddGalleryLater;
    this.tvAddGalleryTryNow = tvAddGalleryTryNow;
    this.tvBeginGalleryEnable = tvBeginGalleryEnable;
  }

  /**
   * Returns the ConstraintLayout type directly so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent means no LayoutParams are built for the root, and nothing is attached.
   */
  @NonNull
  public static DialogFragmentGalleryBeginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentGalleryBeginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the returned view is the layout root, while parent still supplies
    // LayoutParams. Passing true would return parent and make bind search the container instead.
    View root = inflater.inflate(R.layout.dialog_fragment_gallery_begin, parent, false);
    // Requires a non-null parent; a null one with true throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentGalleryBeginBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The order of lookups decides which ID is reported when several are missing. The first failed
    // check breaks out of this block with id set to its ID.
    missingId: {
      id = R.id.cs_gallery_begin_view;
      ConstraintLayout csGalleryBeginView = ViewBindings.findChildViewById(rootView, id);
      if (csGalleryBeginView == null) {
        break missingId;
      }

      id = R.id.gallery_begin_bg;
      ConstraintLayout galleryBeginBg = ViewBindings.findChildViewById(rootView, id);
      if (galleryBeginBg == null) {
        break missingId;
      }

      id = R.id.gallery_begin_content;
      AppCompatTextView galleryBeginContent = ViewBindings.findChildViewById(rootView, id);
      if (galleryBeginContent == null) {
        break missingId;
      }

      id = R.id.gallery_begin_title;
      AppCompatTextView galleryBeginTitle = ViewBindings.findChildViewById(rootView, id);
      if (galleryBeginTitle == null) {
        break missingId;
      }

      id = R.id.iv_gallery_close;
      AppCompatImageView ivGalleryClose = ViewBindings.findChildViewById(rootView, id);
      if (ivGalleryClose == null) {
        break missingId;
      }

      id = R.id.iv_gallery_new_feature;
      AppCompatImageView ivGalleryNewFeature = ViewBindings.findChildViewById(rootView, id);
      if (ivGalleryNewFeature == null) {
        break missingId;
      }

      id = R.id.iv_gallery_top_bg;
      AppCompatImageView ivGalleryTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivGalleryTopBg == null) {
        break missingId;
      }

      id = R.id.tv_add_gallery_later;
      AppCompatTextView tvAddGalleryLater = ViewBindings.findChildViewById(rootView, id);
      if (tvAddGalleryLater == null) {
        break missingId;
      }

      id = R.id.tv_add_gallery_try_now;
      AppCompatTextView tvAddGalleryTryNow = ViewBindings.findChildViewById(rootView, id);
      if (tvAddGalleryTryNow == null) {
        break missingId;
      }

      id = R.id.tv_begin_gallery_enable;
      AppCompatTextView tvBeginGalleryEnable = ViewBindings.findChildViewById(rootView, id);
      if (tvBeginGalleryEnable == null) {
        break missingId;
      }

      // Runs only when no check broke out; a root of another type throws ClassCastException here.
      return new DialogFragmentGalleryBeginBinding((ConstraintLayout) rootView, csGalleryBeginView,
          galleryBeginBg, galleryBeginContent, galleryBeginTitle, ivGalleryClose, ivGalleryNewFeature,
          ivGalleryTopBg, tvAddGalleryLater, tvAddGalleryTryNow, tvBeginGalleryEnable);
    }
    // Example: if both the title and the content views are missing, only gallery_begin_content is
    // named. It is looked up first, and the break skips the title check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
