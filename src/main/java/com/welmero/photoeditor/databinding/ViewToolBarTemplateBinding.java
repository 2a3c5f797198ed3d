/*
 * Holds typed references to the FrameLayout root of the view_tool_bar_template layout and to five
 * views under it: two RecyclerViews, an ImageView, a RelativeLayout and a LinearLayout. Callers
 * either inflate the layout through one of the inflate overloads, which both end in bind, or pass
 * an already inflated tree straight to bind. bind looks up each child under the root in a fixed
 * order and either builds the instance or throws, so a returned binding never holds a null field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewToolBarTemplateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCategoryOriginal;

  @NonNull
  public final RecyclerView recyclerviewTemplate;

  @NonNull
  public final RelativeLayout rlCategoryContainer;

  @NonNull
  public final LinearLayout rlTemplateContainer;

  @NonNull
  public final RecyclerView rvCategory;

  private ViewToolBarTemplateBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivCategoryOriginal, @NonNull RecyclerView recyclerviewTemplate,
      @NonNull RelativeLayout rlCategoryContainer, @NonNull LinearLayout rlTemplateContainer,
      @NonNull RecyclerView rvCategory) {
    this.rootView = rootView;
    this.ivCategoryOriginal = ivCategoryOriginal;
    this.recyclerviewTemplate = recyclerviewTemplate;
    this.rlCategoryContainer = rlCategoryContainer;
    this.rlTemplateContainer = rlTemplateContainer;
    this.rvCategory = rvCategory;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout parameters from a container and is left
    // detached; the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the layout root rather than parent, which is what
    // bind needs; parent only supplies layout parameters, and attachToParent true requires a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.view_tool_bar_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarTemplateBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_category_original;
      ImageView ivCategoryOriginal = ViewBindings.findChildViewById(rootView, id);
      if (ivCategoryOriginal == null) {
        break missingId;
      }

      id = R.id.recyclerview_template;
      RecyclerView recyclerviewTemplate = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewTemplate == null) {
        break missingId;
      }

      id = R.id.rl_category_container;
      RelativeLayout rlCategoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlCategoryContainer == null) {
        break missingId;
      }

      id = R.id.rl_template_container;
      LinearLayout rlTemplateContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTemplateContainer == null) {
        break missingId;
      }

      id = R.id.rv_category;
      RecyclerView rvCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvCategory == null) {
        break missingId;
      }

      // The cast runs only after all five children are found; a root that is not a FrameLayout
      // then throws ClassCastException rather than the missing-view error.
      return new ViewToolBarTemplateBinding((FrameLayout) rootView, ivCategoryOriginal,
          recyclerviewTemplate, rlCategoryContainer, rlTemplateContainer, rvCategory);
    }
    // Reached only by a break, so id holds the first lookup that returned null; for example, a
    // missing rv_category puts the resource name of R.id.rv_category in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
