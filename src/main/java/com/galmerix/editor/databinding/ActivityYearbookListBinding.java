/*
 * Gives typed, final references to the views of the activity_yearbook_list layout so callers need
 * no lookups of their own. Both inflate methods inflate that layout and pass the root to bind, and
 * callers holding an already inflated root can call bind directly. bind looks up each required
 * child in a fixed order and throws a NullPointerException naming the first id it cannot find.
 * Only when all seven are found does it call the private constructor, so every instance holds
 * non-null views taken from one tree at the moment bind ran.
 */
package com.galmerix.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.galmerix.editor.R;
import com.welvelix.photoeditor.main.ui.view.RecyclerTabLayout;

public final class ActivityYearbookListBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, whose return type is narrowed from View to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivFilterCancel;

  @NonNull
  public final AppBarLayout llGuideContainer;

  @NonNull
  public final RecyclerTabLayout recyclerTabLayout;

  @NonNull
  public final RelativeLayout rlTopContainer;

  @NonNull
  public final TextView tvGuideContent;

  @NonNull
  public final TextView tvGuideTitle;

  @NonNull
  public final ViewPager viewPager;

  private ActivityYearbookListBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivFilterCancel, @NonNull AppBarLayout llGuideContainer,
      @NonNull RecyclerTabLayout recyclerTabLayout, @NonNull RelativeLayout rlTopContainer,
      @NonNull TextView tvGuideContent, @NonNull TextView tvGuideTitle,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.ivFilterCancel = ivFilterCancel;
    this.llGuideContainer = llGuideContainer;
    this.recyclerTabLayout = recyclerTabLayout;
    this.rlTopContainer = rlTopContainer;
    this.tvGuideContent = tvGuideContent;
    this.tvGuideTitle = tvGuideTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYearbookListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and stays detached until
    // the caller places getRoot in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYearbookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params. Attaching
    // happens in the explicit addView below, and bind runs on the same root on both paths.
    View root = inflater.inflate(R.layout.activity_yearbook_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYearbookListBinding bind(@NonNull View rootView) {
    // Remember the id being looked up so a missing view can be reported by its resource name.
    int id;
    // A null lookup breaks out of this labeled block to the error path, so the constructor is
    // reached only when every view was found. Lookups run top to bottom, so if both
    // iv_filter_cancel and view_pager are missing, only iv_filter_cancel is reported.
    missingId: {
      id = R.id.iv_filter_cancel;
      // The generic result is cast at this assignment, so a view with this id but of another type
      // fails with a ClassCastException, not with the missing-view message.
      AppCompatImageView ivFilterCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterCancel == null) {
        break missingId;
      }

      id = R.id.ll_guide_container;
      AppBarLayout llGuideContainer = ViewBindings.findChildViewById(rootView, id);
      if (llGuideContainer == null) {
        break missingId;
      }

      id = R.id.recycler_tab_layout;
      RecyclerTabLayout recyclerTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTabLayout == null) {
        break missingId;
      }

      id = R.id.rl_top_container;
      RelativeLayout rlTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTopContainer == null) {
        break missingId;
      }

      id = R.id.tv_guide_content;
      TextView tvGuideContent = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideContent == null) {
        break missingId;
      }

      id = R.id.tv_guide_title;
      TextView tvGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout. A root of another type
      // throws ClassCastException here.
      return new ActivityYearbookListBinding((RelativeLayout) rootView, ivFilterCancel,
          llGuideContainer, recyclerTabLayout, rlTopContainer, tvGuideContent, tvGuideTitle,
          viewPager);
    }
    // Reached only through a break, when id still holds the lookup that failed. getResourceName
    // turns the integer into the package:type/entry form so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
