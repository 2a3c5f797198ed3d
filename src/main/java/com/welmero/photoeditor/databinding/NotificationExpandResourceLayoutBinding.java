/*
 * Gives typed access to the notification_expand_resource_layout layout: a RelativeLayout root and
 * the single ImageView with id iv_banner_background. Both inflate overloads end in bind, which
 * looks up that one child and builds the binding only if it exists, otherwise throwing with the
 * id's resource name.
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

public final class NotificationExpandResourceLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBannerBackground;

  private NotificationExpandResourceLayoutBinding(@NonNull RelativeLayout rootView,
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
  public static NotificationExpandResourceLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Detached inflation: no parent is passed, so the root gets no parent layout params and is not
    // added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationExpandResourceLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return this layout's root rather than the parent, which is
    // what bind expects to receive.
    View root = inflater.inflate(R.layout.notification_expand_resource_layout, parent, false);
    // This branch calls addView on parent, so attachToParent may only be true when a parent is
    // given.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationExpandResourceLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // With a single lookup, id is always iv_banner_background when the block is left by break, so
    // that is the only name the error can carry.
    missingId: {
      id = R.id.iv_banner_background;
      ImageView ivBannerBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerBackground == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout.
      return new NotificationExpandResourceLayoutBinding((RelativeLayout) rootView,
          ivBannerBackground);
    }
    // getResourceName yields the full resource name of the missing id for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
