/*
 * Wraps a toolbar layout with a RelativeLayout root. It binds five direct views plus an included
 * block, which it wraps in its own nested ViewLayoutRewardVipTipExtraBinding. Callers either
 * inflate, optionally attaching to a parent, or bind an existing view. Both paths run the same
 * ordered lookups in bind, and a single missing ID stops binding with a NullPointerException
 * naming it. The holder keeps no state beyond the final references set once in the private
 * constructor.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.RecyclerTabLayout;

public final class ViewToolBarBodyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivEditBodyFinish;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final RelativeLayout rlClassifyContainer;

  @NonNull
  public final RecyclerTabLayout rvEditBodyClassify;

  @NonNull
  public final ViewPager rvMaterial;

  /**
   * This is a nested binding rather than a plain View, so the included layout's children are
   * reached through viewExtra's own fields.
   */
  @NonNull
  public final ViewLayoutRewardVipTipExtraBinding viewExtra;

  private ViewToolBarBodyBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivEditBodyFinish, @NonNull ImageView ivLine,
      @NonNull RelativeLayout rlClassifyContainer, @NonNull RecyclerTabLayout rvEditBodyClassify,
      @NonNull ViewPager rvMaterial, @NonNull ViewLayoutRewardVipTipExtraBinding viewExtra) {
    this.rootView = rootView;
    this.ivEditBodyFinish = ivEditBodyFinish;
    this.ivLine = ivLine;
    this.rlClassifyContainer = rlClassifyContainer;
    this.rvEditBodyClassify = rvEditBodyClassify;
    this.rvMaterial = rvMaterial;
    this.viewExtra = viewExtra;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the parent, if given, only shapes the root's
    // layout params.
    View root = inflater.inflate(R.layout.view_tool_bar_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarBodyBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_edit_body_finish;
      ImageView ivEditBodyFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivEditBodyFinish == null) {
        break missingId;
      }
      id = R.id.iv_line;
      ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }
      id = R.id.rl_classify_container;
      RelativeLayout rlClassifyContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlClassifyContainer == null) {
        break missingId;
      }
      id = R.id.rv_edit_body_classify;
      // The lookup is typed by the local variable. A view of another class under this ID therefore
      // fails with ClassCastException at this assignment rather than yielding null.
      RecyclerTabLayout rvEditBodyClassify = ViewBindings.findChildViewById(rootView, id);
      if (rvEditBodyClassify == null) {
        break missingId;
      }
      id = R.id.rv_material;
      ViewPager rvMaterial = ViewBindings.findChildViewById(rootView, id);
      if (rvMaterial == null) {
        break missingId;
      }
      id = R.id.view_extra;
      // The include is found as a plain View first, so a missing include is reported here under
      // its own ID before the nested bind runs.
      View viewExtra = ViewBindings.findChildViewById(rootView, id);
      if (viewExtra == null) {
        break missingId;
      }
      // Finding the included layout's children is left to that binding's bind, which runs only
      // after all of this layout's own views were found.
      ViewLayoutRewardVipTipExtraBinding binding_viewExtra = ViewLayoutRewardVipTipExtraBinding.bind(viewExtra);

      return new ViewToolBarBodyBinding((RelativeLayout) rootView, ivEditBodyFinish, ivLine,
          rlClassifyContainer, rvEditBodyClassify, rvMaterial, binding_viewExtra);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
