/*
 * Binds the fragment_templates layout, whose RelativeLayout root holds a pro icon, a toolbar, a
 * ViewPager, a RecyclerTabLayout and a mask view. The inflate methods delegate to bind, which
 * resolves the five children in a fixed order and builds the binding only when all are found. The
 * first missing child ends the labeled block, and its id becomes the NullPointerException message.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.RecyclerTabLayout;

public final class FragmentTemplatesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivHomePro;

  @NonNull
  public final RelativeLayout posterCenterToolBar;

  @NonNull
  public final ViewPager posterViewPager;

  @NonNull
  public final RecyclerTabLayout tlPosterTableLayout;

  @NonNull
  public final View viewMask;

  private FragmentTemplatesBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivHomePro, @NonNull RelativeLayout posterCenterToolBar,
      @NonNull ViewPager posterViewPager, @NonNull RecyclerTabLayout tlPosterTableLayout,
      @NonNull View viewMask) {
    this.rootView = rootView;
    this.ivHomePro = ivHomePro;
    this.posterCenterToolBar = posterCenterToolBar;
    this.posterViewPager = posterViewPager;
    this.tlPosterTableLayout = tlPosterTableLayout;
    this.viewMask = viewMask;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTemplatesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, leaving the caller to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTemplatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the result as the layout root, which bind expects; attaching is done by
    // hand afterwards, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_templates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTemplatesBinding bind(@NonNull View rootView) {
    int id;
    // On any failed lookup, control jumps past the return to the exception code below, with id
    // still set to the lookup that failed.
    missingId: {
      id = R.id.iv_home_pro;
      AppCompatImageView ivHomePro = ViewBindings.findChildViewById(rootView, id);
      if (ivHomePro == null) {
        break missingId;
      }

      // Lookups run in declaration order, so if both the toolbar and the pager were missing, only
      // the toolbar's id would be reported.
      id = R.id.poster_center_tool_bar;
      RelativeLayout posterCenterToolBar = ViewBindings.findChildViewById(rootView, id);
      if (posterCenterToolBar == null) {
        break missingId;
      }

      id = R.id.poster_view_pager;
      ViewPager posterViewPager = ViewBindings.findChildViewById(rootView, id);
      if (posterViewPager == null) {
        break missingId;
      }

      id = R.id.tl_poster_table_layout;
      RecyclerTabLayout tlPosterTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (tlPosterTableLayout == null) {
        break missingId;
      }

      id = R.id.view_mask;
      View viewMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMask == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new FragmentTemplatesBinding((RelativeLayout) rootView, ivHomePro,
          posterCenterToolBar, posterViewPager, tlPosterTableLayout, viewMask);
    }
    // Gives the full name, such as "com.welmero.photoeditor:id/view_mask". An id the resources
    // cannot resolve throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
