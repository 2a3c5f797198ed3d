/*
 * Binds the view_tool_bar_layout_group layout, rooted at a LinearLayout. It holds a confirm
 * ImageView, a RecyclerView, a title RelativeLayout, a plain View, a FrameLayout and an included
 * section wrapped as ViewLayoutRewardVipTipExtraBinding. inflate builds the tree and hands the
 * root to bind, which resolves the six ids in order. bind either returns one holder with final
 * fields or throws a NullPointerException for the first id not found.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewToolBarLayoutGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLayoutGroupConfirm;

  @NonNull
  public final RecyclerView recyclerViewLayoutGroup;

  @NonNull
  public final RelativeLayout rlTitleContainer;

  @NonNull
  public final View segmentBorder;

  /**
   * Typed as FrameLayout, so the view behind view_container must be a FrameLayout or a subclass
   * for bind to succeed.
   */
  @NonNull
  public final FrameLayout viewContainer;

  @NonNull
  public final ViewLayoutRewardVipTipExtraBinding viewExtra;

  private ViewToolBarLayoutGroupBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLayoutGroupConfirm,
      @NonNull RecyclerView recyclerViewLayoutGroup, @NonNull RelativeLayout rlTitleContainer,
      @NonNull View segmentBorder, @NonNull FrameLayout viewContainer,
      @NonNull ViewLayoutRewardVipTipExtraBinding viewExtra) {
    this.rootView = rootView;
    this.ivLayoutGroupConfirm = ivLayoutGroupConfirm;
    this.recyclerViewLayoutGroup = recyclerViewLayoutGroup;
    this.rlTitleContainer = rlTitleContainer;
    this.segmentBorder = segmentBorder;
    this.viewContainer = viewContainer;
    this.viewExtra = viewExtra;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarLayoutGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarLayoutGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets its layout params from parent but is attached only below, when attachToParent
    // is true; parent is then required.
    View root = inflater.inflate(R.layout.view_tool_bar_layout_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarLayoutGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_layout_group_confirm;
      ImageView ivLayoutGroupConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivLayoutGroupConfirm == null) {
        break missingId;
      }

      id = R.id.recycler_view_layout_group;
      RecyclerView recyclerViewLayoutGroup = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewLayoutGroup == null) {
        break missingId;
      }

      // Same id name as the title container in ViewToolBarLayoutBinding, but looked up here under
      // this layout's own root.
      id = R.id.rl_title_container;
      RelativeLayout rlTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleContainer == null) {
        break missingId;
      }

      id = R.id.segment_border;
      // A plain View lookup: any widget carrying segment_border satisfies it, since no narrower
      // type is asked for.
      View segmentBorder = ViewBindings.findChildViewById(rootView, id);
      if (segmentBorder == null) {
        break missingId;
      }

      id = R.id.view_container;
      FrameLayout viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      id = R.id.view_extra;
      View viewExtra = ViewBindings.findChildViewById(rootView, id);
      if (viewExtra == null) {
        break missingId;
      }
      // Wrapping happens before construction, so the outer holder never exists with an unwrapped
      // included section.
      ViewLayoutRewardVipTipExtraBinding binding_viewExtra = ViewLayoutRewardVipTipExtraBinding.bind(viewExtra);

      return new ViewToolBarLayoutGroupBinding((LinearLayout) rootView, ivLayoutGroupConfirm,
          recyclerViewLayoutGroup, rlTitleContainer, segmentBorder, viewContainer,
          binding_viewExtra);
    }
    // Example: if every view but view_extra is found, id is R.id.view_extra and the message names
    // that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
