/*
 * Binds the photo preview screen's layout to typed fields, including a nested binding for an
 * included banner placeholder. inflate creates the tree from R.layout.activity_photo_preview and
 * passes its root to bind. bind checks each required child in turn and throws, naming the first
 * missing id. The root FrameLayout is exposed both through getRoot and as mRootView, and the
 * placeholder is exposed only as its ViewEditBannerPlaceholderBinding, not as a raw view.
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
import com.welvelix.photoeditor.main.ui.view.NoTouchRelativeContainer;
import com.welvelix.photoeditor.photopicker.ui.widget.PreviewRecyclerView;

public final class ActivityPhotoPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adsBottomCardContainer;

  /**
   * Holds the binding built from the included view, so that view's own children are reached
   * through this object.
   */
  @NonNull
  public final ViewEditBannerPlaceholderBinding bottomBannerProPlaceView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPhotoSelect;

  @NonNull
  public final NoTouchRelativeContainer mBottomBar;

  /**
   * Same object as rootView; bind fills it by casting the root.
   */
  @NonNull
  public final FrameLayout mRootView;

  @NonNull
  public final RelativeLayout mTopBarLayout;

  @NonNull
  public final PreviewRecyclerView rvPhotos;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final LinearLayout viewAdBottomContainer;

  /**
   * Private: bind is the only caller, passing references it has already checked for null.
   */
  private ActivityPhotoPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adsBottomCardContainer,
      @NonNull ViewEditBannerPlaceholderBinding bottomBannerProPlaceView,
      @NonNull ImageView ivBack, @NonNull ImageView ivPhotoSelect,
      @NonNull NoTouchRelativeContainer mBottomBar, @NonNull FrameLayout mRootView,
      @NonNull RelativeLayout mTopBarLayout, @NonNull PreviewRecyclerView rvPhotos,
      @NonNull TextView tvNext, @NonNull TextView tvNumber,
      @NonNull LinearLayout viewAdBottomContainer) {
    this.rootView = rootView;
    this.adsBottomCardContainer = adsBottomCardContainer;
    this.bottomBannerProPlaceView = bottomBannerProPlaceView;
    this.ivBack = ivBack;
    this.ivPhotoSelect = ivPhotoSelect;
    this.mBottomBar = mBottomBar;
    this.mRootView = mRootView;
    this.mTopBarLayout = mTopBarLayout;
    this.rvPhotos = rvPhotos;
    this.tvNext = tvNext;
    this.tvNumber = tvNumber;
    this.viewAdBottomContainer = viewAdBottomContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params during inflation only; it must be non-null when attachToParent
   * is true, because addView is then called on it.
   */
  @NonNull
  public static ActivityPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects, not
    // parent.
    View root = inflater.inflate(R.layout.activity_photo_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs ten id lookups plus one cast of the root; on the first null it leaves the labelled block,
   * and the error is built after it.
   */
  @NonNull
  public static ActivityPhotoPreviewBinding bind(@NonNull View rootView) {
    // On a missing child view, leave the block with its resource id in `id`.
    int id;
    missingId: {
      id = R.id.ads_bottom_card_container;
      FrameLayout adsBottomCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsBottomCardContainer == null) {
        break missingId;
      }

      id = R.id.bottom_banner_pro_place_view;
      // Looked up as a plain View, since only its presence is checked here; the typed wrapper is
      // made on the next line.
      View bottomBannerProPlaceView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBannerProPlaceView == null) {
        break missingId;
      }
      // Called only after the null check, so the nested bind always receives a found view;
      // anything thrown inside it propagates from that call rather than through the message below.
      ViewEditBannerPlaceholderBinding bottomBannerProPlaceViewBinding = ViewEditBannerPlaceholderBinding.bind(bottomBannerProPlaceView);

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_photo_select;
      ImageView ivPhotoSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoSelect == null) {
        break missingId;
      }

      id = R.id.m_bottom_bar;
      NoTouchRelativeContainer mBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (mBottomBar == null) {
        break missingId;
      }

      // The root fills this field by cast, not lookup, because findChildViewById searches only
      // beneath the root. The cast comes after five lookups, so a ViewGroup root of another type
      // that has those children fails here with ClassCastException.
      FrameLayout mRootView = (FrameLayout) rootView;

      id = R.id.m_top_bar_layout;
      RelativeLayout mTopBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mTopBarLayout == null) {
        break missingId;
      }

      id = R.id.rv_photos;
      PreviewRecyclerView rvPhotos = ViewBindings.findChildViewById(rootView, id);
      if (rvPhotos == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.view_ad_bottom_container;
      LinearLayout viewAdBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewAdBottomContainer == null) {
        break missingId;
      }

      // The root is cast again for the private field, so getRoot() and mRootView refer to one
      // view.
      return new ActivityPhotoPreviewBinding((FrameLayout) rootView, adsBottomCardContainer,
          bottomBannerProPlaceViewBinding, ivBack, ivPhotoSelect, mBottomBar, mRootView, mTopBarLayout,
          rvPhotos, tvNext, tvNumber, viewAdBottomContainer);
    }
    // id still holds the value set just before the failed lookup, and it is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
