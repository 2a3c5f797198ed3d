/*
 * Binds the view_layout_reward_vip_tip_extra layout to typed fields: a LinearLayout root, an
 * image, a text and two nested containers. Callers inflate through either overload, which ends in
 * bind, or call bind on an existing root. bind resolves the four children one after another and
 * creates the binding only if all four exist. The first missing child stops the search and is
 * reported in the exception. Fields are final and are set once in the private constructor.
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

public final class ViewLayoutRewardVipTipExtraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRewardVideo;

  @NonNull
  public final TextView tvExtra;

  @NonNull
  public final LinearLayout viewVipBannerBtnContainer;

  @NonNull
  public final RelativeLayout viewVipBannerContainer;

  private ViewLayoutRewardVipTipExtraBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivRewardVideo, @NonNull TextView tvExtra,
      @NonNull LinearLayout viewVipBannerBtnContainer,
      @NonNull RelativeLayout viewVipBannerContainer) {
    this.rootView = rootView;
    this.ivRewardVideo = ivRewardVideo;
    this.tvExtra = tvExtra;
    this.viewVipBannerBtnContainer = viewVipBannerBtnContainer;
    this.viewVipBannerContainer = viewVipBannerContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLayoutRewardVipTipExtraBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container supplies layout params, and the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLayoutRewardVipTipExtraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_layout_reward_vip_tip_extra, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLayoutRewardVipTipExtraBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets every failed lookup jump to one shared error path. Because id is
    // overwritten before each lookup, it holds the id of the child that was not found. For
    // example, if iv_reward_video and tv_extra resolve but view_vip_banner_btn_container does not,
    // the exception names view_vip_banner_btn_container and view_vip_banner_container is never
    // looked up.
    missingId: {
      id = R.id.iv_reward_video;
      ImageView ivRewardVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardVideo == null) {
        break missingId;
      }

      id = R.id.tv_extra;
      TextView tvExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvExtra == null) {
        break missingId;
      }

      id = R.id.view_vip_banner_btn_container;
      LinearLayout viewVipBannerBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewVipBannerBtnContainer == null) {
        break missingId;
      }

      id = R.id.view_vip_banner_container;
      RelativeLayout viewVipBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewVipBannerContainer == null) {
        break missingId;
      }

      return new ViewLayoutRewardVipTipExtraBinding((LinearLayout) rootView, ivRewardVideo, tvExtra,
          viewVipBannerBtnContainer, viewVipBannerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
