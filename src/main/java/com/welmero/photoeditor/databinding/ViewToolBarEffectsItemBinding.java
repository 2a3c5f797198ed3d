/*
 * Binds an item layout with a RelativeLayout root, an icon and a title. inflate creates the tree
 * from R.layout.view_tool_bar_effects_item. bind resolves both children and throws with the
 * missing id's name if either is absent.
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

public final class ViewToolBarEffectsItemBinding implements ViewBinding {
  /**
   * getRoot returns this narrower RelativeLayout type, so callers can use RelativeLayout methods
   * without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivFunIcon;

  @NonNull
  public final TextView tvFunTitle;

  private ViewToolBarEffectsItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivFunIcon, @NonNull TextView tvFunTitle) {
    this.rootView = rootView;
    this.ivFunIcon = ivFunIcon;
    this.tvFunTitle = tvFunTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarEffectsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarEffectsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the item root. With attachToParent true, the parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.view_tool_bar_effects_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarEffectsItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The icon is looked up before the title. If iv_fun_icon is missing, tv_fun_title is never
    // searched and the message names iv_fun_icon.
    missingId: {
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

      // The cast requires the layout's root to be a RelativeLayout, or a ClassCastException is
      // thrown here.
      return new ViewToolBarEffectsItemBinding((RelativeLayout) rootView, ivFunIcon, tvFunTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
