/*
 * Binds the view_tool_bar_sub_menu layout: a LinearLayout root with a RecyclerView and an included
 * view_extra section, exposed as a nested ViewLayoutRewardVipTipExtraBinding. inflate inflates the
 * layout, attaches it only on request and calls bind. bind checks rv_effect_fun before view_extra
 * and throws naming the first id not found.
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

public final class ViewToolBarSubMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvEffectFun;

  /**
   * A binding rather than a view: the view_extra view is passed to
   * ViewLayoutRewardVipTipExtraBinding.bind, and its children are reached through that object.
   */
  @NonNull
  public final ViewLayoutRewardVipTipExtraBinding viewExtra;

  private ViewToolBarSubMenuBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvEffectFun, @NonNull ViewLayoutRewardVipTipExtraBinding viewExtra) {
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
  public static ViewToolBarSubMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarSubMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. With attachToParent true, it must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.view_tool_bar_sub_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarSubMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_effect_fun;
      RecyclerView rvEffectFun = ViewBindings.findChildViewById(rootView, id);
      if (rvEffectFun == null) {
        break missingId;
      }

      id = R.id.view_extra;
      // Found as a plain View and wrapped only after the null check, so the nested bind never
      // receives null.
      View viewExtra = ViewBindings.findChildViewById(rootView, id);
      if (viewExtra == null) {
        break missingId;
      }
      ViewLayoutRewardVipTipExtraBinding binding_viewExtra = ViewLayoutRewardVipTipExtraBinding.bind(viewExtra);

      return new ViewToolBarSubMenuBinding((LinearLayout) rootView, rvEffectFun, binding_viewExtra);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
