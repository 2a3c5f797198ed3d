/*
 * Binds the gradient panel, which has the same five children, types and lookup order as the color
 * panel binding but inflates its own layout. The children are a title container, apply and cancel
 * buttons, a RecyclerView and a title text. Each inflate path goes through bind, which either
 * returns all five children or throws naming the first one absent.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewCanvasExpandGradientBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bottomTitleContainer;

  @NonNull
  public final ImageView ivBottomApply;

  @NonNull
  public final ImageView ivBottomCancel;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvBottomTitle;

  private ViewCanvasExpandGradientBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bottomTitleContainer, @NonNull ImageView ivBottomApply,
      @NonNull ImageView ivBottomCancel, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvBottomTitle) {
    this.rootView = rootView;
    this.bottomTitleContainer = bottomTitleContainer;
    this.ivBottomApply = ivBottomApply;
    this.ivBottomCancel = ivBottomCancel;
    this.recyclerView = recyclerView;
    this.tvBottomTitle = tvBottomTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCanvasExpandGradientBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no layout params are inherited and the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCanvasExpandGradientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the panel root rather than the parent.
    // attachToParent with a null parent makes the following addView throw NullPointerException.
    View root = inflater.inflate(R.layout.view_canvas_expand_gradient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCanvasExpandGradientBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.bottom_title_container;
      RelativeLayout bottomTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomTitleContainer == null) {
        break missingId;
      }

      id = R.id.iv_bottom_apply;
      ImageView ivBottomApply = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomApply == null) {
        break missingId;
      }

      id = R.id.iv_bottom_cancel;
      ImageView ivBottomCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomCancel == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // The cast to RecyclerView happens at this assignment. A different view type carrying this
      // id throws ClassCastException.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_bottom_title;
      TextView tvBottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTitle == null) {
        break missingId;
      }

      // Every lookup succeeded, so the @NonNull fields hold. The root must be a LinearLayout for
      // the cast to pass.
      return new ViewCanvasExpandGradientBinding((LinearLayout) rootView, bottomTitleContainer,
          ivBottomApply, ivBottomCancel, recyclerView, tvBottomTitle);
    }
    // id is whichever lookup broke out. For example, a layout lacking only iv_bottom_cancel
    // reports iv_bottom_cancel even though the later children are present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
