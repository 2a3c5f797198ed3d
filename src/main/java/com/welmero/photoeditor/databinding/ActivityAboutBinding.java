/*
 * Binds the about-screen layout, which has a RelativeLayout root. inflate creates the view tree,
 * then bind resolves six required children by id and keeps them in final fields, and getRoot
 * returns the root. Both inflate overloads end in bind, so a layout missing any listed child fails
 * when the binding is created rather than on later use.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView aboutIvBack;

  @NonNull
  public final RelativeLayout aboutRlTopBar;

  @NonNull
  public final AppCompatImageView ivAppName;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvCopyRight;

  @NonNull
  public final TextView tvVersion;

  private ActivityAboutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView aboutIvBack,
      @NonNull RelativeLayout aboutRlTopBar, @NonNull AppCompatImageView ivAppName,
      @NonNull ImageView ivIcon, @NonNull TextView tvCopyRight, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.aboutIvBack = aboutIvBack;
    this.aboutRlTopBar = aboutRlTopBar;
    this.ivAppName = ivAppName;
    this.ivIcon = ivIcon;
    this.tvCopyRight = tvCopyRight;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. Passing the parent still gives the root that parent's
    // layout parameters, and addView attaches only when asked. attachToParent with a null parent
    // therefore throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id to id before searching, so after a break the variable holds the
    // first child that was not found. Children are checked in the order listed, and later ones are
    // not searched.
    missingId: {
      id = R.id.about_iv_back;
      ImageView aboutIvBack = ViewBindings.findChildViewById(rootView, id);
      if (aboutIvBack == null) {
        break missingId;
      }

      id = R.id.about_rl_top_bar;
      RelativeLayout aboutRlTopBar = ViewBindings.findChildViewById(rootView, id);
      if (aboutRlTopBar == null) {
        break missingId;
      }

      id = R.id.iv_app_name;
      AppCompatImageView ivAppName = ViewBindings.findChildViewById(rootView, id);
      if (ivAppName == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_copy_right;
      TextView tvCopyRight = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyRight == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityAboutBinding((RelativeLayout) rootView, aboutIvBack, aboutRlTopBar,
          ivAppName, ivIcon, tvCopyRight, tvVersion);
    }
    // Turns the failing id into its resource name for the message. For example, a missing
    // tv_version is reported by the name of R.id.tv_version.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
