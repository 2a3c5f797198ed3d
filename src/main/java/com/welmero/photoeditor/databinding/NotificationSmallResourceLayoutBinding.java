/*
 * Gives typed access to the notification_small_resource_layout layout: a RelativeLayout root and
 * its ImageView with id iv_banner_background. inflate creates the tree and calls bind, which looks
 * up that one image and builds the binding only when it is found, throwing with the id's resource
 * name otherwise.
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

public final class NotificationSmallResourceLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBannerBackground;

  private NotificationSmallResourceLayoutBinding(@NonNull RelativeLayout rootView,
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
  public static NotificationSmallResourceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is detached and carries no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationSmallResourceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater's result as this layout's own root instead of the parent, which
    // bind relies on for its cast and lookup.
    View root = inflater.inflate(R.layout.notification_small_resource_layout, parent, false);
    // addView is called on parent here, so attachToParent must be false whenever parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationSmallResourceLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Only iv_banner_background is checked, so any break leaves id holding that entry.
    missingId: {
      id = R.id.iv_banner_background;
      ImageView ivBannerBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerBackground == null) {
        break missingId;
      }

      // The cast needs the root element to be a RelativeLayout, otherwise ClassCastException is
      // thrown.
      return new NotificationSmallResourceLayoutBinding((RelativeLayout) rootView,
          ivBannerBackground);
    }
    // Maps the missing id to its full resource name to build the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
