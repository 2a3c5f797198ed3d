/*
 * Binds the view_double_expose_normal layout: a ConstraintLayout root with six required
 * descendants, among them two RelativeLayouts, an AppCompatImageView, an ImageView, a TextView and
 * a plain View. The inflate overloads inflate the layout and forward the root to bind. bind
 * resolves each descendant by ID in a fixed order and constructs the holder only if none is
 * missing. The fields are final and public, so callers read the views straight off the binding
 * once it is built.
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

public final class ViewDoubleExposeNormalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout cardView;

  @NonNull
  public final AppCompatImageView ivFrameContentItemDownload;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RelativeLayout rlAdjustContainer;

  @NonNull
  public final TextView tvName;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewSelectedBorder;

  private ViewDoubleExposeNormalBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout cardView, @NonNull AppCompatImageView ivFrameContentItemDownload,
      @NonNull ImageView ivIcon, @NonNull RelativeLayout rlAdjustContainer,
      @NonNull TextView tvName, @NonNull View viewSelectedBorder) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivFrameContentItemDownload = ivFrameContentItemDownload;
    this.ivIcon = ivIcon;
    this.rlAdjustContainer = rlAdjustContainer;
    this.tvName = tvName;
    this.viewSelectedBorder = viewSelectedBorder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDoubleExposeNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDoubleExposeNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using attach false with a real parent gives the root layout params from that parent. When
    // attachToParent is true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.view_double_expose_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDoubleExposeNormalBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported.
    int id;
    // The six lookups run in this order and the first null one ends the block; for example, if
    // rl_adjust_container and tv_name are both absent, rl_adjust_container is reported.
    missingId: {
      id = R.id.card_view;
      RelativeLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_frame_content_item_download;
      // findChildViewById is generic, so the declared type here sets the expected class; a view of
      // another class under this ID fails with a ClassCastException at this assignment.
      AppCompatImageView ivFrameContentItemDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivFrameContentItemDownload == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.rl_adjust_container;
      RelativeLayout rlAdjustContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlAdjustContainer == null) {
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

      // The cast assumes the layout's root element is a ConstraintLayout.
      return new ViewDoubleExposeNormalBinding((ConstraintLayout) rootView, cardView,
          ivFrameContentItemDownload, ivIcon, rlAdjustContainer, tvName, viewSelectedBorder);
    }
    // id is left at the value of the failing lookup, and getResourceName expands it for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
