/*
 * Binds a layout with one RecyclerView and an included sub-layout. bind finds the RecyclerView and
 * the view with id view_extra. It wraps that view in a ViewLayoutRewardVipTipExtraBinding and
 * stores both alongside the LinearLayout root. inflate supplies the tree from
 * R.layout.view_tool_bar_dress_up.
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

public final class ViewToolBarDressUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvEffectFun;

  /**
   * This field holds a binding rather than a View. Callers reach the included layout's children
   * through viewExtra, and its root view through viewExtra.getRoot().
   */
  @NonNull
  public final ViewLayoutRewardVipTipExtraBinding viewExtra;

  private ViewToolBarDressUpBinding(@NonNull LinearLayout rootView,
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
  public static ViewToolBarDressUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarDressUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as this layout's root, so bind searches the right
    // tree. Attachment, if asked for, happens by hand afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_tool_bar_dress_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarDressUpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.rv_effect_fun;
      RecyclerView rvEffectFun = ViewBindings.findChildViewById(rootView, id);
      if (rvEffectFun == null) {
        break missingId;
      }

      id = R.id.view_extra;
      // Only the view's presence is checked here, so it is fetched as a plain View. Typed access
      // to its children comes from the nested bind call below.
      View viewExtra = ViewBindings.findChildViewById(rootView, id);
      if (viewExtra == null) {
        break missingId;
      }
      // This call runs only after the null check, so the nested bind always receives a real view.
      ViewLayoutRewardVipTipExtraBinding binding_viewExtra = ViewLayoutRewardVipTipExtraBinding.bind(viewExtra);

      return new ViewToolBarDressUpBinding((LinearLayout) rootView, rvEffectFun, binding_viewExtra);
    }
    // A missing rv_effect_fun or view_extra ends here, and the message names whichever id was
    // searched last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
