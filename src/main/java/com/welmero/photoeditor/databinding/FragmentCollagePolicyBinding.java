/*
 * Wraps the collage policy screen layout: a root RelativeLayout holding an icon, a background
 * RelativeLayout, three TextViews and a RelativeLayout that contains the next button. Callers go
 * through inflate, which inflates R.layout.fragment_collage_policy and hands the view to bind, or
 * they call bind on a view they already have. bind requires all six children to be present, and
 * otherwise it throws with the name of the first one that is missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class FragmentCollagePolicyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RelativeLayout rlBg;

  @NonNull
  public final TextView tvNextBtn;

  @NonNull
  public final TextView tvPolicySubtitle;

  @NonNull
  public final TextView tvPolicyText;

  @NonNull
  public final RelativeLayout viewNextContainer;

  /**
   * Private; all six views arrive here already checked as non-null by bind.
   */
  private FragmentCollagePolicyBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivIcon,
      @NonNull RelativeLayout rlBg, @NonNull TextView tvNextBtn,
      @NonNull TextView tvPolicySubtitle, @NonNull TextView tvPolicyText,
      @NonNull RelativeLayout viewNextContainer) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.rlBg = rlBg;
    this.tvNextBtn = tvNextBtn;
    this.tvPolicySubtitle = tvPolicySubtitle;
    this.tvPolicyText = tvPolicyText;
    this.viewNextContainer = viewNextContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCollagePolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCollagePolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps the returned root as the
    // layout's own view rather than the parent. bind then searches under that root.
    View root = inflater.inflate(R.layout.fragment_collage_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCollagePolicyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // rl_bg and view_next_container are looked up the same way as the text and image views, so a
    // nested RelativeLayout counts as a required child too. The order of lookups decides which id
    // is reported when several are missing.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.rl_bg;
      RelativeLayout rlBg = ViewBindings.findChildViewById(rootView, id);
      if (rlBg == null) {
        break missingId;
      }

      id = R.id.tv_next_btn;
      TextView tvNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvNextBtn == null) {
        break missingId;
      }

      id = R.id.tv_policy_subtitle;
      TextView tvPolicySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicySubtitle == null) {
        break missingId;
      }

      id = R.id.tv_policy_text;
      TextView tvPolicyText = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyText == null) {
        break missingId;
      }

      id = R.id.view_next_container;
      RelativeLayout viewNextContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewNextContainer == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a layout whose top view is of another type would throw
      // ClassCastException here.
      return new FragmentCollagePolicyBinding((RelativeLayout) rootView, ivIcon, rlBg, tvNextBtn,
          tvPolicySubtitle, tvPolicyText, viewNextContainer);
    }
    // id still holds the last id tried, which is the one whose lookup failed. It is converted to
    // its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
