/*
 * Binds the normal background layout, a LinearLayout root containing an original-category image,
 * two RelativeLayout containers, a TabLayout for categories and a ViewPager for items. Both
 * inflate overloads end in bind, which looks up these five views in order. It returns a binding
 * only if all of them exist, and otherwise throws with the missing id's name. The binding keeps no
 * state beyond the view references, which the private constructor sets once.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welmero.photoeditor.R;

public final class FragmentBackgroundNormalBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, which returns the same LinearLayout that bind
   * received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCategoryOriginal;

  @NonNull
  public final RelativeLayout rlBackgroundContainer;

  @NonNull
  public final RelativeLayout rlCategoryContainer;

  @NonNull
  public final TabLayout talBackgroundCategory;

  @NonNull
  public final ViewPager vpBackgroundItem;

  private FragmentBackgroundNormalBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCategoryOriginal, @NonNull RelativeLayout rlBackgroundContainer,
      @NonNull RelativeLayout rlCategoryContainer, @NonNull TabLayout talBackgroundCategory,
      @NonNull ViewPager vpBackgroundItem) {
    this.rootView = rootView;
    this.ivCategoryOriginal = ivCategoryOriginal;
    this.rlBackgroundContainer = rlBackgroundContainer;
    this.rlCategoryContainer = rlCategoryContainer;
    this.talBackgroundCategory = talBackgroundCategory;
    this.vpBackgroundItem = vpBackgroundItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackgroundNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is unattached and is inflated without any
    // container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBackgroundNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_background_normal, parent, false);
    if (attachToParent) {
      // parent is dereferenced only here, so a null parent is allowed when attachToParent is
      // false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackgroundNormalBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.iv_category_original;
      ImageView ivCategoryOriginal = ViewBindings.findChildViewById(rootView, id);
      if (ivCategoryOriginal == null) {
        break missingId;
      }

      id = R.id.rl_background_container;
      RelativeLayout rlBackgroundContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlBackgroundContainer == null) {
        break missingId;
      }

      id = R.id.rl_category_container;
      RelativeLayout rlCategoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlCategoryContainer == null) {
        break missingId;
      }

      // The tab strip and the pager are found separately. This binding does not link them, so any
      // connection between them is left to the caller.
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

      return new FragmentBackgroundNormalBinding((LinearLayout) rootView, ivCategoryOriginal,
          rlBackgroundContainer, rlCategoryContainer, talBackgroundCategory, vpBackgroundItem);
    }
    // Only reached through a break. getResourceName turns the int id into a readable name, so the
    // message shows which view was missing, such as vp_background_item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
