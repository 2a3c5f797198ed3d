/*
 * Holds the view_recommend_fun_adapter tree: a ConstraintLayout root, one ImageView and three
 * TextViews. Either inflate overload creates the tree and calls bind, which requires all four
 * children by id and throws on the first missing one. The root is stored twice, as the private
 * value behind getRoot and as the public rootView field. The private constructor is fed one object
 * for both, so the two always refer to the same view.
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

public final class ViewRecommendFunAdapterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvFunTitle;

  @NonNull
  public final TextView tvIntroduce;

  @NonNull
  public final TextView tvName;

  private ViewRecommendFunAdapterBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView ivIcon, @NonNull ConstraintLayout rootView, @NonNull TextView tvFunTitle,
      @NonNull TextView tvIntroduce, @NonNull TextView tvName) {
    this.rootView_ = rootView_;
    this.ivIcon = ivIcon;
    this.rootView = rootView;
    this.tvFunTitle = tvFunTitle;
    this.tvIntroduce = tvIntroduce;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ViewRecommendFunAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecommendFunAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false, so the inflater never attaches. With attachToParent
    // true, the root is added by addView instead, which fails on a null parent.
    View root = inflater.inflate(R.layout.view_recommend_fun_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecommendFunAdapterBinding bind(@NonNull View rootView) {
    int id;
    // The label gives every failed lookup one exit, and id keeps the value of the search that
    // failed. For example, if ivIcon and tvFunTitle are found but tv_introduce is missing, the
    // message names tv_introduce and tv_name is never searched.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // Runs only after ivIcon is found; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tv_fun_title;
      TextView tvFunTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFunTitle == null) {
        break missingId;
      }

      id = R.id.tv_introduce;
      TextView tvIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduce == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ViewRecommendFunAdapterBinding((ConstraintLayout) rootView, ivIcon, root,
          tvFunTitle, tvIntroduce, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
