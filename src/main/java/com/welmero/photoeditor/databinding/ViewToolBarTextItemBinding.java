/*
 * Binds the text tool bar item layout: a FrameLayout root with one ImageView looked up by id. Both
 * inflate overloads build the tree and route through bind. bind returns a binding only when the
 * image is found, and otherwise throws a NullPointerException naming the missing id.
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
 * A view binding class for the layout {@code view_tool_bar_text_item.xml}.
 */
public final class ViewToolBarTextItemBinding implements ViewBinding {
  /**
   * The root view of this view binding.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The view with the identifier <code>@+id/iv_text_image</code> as {@link ImageView}.
   */
  @NonNull
  public final ImageView ivTextImage;

  private ViewToolBarTextItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivTextImage) {
    this.rootView = rootView;
    this.ivTextImage = ivTextImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_tool_bar_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarTextItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookup searches views below the root. A view with this id but a class other than
      // ImageView throws ClassCastException rather than taking the missing-view path.
      id = R.id.iv_text_image;
      ImageView ivTextImage = ViewBindings.findChildViewById(rootView, id);
      if (ivTextImage == null) {
        break missingId;
      }

      // Reached only when the image was found; a root that is not a FrameLayout fails here with
      // ClassCastException.
      return new ViewToolBarTextItemBinding((FrameLayout) rootView, ivTextImage);
    }
    // Only the break leads here, so id is iv_text_image, and its full resource name is placed in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
