/*
 * Gives typed, non-null access to the views of the nine-grid result screen layout, resolved once
 * from an inflated view tree. The inflate overloads build the tree from
 * R.layout.activity_nine_grid_result and hand its root to bind. bind looks up each required child
 * by id in a fixed order and either returns a fully populated binding or throws. All fields are
 * final and set once in the private constructor, so callers get instances only through inflate or
 * bind.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

/**
 * Instances come only from bind, so a caller holding one can rely on every public field being set.
 */
public final class ActivityNineGridResultBinding implements ViewBinding {
  /**
   * Same object as clNineGridResult, since bind casts the root to fill both; it is kept private
   * and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clNineGridResult;

  @NonNull
  public final AppCompatImageView ivResultActivityBack;

  @NonNull
  public final AppCompatImageView ivResultActivityCutShow;

  @NonNull
  public final LinearLayout layoutResultActivityCutShow;

  @NonNull
  public final LinearLayout layoutResultActivityCutShowIntroduction1;

  @NonNull
  public final LinearLayout layoutResultActivityCutShowIntroduction2;

  @NonNull
  public final LinearLayout layoutResultActivityCutShowIntroduction3;

  @NonNull
  public final LinearLayout layoutResultActivityCutShowPicSelect;

  @NonNull
  public final LinearLayout layoutResultActivityCutShowText;

  @NonNull
  public final AppCompatTextView tvNineGridShareIntroductionContent;

  @NonNull
  public final AppCompatTextView tvResultActivitySaveBackground;

  @NonNull
  public final AppCompatTextView tvResultActivityTap;

  @NonNull
  public final View viewResultActivityTopBackground;

  /**
   * Private, so the only way to an instance runs through bind's null checks; it stores the
   * references without checking them again.
   */
  private ActivityNineGridResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clNineGridResult, @NonNull AppCompatImageView ivResultActivityBack,
      @NonNull AppCompatImageView ivResultActivityCutShow,
      @NonNull LinearLayout layoutResultActivityCutShow,
      @NonNull LinearLayout layoutResultActivityCutShowIntroduction1,
      @NonNull LinearLayout layoutResultActivityCutShowIntroduction2,
      @NonNull LinearLayout layoutResultActivityCutShowIntroduction3,
      @NonNull LinearLayout layoutResultActivityCutShowPicSelect,
      @NonNull LinearLayout layoutResultActivityCutShowText,
      @NonNull AppCompatTextView tvNineGridShareIntroductionContent,
      @NonNull AppCompatTextView tvResultActivitySaveBackground,
      @NonNull AppCompatTextView tvResultActivityTap, @NonNull View viewResultActivityTopBackground) {
    this.rootView = rootView;
    this.clNineGridResult = clNineGridResult;
    this.ivResultActivityBack = ivResultActivityBack;
    this.ivResultActivityCutShow = ivResultActivityCutShow;
    this.layoutResultActivityCutShow = layoutResultActivityCutShow;
    this.layoutResultActivityCutShowIntroduction1 = layoutResultActivityCutShowIntroduction1;
    this.layoutResultActivityCutShowIntroduction2 = layoutResultActivityCutShowIntroduction2;
    this.layoutResultActivityCutShowIntroduction3 = layoutResultActivityCutShowIntroduction3;
    this.layoutResultActivityCutShowPicSelect = layoutResultActivityCutShowPicSelect;
    this.layoutResultActivityCutShowText = layoutResultActivityCutShowText;
    this.tvNineGridShareIntroductionContent = tvNineGridShareIntroductionContent;
    this.tvResultActivitySaveBackground = tvResultActivitySaveBackground;
    this.tvResultActivityTap = tvResultActivityTap;
    this.viewResultActivityTopBackground = viewResultActivityTopBackground;
  }

  /**
   * Returns the view that was passed to bind: the root that inflate created, or the view the
   * caller supplied.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params from, so the root's own
   * layout_* attributes from XML are not applied and the root stays detached.
   */
  @NonNull
  public static ActivityNineGridResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater uses parent only to build layout params, because attachToRoot is always false;
   * when attachToParent is true, parent must be non-null, as addView is then called on it.
   */
  @NonNull
  public static ActivityNineGridResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_nine_grid_result, parent, false);
    // Attaching after inflation keeps root, not parent, as the view handed to bind; with
    // attachToRoot true the inflater would return parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves twelve children by id in the order below and builds a binding only if all are found.
   * The first missing id ends the search, so if both iv_result_activity_back and
   * tv_result_activity_tap were absent, only the back button's id would be reported.
   */
  @NonNull
  public static ActivityNineGridResultBinding bind(@NonNull View rootView) {
    // On a missing child view, leave the block with its resource id in `id`.
    int id;
    missingId: {
      // The root fills this field by cast rather than lookup, because findChildViewById searches
      // only beneath the root; a root that is not a ConstraintLayout fails here with
      // ClassCastException before any lookup.
      ConstraintLayout clNineGridResult = (ConstraintLayout) rootView;

      id = R.id.iv_result_activity_back;
      // The result is cast to the declared variable type at assignment, so a view with this id but
      // another class throws ClassCastException instead of reaching the null check.
      AppCompatImageView ivResultActivityBack = ViewBindings.findChildViewById(rootView, id);
      if (ivResultActivityBack == null) {
        break missingId;
      }

      id = R.id.iv_result_activity_cut_show;
      AppCompatImageView ivResultActivityCutShow = ViewBindings.findChildViewById(rootView, id);
      if (ivResultActivityCutShow == null) {
        break missingId;
      }

      id = R.id.layout_result_activity_cut_show;
      LinearLayout layoutResultActivityCutShow = ViewBindings.findChildViewById(rootView, id);
      if (layoutResultActivityCutShow == null) {
        break missingId;
      }

      id = R.id.layout_result_activity_cut_show_introduction_1;
      LinearLayout layoutResultActivityCutShowIntroduction1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutResultActivityCutShowIntroduction1 == null) {
        break missingId;
      }

      id = R.id.layout_result_activity_cut_show_introduction_2;
      LinearLayout layoutResultActivityCutShowIntroduction2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutResultActivityCutShowIntroduction2 == null) {
        break missingId;
      }

      id = R.id.layout_result_activity_cut_show_introduction_3;
      LinearLayout layoutResultActivityCutShowIntroduction3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutResultActivityCutShowIntroduction3 == null) {
        break missingId;
      }

      id = R.id.layout_result_activity_cut_show_pic_select;
      LinearLayout layoutResultActivityCutShowPicSelect = ViewBindings.findChildViewById(rootView, id);
      if (layoutResultActivityCutShowPicSelect == null) {
        break missingId;
      }

      id = R.id.layout_result_activity_cut_show_text;
      LinearLayout layoutResultActivityCutShowText = ViewBindings.findChildViewById(rootView, id);
      if (layoutResultActivityCutShowText == null) {
        break missingId;
      }

      id = R.id.tv_nine_grid_share_introduction_content;
      AppCompatTextView tvNineGridShareIntroductionContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNineGridShareIntroductionContent == null) {
        break missingId;
      }

      id = R.id.tv_result_activity_save_background;
      AppCompatTextView tvResultActivitySaveBackground = ViewBindings.findChildViewById(rootView, id);
      if (tvResultActivitySaveBackground == null) {
        break missingId;
      }

      id = R.id.tv_result_activity_tap;
      AppCompatTextView tvResultActivityTap = ViewBindings.findChildViewById(rootView, id);
      if (tvResultActivityTap == null) {
        break missingId;
      }

      id = R.id.view_result_activity_top_background;
      // Declared as plain View, so any view class with this id is accepted.
      View viewResultActivityTopBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewResultActivityTopBackground == null) {
        break missingId;
      }

      // Reached only after every check passes; the root is cast again for the private rootView
      // field, so getRoot and clNineGridResult return the same object.
      return new ActivityNineGridResultBinding((ConstraintLayout) rootView, clNineGridResult,
          ivResultActivityBack, ivResultActivityCutShow, layoutResultActivityCutShow,
          layoutResultActivityCutShowIntroduction1, layoutResultActivityCutShowIntroduction2,
          layoutResultActivityCutShowIntroduction3, layoutResultActivityCutShowPicSelect,
          layoutResultActivityCutShowText, tvNineGridShareIntroductionContent,
          tvResultActivitySaveBackground, tvResultActivityTap, viewResultActivityTopBackground);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the layout entry instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // No partially filled binding is ever returned; a missing view always ends in this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
