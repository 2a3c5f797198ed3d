/*
 * Gives typed access to the views of the view_tool_bar_scrapbook_style layout. The inflate
 * overloads create the layout and hand its root to bind, which can also take a root inflated
 * elsewhere. bind resolves six ids in a fixed order and throws on the first missing one. The view
 * under view_extra is wrapped in a nested ViewLayoutRewardVipTipExtraBinding, so its inner views
 * are reached through viewExtra.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewToolBarScrapbookStyleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed only as View, so any view kind under border_line is accepted.
   */
  @NonNull
  public final View borderLine;

  @NonNull
  public final ImageView ivLayoutConfirm;

  @NonNull
  public final RecyclerView recyclerviewLayout;

  @NonNull
  public final RelativeLayout rlTitleContainer;

  @NonNull
  public final TextView tvSelectLayout;

  /**
   * A nested binding made from the view under view_extra, not the raw view itself.
   */
  @NonNull
  public final ViewLayoutRewardVipTipExtraBinding viewExtra;

  private ViewToolBarScrapbookStyleBinding(@NonNull RelativeLayout rootView,
      @NonNull View borderLine, @NonNull ImageView ivLayoutConfirm,
      @NonNull RecyclerView recyclerviewLayout, @NonNull RelativeLayout rlTitleContainer,
      @NonNull TextView tvSelectLayout, @NonNull ViewLayoutRewardVipTipExtraBinding viewExtra) {
    this.rootView = rootView;
    this.borderLine = borderLine;
    this.ivLayoutConfirm = ivLayoutConfirm;
    this.recyclerviewLayout = recyclerviewLayout;
    this.rlTitleContainer = rlTitleContainer;
    this.tvSelectLayout = tvSelectLayout;
    this.viewExtra = viewExtra;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarScrapbookStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarScrapbookStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's root rather than parent, which is what
    // bind needs.
    View root = inflater.inflate(R.layout.view_tool_bar_scrapbook_style, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarScrapbookStyleBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with id still set to the one not found.
    int id;
    // Lookups go from border_line to view_extra, and the first null jumps past the return. With
    // tv_select_layout and view_extra both absent, only tv_select_layout is reported.
    missingId: {
      id = R.id.border_line;
      View borderLine = ViewBindings.findChildViewById(rootView, id);
      if (borderLine == null) {
        break missingId;
      }

      id = R.id.iv_layout_confirm;
      ImageView ivLayoutConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivLayoutConfirm == null) {
        break missingId;
      }

      id = R.id.recyclerview_layout;
      RecyclerView recyclerviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewLayout == null) {
        break missingId;
      }

      id = R.id.rl_title_container;
      RelativeLayout rlTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleContainer == null) {
        break missingId;
      }

      id = R.id.tv_select_layout;
      TextView tvSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectLayout == null) {
        break missingId;
      }

      id = R.id.view_extra;
      View viewExtra = ViewBindings.findChildViewById(rootView, id);
      if (viewExtra == null) {
        break missingId;
      }
      // Built last, after every plain lookup has succeeded.
      ViewLayoutRewardVipTipExtraBinding binding_viewExtra = ViewLayoutRewardVipTipExtraBinding.bind(viewExtra);

      return new ViewToolBarScrapbookStyleBinding((RelativeLayout) rootView, borderLine,
          ivLayoutConfirm, recyclerviewLayout, rlTitleContainer, tvSelectLayout,
          binding_viewExtra);
    }
    // The numeric id is resolved to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
