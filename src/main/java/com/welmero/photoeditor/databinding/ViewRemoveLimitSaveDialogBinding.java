/*
 * Binds the view_remove_limit_save_dialog layout, whose ConstraintLayout root holds before and
 * after RoundedImageViews, a close image, a top RelativeLayout and two TextViews. inflate builds
 * the tree without attaching it, optionally adds it to a parent, then hands it to bind. bind
 * resolves all six children and returns a binding only when every one exists; otherwise it throws
 * naming the first missing id. The fields are final and set once in the private constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.welmero.photoeditor.R;

public final class ViewRemoveLimitSaveDialogBinding implements ViewBinding {
  /**
   * Private so the root is reached through getRoot, which keeps the ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivAfter;

  @NonNull
  public final RoundedImageView ivBefore;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout rlTopContainer;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvSaveInfo;

  private ViewRemoveLimitSaveDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivAfter, @NonNull RoundedImageView ivBefore,
      @NonNull ImageView ivClose, @NonNull RelativeLayout rlTopContainer,
      @NonNull TextView tvBtn, @NonNull TextView tvSaveInfo) {
    this.rootView = rootView;
    this.ivAfter = ivAfter;
    this.ivBefore = ivBefore;
    this.ivClose = ivClose;
    this.rlTopContainer = rlTopContainer;
    this.tvBtn = tvBtn;
    this.tvSaveInfo = tvSaveInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRemoveLimitSaveDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRemoveLimitSaveDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root, which bind needs;
    // the parent only supplies layout params here.
    View root = inflater.inflate(R.layout.view_remove_limit_save_dialog, parent, false);
    // Needs a non-null parent whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRemoveLimitSaveDialogBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept for the error message.
    int id;
    // id is overwritten before each lookup, so after a break it holds the first view not found.
    // The order is iv_after, iv_before, iv_close, rl_top_container, tv_btn, tv_save_info, which is
    // the order in which missing ids are reported.
    missingId: {
      id = R.id.iv_after;
      // Assigning the generic result to RoundedImageView throws ClassCastException if the view
      // under iv_after is a different class.
      RoundedImageView ivAfter = ViewBindings.findChildViewById(rootView, id);
      if (ivAfter == null) {
        break missingId;
      }

      id = R.id.iv_before;
      RoundedImageView ivBefore = ViewBindings.findChildViewById(rootView, id);
      if (ivBefore == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rl_top_container;
      RelativeLayout rlTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTopContainer == null) {
        break missingId;
      }

      id = R.id.tv_btn;
      TextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tv_save_info;
      TextView tvSaveInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveInfo == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a
      // ConstraintLayout.
      return new ViewRemoveLimitSaveDialogBinding((ConstraintLayout) rootView, ivAfter, ivBefore,
          ivClose, rlTopContainer, tvBtn, tvSaveInfo);
    }
    // Only reached after a failed lookup; getResourceName supplies the id's resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
