/*
 * Binds a RelativeLayout-rooted layout with an ImageView, two child RelativeLayouts and three
 * TextViews. bind resolves all six by id, and the binding exposes them as final fields next to
 * getRoot. inflate always goes through bind, so every listed id must exist in the layout. The
 * first absent one is reported by name in a NullPointerException.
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

public final class ActivityAppGetStartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RelativeLayout rlBg;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvPolicySubtitle;

  @NonNull
  public final TextView tvPolicyText;

  @NonNull
  public final RelativeLayout viewNextContainer;

  private ActivityAppGetStartBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivIcon,
      @NonNull RelativeLayout rlBg, @NonNull TextView tvNext, @NonNull TextView tvPolicySubtitle,
      @NonNull TextView tvPolicyText, @NonNull RelativeLayout viewNextContainer) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.rlBg = rlBg;
    this.tvNext = tvNext;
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
  public static ActivityAppGetStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout parameters from a container and is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppGetStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_app_get_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppGetStartBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path. Lookups run
    // iv_icon, rl_bg, tv_next, tv_policy_subtitle, tv_policy_text, then view_next_container. If
    // rl_bg is missing, id remains R.id.rl_bg and the later views are never searched.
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

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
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

      // Reached only when all six lookups succeeded, so none of the views passed in is null. The
      // RelativeLayout cast fails with ClassCastException for any other root type.
      return new ActivityAppGetStartBinding((RelativeLayout) rootView, ivIcon, rlBg, tvNext,
          tvPolicySubtitle, tvPolicyText, viewNextContainer);
    }
    // getResourceName converts the numeric id of the first missing child into its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
