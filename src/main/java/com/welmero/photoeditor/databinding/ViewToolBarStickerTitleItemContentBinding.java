/*
 * Binds the view_tool_bar_sticker_title_item_content layout, whose RelativeLayout root holds two
 * AppCompatImageView children: the title image and the pro flag. Both inflate overloads end in
 * bind. bind looks up iv_sticker_title and then iv_sticker_title_pro_flag and throws on the first
 * one absent, so a returned binding has both set.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewToolBarStickerTitleItemContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Both image fields are AppCompatImageView, and the lookup result is cast on assignment. A
   * layout that uses a plain ImageView for either id makes bind throw ClassCastException.
   */
  @NonNull
  public final AppCompatImageView ivStickerTitle;

  @NonNull
  public final AppCompatImageView ivStickerTitleProFlag;

  private ViewToolBarStickerTitleItemContentBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivStickerTitle,
      @NonNull AppCompatImageView ivStickerTitleProFlag) {
    this.rootView = rootView;
    this.ivStickerTitle = ivStickerTitle;
    this.ivStickerTitleProFlag = ivStickerTitleProFlag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarStickerTitleItemContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarStickerTitleItemContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. With attachToParent true, a null parent makes the
    // addView call throw NullPointerException.
    View root = inflater.inflate(R.layout.view_tool_bar_sticker_title_item_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarStickerTitleItemContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_sticker_title;
      AppCompatImageView ivStickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivStickerTitle == null) {
        break missingId;
      }

      id = R.id.iv_sticker_title_pro_flag;
      AppCompatImageView ivStickerTitleProFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivStickerTitleProFlag == null) {
        break missingId;
      }

      return new ViewToolBarStickerTitleItemContentBinding((RelativeLayout) rootView, ivStickerTitle,
          ivStickerTitleProFlag);
    }
    // Runs only after a break. getResourceName turns the id left by the failed step into its full
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
