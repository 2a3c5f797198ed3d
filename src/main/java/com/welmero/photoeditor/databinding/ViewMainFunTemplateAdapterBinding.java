/*
 * Holds typed references to three required children of a view tree rooted in a RelativeLayout.
 * Both inflate methods load view_main_fun_template_adapter and pass the root to bind. bind looks
 * up each child by id, then either builds the holder or throws a NullPointerException naming the
 * first missing id. getRoot and the public rootView field return the same view.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewMainFunTemplateAdapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final CardView cvContainer;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivPro;

  @NonNull
  public final RelativeLayout rootView;

  private ViewMainFunTemplateAdapterBinding(@NonNull RelativeLayout rootView_,
      @NonNull CardView cvContainer, @NonNull ImageView ivIcon, @NonNull ImageView ivPro,
      @NonNull RelativeLayout rootView) {
    this.rootView_ = rootView_;
    this.cvContainer = cvContainer;
    this.ivIcon = ivIcon;
    this.ivPro = ivPro;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ViewMainFunTemplateAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMainFunTemplateAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and parent only supplies the root's layout
    // params. Attaching happens by hand below, so attachToParent true needs a non-null parent or
    // addView throws.
    View root = inflater.inflate(R.layout.view_main_fun_template_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMainFunTemplateAdapterBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break out of this block leaves it on the one that failed.
    // For example, if cv_container is found but iv_icon is not, the message names iv_icon.
    missingId: {
      id = R.id.cv_container;
      CardView cvContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvContainer == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_pro;
      ImageView ivPro = ViewBindings.findChildViewById(rootView, id);
      if (ivPro == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a RelativeLayout; this one cast object fills
      // both rootView_ and rootView.
      RelativeLayout root = (RelativeLayout) rootView;

      return new ViewMainFunTemplateAdapterBinding((RelativeLayout) rootView, cvContainer, ivIcon,
          ivPro, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
