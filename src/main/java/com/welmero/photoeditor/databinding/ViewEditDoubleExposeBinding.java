/*
 * Exposes the double-exposure editing panel as typed fields: an eraser image, adjust and opacity
 * containers, two RecyclerViews, a TickSeekBar from the tickseekbar library and two text views.
 * inflate loads R.layout.view_edit_double_expose and passes the root to bind, which resolves the
 * eight children in declaration order. The binding is created only when every lookup succeeds. The
 * first null stops the search and leads to a NullPointerException naming that id.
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

public final class ViewEditDoubleExposeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivEraser;

  @NonNull
  public final LinearLayout llAdjustContainer;

  @NonNull
  public final RelativeLayout opacityContainer;

  @NonNull
  public final RecyclerView rvDoubleExposeCategory;

  @NonNull
  public final RecyclerView rvTools;

  /**
   * Typed as TickSeekBar: the view with id seek_bar_progress must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TickSeekBar seekBarProgress;

  @NonNull
  public final TextView tvOpacity;

  @NonNull
  public final TextView tvSize;

  private ViewEditDoubleExposeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivEraser,
      @NonNull LinearLayout llAdjustContainer, @NonNull RelativeLayout opacityContainer,
      @NonNull RecyclerView rvDoubleExposeCategory, @NonNull RecyclerView rvTools,
      @NonNull TickSeekBar seekBarProgress, @NonNull TextView tvOpacity, @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.ivEraser = ivEraser;
    this.llAdjustContainer = llAdjustContainer;
    this.opacityContainer = opacityContainer;
    this.rvDoubleExposeCategory = rvDoubleExposeCategory;
    this.rvTools = rvTools;
    this.seekBarProgress = seekBarProgress;
    this.tvOpacity = tvOpacity;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEditDoubleExposeBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view with no parent, for callers that add it themselves through
    // getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEditDoubleExposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. Adding to parent is done below, only when requested, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.view_edit_double_expose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEditDoubleExposeBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error message.
    int id;
    // The label names a block, not a loop. break missingId jumps to the error code while id still
    // holds the id that failed.
    missingId: {
      id = R.id.iv_eraser;
      ImageView ivEraser = ViewBindings.findChildViewById(rootView, id);
      if (ivEraser == null) {
        break missingId;
      }

      id = R.id.ll_adjust_container;
      LinearLayout llAdjustContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAdjustContainer == null) {
        break missingId;
      }

      id = R.id.opacity_container;
      RelativeLayout opacityContainer = ViewBindings.findChildViewById(rootView, id);
      if (opacityContainer == null) {
        break missingId;
      }

      id = R.id.rv_double_expose_category;
      RecyclerView rvDoubleExposeCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvDoubleExposeCategory == null) {
        break missingId;
      }

      id = R.id.rv_tools;
      RecyclerView rvTools = ViewBindings.findChildViewById(rootView, id);
      if (rvTools == null) {
        break missingId;
      }

      // For example, if seek_bar_progress is absent, the five earlier views were found, tv_opacity
      // and tv_size are never searched, and the error names seek_bar_progress.
      id = R.id.seek_bar_progress;
      TickSeekBar seekBarProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekBarProgress == null) {
        break missingId;
      }

      id = R.id.tv_opacity;
      TextView tvOpacity = ViewBindings.findChildViewById(rootView, id);
      if (tvOpacity == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      // This is the only path that returns normally. The root must be a RelativeLayout for the
      // cast to succeed.
      return new ViewEditDoubleExposeBinding((RelativeLayout) rootView, ivEraser, llAdjustContainer,
          opacityContainer, rvDoubleExposeCategory, rvTools, seekBarProgress, tvOpacity, tvSize);
    }
    // The full resource name, such as "com.welmero.photoeditor:id/tv_size", identifies which
    // required child was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is caught here, so a missing view surfaces to whoever called inflate or bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
