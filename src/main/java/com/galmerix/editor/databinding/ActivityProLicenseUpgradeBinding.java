/*
 * Wraps the activity_pro_license_upgrade layout so callers get typed references to its views
 * instead of calling findViewById themselves. The path runs from inflate, which builds the view
 * tree from the layout resource, to bind, which looks up each required child by id and passes all
 * of them to the private constructor. The resulting object holds the root and every child in final
 * fields, so nothing changes after construction. If any required child is absent, bind throws a
 * NullPointerException naming the missing id, and no binding is returned.
 */
package com.galmerix.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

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

/**
 * Implements ViewBinding, so getRoot must return the view that callers attach or pass to
 * setContentView; every other public field is a descendant of that root.
 */
public final class ActivityProLicenseUpgradeBinding implements ViewBinding {
  /**
   * The inflated root, cast to FrameLayout in bind; it is the same object as
   * flProLicenseUpgradeContainer, so either reference reaches one view.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by id among the root's descendants; its type comes from the bannerview library, so a
   * layout change to another view class would break the typed lookup.
   */
  @NonNull
  public final BannerViewPager banner;

  @NonNull
  public final DrawableIndicator bannerIndicator;

  @NonNull
  public final ConstraintLayout clProLicenseUpgradeSubscribedContainer;

  /**
   * Not looked up by id: bind assigns the root itself here, so this and rootView always refer to
   * the same FrameLayout.
   */
  @NonNull
  public final FrameLayout flProLicenseUpgradeContainer;

  @NonNull
  public final FrameLayout flProLicenseUpgradeLoadingContainer;

  @NonNull
  public final FrameLayout flProLicenseUpgradeOptionContainer;

  @NonNull
  public final AppCompatImageView ivProLicenseUpgradeClose;

  /**
   * This container and the one below hold two parallel sets of day, hour and minute text views
   * (the Little and Normal fields), each set bound separately.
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

  /**
   * Typed as plain View, so callers get only View methods unless they cast it themselves.
   */
  @NonNull
  public final View rlIndicatorContainer;

  /**
   * This list and rvProLicenseUpgradeSubscribedOption are separate RecyclerViews; each needs its
   * own adapter and layout manager set by the caller.
   */
  @NonNull
  public final RecyclerView rvProLicenseUpgradeOption;

  @NonNull
  public final RecyclerView rvProLicenseUpgradeSubscribedOption;

  @NonNull
  public final AppCompatTextView tvProLicencePrice;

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
   * Private, so bind is the only way to get an instance; it does no null checks and relies on bind
   * having already verified every argument.
   */
  private ActivityProLicenseUpgradeBinding(@NonNull FrameLayout rootView,
      @NonNull BannerViewPager banner, @NonNull DrawableIndicator bannerIndicator,
      @NonNull ConstraintLayout clProLicenseUpgradeSubscribedContainer,
      @NonNull FrameLayout flProLicenseUpgradeContainer,
      @NonNull FrameLayout flProLicenseUpgradeLoadingContainer,
      @NonNull FrameLayout flProLicenseUpgradeOptionContainer,
      @NonNull AppCompatImageView ivProLicenseUpgradeClose,
      @NonNull LinearLayoutCompat llProLicenseUpgradeCountDownLittleContainer,
      @NonNull LinearLayoutCompat llProLicenseUpgradeCountDownNormalContainer,
      @NonNull LinearLayout llProLicenseUpgradeOptionContainer,
      @NonNull LinearLayout llProUpgradedInfoContainer, @NonNull NestedScrollView nsvContainer,
      @NonNull View rlIndicatorContainer, @NonNull RecyclerView rvProLicenseUpgradeOption,
      @NonNull RecyclerView rvProLicenseUpgradeSubscribedOption,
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
      @NonNull AppCompatTextView tvProLicenseUpgradeSubscribedSuccessfully) {
    this.rootView = rootView;
    this.banner = banner;
    this.bannerIndicator = bannerIndicator;
    this.clProLicenseUpgradeSubscribedContainer = clProLicenseUpgradeSubscribedContainer;
    this.flProLicenseUpgradeContainer = flProLicenseUpgradeContainer;
    this.flProLicenseUpgradeLoadingContainer = flProLicenseUpgradeLoadingContainer;
    this.flProLicenseUpgradeOptionContainer = flProLicenseUpgradeOptionContainer;
    this.ivProLicenseUpgradeClose = ivProLicenseUpgradeClose;
    this.llProLicenseUpgradeCountDownLittleContainer = llProLicenseUpgradeCountDownLittleContainer;
    this.llProLicenseUpgradeCountDownNormalContainer = llProLicenseUpgradeCountDownNormalContainer;
    this.llProLicenseUpgradeOptionContainer = llProLicenseUpgradeOptionContainer;
    this.llProUpgradedInfoContainer = llProUpgradedInfoContainer;
    this.nsvContainer = nsvContainer;
    this.rlIndicatorContainer = rlIndicatorContainer;
    this.rvProLicenseUpgradeOption = rvProLicenseUpgradeOption;
    this.rvProLicenseUpgradeSubscribedOption = rvProLicenseUpgradeSubscribedOption;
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
  }

  /**
   * Returns the FrameLayout type rather than View, so callers can use FrameLayout methods on the
   * root without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes are not resolved against any container
   * and the view is never attached.
   */
  @NonNull
  public static ActivityProLicenseUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProLicenseUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and attaches afterwards by hand, so parent only
    // supplies layout params here; bind then runs on the root view either way.
    View root = inflater.inflate(R.layout.activity_pro_license_upgrade, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child makes bind throw, and the exception propagates out of inflate with no view
    // attached to bind.
    return bind(root);
  }

  /**
   * The root must be a FrameLayout, or the cast that follows the first three lookups throws
   * ClassCastException. All 25 child lookups run in the order shown, so the first absent id, not
   * the last, is reported.
   */
  @NonNull
  public static ActivityProLicenseUpgradeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing ends the search with its id.
    int id;
    // A labelled block: each break jumps straight past the return to the code that builds the
    // error message, skipping the remaining lookups.
    missingId: {
      // The id is stored before each lookup so that, after a break, it still names the view that
      // was not found.
      id = R.id.banner;
      // findChildViewById searches the root's descendants, not the root itself, which is why the
      // outer container is handled by casting rather than by id.
      BannerViewPager banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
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

      // The outer container is the root view, so it needs neither a lookup nor a null check.
      FrameLayout flProLicenseUpgradeContainer = (FrameLayout) rootView;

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

      id = R.id.rl_indicator_container;
      // No specific type is asked for, so any view class under this id passes the lookup.
      View rlIndicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlIndicatorContainer == null) {
        break missingId;
      }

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

      id = R.id.tv_pro_licence_price;
      // This id is spelled "licence" while the neighbouring ids use "license"; the lookup only
      // matches if the layout uses the same spelling.
      AppCompatTextView tvProLicencePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProLicencePrice == null) {
        break missingId;
      }

      // The three Little fields and the three Normal fields after them must all be present; losing
      // any one of the six fails the whole bind even though the other set may be complete.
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

      // The last required lookup; getting past it means every field is non-null, matching the
      // @NonNull annotations on the fields.
      id = R.id.tv_pro_license_upgrade_subscribed_successfully;
      AppCompatTextView tvProLicenseUpgradeSubscribedSuccessfully = ViewBindings.findChildViewById(rootView, id);
      if (tvProLicenseUpgradeSubscribedSuccessfully == null) {
        break missingId;
      }

      // Reached only when no break fired; the root is cast again, so the root and
      // flProLicenseUpgradeContainer are passed as the same object.
      return new ActivityProLicenseUpgradeBinding((FrameLayout) rootView, banner, bannerIndicator,
          clProLicenseUpgradeSubscribedContainer, flProLicenseUpgradeContainer,
          flProLicenseUpgradeLoadingContainer, flProLicenseUpgradeOptionContainer,
          ivProLicenseUpgradeClose, llProLicenseUpgradeCountDownLittleContainer,
          llProLicenseUpgradeCountDownNormalContainer, llProLicenseUpgradeOptionContainer,
          llProUpgradedInfoContainer, nsvContainer, rlIndicatorContainer, rvProLicenseUpgradeOption,
          rvProLicenseUpgradeSubscribedOption, tvProLicencePrice,
          tvProLicenseUpgradeCountDownLittleDay, tvProLicenseUpgradeCountDownLittleHour,
          tvProLicenseUpgradeCountDownLittleMinute, tvProLicenseUpgradeCountDownNormalDay,
          tvProLicenseUpgradeCountDownNormalHour, tvProLicenseUpgradeCountDownNormalMinute,
          tvProLicenseUpgradeDescription, tvProLicenseUpgradeRestore, tvProLicenseUpgradeSubscribe,
          tvProLicenseUpgradeSubscribedSuccessfully);
    }
    // Runs only after a break. getResourceName turns the saved integer id into its
    // package:type/entry form. For example, a missing nsv_container would give
    // "com.galmerix.editor:id/nsv_container", which is easier to act on than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a caller never receives a binding with some fields left
    // unset; both inflate overloads pass this exception to their callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
