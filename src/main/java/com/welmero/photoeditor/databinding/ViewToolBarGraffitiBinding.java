/*
 * Binds the view_tool_bar_graffiti layout, a LinearLayout root with one RecyclerView and a nested
 * view_extra binding. inflate builds the tree and passes it to bind, which finds rv_effect_fun and
 * then view_extra. bind then wraps view_extra in a ViewLayoutRewardVipTipExtraBinding and returns
 * the holder. If an id cannot be found, it throws a NullPointerException naming the first such id.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewToolBarGraffitiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvEffectFun;

  /**
   * A nested binding object, not the raw view found under view_extra.
   */
  @NonNull
  public final ViewLayoutRewardVipTipExtraBinding viewExtra;

  private ViewToolBarGraffitiBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvEffectFun,
      @NonNull ViewLayoutRewardVipTipExtraBinding viewExtra) {
    this.rootView = rootView;
    this.rvEffectFun = rvEffectFun;
    this.viewExtra = viewExtra;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarGraffitiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarGraffitiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; when attachToParent is true it must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.view_tool_bar_graffiti, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarGraffitiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // rv_effect_fun is checked first, so if both ids are missing the message names rv_effect_fun.
    missingId: {
      id = R.id.rv_effect_fun;
      RecyclerView rvEffectFun = ViewBindings.findChildViewById(rootView, id);
      if (rvEffectFun == null) {
        break missingId;
      }

      id = R.id.view_extra;
      View viewExtra = ViewBindings.findChildViewById(rootView, id);
      if (viewExtra == null) {
        break missingId;
      }
      ViewLayoutRewardVipTipExtraBinding binding___resId__1_view_layout_reward_vip_tip_extra = ViewLayoutRewardVipTipExtraBinding.bind(viewExtra);

      // A root that is not a LinearLayout throws ClassCastException here, after both lookups have
      // succeeded.
      return new ViewToolBarGraffitiBinding((LinearLayout) rootView, rvEffectFun,
          binding___resId__1_view_layout_reward_vip_tip_extra);
    }
    // id keeps the value set just before the lookup that broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
