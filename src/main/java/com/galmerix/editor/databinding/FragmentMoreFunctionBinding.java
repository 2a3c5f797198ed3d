/*
 * Holds typed references to the views of the fragment_more_function layout, whose root is a
 * NestedScrollView. The inflate overloads build the tree and pass its root to bind. bind finds ten
 * required views by id, wraps one of them in the included layout's own binding, and passes
 * everything to the private constructor. The root is stored twice, as the private root returned by
 * getRoot and as the public rootView field, and both hold the same object. A missing view aborts
 * with a NullPointerException naming its id.
 */
package com.galmerix.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmerix.editor.R;
import com.welmero.photoeditor.databinding.IncludeNativeAdBorderBinding;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.DrawableIndicator;

public final class FragmentMoreFunctionBinding implements ViewBinding {
  /**
   * Returned by getRoot; it holds the same NestedScrollView as rootView, since both come from
   * casting the view passed to bind.
   */
  @NonNull
  private final NestedScrollView root;

  @NonNull
  public final FrameLayout adCardContainer;

  @NonNull
  public final LinearLayout adsListBottomCardContainer;

  @NonNull
  public final FrameLayout flHomeWebEntrance;

  @NonNull
  public final DrawableIndicator indicatorAiToolsBanner;

  @NonNull
  public final LinearLayout llTopBar;

  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final RecyclerView rvAiEditFun;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vWebPromotionRedDot;

  /**
   * A binding of an included layout rather than a view. bind creates it from the view found at
   * view_list_bottom_card_padding, and views inside the include are reached through it.
   */
  @NonNull
  public final IncludeNativeAdBorderBinding viewListBottomCardPadding;

  @NonNull
  public final BannerViewPager vpAiToolsBanner;

  /**
   * Private so that only bind can build an instance. root and rootView are separate parameters of
   * the same type, as are the two FrameLayouts and the two LinearLayouts, so the argument order at
   * the call in bind must follow this list.
   */
  private FragmentMoreFunctionBinding(@NonNull NestedScrollView root,
      @NonNull FrameLayout adCardContainer, @NonNull LinearLayout adsListBottomCardContainer,
      @NonNull FrameLayout flHomeWebEntrance, @NonNull DrawableIndicator indicatorAiToolsBanner,
      @NonNull LinearLayout llTopBar, @NonNull NestedScrollView rootView,
      @NonNull RecyclerView rvAiEditFun, @NonNull TextView tvTitle,
      @NonNull View vWebPromotionRedDot,
      @NonNull IncludeNativeAdBorderBinding viewListBottomCardPadding,
      @NonNull BannerViewPager vpAiToolsBanner) {
    this.root = root;
    this.adCardContainer = adCardContainer;
    this.adsListBottomCardContainer = adsListBottomCardContainer;
    this.flHomeWebEntrance = flHomeWebEntrance;
    this.indicatorAiToolsBanner = indicatorAiToolsBanner;
    this.llTopBar = llTopBar;
    this.rootView = rootView;
    this.rvAiEditFun = rvAiEditFun;
    this.tvTitle = tvTitle;
    this.vWebPromotionRedDot = vWebPromotionRedDot;
    this.viewListBottomCardPadding = viewListBottomCardPadding;
    this.vpAiToolsBanner = vpAiToolsBanner;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  @NonNull
  public static FragmentMoreFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the return value is the layout's own root; parent only supplies
    // layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_more_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, and the first one that returns null ends the labeled block with
   * id naming it. Example: with fl_home_web_entrance absent, the two lookups before it succeed and
   * the exception reports that id.
   */
  @NonNull
  public static FragmentMoreFunctionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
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

      id = R.id.fl_home_web_entrance;
      FrameLayout flHomeWebEntrance = ViewBindings.findChildViewById(rootView, id);
      if (flHomeWebEntrance == null) {
        break missingId;
      }

      id = R.id.indicator_ai_tools_banner;
      DrawableIndicator indicatorAiToolsBanner = ViewBindings.findChildViewById(rootView, id);
      if (indicatorAiToolsBanner == null) {
        break missingId;
      }

      id = R.id.ll_top_bar;
      LinearLayout llTopBar = ViewBindings.findChildViewById(rootView, id);
      if (llTopBar == null) {
        break missingId;
      }

      // Casts the root for the rootView field. No lookup happens here, but a root that is not a
      // NestedScrollView throws ClassCastException at this point, before the remaining ids are
      // checked.
      NestedScrollView rootView2 = (NestedScrollView) rootView;

      id = R.id.rv_ai_edit_fun;
      RecyclerView rvAiEditFun = ViewBindings.findChildViewById(rootView, id);
      if (rvAiEditFun == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_web_promotion_red_dot;
      View vWebPromotionRedDot = ViewBindings.findChildViewById(rootView, id);
      if (vWebPromotionRedDot == null) {
        break missingId;
      }

      id = R.id.view_list_bottom_card_padding;
      View viewListBottomCardPadding = ViewBindings.findChildViewById(rootView, id);
      if (viewListBottomCardPadding == null) {
        break missingId;
      }
      // The included binding is built as soon as its view is found, so its work runs before
      // vp_ai_tools_banner is looked up.
      IncludeNativeAdBorderBinding binding_viewListBottomCardPadding = IncludeNativeAdBorderBinding.bind(viewListBottomCardPadding);

      id = R.id.vp_ai_tools_banner;
      BannerViewPager vpAiToolsBanner = ViewBindings.findChildViewById(rootView, id);
      if (vpAiToolsBanner == null) {
        break missingId;
      }

      return new FragmentMoreFunctionBinding((NestedScrollView) rootView, adCardContainer,
          adsListBottomCardContainer, flHomeWebEntrance, indicatorAiToolsBanner, llTopBar, rootView2,
          rvAiEditFun, tvTitle, vWebPromotionRedDot, binding_viewListBottomCardPadding,
          vpAiToolsBanner);
    }
    // Reached only by a break; getResourceName gives the package:type/entry form of the last id
    // tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
