/*
 * Binds the fragment_store_center_font layout, a ConstraintLayout root holding a RecyclerTabLayout
 * and a ViewPager, to typed fields. Both inflate methods end in bind, which looks up each child by
 * id and throws if one is absent, so a returned binding holds both views.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.RecyclerTabLayout;

public final class FragmentStoreCenterFontBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerTabLayout rtlFontTabs;

  @NonNull
  public final ViewPager vpFontPage;

  private FragmentStoreCenterFontBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerTabLayout rtlFontTabs, @NonNull ViewPager vpFontPage) {
    this.rootView = rootView;
    this.rtlFontTabs = rtlFontTabs;
    this.vpFontPage = vpFontPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreCenterFontBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the inflated root gets no container layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreCenterFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the root is added afterwards so bind still receives the
    // layout's own root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_store_center_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreCenterFontBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so leaving the block early names the view that was missing.
    missingId: {
      id = R.id.rtl_font_tabs;
      RecyclerTabLayout rtlFontTabs = ViewBindings.findChildViewById(rootView, id);
      if (rtlFontTabs == null) {
        break missingId;
      }

      id = R.id.vp_font_page;
      ViewPager vpFontPage = ViewBindings.findChildViewById(rootView, id);
      if (vpFontPage == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise the cast throws.
      return new FragmentStoreCenterFontBinding((ConstraintLayout) rootView, rtlFontTabs,
          vpFontPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
