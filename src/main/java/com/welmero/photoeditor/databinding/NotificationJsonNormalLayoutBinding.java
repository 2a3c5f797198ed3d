/*
 * Gives typed access to the notification_json_normal_layout layout: its RelativeLayout root and
 * the ImageView with id iv_banner_background. inflate creates the tree and passes the root to
 * bind, which finds that single child and returns a binding only when it is present, otherwise
 * throwing with the id's name.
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

public final class NotificationJsonNormalLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBannerBackground;

  private NotificationJsonNormalLayoutBinding(@NonNull RelativeLayout rootView,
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
  public static NotificationJsonNormalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and so no parent-derived layout params on the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationJsonNormalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns this layout's own root; when attaching is
    // wanted, the next lines add it to the parent by hand.
    View root = inflater.inflate(R.layout.notification_json_normal_layout, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationJsonNormalLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Only one child is checked, so a break always leaves id on iv_banner_background.
    missingId: {
      id = R.id.iv_banner_background;
      ImageView ivBannerBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerBackground == null) {
        break missingId;
      }

      // Reached once the image is found; the cast needs the root to be a RelativeLayout.
      return new NotificationJsonNormalLayoutBinding((RelativeLayout) rootView, ivBannerBackground);
    }
    // Converts the missing numeric id into its resource name for the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
