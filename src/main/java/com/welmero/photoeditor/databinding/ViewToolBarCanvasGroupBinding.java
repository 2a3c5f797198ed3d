/*
 * Binds a toolbar layout that holds cancel and confirm icons, a title row, a RecyclerView and a
 * FrameLayout, and exposes each one as a final field. inflate builds the view tree from
 * R.layout.view_tool_bar_canvas_group and passes it to bind. bind looks up every required child by
 * id and either returns the binding or throws, naming the first id it could not find. Callers
 * place the tree with getRoot and reach the children through the public fields.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewToolBarCanvasGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivCancel;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final RecyclerView recyclerViewCanvasGroup;

  @NonNull
  public final RelativeLayout rlTitleContainer;

  @NonNull
  public final FrameLayout viewContainer;

  /**
   * The constructor is private, so an instance exists only after bind has found every child.
   */
  private ViewToolBarCanvasGroupBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivCancel, @NonNull ImageView ivConfirm,
      @NonNull RecyclerView recyclerViewCanvasGroup, @NonNull RelativeLayout rlTitleContainer,
      @NonNull FrameLayout viewContainer) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.ivConfirm = ivConfirm;
    this.recyclerViewCanvasGroup = recyclerViewCanvasGroup;
    this.rlTitleContainer = rlTitleContainer;
    this.viewContainer = viewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarCanvasGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarCanvasGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root, which bind needs. A true
    // attachToParent then attaches by hand, and a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_tool_bar_canvas_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarCanvasGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so a null result breaks out with id still naming
    // that view. For example, a missing iv_confirm skips the three later lookups, and the message
    // names iv_confirm.
    missingId: {
      id = R.id.iv_cancel;
      AppCompatImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.recycler_view_canvas_group;
      RecyclerView recyclerViewCanvasGroup = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCanvasGroup == null) {
        break missingId;
      }

      id = R.id.rl_title_container;
      RelativeLayout rlTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleContainer == null) {
        break missingId;
      }

      id = R.id.view_container;
      FrameLayout viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      return new ViewToolBarCanvasGroupBinding((LinearLayout) rootView, ivCancel, ivConfirm,
          recyclerViewCanvasGroup, rlTitleContainer, viewContainer);
    }
    // This line is reached only through a break. getResourceName turns the numeric id into
    // readable text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
