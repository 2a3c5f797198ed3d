/*
 * Gives typed access to the children of the view_main_page_plus_ai_edit_fun layout: an icon, two
 * text views and an inner ConstraintLayout, plus the root itself. inflate builds the tree and
 * calls bind. bind checks each required id in turn and casts the root. It constructs the holder
 * only when all four children are present, and otherwise throws with the first missing id's name.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewMainPagePlusAiEditFunBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView ivFunIcon;

  /**
   * Same object as rootView_ and the value of getRoot, because bind passes one root for both
   * constructor arguments.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvFunTitle;

  @NonNull
  public final TextView tvHot;

  @NonNull
  public final ConstraintLayout viewContainer;

  private ViewMainPagePlusAiEditFunBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView ivFunIcon, @NonNull ConstraintLayout rootView, @NonNull TextView tvFunTitle,
      @NonNull TextView tvHot, @NonNull ConstraintLayout viewContainer) {
    this.rootView_ = rootView_;
    this.ivFunIcon = ivFunIcon;
    this.rootView = rootView;
    this.tvFunTitle = tvFunTitle;
    this.tvHot = tvHot;
    this.viewContainer = viewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ViewMainPagePlusAiEditFunBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMainPagePlusAiEditFunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_main_page_plus_ai_edit_fun, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMainPagePlusAiEditFunBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment comes before its lookup so a break carries the failing id out. If
    // iv_fun_icon and tv_fun_title are found but tv_hot is missing, the message names tv_hot and
    // viewContainer is never searched.
    missingId: {
      id = R.id.iv_fun_icon;
      ImageView ivFunIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFunIcon == null) {
        break missingId;
      }

      // The cast sits between lookups. A root that is not a ConstraintLayout therefore throws
      // ClassCastException after iv_fun_icon is found but before tv_fun_title is checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tv_fun_title;
      TextView tvFunTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFunTitle == null) {
        break missingId;
      }

      id = R.id.tv_hot;
      TextView tvHot = ViewBindings.findChildViewById(rootView, id);
      if (tvHot == null) {
        break missingId;
      }

      id = R.id.viewContainer;
      ConstraintLayout viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      return new ViewMainPagePlusAiEditFunBinding((ConstraintLayout) rootView, ivFunIcon, root,
          tvFunTitle, tvHot, viewContainer);
    }
    // The message is the fixed prefix plus the resource name, ending in id/tv_hot for the case
    // above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
