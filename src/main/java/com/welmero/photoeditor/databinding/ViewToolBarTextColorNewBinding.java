/*
 * Binds the tool bar text color layout. inflate builds the view tree from the layout resource,
 * optionally adds it to a parent, and passes it to bind. bind resolves nineteen child views by id
 * and stores them, with the root FrameLayout, in final fields. Lookups run in a fixed order and
 * stop at the first id that cannot be found, which is reported as a NullPointerException carrying
 * its resource name, so an instance exists only when every view was found. Callers then reach the
 * children through the public fields and the whole tree through getRoot, and none of these
 * references change after construction.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.welvelix.photoeditor.main.ui.view.NoTouchLinearContainer;
import com.welvelix.photoeditor.main.ui.view.colorpicker.ColorPickerView;
import com.warkiz.tickseekbar.TickSeekBar;

/**
 * A view binding class for the layout {@code view_tool_bar_text_color_new.xml}.
 */
public final class ViewToolBarTextColorNewBinding implements ViewBinding {
  /**
   * The root view of this view binding.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The view with the identifier <code>@+id/border_size_seekbar</code> as {@link TickSeekBar}.
   */
  @NonNull
  public final TickSeekBar borderSizeSeekbar;

  /**
   * The view with the identifier <code>@+id/color_picker_view</code> as {@link ColorPickerView}.
   */
  @NonNull
  public final ColorPickerView colorPickerView;

  /**
   * The view with the identifier <code>@+id/ivPaletteApply</code> as {@link ImageView}.
   */
  @NonNull
  public final ImageView ivPaletteApply;

  /**
   * The view with the identifier <code>@+id/ivPaletteClose</code> as {@link ImageView}.
   */
  @NonNull
  public final ImageView ivPaletteClose;

  /**
   * The view with the identifier <code>@+id/ll_border_size_container</code> as {@link
   * LinearLayout}.
   */
  @NonNull
  public final LinearLayout llBorderSizeContainer;

  /**
   * The view with the identifier <code>@+id/ll_shadow_diffusion_container</code> as {@link
   * LinearLayout}.
   */
  @NonNull
  public final LinearLayout llShadowDiffusionContainer;

  /**
   * The view with the identifier <code>@+id/ll_text_opacity_container</code> as {@link
   * LinearLayout}.
   */
  @NonNull
  public final LinearLayout llTextOpacityContainer;

  /**
   * The view with the identifier <code>@+id/recyclerview_text_color</code> as {@link
   * RecyclerView}.
   */
  @NonNull
  public final RecyclerView recyclerviewTextColor;

  /**
   * The view with the identifier <code>@+id/rl_color_content_container</code> as {@link
   * RelativeLayout}.
   */
  @NonNull
  public final RelativeLayout rlColorContentContainer;

  /**
   * The view with the identifier <code>@+id/rl_seekbar_container</code> as {@link LinearLayout}.
   */
  @NonNull
  public final LinearLayout rlSeekbarContainer;

  /**
   * The view with the identifier <code>@+id/rv_text_function</code> as {@link RecyclerView}.
   */
  @NonNull
  public final RecyclerView rvTextFunction;

  /**
   * The view with the identifier <code>@+id/seek_transparency</code> as {@link TickSeekBar}.
   */
  @NonNull
  public final TickSeekBar seekTransparency;

  /**
   * The view with the identifier <code>@+id/shadow_diffusion_seekbar</code> as {@link TickSeekBar}.
   */
  @NonNull
  public final TickSeekBar shadowDiffusionSeekbar;

  /**
   * The view with the identifier <code>@+id/tv_border_size</code> as {@link TextView}.
   */
  @NonNull
  public final TextView tvBorderSize;

  /**
   * The view with the identifier <code>@+id/tv_opacity</code> as {@link TextView}.
   */
  @NonNull
  public final TextView tvOpacity;

  /**
   * The view with the identifier <code>@+id/tv_shadow_diffusion</code> as {@link TextView}.
   */
  @NonNull
  public final TextView tvShadowDiffusion;

  /**
   * The view with the identifier <code>@+id/view_color_cover_layer</code> as {@link View}.
   */
  @NonNull
  public final View viewColorCoverLayer;

  /**
   * The view with the identifier <code>@+id/view_seekbar_cover_layer</code> as {@link View}.
   */
  @NonNull
  public final View viewSeekbarCoverLayer;

  /**
   * The view with the identifier <code>@+id/view_text_color_palette</code> as {@link
   * NoTouchLinearContainer}.
   */
  @NonNull
  public final NoTouchLinearContainer viewTextColorPalette;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after every lookup
   * returned a non-null view of the declared type.
   */
  private ViewToolBarTextColorNewBinding(@NonNull FrameLayout rootView,
      @NonNull TickSeekBar borderSizeSeekbar, @NonNull ColorPickerView colorPickerView,
      @NonNull ImageView ivPaletteApply, @NonNull ImageView ivPaletteClose,
      @NonNull LinearLayout llBorderSizeContainer,
      @NonNull LinearLayout llShadowDiffusionContainer,
      @NonNull LinearLayout llTextOpacityContainer, @NonNull RecyclerView recyclerviewTextColor,
      @NonNull RelativeLayout rlColorContentContainer, @NonNull LinearLayout rlSeekbarContainer,
      @NonNull RecyclerView rvTextFunction, @NonNull TickSeekBar seekTransparency,
      @NonNull TickSeekBar shadowDiffusionSeekbar, @NonNull TextView tvBorderSize,
      @NonNull TextView tvOpacity, @NonNull TextView tvShadowDiffusion,
      @NonNull View viewColorCoverLayer, @NonNull View viewSeekbarCoverLayer,
      @NonNull NoTouchLinearContainer viewTextColorPalette) {
    // Plain field copies; the order of assignment has no effect because nothing reads the fields
    // until the constructor returns.
    this.rootView = rootView;
    this.borderSizeSeekbar = borderSizeSeekbar;
    this.colorPickerView = colorPickerView;
    this.ivPaletteApply = ivPaletteApply;
    this.ivPaletteClose = ivPaletteClose;
    this.llBorderSizeContainer = llBorderSizeContainer;
    this.llShadowDiffusionContainer = llShadowDiffusionContainer;
    this.llTextOpacityContainer = llTextOpacityContainer;
    this.recyclerviewTextColor = recyclerviewTextColor;
    this.rlColorContentContainer = rlColorContentContainer;
    this.rlSeekbarContainer = rlSeekbarContainer;
    this.rvTextFunction = rvTextFunction;
    this.seekTransparency = seekTransparency;
    this.shadowDiffusionSeekbar = shadowDiffusionSeekbar;
    this.tvBorderSize = tvBorderSize;
    this.tvOpacity = tvOpacity;
    this.tvShadowDiffusion = tvShadowDiffusion;
    this.viewColorCoverLayer = viewColorCoverLayer;
    this.viewSeekbarCoverLayer = viewSeekbarCoverLayer;
    this.viewTextColorPalette = viewTextColorPalette;
  }

  /**
   * Narrows the ViewBinding return type from View to FrameLayout, so callers can use FrameLayout
   * methods without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container
   * and the caller must add it to one.
   */
  @NonNull
  public static ViewToolBarTextColorNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds in one step. When attachToParent is true, parent must be non-null, because
   * it is used directly to add the root.
   */
  @NonNull
  public static ViewToolBarTextColorNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while asking the inflater not to attach lets it build layout params for the
    // root from the parent; attaching, if wanted, is done in the next step.
    View root = inflater.inflate(R.layout.view_tool_bar_text_color_new, parent, false);
    // Adding the root by hand after inflation means the caller gets back this binding rather than
    // the parent view, whatever attachToParent is.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and binding share one path, so a layout that lacks a required id fails here
    // exactly as a direct bind call would.
    return bind(root);
  }

  /**
   * Accepts any view inflated from this layout. The root must be a FrameLayout, or the final cast
   * throws ClassCastException after all lookups succeed.
   */
  @NonNull
  public static ViewToolBarTextColorNewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A break from this labeled block skips the return and falls through to the exception code,
    // with id still holding the id that failed.
    missingId: {
      // Lookups go in alphabetical order of id names, which decides which id is reported. For
      // example, if both tv_opacity and view_color_cover_layer are absent, the message names
      // tv_opacity because it is checked first.
      id = R.id.border_size_seekbar;
      // findChildViewById searches the views below rootView, not rootView itself. Its generic
      // result is cast to the declared type, so a view with this id but a different class fails
      // with ClassCastException rather than a null.
      TickSeekBar borderSizeSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (borderSizeSeekbar == null) {
        break missingId;
      }

      id = R.id.color_picker_view;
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

      id = R.id.ll_border_size_container;
      LinearLayout llBorderSizeContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBorderSizeContainer == null) {
        break missingId;
      }

      id = R.id.ll_shadow_diffusion_container;
      LinearLayout llShadowDiffusionContainer = ViewBindings.findChildViewById(rootView, id);
      if (llShadowDiffusionContainer == null) {
        break missingId;
      }

      id = R.id.ll_text_opacity_container;
      LinearLayout llTextOpacityContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTextOpacityContainer == null) {
        break missingId;
      }

      id = R.id.recyclerview_text_color;
      RecyclerView recyclerviewTextColor = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewTextColor == null) {
        break missingId;
      }

      id = R.id.rl_color_content_container;
      RelativeLayout rlColorContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlColorContentContainer == null) {
        break missingId;
      }

      id = R.id.rl_seekbar_container;
      LinearLayout rlSeekbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlSeekbarContainer == null) {
        break missingId;
      }

      id = R.id.rv_text_function;
      RecyclerView rvTextFunction = ViewBindings.findChildViewById(rootView, id);
      if (rvTextFunction == null) {
        break missingId;
      }

      id = R.id.seek_transparency;
      TickSeekBar seekTransparency = ViewBindings.findChildViewById(rootView, id);
      if (seekTransparency == null) {
        break missingId;
      }

      id = R.id.shadow_diffusion_seekbar;
      TickSeekBar shadowDiffusionSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (shadowDiffusionSeekbar == null) {
        break missingId;
      }

      id = R.id.tv_border_size;
      TextView tvBorderSize = ViewBindings.findChildViewById(rootView, id);
      if (tvBorderSize == null) {
        break missingId;
      }

      id = R.id.tv_opacity;
      TextView tvOpacity = ViewBindings.findChildViewById(rootView, id);
      if (tvOpacity == null) {
        break missingId;
      }

      id = R.id.tv_shadow_diffusion;
      TextView tvShadowDiffusion = ViewBindings.findChildViewById(rootView, id);
      if (tvShadowDiffusion == null) {
        break missingId;
      }

      id = R.id.view_color_cover_layer;
      View viewColorCoverLayer = ViewBindings.findChildViewById(rootView, id);
      if (viewColorCoverLayer == null) {
        break missingId;
      }

      id = R.id.view_seekbar_cover_layer;
      View viewSeekbarCoverLayer = ViewBindings.findChildViewById(rootView, id);
      if (viewSeekbarCoverLayer == null) {
        break missingId;
      }

      id = R.id.view_text_color_palette;
      NoTouchLinearContainer viewTextColorPalette = ViewBindings.findChildViewById(rootView, id);
      if (viewTextColorPalette == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded, so every argument passed to the
      // constructor is non-null.
      return new ViewToolBarTextColorNewBinding((FrameLayout) rootView, borderSizeSeekbar,
          colorPickerView, ivPaletteApply, ivPaletteClose, llBorderSizeContainer,
          llShadowDiffusionContainer, llTextOpacityContainer, recyclerviewTextColor,
          rlColorContentContainer, rlSeekbarContainer, rvTextFunction, seekTransparency,
          shadowDiffusionSeekbar, tvBorderSize, tvOpacity, tvShadowDiffusion, viewColorCoverLayer,
          viewSeekbarCoverLayer, viewTextColorPalette);
    }
    // Runs only after a break, when id names the first view that was not found. getResourceName
    // returns the full package:type/entry form, such as com.welmero.photoeditor:id/tv_opacity.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown because the missing view would otherwise have been a null
    // field; the message carries the resolved name rather than the raw integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
