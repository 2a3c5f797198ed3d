/*
 * Resolves the view_main_page_plus_top_fun layout into a holder with an icon, three text views and
 * the ConstraintLayout root. The inflate overloads produce the tree and defer to bind, which looks
 * up each child id in a fixed sequence. Every child must exist, or a NullPointerException naming
 * the first absent id is thrown. The root appears both through getRoot and as the public rootView
 * field.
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

public final class ViewMainPagePlusTopFunBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView ivFunIcon;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvFunContent;

  @NonNull
  public final TextView tvFunTitle;

  @NonNull
  public final TextView tvNew;

  private ViewMainPagePlusTopFunBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView ivFunIcon, @NonNull ConstraintLayout rootView, @NonNull TextView tvFunContent,
      @NonNull TextView tvFunTitle, @NonNull TextView tvNew) {
    this.rootView_ = rootView_;
    this.ivFunIcon = ivFunIcon;
    this.rootView = rootView;
    this.tvFunContent = tvFunContent;
    this.tvFunTitle = tvFunTitle;
    this.tvNew = tvNew;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ViewMainPagePlusTopFunBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached view: there is no parent and no attaching, so no container-based layout
    // params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMainPagePlusTopFunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, and adding is done by hand below. Passing parent still lets
    // the root's layout attributes become real layout params.
    View root = inflater.inflate(R.layout.view_main_page_plus_top_fun, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMainPagePlusTopFunBinding bind(@NonNull View rootView) {
    int id;
    // Because id is reassigned just before each lookup, the break path knows which view failed.
    // Lookups stop at the first miss, so if tv_fun_content and tv_new are both absent, only
    // tv_fun_content is reported.
    missingId: {
      id = R.id.iv_fun_icon;
      ImageView ivFunIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFunIcon == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; the same cast object later fills both root fields.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tv_fun_content;
      TextView tvFunContent = ViewBindings.findChildViewById(rootView, id);
      if (tvFunContent == null) {
        break missingId;
      }

      id = R.id.tv_fun_title;
      TextView tvFunTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFunTitle == null) {
        break missingId;
      }

      id = R.id.tv_new;
      TextView tvNew = ViewBindings.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      return new ViewMainPagePlusTopFunBinding((ConstraintLayout) rootView, ivFunIcon, root,
          tvFunContent, tvFunTitle, tvNew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
