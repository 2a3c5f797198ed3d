/*
 * Wraps the activity_photos_selector layout in one object that holds typed references to its root
 * RelativeLayout and twenty-four child views, one of them stored as a nested
 * ViewEditBannerPlaceholderBinding. A caller either uses inflate, which inflates the layout,
 * optionally adds it to a parent and passes the root to bind, or calls bind directly on a view
 * inflated elsewhere. bind looks up every required id under the root in a fixed order and calls
 * the private constructor only when all of them are found, so no public field of a returned
 * instance is null. If any id is absent, bind throws a NullPointerException naming it instead of
 * returning a partial object.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.photopicker.view.CustomerRecyclerViewFastScroller;

/**
 * Final and with a private constructor, so the only way to obtain an instance is through bind or
 * the inflate overloads that end in bind.
 */
public final class ActivityPhotosSelectorBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the view it receives to RelativeLayout, so a root of
   * another type fails with a ClassCastException, and only after all child lookups have succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adsPhotoSelectorBottomCardContainer;

  @NonNull
  public final FrameLayout adsSelectTopCardContainer;

  /**
   * Holds a binding object, not a View: bind finds the view under bottom_banner_pro_place_view and
   * wraps it with ViewEditBannerPlaceholderBinding.bind before storing it here.
   */
  @NonNull
  public final ViewEditBannerPlaceholderBinding bottomBannerProPlaceView;

  @NonNull
  public final AppCompatTextView btnDone;

  @NonNull
  public final CustomerRecyclerViewFastScroller cfvPhotos;

  @NonNull
  public final ConstraintLayout clShowAllAlbums;

  @NonNull
  public final FrameLayout fragmentPhotoSelect;

  @NonNull
  public final ImageView ivAlbumClose;

  @NonNull
  public final ImageView ivPhotoSelectorBack;

  @NonNull
  public final ImageView ivShowSelectorAlbumName;

  @NonNull
  public final LinearLayout llCameraPermissionContainer;

  @NonNull
  public final LinearLayout llSelectorPhotos;

  @NonNull
  public final RecyclerView recyclerviewPhotoSelectorAlbumItems;

  @NonNull
  public final RecyclerView recyclerviewPhotoSelectorPhotos;

  @NonNull
  public final RecyclerView recyclerviewPreviewLayouts;

  @NonNull
  public final RelativeLayout rlPhotoContentContainer;

  @NonNull
  public final LinearLayout rlPhotoSelectorAlbumItems;

  @NonNull
  public final LinearLayout selectorPhotosTopView;

  @NonNull
  public final RelativeLayout topToolBar;

  @NonNull
  public final TextView tvShowSelectorAlbumName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout viewAdBottomContainer;

  /**
   * Declared as plain View, so any view class under view_ads_bottom_card_padding is accepted by
   * bind.
   */
  @NonNull
  public final View viewAdsBottomCardPadding;

  @NonNull
  public final FrameLayout viewProgressBarContainer;

  /**
   * Only assigns and checks nothing itself, so the non-null guarantee on every field rests on bind
   * having found each view before calling it.
   */
  private ActivityPhotosSelectorBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adsPhotoSelectorBottomCardContainer,
      @NonNull FrameLayout adsSelectTopCardContainer,
      @NonNull ViewEditBannerPlaceholderBinding bottomBannerProPlaceView,
      @NonNull AppCompatTextView btnDone, @NonNull CustomerRecyclerViewFastScroller cfvPhotos,
      @NonNull ConstraintLayout clShowAllAlbums, @NonNull FrameLayout fragmentPhotoSelect,
      @NonNull ImageView ivAlbumClose, @NonNull ImageView ivPhotoSelectorBack,
      @NonNull ImageView ivShowSelectorAlbumName,
      @NonNull LinearLayout llCameraPermissionContainer, @NonNull LinearLayout llSelectorPhotos,
      @NonNull RecyclerView recyclerviewPhotoSelectorAlbumItems,
      @NonNull RecyclerView recyclerviewPhotoSelectorPhotos,
      @NonNull RecyclerView recyclerviewPreviewLayouts,
      @NonNull RelativeLayout rlPhotoContentContainer,
      @NonNull LinearLayout rlPhotoSelectorAlbumItems, @NonNull LinearLayout selectorPhotosTopView,
      @NonNull RelativeLayout topToolBar, @NonNull TextView tvShowSelectorAlbumName,
      @NonNull TextView tvTitle, @NonNull LinearLayout viewAdBottomContainer,
      @NonNull View viewAdsBottomCardPadding, @NonNull FrameLayout viewProgressBarContainer) {
    this.rootView = rootView;
    this.adsPhotoSelectorBottomCardContainer = adsPhotoSelectorBottomCardContainer;
    this.adsSelectTopCardContainer = adsSelectTopCardContainer;
    this.bottomBannerProPlaceView = bottomBannerProPlaceView;
    this.btnDone = btnDone;
    this.cfvPhotos = cfvPhotos;
    this.clShowAllAlbums = clShowAllAlbums;
    this.fragmentPhotoSelect = fragmentPhotoSelect;
    this.ivAlbumClose = ivAlbumClose;
    this.ivPhotoSelectorBack = ivPhotoSelectorBack;
    this.ivShowSelectorAlbumName = ivShowSelectorAlbumName;
    this.llCameraPermissionContainer = llCameraPermissionContainer;
    this.llSelectorPhotos = llSelectorPhotos;
    this.recyclerviewPhotoSelectorAlbumItems = recyclerviewPhotoSelectorAlbumItems;
    this.recyclerviewPhotoSelectorPhotos = recyclerviewPhotoSelectorPhotos;
    this.recyclerviewPreviewLayouts = recyclerviewPreviewLayouts;
    this.rlPhotoContentContainer = rlPhotoContentContainer;
    this.rlPhotoSelectorAlbumItems = rlPhotoSelectorAlbumItems;
    this.selectorPhotosTopView = selectorPhotosTopView;
    this.topToolBar = topToolBar;
    this.tvShowSelectorAlbumName = tvShowSelectorAlbumName;
    this.tvTitle = tvTitle;
    this.viewAdBottomContainer = viewAdBottomContainer;
    this.viewAdsBottomCardPadding = viewAdsBottomCardPadding;
    this.viewProgressBarContainer = viewProgressBarContainer;
  }

  /**
   * Narrows the View return type of ViewBinding to RelativeLayout, so callers can use the layout's
   * own methods on the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_ attributes on the root are not resolved against any
   * container and nothing is attached; the caller must place getRoot() in a view hierarchy itself.
   */
  @NonNull
  public static ActivityPhotosSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotosSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand lets parent still supply layout parameters while
    // bind always receives the layout's own root; with true, LayoutInflater would return the
    // parent instead.
    View root = inflater.inflate(R.layout.activity_photos_selector, parent, false);
    // parent may be null only when attachToParent is false; with true and a null parent, addView
    // is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotosSelectorBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which the exception below reports.
    int id;
    // The labeled block lets every failed lookup jump past the constructor call to the shared
    // error code below, with id still holding the view that was not found.
    missingId: {
      id = R.id.ads_photo_selector_bottom_card_container;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no view has the id; its result is cast to the variable's type, so a view of the
      // wrong class fails here with a ClassCastException rather than as null.
      FrameLayout adsPhotoSelectorBottomCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsPhotoSelectorBottomCardContainer == null) {
        break missingId;
      }

      id = R.id.ads_select_top_card_container;
      FrameLayout adsSelectTopCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsSelectTopCardContainer == null) {
        break missingId;
      }

      id = R.id.bottom_banner_pro_place_view;
      View bottomBannerProPlaceView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBannerProPlaceView == null) {
        break missingId;
      }
      // The included view is wrapped at once, before the remaining lookups, so this nested bind
      // runs even when a later id turns out to be missing.
      ViewEditBannerPlaceholderBinding bindBottomBannerProPlaceView = ViewEditBannerPlaceholderBinding.bind(bottomBannerProPlaceView);

      id = R.id.btn_done;
      AppCompatTextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.cfv_photos;
      CustomerRecyclerViewFastScroller cfvPhotos = ViewBindings.findChildViewById(rootView, id);
      if (cfvPhotos == null) {
        break missingId;
      }

      id = R.id.cl_show_all_albums;
      ConstraintLayout clShowAllAlbums = ViewBindings.findChildViewById(rootView, id);
      if (clShowAllAlbums == null) {
        break missingId;
      }

      id = R.id.fragment_photo_select;
      FrameLayout fragmentPhotoSelect = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPhotoSelect == null) {
        break missingId;
      }

      id = R.id.iv_album_close;
      ImageView ivAlbumClose = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumClose == null) {
        break missingId;
      }

      id = R.id.iv_photo_selector_back;
      ImageView ivPhotoSelectorBack = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoSelectorBack == null) {
        break missingId;
      }

      id = R.id.iv_show_selector_album_name;
      ImageView ivShowSelectorAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (ivShowSelectorAlbumName == null) {
        break missingId;
      }

      id = R.id.ll_camera_permission_container;
      LinearLayout llCameraPermissionContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCameraPermissionContainer == null) {
        break missingId;
      }

      id = R.id.ll_selector_photos;
      LinearLayout llSelectorPhotos = ViewBindings.findChildViewById(rootView, id);
      if (llSelectorPhotos == null) {
        break missingId;
      }

      id = R.id.recyclerview_photo_selector_album_items;
      RecyclerView recyclerviewPhotoSelectorAlbumItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewPhotoSelectorAlbumItems == null) {
        break missingId;
      }

      id = R.id.recyclerview_photo_selector_photos;
      RecyclerView recyclerviewPhotoSelectorPhotos = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewPhotoSelectorPhotos == null) {
        break missingId;
      }

      id = R.id.recyclerview_preview_layouts;
      RecyclerView recyclerviewPreviewLayouts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewPreviewLayouts == null) {
        break missingId;
      }

      id = R.id.rl_photo_content_container;
      RelativeLayout rlPhotoContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlPhotoContentContainer == null) {
        break missingId;
      }

      id = R.id.rl_photo_selector_album_items;
      LinearLayout rlPhotoSelectorAlbumItems = ViewBindings.findChildViewById(rootView, id);
      if (rlPhotoSelectorAlbumItems == null) {
        break missingId;
      }

      id = R.id.selector_photos_top_view;
      LinearLayout selectorPhotosTopView = ViewBindings.findChildViewById(rootView, id);
      if (selectorPhotosTopView == null) {
        break missingId;
      }

      id = R.id.top_tool_bar;
      RelativeLayout topToolBar = ViewBindings.findChildViewById(rootView, id);
      if (topToolBar == null) {
        break missingId;
      }

      id = R.id.tv_show_selector_album_name;
      TextView tvShowSelectorAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvShowSelectorAlbumName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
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

      id = R.id.view_progress_bar_container;
      FrameLayout viewProgressBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewProgressBarContainer == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups returned non-null; arguments must follow the
      // constructor's parameter order exactly, because many neighbouring parameters share a type
      // and a swap would still compile.
      return new ActivityPhotosSelectorBinding((RelativeLayout) rootView,
          adsPhotoSelectorBottomCardContainer, adsSelectTopCardContainer, bindBottomBannerProPlaceView,
          btnDone, cfvPhotos, clShowAllAlbums, fragmentPhotoSelect, ivAlbumClose,
          ivPhotoSelectorBack, ivShowSelectorAlbumName, llCameraPermissionContainer,
          llSelectorPhotos, recyclerviewPhotoSelectorAlbumItems, recyclerviewPhotoSelectorPhotos,
          recyclerviewPreviewLayouts, rlPhotoContentContainer, rlPhotoSelectorAlbumItems,
          selectorPhotosTopView, topToolBar, tvShowSelectorAlbumName, tvTitle,
          viewAdBottomContainer, viewAdsBottomCardPadding, viewProgressBarContainer);
    }
    // For example, if every lookup before btn_done succeeds but btn_done is absent, id still
    // equals R.id.btn_done here, and getResourceName returns its full name in the
    // package:id/btn_done form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers of bind and of both inflate overloads
    // never receive a half-filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
