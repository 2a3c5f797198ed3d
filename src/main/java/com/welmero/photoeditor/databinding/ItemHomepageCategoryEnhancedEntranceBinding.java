package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welmero.photoeditor.R;

/**
 * Binding for item_homepage_category_enhanced_entrance: the "see more" tile, used only as a whole.
 */
public final class ItemHomepageCategoryEnhancedEntranceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemHomepageCategoryEnhancedEntranceBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomepageCategoryEnhancedEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomepageCategoryEnhancedEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_homepage_category_enhanced_entrance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomepageCategoryEnhancedEntranceBinding bind(@NonNull View rootView) {
    return new ItemHomepageCategoryEnhancedEntranceBinding(rootView);
  }
}
