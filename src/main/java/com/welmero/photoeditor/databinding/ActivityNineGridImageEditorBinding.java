/*
 * Inflates R.layout.activity_nine_grid_image_editor, whose root is a ConstraintLayout, and
 * resolves twenty-three required child views into final public fields so callers reach them
 * without repeated lookups. Both inflate overloads end in bind. bind looks the views up one by one
 * in a fixed order and either builds the instance through the private constructor or throws,
 * naming the first ID it could not find. The constructor is reached only from bind, so every field
 * of a returned instance is non-null. The view types include AppCompat widgets, a RecyclerView and
 * a TouchZoomImgView.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.tools.ninegrid.view.TouchZoomImgView;

public final class ActivityNineGridImageEditorBinding implements ViewBinding {
  /**
   * The inflated ConstraintLayout; it is returned by getRoot and not exposed as a public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any widget with this ID satisfies the lookup in bind.
   */
  @NonNull
  public final View activityMainIntroduction;

  @NonNull
  public final AppCompatButton btnActivityImageEditorIntroduction14;

  @NonNull
  public final AppCompatImageView imageview;

  /**
   * The nine numbered introduction fields mix types. Those ending in 1 are AppCompatImageView and
   * those ending in 2 or 3 are AppCompatTextView, matching the types bind assigns them to.
   */
  @NonNull
  public final AppCompatImageView ivActivityImageEditorIntroduction11;

  @NonNull
  public final AppCompatTextView ivActivityImageEditorIntroduction12;

  @NonNull
  public final AppCompatTextView ivActivityImageEditorIntroduction13;

  @NonNull
  public final AppCompatImageView ivActivityImageEditorIntroduction21;

  @NonNull
  public final AppCompatTextView ivActivityImageEditorIntroduction22;

  @NonNull
  public final AppCompatTextView ivActivityImageEditorIntroduction23;

  @NonNull
  public final AppCompatImageView ivActivityImageEditorIntroduction31;

  @NonNull
  public final AppCompatTextView ivActivityImageEditorIntroduction32;

  @NonNull
  public final AppCompatTextView ivActivityImageEditorIntroduction33;

  @NonNull
  public final AppCompatImageView ivImageEditorBackground;

  @NonNull
  public final AppCompatImageView ivImageEditorOK;

  @NonNull
  public final AppCompatImageView ivImageEditorPreview;

  @NonNull
  public final AppCompatImageView ivImageEditorReturnSelectImg;

  /**
   * An AppCompatTextView, unlike the image view paired with it. The lookup fails with
   * ClassCastException if the view for this ID is not an AppCompatTextView.
   */
  @NonNull
  public final AppCompatTextView ivImageEditorReturnSelectName;

  @NonNull
  public final AppCompatImageView ivImageEditorTurnLeft;

  @NonNull
  public final AppCompatImageView ivImageEditorTurnRight;

  @NonNull
  public final TouchZoomImgView ivImageEditorZoom;

  @NonNull
  public final RecyclerView rvActivityImageEditor;

  @NonNull
  public final AppCompatTextView tvImageEditorBottomBackground;

  @NonNull
  public final AppCompatTextView tvImageEditorTopBackground;

  /**
   * Private and reached only from bind, which passes the twenty-three child views in field order
   * after each has passed its null check.
   */
  private ActivityNineGridImageEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull View activityMainIntroduction,
      @NonNull AppCompatButton btnActivityImageEditorIntroduction14,
      @NonNull AppCompatImageView imageview,
      @NonNull AppCompatImageView ivActivityImageEditorIntroduction11,
      @NonNull AppCompatTextView ivActivityImageEditorIntroduction12,
      @NonNull AppCompatTextView ivActivityImageEditorIntroduction13,
      @NonNull AppCompatImageView ivActivityImageEditorIntroduction21,
      @NonNull AppCompatTextView ivActivityImageEditorIntroduction22,
      @NonNull AppCompatTextView ivActivityImageEditorIntroduction23,
      @NonNull AppCompatImageView ivActivityImageEditorIntroduction31,
      @NonNull AppCompatTextView ivActivityImageEditorIntroduction32,
      @NonNull AppCompatTextView ivActivityImageEditorIntroduction33,
      @NonNull AppCompatImageView ivImageEditorBackground,
      @NonNull AppCompatImageView ivImageEditorOK,
      @NonNull AppCompatImageView ivImageEditorPreview,
      @NonNull AppCompatImageView ivImageEditorReturnSelectImg,
      @NonNull AppCompatTextView ivImageEditorReturnSelectName,
      @NonNull AppCompatImageView ivImageEditorTurnLeft,
      @NonNull AppCompatImageView ivImageEditorTurnRight, @NonNull TouchZoomImgView ivImageEditorZoom,
      @NonNull RecyclerView rvActivityImageEditor,
      @NonNull AppCompatTextView tvImageEditorBottomBackground,
      @NonNull AppCompatTextView tvImageEditorTopBackground) {
    // Plain assignments with no validation; the non-null guarantee comes entirely from the checks
    // in bind.
    this.rootView = rootView;
    this.activityMainIntroduction = activityMainIntroduction;
    this.btnActivityImageEditorIntroduction14 = btnActivityImageEditorIntroduction14;
    this.imageview = imageview;
    this.ivActivityImageEditorIntroduction11 = ivActivityImageEditorIntroduction11;
    this.ivActivityImageEditorIntroduction12 = ivActivityImageEditorIntroduction12;
    this.ivActivityImageEditorIntroduction13 = ivActivityImageEditorIntroduction13;
    this.ivActivityImageEditorIntroduction21 = ivActivityImageEditorIntroduction21;
    this.ivActivityImageEditorIntroduction22 = ivActivityImageEditorIntroduction22;
    this.ivActivityImageEditorIntroduction23 = ivActivityImageEditorIntroduction23;
    this.ivActivityImageEditorIntroduction31 = ivActivityImageEditorIntroduction31;
    this.ivActivityImageEditorIntroduction32 = ivActivityImageEditorIntroduction32;
    this.ivActivityImageEditorIntroduction33 = ivActivityImageEditorIntroduction33;
    this.ivImageEditorBackground = ivImageEditorBackground;
    this.ivImageEditorOK = ivImageEditorOK;
    this.ivImageEditorPreview = ivImageEditorPreview;
    this.ivImageEditorReturnSelectImg = ivImageEditorReturnSelectImg;
    this.ivImageEditorReturnSelectName = ivImageEditorReturnSelectName;
    this.ivImageEditorTurnLeft = ivImageEditorTurnLeft;
    this.ivImageEditorTurnRight = ivImageEditorTurnRight;
    this.ivImageEditorZoom = ivImageEditorZoom;
    this.rvActivityImageEditor = rvActivityImageEditor;
    this.tvImageEditorBottomBackground = tvImageEditorBottomBackground;
    this.tvImageEditorTopBackground = tvImageEditorTopBackground;
  }

  /**
   * Returns the same ConstraintLayout that bind received, typed narrowly so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNineGridImageEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNineGridImageEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_nine_grid_image_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attaching, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityNineGridImageEditorBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    // Each step sets id before its lookup, so on a break id names the view that failed. For
    // example, if the first twenty views are found and rv_activity_image_editor is not, the throw
    // reports that ID and the last two IDs are never checked.
    missingId: {
      id = R.id.activity_main_introduction;
      View activityMainIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (activityMainIntroduction == null) {
        break missingId;
      }

      // The generic lookup returns whatever view has the ID. Assigning it to a narrower type such
      // as AppCompatButton throws ClassCastException if the types disagree.
      id = R.id.btn_activity_image_editor_introduction_1_4;
      AppCompatButton btnActivityImageEditorIntroduction14 = ViewBindings.findChildViewById(rootView, id);
      if (btnActivityImageEditorIntroduction14 == null) {
        break missingId;
      }

      id = R.id.imageview;
      AppCompatImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      // The nine introduction lookups run row by row: 1_1 to 1_3, then 2_1 to 2_3, then 3_1 to
      // 3_3.
      id = R.id.iv_activity_image_editor_introduction_1_1;
      AppCompatImageView ivActivityImageEditorIntroduction11 = ViewBindings.findChildViewById(rootView, id);
      if (ivActivityImageEditorIntroduction11 == null) {
        break missingId;
      }

      id = R.id.iv_activity_image_editor_introduction_1_2;
      AppCompatTextView ivActivityImageEditorIntroduction12 = ViewBindings.findChildViewById(rootView, id);
      if (ivActivityImageEditorIntroduction12 == null) {
        break missingId;
      }

      id = R.id.iv_activity_image_editor_introduction_1_3;
      AppCompatTextView ivActivityImageEditorIntroduction13 = ViewBindings.findChildViewById(rootView, id);
      if (ivActivityImageEditorIntroduction13 == null) {
        break missingId;
      }

      id = R.id.iv_activity_image_editor_introduction_2_1;
      AppCompatImageView ivActivityImageEditorIntroduction21 = ViewBindings.findChildViewById(rootView, id);
      if (ivActivityImageEditorIntroduction21 == null) {
        break missingId;
      }

      id = R.id.iv_activity_image_editor_introduction_2_2;
      AppCompatTextView ivActivityImageEditorIntroduction22 = ViewBindings.findChildViewById(rootView, id);
      if (ivActivityImageEditorIntroduction22 == null) {
        break missingId;
      }

      id = R.id.iv_activity_image_editor_introduction_2_3;
      AppCompatTextView ivActivityImageEditorIntroduction23 = ViewBindings.findChildViewById(rootView, id);
      if (ivActivityImageEditorIntroduction23 == null) {
        break missingId;
      }

      id = R.id.iv_activity_image_editor_introduction_3_1;
      AppCompatImageView ivActivityImageEditorIntroduction31 = ViewBindings.findChildViewById(rootView, id);
      if (ivActivityImageEditorIntroduction31 == null) {
        break missingId;
      }

      id = R.id.iv_activity_image_editor_introduction_3_2;
      AppCompatTextView ivActivityImageEditorIntroduction32 = ViewBindings.findChildViewById(rootView, id);
      if (ivActivityImageEditorIntroduction32 == null) {
        break missingId;
      }

      id = R.id.iv_activity_image_editor_introduction_3_3;
      AppCompatTextView ivActivityImageEditorIntroduction33 = ViewBindings.findChildViewById(rootView, id);
      if (ivActivityImageEditorIntroduction33 == null) {
        break missingId;
      }

      id = R.id.iv_image_editor_background;
      AppCompatImageView ivImageEditorBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivImageEditorBackground == null) {
        break missingId;
      }

      // The ID is written with upper-case OK, and Java identifiers are case-sensitive, so the
      // resource entry must use the same case.
      id = R.id.iv_image_editor_OK;
      AppCompatImageView ivImageEditorOK = ViewBindings.findChildViewById(rootView, id);
      if (ivImageEditorOK == null) {
        break missingId;
      }

      id = R.id.iv_image_editor_preview;
      AppCompatImageView ivImageEditorPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivImageEditorPreview == null) {
        break missingId;
      }

      id = R.id.iv_image_editor_return_select_img;
      AppCompatImageView ivImageEditorReturnSelectImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImageEditorReturnSelectImg == null) {
        break missingId;
      }

      id = R.id.iv_image_editor_return_select_name;
      AppCompatTextView ivImageEditorReturnSelectName = ViewBindings.findChildViewById(rootView, id);
      if (ivImageEditorReturnSelectName == null) {
        break missingId;
      }

      id = R.id.iv_image_editor_turn_left;
      AppCompatImageView ivImageEditorTurnLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivImageEditorTurnLeft == null) {
        break missingId;
      }

      id = R.id.iv_image_editor_turn_right;
      AppCompatImageView ivImageEditorTurnRight = ViewBindings.findChildViewById(rootView, id);
      if (ivImageEditorTurnRight == null) {
        break missingId;
      }

      // Must resolve to the TouchZoomImgView type, not a plain image view, or the assignment fails
      // with ClassCastException.
      id = R.id.iv_image_editor_zoom;
      TouchZoomImgView ivImageEditorZoom = ViewBindings.findChildViewById(rootView, id);
      if (ivImageEditorZoom == null) {
        break missingId;
      }

      id = R.id.rv_activity_image_editor;
      RecyclerView rvActivityImageEditor = ViewBindings.findChildViewById(rootView, id);
      if (rvActivityImageEditor == null) {
        break missingId;
      }

      id = R.id.tv_image_editor_bottom_background;
      AppCompatTextView tvImageEditorBottomBackground = ViewBindings.findChildViewById(rootView, id);
      if (tvImageEditorBottomBackground == null) {
        break missingId;
      }

      // The last lookup; getting past it means every required view was found.
      id = R.id.tv_image_editor_top_background;
      AppCompatTextView tvImageEditorTopBackground = ViewBindings.findChildViewById(rootView, id);
      if (tvImageEditorTopBackground == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the field declaration
      // order. The cast requires the root to be a ConstraintLayout.
      return new ActivityNineGridImageEditorBinding((ConstraintLayout) rootView,
          activityMainIntroduction, btnActivityImageEditorIntroduction14, imageview,
          ivActivityImageEditorIntroduction11, ivActivityImageEditorIntroduction12,
          ivActivityImageEditorIntroduction13, ivActivityImageEditorIntroduction21,
          ivActivityImageEditorIntroduction22, ivActivityImageEditorIntroduction23,
          ivActivityImageEditorIntroduction31, ivActivityImageEditorIntroduction32,
          ivActivityImageEditorIntroduction33, ivImageEditorBackground, ivImageEditorOK,
          ivImageEditorPreview, ivImageEditorReturnSelectImg, ivImageEditorReturnSelectName,
          ivImageEditorTurnLeft, ivImageEditorTurnRight, ivImageEditorZoom, rvActivityImageEditor,
          tvImageEditorBottomBackground, tvImageEditorTopBackground);
    }
    // getResourceName turns the numeric ID into its readable resource name for the message. It
    // throws Resources.NotFoundException if the ID has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, so callers get either every view or this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
