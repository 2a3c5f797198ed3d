/*
 * Wraps the view tree inflated from activity_store_center and keeps typed references to its
 * required children, including a nested binding for the included view_list_bottom_card_padding
 * layout. inflate creates the tree and calls bind, which resolves ids one after another and stops
 * at the first one missing. The included view is found and wrapped before view_pager is looked up,
 * so that nested bind runs even when view_pager turns out to be absent. The fields are final and
 * only bind reaches the private constructor.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.lib_flycotablayout.CommonTabLayout;
import com.welvelix.photoeditor.main.ui.view.NoScrollViewPager;

public final class ActivityStoreCenterBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adsListBottomCardContainer;

  /**
   * Typed with CommonTabLayout from the lib_flycotablayout package, so the layout must declare
   * that class under common_tab_layout.
   */
  @NonNull
  public final CommonTabLayout commonTabLayout;

  @NonNull
  public final ImageView ivPosterCenterBack;

  @NonNull
  public final RelativeLayout storeCenterToolBar;

  @NonNull
  public final TextView tvResManager;

  @NonNull
  public final TextView tvStoreTitle;

  @NonNull
  public final LinearLayout viewListBottomCardContainer;

  /**
   * A nested binding rather than a View; children of the included layout are reached through it.
   */
  @NonNull
  public final IncludeNativeAdBorderBinding viewListBottomCardPadding;

  /**
   * Typed as the project's NoScrollViewPager, so bind casts the view_pager lookup to that class.
   */
  @NonNull
  public final NoScrollViewPager viewPager;

  private ActivityStoreCenterBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adsListBottomCardContainer, @NonNull CommonTabLayout commonTabLayout,
      @NonNull ImageView ivPosterCenterBack, @NonNull RelativeLayout storeCenterToolBar,
      @NonNull TextView tvResManager, @NonNull TextView tvStoreTitle,
      @NonNull LinearLayout viewListBottomCardContainer,
      @NonNull IncludeNativeAdBorderBinding viewListBottomCardPadding,
      @NonNull NoScrollViewPager viewPager) {
    this.rootView = rootView;
    this.adsListBottomCardContainer = adsListBottomCardContainer;
    this.commonTabLayout = commonTabLayout;
    this.ivPosterCenterBack = ivPosterCenterBack;
    this.storeCenterToolBar = storeCenterToolBar;
    this.tvResManager = tvResManager;
    this.tvStoreTitle = tvStoreTitle;
    this.viewListBottomCardContainer = viewListBottomCardContainer;
    this.viewListBottomCardPadding = viewListBottomCardPadding;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoreCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoreCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the parent only supplies LayoutParams and the root is
    // added by hand below. That way bind always receives the layout root. A null parent with
    // attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_store_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoreCenterBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ads_list_bottom_card_container;
      // Each lookup searches beneath rootView and casts at the assignment, so a mismatched view
      // class throws ClassCastException rather than producing null.
      FrameLayout adsListBottomCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsListBottomCardContainer == null) {
        break missingId;
      }

      id = R.id.common_tab_layout;
      CommonTabLayout commonTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (commonTabLayout == null) {
        break missingId;
      }

      id = R.id.iv_poster_center_back;
      ImageView ivPosterCenterBack = ViewBindings.findChildViewById(rootView, id);
      if (ivPosterCenterBack == null) {
        break missingId;
      }

      id = R.id.store_center_tool_bar;
      RelativeLayout storeCenterToolBar = ViewBindings.findChildViewById(rootView, id);
      if (storeCenterToolBar == null) {
        break missingId;
      }

      id = R.id.tv_res_manager;
      TextView tvResManager = ViewBindings.findChildViewById(rootView, id);
      if (tvResManager == null) {
        break missingId;
      }

      id = R.id.tv_store_title;
      TextView tvStoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreTitle == null) {
        break missingId;
      }

      id = R.id.view_list_bottom_card_container;
      LinearLayout viewListBottomCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewListBottomCardContainer == null) {
        break missingId;
      }

      id = R.id.view_list_bottom_card_padding;
      // Found as a plain View because it roots an included layout; the next line turns it into
      // IncludeNativeAdBorderBinding.
      View viewListBottomCardPadding = ViewBindings.findChildViewById(rootView, id);
      if (viewListBottomCardPadding == null) {
        break missingId;
      }
      IncludeNativeAdBorderBinding binding_viewListBottomCardPadding = IncludeNativeAdBorderBinding.bind(viewListBottomCardPadding);

      // Checked after the include is bound, so the nested bind has already run by the time a
      // missing view_pager is reported.
      id = R.id.view_pager;
      NoScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout for this cast. The arguments follow the
      // constructor's order, and tvResManager and tvStoreTitle share a type, so swapping them
      // would still compile.
      return new ActivityStoreCenterBinding((RelativeLayout) rootView,
          adsListBottomCardContainer, commonTabLayout, ivPosterCenterBack, storeCenterToolBar,
          tvResManager, tvStoreTitle, viewListBottomCardContainer, binding_viewListBottomCardPadding,
          viewPager);
    }
    // id keeps the failed lookup, and getResourceName gives the package:type/entry string, so a
    // missing view_pager produces a message ending in id/view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
