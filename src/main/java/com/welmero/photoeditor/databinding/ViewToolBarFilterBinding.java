/*
 * Binds the filter toolbar layout, which holds twenty-six required children, one of them an
 * included sub-layout. inflate builds the tree from R.layout.view_tool_bar_filter and passes it to
 * bind. bind resolves each child by id in the order the fields are declared. It wraps view_extra
 * in its own binding and builds the object only if every lookup succeeded; otherwise it throws,
 * naming the first missing id. The fields are final and set once in the private constructor, so a
 * binding instance always refers to one complete view tree.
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
import com.welvelix.photoeditor.components.adjust.view.SeekBarView;
import com.warkiz.tickseekbar.TickSeekBar;

public final class ViewToolBarFilterBinding implements ViewBinding {
  /**
   * bind casts the view it receives to LinearLayout, so the layout's root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final ImageView ivCategoryOriginal;

  @NonNull
  public final AppCompatImageView ivFilterCancel;

  @NonNull
  public final AppCompatImageView ivFilterCompared;

  @NonNull
  public final ImageView ivFilterConfirm;

  @NonNull
  public final AppCompatImageView ivFilterProgress;

  @NonNull
  public final ImageView ivFilterStore;

  @NonNull
  public final ImageView ivReset;

  /**
   * llAdjust, llAdjustSeekbarContainer and llAdjustTitleContainer are three separate ids, and each
   * is checked on its own in bind.
   */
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
  public final RelativeLayout rlCategoryContainer;

  /**
   * This field is typed LinearLayout, and the lookup result is cast to that type on assignment in
   * bind. A view of another class under rl_filter_container fails there with ClassCastException.
   */
  @NonNull
  public final LinearLayout rlFilterContainer;

  @NonNull
  public final RelativeLayout rlTitleContainer;

  @NonNull
  public final RecyclerView rvAdjust;

  @NonNull
  public final RecyclerView rvFeature;

  @NonNull
  public final RecyclerView rvFilterSort;

  /**
   * seekBarFilter and seekbar come from two different classes, TickSeekBar and SeekBarView, and
   * are looked up under two different ids.
   */
  @NonNull
  public final TickSeekBar seekBarFilter;

  @NonNull
  public final SeekBarView seekbar;

  @NonNull
  public final TextView tvAdjustValue;

  @NonNull
  public final TextView tvFilterAdjustValue;

  @NonNull
  public final AppCompatTextView tvFilterProgress;

  @NonNull
  public final TextView tvReset;

  /**
   * This field holds a binding rather than a View, so callers reach the included layout's children
   * through viewExtra.
   */
  @NonNull
  public final ViewLayoutRewardVipTipExtraBinding viewExtra;

  /**
   * The constructor is private, so instances come only from bind, after all twenty-six lookups
   * have succeeded.
   */
  private ViewToolBarFilterBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameContent, @NonNull ImageView ivCategoryOriginal,
      @NonNull AppCompatImageView ivFilterCancel, @NonNull AppCompatImageView ivFilterCompared,
      @NonNull ImageView ivFilterConfirm, @NonNull AppCompatImageView ivFilterProgress,
      @NonNull ImageView ivFilterStore, @NonNull ImageView ivReset, @NonNull LinearLayout llAdjust,
      @NonNull LinearLayout llAdjustSeekbarContainer, @NonNull LinearLayout llAdjustTitleContainer,
      @NonNull LinearLayout llReset, @NonNull RecyclerView recyclerviewFilter,
      @NonNull RelativeLayout rlCategoryContainer, @NonNull LinearLayout rlFilterContainer,
      @NonNull RelativeLayout rlTitleContainer, @NonNull RecyclerView rvAdjust,
      @NonNull RecyclerView rvFeature, @NonNull RecyclerView rvFilterSort,
      @NonNull TickSeekBar seekBarFilter, @NonNull SeekBarView seekbar,
      @NonNull TextView tvAdjustValue, @NonNull TextView tvFilterAdjustValue,
      @NonNull AppCompatTextView tvFilterProgress, @NonNull TextView tvReset,
      @NonNull ViewLayoutRewardVipTipExtraBinding viewExtra) {
    this.rootView = rootView;
    this.frameContent = frameContent;
    this.ivCategoryOriginal = ivCategoryOriginal;
    this.ivFilterCancel = ivFilterCancel;
    this.ivFilterCompared = ivFilterCompared;
    this.ivFilterConfirm = ivFilterConfirm;
    this.ivFilterProgress = ivFilterProgress;
    this.ivFilterStore = ivFilterStore;
    this.ivReset = ivReset;
    this.llAdjust = llAdjust;
    this.llAdjustSeekbarContainer = llAdjustSeekbarContainer;
    this.llAdjustTitleContainer = llAdjustTitleContainer;
    this.llReset = llReset;
    this.recyclerviewFilter = recyclerviewFilter;
    this.rlCategoryContainer = rlCategoryContainer;
    this.rlFilterContainer = rlFilterContainer;
    this.rlTitleContainer = rlTitleContainer;
    this.rvAdjust = rvAdjust;
    this.rvFeature = rvFeature;
    this.rvFilterSort = rvFilterSort;
    this.seekBarFilter = seekBarFilter;
    this.seekbar = seekbar;
    this.tvAdjustValue = tvAdjustValue;
    this.tvFilterAdjustValue = tvFilterAdjustValue;
    this.tvFilterProgress = tvFilterProgress;
    this.tvReset = tvReset;
    this.viewExtra = viewExtra;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The root is returned as LinearLayout, the type the layout's root must have.
    return rootView;
  }

  @NonNull
  public static ViewToolBarFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as this layout's root, which bind needs. Passing true
    // would return the parent instead.
    View root = inflater.inflate(R.layout.view_tool_bar_filter, parent, false);
    if (attachToParent) {
      // Attachment is done by hand here, so a true attachToParent with a null parent fails at
      // addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarFilterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step assigns id before its lookup, so a break leaves id set to the view that was not
    // found. For example, if iv_filter_compared is missing, the block ends there and the lookups
    // from iv_filter_confirm through view_extra never run.
    missingId: {
      id = R.id.frame_content;
      // The generic lookup result is cast to the declared type when it is assigned. A view of a
      // different class under this id throws ClassCastException rather than breaking out.
      FrameLayout frameContent = ViewBindings.findChildViewById(rootView, id);
      if (frameContent == null) {
        break missingId;
      }

      id = R.id.iv_category_original;
      ImageView ivCategoryOriginal = ViewBindings.findChildViewById(rootView, id);
      if (ivCategoryOriginal == null) {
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
      ImageView ivFilterConfirm = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.iv_reset;
      ImageView ivReset = ViewBindings.findChildViewById(rootView, id);
      if (ivReset == null) {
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

      id = R.id.rl_category_container;
      RelativeLayout rlCategoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlCategoryContainer == null) {
        break missingId;
      }

      id = R.id.rl_filter_container;
      // This result is assigned to a LinearLayout, so the view under rl_filter_container must be a
      // LinearLayout.
      LinearLayout rlFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlFilterContainer == null) {
        break missingId;
      }

      id = R.id.rl_title_container;
      RelativeLayout rlTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleContainer == null) {
        break missingId;
      }

      id = R.id.rv_adjust;
      RecyclerView rvAdjust = ViewBindings.findChildViewById(rootView, id);
      if (rvAdjust == null) {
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
      // TickSeekBar comes from a third-party library. A view of another class under
      // seek_bar_filter fails the assignment cast.
      TickSeekBar seekBarFilter = ViewBindings.findChildViewById(rootView, id);
      if (seekBarFilter == null) {
        break missingId;
      }

      id = R.id.seekbar;
      // SeekBarView comes from a package outside this one. The id seekbar must refer to an
      // instance of that class.
      SeekBarView seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.tv_adjust_value;
      TextView tvAdjustValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAdjustValue == null) {
        break missingId;
      }

      id = R.id.tv_filter_adjust_value;
      TextView tvFilterAdjustValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterAdjustValue == null) {
        break missingId;
      }

      id = R.id.tv_filter_progress;
      AppCompatTextView tvFilterProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterProgress == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.view_extra;
      // Only the view's presence is checked here, so it is fetched as a plain View. Typed access
      // to its children comes from the nested bind below.
      View viewExtra = ViewBindings.findChildViewById(rootView, id);
      if (viewExtra == null) {
        break missingId;
      }
      // The nested bind runs only once every earlier lookup and the null check on view_extra have
      // passed, so it always receives a real view.
      ViewLayoutRewardVipTipExtraBinding binding_viewExtra = ViewLayoutRewardVipTipExtraBinding.bind(viewExtra);

      // The cast requires the layout's root to be a LinearLayout. Constructor arguments follow the
      // field order, so adding a field means changing the constructor, this call and the lookup
      // list together.
      return new ViewToolBarFilterBinding((LinearLayout) rootView, frameContent, ivCategoryOriginal,
          ivFilterCancel, ivFilterCompared, ivFilterConfirm, ivFilterProgress, ivFilterStore,
          ivReset, llAdjust, llAdjustSeekbarContainer, llAdjustTitleContainer, llReset,
          recyclerviewFilter, rlCategoryContainer, rlFilterContainer, rlTitleContainer, rvAdjust,
          rvFeature, rvFilterSort, seekBarFilter, seekbar, tvAdjustValue, tvFilterAdjustValue,
          tvFilterProgress, tvReset, binding_viewExtra);
    }
    // Any break from the block ends here. getResourceName turns the numeric id into readable text
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException carrying the missing view's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
