/*
 * Wraps the activity_photos_single_selector layout in one object holding typed references to its
 * root RelativeLayout and twenty child views, with no nested bindings. inflate inflates the
 * layout, optionally adds it to a parent and passes the root to bind, and bind can also be called
 * on a view inflated elsewhere. bind looks up each required id under the root in a fixed order and
 * builds the object through the private constructor only if every one is present, so no public
 * field of a returned instance is null. The first missing id stops the lookups and is reported by
 * name in a NullPointerException.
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
 * Final with a private constructor, so instances come only from bind or the inflate overloads that
 * call it.
 */
public final class ActivityPhotosSingleSelectorBinding implements ViewBinding {
  /**
   * Reached only through getRoot; bind casts its argument to RelativeLayout after all child
   * lookups succeed, so a root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adsSelectBottomCardContainer;

  @NonNull
  public final FrameLayout adsSelectTopCardContainer;

  @NonNull
  public final AppCompatTextView btnDone;

  @NonNull
  public final CustomerRecyclerViewFastScroller cfvPhotos;

  @NonNull
  public final FrameLayout fragmentPhotoSelect;

  @NonNull
  public final ImageView ivAlbumClose;

  @NonNull
  public final ImageView ivPhotoSelectorAlbumItems;

  @NonNull
  public final ImageView ivPhotoSelectorBack;

  @NonNull
  public final LinearLayout llCameraPermissionContainer;

  /**
   * Declared as ConstraintLayout, so the view under ll_photo_selector_album_items must be a
   * ConstraintLayout or a subclass; any other class makes bind fail with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llPhotoSelectorAlbumItems;

  @NonNull
  public final LinearLayout llSelectorPhotos;

  @NonNull
  public final RecyclerView recyclerviewPhotoSelectorAlbumItems;

  @NonNull
  public final RecyclerView recyclerviewPhotoSelectorPhotos;

  @NonNull
  public final LinearLayout rlPhotoSelectorAlbumItems;

  @NonNull
  public final LinearLayout selectorPhotosTopView;

  @NonNull
  public final RelativeLayout topToolBar;

  @NonNull
  public final TextView tvPhotoSelectorAlbumItems;

  @NonNull
  public final FrameLayout viewProgressBarContainer;

  @NonNull
  public final LinearLayout viewSelectBottomCardContainer;

  /**
   * Typed as plain View, so bind accepts any view class under view_select_bottom_card_padding.
   */
  @NonNull
  public final View viewSelectBottomCardPadding;

  /**
   * Stores each argument without checks; every field is non-null only because bind found all
   * twenty views before calling it.
   */
  private ActivityPhotosSingleSelectorBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adsSelectBottomCardContainer,
      @NonNull FrameLayout adsSelectTopCardContainer, @NonNull AppCompatTextView btnDone,
      @NonNull CustomerRecyclerViewFastScroller cfvPhotos,
      @NonNull FrameLayout fragmentPhotoSelect, @NonNull ImageView ivAlbumClose,
      @NonNull ImageView ivPhotoSelectorAlbumItems, @NonNull ImageView ivPhotoSelectorBack,
      @NonNull LinearLayout llCameraPermissionContainer,
      @NonNull ConstraintLayout llPhotoSelectorAlbumItems, @NonNull LinearLayout llSelectorPhotos,
      @NonNull RecyclerView recyclerviewPhotoSelectorAlbumItems,
      @NonNull RecyclerView recyclerviewPhotoSelectorPhotos,
      @NonNull LinearLayout rlPhotoSelectorAlbumItems, @NonNull LinearLayout selectorPhotosTopView,
      @NonNull RelativeLayout topToolBar, @NonNull TextView tvPhotoSelectorAlbumItems,
      @NonNull FrameLayout viewProgressBarContainer,
      @NonNull LinearLayout viewSelectBottomCardContainer,
      @NonNull View viewSelectBottomCardPadding) {
    this.rootView = rootView;
    this.adsSelectBottomCardContainer = adsSelectBottomCardContainer;
    this.adsSelectTopCardContainer = adsSelectTopCardContainer;
    this.btnDone = btnDone;
    this.cfvPhotos = cfvPhotos;
    this.fragmentPhotoSelect = fragmentPhotoSelect;
    this.ivAlbumClose = ivAlbumClose;
    this.ivPhotoSelectorAlbumItems = ivPhotoSelectorAlbumItems;
    this.ivPhotoSelectorBack = ivPhotoSelectorBack;
    this.llCameraPermissionContainer = llCameraPermissionContainer;
    this.llPhotoSelectorAlbumItems = llPhotoSelectorAlbumItems;
    this.llSelectorPhotos = llSelectorPhotos;
    this.recyclerviewPhotoSelectorAlbumItems = recyclerviewPhotoSelectorAlbumItems;
    this.recyclerviewPhotoSelectorPhotos = recyclerviewPhotoSelectorPhotos;
    this.rlPhotoSelectorAlbumItems = rlPhotoSelectorAlbumItems;
    this.selectorPhotosTopView = selectorPhotosTopView;
    this.topToolBar = topToolBar;
    this.tvPhotoSelectorAlbumItems = tvPhotoSelectorAlbumItems;
    this.viewProgressBarContainer = viewProgressBarContainer;
    this.viewSelectBottomCardContainer = viewSelectBottomCardContainer;
    this.viewSelectBottomCardPadding = viewSelectBottomCardPadding;
  }

  /**
   * Returns the root as RelativeLayout rather than View, so callers need no cast to use its layout
   * methods.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent means layout_ attributes on the root are not resolved against a container and the
   * view is not attached; the caller adds getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ActivityPhotosSingleSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotosSingleSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view the layout root, which bind
    // requires, while parent still provides layout parameters.
    View root = inflater.inflate(R.layout.activity_photos_single_selector, parent, false);
    // A null parent is allowed only when attachToParent is false; otherwise addView is called on
    // null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotosSingleSelectorBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which the exception below reports.
    int id;
    // Each failed lookup breaks out of this block, skipping the constructor call and landing at
    // the error code with id set to the missing view.
    missingId: {
      id = R.id.ads_select_bottom_card_container;
      // findChildViewById looks only among descendants of rootView and returns null when the id is
      // absent; the result is cast to the declared type, so a view of the wrong class fails here
      // with a ClassCastException instead of as null.
      FrameLayout adsSelectBottomCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsSelectBottomCardContainer == null) {
        break missingId;
      }

      id = R.id.ads_select_top_card_container;
      FrameLayout adsSelectTopCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsSelectTopCardContainer == null) {
        break missingId;
      }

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

      id = R.id.iv_photo_selector_album_items;
      ImageView ivPhotoSelectorAlbumItems = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoSelectorAlbumItems == null) {
        break missingId;
      }

      id = R.id.iv_photo_selector_back;
      ImageView ivPhotoSelectorBack = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoSelectorBack == null) {
        break missingId;
      }

      id = R.id.ll_camera_permission_container;
      LinearLayout llCameraPermissionContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCameraPermissionContainer == null) {
        break missingId;
      }

      id = R.id.ll_photo_selector_album_items;
      ConstraintLayout llPhotoSelectorAlbumItems = ViewBindings.findChildViewById(rootView, id);
      if (llPhotoSelectorAlbumItems == null) {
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

      id = R.id.tv_photo_selector_album_items;
      TextView tvPhotoSelectorAlbumItems = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoSelectorAlbumItems == null) {
        break missingId;
      }

      id = R.id.view_progress_bar_container;
      FrameLayout viewProgressBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewProgressBarContainer == null) {
        break missingId;
      }

      id = R.id.view_select_bottom_card_container;
      LinearLayout viewSelectBottomCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectBottomCardContainer == null) {
        break missingId;
      }

      id = R.id.view_select_bottom_card_padding;
      View viewSelectBottomCardPadding = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectBottomCardPadding == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null; arguments must follow the
      // constructor's parameter order, because many neighbouring parameters share a type and a
      // swap would still compile.
      return new ActivityPhotosSingleSelectorBinding((RelativeLayout) rootView,
          adsSelectBottomCardContainer, adsSelectTopCardContainer, btnDone, cfvPhotos,
          fragmentPhotoSelect, ivAlbumClose, ivPhotoSelectorAlbumItems, ivPhotoSelectorBack,
          llCameraPermissionContainer, llPhotoSelectorAlbumItems, llSelectorPhotos,
          recyclerviewPhotoSelectorAlbumItems, recyclerviewPhotoSelectorPhotos,
          rlPhotoSelectorAlbumItems, selectorPhotosTopView, topToolBar, tvPhotoSelectorAlbumItems,
          viewProgressBarContainer, viewSelectBottomCardContainer, viewSelectBottomCardPadding);
    }
    // For example, if iv_photo_selector_album_items is the first id missing, id holds
    // R.id.iv_photo_selector_album_items here and getResourceName turns it into its
    // package:id/iv_photo_selector_album_items name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller of bind or inflate ever receives a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
