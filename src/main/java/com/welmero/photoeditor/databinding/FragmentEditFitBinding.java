/*
 * Wraps the fragment_edit_fit layout so callers get typed, non-null references to its views
 * instead of repeated id lookups. Either inflate overload builds the view tree and hands its root
 * to bind. bind resolves each of the seventeen required children by id in a fixed order, wraps the
 * two included sub-layouts in their own binding types, and then constructs the instance. A binding
 * therefore exists only once every child was found, and getRoot exposes the top-level
 * RelativeLayout that contains them.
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
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.view.EditFitRootView;

public final class FragmentEditFitBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; it is not found by id and is reachable only
   * through getRoot, which keeps it apart from the child field named rootView below.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final FrameLayout adsBottomCardContainer;

  /**
   * bind found the include's top view and passed it to ViewEditBannerPlaceholderBinding.bind; this
   * field keeps that result, not the view itself.
   */
  @NonNull
  public final ViewEditBannerPlaceholderBinding bottomBannerProPlaceView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final FrameLayout flExpandContainer;

  @NonNull
  public final FrameLayout flRootViewContainer;

  /**
   * Built the same way as bottomBannerProPlaceView, from the view with id i_mode_item_vip via
   * ViewLayoutRewardVipTipExtraBinding.bind.
   */
  @NonNull
  public final ViewLayoutRewardVipTipExtraBinding iModeItemVip;

  @NonNull
  public final ImageView ivApply;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final PickerView pvPickView;

  @NonNull
  public final RelativeLayout rlBottomContainer;

  @NonNull
  public final NoTouchLinearContainer rlExpandRootContainer;

  @NonNull
  public final RelativeLayout rlShowContainer;

  /**
   * A descendant with id root_view, not the layout root; getRoot returns rootLayout instead.
   */
  @NonNull
  public final EditFitRootView rootView;

  @NonNull
  public final RecyclerView rvBottomFeature;

  @NonNull
  public final RelativeLayout topTitleContainer;

  @NonNull
  public final TextView tvFunTitle;

  @NonNull
  public final LinearLayout viewAdBottomContainer;

  /**
   * Private so instances come only from bind, which has already null-checked every argument before
   * calling it.
   */
  private FragmentEditFitBinding(@NonNull RelativeLayout rootLayout,
      @NonNull FrameLayout adsBottomCardContainer,
      @NonNull ViewEditBannerPlaceholderBinding bottomBannerProPlaceView,
      @NonNull FrameLayout flContainer, @NonNull FrameLayout flExpandContainer,
      @NonNull FrameLayout flRootViewContainer,
      @NonNull ViewLayoutRewardVipTipExtraBinding iModeItemVip, @NonNull ImageView ivApply,
      @NonNull ImageView ivClose, @NonNull PickerView pvPickView,
      @NonNull RelativeLayout rlBottomContainer,
      @NonNull NoTouchLinearContainer rlExpandRootContainer,
      @NonNull RelativeLayout rlShowContainer, @NonNull EditFitRootView rootView,
      @NonNull RecyclerView rvBottomFeature, @NonNull RelativeLayout topTitleContainer,
      @NonNull TextView tvFunTitle, @NonNull LinearLayout viewAdBottomContainer) {
    this.rootLayout = rootLayout;
    this.adsBottomCardContainer = adsBottomCardContainer;
    this.bottomBannerProPlaceView = bottomBannerProPlaceView;
    this.flContainer = flContainer;
    this.flExpandContainer = flExpandContainer;
    this.flRootViewContainer = flRootViewContainer;
    this.iModeItemVip = iModeItemVip;
    this.ivApply = ivApply;
    this.ivClose = ivClose;
    this.pvPickView = pvPickView;
    this.rlBottomContainer = rlBottomContainer;
    this.rlExpandRootContainer = rlExpandRootContainer;
    this.rlShowContainer = rlShowContainer;
    this.rootView = rootView;
    this.rvBottomFeature = rvBottomFeature;
    this.topTitleContainer = topTitleContainer;
    this.tvFunTitle = tvFunTitle;
    this.viewAdBottomContainer = viewAdBottomContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentEditFitBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to derive layout params from, and the tree is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditFitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root rather than the parent, which
    // bind needs for its lookups and cast; the parent still supplies layout params, and attaching
    // is done on the next line, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_fit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditFitBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled block is one shared failure exit: a null lookup breaks out with id still holding
    // the missing view's id, and only the path where all seventeen lookups succeed reaches the
    // return.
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
      // The include is wrapped right after its own null check, so a missing include stops at its
      // id before any nested binding is built.
      ViewEditBannerPlaceholderBinding bottomBannerProPlaceViewBinding = ViewEditBannerPlaceholderBinding.bind(bottomBannerProPlaceView);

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
      // Named with a trailing underscore because the parameter rootView already holds the layout
      // root; R.id.root_view is a separate view looked up like the others.
      EditFitRootView rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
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

      // The cast requires the layout's top element to be a RelativeLayout; any other root type
      // fails here with ClassCastException even though all lookups succeeded.
      return new FragmentEditFitBinding((RelativeLayout) rootView, adsBottomCardContainer,
          bottomBannerProPlaceViewBinding, flContainer, flExpandContainer, flRootViewContainer,
          iModeItemVipBinding, ivApply, ivClose, pvPickView, rlBottomContainer, rlExpandRootContainer,
          rlShowContainer, rootView_, rvBottomFeature, topTitleContainer, tvFunTitle,
          viewAdBottomContainer);
    }
    // Reached only through a break. getResourceName gives a full name such as
    // com.welmero.photoeditor:id/iv_apply, so if iv_apply and iv_close were both absent the
    // message names iv_apply, the one checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
