/*
 * Binds the view_first_guide_fun_adapter layout, whose RelativeLayout root is exposed twice:
 * privately through getRoot and publicly as the rootView field. bind looks up only two children by
 * id, the icon and the text. The rootView field is the view passed in, cast rather than searched
 * for, so it can never be the view reported as missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewFirstGuideFunAdapterBinding implements ViewBinding {
  /**
   * The same object as the public rootView field; getRoot returns this reference.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView ivFunIcon;

  /**
   * Points at the same RelativeLayout as root and is set from the cast in bind.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvFunContent;

  private ViewFirstGuideFunAdapterBinding(@NonNull RelativeLayout root,
      @NonNull ImageView ivFunIcon, @NonNull RelativeLayout rootView,
      @NonNull TextView tvFunContent) {
    this.root = root;
    this.ivFunIcon = ivFunIcon;
    this.rootView = rootView;
    this.tvFunContent = tvFunContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewFirstGuideFunAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFirstGuideFunAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching is left to the flag below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_first_guide_fun_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFirstGuideFunAdapterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_fun_icon;
      ImageView ivFunIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFunIcon == null) {
        break missingId;
      }

      // No lookup happens here: the root is cast and reused for the public field. This step cannot
      // break to the error path, but it throws ClassCastException if the root is not a
      // RelativeLayout.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.tv_fun_content;
      TextView tvFunContent = ViewBindings.findChildViewById(rootView, id);
      if (tvFunContent == null) {
        break missingId;
      }

      return new ViewFirstGuideFunAdapterBinding((RelativeLayout) rootView, ivFunIcon, rootView_,
          tvFunContent);
    }
    // id still holds the id of the failed lookup, which is either iv_fun_icon or tv_fun_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
