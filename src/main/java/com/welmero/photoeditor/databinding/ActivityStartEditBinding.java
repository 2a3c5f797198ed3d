/*
 * Wraps the view tree inflated from activity_start_edit and keeps typed references to twenty
 * required child views. There are no included layouts here, so every field is a plain view.
 * inflate creates the tree and passes it to bind, which checks each id in a fixed order and stops
 * at the first one it cannot find. Only bind calls the private constructor, so a binding either
 * has every field set or is never created. getRoot returns the LinearLayout root for
 * setContentView or for adding to a parent.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.RecyclerTabLayout;

public final class ActivityStartEditBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it typed as LinearLayout instead of
   * View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backgroundMaterialsRecommend;

  @NonNull
  public final FrameLayout cvStartEditNativeAdContainer;

  @NonNull
  public final ImageView ivAdPlaceholder;

  @NonNull
  public final ImageView ivAllLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivMoreBackground;

  @NonNull
  public final ImageView ivMoreSticker;

  @NonNull
  public final LinearLayout layoutMaterialsRecommend;

  @NonNull
  public final LinearLayout llAdContainer;

  @NonNull
  public final ProgressBar pbLayout;

  /**
   * Typed with the RecyclerTabLayout class from the main.ui.view package, so the view under
   * recycler_view_layout_hot must be that class or a subclass of it.
   */
  @NonNull
  public final RecyclerTabLayout recyclerViewLayoutHot;

  @NonNull
  public final RecyclerView recyclerViewTry;

  @NonNull
  public final RecyclerView rvBackground;

  @NonNull
  public final RecyclerView rvPosterClassification;

  @NonNull
  public final RecyclerView rvSticker;

  @NonNull
  public final LinearLayout stickerMaterialsRecommend;

  @NonNull
  public final AppCompatTextView tvAllBackground;

  @NonNull
  public final AppCompatTextView tvAllLayout;

  @NonNull
  public final AppCompatTextView tvAllSticker;

  /**
   * A plain ViewPager; bind fails if vp_layout is declared as some other view class.
   */
  @NonNull
  public final ViewPager vpLayout;

  /**
   * Arguments are positional, and several share a type: five ImageViews, four RecyclerViews, four
   * LinearLayouts and three AppCompatTextViews. Swapping two of the same type in the bind call
   * would still compile but bind the wrong views.
   */
  private ActivityStartEditBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backgroundMaterialsRecommend,
      @NonNull FrameLayout cvStartEditNativeAdContainer, @NonNull ImageView ivAdPlaceholder,
      @NonNull ImageView ivAllLayout, @NonNull ImageView ivClose, @NonNull ImageView ivMoreBackground,
      @NonNull ImageView ivMoreSticker, @NonNull LinearLayout layoutMaterialsRecommend,
      @NonNull LinearLayout llAdContainer, @NonNull ProgressBar pbLayout,
      @NonNull RecyclerTabLayout recyclerViewLayoutHot, @NonNull RecyclerView recyclerViewTry,
      @NonNull RecyclerView rvBackground, @NonNull RecyclerView rvPosterClassification,
      @NonNull RecyclerView rvSticker, @NonNull LinearLayout stickerMaterialsRecommend,
      @NonNull AppCompatTextView tvAllBackground, @NonNull AppCompatTextView tvAllLayout,
      @NonNull AppCompatTextView tvAllSticker, @NonNull ViewPager vpLayout) {
    this.rootView = rootView;
    this.backgroundMaterialsRecommend = backgroundMaterialsRecommend;
    this.cvStartEditNativeAdContainer = cvStartEditNativeAdContainer;
    this.ivAdPlaceholder = ivAdPlaceholder;
    this.ivAllLayout = ivAllLayout;
    this.ivClose = ivClose;
    this.ivMoreBackground = ivMoreBackground;
    this.ivMoreSticker = ivMoreSticker;
    this.layoutMaterialsRecommend = layoutMaterialsRecommend;
    this.llAdContainer = llAdContainer;
    this.pbLayout = pbLayout;
    this.recyclerViewLayoutHot = recyclerViewLayoutHot;
    this.recyclerViewTry = recyclerViewTry;
    this.rvBackground = rvBackground;
    this.rvPosterClassification = rvPosterClassification;
    this.rvSticker = rvSticker;
    this.stickerMaterialsRecommend = stickerMaterialsRecommend;
    this.tvAllBackground = tvAllBackground;
    this.tvAllLayout = tvAllLayout;
    this.tvAllSticker = tvAllSticker;
    this.vpLayout = vpLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without parent LayoutParams and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only lends LayoutParams. Attaching happens
    // below, which means bind receives the inflated root and never the parent. attachToParent true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_start_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartEditBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.background_materials_recommend;
      // Each lookup searches beneath rootView and casts the generic result at the assignment, so
      // an id bound to a different view class throws ClassCastException instead of reaching the
      // null check.
      LinearLayout backgroundMaterialsRecommend = ViewBindings.findChildViewById(rootView, id);
      if (backgroundMaterialsRecommend == null) {
        // Checks run in field order, so when several views are missing only the first is reported.
        // For example, if both iv_close and vp_layout were absent, the message would name
        // iv_close.
        break missingId;
      }

      id = R.id.cv_start_edit_native_ad_container;
      FrameLayout cvStartEditNativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvStartEditNativeAdContainer == null) {
        break missingId;
      }

      id = R.id.iv_ad_placeholder;
      ImageView ivAdPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivAdPlaceholder == null) {
        break missingId;
      }

      id = R.id.iv_all_layout;
      ImageView ivAllLayout = ViewBindings.findChildViewById(rootView, id);
      if (ivAllLayout == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_more_background;
      ImageView ivMoreBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreBackground == null) {
        break missingId;
      }

      id = R.id.iv_more_sticker;
      ImageView ivMoreSticker = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreSticker == null) {
        break missingId;
      }

      id = R.id.layout_materials_recommend;
      LinearLayout layoutMaterialsRecommend = ViewBindings.findChildViewById(rootView, id);
      if (layoutMaterialsRecommend == null) {
        break missingId;
      }

      id = R.id.ll_ad_container;
      LinearLayout llAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAdContainer == null) {
        break missingId;
      }

      id = R.id.pb_layout;
      ProgressBar pbLayout = ViewBindings.findChildViewById(rootView, id);
      if (pbLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view_layout_hot;
      // Same lookup, but it is cast to the project's RecyclerTabLayout type, so the layout must
      // declare that class under this id.
      RecyclerTabLayout recyclerViewLayoutHot = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewLayoutHot == null) {
        break missingId;
      }

      id = R.id.recycler_view_try;
      RecyclerView recyclerViewTry = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTry == null) {
        break missingId;
      }

      id = R.id.rv_background;
      RecyclerView rvBackground = ViewBindings.findChildViewById(rootView, id);
      if (rvBackground == null) {
        break missingId;
      }

      id = R.id.rv_poster_classification;
      RecyclerView rvPosterClassification = ViewBindings.findChildViewById(rootView, id);
      if (rvPosterClassification == null) {
        break missingId;
      }

      id = R.id.rv_sticker;
      RecyclerView rvSticker = ViewBindings.findChildViewById(rootView, id);
      if (rvSticker == null) {
        break missingId;
      }

      id = R.id.sticker_materials_recommend;
      LinearLayout stickerMaterialsRecommend = ViewBindings.findChildViewById(rootView, id);
      if (stickerMaterialsRecommend == null) {
        break missingId;
      }

      id = R.id.tv_all_background;
      AppCompatTextView tvAllBackground = ViewBindings.findChildViewById(rootView, id);
      if (tvAllBackground == null) {
        break missingId;
      }

      id = R.id.tv_all_layout;
      AppCompatTextView tvAllLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvAllLayout == null) {
        break missingId;
      }

      id = R.id.tv_all_sticker;
      AppCompatTextView tvAllSticker = ViewBindings.findChildViewById(rootView, id);
      if (tvAllSticker == null) {
        break missingId;
      }

      id = R.id.vp_layout;
      // Last check. Reaching the return below means all twenty lookups succeeded.
      ViewPager vpLayout = ViewBindings.findChildViewById(rootView, id);
      if (vpLayout == null) {
        break missingId;
      }

      // Requires a LinearLayout root, otherwise the cast throws ClassCastException. The argument
      // order must match the constructor's parameter list exactly.
      return new ActivityStartEditBinding((LinearLayout) rootView, backgroundMaterialsRecommend,
          cvStartEditNativeAdContainer, ivAdPlaceholder, ivAllLayout, ivClose, ivMoreBackground,
          ivMoreSticker, layoutMaterialsRecommend, llAdContainer, pbLayout, recyclerViewLayoutHot,
          recyclerViewTry, rvBackground, rvPosterClassification, rvSticker, stickerMaterialsRecommend,
          tvAllBackground, tvAllLayout, tvAllSticker, vpLayout);
    }
    // id holds the failed lookup, and getResourceName expands it into the package:type/entry form
    // used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
