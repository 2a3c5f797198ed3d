/*
 * Binds the views of the view_ads_dark_native_1 layout to typed fields. The inflate overloads
 * create the tree and hand its root to bind. bind casts the root, looks up eight child views by id
 * in order, and returns a binding or throws at the first id that is absent. The root serves both
 * as getRoot and as adRootView.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvotra.core.AdsFlashButton;
import com.welmero.photoeditor.R;
import com.welvelix.common.ui.view.AspectRatioFrameLayout;

public final class ViewAdsDarkNative1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * adRootView is not looked up by id: bind passes the root itself, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout adRootView;

  @NonNull
  public final AdsFlashButton btnCta;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RelativeLayout rlIconName;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FrameLayout vMediaViewContainer;

  @NonNull
  public final AspectRatioFrameLayout vMediaViewContainerWrap;

  @NonNull
  public final FrameLayout vOptions;

  /**
   * The first two parameters receive the same RelativeLayout from bind, so rootView and adRootView
   * always refer to one view.
   */
  private ViewAdsDarkNative1Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout adRootView, @NonNull AdsFlashButton btnCta,
      @NonNull ImageView ivIcon, @NonNull RelativeLayout rlIconName, @NonNull TextView tvBody,
      @NonNull TextView tvTitle, @NonNull FrameLayout vMediaViewContainer,
      @NonNull AspectRatioFrameLayout vMediaViewContainerWrap, @NonNull FrameLayout vOptions) {
    this.rootView = rootView;
    this.adRootView = adRootView;
    this.btnCta = btnCta;
    this.ivIcon = ivIcon;
    this.rlIconName = rlIconName;
    this.tvBody = tvBody;
    this.tvTitle = tvTitle;
    this.vMediaViewContainer = vMediaViewContainer;
    this.vMediaViewContainerWrap = vMediaViewContainerWrap;
    this.vOptions = vOptions;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdsDarkNative1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdsDarkNative1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the addView call, which throws a NullPointerException if
    // attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.view_ads_dark_native_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdsDarkNative1Binding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException even when every child id is present.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      // Lookups run in this order, and the first null stops the sequence; later ids are not
      // checked.
      id = R.id.btn_cta;
      AdsFlashButton btnCta = ViewBindings.findChildViewById(rootView, id);
      if (btnCta == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.rl_icon_name;
      RelativeLayout rlIconName = ViewBindings.findChildViewById(rootView, id);
      if (rlIconName == null) {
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
      FrameLayout vMediaViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (vMediaViewContainer == null) {
        break missingId;
      }

      id = R.id.v_mediaViewContainerWrap;
      AspectRatioFrameLayout vMediaViewContainerWrap = ViewBindings.findChildViewById(rootView, id);
      if (vMediaViewContainerWrap == null) {
        break missingId;
      }

      id = R.id.v_options;
      FrameLayout vOptions = ViewBindings.findChildViewById(rootView, id);
      if (vOptions == null) {
        break missingId;
      }

      // rootView_ is passed twice, once as the private root and once as adRootView.
      return new ViewAdsDarkNative1Binding(rootView_, rootView_, btnCta, ivIcon, rlIconName, tvBody,
          tvTitle, vMediaViewContainer, vMediaViewContainerWrap, vOptions);
    }
    // For example, if all views up to the title are found but v_mediaViewContainer is missing, id
    // holds that view's id and the exception message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
