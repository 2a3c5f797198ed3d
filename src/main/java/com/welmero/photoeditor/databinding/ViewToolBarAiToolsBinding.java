/*
 * Binds the view_tool_bar_ai_tools layout: a LinearLayout root holding a RecyclerView and a
 * subtree that is exposed as its own ViewLayoutRewardVipTipExtraBinding. inflate builds the tree
 * and calls bind. bind finds both ids and wraps the subtree's view with that class's bind; if
 * either lookup fails, it throws naming the first missing id.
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

public final class ViewToolBarAiToolsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvEffectFun;

  /**
   * Holds the view_extra subtree as a binding object built by
   * ViewLayoutRewardVipTipExtraBinding.bind, not as a plain view reference.
   */
  @NonNull
  public final ViewLayoutRewardVipTipExtraBinding viewExtra;

  private ViewToolBarAiToolsBinding(@NonNull LinearLayout rootView,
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
  public static ViewToolBarAiToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarAiToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_tool_bar_ai_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarAiToolsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_effect_fun;
      RecyclerView rvEffectFun = ViewBindings.findChildViewById(rootView, id);
      if (rvEffectFun == null) {
        break missingId;
      }

      id = R.id.view_extra;
      // Kept as a plain View because it is handed to the nested bind instead of being stored
      // directly.
      View viewExtra = ViewBindings.findChildViewById(rootView, id);
      if (viewExtra == null) {
        break missingId;
      }
      // Exceptions from the nested bind propagate unchanged; only a null lookup in this method
      // reaches the message below.
      ViewLayoutRewardVipTipExtraBinding binding_viewExtra = ViewLayoutRewardVipTipExtraBinding.bind(viewExtra);

      return new ViewToolBarAiToolsBinding((LinearLayout) rootView, rvEffectFun,
          binding_viewExtra);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
