/*
 * Builds a typed handle on the banner_layout_1 layout: a ConstraintLayout root holding a
 * RadioGroup and a ViewPager. inflate creates the tree and calls bind. bind requires both children
 * and only then constructs the binding, so both fields are always set.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.welmero.photoeditor.R;

public final class BannerLayout1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioGroup radiogroup;

  @NonNull
  public final ViewPager viewpager;

  private BannerLayout1Binding(@NonNull ConstraintLayout rootView,
      @NonNull RadioGroup radiogroup, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.radiogroup = radiogroup;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerLayout1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerLayout1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attaching happens through addView when the flag
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.banner_layout_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerLayout1Binding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // radiogroup is checked first, so if both views are missing the error names radiogroup.
    missingId: {
      id = R.id.radiogroup;
      RadioGroup radiogroup = ViewBindings.findChildViewById(rootView, id);
      if (radiogroup == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after both lookups succeed; another root class
      // throws ClassCastException.
      return new BannerLayout1Binding((ConstraintLayout) rootView, radiogroup, viewpager);
    }
    // Reached only through a break, with id holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
