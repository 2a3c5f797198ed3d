/*
 * Binds the activity_pro_promotion layout, whose root is a ConstraintLayout, to twenty-three typed
 * child references: images, text views, containers, a switch and a video view. Callers obtain it
 * through inflate or bind. inflate only creates the tree and forwards to bind. bind resolves every
 * child by id in a fixed order and builds the instance through the private constructor, or throws
 * a NullPointerException naming the first missing id. After construction the fields are final, so
 * the binding reflects one view tree for its lifetime.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ActivityProPromotionBinding implements ViewBinding {
  /**
   * Returned by getRoot, and typed as ConstraintLayout because bind casts its argument to that
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each field below matches one layout id, and each is non-null once bind returns.
   */
  @NonNull
  public final FrameLayout flProPromotionLoadingContainer;

  /**
   * Declared as AppCompatImageView, while ivProLicenseUpgradeFestivalImage is a plain ImageView.
   * The class actually inflated for each id must be assignable to the declared type, or the lookup
   * in bind throws a ClassCastException.
   */
  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final ImageView ivProLicenseUpgradeFestivalImage;

  @NonNull
  public final AppCompatImageView ivProPromotionClose;

  @NonNull
  public final AppCompatImageView ivProPromotionFeatureImage;

  @NonNull
  public final AppCompatImageView ivPromotionBg;

  @NonNull
  public final LinearLayout llContainer;

  /**
   * LinearLayoutCompat rather than LinearLayout, so the same assignability rule applies here with
   * a different class than llContainer and llSelected.
   */
  @NonNull
  public final LinearLayoutCompat llProLicenseUpgradeCountDownNormalContainer;

  @NonNull
  public final LinearLayout llSelected;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RelativeLayout rlProPromotionSubscribe;

  /**
   * The switch keeps its own checked state; the binding only stores the reference and tracks
   * nothing.
   */
  @NonNull
  public final SwitchCompat swIsFreeTrial;

  @NonNull
  public final AppCompatTextView tvEnableFreeTrial;

  /**
   * Day, hour and minute each get their own text view with no grouping in the binding, so callers
   * set each one separately.
   */
  @NonNull
  public final AppCompatTextView tvProLicenseUpgradeCountDownNormalDay;

  @NonNull
  public final AppCompatTextView tvProLicenseUpgradeCountDownNormalHour;

  @NonNull
  public final AppCompatTextView tvProLicenseUpgradeCountDownNormalMinute;

  @NonNull
  public final AppCompatTextView tvProPromotionDay;

  @NonNull
  public final AppCompatTextView tvProPromotionFeatureTitle;

  @NonNull
  public final AppCompatTextView tvProPromotionPrice;

  @NonNull
  public final AppCompatTextView tvProPromotionRestore;

  @NonNull
  public final AppCompatTextView tvProPromotionSubscribe;

  @NonNull
  public final AppCompatTextView tvProSubsCancelDescribe;

  /**
   * Only the reference is stored; the binding starts no playback.
   */
  @NonNull
  public final VideoView vvProLicenseUpgradeBg;

  /**
   * Twenty-three views plus the root, assigned in declaration order. bind must pass them in
   * exactly this order: many adjacent parameters share the type AppCompatTextView, so a swap would
   * still compile and silently mix up the fields.
   */
  private ActivityProPromotionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flProPromotionLoadingContainer, @NonNull AppCompatImageView ivBg,
      @NonNull ImageView ivProLicenseUpgradeFestivalImage,
      @NonNull AppCompatImageView ivProPromotionClose,
      @NonNull AppCompatImageView ivProPromotionFeatureImage,
      @NonNull AppCompatImageView ivPromotionBg, @NonNull LinearLayout llContainer,
      @NonNull LinearLayoutCompat llProLicenseUpgradeCountDownNormalContainer,
      @NonNull LinearLayout llSelected, @NonNull RelativeLayout rlContainer,
      @NonNull RelativeLayout rlProPromotionSubscribe, @NonNull SwitchCompat swIsFreeTrial,
      @NonNull AppCompatTextView tvEnableFreeTrial,
      @NonNull AppCompatTextView tvProLicenseUpgradeCountDownNormalDay,
      @NonNull AppCompatTextView tvProLicenseUpgradeCountDownNormalHour,
      @NonNull AppCompatTextView tvProLicenseUpgradeCountDownNormalMinute,
      @NonNull AppCompatTextView tvProPromotionDay,
      @NonNull AppCompatTextView tvProPromotionFeatureTitle,
      @NonNull AppCompatTextView tvProPromotionPrice,
      @NonNull AppCompatTextView tvProPromotionRestore,
      @NonNull AppCompatTextView tvProPromotionSubscribe,
      @NonNull AppCompatTextView tvProSubsCancelDescribe, @NonNull VideoView vvProLicenseUpgradeBg) {
    this.rootView = rootView;
    this.flProPromotionLoadingContainer = flProPromotionLoadingContainer;
    this.ivBg = ivBg;
    this.ivProLicenseUpgradeFestivalImage = ivProLicenseUpgradeFestivalImage;
    this.ivProPromotionClose = ivProPromotionClose;
    this.ivProPromotionFeatureImage = ivProPromotionFeatureImage;
    this.ivPromotionBg = ivPromotionBg;
    this.llContainer = llContainer;
    this.llProLicenseUpgradeCountDownNormalContainer = llProLicenseUpgradeCountDownNormalContainer;
    this.llSelected = llSelected;
    this.rlContainer = rlContainer;
    this.rlProPromotionSubscribe = rlProPromotionSubscribe;
    this.swIsFreeTrial = swIsFreeTrial;
    this.tvEnableFreeTrial = tvEnableFreeTrial;
    this.tvProLicenseUpgradeCountDownNormalDay = tvProLicenseUpgradeCountDownNormalDay;
    this.tvProLicenseUpgradeCountDownNormalHour = tvProLicenseUpgradeCountDownNormalHour;
    this.tvProLicenseUpgradeCountDownNormalMinute = tvProLicenseUpgradeCountDownNormalMinute;
    this.tvProPromotionDay = tvProPromotionDay;
    this.tvProPromotionFeatureTitle = tvProPromotionFeatureTitle;
    this.tvProPromotionPrice = tvProPromotionPrice;
    this.tvProPromotionRestore = tvProPromotionRestore;
    this.tvProPromotionSubscribe = tvProPromotionSubscribe;
    this.tvProSubsCancelDescribe = tvProSubsCancelDescribe;
    this.vvProLicenseUpgradeBg = vvProLicenseUpgradeBg;
  }

  /**
   * The same object bind received, now typed.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, no layout params come from a parent, and the caller attaches the returned
   * root itself.
   */
  @NonNull
  public static ActivityProPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to the following addView, so bind always runs on the finished tree
    // whether or not a parent was given.
    View root = inflater.inflate(R.layout.activity_pro_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds all twenty-three ids; nothing is inflated here.
   */
  @NonNull
  public static ActivityProPromotionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // id is reassigned before each lookup, so at a break it names the missing view. If
    // fl_pro_promotion_loading_container is absent, none of the later ids are looked up at all.
    missingId: {
      id = R.id.fl_pro_promotion_loading_container;
      FrameLayout flProPromotionLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (flProPromotionLoadingContainer == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      // findChildViewById is generic, so the cast to AppCompatImageView is implied by this
      // assignment. A view of another class with this id throws ClassCastException here rather
      // than yielding null.
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_pro_license_upgrade_festival_image;
      ImageView ivProLicenseUpgradeFestivalImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProLicenseUpgradeFestivalImage == null) {
        break missingId;
      }

      id = R.id.iv_pro_promotion_close;
      AppCompatImageView ivProPromotionClose = ViewBindings.findChildViewById(rootView, id);
      if (ivProPromotionClose == null) {
        break missingId;
      }

      id = R.id.iv_pro_promotion_feature_image;
      AppCompatImageView ivProPromotionFeatureImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProPromotionFeatureImage == null) {
        break missingId;
      }

      id = R.id.iv_promotion_bg;
      AppCompatImageView ivPromotionBg = ViewBindings.findChildViewById(rootView, id);
      if (ivPromotionBg == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_pro_license_upgrade_count_down_normal_container;
      // The declared type LinearLayoutCompat is what gets checked here, not LinearLayout.
      LinearLayoutCompat llProLicenseUpgradeCountDownNormalContainer = ViewBindings.findChildViewById(rootView, id);
      if (llProLicenseUpgradeCountDownNormalContainer == null) {
        break missingId;
      }

      id = R.id.ll_selected;
      LinearLayout llSelected = ViewBindings.findChildViewById(rootView, id);
      if (llSelected == null) {
        break missingId;
      }

      id = R.id.rl_container;
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.rl_pro_promotion_subscribe;
      RelativeLayout rlProPromotionSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (rlProPromotionSubscribe == null) {
        break missingId;
      }

      id = R.id.sw_is_free_trial;
      SwitchCompat swIsFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (swIsFreeTrial == null) {
        break missingId;
      }

      id = R.id.tv_enable_free_trial;
      AppCompatTextView tvEnableFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (tvEnableFreeTrial == null) {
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

      id = R.id.tv_pro_promotion_day;
      AppCompatTextView tvProPromotionDay = ViewBindings.findChildViewById(rootView, id);
      if (tvProPromotionDay == null) {
        break missingId;
      }

      id = R.id.tv_pro_promotion_feature_title;
      AppCompatTextView tvProPromotionFeatureTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProPromotionFeatureTitle == null) {
        break missingId;
      }

      id = R.id.tv_pro_promotion_price;
      AppCompatTextView tvProPromotionPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProPromotionPrice == null) {
        break missingId;
      }

      id = R.id.tv_pro_promotion_restore;
      AppCompatTextView tvProPromotionRestore = ViewBindings.findChildViewById(rootView, id);
      if (tvProPromotionRestore == null) {
        break missingId;
      }

      id = R.id.tv_pro_promotion_subscribe;
      AppCompatTextView tvProPromotionSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvProPromotionSubscribe == null) {
        break missingId;
      }

      id = R.id.tv_pro_subs_cancel_describe;
      AppCompatTextView tvProSubsCancelDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvProSubsCancelDescribe == null) {
        break missingId;
      }

      // Last lookup: a missing vv_pro_license_upgrade_bg is reported only if all twenty-two
      // lookups before it succeeded.
      id = R.id.vv_pro_license_upgrade_bg;
      VideoView vvProLicenseUpgradeBg = ViewBindings.findChildViewById(rootView, id);
      if (vvProLicenseUpgradeBg == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the lookup order above.
      return new ActivityProPromotionBinding((ConstraintLayout) rootView,
          flProPromotionLoadingContainer, ivBg, ivProLicenseUpgradeFestivalImage,
          ivProPromotionClose, ivProPromotionFeatureImage, ivPromotionBg, llContainer,
          llProLicenseUpgradeCountDownNormalContainer, llSelected, rlContainer,
          rlProPromotionSubscribe, swIsFreeTrial, tvEnableFreeTrial,
          tvProLicenseUpgradeCountDownNormalDay, tvProLicenseUpgradeCountDownNormalHour,
          tvProLicenseUpgradeCountDownNormalMinute, tvProPromotionDay, tvProPromotionFeatureTitle,
          tvProPromotionPrice, tvProPromotionRestore, tvProPromotionSubscribe,
          tvProSubsCancelDescribe, vvProLicenseUpgradeBg);
    }
    // getResourceName renders the id as package:type/entry. For example, a missing
    // tv_pro_promotion_price gives a message ending in id/tv_pro_promotion_price.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException rather than returning null, so no caller receives a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
