/*
 * Gives typed fields for each view of the view_app_ads_native_store_center layout, a native ad
 * card with title, body, icon, call-to-action button, media area and options area, so callers skip
 * repeated ID lookups. Either inflate overload builds the view tree and hands it to bind. bind
 * looks up each required child by ID in a fixed order and builds the binding only if every one is
 * found. At the first gap it throws, naming the missing resource ID.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.common.ui.view.AspectRatioFrameLayout;
import com.welvelix.common.ui.view.FlashButton;

public final class ViewAppAdsNativeStoreCenterBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the very same object in adRootView, so both fields always
   * point at one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not looked up by ID: bind casts the root itself and passes it here, so anything done to the ad
   * container acts on the whole inflated layout.
   */
  @NonNull
  public final RelativeLayout adRootView;

  @NonNull
  public final LinearLayout appNameComment;

  @NonNull
  public final FlashButton btnCta;

  @NonNull
  public final CardView flIcon;

  @NonNull
  public final ImageView ivIcon;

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

  private ViewAppAdsNativeStoreCenterBinding(@NonNull RelativeLayout rootView,
                                             @NonNull RelativeLayout adRootView,
                                             @NonNull LinearLayout appNameComment,
                                             @NonNull FlashButton btnCta, @NonNull CardView flIcon,
                                             @NonNull ImageView ivIcon, @NonNull TextView tvBody,
                                             @NonNull TextView tvTitle,
                                             @NonNull FrameLayout vMediaViewContainer,
                                             @NonNull AspectRatioFrameLayout vMediaViewContainerWrap,
                                             @NonNull FrameLayout vOptions) {
    this.rootView = rootView;
    this.adRootView = adRootView;
    this.appNameComment = appNameComment;
    this.btnCta = btnCta;
    this.flIcon = flIcon;
    this.ivIcon = ivIcon;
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
  public static ViewAppAdsNativeStoreCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets default layout params and the caller must add it
    // to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppAdsNativeStoreCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive the root's layout params
    // from parent without adding it. Attachment, if wanted, happens on the next line, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.view_app_ads_native_store_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppAdsNativeStoreCenterBinding bind(@NonNull View rootView) {
    // Runs before any lookup, so a root that is not a RelativeLayout fails with ClassCastException
    // rather than the missing-view exception.
    RelativeLayout adRootView = (RelativeLayout) rootView;
    int id;
    // Each lookup stores its ID in id before searching, so a null result that breaks out leaves id
    // naming the absent view. For example, if btn_cta is missing, app_name_comment was already
    // found and id holds R.id.btn_cta.
    missingId: {
      id = R.id.app_name_comment;
      LinearLayout appNameComment = ViewBindings.findChildViewById(rootView, id);
      if (appNameComment == null) {
        break missingId;
      }

      id = R.id.btn_cta;
      FlashButton btnCta = ViewBindings.findChildViewById(rootView, id);
      if (btnCta == null) {
        break missingId;
      }

      id = R.id.fl_icon;
      CardView flIcon = ViewBindings.findChildViewById(rootView, id);
      if (flIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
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

      // Reached only when all nine lookups returned non-null views, so every public field of the
      // result is set.
      return new ViewAppAdsNativeStoreCenterBinding((RelativeLayout) rootView, adRootView,
          appNameComment, btnCta, flIcon, ivIcon, tvBody, tvTitle, vMediaViewContainer,
          vMediaViewContainerWrap, vOptions);
    }
    // Reachable only through a break, so id is assigned; getResourceName turns it into the
    // resource name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
