/*
 * Gives typed, ready-made references to the views of the fragment_face_show_processing layout, so
 * callers do not repeat id lookups. Both inflate overloads build the view tree and pass its root
 * to bind. bind can also be called on its own for a view that was inflated elsewhere. It looks up
 * fifteen required child views by id in a fixed order and hands them, with the root, to the
 * private constructor. A missing view aborts with a NullPointerException naming its id, so every
 * field of a returned binding is set.
 */
package com.galmerix.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.galmerix.editor.R;
import com.welvelix.photoeditor.main.ui.view.MyHorizontalProgressBar;

public final class FragmentFaceShowProcessingBinding implements ViewBinding {
  /**
   * Top-level view of the layout, exposed only through getRoot; bind casts it to LinearLayout, so
   * the layout's root element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adCardContainer;

  @NonNull
  public final LinearLayout adsListBottomCardContainer;

  @NonNull
  public final FrameLayout frProgressContainer;

  @NonNull
  public final MyHorizontalProgressBar horizontalProgressBar;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivSpeedIcon;

  @NonNull
  public final LinearLayout llUploading;

  @NonNull
  public final LottieAnimationView lottieScanning;

  /**
   * Declared as plain View, so the lookup accepts any view class at that id, and callers get only
   * View methods unless they cast.
   */
  @NonNull
  public final View progressView;

  @NonNull
  public final RelativeLayout rlSpeedContainer;

  @NonNull
  public final TextView tvSpeedUp;

  @NonNull
  public final TextView tvUpgradePro;

  @NonNull
  public final TextView tvUploadInfo;

  @NonNull
  public final TextView tvUploadTitle;

  @NonNull
  public final RelativeLayout viewToolBar;

  /**
   * Private so that a binding can come only from bind, after every view was found. Several
   * parameters share a type (four TextViews, two ImageViews, two FrameLayouts, two
   * RelativeLayouts), so the argument order at the call in bind must match this list exactly, or
   * views are silently swapped.
   */
  private FragmentFaceShowProcessingBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adCardContainer, @NonNull LinearLayout adsListBottomCardContainer,
      @NonNull FrameLayout frProgressContainer,
      @NonNull MyHorizontalProgressBar horizontalProgressBar, @NonNull ImageView ivImage,
      @NonNull ImageView ivSpeedIcon, @NonNull LinearLayout llUploading,
      @NonNull LottieAnimationView lottieScanning, @NonNull View progressView,
      @NonNull RelativeLayout rlSpeedContainer, @NonNull TextView tvSpeedUp,
      @NonNull TextView tvUpgradePro, @NonNull TextView tvUploadInfo, @NonNull TextView tvUploadTitle,
      @NonNull RelativeLayout viewToolBar) {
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
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_* attributes have no container to build layout params from,
   * and nothing is attached.
   */
  @NonNull
  public static FragmentFaceShowProcessingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaceShowProcessingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater still uses parent to build the root's
    // layout params but returns the layout's own root rather than parent; attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.fragment_face_show_processing, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup must succeed. Each generic lookup result is checked against the declared local
   * type on assignment, so an element of the wrong class at one of these ids throws
   * ClassCastException instead. Example: if iv_image is absent, the four lookups before it
   * succeed, id holds R.id.iv_image at the break, and the exception reports that id.
   */
  @NonNull
  public static FragmentFaceShowProcessingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labeled block skips the return and falls to the throw below, so the
    // throw is reached only after a failed lookup.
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

      // The cast needs the inflated root to be a LinearLayout; any other root element fails here
      // with ClassCastException rather than the missing-view message.
      return new FragmentFaceShowProcessingBinding((LinearLayout) rootView, adCardContainer,
          adsListBottomCardContainer, frProgressContainer, horizontalProgressBar, ivImage,
          ivSpeedIcon, llUploading, lottieScanning, progressView, rlSpeedContainer, tvSpeedUp,
          tvUpgradePro, tvUploadInfo, tvUploadTitle, viewToolBar);
    }
    // getResourceName turns the int id into its package:type/entry name for a readable message,
    // and throws Resources.NotFoundException if id is not a valid resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
