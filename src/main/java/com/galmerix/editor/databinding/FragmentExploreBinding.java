/*
 * Binds the fragment_explore layout, whose root is a CoordinatorLayout holding an app bar, tab
 * strip, divider, pager and pro button. inflate creates the view and passes it to bind, which
 * finds seven children by id in a fixed order. The root is exposed twice: through getRoot via the
 * private rootView_ field, and as the public rootView field. bind sets both from the same object.
 * A missing child ends the lookups with a NullPointerException naming its id.
 */
package com.galmerix.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.galmerix.editor.R;
import com.welvelix.photoeditor.main.ui.view.RecyclerTabLayout;

public final class FragmentExploreBinding implements ViewBinding {
  /**
   * Private root handed out by getRoot; it holds the same object as the public rootView field.
   */
  @NonNull
  private final CoordinatorLayout rootView_;

  @NonNull
  public final AppBarLayout appBarExplore;

  @NonNull
  public final AppCompatImageView ivHomePro;

  @NonNull
  public final LinearLayout llExploreProBtn;

  @NonNull
  public final RelativeLayout rlExploreTopTools;

  /**
   * Public handle on the root, set in bind from a cast rather than a lookup, since
   * findChildViewById searches the root's children and not the root itself.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerTabLayout rtExploreTabs;

  /**
   * Typed as plain View, so any view type under viewExploreLine satisfies the lookup.
   */
  @NonNull
  public final View viewExploreLine;

  @NonNull
  public final ViewPager vpExplore;

  private FragmentExploreBinding(@NonNull CoordinatorLayout rootView_,
      @NonNull AppBarLayout appBarExplore, @NonNull AppCompatImageView ivHomePro,
      @NonNull LinearLayout llExploreProBtn, @NonNull RelativeLayout rlExploreTopTools,
      @NonNull CoordinatorLayout rootView, @NonNull RecyclerTabLayout rtExploreTabs,
      @NonNull View viewExploreLine, @NonNull ViewPager vpExplore) {
    this.rootView_ = rootView_;
    this.appBarExplore = appBarExplore;
    this.ivHomePro = ivHomePro;
    this.llExploreProBtn = llExploreProBtn;
    this.rlExploreTopTools = rlExploreTopTools;
    this.rootView = rootView;
    this.rtExploreTabs = rtExploreTabs;
    this.viewExploreLine = viewExploreLine;
    this.vpExplore = vpExplore;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the private field; the public rootView holds the same object.
    return rootView_;
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation; addView below attaches the view when asked and needs a non-null parent
    // to do so.
    View root = inflater.inflate(R.layout.fragment_explore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExploreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Each failed lookup breaks to the error path with id set; a full run returns from inside the
    // block.
    missingId: {
      id = R.id.appBarExplore;
      AppBarLayout appBarExplore = ViewBindings.findChildViewById(rootView, id);
      if (appBarExplore == null) {
        break missingId;
      }

      id = R.id.iv_home_pro;
      AppCompatImageView ivHomePro = ViewBindings.findChildViewById(rootView, id);
      if (ivHomePro == null) {
        break missingId;
      }

      id = R.id.llExploreProBtn;
      LinearLayout llExploreProBtn = ViewBindings.findChildViewById(rootView, id);
      if (llExploreProBtn == null) {
        break missingId;
      }

      id = R.id.rlExploreTopTools;
      RelativeLayout rlExploreTopTools = ViewBindings.findChildViewById(rootView, id);
      if (rlExploreTopTools == null) {
        break missingId;
      }

      // This cast sits between lookups, so if the root is not a CoordinatorLayout the first four
      // lookups have already run and ClassCastException is thrown before the remaining three.
      CoordinatorLayout rootView_ = (CoordinatorLayout) rootView;

      id = R.id.rtExploreTabs;
      RecyclerTabLayout rtExploreTabs = ViewBindings.findChildViewById(rootView, id);
      if (rtExploreTabs == null) {
        break missingId;
      }

      id = R.id.viewExploreLine;
      View viewExploreLine = ViewBindings.findChildViewById(rootView, id);
      if (viewExploreLine == null) {
        break missingId;
      }

      id = R.id.vpExplore;
      ViewPager vpExplore = ViewBindings.findChildViewById(rootView, id);
      if (vpExplore == null) {
        break missingId;
      }

      // The root goes into two constructor slots, first as rootView_ and sixth as rootView, and
      // both end up holding the same object.
      return new FragmentExploreBinding((CoordinatorLayout) rootView, appBarExplore, ivHomePro,
          llExploreProBtn, rlExploreTopTools, rootView_, rtExploreTabs, viewExploreLine, vpExplore);
    }
    // Example: with no vpExplore view, the six earlier lookups succeed, id stays R.id.vpExplore,
    // and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
