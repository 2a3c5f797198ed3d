/*
 * Binds the fragment_more_function layout to a set of typed references under its NestedScrollView
 * root. These are ad containers, a banner pager with its drawable indicator, a RecyclerView and a
 * nested binding for an included layout. inflate and bind work as in the other bindings, except
 * that one found view is passed on to IncludeNativeAdBorderBinding.bind and stored as that
 * binding, not as a View. Order matters: the banner pager is looked up only after the nested
 * binding is made.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.DrawableIndicator;

public final class FragmentMoreFunctionBinding implements ViewBinding {

  private final NestedScrollView rootView;

  public final FrameLayout adCardContainer;

  public final LinearLayout adsListBottomCardContainer;

  public final DrawableIndicator indicatorAiToolsBanner;

  public final RecyclerView rvAiEditFun;

  /**
   * Holds the nested binding rather than the included layout's root View. Its inner views are
   * reached through that object's own fields.
   */
  public final IncludeNativeAdBorderBinding viewListBottomCardPadding;

  public final BannerViewPager vpAiToolsBanner;

  private FragmentMoreFunctionBinding(NestedScrollView rootView, FrameLayout adCardContainer,
      LinearLayout adsListBottomCardContainer, DrawableIndicator indicatorAiToolsBanner,
      RecyclerView rvAiEditFun, IncludeNativeAdBorderBinding viewListBottomCardPadding,
      BannerViewPager vpAiToolsBanner) {
    this.rootView = rootView;
    this.adCardContainer = adCardContainer;
    this.adsListBottomCardContainer = adsListBottomCardContainer;
    this.indicatorAiToolsBanner = indicatorAiToolsBanner;
    this.rvAiEditFun = rvAiEditFun;
    this.viewListBottomCardPadding = viewListBottomCardPadding;
    this.vpAiToolsBanner = vpAiToolsBanner;
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  public static FragmentMoreFunctionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null if attachToParent is true. inflate is told not to attach so that it
   * returns the layout root.
   */
  public static FragmentMoreFunctionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_more_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentMoreFunctionBinding bind(View rootView) {
    // Any missing view breaks out of the block to report its ID.
    int id;
    // id tracks the current lookup, so a break reports the first missing ID in field order.
    missingId: {
      id = R.id.ad_card_container;
      FrameLayout adCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (adCardContainer == null) {
        break missingId;
      }

      id = R.id.ads_list_bottom_card_container;
      LinearLayout adsListBottomCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsListBottomCardContainer == null) {
        break missingId;
      }

      id = R.id.indicator_ai_tools_banner;
      DrawableIndicator indicatorAiToolsBanner = ViewBindings.findChildViewById(rootView, id);
      if (indicatorAiToolsBanner == null) {
        break missingId;
      }

      id = R.id.rv_ai_edit_fun;
      RecyclerView rvAiEditFun = ViewBindings.findChildViewById(rootView, id);
      if (rvAiEditFun == null) {
        break missingId;
      }

      id = R.id.view_list_bottom_card_padding;
      // Fetched as plain View, since only a root is needed to hand to the nested bind.
      View viewListBottomCardPadding = ViewBindings.findChildViewById(rootView, id);
      if (viewListBottomCardPadding == null) {
        break missingId;
      }
      // Made before the pager lookup. Anything the nested bind throws leaves this method directly,
      // without the message built below.
      IncludeNativeAdBorderBinding binding_viewListBottomCardPadding = IncludeNativeAdBorderBinding.bind(viewListBottomCardPadding);

      id = R.id.vp_ai_tools_banner;
      BannerViewPager vpAiToolsBanner = ViewBindings.findChildViewById(rootView, id);
      if (vpAiToolsBanner == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a NestedScrollView.
      return new FragmentMoreFunctionBinding((NestedScrollView) rootView, adCardContainer,
          adsListBottomCardContainer, indicatorAiToolsBanner, rvAiEditFun,
          binding_viewListBottomCardPadding, vpAiToolsBanner);
    }
    // The message names the first ID not found, resolved to its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
