/*
 * Binds the view_tool_bar_backgdrop layout, rooted at a RelativeLayout, to thirteen typed child
 * references, among them a tab layout, a view pager and a color picker view. Both inflate methods
 * delegate to bind. bind finds each child in a fixed order, turns the view_extra child into a
 * nested ViewLayoutRewardVipTipExtraBinding, and passes everything to the private constructor. If
 * a child cannot be found, binding stops with a NullPointerException that names the first missing
 * resource id.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.colorpicker.ColorPickerView;

/**
 * Every reference is final and non-null; an instance exists only once all thirteen lookups have
 * succeeded.
 */
public final class ViewToolBarBackgdropBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TabLayout backdropTabLayout;

  @NonNull
  public final ViewPager backdropViewPager;

  @NonNull
  public final ColorPickerView colorPickerView;

  @NonNull
  public final ImageView ivBackdropClose;

  @NonNull
  public final ImageView ivBackdropTransparent;

  @NonNull
  public final FrameLayout ivBackdropTransparentContainer;

  @NonNull
  public final ImageView ivPaletteClose;

  @NonNull
  public final ImageView ivPaletteNext;

  /**
   * Typed only as View, so callers need a cast to reach any subclass behaviour; the same holds for
   * viewTopBorder.
   */
  @NonNull
  public final View viewBorderLine;

  @NonNull
  public final FrameLayout viewCloseContainer;

  /**
   * A nested binding over the view_extra child rather than the view itself; its children are
   * reached through this object.
   */
  @NonNull
  public final ViewLayoutRewardVipTipExtraBinding viewExtra;

  @NonNull
  public final LinearLayout viewPaletteContainer;

  @NonNull
  public final View viewTopBorder;

  /**
   * Parameters are positional, and bind passes them in this order, with the nested binding in the
   * viewExtra slot.
   */
  private ViewToolBarBackgdropBinding(@NonNull RelativeLayout rootView,
      @NonNull TabLayout backdropTabLayout, @NonNull ViewPager backdropViewPager,
      @NonNull ColorPickerView colorPickerView, @NonNull ImageView ivBackdropClose,
      @NonNull ImageView ivBackdropTransparent,
      @NonNull FrameLayout ivBackdropTransparentContainer, @NonNull ImageView ivPaletteClose,
      @NonNull ImageView ivPaletteNext, @NonNull View viewBorderLine,
      @NonNull FrameLayout viewCloseContainer, @NonNull ViewLayoutRewardVipTipExtraBinding viewExtra,
      @NonNull LinearLayout viewPaletteContainer, @NonNull View viewTopBorder) {
    this.rootView = rootView;
    this.backdropTabLayout = backdropTabLayout;
    this.backdropViewPager = backdropViewPager;
    this.colorPickerView = colorPickerView;
    this.ivBackdropClose = ivBackdropClose;
    this.ivBackdropTransparent = ivBackdropTransparent;
    this.ivBackdropTransparentContainer = ivBackdropTransparentContainer;
    this.ivPaletteClose = ivPaletteClose;
    this.ivPaletteNext = ivPaletteNext;
    this.viewBorderLine = viewBorderLine;
    this.viewCloseContainer = viewCloseContainer;
    this.viewExtra = viewExtra;
    this.viewPaletteContainer = viewPaletteContainer;
    this.viewTopBorder = viewTopBorder;
  }

  /**
   * Returns the root given to bind, narrowed to RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the returned root is detached and the caller must place it in a
   * hierarchy.
   */
  @NonNull
  public static ViewToolBarBackgdropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarBackgdropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always off here and done by hand below, so bind always receives the layout's
    // own root rather than the parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_tool_bar_backgdrop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is set before each lookup, so a break leaves it naming the first absent child; if
   * backdrop_tab_layout and view_top_border are both missing, only backdrop_tab_layout is
   * reported.
   */
  @NonNull
  public static ViewToolBarBackgdropBinding bind(@NonNull View rootView) {
    int id;
    // Each failed null check breaks out of this block to the single throw below, skipping
    // construction.
    missingId: {
      id = R.id.backdrop_tab_layout;
      TabLayout backdropTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (backdropTabLayout == null) {
        break missingId;
      }

      id = R.id.backdrop_view_pager;
      ViewPager backdropViewPager = ViewBindings.findChildViewById(rootView, id);
      if (backdropViewPager == null) {
        break missingId;
      }

      id = R.id.color_picker_view;
      ColorPickerView colorPickerView = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerView == null) {
        break missingId;
      }

      id = R.id.iv_backdrop_close;
      ImageView ivBackdropClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBackdropClose == null) {
        break missingId;
      }

      id = R.id.iv_backdrop_transparent;
      ImageView ivBackdropTransparent = ViewBindings.findChildViewById(rootView, id);
      if (ivBackdropTransparent == null) {
        break missingId;
      }

      id = R.id.iv_backdrop_transparent_container;
      FrameLayout ivBackdropTransparentContainer = ViewBindings.findChildViewById(rootView, id);
      if (ivBackdropTransparentContainer == null) {
        break missingId;
      }

      id = R.id.iv_palette_close;
      ImageView ivPaletteClose = ViewBindings.findChildViewById(rootView, id);
      if (ivPaletteClose == null) {
        break missingId;
      }

      id = R.id.iv_palette_next;
      ImageView ivPaletteNext = ViewBindings.findChildViewById(rootView, id);
      if (ivPaletteNext == null) {
        break missingId;
      }

      id = R.id.view_border_line;
      View viewBorderLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBorderLine == null) {
        break missingId;
      }

      id = R.id.view_close_container;
      FrameLayout viewCloseContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewCloseContainer == null) {
        break missingId;
      }

      // Looked up as a plain View because it is only handed to the nested binding's bind.
      id = R.id.view_extra;
      View viewExtra = ViewBindings.findChildViewById(rootView, id);
      if (viewExtra == null) {
        break missingId;
      }
      // The nested binding is built before the view_palette_container and view_top_border lookups,
      // so its own checks run before those two ids are examined.
      ViewLayoutRewardVipTipExtraBinding binding_viewExtra = ViewLayoutRewardVipTipExtraBinding.bind(viewExtra);

      id = R.id.view_palette_container;
      LinearLayout viewPaletteContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewPaletteContainer == null) {
        break missingId;
      }

      id = R.id.view_top_border;
      View viewTopBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewTopBorder == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires rootView to be a
      // RelativeLayout.
      return new ViewToolBarBackgdropBinding((RelativeLayout) rootView, backdropTabLayout,
          backdropViewPager, colorPickerView, ivBackdropClose, ivBackdropTransparent,
          ivBackdropTransparentContainer, ivPaletteClose, ivPaletteNext, viewBorderLine,
          viewCloseContainer, binding_viewExtra, viewPaletteContainer, viewTopBorder);
    }
    // Reached only through a break; the id is turned into its resource name so the message shows
    // which child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
