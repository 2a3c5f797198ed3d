/*
 * Holds typed references to the views of the fragment_new_homepage layout under a RelativeLayout
 * root. The inflate overloads build the tree and pass its root to bind, which also works on a view
 * inflated elsewhere. bind finds nineteen required views by id in a fixed order, plus one optional
 * RecyclerView, then passes them with the root to the private constructor. A missing required view
 * aborts with a NullPointerException naming its id, so only rvHomepageFunction can be null on a
 * returned binding.
 */
package com.galmerix.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmerix.editor.R;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.DrawableIndicator;

public final class FragmentNewHomepageBinding implements ViewBinding {
  /**
   * Top-level view returned by getRoot; bind casts it to RelativeLayout, so the layout's root
   * element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DrawableIndicator indicatorAiToolsBanner;

  /**
   * Declared as AppCompatImageView, while ivDown is a plain ImageView. The lookup result is
   * checked against these declared types, so the element at each id must be that class or a
   * subclass.
   */
  @NonNull
  public final AppCompatImageView ivBottomSettings;

  @NonNull
  public final ImageView ivDown;

  @NonNull
  public final AppCompatImageView ivHomePro;

  @NonNull
  public final AppCompatImageView ivHomeStore;

  @NonNull
  public final AppCompatImageView ivScrollTop;

  @NonNull
  public final LinearLayout llEditContainer;

  @NonNull
  public final LinearLayout llFeaturesContainer;

  @NonNull
  public final LinearLayout llHomepageScrollTip;

  @NonNull
  public final LinearLayout llToolsContainer;

  @NonNull
  public final LinearLayout llTopBar;

  @NonNull
  public final RecyclerView rvHomepageCategory;

  /**
   * The only nullable field. A layout without this id still binds, so callers must null-check it
   * before use.
   */
  @Nullable
  public final RecyclerView rvHomepageFunction;

  @NonNull
  public final RecyclerView rvMainFun;

  @NonNull
  public final RecyclerView rvTopMoreFeatures;

  /**
   * A NestedScrollView found below the root, not the root itself; it is required like any other
   * child.
   */
  @NonNull
  public final NestedScrollView svRootView;

  @NonNull
  public final LinearLayout topFloatContainer;

  @NonNull
  public final TextView tryNow;

  /**
   * Plain View type, so any view class at this id passes the lookup.
   */
  @NonNull
  public final View vWebPromotionRedDot;

  @NonNull
  public final BannerViewPager vpAiToolsBanner;

  /**
   * Private so that only bind can create an instance. Parameters repeat types heavily (six
   * LinearLayouts, four RecyclerViews, four AppCompatImageViews), so swapping two arguments at the
   * call in bind would compile and silently misassign views. rvHomepageFunction is the one
   * parameter allowed to be null.
   */
  private FragmentNewHomepageBinding(@NonNull RelativeLayout rootView,
      @NonNull DrawableIndicator indicatorAiToolsBanner,
      @NonNull AppCompatImageView ivBottomSettings, @NonNull ImageView ivDown,
      @NonNull AppCompatImageView ivHomePro, @NonNull AppCompatImageView ivHomeStore,
      @NonNull AppCompatImageView ivScrollTop, @NonNull LinearLayout llEditContainer,
      @NonNull LinearLayout llFeaturesContainer, @NonNull LinearLayout llHomepageScrollTip,
      @NonNull LinearLayout llToolsContainer, @NonNull LinearLayout llTopBar,
      @NonNull RecyclerView rvHomepageCategory, @Nullable RecyclerView rvHomepageFunction,
      @NonNull RecyclerView rvMainFun, @NonNull RecyclerView rvTopMoreFeatures,
      @NonNull NestedScrollView svRootView, @NonNull LinearLayout topFloatContainer,
      @NonNull TextView tryNow, @NonNull View vWebPromotionRedDot,
      @NonNull BannerViewPager vpAiToolsBanner) {
    this.rootView = rootView;
    this.indicatorAiToolsBanner = indicatorAiToolsBanner;
    this.ivBottomSettings = ivBottomSettings;
    this.ivDown = ivDown;
    this.ivHomePro = ivHomePro;
    this.ivHomeStore = ivHomeStore;
    this.ivScrollTop = ivScrollTop;
    this.llEditContainer = llEditContainer;
    this.llFeaturesContainer = llFeaturesContainer;
    this.llHomepageScrollTip = llHomepageScrollTip;
    this.llToolsContainer = llToolsContainer;
    this.llTopBar = llTopBar;
    this.rvHomepageCategory = rvHomepageCategory;
    this.rvHomepageFunction = rvHomepageFunction;
    this.rvMainFun = rvMainFun;
    this.rvTopMoreFeatures = rvTopMoreFeatures;
    this.svRootView = svRootView;
    this.topFloatContainer = topFloatContainer;
    this.tryNow = tryNow;
    this.vWebPromotionRedDot = vWebPromotionRedDot;
    this.vpAiToolsBanner = vpAiToolsBanner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached.
   */
  @NonNull
  public static FragmentNewHomepageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the result is the layout's own root; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_new_homepage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first required lookup that returns null ends the labeled block with id still set to it.
   * Example: if ll_top_bar is absent, the ten lookups before it succeed and the exception reports
   * ll_top_bar.
   */
  @NonNull
  public static FragmentNewHomepageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this block by break skips the return and goes to the throw, which is therefore
    // reached only through a failed required lookup.
    missingId: {
      id = R.id.indicator_ai_tools_banner;
      DrawableIndicator indicatorAiToolsBanner = ViewBindings.findChildViewById(rootView, id);
      if (indicatorAiToolsBanner == null) {
        break missingId;
      }

      id = R.id.iv_bottom_settings;
      AppCompatImageView ivBottomSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomSettings == null) {
        break missingId;
      }

      id = R.id.iv_down;
      ImageView ivDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDown == null) {
        break missingId;
      }

      id = R.id.iv_home_pro;
      AppCompatImageView ivHomePro = ViewBindings.findChildViewById(rootView, id);
      if (ivHomePro == null) {
        break missingId;
      }

      id = R.id.iv_home_store;
      AppCompatImageView ivHomeStore = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeStore == null) {
        break missingId;
      }

      id = R.id.iv_scroll_top;
      AppCompatImageView ivScrollTop = ViewBindings.findChildViewById(rootView, id);
      if (ivScrollTop == null) {
        break missingId;
      }

      id = R.id.ll_edit_container;
      LinearLayout llEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (llEditContainer == null) {
        break missingId;
      }

      id = R.id.ll_features_container;
      LinearLayout llFeaturesContainer = ViewBindings.findChildViewById(rootView, id);
      if (llFeaturesContainer == null) {
        break missingId;
      }

      id = R.id.ll_homepage_scroll_tip;
      LinearLayout llHomepageScrollTip = ViewBindings.findChildViewById(rootView, id);
      if (llHomepageScrollTip == null) {
        break missingId;
      }

      id = R.id.ll_tools_container;
      LinearLayout llToolsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llToolsContainer == null) {
        break missingId;
      }

      id = R.id.ll_top_bar;
      LinearLayout llTopBar = ViewBindings.findChildViewById(rootView, id);
      if (llTopBar == null) {
        break missingId;
      }

      id = R.id.rv_homepage_category;
      RecyclerView rvHomepageCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvHomepageCategory == null) {
        break missingId;
      }

      // Not present in every layout variant, so it may be null.
      RecyclerView rvHomepageFunction = ViewBindings.findChildViewById(rootView, R.id.rv_homepage_function);

      // The optional lookup above neither assigns id nor breaks, so the failure path can never
      // report rv_homepage_function; id is set fresh here before the next required check.
      id = R.id.rv_main_fun;
      RecyclerView rvMainFun = ViewBindings.findChildViewById(rootView, id);
      if (rvMainFun == null) {
        break missingId;
      }

      id = R.id.rv_top_more_features;
      RecyclerView rvTopMoreFeatures = ViewBindings.findChildViewById(rootView, id);
      if (rvTopMoreFeatures == null) {
        break missingId;
      }

      id = R.id.sv_root_view;
      NestedScrollView svRootView = ViewBindings.findChildViewById(rootView, id);
      if (svRootView == null) {
        break missingId;
      }

      id = R.id.top_float_container;
      LinearLayout topFloatContainer = ViewBindings.findChildViewById(rootView, id);
      if (topFloatContainer == null) {
        break missingId;
      }

      id = R.id.try_now;
      TextView tryNow = ViewBindings.findChildViewById(rootView, id);
      if (tryNow == null) {
        break missingId;
      }

      id = R.id.v_web_promotion_red_dot;
      View vWebPromotionRedDot = ViewBindings.findChildViewById(rootView, id);
      if (vWebPromotionRedDot == null) {
        break missingId;
      }

      id = R.id.vp_ai_tools_banner;
      BannerViewPager vpAiToolsBanner = ViewBindings.findChildViewById(rootView, id);
      if (vpAiToolsBanner == null) {
        break missingId;
      }

      // Casting to RelativeLayout fails with ClassCastException if the layout's root element has
      // another class.
      return new FragmentNewHomepageBinding((RelativeLayout) rootView, indicatorAiToolsBanner,
          ivBottomSettings, ivDown, ivHomePro, ivHomeStore, ivScrollTop, llEditContainer,
          llFeaturesContainer, llHomepageScrollTip, llToolsContainer, llTopBar, rvHomepageCategory,
          rvHomepageFunction, rvMainFun, rvTopMoreFeatures, svRootView, topFloatContainer, tryNow,
          vWebPromotionRedDot, vpAiToolsBanner);
    }
    // getResourceName yields the package:type/entry name of the failed id and throws
    // Resources.NotFoundException if id is not a valid resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
