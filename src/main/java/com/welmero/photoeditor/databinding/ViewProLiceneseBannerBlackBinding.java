/*
 * Binds the view_pro_licenese_banner_black layout: a ConstraintLayout root with a placeholder
 * image, a text container, a description text, a top banner container and a SurfaceView. Unlike
 * ViewProLiceneseBannerBinding, it has no ivProLicenseUpgradeFestivalImage field. inflate produces
 * the root and passes it to bind, which looks up the five children in order and throws with the
 * name of the first missing id.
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

public final class ViewProLiceneseBannerBlackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPlaceholder;

  @NonNull
  public final LinearLayout llTextContainer;

  @NonNull
  public final RelativeLayout topBannerContainer;

  @NonNull
  public final TextView tvFunDescription;

  @NonNull
  public final SurfaceView videoBanner;

  private ViewProLiceneseBannerBlackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPlaceholder, @NonNull LinearLayout llTextContainer,
      @NonNull RelativeLayout topBannerContainer, @NonNull TextView tvFunDescription,
      @NonNull SurfaceView videoBanner) {
    this.rootView = rootView;
    this.ivPlaceholder = ivPlaceholder;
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
  public static ViewProLiceneseBannerBlackBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes are not turned into layout params, and the
    // view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProLiceneseBannerBlackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_pro_licenese_banner_black, parent, false);
    // Needs a non-null parent when attachToParent is true; the view was inflated unattached first,
    // so it keeps layout params built from parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProLiceneseBannerBlackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // These ids are shared with ViewProLiceneseBannerBinding; each lookup is scoped to this
      // rootView, so only the views in this inflated layout are found.
      id = R.id.iv_placeholder;
      ImageView ivPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceholder == null) {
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

      // The cast fails with ClassCastException unless rootView is a ConstraintLayout.
      return new ViewProLiceneseBannerBlackBinding((ConstraintLayout) rootView, ivPlaceholder,
          llTextContainer, topBannerContainer, tvFunDescription, videoBanner);
    }
    // E.g. if the placeholder and text container exist but top_banner_container does not, id is
    // R.id.top_banner_container here, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
