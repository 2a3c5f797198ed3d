/*
 * Binds the activity_main layout: fifteen views found by ID, two included sub-layouts each wrapped
 * in its own binding class, and the RelativeLayout root. inflate builds the tree and delegates to
 * bind, which checks IDs in a fixed order. bind binds each included layout as soon as its
 * container is found and constructs the binding only when every check passes. The first missing ID
 * is reported by resource name in a NullPointerException. The root is exposed twice, through
 * getRoot and through the public rootView field, and both hold the same object.
 */
package com.galmerix.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.galmerix.editor.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final LayoutMainBottomBannerBinding bottomBannerContainer;

  @NonNull
  public final LayoutProPromotionBannerRedBinding iMainProPromotionBanner;

  @NonNull
  public final ImageView ivBottomExplore;

  @NonNull
  public final AppCompatImageView ivMainModuleAiTools;

  @NonNull
  public final AppCompatImageView ivMainModuleHomepage;

  @NonNull
  public final ImageView ivShapeTip;

  @NonNull
  public final RelativeLayout rlBottomNavigationBar;

  @NonNull
  public final RelativeLayout rlBottomTip;

  @NonNull
  public final RelativeLayout rlMainModuleAiTools;

  @NonNull
  public final RelativeLayout rlMainModuleHomepage;

  @NonNull
  public final RelativeLayout rlMainModuleHomepageAdd;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvBottomExplore;

  @NonNull
  public final TextView tvMainModuleAiTools;

  @NonNull
  public final TextView tvMainModuleHomepage;

  @NonNull
  public final View vMainModuleAiToolsRedDot;

  @NonNull
  public final View vMainModuleExploreRedDot;

  @NonNull
  public final ViewPager2 vpMainModule;

  private ActivityMainBinding(@NonNull RelativeLayout root,
      @NonNull LayoutMainBottomBannerBinding bottomBannerContainer,
      @NonNull LayoutProPromotionBannerRedBinding iMainProPromotionBanner,
      @NonNull ImageView ivBottomExplore, @NonNull AppCompatImageView ivMainModuleAiTools,
      @NonNull AppCompatImageView ivMainModuleHomepage, @NonNull ImageView ivShapeTip,
      @NonNull RelativeLayout rlBottomNavigationBar, @NonNull RelativeLayout rlBottomTip,
      @NonNull RelativeLayout rlMainModuleAiTools, @NonNull RelativeLayout rlMainModuleHomepage,
      @NonNull RelativeLayout rlMainModuleHomepageAdd, @NonNull RelativeLayout rootView,
      @NonNull TextView tvBottomExplore, @NonNull TextView tvMainModuleAiTools,
      @NonNull TextView tvMainModuleHomepage, @NonNull View vMainModuleAiToolsRedDot,
      @NonNull View vMainModuleExploreRedDot, @NonNull ViewPager2 vpMainModule) {
    this.root = root;
    this.bottomBannerContainer = bottomBannerContainer;
    this.iMainProPromotionBanner = iMainProPromotionBanner;
    this.ivBottomExplore = ivBottomExplore;
    this.ivMainModuleAiTools = ivMainModuleAiTools;
    this.ivMainModuleHomepage = ivMainModuleHomepage;
    this.ivShapeTip = ivShapeTip;
    this.rlBottomNavigationBar = rlBottomNavigationBar;
    this.rlBottomTip = rlBottomTip;
    this.rlMainModuleAiTools = rlMainModuleAiTools;
    this.rlMainModuleHomepage = rlMainModuleHomepage;
    this.rlMainModuleHomepageAdd = rlMainModuleHomepageAdd;
    this.rootView = rootView;
    this.tvBottomExplore = tvBottomExplore;
    this.tvMainModuleAiTools = tvMainModuleAiTools;
    this.tvMainModuleHomepage = tvMainModuleHomepage;
    this.vMainModuleAiToolsRedDot = vMainModuleAiToolsRedDot;
    this.vMainModuleExploreRedDot = vMainModuleExploreRedDot;
    this.vpMainModule = vpMainModule;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no container layout parameters and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attachToParent is true, so parent only supplies layout parameters
    // and the addView below attaches the root. When attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the view that was not found.
    int id;
    // A break skips the return and falls through to the exception after the block.
    missingId: {
      id = R.id.bottom_banner_container;
      View bottomBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomBannerContainer == null) {
        break missingId;
      }
      // The include is bound at once, before any later ID is checked. If this call throws, its
      // exception propagates from here instead of a missing-ID report for a later view.
      LayoutMainBottomBannerBinding binding_bottomBannerContainer = LayoutMainBottomBannerBinding.bind(bottomBannerContainer);

      id = R.id.i_main_pro_promotion_banner;
      View iMainProPromotionBanner = ViewBindings.findChildViewById(rootView, id);
      if (iMainProPromotionBanner == null) {
        break missingId;
      }
      // As with the banner above, only the include's container is checked here; the views inside
      // it are looked up by LayoutProPromotionBannerRedBinding.bind.
      LayoutProPromotionBannerRedBinding binding_iMainProPromotionBanner = LayoutProPromotionBannerRedBinding.bind(iMainProPromotionBanner);

      id = R.id.iv_bottom_explore;
      ImageView ivBottomExplore = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomExplore == null) {
        break missingId;
      }

      id = R.id.iv_main_module_ai_tools;
      AppCompatImageView ivMainModuleAiTools = ViewBindings.findChildViewById(rootView, id);
      if (ivMainModuleAiTools == null) {
        break missingId;
      }

      id = R.id.iv_main_module_homepage;
      AppCompatImageView ivMainModuleHomepage = ViewBindings.findChildViewById(rootView, id);
      if (ivMainModuleHomepage == null) {
        break missingId;
      }

      id = R.id.iv_shape_tip;
      ImageView ivShapeTip = ViewBindings.findChildViewById(rootView, id);
      if (ivShapeTip == null) {
        break missingId;
      }

      id = R.id.rl_bottom_navigation_bar;
      RelativeLayout rlBottomNavigationBar = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomNavigationBar == null) {
        break missingId;
      }

      id = R.id.rl_bottom_tip;
      RelativeLayout rlBottomTip = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomTip == null) {
        break missingId;
      }

      id = R.id.rl_main_module_ai_tools;
      RelativeLayout rlMainModuleAiTools = ViewBindings.findChildViewById(rootView, id);
      if (rlMainModuleAiTools == null) {
        break missingId;
      }

      id = R.id.rl_main_module_homepage;
      RelativeLayout rlMainModuleHomepage = ViewBindings.findChildViewById(rootView, id);
      if (rlMainModuleHomepage == null) {
        break missingId;
      }

      id = R.id.rl_main_module_homepage_add;
      RelativeLayout rlMainModuleHomepageAdd = ViewBindings.findChildViewById(rootView, id);
      if (rlMainModuleHomepageAdd == null) {
        break missingId;
      }

      // This is the same cast as the first constructor argument, so root and rootView end up as
      // the same object. If the root is not a RelativeLayout, ClassCastException is thrown here,
      // after the first eleven checks have passed.
      RelativeLayout rootView2 = (RelativeLayout) rootView;

      id = R.id.tv_bottom_explore;
      TextView tvBottomExplore = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomExplore == null) {
        break missingId;
      }

      id = R.id.tv_main_module_ai_tools;
      TextView tvMainModuleAiTools = ViewBindings.findChildViewById(rootView, id);
      if (tvMainModuleAiTools == null) {
        break missingId;
      }

      id = R.id.tv_main_module_homepage;
      TextView tvMainModuleHomepage = ViewBindings.findChildViewById(rootView, id);
      if (tvMainModuleHomepage == null) {
        break missingId;
      }

      id = R.id.v_main_module_ai_tools_red_dot;
      View vMainModuleAiToolsRedDot = ViewBindings.findChildViewById(rootView, id);
      if (vMainModuleAiToolsRedDot == null) {
        break missingId;
      }

      id = R.id.v_main_module_explore_red_dot;
      View vMainModuleExploreRedDot = ViewBindings.findChildViewById(rootView, id);
      if (vMainModuleExploreRedDot == null) {
        break missingId;
      }

      id = R.id.vp_main_module;
      ViewPager2 vpMainModule = ViewBindings.findChildViewById(rootView, id);
      if (vpMainModule == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; rootView2 sits in the thirteenth
      // position, matching the rootView parameter.
      return new ActivityMainBinding((RelativeLayout) rootView, binding_bottomBannerContainer,
          binding_iMainProPromotionBanner, ivBottomExplore, ivMainModuleAiTools,
          ivMainModuleHomepage, ivShapeTip, rlBottomNavigationBar, rlBottomTip, rlMainModuleAiTools,
          rlMainModuleHomepage, rlMainModuleHomepageAdd, rootView2, tvBottomExplore,
          tvMainModuleAiTools, tvMainModuleHomepage, vMainModuleAiToolsRedDot,
          vMainModuleExploreRedDot, vpMainModule);
    }
    // For example, if only vp_main_module is missing, all sixteen earlier checks pass (the two
    // includes and fourteen plain views), id is left at R.id.vp_main_module, and the message ends
    // with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
