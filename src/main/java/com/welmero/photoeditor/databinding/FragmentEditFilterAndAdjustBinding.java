/*
 * Binds the views of the fragment_edit_filter_and_adjust layout to typed final fields, so callers
 * can reach each view without doing their own id lookups. An instance comes from inflate, which
 * inflates the layout and hands its root to bind, or from calling bind directly on a root that is
 * already inflated. bind resolves 54 ids in a fixed order and passes every result to the private
 * constructor. Two of those ids point at sub-layouts, which are stored as their own binding
 * objects rather than as bare views. If any id is absent, no instance is made and bind throws an
 * exception naming the first id it could not find.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.lib_gestureview.views.GestureFrameLayout;
import com.welvelix.photoeditor.components.adjust.view.SeekBarView;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.view.CurvesAdjustView;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public final class FragmentEditFilterAndAdjustBinding implements ViewBinding {
  /**
   * Top-level RelativeLayout of the layout, kept private and exposed only through getRoot; bind
   * casts its argument to this type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View adjustFillView;

  @NonNull
  public final FrameLayout adsBottomCardContainer;

  /**
   * Holds a nested binding built from the view with id bottom_banner_pro_place_view, not the raw
   * view, so callers reach that sub-layout's children through this object.
   */
  @NonNull
  public final ViewEditBannerPlaceholderBinding bottomBannerProPlaceView;

  @NonNull
  public final View bottomView;

  @NonNull
  public final View curveBottomView;

  @NonNull
  public final LinearLayout curvesAdjustContainer;

  @NonNull
  public final CurvesAdjustView curvesAdjustView;

  @NonNull
  public final LinearLayout curvesResetContainer;

  @NonNull
  public final View filterDivLine;

  @NonNull
  public final FrameLayout flLoadingContainer;

  @NonNull
  public final FrameLayout frAdjustCompare;

  /**
   * GPUImage library view found under giv_filter; the field type matches the class the layout
   * declares for that id, because bind assigns the looked-up view straight into a variable of this
   * type.
   */
  @NonNull
  public final GPUImageView givFilter;

  @NonNull
  public final ImageView ivAdjustCompared;

  @NonNull
  public final ImageView ivCategoryOriginal;

  @NonNull
  public final AppCompatImageView ivCurvesCancel;

  @NonNull
  public final AppCompatImageView ivCurvesCompare;

  @NonNull
  public final ImageView ivCurvesConfirm;

  @NonNull
  public final ImageView ivCurvesReset;

  @NonNull
  public final AppCompatImageView ivFilterCancel;

  @NonNull
  public final AppCompatImageView ivFilterCompared;

  @NonNull
  public final AppCompatImageView ivFilterConfirm;

  @NonNull
  public final AppCompatImageView ivFilterProgress;

  @NonNull
  public final ImageView ivFilterStore;

  @NonNull
  public final ImageView ivGradientFg;

  @NonNull
  public final ImageView ivReset;

  @NonNull
  public final ImageView ivShapeTip;

  @NonNull
  public final ImageView ivTutorial;

  @NonNull
  public final LinearLayout llAdjust;

  @NonNull
  public final LinearLayout llAdjustSeekbarContainer;

  @NonNull
  public final LinearLayout llAdjustTitleContainer;

  @NonNull
  public final LinearLayout llReset;

  @NonNull
  public final RecyclerView recyclerviewFilter;

  @NonNull
  public final RelativeLayout rlBottomTip;

  @NonNull
  public final RelativeLayout rlCategoryContainer;

  /**
   * Declared as GestureFrameLayout because the view under rl_container is looked up into that
   * type; code that needs its gesture behaviour must use this field rather than a plain ViewGroup
   * cast.
   */
  @NonNull
  public final GestureFrameLayout rlContainer;

  @NonNull
  public final RelativeLayout rlFilterContainer;

  /**
   * Typed as LinearLayout whatever its name suggests; bind looks up rl_title_container into a
   * LinearLayout variable, so a view of another class under that id would fail with a
   * ClassCastException there.
   */
  @NonNull
  public final LinearLayout rlTitleContainer;

  @NonNull
  public final RelativeLayout rlTopContainer;

  @NonNull
  public final RecyclerView rvAdjust;

  @NonNull
  public final RecyclerView rvAdjustColor;

  @NonNull
  public final RecyclerView rvCustomFilter;

  @NonNull
  public final RecyclerView rvFavoritesFilter;

  @NonNull
  public final RecyclerView rvFeature;

  @NonNull
  public final RecyclerView rvFilterSort;

  /**
   * Bound from seek_bar_filter, a different id from the one behind seekbar below; the two fields
   * are separate SeekBarView instances and are not interchangeable.
   */
  @NonNull
  public final SeekBarView seekBarFilter;

  @NonNull
  public final SeekBarView seekbar;

  @NonNull
  public final TextView tvAddFavoritesFilter;

  @NonNull
  public final TextView tvAdjustProgress;

  @NonNull
  public final TextView tvCurvesReset;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final AppCompatTextView tvSaveRecipe;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout viewAdBottomContainer;

  /**
   * Nested binding wrapped around the view with id view_extra, built the same way as
   * bottomBannerProPlaceView.
   */
  @NonNull
  public final ViewLayoutRewardVipTipExtraBinding viewExtra;

  private FragmentEditFilterAndAdjustBinding(@NonNull RelativeLayout rootView,
      @NonNull View adjustFillView, @NonNull FrameLayout adsBottomCardContainer,
      @NonNull ViewEditBannerPlaceholderBinding bottomBannerProPlaceView, @NonNull View bottomView,
      @NonNull View curveBottomView, @NonNull LinearLayout curvesAdjustContainer,
      @NonNull CurvesAdjustView curvesAdjustView, @NonNull LinearLayout curvesResetContainer,
      @NonNull View filterDivLine, @NonNull FrameLayout flLoadingContainer,
      @NonNull FrameLayout frAdjustCompare, @NonNull GPUImageView givFilter,
      @NonNull ImageView ivAdjustCompared, @NonNull ImageView ivCategoryOriginal,
      @NonNull AppCompatImageView ivCurvesCancel, @NonNull AppCompatImageView ivCurvesCompare,
      @NonNull ImageView ivCurvesConfirm, @NonNull ImageView ivCurvesReset,
      @NonNull AppCompatImageView ivFilterCancel, @NonNull AppCompatImageView ivFilterCompared,
      @NonNull AppCompatImageView ivFilterConfirm, @NonNull AppCompatImageView ivFilterProgress,
      @NonNull ImageView ivFilterStore, @NonNull ImageView ivGradientFg, @NonNull ImageView ivReset,
      @NonNull ImageView ivShapeTip, @NonNull ImageView ivTutorial, @NonNull LinearLayout llAdjust,
      @NonNull LinearLayout llAdjustSeekbarContainer,
      @NonNull LinearLayout llAdjustTitleContainer, @NonNull LinearLayout llReset,
      @NonNull RecyclerView recyclerviewFilter, @NonNull RelativeLayout rlBottomTip,
      @NonNull RelativeLayout rlCategoryContainer, @NonNull GestureFrameLayout rlContainer,
      @NonNull RelativeLayout rlFilterContainer, @NonNull LinearLayout rlTitleContainer,
      @NonNull RelativeLayout rlTopContainer, @NonNull RecyclerView rvAdjust,
      @NonNull RecyclerView rvAdjustColor, @NonNull RecyclerView rvCustomFilter,
      @NonNull RecyclerView rvFavoritesFilter, @NonNull RecyclerView rvFeature,
      @NonNull RecyclerView rvFilterSort, @NonNull SeekBarView seekBarFilter,
      @NonNull SeekBarView seekbar, @NonNull TextView tvAddFavoritesFilter,
      @NonNull TextView tvAdjustProgress, @NonNull TextView tvCurvesReset, @NonNull TextView tvReset,
      @NonNull AppCompatTextView tvSaveRecipe, @NonNull TextView tvTitle,
      @NonNull LinearLayout viewAdBottomContainer,
      @NonNull ViewLayoutRewardVipTipExtraBinding viewExtra) {
    // Plain field assignments with no checks or copies; the binding shares the live view objects
    // with the view tree they came from.
    this.rootView = rootView;
    this.adjustFillView = adjustFillView;
    this.adsBottomCardContainer = adsBottomCardContainer;
    this.bottomBannerProPlaceView = bottomBannerProPlaceView;
    this.bottomView = bottomView;
    this.curveBottomView = curveBottomView;
    this.curvesAdjustContainer = curvesAdjustContainer;
    this.curvesAdjustView = curvesAdjustView;
    this.curvesResetContainer = curvesResetContainer;
    this.filterDivLine = filterDivLine;
    this.flLoadingContainer = flLoadingContainer;
    this.frAdjustCompare = frAdjustCompare;
    this.givFilter = givFilter;
    this.ivAdjustCompared = ivAdjustCompared;
    this.ivCategoryOriginal = ivCategoryOriginal;
    this.ivCurvesCancel = ivCurvesCancel;
    this.ivCurvesCompare = ivCurvesCompare;
    this.ivCurvesConfirm = ivCurvesConfirm;
    this.ivCurvesReset = ivCurvesReset;
    this.ivFilterCancel = ivFilterCancel;
    this.ivFilterCompared = ivFilterCompared;
    this.ivFilterConfirm = ivFilterConfirm;
    this.ivFilterProgress = ivFilterProgress;
    this.ivFilterStore = ivFilterStore;
    this.ivGradientFg = ivGradientFg;
    this.ivReset = ivReset;
    this.ivShapeTip = ivShapeTip;
    this.ivTutorial = ivTutorial;
    this.llAdjust = llAdjust;
    this.llAdjustSeekbarContainer = llAdjustSeekbarContainer;
    this.llAdjustTitleContainer = llAdjustTitleContainer;
    this.llReset = llReset;
    this.recyclerviewFilter = recyclerviewFilter;
    this.rlBottomTip = rlBottomTip;
    this.rlCategoryContainer = rlCategoryContainer;
    this.rlContainer = rlContainer;
    this.rlFilterContainer = rlFilterContainer;
    this.rlTitleContainer = rlTitleContainer;
    this.rlTopContainer = rlTopContainer;
    this.rvAdjust = rvAdjust;
    this.rvAdjustColor = rvAdjustColor;
    this.rvCustomFilter = rvCustomFilter;
    this.rvFavoritesFilter = rvFavoritesFilter;
    this.rvFeature = rvFeature;
    this.rvFilterSort = rvFilterSort;
    this.seekBarFilter = seekBarFilter;
    this.seekbar = seekbar;
    this.tvAddFavoritesFilter = tvAddFavoritesFilter;
    this.tvAdjustProgress = tvAdjustProgress;
    this.tvCurvesReset = tvCurvesReset;
    this.tvReset = tvReset;
    this.tvSaveRecipe = tvSaveRecipe;
    this.tvTitle = tvTitle;
    this.viewAdBottomContainer = viewAdBottomContainer;
    this.viewExtra = viewExtra;
  }

  /**
   * Returns the same RelativeLayout that was given to bind, which is what a fragment hands back as
   * its content view.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent; LayoutInflater then has no parent to build layout params
   * from, so the root's own layout_ attributes in the XML are not applied.
   */
  @NonNull
  public static FragmentEditFilterAndAdjustBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with attachToParent false, so this path never touches any parent.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one step; when attachToParent is true, parent must be
   * non-null, because it is used directly to add the root.
   */
  @NonNull
  public static FragmentEditFilterAndAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so the call returns the layout's own root
    // view rather than the parent; parent is still used to build correct layout params for that
    // root.
    View root = inflater.inflate(R.layout.fragment_edit_filter_and_adjust, parent, false);
    // Attaching by hand after inflation keeps root pointing at the layout root, which is the view
    // bind expects to cast to RelativeLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind may throw if the inflated layout lacks any required id; by then, in the attaching case,
    // the root has already been added to parent.
    return bind(root);
  }

  /**
   * Resolves every required child of rootView by id in declaration order, builds nested bindings
   * for the two included sub-layouts, and returns a fully populated instance; it throws instead of
   * returning a partial binding.
   */
  @NonNull
  public static FragmentEditFilterAndAdjustBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Labeled block: each failed lookup breaks out of it, skipping the return, and control falls
    // through to the error path below with id still holding the id that failed.
    missingId: {
      // Example: if giv_filter were absent, the first eleven lookups, adjust_fill_view through
      // fr_adjust_compare, would succeed; id would then become giv_filter, the lookup would return
      // null, the block would break, and the exception message would name giv_filter.
      id = R.id.adjust_fill_view;
      // findChildViewById is generic over the result type, so each typed assignment below casts
      // implicitly; a view with the right id but the wrong class raises ClassCastException at that
      // line instead of returning null.
      View adjustFillView = ViewBindings.findChildViewById(rootView, id);
      if (adjustFillView == null) {
        break missingId;
      }

      id = R.id.ads_bottom_card_container;
      FrameLayout adsBottomCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsBottomCardContainer == null) {
        break missingId;
      }

      id = R.id.bottom_banner_pro_place_view;
      View bottomBannerProPlaceView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBannerProPlaceView == null) {
        break missingId;
      }
      // Wrapped only after the null check, so the nested binding is never built over a missing
      // view; any exception from that nested bind leaves this method at this point.
      ViewEditBannerPlaceholderBinding bottomBannerProPlaceViewBinding = ViewEditBannerPlaceholderBinding.bind(bottomBannerProPlaceView);

      id = R.id.bottom_view;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.curve_bottom_view;
      View curveBottomView = ViewBindings.findChildViewById(rootView, id);
      if (curveBottomView == null) {
        break missingId;
      }

      id = R.id.curves_adjust_container;
      LinearLayout curvesAdjustContainer = ViewBindings.findChildViewById(rootView, id);
      if (curvesAdjustContainer == null) {
        break missingId;
      }

      id = R.id.curves_adjust_view;
      CurvesAdjustView curvesAdjustView = ViewBindings.findChildViewById(rootView, id);
      if (curvesAdjustView == null) {
        break missingId;
      }

      id = R.id.curves_reset_container;
      LinearLayout curvesResetContainer = ViewBindings.findChildViewById(rootView, id);
      if (curvesResetContainer == null) {
        break missingId;
      }

      id = R.id.filter_div_line;
      View filterDivLine = ViewBindings.findChildViewById(rootView, id);
      if (filterDivLine == null) {
        break missingId;
      }

      id = R.id.fl_loading_container;
      FrameLayout flLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (flLoadingContainer == null) {
        break missingId;
      }

      id = R.id.fr_adjust_compare;
      FrameLayout frAdjustCompare = ViewBindings.findChildViewById(rootView, id);
      if (frAdjustCompare == null) {
        break missingId;
      }

      // Type mismatches matter most for custom classes like this one; the layout must declare this
      // exact class or a subclass of it under giv_filter.
      id = R.id.giv_filter;
      GPUImageView givFilter = ViewBindings.findChildViewById(rootView, id);
      if (givFilter == null) {
        break missingId;
      }

      id = R.id.iv_adjust_compared;
      ImageView ivAdjustCompared = ViewBindings.findChildViewById(rootView, id);
      if (ivAdjustCompared == null) {
        break missingId;
      }

      id = R.id.iv_category_original;
      ImageView ivCategoryOriginal = ViewBindings.findChildViewById(rootView, id);
      if (ivCategoryOriginal == null) {
        break missingId;
      }

      id = R.id.iv_curves_cancel;
      AppCompatImageView ivCurvesCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCurvesCancel == null) {
        break missingId;
      }

      id = R.id.iv_curves_compare;
      AppCompatImageView ivCurvesCompare = ViewBindings.findChildViewById(rootView, id);
      if (ivCurvesCompare == null) {
        break missingId;
      }

      id = R.id.iv_curves_confirm;
      ImageView ivCurvesConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivCurvesConfirm == null) {
        break missingId;
      }

      id = R.id.iv_curves_reset;
      ImageView ivCurvesReset = ViewBindings.findChildViewById(rootView, id);
      if (ivCurvesReset == null) {
        break missingId;
      }

      id = R.id.iv_filter_cancel;
      AppCompatImageView ivFilterCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterCancel == null) {
        break missingId;
      }

      id = R.id.iv_filter_compared;
      AppCompatImageView ivFilterCompared = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterCompared == null) {
        break missingId;
      }

      id = R.id.iv_filter_confirm;
      AppCompatImageView ivFilterConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterConfirm == null) {
        break missingId;
      }

      id = R.id.iv_filter_progress;
      AppCompatImageView ivFilterProgress = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterProgress == null) {
        break missingId;
      }

      id = R.id.iv_filter_store;
      ImageView ivFilterStore = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterStore == null) {
        break missingId;
      }

      id = R.id.iv_gradient_fg;
      ImageView ivGradientFg = ViewBindings.findChildViewById(rootView, id);
      if (ivGradientFg == null) {
        break missingId;
      }

      id = R.id.iv_reset;
      ImageView ivReset = ViewBindings.findChildViewById(rootView, id);
      if (ivReset == null) {
        break missingId;
      }

      id = R.id.iv_shape_tip;
      ImageView ivShapeTip = ViewBindings.findChildViewById(rootView, id);
      if (ivShapeTip == null) {
        break missingId;
      }

      id = R.id.iv_tutorial;
      ImageView ivTutorial = ViewBindings.findChildViewById(rootView, id);
      if (ivTutorial == null) {
        break missingId;
      }

      id = R.id.ll_adjust;
      LinearLayout llAdjust = ViewBindings.findChildViewById(rootView, id);
      if (llAdjust == null) {
        break missingId;
      }

      id = R.id.ll_adjust_seekbar_container;
      LinearLayout llAdjustSeekbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAdjustSeekbarContainer == null) {
        break missingId;
      }

      id = R.id.ll_adjust_title_container;
      LinearLayout llAdjustTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAdjustTitleContainer == null) {
        break missingId;
      }

      id = R.id.ll_reset;
      LinearLayout llReset = ViewBindings.findChildViewById(rootView, id);
      if (llReset == null) {
        break missingId;
      }

      id = R.id.recyclerview_filter;
      RecyclerView recyclerviewFilter = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewFilter == null) {
        break missingId;
      }

      id = R.id.rl_bottom_tip;
      RelativeLayout rlBottomTip = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomTip == null) {
        break missingId;
      }

      id = R.id.rl_category_container;
      RelativeLayout rlCategoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlCategoryContainer == null) {
        break missingId;
      }

      // Same lookup pattern applied to a class from the gesture view library; nothing here
      // configures it, so all setup is left to the caller.
      id = R.id.rl_container;
      GestureFrameLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.rl_filter_container;
      RelativeLayout rlFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlFilterContainer == null) {
        break missingId;
      }

      id = R.id.rl_title_container;
      LinearLayout rlTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleContainer == null) {
        break missingId;
      }

      id = R.id.rl_top_container;
      RelativeLayout rlTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTopContainer == null) {
        break missingId;
      }

      id = R.id.rv_adjust;
      RecyclerView rvAdjust = ViewBindings.findChildViewById(rootView, id);
      if (rvAdjust == null) {
        break missingId;
      }

      id = R.id.rv_adjust_color;
      RecyclerView rvAdjustColor = ViewBindings.findChildViewById(rootView, id);
      if (rvAdjustColor == null) {
        break missingId;
      }

      id = R.id.rv_custom_filter;
      RecyclerView rvCustomFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvCustomFilter == null) {
        break missingId;
      }

      id = R.id.rv_favorites_filter;
      RecyclerView rvFavoritesFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvFavoritesFilter == null) {
        break missingId;
      }

      id = R.id.rv_feature;
      RecyclerView rvFeature = ViewBindings.findChildViewById(rootView, id);
      if (rvFeature == null) {
        break missingId;
      }

      id = R.id.rv_filter_sort;
      RecyclerView rvFilterSort = ViewBindings.findChildViewById(rootView, id);
      if (rvFilterSort == null) {
        break missingId;
      }

      id = R.id.seek_bar_filter;
      SeekBarView seekBarFilter = ViewBindings.findChildViewById(rootView, id);
      if (seekBarFilter == null) {
        break missingId;
      }

      // Looked up after seek_bar_filter; the order of the lookups only decides which missing id is
      // reported first when several are absent.
      id = R.id.seekbar;
      SeekBarView seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.tv_add_favorites_filter;
      TextView tvAddFavoritesFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvAddFavoritesFilter == null) {
        break missingId;
      }

      id = R.id.tv_adjust_progress;
      TextView tvAdjustProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvAdjustProgress == null) {
        break missingId;
      }

      id = R.id.tv_curves_reset;
      TextView tvCurvesReset = ViewBindings.findChildViewById(rootView, id);
      if (tvCurvesReset == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_save_recipe;
      AppCompatTextView tvSaveRecipe = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveRecipe == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_ad_bottom_container;
      LinearLayout viewAdBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewAdBottomContainer == null) {
        break missingId;
      }

      // Fetched as a plain View because its binding class, not this method, knows that
      // sub-layout's structure.
      id = R.id.view_extra;
      View viewExtra = ViewBindings.findChildViewById(rootView, id);
      if (viewExtra == null) {
        break missingId;
      }
      // Last step that can fail; once it succeeds, every constructor argument is known to be
      // non-null.
      ViewLayoutRewardVipTipExtraBinding viewExtraBinding = ViewLayoutRewardVipTipExtraBinding.bind(viewExtra);

      // Arguments follow the constructor's parameter order exactly; because many of them share a
      // type, swapping two neighbours would still compile but would bind the wrong views to
      // fields.
      return new FragmentEditFilterAndAdjustBinding((RelativeLayout) rootView, adjustFillView,
          adsBottomCardContainer, bottomBannerProPlaceViewBinding, bottomView, curveBottomView,
          curvesAdjustContainer, curvesAdjustView, curvesResetContainer, filterDivLine,
          flLoadingContainer, frAdjustCompare, givFilter, ivAdjustCompared, ivCategoryOriginal,
          ivCurvesCancel, ivCurvesCompare, ivCurvesConfirm, ivCurvesReset, ivFilterCancel,
          ivFilterCompared, ivFilterConfirm, ivFilterProgress, ivFilterStore, ivGradientFg, ivReset,
          ivShapeTip, ivTutorial, llAdjust, llAdjustSeekbarContainer, llAdjustTitleContainer,
          llReset, recyclerviewFilter, rlBottomTip, rlCategoryContainer, rlContainer,
          rlFilterContainer, rlTitleContainer, rlTopContainer, rvAdjust, rvAdjustColor,
          rvCustomFilter, rvFavoritesFilter, rvFeature, rvFilterSort, seekBarFilter, seekbar,
          tvAddFavoritesFilter, tvAdjustProgress, tvCurvesReset, tvReset, tvSaveRecipe, tvTitle,
          viewAdBottomContainer, viewExtraBinding);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name, so the message is readable in a crash log.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the resource name, so a caller of bind or inflate
    // sees which required view the layout lacks rather than a bare null failure later on.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
