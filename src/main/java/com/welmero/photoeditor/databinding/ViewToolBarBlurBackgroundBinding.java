/*
 * Applies the same pattern to a RelativeLayout root that holds a container and a RecyclerView
 * list. bind checks the two IDs in a fixed order and stops at the first one missing. Both inflate
 * methods end in bind.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewToolBarBlurBackgroundBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlAdjustContainer;

  @NonNull
  public final RecyclerView rvBlurList;

  private ViewToolBarBlurBackgroundBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlAdjustContainer, @NonNull RecyclerView rvBlurList) {
    this.rootView = rootView;
    this.rlAdjustContainer = rlAdjustContainer;
    this.rvBlurList = rvBlurList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarBlurBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build layout params for the root, so the root's
    // layout_ attributes are ignored until a caller adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarBlurBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_tool_bar_blur_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarBlurBackgroundBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rl_adjust_container;
      RelativeLayout rlAdjustContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlAdjustContainer == null) {
        break missingId;
      }
      // id is reassigned before each lookup. If rl_adjust_container is found but rv_blur_list is
      // not, id equals R.id.rv_blur_list when the break fires, and the message names rv_blur_list.
      id = R.id.rv_blur_list;
      RecyclerView rvBlurList = ViewBindings.findChildViewById(rootView, id);
      if (rvBlurList == null) {
        break missingId;
      }
      return new ViewToolBarBlurBackgroundBinding((RelativeLayout) rootView, rlAdjustContainer,
          rvBlurList);
    }
    // getResourceName turns the numeric ID into its package:type/name form. It throws
    // Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
