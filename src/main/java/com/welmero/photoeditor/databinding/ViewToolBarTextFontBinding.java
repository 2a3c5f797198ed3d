/*
 * Binds the text font tool bar layout, whose root is a RelativeLayout. inflate builds the tree and
 * hands it to bind, which looks up six child views by id in a fixed order. It builds the binding
 * only if all six are found, and otherwise throws a NullPointerException naming the first id that
 * was missing. The found views are kept in public final fields for callers.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.RecyclerTabLayout;

/**
 * A view binding class for the layout {@code view_tool_bar_text_font.xml}.
 */
public final class ViewToolBarTextFontBinding implements ViewBinding {
  /**
   * The root view of this view binding.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The view with the identifier <code>@+id/iv_add_font</code> as {@link AppCompatImageView}.
   */
  @NonNull
  public final AppCompatImageView ivAddFont;

  /**
   * The view with the identifier <code>@+id/iv_more</code> as {@link AppCompatImageView}.
   */
  @NonNull
  public final AppCompatImageView ivMore;

  /**
   * The view with the identifier <code>@+id/recyclerview_text_font</code> as {@link ViewPager}.
   */
  @NonNull
  public final ViewPager recyclerviewTextFont;

  /**
   * The view with the identifier <code>@+id/rl_more_container</code> as {@link RelativeLayout}.
   */
  @NonNull
  public final RelativeLayout rlMoreContainer;

  /**
   * The view with the identifier <code>@+id/rl_text_tag</code> as {@link RecyclerTabLayout}.
   */
  @NonNull
  public final RecyclerTabLayout rlTextTag;

  /**
   * The view with the identifier <code>@+id/rl_top_tools_container</code> as {@link
   * LinearLayout}.
   */
  @NonNull
  public final LinearLayout rlTopToolsContainer;

  /**
   * Only bind calls this, after each view has been found, so no field here is ever null.
   */
  private ViewToolBarTextFontBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivAddFont, @NonNull AppCompatImageView ivMore,
      @NonNull ViewPager recyclerviewTextFont, @NonNull RelativeLayout rlMoreContainer,
      @NonNull RecyclerTabLayout rlTextTag, @NonNull LinearLayout rlTopToolsContainer) {
    this.rootView = rootView;
    this.ivAddFont = ivAddFont;
    this.ivMore = ivMore;
    this.recyclerviewTextFont = recyclerviewTextFont;
    this.rlMoreContainer = rlMoreContainer;
    this.rlTextTag = rlTextTag;
    this.rlTopToolsContainer = rlTopToolsContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarTextFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarTextFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can create the root's layout params; attaching is a
    // separate step.
    View root = inflater.inflate(R.layout.view_tool_bar_text_font, parent, false);
    // When attachToParent is true, a non-null parent is required, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root passed in must be a RelativeLayout, or the cast in the return throws
   * ClassCastException once every lookup has passed.
   */
  @NonNull
  public static ViewToolBarTextFontBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported. For example, if iv_more and
      // rl_text_tag are both absent, the message names iv_more.
      id = R.id.iv_add_font;
      AppCompatImageView ivAddFont = ViewBindings.findChildViewById(rootView, id);
      if (ivAddFont == null) {
        break missingId;
      }

      id = R.id.iv_more;
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.recyclerview_text_font;
      ViewPager recyclerviewTextFont = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewTextFont == null) {
        break missingId;
      }

      id = R.id.rl_more_container;
      RelativeLayout rlMoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlMoreContainer == null) {
        break missingId;
      }

      id = R.id.rl_text_tag;
      RecyclerTabLayout rlTextTag = ViewBindings.findChildViewById(rootView, id);
      if (rlTextTag == null) {
        break missingId;
      }

      id = R.id.rl_top_tools_container;
      LinearLayout rlTopToolsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTopToolsContainer == null) {
        break missingId;
      }

      // Reached only when none of the six lookups broke out of the block.
      return new ViewToolBarTextFontBinding((RelativeLayout) rootView, ivAddFont, ivMore,
          recyclerviewTextFont, rlMoreContainer, rlTextTag, rlTopToolsContainer);
    }
    // id still holds the value that failed, and getResourceName turns it into the readable
    // package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
