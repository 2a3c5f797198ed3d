/*
 * Binds the banner card layout's views to typed final fields so that callers can reach them
 * without repeated id lookups. Both inflate methods end in bind, and bind can also take a view
 * that was inflated elsewhere. bind looks up eight child views by id, in the order of the fields.
 * It builds the binding only when every lookup succeeds; otherwise it throws an exception that
 * names the first id it could not find.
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
import com.welvelix.common.ui.view.FlashButton;

public final class ViewAdsMainPageBannerCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FlashButton btnPrimary;

  @NonNull
  public final FrameLayout flAdChoiceContainer;

  /**
   * Declared as a plain View, so the lookup accepts any view class that has this id, unlike the
   * typed fields around it.
   */
  @NonNull
  public final View flCoverViewContainer;

  @NonNull
  public final FrameLayout flIcon;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final TextView tvDisplayName;

  @NonNull
  public final ImageView vAdFlag;

  @NonNull
  public final LinearLayout viewContainer;

  private ViewAdsMainPageBannerCardBinding(@NonNull RelativeLayout rootView,
      @NonNull FlashButton btnPrimary, @NonNull FrameLayout flAdChoiceContainer,
      @NonNull View flCoverViewContainer, @NonNull FrameLayout flIcon, @NonNull ImageView ivAppIcon,
      @NonNull TextView tvDisplayName, @NonNull ImageView vAdFlag,
      @NonNull LinearLayout viewContainer) {
    this.rootView = rootView;
    this.btnPrimary = btnPrimary;
    this.flAdChoiceContainer = flAdChoiceContainer;
    this.flCoverViewContainer = flCoverViewContainer;
    this.flIcon = flIcon;
    this.ivAppIcon = ivAppIcon;
    this.tvDisplayName = tvDisplayName;
    this.vAdFlag = vAdFlag;
    this.viewContainer = viewContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdsMainPageBannerCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent, and this overload never
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdsMainPageBannerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and then added with addView when attachToParent is
    // true, so bind sees the same view in both cases; attachToParent true with a null parent
    // throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_ads_main_page_banner_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdsMainPageBannerCardBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress, so after a break the code below the block knows
    // which view was missing.
    int id;
    missingId: {
      id = R.id.btn_primary;
      FlashButton btnPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimary == null) {
        // break missingId leaves the labelled block, which skips the constructor and falls through
        // to the throw.
        break missingId;
      }

      id = R.id.fl_ad_choice_container;
      FrameLayout flAdChoiceContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdChoiceContainer == null) {
        break missingId;
      }

      id = R.id.fl_cover_view_container;
      View flCoverViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (flCoverViewContainer == null) {
        break missingId;
      }

      id = R.id.fl_icon;
      FrameLayout flIcon = ViewBindings.findChildViewById(rootView, id);
      if (flIcon == null) {
        break missingId;
      }

      id = R.id.iv_app_icon;
      ImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.tv_display_name;
      TextView tvDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayName == null) {
        break missingId;
      }

      id = R.id.v_ad_flag;
      ImageView vAdFlag = ViewBindings.findChildViewById(rootView, id);
      if (vAdFlag == null) {
        break missingId;
      }

      id = R.id.view_container;
      LinearLayout viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups succeed, so a root that is not a
      // RelativeLayout fails here with a ClassCastException.
      return new ViewAdsMainPageBannerCardBinding((RelativeLayout) rootView, btnPrimary,
          flAdChoiceContainer, flCoverViewContainer, flIcon, ivAppIcon, tvDisplayName, vAdFlag,
          viewContainer);
    }
    // getResourceName turns the failed id into its full resource name for the message; only the
    // first missing view is reported, because the block exits at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
