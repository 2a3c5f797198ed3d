/*
 * Binds a layout with a ConstraintLayout root and keeps references to eight required children: two
 * image views, four text views, a CardView and a VideoView. Callers get a binding either by
 * inflating the layout through an inflate overload or by calling bind on an existing tree, and
 * both routes end in bind. bind resolves the ids in a fixed order and builds the binding only if
 * every one is found; otherwise it throws with the name of the first missing id.
 */
package com.galmerix.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmerix.editor.R;

public final class ViewAiEditFunAdapterBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed through getRoot and typed by the cast in bind.
   */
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

  /**
   * The container and the VideoView are looked up separately, so both ids must exist; the
   * container is checked first and is reported if both are missing.
   */
  @NonNull
  public final CardView videoContainer;

  @NonNull
  public final VideoView videoView;

  /**
   * Private and reached only from bind after all eight lookups succeed, so no field is ever null.
   */
  private ViewAiEditFunAdapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFeature, @NonNull ImageView ivIcon, @NonNull TextView tvMoreCount,
      @NonNull TextView tvMoreName, @NonNull TextView tvName, @NonNull TextView tvNewTip,
      @NonNull CardView videoContainer, @NonNull VideoView videoView) {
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAiEditFunAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that parent only provides layout parameters; a true
    // attachToParent then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_ai_edit_fun_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root may already have been added to parent, so a missing child throws
    // with the root still attached.
    return bind(root);
  }

  @NonNull
  public static ViewAiEditFunAdapterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block on any null lookup skips the constructor, and id is left
    // holding the id that failed.
    missingId: {
      id = R.id.iv_feature;
      // findChildViewById searches below rootView and returns null when the id is absent.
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
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast happens only after every lookup has succeeded; a root of another class causes a
      // ClassCastException here.
      return new ViewAiEditFunAdapterBinding((ConstraintLayout) rootView, ivFeature, ivIcon,
          tvMoreCount, tvMoreName, tvName, tvNewTip, videoContainer, videoView);
    }
    // Example: if tv_name is absent, the four lookups before it succeed, id ends as R.id.tv_name,
    // and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
