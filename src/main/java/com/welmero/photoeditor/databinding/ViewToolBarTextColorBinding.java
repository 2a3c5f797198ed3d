/*
 * Gives typed, non-null access to the 17 views of the view_tool_bar_text_color layout, including
 * custom types such as ColorPickerView, TickSeekBar, LCardView and NoTouchLinearContainer. inflate
 * builds the layout and passes its root to bind. bind looks up each ID in a fixed order and, only
 * if all are present, calls the private constructor with the root cast to FrameLayout. A missing
 * ID stops bind with a NullPointerException carrying that ID's resource name, so a partly filled
 * binding is never returned.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.NoTouchLinearContainer;
import com.welvelix.photoeditor.main.ui.view.colorpicker.ColorPickerView;
import com.warkiz.tickseekbar.TickSeekBar;

import www.linwg.org.lib.LCardView;

public final class ViewToolBarTextColorBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts it to FrameLayout, so this layout's root element must
   * be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ColorPickerView colorPickerView;

  @NonNull
  public final ImageView ivPaletteApply;

  @NonNull
  public final ImageView ivPaletteClose;

  @NonNull
  public final ImageView ivSwitchContour;

  @NonNull
  public final ImageView ivSwitchShadow;

  @NonNull
  public final LCardView lcardviewSwitchContour;

  @NonNull
  public final LCardView lcardviewSwitchShadow;

  @NonNull
  public final RecyclerView recyclerviewTextColor;

  @NonNull
  public final TickSeekBar seekTransparency;

  @NonNull
  public final TextView tvOpacity;

  @NonNull
  public final TextView tvSwitchContour;

  @NonNull
  public final TextView tvSwitchShadow;

  @NonNull
  public final View viewContourSelect;

  @NonNull
  public final View viewShadowSelect;

  @NonNull
  public final LinearLayout viewSwitchContour;

  @NonNull
  public final LinearLayout viewSwitchShadow;

  @NonNull
  public final NoTouchLinearContainer viewTextColorPalette;

  /**
   * Only bind calls this, after all 17 lookups succeeded, so each public field is set and non-null
   * for the life of the binding.
   */
  private ViewToolBarTextColorBinding(@NonNull FrameLayout rootView,
      @NonNull ColorPickerView colorPickerView, @NonNull ImageView ivPaletteApply,
      @NonNull ImageView ivPaletteClose, @NonNull ImageView ivSwitchContour,
      @NonNull ImageView ivSwitchShadow, @NonNull LCardView lcardviewSwitchContour,
      @NonNull LCardView lcardviewSwitchShadow, @NonNull RecyclerView recyclerviewTextColor,
      @NonNull TickSeekBar seekTransparency, @NonNull TextView tvOpacity,
      @NonNull TextView tvSwitchContour, @NonNull TextView tvSwitchShadow,
      @NonNull View viewContourSelect, @NonNull View viewShadowSelect,
      @NonNull LinearLayout viewSwitchContour, @NonNull LinearLayout viewSwitchShadow,
      @NonNull NoTouchLinearContainer viewTextColorPalette) {
    this.rootView = rootView;
    this.colorPickerView = colorPickerView;
    this.ivPaletteApply = ivPaletteApply;
    this.ivPaletteClose = ivPaletteClose;
    this.ivSwitchContour = ivSwitchContour;
    this.ivSwitchShadow = ivSwitchShadow;
    this.lcardviewSwitchContour = lcardviewSwitchContour;
    this.lcardviewSwitchShadow = lcardviewSwitchShadow;
    this.recyclerviewTextColor = recyclerviewTextColor;
    this.seekTransparency = seekTransparency;
    this.tvOpacity = tvOpacity;
    this.tvSwitchContour = tvSwitchContour;
    this.tvSwitchShadow = tvSwitchShadow;
    this.viewContourSelect = viewContourSelect;
    this.viewShadowSelect = viewShadowSelect;
    this.viewSwitchContour = viewSwitchContour;
    this.viewSwitchShadow = viewSwitchShadow;
    this.viewTextColorPalette = viewTextColorPalette;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarTextColorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller must add the returned root to a
    // hierarchy for it to appear on screen.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarTextColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToRoot stays false so inflate returns the
    // FrameLayout root itself, which bind needs, and attaching happens separately below.
    View root = inflater.inflate(R.layout.view_tool_bar_text_color, parent, false);
    // Passing true with a null parent fails here with a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarTextColorBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up; because it is assigned before each
    // findChildViewById, it names the failing ID when control leaves the block early.
    int id;
    // Each break skips the remaining lookups and the constructor call and jumps to the error code
    // after the block; for example, if only seek_transparency is missing, the eight lookups before
    // it succeed, the ninth breaks, and the exception names seek_transparency.
    missingId: {
      id = R.id.color_picker_view;
      // The result is assigned straight to ColorPickerView through the library's generic return
      // type, so a view of another class under this ID fails with ClassCastException rather than
      // returning null, and it never goes through the missingId path; the same holds for each
      // typed lookup below.
      ColorPickerView colorPickerView = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerView == null) {
        break missingId;
      }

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

      id = R.id.iv_switch_contour;
      ImageView ivSwitchContour = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchContour == null) {
        break missingId;
      }

      id = R.id.iv_switch_shadow;
      ImageView ivSwitchShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchShadow == null) {
        break missingId;
      }

      id = R.id.lcardview_switch_contour;
      LCardView lcardviewSwitchContour = ViewBindings.findChildViewById(rootView, id);
      if (lcardviewSwitchContour == null) {
        break missingId;
      }

      id = R.id.lcardview_switch_shadow;
      LCardView lcardviewSwitchShadow = ViewBindings.findChildViewById(rootView, id);
      if (lcardviewSwitchShadow == null) {
        break missingId;
      }

      id = R.id.recyclerview_text_color;
      RecyclerView recyclerviewTextColor = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewTextColor == null) {
        break missingId;
      }

      id = R.id.seek_transparency;
      TickSeekBar seekTransparency = ViewBindings.findChildViewById(rootView, id);
      if (seekTransparency == null) {
        break missingId;
      }

      id = R.id.tv_opacity;
      TextView tvOpacity = ViewBindings.findChildViewById(rootView, id);
      if (tvOpacity == null) {
        break missingId;
      }

      id = R.id.tv_switch_contour;
      TextView tvSwitchContour = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchContour == null) {
        break missingId;
      }

      id = R.id.tv_switch_shadow;
      TextView tvSwitchShadow = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchShadow == null) {
        break missingId;
      }

      id = R.id.view_contour_select;
      View viewContourSelect = ViewBindings.findChildViewById(rootView, id);
      if (viewContourSelect == null) {
        break missingId;
      }

      id = R.id.view_shadow_select;
      View viewShadowSelect = ViewBindings.findChildViewById(rootView, id);
      if (viewShadowSelect == null) {
        break missingId;
      }

      id = R.id.view_switch_contour;
      LinearLayout viewSwitchContour = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitchContour == null) {
        break missingId;
      }

      id = R.id.view_switch_shadow;
      LinearLayout viewSwitchShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitchShadow == null) {
        break missingId;
      }

      id = R.id.view_text_color_palette;
      NoTouchLinearContainer viewTextColorPalette = ViewBindings.findChildViewById(rootView, id);
      if (viewTextColorPalette == null) {
        break missingId;
      }

      // Reached only when all views were found; the FrameLayout cast throws ClassCastException if
      // bind was given a root of another type.
      return new ViewToolBarTextColorBinding((FrameLayout) rootView, colorPickerView, ivPaletteApply,
          ivPaletteClose, ivSwitchContour, ivSwitchShadow, lcardviewSwitchContour,
          lcardviewSwitchShadow, recyclerviewTextColor, seekTransparency, tvOpacity, tvSwitchContour,
          tvSwitchShadow, viewContourSelect, viewShadowSelect, viewSwitchContour, viewSwitchShadow,
          viewTextColorPalette);
    }
    // Code after the labeled block runs only through a break, so id here is always the ID whose
    // lookup returned null; getResourceName turns it into a readable name of the form
    // package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
