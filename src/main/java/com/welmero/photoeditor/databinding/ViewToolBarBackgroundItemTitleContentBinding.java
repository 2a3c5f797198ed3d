/*
 * Binds the view_tool_bar_background_item_title_content layout, a RelativeLayout root with two
 * AppCompatImageViews, ivBackgroundTitle and ivBackgroundTitleProFlag. inflate builds the view and
 * calls bind. bind looks up the title image, then the flag, and returns a binding holding both or
 * throws, naming the first one absent.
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

public final class ViewToolBarBackgroundItemTitleContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as AppCompatImageView, so the layout must provide that type or a subclass at
   * iv_background_title.
   */
  @NonNull
  public final AppCompatImageView ivBackgroundTitle;

  @NonNull
  public final AppCompatImageView ivBackgroundTitleProFlag;

  private ViewToolBarBackgroundItemTitleContentBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivBackgroundTitle,
      @NonNull AppCompatImageView ivBackgroundTitleProFlag) {
    this.rootView = rootView;
    this.ivBackgroundTitle = ivBackgroundTitle;
    this.ivBackgroundTitleProFlag = ivBackgroundTitleProFlag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarBackgroundItemTitleContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to inflating detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarBackgroundItemTitleContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attaching is wanted, addView below does it.
    View root = inflater.inflate(R.layout.view_tool_bar_background_item_title_content, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarBackgroundItemTitleContentBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the resource that could not be found.
    int id;
    missingId: {
      // If iv_background_title is missing, the break skips the flag lookup and id stays at the
      // title's resource.
      id = R.id.iv_background_title;
      AppCompatImageView ivBackgroundTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundTitle == null) {
        break missingId;
      }

      id = R.id.iv_background_title_pro_flag;
      AppCompatImageView ivBackgroundTitleProFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundTitleProFlag == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root.
      return new ViewToolBarBackgroundItemTitleContentBinding((RelativeLayout) rootView,
          ivBackgroundTitle, ivBackgroundTitleProFlag);
    }
    // Reached only when a lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
