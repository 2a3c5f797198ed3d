/*
 * Binds the solid color panel: a LinearLayout root with a title container, apply and cancel
 * buttons, a RecyclerView and a title text, exposed as final fields. inflate always finishes in
 * bind, which finds the five children in order. bind throws for the first missing one instead of
 * returning a partial binding.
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

public final class ViewCanvasExpandColorBinding implements ViewBinding {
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

  private ViewCanvasExpandColorBinding(@NonNull LinearLayout rootView,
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
  public static ViewCanvasExpandColorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCanvasExpandColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes the call return the panel root. Attaching is manual and
    // throws NullPointerException when attachToParent is true but no parent is given.
    View root = inflater.inflate(R.layout.view_canvas_expand_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCanvasExpandColorBinding bind(@NonNull View rootView) {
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
      // The id here is recycler_view, not the blur panel's recycler_view_blurry. A layout that
      // renames it fails this check.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_bottom_title;
      TextView tvBottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTitle == null) {
        break missingId;
      }

      // All five lookups have returned non-null by this point. The root cast throws
      // ClassCastException if the inflated root is not a LinearLayout.
      return new ViewCanvasExpandColorBinding((LinearLayout) rootView, bottomTitleContainer,
          ivBottomApply, ivBottomCancel, recyclerView, tvBottomTitle);
    }
    // Converts the failed id to its resource name. If only tv_bottom_title is missing, every
    // earlier check passes and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
