/*
 * Gives typed access to the notification_json_short_layout layout: its RelativeLayout root and one
 * ImageView with id iv_banner_background. Both inflate methods feed the new root into bind, which
 * resolves that image and returns a binding only when it exists; otherwise it throws an exception
 * naming the id.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class NotificationJsonShortLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBannerBackground;

  private NotificationJsonShortLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBannerBackground) {
    this.rootView = rootView;
    this.ivBannerBackground = ivBannerBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationJsonShortLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root is created on its own, without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationJsonShortLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the return value as this layout's root instead of the parent, so bind
    // can search and cast it.
    View root = inflater.inflate(R.layout.notification_json_short_layout, parent, false);
    // parent must be supplied whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationJsonShortLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A single lookup, so when the block is left by break, id can only be iv_banner_background.
    missingId: {
      id = R.id.iv_banner_background;
      ImageView ivBannerBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerBackground == null) {
        break missingId;
      }

      // Built only after the image is found; the root must be a RelativeLayout or the cast throws.
      return new NotificationJsonShortLayoutBinding((RelativeLayout) rootView, ivBannerBackground);
    }
    // getResourceName gives the readable name of the missing id, which becomes the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
