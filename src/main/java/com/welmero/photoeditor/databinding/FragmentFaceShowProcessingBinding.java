/*
 * Binds the fragment_face_show_processing layout, whose root is a LinearLayout, to fifteen typed
 * child references. These cover ad containers, a progress area, image and speed views, an upload
 * section and a toolbar row. Callers get an instance from inflate or bind. inflate builds the view
 * tree and passes its root to bind, which resolves every ID in a fixed order and only then calls
 * the private constructor. Every public field is final and set once, so all references stay tied
 * to the single tree given to bind.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.MyHorizontalProgressBar;

public final class FragmentFaceShowProcessingBinding implements ViewBinding {

  private final LinearLayout rootView;

  public final FrameLayout adCardContainer;

  public final LinearLayout adsListBottomCardContainer;

  public final FrameLayout frProgressContainer;

  /**
   * Typed as the app's own progress bar class. bind fails with ClassCastException if the view
   * under this ID is of another type, since findChildViewById's generic result is cast on
   * assignment.
   */
  public final MyHorizontalProgressBar horizontalProgressBar;

  public final ImageView ivImage;

  public final ImageView ivSpeedIcon;

  public final LinearLayout llUploading;

  public final LottieAnimationView lottieScanning;

  /**
   * Declared as plain View, so a view of any class carrying progress_view binds here without a
   * cast failure.
   */
  public final View progressView;

  public final RelativeLayout rlSpeedContainer;

  public final TextView tvSpeedUp;

  public final TextView tvUpgradePro;

  public final TextView tvUploadInfo;

  public final TextView tvUploadTitle;

  public final RelativeLayout viewToolBar;

  /**
   * Private so that instances come only from bind, after every lookup has returned non-null.
   */
  private FragmentFaceShowProcessingBinding(LinearLayout rootView, FrameLayout adCardContainer,
      LinearLayout adsListBottomCardContainer, FrameLayout frProgressContainer,
      MyHorizontalProgressBar horizontalProgressBar, ImageView ivImage, ImageView ivSpeedIcon,
      LinearLayout llUploading, LottieAnimationView lottieScanning, View progressView,
      RelativeLayout rlSpeedContainer, TextView tvSpeedUp, TextView tvUpgradePro,
      TextView tvUploadInfo, TextView tvUploadTitle, RelativeLayout viewToolBar) {
    this.rootView = rootView;
    this.adCardContainer = adCardContainer;
    this.adsListBottomCardContainer = adsListBottomCardContainer;
    this.frProgressContainer = frProgressContainer;
    this.horizontalProgressBar = horizontalProgressBar;
    this.ivImage = ivImage;
    this.ivSpeedIcon = ivSpeedIcon;
    this.llUploading = llUploading;
    this.lottieScanning = lottieScanning;
    this.progressView = progressView;
    this.rlSpeedContainer = rlSpeedContainer;
    this.tvSpeedUp = tvSpeedUp;
    this.tvUpgradePro = tvUpgradePro;
    this.tvUploadInfo = tvUploadInfo;
    this.tvUploadTitle = tvUploadTitle;
    this.viewToolBar = viewToolBar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root has no container layout params.
   */
  public static FragmentFaceShowProcessingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentFaceShowProcessingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes inflate return the layout root itself rather than parent; parent only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_face_show_processing, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also be called on a root inflated elsewhere. rootView must be a LinearLayout, or the final
   * cast throws ClassCastException after all lookups have succeeded.
   */
  public static FragmentFaceShowProcessingBinding bind(View rootView) {
    // Any missing view breaks out of the block to report its ID.
    int id;
    // id is overwritten before each lookup, so on a break it still holds the ID that failed.
    // Because checks run in field order, only the first missing view is reported, even if several
    // are absent.
    missingId: {
      id = R.id.ad_card_container;
      FrameLayout adCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (adCardContainer == null) {
        break missingId;
      }

      id = R.id.ads_list_bottom_card_container;
      LinearLayout adsListBottomCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsListBottomCardContainer == null) {
        break missingId;
      }

      id = R.id.fr_progress_container;
      FrameLayout frProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (frProgressContainer == null) {
        break missingId;
      }

      id = R.id.horizontal_progress_bar;
      MyHorizontalProgressBar horizontalProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (horizontalProgressBar == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_speed_icon;
      ImageView ivSpeedIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeedIcon == null) {
        break missingId;
      }

      id = R.id.ll_uploading;
      LinearLayout llUploading = ViewBindings.findChildViewById(rootView, id);
      if (llUploading == null) {
        break missingId;
      }

      id = R.id.lottie_scanning;
      LottieAnimationView lottieScanning = ViewBindings.findChildViewById(rootView, id);
      if (lottieScanning == null) {
        break missingId;
      }

      id = R.id.progress_view;
      View progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.rl_speed_container;
      RelativeLayout rlSpeedContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlSpeedContainer == null) {
        break missingId;
      }

      id = R.id.tv_speed_up;
      TextView tvSpeedUp = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedUp == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_pro;
      TextView tvUpgradePro = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradePro == null) {
        break missingId;
      }

      id = R.id.tv_upload_info;
      TextView tvUploadInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadInfo == null) {
        break missingId;
      }

      id = R.id.tv_upload_title;
      TextView tvUploadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadTitle == null) {
        break missingId;
      }

      id = R.id.view_tool_bar;
      RelativeLayout viewToolBar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolBar == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found a view, so no field of the new binding is
      // null.
      return new FragmentFaceShowProcessingBinding((LinearLayout) rootView, adCardContainer,
          adsListBottomCardContainer, frProgressContainer, horizontalProgressBar, ivImage,
          ivSpeedIcon, llUploading, lottieScanning, progressView, rlSpeedContainer, tvSpeedUp,
          tvUpgradePro, tvUploadInfo, tvUploadTitle, viewToolBar);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message.
    // The failure surfaces as a NullPointerException rather than as a resource lookup error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
