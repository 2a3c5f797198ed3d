/*
 * Binds the view_tool_bar_sticker_title_item_header layout, a FrameLayout root with one required
 * image, iv_sticker_title. Both inflate overloads end in bind, which returns the binding when that
 * id is found under the root and otherwise throws naming it.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewToolBarStickerTitleItemHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivStickerTitle;

  private ViewToolBarStickerTitleItemHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivStickerTitle) {
    this.rootView = rootView;
    this.ivStickerTitle = ivStickerTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarStickerTitleItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarStickerTitleItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets layout params be built for it. Attaching is left to addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_tool_bar_sticker_title_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarStickerTitleItemHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_sticker_title;
      ImageView ivStickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivStickerTitle == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a root of another class fails here with
      // ClassCastException instead of the missing-view error.
      return new ViewToolBarStickerTitleItemHeaderBinding((FrameLayout) rootView, ivStickerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
