/*
 * Wraps the view tree inflated from activity_start_edit_layout and keeps typed references to seven
 * required child views under a ConstraintLayout root. inflate creates the tree and hands it to
 * bind, which checks ids in a fixed order. On success bind passes every view to the private
 * constructor; on the first missing one it throws with that id's resource name. Two fields use
 * project classes, RecyclerTabLayout and NoAnimationViewPager, so the layout must declare exactly
 * those classes under their ids.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.adapter.NoAnimationViewPager;
import com.welvelix.photoeditor.main.ui.view.RecyclerTabLayout;

public final class ActivityStartEditLayoutBinding implements ViewBinding {
  /**
   * Exposed through getRoot typed as ConstraintLayout, so callers can use constraint-specific APIs
   * without casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as CardView, unlike the FrameLayout ad containers bound for other screens, so the
   * view under this id must be a CardView.
   */
  @NonNull
  public final CardView cvStartEditLayoutNativeAdContainer;

  @NonNull
  public final AppCompatImageView ivActivityStartEditLayoutCollage;

  @NonNull
  public final ImageView ivAdPlaceholder;

  @NonNull
  public final AppCompatImageView ivCollageBack;

  @NonNull
  public final LinearLayout llAdContainer;

  @NonNull
  public final RecyclerTabLayout rtlCollageTab;

  /**
   * Typed with NoAnimationViewPager from the main.ui.adapter package, so the lookup below casts to
   * that class.
   */
  @NonNull
  public final NoAnimationViewPager vpMoreLayout;

  private ActivityStartEditLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvStartEditLayoutNativeAdContainer,
      @NonNull AppCompatImageView ivActivityStartEditLayoutCollage,
      @NonNull ImageView ivAdPlaceholder, @NonNull AppCompatImageView ivCollageBack,
      @NonNull LinearLayout llAdContainer, @NonNull RecyclerTabLayout rtlCollageTab,
      @NonNull NoAnimationViewPager vpMoreLayout) {
    this.rootView = rootView;
    this.cvStartEditLayoutNativeAdContainer = cvStartEditLayoutNativeAdContainer;
    this.ivActivityStartEditLayoutCollage = ivActivityStartEditLayoutCollage;
    this.ivAdPlaceholder = ivAdPlaceholder;
    this.ivCollageBack = ivCollageBack;
    this.llAdContainer = llAdContainer;
    this.rtlCollageTab = rtlCollageTab;
    this.vpMoreLayout = vpMoreLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is always the layout root that bind
    // expects. A supplied parent still shapes its LayoutParams, and a null parent combined with
    // attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_start_edit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartEditLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.cv_start_edit_layout_native_ad_container;
      CardView cvStartEditLayoutNativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvStartEditLayoutNativeAdContainer == null) {
        break missingId;
      }

      id = R.id.iv_activity_start_edit_layout_collage;
      // The result is cast to AppCompatImageView here, so a plain ImageView under this id throws
      // ClassCastException before the null check.
      AppCompatImageView ivActivityStartEditLayoutCollage = ViewBindings.findChildViewById(rootView, id);
      if (ivActivityStartEditLayoutCollage == null) {
        break missingId;
      }

      id = R.id.iv_ad_placeholder;
      ImageView ivAdPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivAdPlaceholder == null) {
        break missingId;
      }

      id = R.id.iv_collage_back;
      AppCompatImageView ivCollageBack = ViewBindings.findChildViewById(rootView, id);
      if (ivCollageBack == null) {
        break missingId;
      }

      id = R.id.ll_ad_container;
      LinearLayout llAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAdContainer == null) {
        break missingId;
      }

      id = R.id.rtl_collage_tab;
      RecyclerTabLayout rtlCollageTab = ViewBindings.findChildViewById(rootView, id);
      if (rtlCollageTab == null) {
        break missingId;
      }

      id = R.id.vp_more_layout;
      // Final lookup. Its success means all seven views were found and the return below runs.
      NoAnimationViewPager vpMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (vpMoreLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new ActivityStartEditLayoutBinding((ConstraintLayout) rootView,
          cvStartEditLayoutNativeAdContainer, ivActivityStartEditLayoutCollage, ivAdPlaceholder,
          ivCollageBack, llAdContainer, rtlCollageTab, vpMoreLayout);
    }
    // id still names the lookup that failed, and getResourceName turns it into the
    // package:type/entry text appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
