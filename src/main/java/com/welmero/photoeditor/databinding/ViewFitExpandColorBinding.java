/*
 * Binds a panel layout whose root is a LinearLayout with a title container, title text, apply and
 * cancel icons and one RecyclerView. inflate produces the view tree and passes the root to bind.
 * bind resolves the five children by id in order and throws a NullPointerException naming the
 * first id it cannot find. Only a complete set of views reaches the private constructor, so each
 * public field is non-null once an instance exists.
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

public final class ViewFitExpandColorBinding implements ViewBinding {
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

  private ViewFitExpandColorBinding(@NonNull LinearLayout rootView,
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
  public static ViewFitExpandColorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is neither attached nor given parent
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFitExpandColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater. The root is added by hand below, so the
    // returned binding always wraps the item root and not the parent.
    View root = inflater.inflate(R.layout.view_fit_expand_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFitExpandColorBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as a single exit for every failed lookup. Each break skips the
    // return and falls through to the error lines, with id already set to the failing view's id.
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
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_bottom_title;
      TextView tvBottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTitle == null) {
        break missingId;
      }

      // The root is cast, not looked up. A layout whose root is not a LinearLayout fails here with
      // ClassCastException.
      return new ViewFitExpandColorBinding((LinearLayout) rootView, bottomTitleContainer,
          ivBottomApply, ivBottomCancel, recyclerView, tvBottomTitle);
    }
    // With recycler_view absent and the three views before it present, id holds
    // R.id.recycler_view, so the message names that entry and no later ones.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
