/*
 * Binds the views of the view_ai_edit_fun_adapter layout to typed fields, one of them a
 * FixedTextureVideoView. The inflate overloads create the tree and pass the root to bind. bind
 * resolves eight child ids in order, then either returns a binding rooted at a ConstraintLayout or
 * throws at the first id it cannot find.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.components.ai.remove.view.FixedTextureVideoView;

public final class ViewAiEditFunAdapterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFeature;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvMoreCount;

  @NonNull
  public final TextView tvMoreName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNewTip;

  @NonNull
  public final CardView videoContainer;

  @NonNull
  public final FixedTextureVideoView videoView;

  /**
   * Private and called only from bind, after every lookup has succeeded, so all stored references
   * are non-null.
   */
  private ViewAiEditFunAdapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFeature, @NonNull ImageView ivIcon, @NonNull TextView tvMoreCount,
      @NonNull TextView tvMoreName, @NonNull TextView tvName, @NonNull TextView tvNewTip,
      @NonNull CardView videoContainer, @NonNull FixedTextureVideoView videoView) {
    this.rootView = rootView;
    this.ivFeature = ivFeature;
    this.ivIcon = ivIcon;
    this.tvMoreCount = tvMoreCount;
    this.tvMoreName = tvMoreName;
    this.tvName = tvName;
    this.tvNewTip = tvNewTip;
    this.videoContainer = videoContainer;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAiEditFunAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAiEditFunAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the root is added to it only through the
    // explicit addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_ai_edit_fun_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAiEditFunAdapterBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it naming the view that was not found.
      id = R.id.iv_feature;
      ImageView ivFeature = ViewBindings.findChildViewById(rootView, id);
      if (ivFeature == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_more_count;
      TextView tvMoreCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreCount == null) {
        break missingId;
      }

      id = R.id.tv_more_name;
      TextView tvMoreName = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreName == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_new_tip;
      TextView tvNewTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNewTip == null) {
        break missingId;
      }

      id = R.id.video_container;
      CardView videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.video_view;
      FixedTextureVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a root that is not a ConstraintLayout
      // throws ClassCastException at this point, not earlier.
      return new ViewAiEditFunAdapterBinding((ConstraintLayout) rootView, ivFeature, ivIcon,
          tvMoreCount, tvMoreName, tvName, tvNewTip, videoContainer, videoView);
    }
    // For example, if iv_feature and iv_icon are found but tv_more_count is missing, the exception
    // reports the resource name of tv_more_count and no later ids are tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
