/*
 * Binds the view_tool_bar_sticker_title_item_footer layout, a RelativeLayout root with a single
 * required image, iv_sticker_title. inflate inflates it, adds it to the parent only when asked,
 * and calls bind. bind throws naming the id when that image is missing.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewToolBarStickerTitleItemFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivStickerTitle;

  private ViewToolBarStickerTitleItemFooterBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivStickerTitle) {
    this.rootView = rootView;
    this.ivStickerTitle = ivStickerTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarStickerTitleItemFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarStickerTitleItemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets layout params be built for it. Attaching is left to addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_tool_bar_sticker_title_item_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarStickerTitleItemFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_sticker_title;
      ImageView ivStickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivStickerTitle == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException if the inflated root is a different
      // class.
      return new ViewToolBarStickerTitleItemFooterBinding((RelativeLayout) rootView, ivStickerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
