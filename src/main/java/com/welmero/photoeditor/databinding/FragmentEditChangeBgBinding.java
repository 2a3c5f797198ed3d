/*
 * Wraps the change-background editing layout: a root RelativeLayout, a top title bar with close,
 * next and tutorial icons and a title, and a RecyclerView. The inflate overloads inflate
 * R.layout.fragment_edit_change_bg and pass the view to bind. bind checks each child in turn and
 * builds the binding only when all six are found.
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

public final class FragmentEditChangeBgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivTutorial;

  @NonNull
  public final RecyclerView rvTools;

  @NonNull
  public final RelativeLayout topTitleContainer;

  @NonNull
  public final TextView tvFunTitle;

  /**
   * Private; bind is the only caller, so every field here is non-null.
   */
  private FragmentEditChangeBgBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivNext, @NonNull ImageView ivTutorial, @NonNull RecyclerView rvTools,
      @NonNull RelativeLayout topTitleContainer, @NonNull TextView tvFunTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivNext = ivNext;
    this.ivTutorial = ivTutorial;
    this.rvTools = rvTools;
    this.topTitleContainer = topTitleContainer;
    this.tvFunTitle = tvFunTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditChangeBgBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the null parent is never used by addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditChangeBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params, because attachToRoot is false. The view is
    // attached separately when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_change_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditChangeBgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Ids are checked in this order: iv_close, iv_next, iv_tutorial, rv_tools,
    // top_title_container, tv_fun_title. For example, a layout missing only rv_tools fails on the
    // fourth check, and the error names rv_tools.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_tutorial;
      ImageView ivTutorial = ViewBindings.findChildViewById(rootView, id);
      if (ivTutorial == null) {
        break missingId;
      }

      id = R.id.rv_tools;
      // The RecyclerView is found like any other child and is returned without an adapter or
      // layout manager set.
      RecyclerView rvTools = ViewBindings.findChildViewById(rootView, id);
      if (rvTools == null) {
        break missingId;
      }

      id = R.id.top_title_container;
      RelativeLayout topTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (topTitleContainer == null) {
        break missingId;
      }

      id = R.id.tv_fun_title;
      TextView tvFunTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFunTitle == null) {
        break missingId;
      }

      // Casting rootView to RelativeLayout fails with ClassCastException if the layout's root is
      // of another type.
      return new FragmentEditChangeBgBinding((RelativeLayout) rootView, ivClose, ivNext, ivTutorial,
          rvTools, topTitleContainer, tvFunTitle);
    }
    // The id left in id after the break is turned into its package:id/name form, and the exception
    // reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
