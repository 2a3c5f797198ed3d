/*
 * Inflates or wraps the item_tutorial_new_version layout and exposes nine required children of its
 * FrameLayout root: a CardView, four image views, a LinearLayout, a ProgressBar, a text view and a
 * VideoView. Callers reach it through either inflate overload or through bind directly, and
 * inflation always ends in bind. bind resolves each id in declaration order and constructs the
 * binding only after all nine lookups succeed. A failing lookup throws instead of returning a
 * partial binding, so code holding an instance can use every field without null checks.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ItemTutorialNewVersionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView ivListCard;

  @NonNull
  public final AppCompatImageView ivListCardPhotoBorder;

  @NonNull
  public final AppCompatImageView ivListCardPhotoBorderBg;

  @NonNull
  public final AppCompatImageView ivListCardPhotoBorderBottom;

  @NonNull
  public final AppCompatImageView ivListCardPhotoBorderPreview;

  /**
   * Resolved by its own id, independently of pbTutorial, and both ids must be present.
   */
  @NonNull
  public final LinearLayout llTutorialPb;

  @NonNull
  public final ProgressBar pbTutorial;

  @NonNull
  public final AppCompatTextView tvListCardTopText;

  @NonNull
  public final VideoView vvListCardPhotoBorder;

  /**
   * Private and only called from bind, which has already checked every argument for null.
   */
  private ItemTutorialNewVersionBinding(@NonNull FrameLayout rootView,
      @NonNull CardView ivListCard, @NonNull AppCompatImageView ivListCardPhotoBorder,
      @NonNull AppCompatImageView ivListCardPhotoBorderBg,
      @NonNull AppCompatImageView ivListCardPhotoBorderBottom,
      @NonNull AppCompatImageView ivListCardPhotoBorderPreview,
      @NonNull LinearLayout llTutorialPb, @NonNull ProgressBar pbTutorial,
      @NonNull AppCompatTextView tvListCardTopText, @NonNull VideoView vvListCardPhotoBorder) {
    this.rootView = rootView;
    this.ivListCard = ivListCard;
    this.ivListCardPhotoBorder = ivListCardPhotoBorder;
    this.ivListCardPhotoBorderBg = ivListCardPhotoBorderBg;
    this.ivListCardPhotoBorderBottom = ivListCardPhotoBorderBottom;
    this.ivListCardPhotoBorderPreview = ivListCardPhotoBorderPreview;
    this.llTutorialPb = llTutorialPb;
    this.pbTutorial = pbTutorial;
    this.tvListCardTopText = tvListCardTopText;
    this.vvListCardPhotoBorder = vvListCardPhotoBorder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTutorialNewVersionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTutorialNewVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, though a given parent still supplies layout
    // parameters; addView below attaches only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_tutorial_new_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTutorialNewVersionBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block; its id is then reported.
    int id;
    // Nine lookups share one id variable; for example, if pb_tutorial and
    // vv_list_card_photo_border are both missing, the first six lookups pass, the seventh breaks
    // with id set to pb_tutorial, and only that name reaches the message.
    missingId: {
      id = R.id.iv_list_card;
      CardView ivListCard = ViewBindings.findChildViewById(rootView, id);
      if (ivListCard == null) {
        break missingId;
      }

      id = R.id.iv_list_card_photo_border;
      AppCompatImageView ivListCardPhotoBorder = ViewBindings.findChildViewById(rootView, id);
      if (ivListCardPhotoBorder == null) {
        break missingId;
      }

      id = R.id.iv_list_card_photo_border_bg;
      AppCompatImageView ivListCardPhotoBorderBg = ViewBindings.findChildViewById(rootView, id);
      if (ivListCardPhotoBorderBg == null) {
        break missingId;
      }

      id = R.id.iv_list_card_photo_border_bottom;
      AppCompatImageView ivListCardPhotoBorderBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivListCardPhotoBorderBottom == null) {
        break missingId;
      }

      id = R.id.iv_list_card_photo_border_preview;
      AppCompatImageView ivListCardPhotoBorderPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivListCardPhotoBorderPreview == null) {
        break missingId;
      }

      id = R.id.ll_tutorial_pb;
      LinearLayout llTutorialPb = ViewBindings.findChildViewById(rootView, id);
      if (llTutorialPb == null) {
        break missingId;
      }

      id = R.id.pb_tutorial;
      ProgressBar pbTutorial = ViewBindings.findChildViewById(rootView, id);
      if (pbTutorial == null) {
        break missingId;
      }

      id = R.id.tv_list_card_top_text;
      AppCompatTextView tvListCardTopText = ViewBindings.findChildViewById(rootView, id);
      if (tvListCardTopText == null) {
        break missingId;
      }

      id = R.id.vv_list_card_photo_border;
      // Typed as the platform VideoView, so a view under this id of an unrelated class fails with
      // ClassCastException at this assignment.
      VideoView vvListCardPhotoBorder = ViewBindings.findChildViewById(rootView, id);
      if (vvListCardPhotoBorder == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new ItemTutorialNewVersionBinding((FrameLayout) rootView, ivListCard, ivListCardPhotoBorder, ivListCardPhotoBorderBg, ivListCardPhotoBorderBottom, ivListCardPhotoBorderPreview, llTutorialPb, pbTutorial, tvListCardTopText, vvListCardPhotoBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
