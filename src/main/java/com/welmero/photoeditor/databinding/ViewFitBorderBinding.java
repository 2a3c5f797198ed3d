/*
 * Binds the view_fit_border layout: a LinearLayout root holding an ImageView, a TickSeekBar, a
 * TextView and an inner LinearLayout. inflate creates the views and hands the root to bind, which
 * resolves the four children in a fixed order. The private constructor only ever receives non-null
 * views. The first missing id ends the lookup with a NullPointerException.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.warkiz.tickseekbar.TickSeekBar;

public final class ViewFitBorderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBorder;

  /**
   * A TickSeekBar from the com.warkiz.tickseekbar library; the layout's view under seek_bar_frame
   * must be that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TickSeekBar seekBarFrame;

  @NonNull
  public final TextView tvBorderValue;

  /**
   * An inner container, a separate object from the root LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout viewContainerFrame;

  private ViewFitBorderBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBorder,
      @NonNull TickSeekBar seekBarFrame, @NonNull TextView tvBorderValue,
      @NonNull LinearLayout viewContainerFrame) {
    this.rootView = rootView;
    this.ivBorder = ivBorder;
    this.seekBarFrame = seekBarFrame;
    this.tvBorderValue = tvBorderValue;
    this.viewContainerFrame = viewContainerFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFitBorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFitBorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only shapes LayoutParams.
    View root = inflater.inflate(R.layout.view_fit_border, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFitBorderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run in this order; the first null skips every later lookup.
      id = R.id.iv_border;
      ImageView ivBorder = ViewBindings.findChildViewById(rootView, id);
      if (ivBorder == null) {
        break missingId;
      }

      id = R.id.seek_bar_frame;
      TickSeekBar seekBarFrame = ViewBindings.findChildViewById(rootView, id);
      if (seekBarFrame == null) {
        break missingId;
      }

      id = R.id.tv_border_value;
      TextView tvBorderValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBorderValue == null) {
        break missingId;
      }

      id = R.id.view_container_frame;
      LinearLayout viewContainerFrame = ViewBindings.findChildViewById(rootView, id);
      if (viewContainerFrame == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException unless the layout's root is a LinearLayout.
      return new ViewFitBorderBinding((LinearLayout) rootView, ivBorder, seekBarFrame,
          tvBorderValue, viewContainerFrame);
    }
    // getResourceName gives a readable id, e.g. "com.welmero.photoeditor:id/seek_bar_frame".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
