/*
 * Holds direct references to the views of the activity_poster_center layout, so callers avoid
 * repeated id lookups. Either inflate method builds the view tree and hands its root to bind. bind
 * finds each of thirteen child views by id under that root, wraps the included layout in its own
 * binding, and passes everything to the private constructor. A successful bind yields an object
 * whose fields never change. Any missing child stops binding with a NullPointerException naming
 * that id.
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
import androidx.viewpager.widget.ViewPager;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.RecyclerTabLayout;

public final class ActivityPosterCenterBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind casts the view it receives to
   * RelativeLayout, so a root of another type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adsListBottomCardContainer;

  @NonNull
  public final ImageView ivPosterCenterBack;

  @NonNull
  public final ImageView ivPosterFilter;

  @NonNull
  public final ImageView ivPosterFilterTags;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final RelativeLayout posterCenterToolBar;

  @NonNull
  public final ViewPager posterViewPager;

  @NonNull
  public final LinearLayout rlSearchContainer;

  @NonNull
  public final RecyclerTabLayout tlPosterTableLayout;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final LinearLayout viewListBottomCardContainer;

  /**
   * Not a View but the binding of an included layout, built in bind from the view found under
   * view_list_bottom_card_padding.
   */
  @NonNull
  public final IncludeNativeAdBorderBinding viewListBottomCardPadding;

  @NonNull
  public final View viewMask;

  private ActivityPosterCenterBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adsListBottomCardContainer, @NonNull ImageView ivPosterCenterBack,
      @NonNull ImageView ivPosterFilter, @NonNull ImageView ivPosterFilterTags,
      @NonNull ImageView ivSearch, @NonNull RelativeLayout posterCenterToolBar,
      @NonNull ViewPager posterViewPager, @NonNull LinearLayout rlSearchContainer,
      @NonNull RecyclerTabLayout tlPosterTableLayout, @NonNull TextView tvFeedback,
      @NonNull LinearLayout viewListBottomCardContainer,
      @NonNull IncludeNativeAdBorderBinding viewListBottomCardPadding, @NonNull View viewMask) {
    this.rootView = rootView;
    this.adsListBottomCardContainer = adsListBottomCardContainer;
    this.ivPosterCenterBack = ivPosterCenterBack;
    this.ivPosterFilter = ivPosterFilter;
    this.ivPosterFilterTags = ivPosterFilterTags;
    this.ivSearch = ivSearch;
    this.posterCenterToolBar = posterCenterToolBar;
    this.posterViewPager = posterViewPager;
    this.rlSearchContainer = rlSearchContainer;
    this.tlPosterTableLayout = tlPosterTableLayout;
    this.tvFeedback = tvFeedback;
    this.viewListBottomCardContainer = viewListBottomCardContainer;
    this.viewListBottomCardPadding = viewListBottomCardPadding;
    this.viewMask = viewMask;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the root gets no layout params from a parent, and the caller must
   * attach it, for example with setContentView(getRoot()).
   */
  @NonNull
  public static ActivityPosterCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityPosterCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, while a non-null parent still
    // supplies its layout params. Attaching is left to the addView below, before bind runs, so
    // bind sees the same tree either way.
    View root = inflater.inflate(R.layout.activity_poster_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere, as long as its tree holds every id below; each
   * lookup searches under rootView and is cast to the declared field type.
   */
  @NonNull
  public static ActivityPosterCenterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // id always holds the id of the lookup in progress, so breaking out of this block leaves the
    // missing view's id in it. Lookups run in this order: if both iv_search and view_mask are
    // absent, only iv_search is reported.
    missingId: {
      id = R.id.ads_list_bottom_card_container;
      FrameLayout adsListBottomCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsListBottomCardContainer == null) {
        break missingId;
      }

      id = R.id.iv_poster_center_back;
      ImageView ivPosterCenterBack = ViewBindings.findChildViewById(rootView, id);
      if (ivPosterCenterBack == null) {
        break missingId;
      }

      id = R.id.iv_poster_filter;
      ImageView ivPosterFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivPosterFilter == null) {
        break missingId;
      }

      id = R.id.iv_poster_filter_tags;
      ImageView ivPosterFilterTags = ViewBindings.findChildViewById(rootView, id);
      if (ivPosterFilterTags == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.poster_center_tool_bar;
      RelativeLayout posterCenterToolBar = ViewBindings.findChildViewById(rootView, id);
      if (posterCenterToolBar == null) {
        break missingId;
      }

      id = R.id.poster_view_pager;
      ViewPager posterViewPager = ViewBindings.findChildViewById(rootView, id);
      if (posterViewPager == null) {
        break missingId;
      }

      id = R.id.rlSearchContainer;
      LinearLayout rlSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlSearchContainer == null) {
        break missingId;
      }

      id = R.id.tl_poster_table_layout;
      RecyclerTabLayout tlPosterTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (tlPosterTableLayout == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.view_list_bottom_card_container;
      LinearLayout viewListBottomCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewListBottomCardContainer == null) {
        break missingId;
      }

      id = R.id.view_list_bottom_card_padding;
      // The included layout's root is first found as a plain View, then handed to the nested
      // binding's bind, which resolves the views inside it.
      View viewListBottomCardPadding = ViewBindings.findChildViewById(rootView, id);
      if (viewListBottomCardPadding == null) {
        break missingId;
      }
      IncludeNativeAdBorderBinding binding_viewListBottomCardPadding = IncludeNativeAdBorderBinding.bind(viewListBottomCardPadding);

      id = R.id.view_mask;
      View viewMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMask == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null.
      return new ActivityPosterCenterBinding((RelativeLayout) rootView, adsListBottomCardContainer,
          ivPosterCenterBack, ivPosterFilter, ivPosterFilterTags, ivSearch, posterCenterToolBar,
          posterViewPager, rlSearchContainer, tlPosterTableLayout, tvFeedback,
          viewListBottomCardContainer, binding_viewListBottomCardPadding, viewMask);
    }
    // getResourceName turns the int id into its full resource name, so the message shows the
    // layout id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
