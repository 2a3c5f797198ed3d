/*
 * Binds the view tree of R.layout.view_neon_category_item, a RelativeLayout root with one required
 * TextView, tvCategory. The inflate overloads build the tree and pass its root to bind, which
 * checks for that single view and either returns the binding or throws.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewNeonCategoryItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvCategory;

  private ViewNeonCategoryItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvCategory) {
    this.rootView = rootView;
    this.tvCategory = tvCategory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNeonCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNeonCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_neon_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNeonCategoryItemBinding bind(@NonNull View rootView) {
    // With one required view there is no labeled block; the lookup and its error are handled
    // inline.
    int id = R.id.tv_category;
    TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
    if (tvCategory == null) {
      // Reports the missing id by its resource name and throws NullPointerException instead of
      // returning a binding with a null field.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ViewNeonCategoryItemBinding((RelativeLayout) rootView, tvCategory);
  }
}
