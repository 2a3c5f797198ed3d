/*
 * Binds the activity_pro_promotion layout to typed fields, so callers reach its views without
 * lookups of their own. Either inflate method inflates the layout and hands the root to bind. bind
 * looks up each of the 26 child ids in turn and passes the found views to the private constructor.
 * If any lookup returns null, bind stops at that id and throws a NullPointerException naming its
 * resource, so a returned binding always holds every view. getRoot returns the ConstraintLayout
 * under which those views were found.
 */
package com.galmerix.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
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

import com.galmerix.editor.R;

public final class ActivityProPromotionBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It is typed as ConstraintLayout because bind casts the supplied
   * root to that type before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and set once in the constructor. bind refuses to build a binding
   * when any view is missing, so none of these fields is null in a returned instance.
   */
  @NonNull
  public final FrameLayout flProPromotionLoadingContainer;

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

  @NonNull
  public final LinearLayoutCompat llProLicenseUpgradeCountDownNormalContainer;

  @NonNull
  public final LinearLayout llSelected;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RelativeLayout rlProPromotionSubscribe;

  @NonNull
  public final SwitchCompat swIsFreeTrial;

  @NonNull
  public final AppCompatTextView tvEnableFreeTrial;

  @NonNull
  public final TextView tvPrice;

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

  @NonNull
  public final TextView tvProSubsTitle;

  @NonNull
  public final LinearLayout vProSubsPriceIntro;

  @NonNull
  public final VideoView vvProLicenseUpgradeBg;

  /**
   * Private, so instances come only from bind, which calls it after every lookup has succeeded. It
   * only stores the references and checks nothing itself.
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
      @NonNull AppCompatTextView tvEnableFreeTrial, @NonNull TextView tvPrice,
      @NonNull AppCompatTextView tvProLicenseUpgradeCountDownNormalDay,
      @NonNull AppCompatTextView tvProLicenseUpgradeCountDownNormalHour,
      @NonNull AppCompatTextView tvProLicenseUpgradeCountDownNormalMinute,
      @NonNull AppCompatTextView tvProPromotionDay,
      @NonNull AppCompatTextView tvProPromotionFeatureTitle,
      @NonNull AppCompatTextView tvProPromotionPrice,
      @NonNull AppCompatTextView tvProPromotionRestore,
      @NonNull AppCompatTextView tvProPromotionSubscribe,
      @NonNull AppCompatTextView tvProSubsCancelDescribe, @NonNull TextView tvProSubsTitle,
      @NonNull LinearLayout vProSubsPriceIntro, @NonNull VideoView vvProLicenseUpgradeBg) {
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
    this.tvPrice = tvPrice;
    this.tvProLicenseUpgradeCountDownNormalDay = tvProLicenseUpgradeCountDownNormalDay;
    this.tvProLicenseUpgradeCountDownNormalHour = tvProLicenseUpgradeCountDownNormalHour;
    this.tvProLicenseUpgradeCountDownNormalMinute = tvProLicenseUpgradeCountDownNormalMinute;
    this.tvProPromotionDay = tvProPromotionDay;
    this.tvProPromotionFeatureTitle = tvProPromotionFeatureTitle;
    this.tvProPromotionPrice = tvProPromotionPrice;
    this.tvProPromotionRestore = tvProPromotionRestore;
    this.tvProPromotionSubscribe = tvProPromotionSubscribe;
    this.tvProSubsCancelDescribe = tvProSubsCancelDescribe;
    this.tvProSubsTitle = tvProSubsTitle;
    this.vProSubsPriceIntro = vProSubsPriceIntro;
    this.vvProLicenseUpgradeBg = vvProLicenseUpgradeBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view given to bind. For a binding made by inflate, that is the freshly
    // inflated layout root.
    return rootView;
  }

  @NonNull
  public static ActivityProPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach. The root therefore gets no layout params from a
    // parent, and the caller must place getRoot() into a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attachToParent is true. With true, the
    // inflater would return the parent rather than the layout root, and bind needs the layout
    // root. The parent is still passed so the root's layout params are built for that parent type.
    View root = inflater.inflate(R.layout.activity_pro_promotion, parent, false);
    // Attaching is done by hand after inflation, which requires a non-null parent whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // Throws instead of returning when the inflated layout lacks any of the required ids.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds these ids, not only one produced by inflate. The view
   * itself must be a ConstraintLayout, or the cast at the end fails with a ClassCastException.
   */
  @NonNull
  public static ActivityProPromotionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run in a fixed order, and id is reassigned before each one, so only the first
    // missing view in this order is reported. For example, with both iv_bg and tv_price absent,
    // the block breaks at iv_bg and the message names that id.
    missingId: {
      id = R.id.fl_pro_promotion_loading_container;
      // findChildViewById returns null rather than throwing when the id is absent, which is what
      // lets each check below break out of the block.
      FrameLayout flProPromotionLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (flProPromotionLoadingContainer == null) {
        break missingId;
      }

      id = R.id.iv_bg;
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

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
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

      id = R.id.tv_pro_subs_title;
      TextView tvProSubsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProSubsTitle == null) {
        break missingId;
      }

      id = R.id.v_pro_subs_price_intro;
      LinearLayout vProSubsPriceIntro = ViewBindings.findChildViewById(rootView, id);
      if (vProSubsPriceIntro == null) {
        break missingId;
      }

      id = R.id.vv_pro_license_upgrade_bg;
      VideoView vvProLicenseUpgradeBg = ViewBindings.findChildViewById(rootView, id);
      if (vvProLicenseUpgradeBg == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The found views are passed in the same order as
      // the constructor parameters, so the order of these arguments must match that signature.
      return new ActivityProPromotionBinding((ConstraintLayout) rootView,
          flProPromotionLoadingContainer, ivBg, ivProLicenseUpgradeFestivalImage,
          ivProPromotionClose, ivProPromotionFeatureImage, ivPromotionBg, llContainer,
          llProLicenseUpgradeCountDownNormalContainer, llSelected, rlContainer,
          rlProPromotionSubscribe, swIsFreeTrial, tvEnableFreeTrial, tvPrice,
          tvProLicenseUpgradeCountDownNormalDay, tvProLicenseUpgradeCountDownNormalHour,
          tvProLicenseUpgradeCountDownNormalMinute, tvProPromotionDay, tvProPromotionFeatureTitle,
          tvProPromotionPrice, tvProPromotionRestore, tvProPromotionSubscribe,
          tvProSubsCancelDescribe, tvProSubsTitle, vProSubsPriceIntro, vvProLicenseUpgradeBg);
    }
    // Reached only through a break, so id still holds the lookup that failed. getResourceName
    // turns that integer into the readable resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers of bind and inflate get either a
    // complete binding or an exception, never a partial one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
