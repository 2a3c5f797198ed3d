/*
 * Builds a typed handle on the activity_web_promotion layout, whose root is a ConstraintLayout.
 * inflate creates the tree from that layout and passes the root to bind. bind looks up eleven
 * children by id in a fixed order, and the private constructor stores them only once every lookup
 * has succeeded. The result gives callers direct fields for the top header, the loading frame,
 * three image views, two link and email containers, a RecyclerView and three text views, plus
 * getRoot for attaching the whole screen.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

/**
 * Instances come only from bind. Every public field is final and refers to a view inside the tree
 * returned by getRoot, so the binding lives only as long as that tree is in use.
 */
public final class ActivityWebPromotionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clWebPromotionTop;

  @NonNull
  public final FrameLayout flWebPromotionLoading;

  @NonNull
  public final AppCompatImageView ivWebPromotionClose;

  @NonNull
  public final AppCompatImageView ivWebPromotionImg;

  @NonNull
  public final AppCompatImageView ivWebPromotionShare;

  @NonNull
  public final LinearLayout llWebPromotionEmailContainer;

  @NonNull
  public final LinearLayout llWebPromotionLinkContainer;

  @NonNull
  public final RecyclerView rvWebPromotionFeature;

  @NonNull
  public final AppCompatTextView tvWebPromotionUrl;

  @NonNull
  public final AppCompatTextView tvWebPromotionVisitDesktop;

  @NonNull
  public final AppCompatTextView tvWebPromotionVisitMobile;

  /**
   * Private; bind is the only caller, and it supplies views in the same order as the layout
   * lookups, so none of the twelve arguments is ever null.
   */
  private ActivityWebPromotionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clWebPromotionTop, @NonNull FrameLayout flWebPromotionLoading,
      @NonNull AppCompatImageView ivWebPromotionClose,
      @NonNull AppCompatImageView ivWebPromotionImg,
      @NonNull AppCompatImageView ivWebPromotionShare,
      @NonNull LinearLayout llWebPromotionEmailContainer,
      @NonNull LinearLayout llWebPromotionLinkContainer,
      @NonNull RecyclerView rvWebPromotionFeature, @NonNull AppCompatTextView tvWebPromotionUrl,
      @NonNull AppCompatTextView tvWebPromotionVisitDesktop,
      @NonNull AppCompatTextView tvWebPromotionVisitMobile) {
    this.rootView = rootView;
    this.clWebPromotionTop = clWebPromotionTop;
    this.flWebPromotionLoading = flWebPromotionLoading;
    this.ivWebPromotionClose = ivWebPromotionClose;
    this.ivWebPromotionImg = ivWebPromotionImg;
    this.ivWebPromotionShare = ivWebPromotionShare;
    this.llWebPromotionEmailContainer = llWebPromotionEmailContainer;
    this.llWebPromotionLinkContainer = llWebPromotionLinkContainer;
    this.rvWebPromotionFeature = rvWebPromotionFeature;
    this.tvWebPromotionUrl = tvWebPromotionUrl;
    this.tvWebPromotionVisitDesktop = tvWebPromotionVisitDesktop;
    this.tvWebPromotionVisitMobile = tvWebPromotionVisitMobile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false flag the root is built without container layout params and
    // stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the flag only decides whether parent.addView runs afterwards,
    // so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_web_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebPromotionBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Lookups run in declaration order and stop at the first absent view. If
    // iv_web_promotion_share is absent, the first four lookups succeed, the fifth breaks with id
    // equal to R.id.iv_web_promotion_share, and the six later ids are never checked. So when
    // several views are missing, only the earliest one in this order is reported.
    missingId: {
      id = R.id.cl_web_promotion_top;
      // findChildViewById is generic, so the assignment casts the found view to the local's type.
      // A view with this id but of another class throws ClassCastException instead of breaking
      // out.
      ConstraintLayout clWebPromotionTop = ViewBindings.findChildViewById(rootView, id);
      if (clWebPromotionTop == null) {
        break missingId;
      }

      id = R.id.fl_web_promotion_loading;
      FrameLayout flWebPromotionLoading = ViewBindings.findChildViewById(rootView, id);
      if (flWebPromotionLoading == null) {
        break missingId;
      }

      id = R.id.iv_web_promotion_close;
      AppCompatImageView ivWebPromotionClose = ViewBindings.findChildViewById(rootView, id);
      if (ivWebPromotionClose == null) {
        break missingId;
      }

      id = R.id.iv_web_promotion_img;
      AppCompatImageView ivWebPromotionImg = ViewBindings.findChildViewById(rootView, id);
      if (ivWebPromotionImg == null) {
        break missingId;
      }

      id = R.id.iv_web_promotion_share;
      AppCompatImageView ivWebPromotionShare = ViewBindings.findChildViewById(rootView, id);
      if (ivWebPromotionShare == null) {
        break missingId;
      }

      id = R.id.ll_web_promotion_email_container;
      LinearLayout llWebPromotionEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (llWebPromotionEmailContainer == null) {
        break missingId;
      }

      id = R.id.ll_web_promotion_link_container;
      LinearLayout llWebPromotionLinkContainer = ViewBindings.findChildViewById(rootView, id);
      if (llWebPromotionLinkContainer == null) {
        break missingId;
      }

      id = R.id.rv_web_promotion_feature;
      RecyclerView rvWebPromotionFeature = ViewBindings.findChildViewById(rootView, id);
      if (rvWebPromotionFeature == null) {
        break missingId;
      }

      id = R.id.tv_web_promotion_url;
      AppCompatTextView tvWebPromotionUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvWebPromotionUrl == null) {
        break missingId;
      }

      id = R.id.tv_web_promotion_visit_desktop;
      AppCompatTextView tvWebPromotionVisitDesktop = ViewBindings.findChildViewById(rootView, id);
      if (tvWebPromotionVisitDesktop == null) {
        break missingId;
      }

      id = R.id.tv_web_promotion_visit_mobile;
      AppCompatTextView tvWebPromotionVisitMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvWebPromotionVisitMobile == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all eleven children are found; any other
      // root class throws ClassCastException here.
      return new ActivityWebPromotionBinding((ConstraintLayout) rootView, clWebPromotionTop,
          flWebPromotionLoading, ivWebPromotionClose, ivWebPromotionImg, ivWebPromotionShare,
          llWebPromotionEmailContainer, llWebPromotionLinkContainer, rvWebPromotionFeature,
          tvWebPromotionUrl, tvWebPromotionVisitDesktop, tvWebPromotionVisitMobile);
    }
    // id still holds the failing lookup's value, so the resource name in the message identifies
    // that exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
