/*
 * Binds the layout_pro_promotion_banner_red layout, whose root is a ConstraintLayout, and keeps
 * references to eleven required child views, namely image views, text views and the containers
 * around them. Both inflate overloads end in bind, and bind can also be called on an existing
 * tree. bind resolves the ids one at a time in a fixed order. The first id it cannot find stops
 * the process with an exception naming that id, so a returned binding has every field set.
 */
package com.galmerix.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmerix.editor.R;

public final class LayoutProPromotionBannerRedBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed only through getRoot; it is typed ConstraintLayout because
   * bind casts the view it receives to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain View type, so this id may sit on a view of any class.
   */
  @NonNull
  public final View bannerLightView;

  @NonNull
  public final AppCompatImageView ivProPromotionBannerClose;

  @NonNull
  public final AppCompatImageView ivProPromotionBannerIcon;

  @NonNull
  public final AppCompatImageView ivProPromotionBannerTime;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final AppCompatTextView tvProPromotionBannerDiscount;

  @NonNull
  public final AppCompatTextView tvProPromotionBannerOriginPrice;

  @NonNull
  public final AppCompatTextView tvProPromotionBannerPrice;

  @NonNull
  public final AppCompatTextView tvProPromotionBannerSubscribe;

  @NonNull
  public final RelativeLayout tvProPromotionBannerSubscribeRl;

  @NonNull
  public final AppCompatTextView tvProPromotionBannerTime;

  /**
   * Only bind can reach this private constructor, and it does so only after all eleven lookups
   * have returned non-null views.
   */
  private LayoutProPromotionBannerRedBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bannerLightView, @NonNull AppCompatImageView ivProPromotionBannerClose,
      @NonNull AppCompatImageView ivProPromotionBannerIcon,
      @NonNull AppCompatImageView ivProPromotionBannerTime, @NonNull LinearLayout llContainer,
      @NonNull AppCompatTextView tvProPromotionBannerDiscount,
      @NonNull AppCompatTextView tvProPromotionBannerOriginPrice,
      @NonNull AppCompatTextView tvProPromotionBannerPrice,
      @NonNull AppCompatTextView tvProPromotionBannerSubscribe,
      @NonNull RelativeLayout tvProPromotionBannerSubscribeRl,
      @NonNull AppCompatTextView tvProPromotionBannerTime) {
    this.rootView = rootView;
    this.bannerLightView = bannerLightView;
    this.ivProPromotionBannerClose = ivProPromotionBannerClose;
    this.ivProPromotionBannerIcon = ivProPromotionBannerIcon;
    this.ivProPromotionBannerTime = ivProPromotionBannerTime;
    this.llContainer = llContainer;
    this.tvProPromotionBannerDiscount = tvProPromotionBannerDiscount;
    this.tvProPromotionBannerOriginPrice = tvProPromotionBannerOriginPrice;
    this.tvProPromotionBannerPrice = tvProPromotionBannerPrice;
    this.tvProPromotionBannerSubscribe = tvProPromotionBannerSubscribe;
    this.tvProPromotionBannerSubscribeRl = tvProPromotionBannerSubscribeRl;
    this.tvProPromotionBannerTime = tvProPromotionBannerTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Hands back the exact root that bind was given, not a new view.
    return rootView;
  }

  @NonNull
  public static LayoutProPromotionBannerRedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no container layout parameters, and the caller must
    // attach it before it can be displayed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProPromotionBannerRedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout parameters for the
    // root, while attaching is left to the branch below.
    View root = inflater.inflate(R.layout.layout_pro_promotion_banner_red, parent, false);
    // A true attachToParent requires a non-null parent, since addView is then invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attachment happens before binding, so if a required child is missing, the exception is
    // thrown with the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static LayoutProPromotionBannerRedBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and leaving id set
    // to the id that could not be resolved.
    missingId: {
      id = R.id.banner_light_view;
      // findChildViewById looks among the descendants of rootView and gives null when none has
      // this id; reordering these lookups changes which absent view gets reported first.
      View bannerLightView = ViewBindings.findChildViewById(rootView, id);
      if (bannerLightView == null) {
        break missingId;
      }

      id = R.id.iv_pro_promotion_banner_close;
      AppCompatImageView ivProPromotionBannerClose = ViewBindings.findChildViewById(rootView, id);
      if (ivProPromotionBannerClose == null) {
        break missingId;
      }

      id = R.id.iv_pro_promotion_banner_icon;
      AppCompatImageView ivProPromotionBannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivProPromotionBannerIcon == null) {
        break missingId;
      }

      id = R.id.iv_pro_promotion_banner_time;
      AppCompatImageView ivProPromotionBannerTime = ViewBindings.findChildViewById(rootView, id);
      if (ivProPromotionBannerTime == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tv_pro_promotion_banner_discount;
      AppCompatTextView tvProPromotionBannerDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvProPromotionBannerDiscount == null) {
        break missingId;
      }

      id = R.id.tv_pro_promotion_banner_origin_price;
      AppCompatTextView tvProPromotionBannerOriginPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProPromotionBannerOriginPrice == null) {
        break missingId;
      }

      id = R.id.tv_pro_promotion_banner_price;
      AppCompatTextView tvProPromotionBannerPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProPromotionBannerPrice == null) {
        break missingId;
      }

      id = R.id.tv_pro_promotion_banner_subscribe;
      AppCompatTextView tvProPromotionBannerSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvProPromotionBannerSubscribe == null) {
        break missingId;
      }

      id = R.id.tv_pro_promotion_banner_subscribe_rl;
      RelativeLayout tvProPromotionBannerSubscribeRl = ViewBindings.findChildViewById(rootView, id);
      if (tvProPromotionBannerSubscribeRl == null) {
        break missingId;
      }

      id = R.id.tv_pro_promotion_banner_time;
      AppCompatTextView tvProPromotionBannerTime = ViewBindings.findChildViewById(rootView, id);
      if (tvProPromotionBannerTime == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes last, so a root of another class raises a
      // ClassCastException only once every child id has been found.
      return new LayoutProPromotionBannerRedBinding((ConstraintLayout) rootView, bannerLightView,
          ivProPromotionBannerClose, ivProPromotionBannerIcon, ivProPromotionBannerTime,
          llContainer, tvProPromotionBannerDiscount, tvProPromotionBannerOriginPrice,
          tvProPromotionBannerPrice, tvProPromotionBannerSubscribe, tvProPromotionBannerSubscribeRl,
          tvProPromotionBannerTime);
    }
    // Example: if only tv_pro_promotion_banner_time is missing, ten lookups succeed, id ends as
    // R.id.tv_pro_promotion_banner_time, and its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException marks a layout that lacks a required child, and it is raised during
    // bind rather than on a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
