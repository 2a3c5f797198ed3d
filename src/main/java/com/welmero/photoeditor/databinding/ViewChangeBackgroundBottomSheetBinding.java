/*
 * Holds typed references to the views of the change-background bottom sheet layout so callers
 * avoid repeated id lookups. inflate builds the view from
 * R.layout.view_change_background_bottom_sheet and hands the root to bind. bind looks up each
 * required child by id and either constructs the binding or throws NullPointerException naming the
 * first id it could not find. The root RelativeLayout is also exposed as bottomViewContainer, so
 * both fields refer to the same view.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welmero.photoeditor.R;

public final class ViewChangeBackgroundBottomSheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself instead of searching for a child, so
   * anything done to this view is done to the sheet's root.
   */
  @NonNull
  public final RelativeLayout bottomViewContainer;

  @NonNull
  public final ImageView ivCategoryOriginal;

  @NonNull
  public final RelativeLayout rlCategoryContainer;

  @NonNull
  public final TabLayout talBackgroundCategory;

  @NonNull
  public final ViewPager vpBackgroundItem;

  private ViewChangeBackgroundBottomSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomViewContainer, @NonNull ImageView ivCategoryOriginal,
      @NonNull RelativeLayout rlCategoryContainer, @NonNull TabLayout talBackgroundCategory,
      @NonNull ViewPager vpBackgroundItem) {
    this.rootView = rootView;
    this.bottomViewContainer = bottomViewContainer;
    this.ivCategoryOriginal = ivCategoryOriginal;
    this.rlCategoryContainer = rlCategoryContainer;
    this.talBackgroundCategory = talBackgroundCategory;
    this.vpBackgroundItem = vpBackgroundItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChangeBackgroundBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's XML
    // layout params are ignored and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChangeBackgroundBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. The view is attached below only when asked, so a true flag with a
    // null parent fails with NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_change_background_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChangeBackgroundBottomSheetBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error message.
    int id;
    missingId: {
      // This cast throws ClassCastException if the root is not a RelativeLayout. The lookups below
      // run in field order and stop at the first null.
      RelativeLayout bottomViewContainer = (RelativeLayout) rootView;

      id = R.id.iv_category_original;
      ImageView ivCategoryOriginal = ViewBindings.findChildViewById(rootView, id);
      if (ivCategoryOriginal == null) {
        break missingId;
      }

      id = R.id.rl_category_container;
      RelativeLayout rlCategoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlCategoryContainer == null) {
        break missingId;
      }

      id = R.id.tal_background_category;
      TabLayout talBackgroundCategory = ViewBindings.findChildViewById(rootView, id);
      if (talBackgroundCategory == null) {
        break missingId;
      }

      id = R.id.vp_background_item;
      ViewPager vpBackgroundItem = ViewBindings.findChildViewById(rootView, id);
      if (vpBackgroundItem == null) {
        break missingId;
      }

      return new ViewChangeBackgroundBottomSheetBinding((RelativeLayout) rootView,
          bottomViewContainer, ivCategoryOriginal, rlCategoryContainer, talBackgroundCategory,
          vpBackgroundItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
