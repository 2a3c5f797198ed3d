/*
 * Builds a typed handle on the banner_layout views after they are inflated directly into a
 * caller-supplied parent. Unlike an inflate that returns a separate root, the layout's children
 * are added to the parent. The parent itself is then used as the binding's root, and bind locates
 * the RadioGroup and ViewPager inside it.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.welmero.photoeditor.R;

public final class BannerLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RadioGroup radiogroup;

  @NonNull
  public final ViewPager viewpager;

  private BannerLayoutBinding(@NonNull View rootView, @NonNull RadioGroup radiogroup,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.radiogroup = radiogroup;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at runtime, so a null parent is rejected explicitly before
    // inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so no separate root view
    // is kept.
    inflater.inflate(R.layout.banner_layout, parent);
    // Binding the parent makes getRoot return the caller's container, and the lookups search its
    // children for the two ids.
    return bind(parent);
  }

  @NonNull
  public static BannerLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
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

      // No cast is needed here because the root is stored as a plain View.
      return new BannerLayoutBinding(rootView, radiogroup, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
