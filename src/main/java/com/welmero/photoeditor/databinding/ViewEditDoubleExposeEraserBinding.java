/*
 * Gives typed access to the views of the view_edit_double_expose_eraser layout, whose root is a
 * RelativeLayout. Both inflate overloads end in bind. bind looks up eleven child views by resource
 * id in a fixed order and passes them, together with the cast root, to the private constructor, so
 * an instance exists only when every view was found. The first view that is missing stops the
 * lookup and raises a NullPointerException naming its id. All fields are final and set once, so a
 * binding keeps referring to the hierarchy it was built from.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.warkiz.tickseekbar.TickSeekBar;

public final class ViewEditDoubleExposeEraserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TickSeekBar blurredBoundariesSeekBarProgress;

  @NonNull
  public final ImageView ivBlurredBoundariesSizeIcon;

  @NonNull
  public final ImageView ivEraserClose;

  @NonNull
  public final ImageView ivEraserNext;

  @NonNull
  public final ImageView ivEraserTutorial;

  @NonNull
  public final ImageView ivSizeIcon;

  /**
   * Declared as a LinearLayout even though the name starts with rl. Because bind assigns the
   * lookup result to this type, the layout's view under this id must be a LinearLayout, or the
   * assignment throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rlSeekbarContainer;

  @NonNull
  public final RelativeLayout rlToolsbarContainer;

  @NonNull
  public final RecyclerView rvEraserFun;

  @NonNull
  public final TickSeekBar seekBarProgress;

  @NonNull
  public final TextView tvEraserTitle;

  private ViewEditDoubleExposeEraserBinding(@NonNull RelativeLayout rootView,
      @NonNull TickSeekBar blurredBoundariesSeekBarProgress,
      @NonNull ImageView ivBlurredBoundariesSizeIcon, @NonNull ImageView ivEraserClose,
      @NonNull ImageView ivEraserNext, @NonNull ImageView ivEraserTutorial,
      @NonNull ImageView ivSizeIcon, @NonNull LinearLayout rlSeekbarContainer,
      @NonNull RelativeLayout rlToolsbarContainer, @NonNull RecyclerView rvEraserFun,
      @NonNull TickSeekBar seekBarProgress, @NonNull TextView tvEraserTitle) {
    this.rootView = rootView;
    this.blurredBoundariesSeekBarProgress = blurredBoundariesSeekBarProgress;
    this.ivBlurredBoundariesSizeIcon = ivBlurredBoundariesSizeIcon;
    this.ivEraserClose = ivEraserClose;
    this.ivEraserNext = ivEraserNext;
    this.ivEraserTutorial = ivEraserTutorial;
    this.ivSizeIcon = ivSizeIcon;
    this.rlSeekbarContainer = rlSeekbarContainer;
    this.rlToolsbarContainer = rlToolsbarContainer;
    this.rvEraserFun = rvEraserFun;
    this.seekBarProgress = seekBarProgress;
    this.tvEraserTitle = tvEraserTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEditDoubleExposeEraserBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes are not turned into LayoutParams for any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEditDoubleExposeEraserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutInflater can build matching LayoutParams, but attachToRoot
    // stays false, so attaching is decided by this method's own flag below.
    View root = inflater.inflate(R.layout.view_edit_double_expose_eraser, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static ViewEditDoubleExposeEraserBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it still names the view that was
    // missing.
    int id;
    // Labeled block: each failed lookup breaks out of it to the throw below, and the block can
    // only be left otherwise through its return.
    missingId: {
      // Lookups run in this order, so when several views are missing only the first in the
      // sequence is reported. For example, with blurred_boundaries_seek_bar_progress and
      // tv_eraser_title both absent, the message names blurred_boundaries_seek_bar_progress.
      id = R.id.blurred_boundaries_seek_bar_progress;
      TickSeekBar blurredBoundariesSeekBarProgress = ViewBindings.findChildViewById(rootView, id);
      if (blurredBoundariesSeekBarProgress == null) {
        break missingId;
      }

      id = R.id.iv_blurred_boundaries_size_icon;
      ImageView ivBlurredBoundariesSizeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBlurredBoundariesSizeIcon == null) {
        break missingId;
      }

      id = R.id.iv_eraser_close;
      ImageView ivEraserClose = ViewBindings.findChildViewById(rootView, id);
      if (ivEraserClose == null) {
        break missingId;
      }

      id = R.id.iv_eraser_next;
      ImageView ivEraserNext = ViewBindings.findChildViewById(rootView, id);
      if (ivEraserNext == null) {
        break missingId;
      }

      id = R.id.iv_eraser_tutorial;
      ImageView ivEraserTutorial = ViewBindings.findChildViewById(rootView, id);
      if (ivEraserTutorial == null) {
        break missingId;
      }

      id = R.id.iv_size_icon;
      ImageView ivSizeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSizeIcon == null) {
        break missingId;
      }

      id = R.id.rl_seekbar_container;
      LinearLayout rlSeekbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlSeekbarContainer == null) {
        break missingId;
      }

      id = R.id.rl_toolsbar_container;
      RelativeLayout rlToolsbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlToolsbarContainer == null) {
        break missingId;
      }

      id = R.id.rv_eraser_fun;
      RecyclerView rvEraserFun = ViewBindings.findChildViewById(rootView, id);
      if (rvEraserFun == null) {
        break missingId;
      }

      id = R.id.seek_bar_progress;
      TickSeekBar seekBarProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekBarProgress == null) {
        break missingId;
      }

      id = R.id.tv_eraser_title;
      TextView tvEraserTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEraserTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a RelativeLayout.
      return new ViewEditDoubleExposeEraserBinding((RelativeLayout) rootView,
          blurredBoundariesSeekBarProgress, ivBlurredBoundariesSizeIcon, ivEraserClose,
          ivEraserNext, ivEraserTutorial, ivSizeIcon, rlSeekbarContainer, rlToolsbarContainer,
          rvEraserFun, seekBarProgress, tvEraserTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable name,
    // e.g. "com.welmero.photoeditor:id/iv_eraser_close".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
