/*
 * Binds the font list header layout: a FrameLayout root holding one ImageView found by id. inflate
 * builds the tree and optionally attaches it before calling bind. bind throws a
 * NullPointerException naming the id if that image view is not found.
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

/**
 * A view binding class for the layout {@code view_tool_bar_text_font_item_header.xml}.
 */
public final class ViewToolBarTextFontItemHeaderBinding implements ViewBinding {
  /**
   * The root view of this view binding.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The view with the identifier <code>@+id/iv_font_head</code> as {@link ImageView}.
   */
  @NonNull
  public final ImageView ivFontHead;

  private ViewToolBarTextFontItemHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivFontHead) {
    this.rootView = rootView;
    this.ivFontHead = ivFontHead;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarTextFontItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarTextFontItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_tool_bar_text_font_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarTextFontItemHeaderBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // findChildViewById searches below rootView, so the image must be a descendant; an image on
      // the root itself would not match.
      id = R.id.iv_font_head;
      ImageView ivFontHead = ViewBindings.findChildViewById(rootView, id);
      if (ivFontHead == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ViewToolBarTextFontItemHeaderBinding((FrameLayout) rootView, ivFontHead);
    }
    // Reached only when iv_font_head was not found; the id is turned into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
