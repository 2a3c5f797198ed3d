/*
 * Connects the activity_pro_license_upgrade_new layout to typed fields, so callers reach each
 * child view without their own findViewById calls. Callers either inflate the layout through one
 * of the two inflate methods, which both end in bind, or hand an already inflated root straight to
 * bind. bind resolves every child by ID in a fixed order and calls the private constructor only
 * when all of them are found, so every public field of a returned instance is non-null. The first
 * missing view stops the lookup and becomes a NullPointerException naming its resource, and the
 * root itself must be a FrameLayout or the casts fail.
 */
package com.welmero.photoeditor.databinding;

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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.DrawableIndicator;

/**
 * Holds one reference per required child plus the root; all fields are final and set once in the
 * constructor, so a binding never reflects views added or replaced in the hierarchy after bind has
 * run.
 */
public final class ActivityProLicenseUpgradeNewBinding implements ViewBinding {
  /**
   * The inflated root; the same object is also exposed as flProLicenseUpgradeContainer, because
   * bind fills both from the root view.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BannerViewPager banner;

  @NonNull
  public final DrawableIndicator bannerIndicator;

  @NonNull
  public final ConstraintLayout clProLicenseUpgradeSubscribedContainer;

  /**
   * Not looked up by ID: bind assigns the root view itself here, so this field and getRoot()
   * return the same FrameLayout.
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
  public final LinearLayoutCompat llProLicenseUpgradeCountDownLittleContainer;

  @NonNull
  public final LinearLayoutCompat llProLicenseUpgradeCountDownNormalContainer;

  @NonNull
  public final LinearLayout llProLicenseUpgradeOptionContainer;

  @NonNull
  public final LinearLayout llProUpgradedInfoContainer;

  /**
   * Declared as plain View, so bind accepts whatever view type carries this ID, and callers must
   * cast to use anything beyond View members.
   */
  @NonNull
  public final View rlIndicatorContainer;

  @NonNull
  public final RecyclerView rvProLicenseUpgradeOption;

  @NonNull
  public final RecyclerView rvProLicenseUpgradeSubscribedOption;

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
   * Private so that instances come only from bind, which passes a non-null view for every argument
   * after checking each lookup; the constructor itself only stores the references.
   */
  private ActivityProLicenseUpgradeNewBinding(@NonNull FrameLayout rootView,
      @NonNull BannerViewPager banner, @NonNull DrawableIndicator bannerIndicator,
      @NonNull ConstraintLayout clProLicenseUpgradeSubscribedContainer,
      @NonNull FrameLayout flProLicenseUpgradeContainer,
      @NonNull FrameLayout flProLicenseUpgradeLoadingContainer,
      @NonNull FrameLayout flProLicenseUpgradeOptionContainer,
      @NonNull AppCompatImageView ivProLicenseUpgradeClose,
      @NonNull LinearLayoutCompat llProLicenseUpgradeCountDownLittleContainer,
      @NonNull LinearLayoutCompat llProLicenseUpgradeCountDownNormalContainer,
      @NonNull LinearLayout llProLicenseUpgradeOptionContainer,
      @NonNull LinearLayout llProUpgradedInfoContainer, @NonNull View rlIndicatorContainer,
      @NonNull RecyclerView rvProLicenseUpgradeOption,
      @NonNull RecyclerView rvProLicenseUpgradeSubscribedOption,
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
    this.rlIndicatorContainer = rlIndicatorContainer;
    this.rvProLicenseUpgradeOption = rvProLicenseUpgradeOption;
    this.rvProLicenseUpgradeSubscribedOption = rvProLicenseUpgradeSubscribedOption;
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
   * Returns the same FrameLayout that was given to bind, the top of the bound hierarchy.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; with a null parent the inflater does not turn the
   * XML root's layout_ attributes into LayoutParams, so sizing is left to whatever container the
   * root is later added to.
   */
  @NonNull
  public static ActivityProLicenseUpgradeNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProLicenseUpgradeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent but never attaches here, so the root gets LayoutParams generated by
    // parent while the adding is done in the next step; parent may be null only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.activity_pro_license_upgrade_new, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException; the root is added before bind runs, so if a child is missing the
    // exception is thrown with the root already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root, not only one from inflate, as long as it is a FrameLayout containing every
   * required ID below it; each call returns a new binding that refers to the existing views rather
   * than creating any.
   */
  @NonNull
  public static ActivityProLicenseUpgradeNewBinding bind(@NonNull View rootView) {
    // Look up each required child view; leave the block at the first one that is missing.
    int id;
    // id always holds the ID currently being checked, so after a break it names the missing view;
    // for example, if banner is found but banner_indicator is not, the break leaves id equal to
    // R.id.banner_indicator and the error message names that resource.
    missingId: {
      id = R.id.banner;
      // findChildViewById searches below rootView, so the root's own ID is never matched; a view
      // of another type with this ID fails with ClassCastException at this assignment instead of
      // being reported as missing.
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

      // The container field is the root itself rather than a child, so it has no null check; a
      // root of another type fails here with ClassCastException, before the lookups that follow.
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

      id = R.id.rl_indicator_container;
      // Because the local is typed View, no cast can fail for this ID; only its absence stops the
      // lookup.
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

      // Reached only when every lookup above succeeded, so all arguments are non-null; the root is
      // cast again for the rootView field and ends up in two fields.
      return new ActivityProLicenseUpgradeNewBinding((FrameLayout) rootView, banner,
          bannerIndicator, clProLicenseUpgradeSubscribedContainer, flProLicenseUpgradeContainer,
          flProLicenseUpgradeLoadingContainer, flProLicenseUpgradeOptionContainer,
          ivProLicenseUpgradeClose, llProLicenseUpgradeCountDownLittleContainer,
          llProLicenseUpgradeCountDownNormalContainer, llProLicenseUpgradeOptionContainer,
          llProUpgradedInfoContainer, rlIndicatorContainer, rvProLicenseUpgradeOption,
          rvProLicenseUpgradeSubscribedOption, tvProLicenseUpgradeCountDownLittleDay,
          tvProLicenseUpgradeCountDownLittleHour, tvProLicenseUpgradeCountDownLittleMinute,
          tvProLicenseUpgradeCountDownNormalDay, tvProLicenseUpgradeCountDownNormalHour,
          tvProLicenseUpgradeCountDownNormalMinute, tvProLicenseUpgradeDescription,
          tvProLicenseUpgradeRestore, tvProLicenseUpgradeSubscribe,
          tvProLicenseUpgradeSubscribedSuccessfully);
    }
    // Reached only through a break; getResourceName turns the numeric ID left in id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported, even when several are absent, so
    // fixing one may reveal the next on the following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
