/*
 * Binds the view_pro_bottom_banner layout: a ConstraintLayout root with a close icon, an icon and
 * a message text, all AppCompat widgets. inflate creates the root and passes it to bind, which
 * finds the three children by id in declaration order and casts the root. If any child is missing,
 * binding throws with the resource name of the first absent id, so a returned binding has every
 * field non-null.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewProBottomBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivProBottomBannerClose;

  @NonNull
  public final AppCompatImageView ivProBottomBannerIcon;

  @NonNull
  public final AppCompatTextView tvProBottomBannerMsg;

  private ViewProBottomBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivProBottomBannerClose,
      @NonNull AppCompatImageView ivProBottomBannerIcon,
      @NonNull AppCompatTextView tvProBottomBannerMsg) {
    this.rootView = rootView;
    this.ivProBottomBannerClose = ivProBottomBannerClose;
    this.ivProBottomBannerIcon = ivProBottomBannerIcon;
    this.tvProBottomBannerMsg = tvProBottomBannerMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProBottomBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProBottomBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_pro_bottom_banner, parent, false);
    // parent must be non-null when attachToParent is true, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProBottomBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.iv_pro_bottom_banner_close;
      // The result is assigned to AppCompatImageView with no explicit cast, so a view of an
      // unrelated class under this id fails here with a ClassCastException.
      AppCompatImageView ivProBottomBannerClose = ViewBindings.findChildViewById(rootView, id);
      if (ivProBottomBannerClose == null) {
        break missingId;
      }

      id = R.id.iv_pro_bottom_banner_icon;
      AppCompatImageView ivProBottomBannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivProBottomBannerIcon == null) {
        break missingId;
      }

      id = R.id.tv_pro_bottom_banner_msg;
      AppCompatTextView tvProBottomBannerMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvProBottomBannerMsg == null) {
        break missingId;
      }

      return new ViewProBottomBannerBinding((ConstraintLayout) rootView, ivProBottomBannerClose,
          ivProBottomBannerIcon, tvProBottomBannerMsg);
    }
    // E.g. if only the close icon is found, id still equals R.id.iv_pro_bottom_banner_icon, and
    // that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
