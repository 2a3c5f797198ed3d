/*
 * Binds the view_main_page_plus_ai_create_fun layout to four required child views: a CardView, an
 * ImageView and two TextViews. The layout's root must be a ConstraintLayout. inflate creates the
 * tree and delegates to bind. bind resolves the ids in a fixed order and either returns the holder
 * or throws a NullPointerException carrying the missing view's resource name.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewMainPagePlusAiCreateFunBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView ivContainer;

  @NonNull
  public final ImageView ivFunIcon;

  @NonNull
  public final TextView tvFunTitle;

  @NonNull
  public final TextView tvHot;

  private ViewMainPagePlusAiCreateFunBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView ivContainer, @NonNull ImageView ivFunIcon, @NonNull TextView tvFunTitle,
      @NonNull TextView tvHot) {
    this.rootView = rootView;
    this.ivContainer = ivContainer;
    this.ivFunIcon = ivFunIcon;
    this.tvFunTitle = tvFunTitle;
    this.tvHot = tvHot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainPagePlusAiCreateFunBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is detached and its layout params are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMainPagePlusAiCreateFunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_main_page_plus_ai_create_fun, parent, false);
    // Attaching is done here rather than by the inflater, which always receives false; a null
    // parent with attachToParent true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMainPagePlusAiCreateFunBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still
    // holding that view's id. With ivContainer and iv_fun_icon present but tv_fun_title absent,
    // the error names tv_fun_title and tv_hot is never searched.
    missingId: {
      id = R.id.ivContainer;
      CardView ivContainer = ViewBindings.findChildViewById(rootView, id);
      if (ivContainer == null) {
        break missingId;
      }

      id = R.id.iv_fun_icon;
      ImageView ivFunIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFunIcon == null) {
        break missingId;
      }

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

      return new ViewMainPagePlusAiCreateFunBinding((ConstraintLayout) rootView, ivContainer,
          ivFunIcon, tvFunTitle, tvHot);
    }
    // getResourceName turns the int id into its package:type/entry name so the message shows a
    // readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
