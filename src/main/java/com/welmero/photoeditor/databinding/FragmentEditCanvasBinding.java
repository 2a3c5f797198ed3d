/*
 * Wraps the inflated fragment_edit_canvas layout in one object with a typed, non-null field for
 * each of its 20 child views with ids. Callers start with either inflate overload or call bind
 * directly on an existing view, and both paths end in bind. bind looks up every id under the root
 * in a fixed order and stops at the first one it cannot find. Three of the children are included
 * layouts, so they are stored as their own binding objects rather than as plain views. After
 * construction every field is final, and the binding simply holds references into the view tree.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.NoTouchLinearContainer;
import com.welvelix.photoeditor.main.ui.view.colorpicker.PickerView;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.view.EditCanvasRootView;

public final class FragmentEditCanvasBinding implements ViewBinding {
  /**
   * The top RelativeLayout of the layout, returned by getRoot. The trailing underscore keeps it
   * apart from the public rootView field, which is a different view: the EditCanvasRootView child
   * found under the id root_view.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final FrameLayout adsBottomCardContainer;

  /**
   * This holds a binding rather than a View, so callers reach the placeholder's inner views
   * through that binding. bind builds it from the view found under bottom_banner_pro_place_view.
   */
  @NonNull
  public final ViewEditBannerPlaceholderBinding bottomBannerProPlaceView;

  @NonNull
  public final View divLine;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final FrameLayout flExpandContainer;

  @NonNull
  public final FrameLayout flRootViewContainer;

  /**
   * iModeItemVip and viewExtra are two separate ViewLayoutRewardVipTipExtraBinding objects over
   * the same layout type. They are told apart only by the ids i_mode_item_vip and view_extra that
   * they were found under.
   */
  @NonNull
  public final ViewLayoutRewardVipTipExtraBinding iModeItemVip;

  @NonNull
  public final ImageView ivApply;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llBottomFeature;

  @NonNull
  public final PickerView pvPickView;

  @NonNull
  public final RelativeLayout rlBottomContainer;

  /**
   * The field is typed NoTouchLinearContainer even though its name has the rl prefix. The typed
   * assignment in bind throws ClassCastException if the view under rl_expand_root_container
   * belongs to another class.
   */
  @NonNull
  public final NoTouchLinearContainer rlExpandRootContainer;

  @NonNull
  public final RelativeLayout rlShowContainer;

  @NonNull
  public final EditCanvasRootView rootView;

  @NonNull
  public final RecyclerView rvBottomFeature;

  @NonNull
  public final RelativeLayout topTitleContainer;

  @NonNull
  public final TextView tvFunTitle;

  @NonNull
  public final LinearLayout viewAdBottomContainer;

  @NonNull
  public final ViewLayoutRewardVipTipExtraBinding viewExtra;

  /**
   * The constructor is private, so the only way in is bind, which passes a view for every argument
   * only after all the lookups have succeeded.
   */
  private FragmentEditCanvasBinding(@NonNull RelativeLayout rootView_,
      @NonNull FrameLayout adsBottomCardContainer,
      @NonNull ViewEditBannerPlaceholderBinding bottomBannerProPlaceView, @NonNull View divLine,
      @NonNull FrameLayout flContainer, @NonNull FrameLayout flExpandContainer,
      @NonNull FrameLayout flRootViewContainer,
      @NonNull ViewLayoutRewardVipTipExtraBinding iModeItemVip, @NonNull ImageView ivApply,
      @NonNull ImageView ivClose, @NonNull LinearLayout llBottomFeature,
      @NonNull PickerView pvPickView, @NonNull RelativeLayout rlBottomContainer,
      @NonNull NoTouchLinearContainer rlExpandRootContainer,
      @NonNull RelativeLayout rlShowContainer, @NonNull EditCanvasRootView rootView,
      @NonNull RecyclerView rvBottomFeature, @NonNull RelativeLayout topTitleContainer,
      @NonNull TextView tvFunTitle, @NonNull LinearLayout viewAdBottomContainer,
      @NonNull ViewLayoutRewardVipTipExtraBinding viewExtra) {
    this.rootView_ = rootView_;
    this.adsBottomCardContainer = adsBottomCardContainer;
    this.bottomBannerProPlaceView = bottomBannerProPlaceView;
    this.divLine = divLine;
    this.flContainer = flContainer;
    this.flExpandContainer = flExpandContainer;
    this.flRootViewContainer = flRootViewContainer;
    this.iModeItemVip = iModeItemVip;
    this.ivApply = ivApply;
    this.ivClose = ivClose;
    this.llBottomFeature = llBottomFeature;
    this.pvPickView = pvPickView;
    this.rlBottomContainer = rlBottomContainer;
    this.rlExpandRootContainer = rlExpandRootContainer;
    this.rlShowContainer = rlShowContainer;
    this.rootView = rootView;
    this.rvBottomFeature = rvBottomFeature;
    this.topTitleContainer = topTitleContainer;
    this.tvFunTitle = tvFunTitle;
    this.viewAdBottomContainer = viewAdBottomContainer;
    this.viewExtra = viewExtra;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  /**
   * This overload passes no parent, so the root gets no LayoutParams from a parent and stays
   * detached until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentEditCanvasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditCanvasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so LayoutInflater returns the inflated root itself rather
    // than the parent, while the parent still supplies matching LayoutParams. Because of this,
    // bind receives the layout root whether or not the view is attached.
    View root = inflater.inflate(R.layout.fragment_edit_canvas, parent, false);
    // When attachToParent is true, parent has to be non-null, because addView is called on it
    // directly. The root is attached before bind runs, so a lookup failure in bind leaves the root
    // already added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditCanvasBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ads_bottom_card_container;
      FrameLayout adsBottomCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsBottomCardContainer == null) {
        break missingId;
      }

      id = R.id.bottom_banner_pro_place_view;
      View bottomBannerProPlaceView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBannerProPlaceView == null) {
        break missingId;
      }
      // The included view is wrapped as soon as it is found, before the lookups after it. A later
      // missing id still throws, and this binding is then discarded.
      ViewEditBannerPlaceholderBinding bottomBannerProPlaceViewBinding = ViewEditBannerPlaceholderBinding.bind(bottomBannerProPlaceView);

      id = R.id.div_line;
      View divLine = ViewBindings.findChildViewById(rootView, id);
      if (divLine == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.fl_expand_container;
      FrameLayout flExpandContainer = ViewBindings.findChildViewById(rootView, id);
      if (flExpandContainer == null) {
        break missingId;
      }

      id = R.id.fl_root_view_container;
      FrameLayout flRootViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (flRootViewContainer == null) {
        break missingId;
      }

      id = R.id.i_mode_item_vip;
      View iModeItemVip = ViewBindings.findChildViewById(rootView, id);
      if (iModeItemVip == null) {
        break missingId;
      }
      ViewLayoutRewardVipTipExtraBinding iModeItemVipBinding = ViewLayoutRewardVipTipExtraBinding.bind(iModeItemVip);

      id = R.id.iv_apply;
      ImageView ivApply = ViewBindings.findChildViewById(rootView, id);
      if (ivApply == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_bottom_feature;
      LinearLayout llBottomFeature = ViewBindings.findChildViewById(rootView, id);
      if (llBottomFeature == null) {
        break missingId;
      }

      id = R.id.pv_pick_view;
      PickerView pvPickView = ViewBindings.findChildViewById(rootView, id);
      if (pvPickView == null) {
        break missingId;
      }

      id = R.id.rl_bottom_container;
      RelativeLayout rlBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomContainer == null) {
        break missingId;
      }

      id = R.id.rl_expand_root_container;
      NoTouchLinearContainer rlExpandRootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlExpandRootContainer == null) {
        break missingId;
      }

      id = R.id.rl_show_container;
      RelativeLayout rlShowContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlShowContainer == null) {
        break missingId;
      }

      id = R.id.root_view;
      // This is named rootView2 because the parameter rootView is already the layout root. It is
      // the child with the id root_view and goes into the field rootView, while the parameter is
      // stored as rootView_.
      EditCanvasRootView rootView2 = ViewBindings.findChildViewById(rootView, id);
      if (rootView2 == null) {
        break missingId;
      }

      id = R.id.rv_bottom_feature;
      RecyclerView rvBottomFeature = ViewBindings.findChildViewById(rootView, id);
      if (rvBottomFeature == null) {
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

      id = R.id.view_ad_bottom_container;
      LinearLayout viewAdBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewAdBottomContainer == null) {
        break missingId;
      }

      id = R.id.view_extra;
      View viewExtra = ViewBindings.findChildViewById(rootView, id);
      if (viewExtra == null) {
        break missingId;
      }
      ViewLayoutRewardVipTipExtraBinding viewExtraBinding = ViewLayoutRewardVipTipExtraBinding.bind(viewExtra);

      // The cast requires the view passed to bind to be a RelativeLayout; any other type throws
      // ClassCastException even when all 20 children are found.
      return new FragmentEditCanvasBinding((RelativeLayout) rootView, adsBottomCardContainer,
          bottomBannerProPlaceViewBinding, divLine, flContainer, flExpandContainer,
          flRootViewContainer, iModeItemVipBinding, ivApply, ivClose, llBottomFeature, pvPickView,
          rlBottomContainer, rlExpandRootContainer, rlShowContainer, rootView2, rvBottomFeature,
          topTitleContainer, tvFunTitle, viewAdBottomContainer, viewExtraBinding);
    }
    // Reached only through a break, so id holds the first failing lookup. For example, if iv_apply
    // and iv_close are both absent, the message names iv_apply because it is checked first.
    // getResourceName turns the id into a "package:id/name" string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
