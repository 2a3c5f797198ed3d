/*
 * Wraps the views of one inflated notification toolbar layout so callers reach them through typed
 * final fields instead of repeated id lookups. Both inflate overloads create the view and pass it
 * to bind. Bind looks up sixteen child views by id, casts the root to a LinearLayout, and passes
 * everything to the private constructor. Bind either returns a binding with every field set or
 * throws, so code holding an instance never sees a null view. The root layout fills two fields,
 * rootView and vMain.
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

public final class NotificationToolbarSmallAndroid12Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same object as vMain, because bind passes
   * the one cast root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEditDot;

  @NonNull
  public final ImageView ivGalleryDot;

  @NonNull
  public final ImageView ivLayoutDot;

  @NonNull
  public final ImageView ivPosterDot;

  @NonNull
  public final ImageView ivScrapbookDot;

  @NonNull
  public final ImageView ivToolbarSetting;

  @NonNull
  public final RelativeLayout toolbarEdit;

  @NonNull
  public final RelativeLayout toolbarGallery;

  @NonNull
  public final RelativeLayout toolbarLayout;

  @NonNull
  public final RelativeLayout toolbarPoster;

  @NonNull
  public final RelativeLayout toolbarScrapbook;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvGallery;

  @NonNull
  public final TextView tvLayout;

  @NonNull
  public final TextView tvScrapbook;

  @NonNull
  public final TextView tvTemplates;

  /**
   * Not found by id: bind fills it by casting the root. It therefore always refers to the same
   * LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout vMain;

  /**
   * Called only from bind, after all sixteen lookups returned non-null views. It stores the
   * references in the same order as the field list and does no checking of its own.
   */
  private NotificationToolbarSmallAndroid12Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivEditDot, @NonNull ImageView ivGalleryDot, @NonNull ImageView ivLayoutDot,
      @NonNull ImageView ivPosterDot, @NonNull ImageView ivScrapbookDot,
      @NonNull ImageView ivToolbarSetting, @NonNull RelativeLayout toolbarEdit,
      @NonNull RelativeLayout toolbarGallery, @NonNull RelativeLayout toolbarLayout,
      @NonNull RelativeLayout toolbarPoster, @NonNull RelativeLayout toolbarScrapbook,
      @NonNull TextView tvEdit, @NonNull TextView tvGallery, @NonNull TextView tvLayout,
      @NonNull TextView tvScrapbook, @NonNull TextView tvTemplates,
      @NonNull LinearLayout vMain) {
    this.rootView = rootView;
    this.ivEditDot = ivEditDot;
    this.ivGalleryDot = ivGalleryDot;
    this.ivLayoutDot = ivLayoutDot;
    this.ivPosterDot = ivPosterDot;
    this.ivScrapbookDot = ivScrapbookDot;
    this.ivToolbarSetting = ivToolbarSetting;
    this.toolbarEdit = toolbarEdit;
    this.toolbarGallery = toolbarGallery;
    this.toolbarLayout = toolbarLayout;
    this.toolbarPoster = toolbarPoster;
    this.toolbarScrapbook = toolbarScrapbook;
    this.tvEdit = tvEdit;
    this.tvGallery = tvGallery;
    this.tvLayout = tvLayout;
    this.tvScrapbook = tvScrapbook;
    this.tvTemplates = tvTemplates;
    this.vMain = vMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling inflate(inflater, null, false). With no parent, the root's layout_ attributes
   * have no container to build layout params from, and the view is left detached.
   */
  @NonNull
  public static NotificationToolbarSmallAndroid12Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationToolbarSmallAndroid12Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true. Here parent only supplies the
    // root's layout params, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.notification_toolbar_small_android_12, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationToolbarSmallAndroid12Binding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each failed lookup breaks to the throw after the block, and id still holds
    // the id that was not found. The block cannot simply run to its end, because it ends in a
    // return.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. For example, if both
      // iv_layout_dot and tv_edit were absent, the lookup would break at iv_layout_dot, so only
      // that id would be named in the error.
      id = R.id.iv_edit_dot;
      ImageView ivEditDot = ViewBindings.findChildViewById(rootView, id);
      if (ivEditDot == null) {
        break missingId;
      }

      id = R.id.iv_gallery_dot;
      ImageView ivGalleryDot = ViewBindings.findChildViewById(rootView, id);
      if (ivGalleryDot == null) {
        break missingId;
      }

      id = R.id.iv_layout_dot;
      ImageView ivLayoutDot = ViewBindings.findChildViewById(rootView, id);
      if (ivLayoutDot == null) {
        break missingId;
      }

      id = R.id.iv_poster_dot;
      ImageView ivPosterDot = ViewBindings.findChildViewById(rootView, id);
      if (ivPosterDot == null) {
        break missingId;
      }

      id = R.id.iv_scrapbook_dot;
      ImageView ivScrapbookDot = ViewBindings.findChildViewById(rootView, id);
      if (ivScrapbookDot == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_setting;
      ImageView ivToolbarSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarSetting == null) {
        break missingId;
      }

      id = R.id.toolbar_edit;
      RelativeLayout toolbarEdit = ViewBindings.findChildViewById(rootView, id);
      if (toolbarEdit == null) {
        break missingId;
      }

      id = R.id.toolbar_gallery;
      RelativeLayout toolbarGallery = ViewBindings.findChildViewById(rootView, id);
      if (toolbarGallery == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      RelativeLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_poster;
      RelativeLayout toolbarPoster = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPoster == null) {
        break missingId;
      }

      id = R.id.toolbar_scrapbook;
      RelativeLayout toolbarScrapbook = ViewBindings.findChildViewById(rootView, id);
      if (toolbarScrapbook == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_gallery;
      TextView tvGallery = ViewBindings.findChildViewById(rootView, id);
      if (tvGallery == null) {
        break missingId;
      }

      id = R.id.tv_layout;
      TextView tvLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvLayout == null) {
        break missingId;
      }

      id = R.id.tv_scrapbook;
      TextView tvScrapbook = ViewBindings.findChildViewById(rootView, id);
      if (tvScrapbook == null) {
        break missingId;
      }

      id = R.id.tv_templates;
      TextView tvTemplates = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplates == null) {
        break missingId;
      }

      // The root is cast rather than searched for. A root that is not a LinearLayout fails here
      // with ClassCastException, before any binding is built.
      LinearLayout vMain = (LinearLayout) rootView;

      return new NotificationToolbarSmallAndroid12Binding((LinearLayout) rootView, ivEditDot,
          ivGalleryDot, ivLayoutDot, ivPosterDot, ivScrapbookDot, ivToolbarSetting, toolbarEdit,
          toolbarGallery, toolbarLayout, toolbarPoster, toolbarScrapbook, tvEdit, tvGallery,
          tvLayout, tvScrapbook, tvTemplates, vMain);
    }
    // Reached only through a break, with id naming the failed lookup. getResourceName turns it
    // into its package:type/entry form for the message, and the NullPointerException ends binding
    // without a partial object.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
