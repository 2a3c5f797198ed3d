/*
 * Wraps the activity_app_get_start layout, exposing its LinearLayout root and six required
 * descendant views as final fields. Both inflate overloads inflate the layout and pass the result
 * to bind, which finds each view by id in a fixed order and throws naming the first one missing.
 */
package com.galmerix.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmerix.editor.R;

public final class ActivityAppGetStartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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

  /**
   * Private, so every instance comes from bind after all six views were found.
   */
  private ActivityAppGetStartBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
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
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppGetStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: no layout params from a container, root left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppGetStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so layout params are built from it; attaching is left to the addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_app_get_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout for the cast in the return to succeed.
   */
  @NonNull
  public static ActivityAppGetStartBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the error below can name the missing view.
    int id;
    missingId: {
      // The first lookup that fails decides the message: if iv_icon is missing, the later lookups
      // never run.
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
      // Typed RelativeLayout; the generic lookup casts to that type, so a different view class
      // under this id throws ClassCastException.
      RelativeLayout viewNextContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewNextContainer == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed.
      return new ActivityAppGetStartBinding((LinearLayout) rootView, ivIcon, rlBg, tvNext,
          tvPolicySubtitle, tvPolicyText, viewNextContainer);
    }
    // Gives the full resource name of the failed id, e.g. ending in id/tv_next when tv_next was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
