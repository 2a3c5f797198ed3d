/*
 * Binds the cutout tool's background panel layout, whose root is a RelativeLayout, to seven typed
 * child fields: two image views, three containers and two RecyclerViews. inflate creates the view
 * from R.layout.view_cutout_bottom_tools_bg and passes it to bind. bind fetches the children one
 * by one in declaration order and returns a binding only when all seven are present. Otherwise it
 * throws NullPointerException naming the first missing id, and the ids after it are never checked.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewCutoutBottomToolsBgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCategoryOriginal;

  @NonNull
  public final ImageView ivGradientFg;

  @NonNull
  public final RelativeLayout rlBackgroundContainer;

  /**
   * Typed as LinearLayout: the view with id rl_border_container must be a LinearLayout or a
   * subclass, or the assignment from the generic lookup in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rlBorderContainer;

  @NonNull
  public final RelativeLayout rlCategoryContainer;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final RecyclerView rvStyle;

  private ViewCutoutBottomToolsBgBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCategoryOriginal, @NonNull ImageView ivGradientFg,
      @NonNull RelativeLayout rlBackgroundContainer, @NonNull LinearLayout rlBorderContainer,
      @NonNull RelativeLayout rlCategoryContainer, @NonNull RecyclerView rvCategory,
      @NonNull RecyclerView rvStyle) {
    this.rootView = rootView;
    this.ivCategoryOriginal = ivCategoryOriginal;
    this.ivGradientFg = ivGradientFg;
    this.rlBackgroundContainer = rlBackgroundContainer;
    this.rlBorderContainer = rlBorderContainer;
    this.rlCategoryContainer = rlCategoryContainer;
    this.rvCategory = rvCategory;
    this.rvStyle = rvStyle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCutoutBottomToolsBgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving placement to the caller through getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCutoutBottomToolsBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater never adds the view itself. The explicit addView
    // below keeps attachment under this method's flag, and a null parent with a true flag throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_cutout_bottom_tools_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCutoutBottomToolsBgBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error message.
    int id;
    missingId: {
      // Each lookup searches the descendants of rootView, not rootView itself, and returns null
      // when no descendant has the id.
      id = R.id.iv_category_original;
      ImageView ivCategoryOriginal = ViewBindings.findChildViewById(rootView, id);
      if (ivCategoryOriginal == null) {
        break missingId;
      }

      id = R.id.iv_gradient_fg;
      ImageView ivGradientFg = ViewBindings.findChildViewById(rootView, id);
      if (ivGradientFg == null) {
        break missingId;
      }

      id = R.id.rl_background_container;
      RelativeLayout rlBackgroundContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlBackgroundContainer == null) {
        break missingId;
      }

      id = R.id.rl_border_container;
      LinearLayout rlBorderContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlBorderContainer == null) {
        break missingId;
      }

      id = R.id.rl_category_container;
      RelativeLayout rlCategoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlCategoryContainer == null) {
        break missingId;
      }

      // The order of the checks decides only which id the error names. For example, with both
      // rv_category and rv_style absent, the message names rv_category because it is checked
      // first.
      id = R.id.rv_category;
      RecyclerView rvCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvCategory == null) {
        break missingId;
      }

      id = R.id.rv_style;
      RecyclerView rvStyle = ViewBindings.findChildViewById(rootView, id);
      if (rvStyle == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null. The root cast requires a
      // RelativeLayout.
      return new ViewCutoutBottomToolsBgBinding((RelativeLayout) rootView, ivCategoryOriginal,
          ivGradientFg, rlBackgroundContainer, rlBorderContainer, rlCategoryContainer, rvCategory,
          rvStyle);
    }
    // The resource name includes package and type, for example
    // "com.welmero.photoeditor:id/rv_style", so the message points at the exact id.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException rather than a resource exception, so callers see the
    // same type as a null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
