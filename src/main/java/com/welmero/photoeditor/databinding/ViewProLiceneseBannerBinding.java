/*
 * Binds the view_pro_licenese_banner layout: a ConstraintLayout root containing a placeholder
 * image, a second image, a text container with a description, a top banner container and a
 * SurfaceView. inflate builds the root and calls bind, which checks the six children by id one
 * after another. The first missing id ends the search and is reported by resource name in a
 * NullPointerException; otherwise every field is set from the found views.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewProLiceneseBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPlaceholder;

  @NonNull
  public final ImageView ivProLicenseUpgradeFestivalImage;

  @NonNull
  public final LinearLayout llTextContainer;

  @NonNull
  public final RelativeLayout topBannerContainer;

  @NonNull
  public final TextView tvFunDescription;

  /**
   * A SurfaceView draws on its own surface rather than through the normal view drawing pass, so
   * content reaches it through its SurfaceHolder.
   */
  @NonNull
  public final SurfaceView videoBanner;

  private ViewProLiceneseBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPlaceholder, @NonNull ImageView ivProLicenseUpgradeFestivalImage,
      @NonNull LinearLayout llTextContainer, @NonNull RelativeLayout topBannerContainer,
      @NonNull TextView tvFunDescription, @NonNull SurfaceView videoBanner) {
    this.rootView = rootView;
    this.ivPlaceholder = ivPlaceholder;
    this.ivProLicenseUpgradeFestivalImage = ivProLicenseUpgradeFestivalImage;
    this.llTextContainer = llTextContainer;
    this.topBannerContainer = topBannerContainer;
    this.tvFunDescription = tvFunDescription;
    this.videoBanner = videoBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProLiceneseBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProLiceneseBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so it gets layout params from parent; it is added to parent
    // only when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.view_pro_licenese_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProLiceneseBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several views are missing,
      // e.g. with both iv_placeholder and video_banner absent, iv_placeholder is named.
      id = R.id.iv_placeholder;
      ImageView ivPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceholder == null) {
        break missingId;
      }

      id = R.id.iv_pro_license_upgrade_festival_image;
      ImageView ivProLicenseUpgradeFestivalImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProLicenseUpgradeFestivalImage == null) {
        break missingId;
      }

      id = R.id.ll_text_container;
      LinearLayout llTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTextContainer == null) {
        break missingId;
      }

      id = R.id.top_banner_container;
      RelativeLayout topBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (topBannerContainer == null) {
        break missingId;
      }

      id = R.id.tv_fun_description;
      TextView tvFunDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvFunDescription == null) {
        break missingId;
      }

      id = R.id.video_banner;
      SurfaceView videoBanner = ViewBindings.findChildViewById(rootView, id);
      if (videoBanner == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed to bind is not a
      // ConstraintLayout.
      return new ViewProLiceneseBannerBinding((ConstraintLayout) rootView, ivPlaceholder,
          ivProLicenseUpgradeFestivalImage, llTextContainer, topBannerContainer, tvFunDescription,
          videoBanner);
    }
    // id holds the id of the lookup that broke out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
