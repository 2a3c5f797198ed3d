/*
 * Binds the view_tool_bar_sticker_item_emoji layout, whose only required child is the
 * iv_sticker_image view, to a typed field. inflate inflates the layout, optionally adds it to a
 * parent, then calls bind. bind looks up that id and either builds the binding or throws naming
 * the missing id.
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

public final class ViewToolBarStickerItemEmojiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivStickerImage;

  private ViewToolBarStickerItemEmojiBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivStickerImage) {
    this.rootView = rootView;
    this.ivStickerImage = ivStickerImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarStickerItemEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarStickerItemEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching happens through addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_tool_bar_sticker_item_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarStickerItemEmojiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_sticker_image;
      ImageView ivStickerImage = ViewBindings.findChildViewById(rootView, id);
      if (ivStickerImage == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of another class fails here with
      // ClassCastException rather than the missing-view error.
      return new ViewToolBarStickerItemEmojiBinding((RelativeLayout) rootView, ivStickerImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
