/*
 * Binds the view_canvas_border layout, which pairs a border icon and value label with a
 * border-colour list and a TickSeekBar inside a frame container. inflate builds the RelativeLayout
 * tree and bind looks up the five children in order. bind throws on the first absent ID, so every
 * public field is non-null afterwards. The binding only holds references; it reads no seek bar
 * value and fills no list.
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

public final class ViewCanvasBorderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBorder;

  @NonNull
  public final RecyclerView rvBorderColor;

  /**
   * TickSeekBar comes from the com.warkiz.tickseekbar library and is found like any other view; if
   * the view under seek_bar_frame is another class, the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final TickSeekBar seekBarFrame;

  @NonNull
  public final TextView tvBorderValue;

  @NonNull
  public final LinearLayout viewContainerFrame;

  private ViewCanvasBorderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBorder,
                                  @NonNull RecyclerView rvBorderColor,
                                  @NonNull TickSeekBar seekBarFrame,
                                  @NonNull TextView tvBorderValue,
                                  @NonNull LinearLayout viewContainerFrame) {
    this.rootView = rootView;
    this.ivBorder = ivBorder;
    this.rvBorderColor = rvBorderColor;
    this.seekBarFrame = seekBarFrame;
    this.tvBorderValue = tvBorderValue;
    this.viewContainerFrame = viewContainerFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCanvasBorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCanvasBorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; parent, if given, only shapes the layout params until addView
    // below.
    View root = inflater.inflate(R.layout.view_canvas_border, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCanvasBorderBinding bind(@NonNull View rootView) {
    int id;
    // Search order is iv_border, rv_border_color, seek_bar_frame, tv_border_value,
    // view_container_frame. id always holds the ID being searched, so a break reports the first
    // missing one.
    missingId: {
      id = R.id.iv_border;
      ImageView ivBorder = ViewBindings.findChildViewById(rootView, id);
      if (ivBorder == null) {
        break missingId;
      }

      id = R.id.rv_border_color;
      RecyclerView rvBorderColor = ViewBindings.findChildViewById(rootView, id);
      if (rvBorderColor == null) {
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

      // A layout lacking both seek_bar_frame and view_container_frame reports only seek_bar_frame,
      // since the search stops there.
      return new ViewCanvasBorderBinding((RelativeLayout) rootView, ivBorder, rvBorderColor,
          seekBarFrame, tvBorderValue, viewContainerFrame);
    }
    // The message joins the fixed prefix with the resource name of the ID held at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
