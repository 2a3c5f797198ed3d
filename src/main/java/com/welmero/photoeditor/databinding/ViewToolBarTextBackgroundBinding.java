/*
 * Binds the view_tool_bar_text_background layout: a RelativeLayout root holding a ColorPickerView,
 * two RecyclerViews, a TickSeekBar with a TextView, two ImageViews, a LinearLayout and a plain
 * View. Callers reach bind either through inflate or directly with an existing tree. bind checks
 * the nine children in declaration order and returns a binding only when every one is present;
 * otherwise it throws with the resource name of the first missing id. The binding stores view
 * references only and holds no other state.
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
import com.welvelix.photoeditor.main.ui.view.colorpicker.ColorPickerView;
import com.warkiz.tickseekbar.TickSeekBar;

public final class ViewToolBarTextBackgroundBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * ColorPickerView is imported from the colorpicker view package; a view of another class under
   * color_picker_view throws ClassCastException at its assignment in bind, before any later lookup
   * runs.
   */
  @NonNull
  public final ColorPickerView colorPickerView;

  @NonNull
  public final ImageView ivPaletteApply;

  @NonNull
  public final ImageView ivPaletteClose;

  @NonNull
  public final RecyclerView recyclerViewTextBgContent;

  @NonNull
  public final RecyclerView recyclerViewTextBgTitle;

  @NonNull
  public final TickSeekBar seekBgTransparency;

  @NonNull
  public final TextView tvTextBgOpacity;

  @NonNull
  public final View viewBgSeekMask;

  @NonNull
  public final LinearLayout viewTextBgPalette;

  private ViewToolBarTextBackgroundBinding(@NonNull RelativeLayout rootView,
      @NonNull ColorPickerView colorPickerView, @NonNull ImageView ivPaletteApply,
      @NonNull ImageView ivPaletteClose, @NonNull RecyclerView recyclerViewTextBgContent,
      @NonNull RecyclerView recyclerViewTextBgTitle, @NonNull TickSeekBar seekBgTransparency,
      @NonNull TextView tvTextBgOpacity, @NonNull View viewBgSeekMask,
      @NonNull LinearLayout viewTextBgPalette) {
    this.rootView = rootView;
    this.colorPickerView = colorPickerView;
    this.ivPaletteApply = ivPaletteApply;
    this.ivPaletteClose = ivPaletteClose;
    this.recyclerViewTextBgContent = recyclerViewTextBgContent;
    this.recyclerViewTextBgTitle = recyclerViewTextBgTitle;
    this.seekBgTransparency = seekBgTransparency;
    this.tvTextBgOpacity = tvTextBgOpacity;
    this.viewBgSeekMask = viewBgSeekMask;
    this.viewTextBgPalette = viewTextBgPalette;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarTextBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached and has no container layout parameters; the caller attaches getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarTextBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root that bind expects; if
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.view_tool_bar_text_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarTextBackgroundBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.color_picker_view;
      ColorPickerView colorPickerView = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerView == null) {
        break missingId;
      }

      // These two ids are camel case while the others are snake case, so the layout must keep
      // ivPaletteApply and ivPaletteClose spelled exactly as they are here.
      id = R.id.ivPaletteApply;
      ImageView ivPaletteApply = ViewBindings.findChildViewById(rootView, id);
      if (ivPaletteApply == null) {
        break missingId;
      }

      id = R.id.ivPaletteClose;
      ImageView ivPaletteClose = ViewBindings.findChildViewById(rootView, id);
      if (ivPaletteClose == null) {
        break missingId;
      }

      id = R.id.recycler_view_text_bg_content;
      RecyclerView recyclerViewTextBgContent = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTextBgContent == null) {
        break missingId;
      }

      id = R.id.recycler_view_text_bg_title;
      RecyclerView recyclerViewTextBgTitle = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTextBgTitle == null) {
        break missingId;
      }

      id = R.id.seek_bg_transparency;
      TickSeekBar seekBgTransparency = ViewBindings.findChildViewById(rootView, id);
      if (seekBgTransparency == null) {
        break missingId;
      }

      id = R.id.tv_text_bg_opacity;
      TextView tvTextBgOpacity = ViewBindings.findChildViewById(rootView, id);
      if (tvTextBgOpacity == null) {
        break missingId;
      }

      id = R.id.view_bg_seek_mask;
      View viewBgSeekMask = ViewBindings.findChildViewById(rootView, id);
      if (viewBgSeekMask == null) {
        break missingId;
      }

      id = R.id.view_text_bg_palette;
      LinearLayout viewTextBgPalette = ViewBindings.findChildViewById(rootView, id);
      if (viewTextBgPalette == null) {
        break missingId;
      }

      // The RelativeLayout cast is the last check; a root of another type throws
      // ClassCastException only once all nine children have been found.
      return new ViewToolBarTextBackgroundBinding((RelativeLayout) rootView, colorPickerView,
          ivPaletteApply, ivPaletteClose, recyclerViewTextBgContent, recyclerViewTextBgTitle,
          seekBgTransparency, tvTextBgOpacity, viewBgSeekMask, viewTextBgPalette);
    }
    // Only a break reaches this point, with id set to the failed lookup; for instance, a missing
    // view_bg_seek_mask is reported by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
