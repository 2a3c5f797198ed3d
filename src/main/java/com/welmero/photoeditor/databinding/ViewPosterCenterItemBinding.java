/*
 * Binds the view_poster_center_item layout: a FrameLayout root holding a DownloadProgressBar and
 * two image views. inflate produces the root view and hands it to bind, which looks up the three
 * children by id and uses the root itself as flImageContainer. The first missing child stops the
 * lookup and raises a NullPointerException that names its resource id.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.DownloadProgressBar;

public final class ViewPosterCenterItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DownloadProgressBar cpbDownloadProgress;

  @NonNull
  public final FrameLayout flImageContainer;

  @NonNull
  public final ImageView ivPosterPreview;

  @NonNull
  public final ImageView ivPosterProFlag;

  private ViewPosterCenterItemBinding(@NonNull FrameLayout rootView,
      @NonNull DownloadProgressBar cpbDownloadProgress,
      @NonNull FrameLayout flImageContainer, @NonNull ImageView ivPosterPreview,
      @NonNull ImageView ivPosterProFlag) {
    this.rootView = rootView;
    this.cpbDownloadProgress = cpbDownloadProgress;
    this.flImageContainer = flImageContainer;
    this.ivPosterPreview = ivPosterPreview;
    this.ivPosterProFlag = ivPosterProFlag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPosterCenterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPosterCenterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_poster_center_item, parent, false);
    // parent must be non-null when attachToParent is true; the view is inflated unattached first
    // so that it still gets layout params derived from parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPosterCenterItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.cpb_download_progress;
      DownloadProgressBar cpbDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (cpbDownloadProgress == null) {
        break missingId;
      }

      // The image container is the root FrameLayout, not a looked-up child, so it needs no null
      // check and no id is recorded for it; it and getRoot return the same object.
      FrameLayout flImageContainer = (FrameLayout) rootView;

      id = R.id.iv_poster_preview;
      ImageView ivPosterPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPosterPreview == null) {
        break missingId;
      }

      id = R.id.iv_poster_pro_flag;
      ImageView ivPosterProFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivPosterProFlag == null) {
        break missingId;
      }

      return new ViewPosterCenterItemBinding((FrameLayout) rootView, cpbDownloadProgress,
          flImageContainer, ivPosterPreview, ivPosterProFlag);
    }
    // Turns the id left by the failed lookup into its full resource name for the message, e.g.
    // R.id.iv_poster_preview when only the progress bar was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
