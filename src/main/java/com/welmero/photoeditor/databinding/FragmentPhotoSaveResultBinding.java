/*
 * Binds fragment_photo_save_result, whose RelativeLayout root holds a
 * ControllableNestedScrollView, ad containers and two nested layouts. Those two children are not
 * kept as raw views. bind finds each one's root by id and hands it to the bind method of another
 * binding class, so callers reach their inner views through ViewEditBannerPlaceholderBinding and
 * LayoutPhotoSaveProgressNormalBinding fields. The remaining four views are looked up directly.
 * Any id that cannot be found ends binding with a NullPointerException naming it.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.widget.ControllableNestedScrollView;

public final class FragmentPhotoSaveResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adsPhotoSaveResultBottomCardContainer;

  /**
   * Binding for the nested placeholder layout, built from the view with id
   * bottom_banner_pro_place_view rather than stored as that view.
   */
  @NonNull
  public final ViewEditBannerPlaceholderBinding bottomBannerProPlaceView;

  /**
   * Nested binding built from the cl_photo_save_container view; its inner views are reached
   * through this object.
   */
  @NonNull
  public final LayoutPhotoSaveProgressNormalBinding clPhotoSaveContainer;

  @NonNull
  public final ControllableNestedScrollView nsvPhotoSaveResult;

  @NonNull
  public final LinearLayout viewAdBottomContainer;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewAdsBottomCardPadding;

  private FragmentPhotoSaveResultBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adsPhotoSaveResultBottomCardContainer,
      @NonNull ViewEditBannerPlaceholderBinding bottomBannerProPlaceView,
      @NonNull LayoutPhotoSaveProgressNormalBinding clPhotoSaveContainer,
      @NonNull ControllableNestedScrollView nsvPhotoSaveResult,
      @NonNull LinearLayout viewAdBottomContainer, @NonNull View viewAdsBottomCardPadding) {
    this.rootView = rootView;
    this.adsPhotoSaveResultBottomCardContainer = adsPhotoSaveResultBottomCardContainer;
    this.bottomBannerProPlaceView = bottomBannerProPlaceView;
    this.clPhotoSaveContainer = clPhotoSaveContainer;
    this.nsvPhotoSaveResult = nsvPhotoSaveResult;
    this.viewAdBottomContainer = viewAdBottomContainer;
    this.viewAdsBottomCardPadding = viewAdsBottomCardPadding;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoSaveResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoSaveResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; a true attachToParent with a null parent would
    // call addView on null.
    View root = inflater.inflate(R.layout.fragment_photo_save_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoSaveResultBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still in "id" for the error message.
    int id;
    missingId: {
      id = R.id.ads_photo_save_result_bottom_card_container;
      FrameLayout adsPhotoSaveResultBottomCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsPhotoSaveResultBottomCardContainer == null) {
        break missingId;
      }

      id = R.id.bottom_banner_pro_place_view;
      // The nested layout's root is first found as a plain View, and its null check runs before
      // the nested bind, so a missing root is reported under this outer id.
      View bottomBannerProPlaceView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBannerProPlaceView == null) {
        break missingId;
      }
      // The nested bind runs right after its lookup. Any exception it raises for its own children
      // therefore comes before the later ids here are checked.
      ViewEditBannerPlaceholderBinding bindingBottomBannerProPlaceView = ViewEditBannerPlaceholderBinding.bind(bottomBannerProPlaceView);

      id = R.id.cl_photo_save_container;
      View clPhotoSaveContainer = ViewBindings.findChildViewById(rootView, id);
      if (clPhotoSaveContainer == null) {
        break missingId;
      }
      // Same pattern as the banner placeholder: the found view becomes the root of a second
      // binding object, which is stored instead of the view.
      LayoutPhotoSaveProgressNormalBinding bindingClPhotoSaveContainer = LayoutPhotoSaveProgressNormalBinding.bind(clPhotoSaveContainer);

      id = R.id.nsv_photo_save_result;
      ControllableNestedScrollView nsvPhotoSaveResult = ViewBindings.findChildViewById(rootView, id);
      if (nsvPhotoSaveResult == null) {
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

      // Reached only when all six lookups succeeded; the root must be a RelativeLayout or the cast
      // throws.
      return new FragmentPhotoSaveResultBinding((RelativeLayout) rootView,
          adsPhotoSaveResultBottomCardContainer, bindingBottomBannerProPlaceView,
          bindingClPhotoSaveContainer, nsvPhotoSaveResult, viewAdBottomContainer,
          viewAdsBottomCardPadding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
