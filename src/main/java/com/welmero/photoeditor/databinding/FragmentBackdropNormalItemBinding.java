/*
 * Binds the normal backdrop item layout: an AspectRatioRelativeLayout root with a download
 * progress bar, a VIP flag image, a download icon, the preview image and a selection mask view.
 * inflate always routes through bind, which resolves the five children by id in a fixed order and
 * builds the binding only when every one is found. The first id that cannot be found is reported
 * through a NullPointerException, so the ids after it are never checked.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.common.ui.view.AspectRatioRelativeLayout;
import com.welvelix.photoeditor.main.ui.view.DownloadProgressBar;

public final class FragmentBackdropNormalItemBinding implements ViewBinding {
  @NonNull
  private final AspectRatioRelativeLayout rootView;

  @NonNull
  public final DownloadProgressBar dpbProgressBar;

  @NonNull
  public final ImageView ivBackdropFlagVip;

  @NonNull
  public final AppCompatImageView ivBackgroundContentItemDownload;

  @NonNull
  public final ImageView ivPreviewImg;

  @NonNull
  public final View viewSelectMask;

  /**
   * Private so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentBackdropNormalItemBinding(@NonNull AspectRatioRelativeLayout rootView,
      @NonNull DownloadProgressBar dpbProgressBar, @NonNull ImageView ivBackdropFlagVip,
      @NonNull AppCompatImageView ivBackgroundContentItemDownload, @NonNull ImageView ivPreviewImg,
      @NonNull View viewSelectMask) {
    this.rootView = rootView;
    this.dpbProgressBar = dpbProgressBar;
    this.ivBackdropFlagVip = ivBackdropFlagVip;
    this.ivBackgroundContentItemDownload = ivBackgroundContentItemDownload;
    this.ivPreviewImg = ivPreviewImg;
    this.viewSelectMask = viewSelectMask;
  }

  @Override
  @NonNull
  public AspectRatioRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackdropNormalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBackdropNormalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the parent only supplies layout params. attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_backdrop_normal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackdropNormalItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    // id is reassigned before each lookup, so after a break it names the view that was missing.
    // For example, if the progress bar exists but iv_backdrop_flag_vip does not, the error names
    // iv_backdrop_flag_vip.
    missingId: {
      id = R.id.dpb_progress_bar;
      DownloadProgressBar dpbProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (dpbProgressBar == null) {
        break missingId;
      }

      id = R.id.iv_backdrop_flag_vip;
      ImageView ivBackdropFlagVip = ViewBindings.findChildViewById(rootView, id);
      if (ivBackdropFlagVip == null) {
        break missingId;
      }

      id = R.id.iv_background_content_item_download;
      // The result is assigned as AppCompatImageView without a check in this method, so a
      // different view class at this id fails with ClassCastException on assignment.
      AppCompatImageView ivBackgroundContentItemDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundContentItemDownload == null) {
        break missingId;
      }

      id = R.id.iv_preview_img;
      ImageView ivPreviewImg = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewImg == null) {
        break missingId;
      }

      id = R.id.view_select_mask;
      View viewSelectMask = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectMask == null) {
        break missingId;
      }

      return new FragmentBackdropNormalItemBinding((AspectRatioRelativeLayout) rootView,
          dpbProgressBar, ivBackdropFlagVip, ivBackgroundContentItemDownload, ivPreviewImg,
          viewSelectMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
