/*
 * Binds the view_top_float_main_fun_adapter layout, holding its card container, icon, tip image
 * and name text as fields. Inflation and binding run as one path: both inflate overloads delegate
 * to bind, which returns a binding only when all four child views are found and otherwise throws.
 */
package com.minebex.editor.databinding;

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

import com.minebex.editor.R;

public final class ViewTopFloatMainFunAdapterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvContainer;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final TextView tvName;

  private ViewTopFloatMainFunAdapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvContainer, @NonNull ImageView ivIcon, @NonNull ImageView ivTip,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cvContainer = cvContainer;
    this.ivIcon = ivIcon;
    this.ivTip = ivTip;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTopFloatMainFunAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTopFloatMainFunAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attach false to the inflater so that root is the inflated layout itself; parent is
    // used only for layout params, and attachment is done by hand below.
    View root = inflater.inflate(R.layout.view_top_float_main_fun_adapter, parent, false);
    // A null parent with attachToParent true would fail at this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTopFloatMainFunAdapterBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so after a break it still holds the ID of the first view not
    // found, checked in the order container, icon, tip, name.
    missingId: {
      id = R.id.cv_container;
      CardView cvContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvContainer == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_tip;
      ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Requires the root view to be a ConstraintLayout; another root type throws
      // ClassCastException here instead of the missing-view exception.
      return new ViewTopFloatMainFunAdapterBinding((ConstraintLayout) rootView, cvContainer, ivIcon,
          ivTip, tvName);
    }
    // Only a break reaches this point; getResourceName gives the readable ID name used in the
    // thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
