/*
 * Binds the view_main_fun_effect_adapter layout: a RelativeLayout root with a CardView, two
 * ImageViews, a tip RelativeLayout and a tip TextView. inflate creates the tree, and bind resolves
 * five children by id in order, returning the binding or throwing with the first missing id. The
 * public rootView field is the layout root itself, the same object that getRoot returns.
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

import com.welmero.photoeditor.R;

public final class ViewMainFunEffectAdapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final CardView cvContainer;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final RelativeLayout rlTipContainer;

  /**
   * Set from the root cast in bind, not from an id lookup, so it holds the same object as
   * rootLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvTipContent;

  private ViewMainFunEffectAdapterBinding(@NonNull RelativeLayout rootLayout,
      @NonNull CardView cvContainer, @NonNull ImageView ivContent, @NonNull ImageView ivTip,
      @NonNull RelativeLayout rlTipContainer, @NonNull RelativeLayout rootView,
      @NonNull TextView tvTipContent) {
    this.rootLayout = rootLayout;
    this.cvContainer = cvContainer;
    this.ivContent = ivContent;
    this.ivTip = ivTip;
    this.rlTipContainer = rlTipContainer;
    this.rootView = rootView;
    this.tvTipContent = tvTipContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ViewMainFunEffectAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMainFunEffectAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated root for bind; addView then attaches it when asked,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_main_fun_effect_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMainFunEffectAdapterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cv_container;
      CardView cvContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvContainer == null) {
        break missingId;
      }

      id = R.id.iv_content;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.iv_tip;
      ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      // If rl_tip_container is absent, the three views already found are discarded, and id still
      // holds R.id.rl_tip_container for the message.
      id = R.id.rl_tip_container;
      RelativeLayout rlTipContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTipContainer == null) {
        break missingId;
      }

      // Because the root is cast between lookups, a root that is not a RelativeLayout fails with
      // ClassCastException only after the first four children were found.
      RelativeLayout rootView2 = (RelativeLayout) rootView;

      id = R.id.tv_tip_content;
      TextView tvTipContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTipContent == null) {
        break missingId;
      }

      return new ViewMainFunEffectAdapterBinding((RelativeLayout) rootView, cvContainer, ivContent,
          ivTip, rlTipContainer, rootView2, tvTipContent);
    }
    // The message is the fixed prefix joined with the full resource name of the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
