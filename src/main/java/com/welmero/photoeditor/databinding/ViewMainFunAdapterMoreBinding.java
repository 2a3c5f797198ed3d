/*
 * Binds the view_main_fun_adapter_more layout: a RelativeLayout root holding a card, an icon, a
 * Lottie animation view, a tip container and two text views. bind looks up six children by id and
 * returns a binding, or throws naming the first one missing. The layout root is held twice, both
 * times as the same view object. It is held privately as rootLayout, which getRoot returns, and
 * publicly as the rootView field.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.welmero.photoeditor.R;

public final class ViewMainFunAdapterMoreBinding implements ViewBinding {
  /**
   * Backs getRoot; the public rootView field below is the same object, set from the same argument
   * in bind.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final CardView cvContainer;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final RelativeLayout rlTipContainer;

  /**
   * Not looked up by id: bind fills it by casting the root itself, so it is the same view that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTipContent;

  private ViewMainFunAdapterMoreBinding(@NonNull RelativeLayout rootLayout,
      @NonNull CardView cvContainer, @NonNull ImageView ivIcon,
      @NonNull LottieAnimationView lottieAnimationView, @NonNull RelativeLayout rlTipContainer,
      @NonNull RelativeLayout rootView, @NonNull TextView tvName, @NonNull TextView tvTipContent) {
    this.rootLayout = rootLayout;
    this.cvContainer = cvContainer;
    this.ivIcon = ivIcon;
    this.lottieAnimationView = lottieAnimationView;
    this.rlTipContainer = rlTipContainer;
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvTipContent = tvTipContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ViewMainFunAdapterMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMainFunAdapterMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the new root; a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.view_main_fun_adapter_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMainFunAdapterMoreBinding bind(@NonNull View rootView) {
    int id;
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

      id = R.id.lottie_animation_view;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.rl_tip_container;
      RelativeLayout rlTipContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTipContainer == null) {
        break missingId;
      }

      // The cast sits between lookups, before tv_name, so a root that is not a RelativeLayout
      // throws ClassCastException here after the first four children were found. The name
      // rootView2 avoids clashing with the parameter.
      RelativeLayout rootView2 = (RelativeLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_tip_content;
      TextView tvTipContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTipContent == null) {
        break missingId;
      }

      // rootView is cast again for the first argument, so rootLayout and rootView2 refer to the
      // same object.
      return new ViewMainFunAdapterMoreBinding((RelativeLayout) rootView, cvContainer, ivIcon,
          lottieAnimationView, rlTipContainer, rootView2, tvName, tvTipContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
