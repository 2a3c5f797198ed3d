/*
 * Binds the view_reward_vip_tip layout: an AspectRatioFrameLayout root holding a
 * LottieAnimationView and a background View. inflate creates the tree unattached, optionally adds
 * it to a parent and calls bind. bind finds both children and throws naming the first missing id
 * if either is absent.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.welmero.photoeditor.R;
import com.welvelix.common.ui.view.AspectRatioFrameLayout;

public final class ViewRewardVipTipBinding implements ViewBinding {
  @NonNull
  private final AspectRatioFrameLayout rootView;

  @NonNull
  public final LottieAnimationView lottieVipTip;

  @NonNull
  public final View viewBackgroundColor;

  private ViewRewardVipTipBinding(@NonNull AspectRatioFrameLayout rootView,
      @NonNull LottieAnimationView lottieVipTip, @NonNull View viewBackgroundColor) {
    this.rootView = rootView;
    this.lottieVipTip = lottieVipTip;
    this.viewBackgroundColor = viewBackgroundColor;
  }

  @Override
  @NonNull
  public AspectRatioFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRewardVipTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRewardVipTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is what bind receives.
    View root = inflater.inflate(R.layout.view_reward_vip_tip, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRewardVipTipBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept for the error message.
    int id;
    // lottie_vip_tip is searched first, so if both ids are missing, it is the one reported.
    missingId: {
      id = R.id.lottie_vip_tip;
      LottieAnimationView lottieVipTip = ViewBindings.findChildViewById(rootView, id);
      if (lottieVipTip == null) {
        break missingId;
      }

      id = R.id.view_background_color;
      // Typed as plain View, so any view class under this id is accepted.
      View viewBackgroundColor = ViewBindings.findChildViewById(rootView, id);
      if (viewBackgroundColor == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not an AspectRatioFrameLayout.
      return new ViewRewardVipTipBinding((AspectRatioFrameLayout) rootView, lottieVipTip,
          viewBackgroundColor);
    }
    // Reached only after a failed lookup; getResourceName names it in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
