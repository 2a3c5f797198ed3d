/*
 * Wraps the view_tool_bar_background_item_title_footer layout, a RelativeLayout root with a single
 * ImageView, ivBackgroundTitle. inflate inflates and optionally attaches the root. bind then finds
 * the one child and builds the binding, or throws naming it if it is absent.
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

public final class ViewToolBarBackgroundItemTitleFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBackgroundTitle;

  private ViewToolBarBackgroundItemTitleFooterBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBackgroundTitle) {
    this.rootView = rootView;
    this.ivBackgroundTitle = ivBackgroundTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarBackgroundItemTitleFooterBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and not attached; the caller adds getRoot() wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarBackgroundItemTitleFooterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params here, because the inflater is told not to attach.
    View root = inflater.inflate(R.layout.view_tool_bar_background_item_title_footer, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarBackgroundItemTitleFooterBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the resource that could not be found.
    int id;
    missingId: {
      // There is only one lookup; a miss leaves id at iv_background_title for the message.
      id = R.id.iv_background_title;
      ImageView ivBackgroundTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ViewToolBarBackgroundItemTitleFooterBinding((RelativeLayout) rootView,
          ivBackgroundTitle);
    }
    // Converts the numeric id into its resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
