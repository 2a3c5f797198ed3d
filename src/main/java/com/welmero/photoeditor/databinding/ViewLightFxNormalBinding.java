/*
 * Binds the view_light_fx_normal layout, a ConstraintLayout root with seven required children, to
 * typed fields. Creation always passes through bind, either from an inflate overload or by a
 * direct call. bind checks the children in declaration order and returns a binding only when all
 * seven are found. Otherwise it throws a NullPointerException carrying the resource name of the
 * first one missing, so a partially filled binding is never returned.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewLightFxNormalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout cardView;

  @NonNull
  public final AppCompatImageView ivFrameContentItemDownload;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivProFlag;

  @NonNull
  public final RelativeLayout rlControlContainer;

  @NonNull
  public final TextView tvName;

  /**
   * This child is typed only as View, so callers get just the basic View API for it, without a
   * cast.
   */
  @NonNull
  public final View viewSelectedBorder;

  private ViewLightFxNormalBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout cardView,
      @NonNull AppCompatImageView ivFrameContentItemDownload, @NonNull ImageView ivIcon,
      @NonNull ImageView ivProFlag, @NonNull RelativeLayout rlControlContainer,
      @NonNull TextView tvName, @NonNull View viewSelectedBorder) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivFrameContentItemDownload = ivFrameContentItemDownload;
    this.ivIcon = ivIcon;
    this.ivProFlag = ivProFlag;
    this.rlControlContainer = rlControlContainer;
    this.tvName = tvName;
    this.viewSelectedBorder = viewSelectedBorder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLightFxNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLightFxNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root that bind casts to
    // ConstraintLayout. With true, the inflater would return parent instead.
    View root = inflater.inflate(R.layout.view_light_fx_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLightFxNormalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id in id, so the exception after the block names the child
    // whose lookup returned null. For example, if card_view and iv_frame_content_item_download
    // resolve but iv_icon does not, the message names iv_icon and the remaining four ids are never
    // checked.
    missingId: {
      id = R.id.card_view;
      RelativeLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_frame_content_item_download;
      AppCompatImageView ivFrameContentItemDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivFrameContentItemDownload == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_pro_flag;
      ImageView ivProFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivProFlag == null) {
        break missingId;
      }

      id = R.id.rl_control_container;
      RelativeLayout rlControlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlControlContainer == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_selected_border;
      View viewSelectedBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectedBorder == null) {
        break missingId;
      }

      return new ViewLightFxNormalBinding((ConstraintLayout) rootView, cardView,
          ivFrameContentItemDownload, ivIcon, ivProFlag, rlControlContainer, tvName,
          viewSelectedBorder);
    }
    // getResourceName throws Resources.NotFoundException if id is unknown to the root's resources.
    // In that case, that exception is raised instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
