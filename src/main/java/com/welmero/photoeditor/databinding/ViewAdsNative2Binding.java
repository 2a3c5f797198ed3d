/*
 * Binds the views of the second native ad layout to typed final fields. Both inflate methods end
 * in bind. bind casts the root first, then looks up eleven child views by id in the order of the
 * fields. It builds the binding only when every lookup succeeds; on the first miss it stops and
 * throws an exception that names that id. The root RelativeLayout is exposed twice, privately
 * through getRoot and publicly as adRootView, and both hold the same object.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.common.ui.view.AspectRatioFrameLayout;
import com.welvelix.common.ui.view.FlashButton;

/**
 * view_ads_native_2.xml
 */
public final class ViewAdsNative2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not a child view: bind passes the cast root for this field as well as for rootView, so
   * adRootView == getRoot().
   */
  @NonNull
  public final RelativeLayout adRootView;

  @NonNull
  public final FlashButton btnCta;

  @NonNull
  public final ImageView coverImageView;

  @NonNull
  public final FrameLayout flIcon;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llIconName;

  @NonNull
  public final RelativeLayout rlIconName;

  @NonNull
  public final RelativeLayout rlMediaView;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final AspectRatioFrameLayout vMediaViewContainer;

  @NonNull
  public final FrameLayout vOptions;

  private ViewAdsNative2Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout adRootView, @NonNull FlashButton btnCta,
      @NonNull ImageView coverImageView, @NonNull FrameLayout flIcon, @NonNull ImageView ivIcon,
      @NonNull LinearLayout llIconName, @NonNull RelativeLayout rlIconName,
      @NonNull RelativeLayout rlMediaView, @NonNull TextView tvBody, @NonNull TextView tvTitle,
      @NonNull AspectRatioFrameLayout vMediaViewContainer, @NonNull FrameLayout vOptions) {
    this.rootView = rootView;
    this.adRootView = adRootView;
    this.btnCta = btnCta;
    this.coverImageView = coverImageView;
    this.flIcon = flIcon;
    this.ivIcon = ivIcon;
    this.llIconName = llIconName;
    this.rlIconName = rlIconName;
    this.rlMediaView = rlMediaView;
    this.tvBody = tvBody;
    this.tvTitle = tvTitle;
    this.vMediaViewContainer = vMediaViewContainer;
    this.vOptions = vOptions;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdsNative2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdsNative2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added with addView only when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_ads_native_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdsNative2Binding bind(@NonNull View rootView) {
    // id keeps the id of the current lookup so that the code after the labelled block can name the
    // view that was missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout fails with a
      // ClassCastException even when every child id is present.
      RelativeLayout rootView2 = (RelativeLayout) rootView;
      id = R.id.btn_cta;
      FlashButton btnCta = ViewBindings.findChildViewById(rootView, id);
      if (btnCta == null) {
        // A null result leaves the block at once, so the later ids are never looked up.
        break missingId;
      }

      id = R.id.cover_image_view;
      ImageView coverImageView = ViewBindings.findChildViewById(rootView, id);
      if (coverImageView == null) {
        break missingId;
      }

      id = R.id.fl_icon;
      FrameLayout flIcon = ViewBindings.findChildViewById(rootView, id);
      if (flIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_icon_name;
      LinearLayout llIconName = ViewBindings.findChildViewById(rootView, id);
      if (llIconName == null) {
        break missingId;
      }

      id = R.id.rl_icon_name;
      RelativeLayout rlIconName = ViewBindings.findChildViewById(rootView, id);
      if (rlIconName == null) {
        break missingId;
      }

      id = R.id.rl_mediaView;
      RelativeLayout rlMediaView = ViewBindings.findChildViewById(rootView, id);
      if (rlMediaView == null) {
        break missingId;
      }

      id = R.id.tv_body;
      TextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_mediaViewContainer;
      AspectRatioFrameLayout vMediaViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (vMediaViewContainer == null) {
        break missingId;
      }

      id = R.id.v_options;
      FrameLayout vOptions = ViewBindings.findChildViewById(rootView, id);
      if (vOptions == null) {
        break missingId;
      }

      // The root is cast again here and passed along with rootView2, which makes the private root
      // and adRootView reference one view.
      return new ViewAdsNative2Binding((RelativeLayout) rootView, rootView2, btnCta, coverImageView,
          flIcon, ivIcon, llIconName, rlIconName, rlMediaView, tvBody, tvTitle, vMediaViewContainer,
          vOptions);
    }
    // Builds the message from the full resource name of the first failed id; getResourceName
    // itself throws if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
