/*
 * Binds the views of the fragment_edit_light_fx layout to typed, final fields so callers can reach
 * them without repeated ID lookups. Both inflate overloads build the view tree from the layout
 * resource, optionally attach it to a parent, and hand the root to bind. bind looks up every
 * required child by ID and wraps the two included sub-layouts in their own binding classes. It
 * constructs the object only when every lookup succeeds; otherwise it throws an exception naming
 * the first missing ID.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.components.adjust.view.SeekBarView;

public final class FragmentEditLightFxBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires; it is
   * the top of the inflated tree and must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adsBottomCardContainer;

  /**
   * Holds the binding object of an included layout rather than a View, so the included children
   * are reached through that binding's own fields.
   */
  @NonNull
  public final ViewEditBannerPlaceholderBinding bottomBannerProPlaceView;

  @NonNull
  public final FrameLayout frVipContainer;

  /**
   * Like bottomBannerProPlaceView, this is a nested binding built from the included view's root,
   * not the view itself.
   */
  @NonNull
  public final ViewLayoutRewardVipTipExtraBinding iModeItemVip;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCompared;

  @NonNull
  public final FrameLayout ivDoubleExposeView;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivTutorial;

  @NonNull
  public final RelativeLayout opacityContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewBottom;

  @NonNull
  public final LinearLayout rlBottomContainer;

  @NonNull
  public final RelativeLayout rlViewContainer;

  @NonNull
  public final RecyclerView rvTools;

  @NonNull
  public final SeekBarView seekBarProgress;

  @NonNull
  public final RelativeLayout topTitleContainer;

  @NonNull
  public final TextView tvFunTitle;

  @NonNull
  public final TextView tvOpacity;

  @NonNull
  public final TextView tvRightSave;

  @NonNull
  public final LinearLayout viewAdBottomContainer;

  /**
   * Declared as a plain View, so widget-specific methods need a cast by the caller.
   */
  @NonNull
  public final View viewAdsBottomCardPadding;

  @NonNull
  public final LinearLayout viewSaveContainer;

  /**
   * Private, so instances come only from bind, which calls this after all lookups returned
   * non-null; every field therefore stays non-null for the object's lifetime.
   */
  private FragmentEditLightFxBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adsBottomCardContainer,
      @NonNull ViewEditBannerPlaceholderBinding bottomBannerProPlaceView,
      @NonNull FrameLayout frVipContainer, @NonNull ViewLayoutRewardVipTipExtraBinding iModeItemVip,
      @NonNull ImageView ivClose, @NonNull ImageView ivCompared,
      @NonNull FrameLayout ivDoubleExposeView, @NonNull ImageView ivNext,
      @NonNull ImageView ivTutorial, @NonNull RelativeLayout opacityContainer,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerViewBottom,
      @NonNull LinearLayout rlBottomContainer, @NonNull RelativeLayout rlViewContainer,
      @NonNull RecyclerView rvTools, @NonNull SeekBarView seekBarProgress,
      @NonNull RelativeLayout topTitleContainer, @NonNull TextView tvFunTitle,
      @NonNull TextView tvOpacity, @NonNull TextView tvRightSave,
      @NonNull LinearLayout viewAdBottomContainer, @NonNull View viewAdsBottomCardPadding,
      @NonNull LinearLayout viewSaveContainer) {
    this.rootView = rootView;
    this.adsBottomCardContainer = adsBottomCardContainer;
    this.bottomBannerProPlaceView = bottomBannerProPlaceView;
    this.frVipContainer = frVipContainer;
    this.iModeItemVip = iModeItemVip;
    this.ivClose = ivClose;
    this.ivCompared = ivCompared;
    this.ivDoubleExposeView = ivDoubleExposeView;
    this.ivNext = ivNext;
    this.ivTutorial = ivTutorial;
    this.opacityContainer = opacityContainer;
    this.progressBar = progressBar;
    this.recyclerViewBottom = recyclerViewBottom;
    this.rlBottomContainer = rlBottomContainer;
    this.rlViewContainer = rlViewContainer;
    this.rvTools = rvTools;
    this.seekBarProgress = seekBarProgress;
    this.topTitleContainer = topTitleContainer;
    this.tvFunTitle = tvFunTitle;
    this.tvOpacity = tvOpacity;
    this.tvRightSave = tvRightSave;
    this.viewAdBottomContainer = viewAdBottomContainer;
    this.viewAdsBottomCardPadding = viewAdsBottomCardPadding;
    this.viewSaveContainer = viewSaveContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, leaving the caller to place the returned root in a
   * container.
   */
  @NonNull
  public static FragmentEditLightFxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditLightFxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout's own root instead of the parent;
    // bind needs that root to cast it to RelativeLayout and search beneath it. The parent is still
    // passed so the root's layout parameters can be resolved against it.
    View root = inflater.inflate(R.layout.fragment_edit_light_fx, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditLightFxBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after any break it still holds the ID of the
    // lookup that failed, which the exception message then reports.
    int id;
    // Each lookup sets id first and breaks out on null, skipping construction; lookups run in a
    // fixed order, so only the first missing view is reported. For example, if iv_close is absent,
    // id stays R.id.iv_close and the later checks never run.
    missingId: {
      id = R.id.ads_bottom_card_container;
      FrameLayout adsBottomCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsBottomCardContainer == null) {
        break missingId;
      }

      id = R.id.bottom_banner_pro_place_view;
      // Found as a plain View because it is the root of an included layout; its typed children
      // come from the nested binding below.
      View bottomBannerProPlaceView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBannerProPlaceView == null) {
        break missingId;
      }
      // The nested bind runs its own required-view checks, so a child missing from the included
      // layout throws from there rather than reaching the missingId exit here.
      ViewEditBannerPlaceholderBinding bindingBottomBannerProPlaceView = ViewEditBannerPlaceholderBinding.bind(bottomBannerProPlaceView);

      id = R.id.fr_vip_container;
      FrameLayout frVipContainer = ViewBindings.findChildViewById(rootView, id);
      if (frVipContainer == null) {
        break missingId;
      }

      id = R.id.i_mode_item_vip;
      View iModeItemVip = ViewBindings.findChildViewById(rootView, id);
      if (iModeItemVip == null) {
        break missingId;
      }
      // Same nesting as the banner placeholder: the found view is passed to the included layout's
      // binding, which may throw for its own missing children.
      ViewLayoutRewardVipTipExtraBinding bindingIModeItemVip = ViewLayoutRewardVipTipExtraBinding.bind(iModeItemVip);

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_compared;
      ImageView ivCompared = ViewBindings.findChildViewById(rootView, id);
      if (ivCompared == null) {
        break missingId;
      }

      id = R.id.iv_double_expose_view;
      FrameLayout ivDoubleExposeView = ViewBindings.findChildViewById(rootView, id);
      if (ivDoubleExposeView == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_tutorial;
      ImageView ivTutorial = ViewBindings.findChildViewById(rootView, id);
      if (ivTutorial == null) {
        break missingId;
      }

      id = R.id.opacity_container;
      RelativeLayout opacityContainer = ViewBindings.findChildViewById(rootView, id);
      if (opacityContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view_bottom;
      RecyclerView recyclerViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBottom == null) {
        break missingId;
      }

      id = R.id.rl_bottom_container;
      LinearLayout rlBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomContainer == null) {
        break missingId;
      }

      id = R.id.rl_view_container;
      RelativeLayout rlViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlViewContainer == null) {
        break missingId;
      }

      id = R.id.rv_tools;
      RecyclerView rvTools = ViewBindings.findChildViewById(rootView, id);
      if (rvTools == null) {
        break missingId;
      }

      id = R.id.seek_bar_progress;
      // SeekBarView is a custom view from another package; the lookup still matches it by ID and
      // returns it as that type through the generic return.
      SeekBarView seekBarProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekBarProgress == null) {
        break missingId;
      }

      id = R.id.top_title_container;
      RelativeLayout topTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (topTitleContainer == null) {
        break missingId;
      }

      id = R.id.tv_fun_title;
      TextView tvFunTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFunTitle == null) {
        break missingId;
      }

      id = R.id.tv_opacity;
      TextView tvOpacity = ViewBindings.findChildViewById(rootView, id);
      if (tvOpacity == null) {
        break missingId;
      }

      id = R.id.tv_right_save;
      TextView tvRightSave = ViewBindings.findChildViewById(rootView, id);
      if (tvRightSave == null) {
        break missingId;
      }

      id = R.id.view_ad_bottom_container;
      LinearLayout viewAdBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewAdBottomContainer == null) {
        break missingId;
      }

      id = R.id.view_ads_bottom_card_padding;
      View viewAdsBottomCardPadding = ViewBindings.findChildViewById(rootView, id);
      if (viewAdsBottomCardPadding == null) {
        break missingId;
      }

      id = R.id.view_save_container;
      LinearLayout viewSaveContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewSaveContainer == null) {
        break missingId;
      }

      // Reached only when no break fired. The cast assumes the layout's root element is a
      // RelativeLayout; a different root type would raise a ClassCastException here.
      return new FragmentEditLightFxBinding((RelativeLayout) rootView, adsBottomCardContainer,
          bindingBottomBannerProPlaceView, frVipContainer, bindingIModeItemVip, ivClose, ivCompared,
          ivDoubleExposeView, ivNext, ivTutorial, opacityContainer, progressBar,
          recyclerViewBottom, rlBottomContainer, rlViewContainer, rvTools, seekBarProgress,
          topTitleContainer, tvFunTitle, tvOpacity, tvRightSave, viewAdBottomContainer,
          viewAdsBottomCardPadding, viewSaveContainer);
    }
    // getResourceName turns the integer ID into its readable name in the package:type/entry form,
    // so the message names the view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException so a missing required view fails at bind time rather than
    // later, when a field would be dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
