/*
 * Inflates view_fragment_remove_tip, or wraps a view that already holds it, and collects its three
 * children under a RelativeLayout root: a LottieAnimationView and two TextViews. Both inflate
 * paths end in bind, which checks each id in order and builds the binding only when all three
 * exist.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.welmero.photoeditor.R;

/**
 * Instances come only from bind, so ivIcon, tvBtnNext and tvTipContent are never null on a
 * returned binding.
 */
public final class ViewFragmentRemoveTipBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final LottieAnimationView ivIcon;

  public final TextView tvBtnNext;

  public final TextView tvTipContent;

  private ViewFragmentRemoveTipBinding(RelativeLayout rootView, LottieAnimationView ivIcon,
      TextView tvBtnNext, TextView tvTipContent) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvBtnNext = tvBtnNext;
    this.tvTipContent = tvTipContent;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ViewFragmentRemoveTipBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewFragmentRemoveTipBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates unattached so that bind receives the inflated root rather than parent. With
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.view_fragment_remove_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewFragmentRemoveTipBinding bind(View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out here with id naming the failed view. For example, a missing
    // tv_btn_next leaves tv_tip_content unchecked, and the message names tv_btn_next.
    missingId: {
      id = R.id.iv_icon;
      LottieAnimationView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_btn_next;
      TextView tvBtnNext = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnNext == null) {
        break missingId;
      }

      id = R.id.tv_tip_content;
      TextView tvTipContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTipContent == null) {
        break missingId;
      }

      return new ViewFragmentRemoveTipBinding((RelativeLayout) rootView, ivIcon, tvBtnNext,
          tvTipContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
