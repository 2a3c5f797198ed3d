/*
 * Binds the views of the R.layout.activity_pro_license_upgrade_single_function layout to typed,
 * non-null fields so callers can reach them without their own findViewById calls. A caller either
 * inflates the layout through one of the inflate overloads, which end in bind, or passes an
 * already inflated root straight to bind. Bind looks up every required child id under the root in
 * a fixed order and either builds the instance through the private constructor or throws on the
 * first id it cannot find. Once built, the instance only hands out the same view objects it was
 * given and keeps no other state.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmerix.editor.R;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.DrawableIndicator;

public final class ActivityProLicenseUpgradeSingleFunctionBinding implements ViewBinding {
  /**
   * Same object as flProLicenseUpgradeContainer, because bind takes both from the one root view;
   * getRoot returns it for the ViewBinding contract.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * BannerViewPager and DrawableIndicator are types from the com.zhpan library, so this layout
   * only inflates when that library is on the classpath.
   */
  @NonNull
  public final BannerViewPager banner;

  @NonNull
  public final DrawableIndicator bannerIndicator;

  @NonNull
  public final ConstraintLayout clProLicenseUpgradeSubscribedContainer;

  /**
   * Not a child lookup: bind sets it to the root view itself, so it aliases rootView and any
   * change made through one is seen through the other.
   */
  @NonNull
  public final FrameLayout flProLicenseUpgradeContainer;

  @NonNull
  public final FrameLayout flProLicenseUpgradeLoadingContainer;

  @NonNull
  public final FrameLayout flProLicenseUpgradeOptionContainer;

  @NonNull
  public final AppCompatImageView ivProLicenseUpgradeClose;

  @NonNull
  public final AppCompatImageView ivProPromotionFeatureImage;

  @NonNull
  public final LinearLayout llAppIconContainer;

  @NonNull
  public final LinearLayout llProLicenseTipContainer;

  /**
   * The count-down views come in a Little and a Normal set, each with its own container and its
   * own day, hour and minute text views; bind requires both sets, so neither can be dropped from
   * the layout alone.
   */
  @NonNull
  public final LinearLayoutCompat llProLicenseUpgradeCountDownLittleContainer;

  @NonNull
  public final LinearLayoutCompat llProLicenseUpgradeCountDownNormalContainer;

  @NonNull
  public final LinearLayout llProLicenseUpgradeOptionContainer;

  @NonNull
  public final LinearLayout llProUpgradedInfoContainer;

  @NonNull
  public final NestedScrollView nsvContainer;

  @NonNull
  public final RecyclerView rvProLicenseUpgradeOption;

  @NonNull
  public final RecyclerView rvProLicenseUpgradeSubscribedOption;

  @NonNull
  public final TextView tvDescription1;

  @NonNull
  public final TextView tvDescription2;

  @NonNull
  public final TextView tvDescription3;

  @NonNull
  public final AppCompatTextView tvProLicencePrice;

  /**
   * Day, hour and minute views of the Little set, paired field for field with the Normal set
   * declared below.
   */
  @NonNull
  public final AppCompatTextView tvProLicenseUpgradeCountDownLittleDay;

  @NonNull
  public final AppCompatTextView tvProLicenseUpgradeCountDownLittleHour;

  @NonNull
  public final AppCompatTextView tvProLicenseUpgradeCountDownLittleMinute;

  @NonNull
  public final AppCompatTextView tvProLicenseUpgradeCountDownNormalDay;

  @NonNull
  public final AppCompatTextView tvProLicenseUpgradeCountDownNormalHour;

  @NonNull
  public final AppCompatTextView tvProLicenseUpgradeCountDownNormalMinute;

  @NonNull
  public final AppCompatTextView tvProLicenseUpgradeDescription;

  @NonNull
  public final AppCompatTextView tvProLicenseUpgradeRestore;

  @NonNull
  public final AppCompatTextView tvProLicenseUpgradeSubscribe;

  @NonNull
  public final AppCompatTextView tvProLicenseUpgradeSubscribedSuccessfully;

  /**
   * Last view in the lookup order of bind, so it is the last one whose absence can be reported.
   */
  @NonNull
  public final TextView tvSingleProTopTip;

  /**
   * Private, so bind is the only way to get an instance and every field holds a view that bind has
   * already checked for null.
   */
  private ActivityProLicenseUpgradeSingleFunctionBinding(@NonNull FrameLayout rootView,
      @NonNull BannerViewPager banner, @NonNull DrawableIndicator bannerIndicator,
      @NonNull ConstraintLayout clProLicenseUpgradeSubscribedContainer,
      @NonNull FrameLayout flProLicenseUpgradeContainer,
      @NonNull FrameLayout flProLicenseUpgradeLoadingContainer,
      @NonNull FrameLayout flProLicenseUpgradeOptionContainer,
      @NonNull AppCompatImageView ivProLicenseUpgradeClose,
      @NonNull AppCompatImageView ivProPromotionFeatureImage,
      @NonNull LinearLayout llAppIconContainer, @NonNull LinearLayout llProLicenseTipContainer,
      @NonNull LinearLayoutCompat llProLicenseUpgradeCountDownLittleContainer,
      @NonNull LinearLayoutCompat llProLicenseUpgradeCountDownNormalContainer,
      @NonNull LinearLayout llProLicenseUpgradeOptionContainer,
      @NonNull LinearLayout llProUpgradedInfoContainer, @NonNull NestedScrollView nsvContainer,
      @NonNull RecyclerView rvProLicenseUpgradeOption,
      @NonNull RecyclerView rvProLicenseUpgradeSubscribedOption, @NonNull TextView tvDescription1,
      @NonNull TextView tvDescription2, @NonNull TextView tvDescription3,
      @NonNull AppCompatTextView tvProLicencePrice,
      @NonNull AppCompatTextView tvProLicenseUpgradeCountDownLittleDay,
      @NonNull AppCompatTextView tvProLicenseUpgradeCountDownLittleHour,
      @NonNull AppCompatTextView tvProLicenseUpgradeCountDownLittleMinute,
      @NonNull AppCompatTextView tvProLicenseUpgradeCountDownNormalDay,
      @NonNull AppCompatTextView tvProLicenseUpgradeCountDownNormalHour,
      @NonNull AppCompatTextView tvProLicenseUpgradeCountDownNormalMinute,
      @NonNull AppCompatTextView tvProLicenseUpgradeDescription,
      @NonNull AppCompatTextView tvProLicenseUpgradeRestore,
      @NonNull AppCompatTextView tvProLicenseUpgradeSubscribe,
      @NonNull AppCompatTextView tvProLicenseUpgradeSubscribedSuccessfully,
      @NonNull TextView tvSingleProTopTip) {
    // Both rootView and flProLicenseUpgradeContainer receive the same root view from bind, so the
    // object holds that view twice under two names.
    this.rootView = rootView;
    this.banner = banner;
    this.bannerIndicator = bannerIndicator;
    this.clProLicenseUpgradeSubscribedContainer = clProLicenseUpgradeSubscribedContainer;
    this.flProLicenseUpgradeContainer = flProLicenseUpgradeContainer;
    this.flProLicenseUpgradeLoadingContainer = flProLicenseUpgradeLoadingContainer;
    this.flProLicenseUpgradeOptionContainer = flProLicenseUpgradeOptionContainer;
    this.ivProLicenseUpgradeClose = ivProLicenseUpgradeClose;
    this.ivProPromotionFeatureImage = ivProPromotionFeatureImage;
    this.llAppIconContainer = llAppIconContainer;
    this.llProLicenseTipContainer = llProLicenseTipContainer;
    this.llProLicenseUpgradeCountDownLittleContainer = llProLicenseUpgradeCountDownLittleContainer;
    this.llProLicenseUpgradeCountDownNormalContainer = llProLicenseUpgradeCountDownNormalContainer;
    this.llProLicenseUpgradeOptionContainer = llProLicenseUpgradeOptionContainer;
    this.llProUpgradedInfoContainer = llProUpgradedInfoContainer;
    this.nsvContainer = nsvContainer;
    this.rvProLicenseUpgradeOption = rvProLicenseUpgradeOption;
    this.rvProLicenseUpgradeSubscribedOption = rvProLicenseUpgradeSubscribedOption;
    this.tvDescription1 = tvDescription1;
    this.tvDescription2 = tvDescription2;
    this.tvDescription3 = tvDescription3;
    this.tvProLicencePrice = tvProLicencePrice;
    this.tvProLicenseUpgradeCountDownLittleDay = tvProLicenseUpgradeCountDownLittleDay;
    this.tvProLicenseUpgradeCountDownLittleHour = tvProLicenseUpgradeCountDownLittleHour;
    this.tvProLicenseUpgradeCountDownLittleMinute = tvProLicenseUpgradeCountDownLittleMinute;
    this.tvProLicenseUpgradeCountDownNormalDay = tvProLicenseUpgradeCountDownNormalDay;
    this.tvProLicenseUpgradeCountDownNormalHour = tvProLicenseUpgradeCountDownNormalHour;
    this.tvProLicenseUpgradeCountDownNormalMinute = tvProLicenseUpgradeCountDownNormalMinute;
    this.tvProLicenseUpgradeDescription = tvProLicenseUpgradeDescription;
    this.tvProLicenseUpgradeRestore = tvProLicenseUpgradeRestore;
    this.tvProLicenseUpgradeSubscribe = tvProLicenseUpgradeSubscribe;
    this.tvProLicenseUpgradeSubscribedSuccessfully = tvProLicenseUpgradeSubscribedSuccessfully;
    this.tvSingleProTopTip = tvSingleProTopTip;
  }

  /**
   * Fulfils ViewBinding by returning the root typed as FrameLayout, so callers such as an activity
   * can pass it on as their content view without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same view as the public flProLicenseUpgradeContainer field.
    return rootView;
  }

  /**
   * Convenience form with no parent, for cases where the caller attaches the root itself.
   */
  @NonNull
  public static ActivityProLicenseUpgradeSingleFunctionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so layout_
    // attributes on the root element are not turned into layout params until the caller adds the
    // root to a container.
    return inflate(inflater, null, false);
  }

  /**
   * The parent may be null only when attachToParent is false, since the true case calls addView on
   * it.
   */
  @NonNull
  public static ActivityProLicenseUpgradeSingleFunctionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the parent, if given, only supplies layout
    // params and inflate returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_pro_license_upgrade_single_function, parent, false);
    // Attaching by hand after inflation keeps root pointing at the layout root, which bind needs,
    // whereas inflating with attach true would return the parent instead.
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing view is reported only once the root is
    // already in the parent.
    return bind(root);
  }

  /**
   * Accepts a root that was inflated elsewhere; it must be a FrameLayout holding every required id
   * below it, or the method throws.
   */
  @NonNull
  public static ActivityProLicenseUpgradeSingleFunctionBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id, reported after the block.
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id naming the view that
    // failed; only a full pass reaches the return inside the block.
    missingId: {
      id = R.id.banner;
      // ViewBindings.findChildViewById searches the views below rootView for the id; the result is
      // cast to the declared type on assignment, so a view with the right id but the wrong class
      // throws ClassCastException rather than being reported as missing.
      BannerViewPager banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        // Stops at the first missing view; views further down the list are never searched, so only
        // the first gap in this order appears in the error.
        break missingId;
      }

      id = R.id.banner_indicator;
      DrawableIndicator bannerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bannerIndicator == null) {
        break missingId;
      }

      id = R.id.cl_pro_license_upgrade_subscribed_container;
      ConstraintLayout clProLicenseUpgradeSubscribedContainer = ViewBindings.findChildViewById(rootView, id);
      if (clProLicenseUpgradeSubscribedContainer == null) {
        break missingId;
      }

      // The root is the container itself, so there is no search and no null check; if the root is
      // not a FrameLayout this cast throws ClassCastException, which happens only after banner,
      // bannerIndicator and the subscribed container were all found.
      FrameLayout flProLicenseUpgradeContainer = (FrameLayout) rootView;

      // From here the lookups carry on in the same fixed order; moving a block changes which id is
      // named when several views are missing, not the outcome when all are present.
      id = R.id.fl_pro_license_upgrade_loading_container;
      FrameLayout flProLicenseUpgradeLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (flProLicenseUpgradeLoadingContainer == null) {
        break missingId;
      }

      id = R.id.fl_pro_license_upgrade_option_container;
      FrameLayout flProLicenseUpgradeOptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (flProLicenseUpgradeOptionContainer == null) {
        break missingId;
      }

      id = R.id.iv_pro_license_upgrade_close;
      AppCompatImageView ivProLicenseUpgradeClose = ViewBindings.findChildViewById(rootView, id);
      if (ivProLicenseUpgradeClose == null) {
        break missingId;
      }

      id = R.id.iv_pro_promotion_feature_image;
      AppCompatImageView ivProPromotionFeatureImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProPromotionFeatureImage == null) {
        break missingId;
      }

      id = R.id.ll_app_icon_container;
      LinearLayout llAppIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAppIconContainer == null) {
        break missingId;
      }

      id = R.id.ll_pro_license_tip_container;
      LinearLayout llProLicenseTipContainer = ViewBindings.findChildViewById(rootView, id);
      if (llProLicenseTipContainer == null) {
        break missingId;
      }

      // The Little and Normal count-down containers are looked up one after the other, so a layout
      // missing both reports the Little one.
      id = R.id.ll_pro_license_upgrade_count_down_little_container;
      LinearLayoutCompat llProLicenseUpgradeCountDownLittleContainer = ViewBindings.findChildViewById(rootView, id);
      if (llProLicenseUpgradeCountDownLittleContainer == null) {
        break missingId;
      }

      id = R.id.ll_pro_license_upgrade_count_down_normal_container;
      LinearLayoutCompat llProLicenseUpgradeCountDownNormalContainer = ViewBindings.findChildViewById(rootView, id);
      if (llProLicenseUpgradeCountDownNormalContainer == null) {
        break missingId;
      }

      id = R.id.ll_pro_license_upgrade_option_container;
      LinearLayout llProLicenseUpgradeOptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (llProLicenseUpgradeOptionContainer == null) {
        break missingId;
      }

      id = R.id.ll_pro_upgraded_info_container;
      LinearLayout llProUpgradedInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (llProUpgradedInfoContainer == null) {
        break missingId;
      }

      id = R.id.nsv_container;
      NestedScrollView nsvContainer = ViewBindings.findChildViewById(rootView, id);
      if (nsvContainer == null) {
        break missingId;
      }

      // Both option lists are required even though a screen may show only one at a time; a layout
      // that drops either fails here.
      id = R.id.rv_pro_license_upgrade_option;
      RecyclerView rvProLicenseUpgradeOption = ViewBindings.findChildViewById(rootView, id);
      if (rvProLicenseUpgradeOption == null) {
        break missingId;
      }

      id = R.id.rv_pro_license_upgrade_subscribed_option;
      RecyclerView rvProLicenseUpgradeSubscribedOption = ViewBindings.findChildViewById(rootView, id);
      if (rvProLicenseUpgradeSubscribedOption == null) {
        break missingId;
      }

      id = R.id.tv_description_1;
      TextView tvDescription1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription1 == null) {
        break missingId;
      }

      id = R.id.tv_description_2;
      TextView tvDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription2 == null) {
        break missingId;
      }

      id = R.id.tv_description_3;
      TextView tvDescription3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription3 == null) {
        break missingId;
      }

      id = R.id.tv_pro_licence_price;
      AppCompatTextView tvProLicencePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProLicencePrice == null) {
        break missingId;
      }

      // The six count-down text views are checked Little day, hour, minute, then Normal day, hour,
      // minute, matching the constructor order.
      id = R.id.tv_pro_license_upgrade_count_down_little_day;
      AppCompatTextView tvProLicenseUpgradeCountDownLittleDay = ViewBindings.findChildViewById(rootView, id);
      if (tvProLicenseUpgradeCountDownLittleDay == null) {
        break missingId;
      }

      id = R.id.tv_pro_license_upgrade_count_down_little_hour;
      AppCompatTextView tvProLicenseUpgradeCountDownLittleHour = ViewBindings.findChildViewById(rootView, id);
      if (tvProLicenseUpgradeCountDownLittleHour == null) {
        break missingId;
      }

      id = R.id.tv_pro_license_upgrade_count_down_little_minute;
      AppCompatTextView tvProLicenseUpgradeCountDownLittleMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvProLicenseUpgradeCountDownLittleMinute == null) {
        break missingId;
      }

      id = R.id.tv_pro_license_upgrade_count_down_normal_day;
      AppCompatTextView tvProLicenseUpgradeCountDownNormalDay = ViewBindings.findChildViewById(rootView, id);
      if (tvProLicenseUpgradeCountDownNormalDay == null) {
        break missingId;
      }

      id = R.id.tv_pro_license_upgrade_count_down_normal_hour;
      AppCompatTextView tvProLicenseUpgradeCountDownNormalHour = ViewBindings.findChildViewById(rootView, id);
      if (tvProLicenseUpgradeCountDownNormalHour == null) {
        break missingId;
      }

      id = R.id.tv_pro_license_upgrade_count_down_normal_minute;
      AppCompatTextView tvProLicenseUpgradeCountDownNormalMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvProLicenseUpgradeCountDownNormalMinute == null) {
        break missingId;
      }

      id = R.id.tv_pro_license_upgrade_description;
      AppCompatTextView tvProLicenseUpgradeDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvProLicenseUpgradeDescription == null) {
        break missingId;
      }

      id = R.id.tv_pro_license_upgrade_restore;
      AppCompatTextView tvProLicenseUpgradeRestore = ViewBindings.findChildViewById(rootView, id);
      if (tvProLicenseUpgradeRestore == null) {
        break missingId;
      }

      id = R.id.tv_pro_license_upgrade_subscribe;
      AppCompatTextView tvProLicenseUpgradeSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvProLicenseUpgradeSubscribe == null) {
        break missingId;
      }

      id = R.id.tv_pro_license_upgrade_subscribed_successfully;
      AppCompatTextView tvProLicenseUpgradeSubscribedSuccessfully = ViewBindings.findChildViewById(rootView, id);
      if (tvProLicenseUpgradeSubscribedSuccessfully == null) {
        break missingId;
      }

      // If this final lookup succeeds, every required view has been found and the block falls
      // through to the return.
      id = R.id.tv_single_pro_top_tip;
      TextView tvSingleProTopTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSingleProTopTip == null) {
        break missingId;
      }

      // Casts the root again to FrameLayout for the rootView field; it cannot fail here, because
      // the same cast already succeeded when flProLicenseUpgradeContainer was set.
      return new ActivityProLicenseUpgradeSingleFunctionBinding((FrameLayout) rootView, banner,
          bannerIndicator, clProLicenseUpgradeSubscribedContainer, flProLicenseUpgradeContainer,
          flProLicenseUpgradeLoadingContainer, flProLicenseUpgradeOptionContainer,
          ivProLicenseUpgradeClose, ivProPromotionFeatureImage, llAppIconContainer,
          llProLicenseTipContainer, llProLicenseUpgradeCountDownLittleContainer,
          llProLicenseUpgradeCountDownNormalContainer, llProLicenseUpgradeOptionContainer,
          llProUpgradedInfoContainer, nsvContainer, rvProLicenseUpgradeOption,
          rvProLicenseUpgradeSubscribedOption, tvDescription1, tvDescription2, tvDescription3,
          tvProLicencePrice, tvProLicenseUpgradeCountDownLittleDay,
          tvProLicenseUpgradeCountDownLittleHour, tvProLicenseUpgradeCountDownLittleMinute,
          tvProLicenseUpgradeCountDownNormalDay, tvProLicenseUpgradeCountDownNormalHour,
          tvProLicenseUpgradeCountDownNormalMinute, tvProLicenseUpgradeDescription,
          tvProLicenseUpgradeRestore, tvProLicenseUpgradeSubscribe,
          tvProLicenseUpgradeSubscribedSuccessfully, tvSingleProTopTip);
    }
    // Reached only through a break, so id is the id of the first view that was not found;
    // getResourceName turns it into a name of the form package:id/entry, for example ending in
    // id/banner when the banner is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException carrying the resource name, so a caller that catches
    // it can tell which view the layout lacked, though only the first of any missing views is
    // named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
