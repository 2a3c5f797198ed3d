package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

/**
 * Binding for item_homepage_category_list: the horizontal row of one category's items.
 */
public final class ItemHomepageCategoryListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView rvHomepageCategoryListItemCategory;

  private ItemHomepageCategoryListBinding(@NonNull View rootView,
      @NonNull RecyclerView rvHomepageCategoryListItemCategory) {
    this.rootView = rootView;
    this.rvHomepageCategoryListItemCategory = rvHomepageCategoryListItemCategory;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomepageCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomepageCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_homepage_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomepageCategoryListBinding bind(@NonNull View rootView) {
    // The first view that the layout lacks is named in the exception.
    int id;
    missingId: {
      id = R.id.rv_homepage_category_list_item_category;
      RecyclerView rvHomepageCategoryListItemCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvHomepageCategoryListItemCategory == null) {
        break missingId;
      }

      return new ItemHomepageCategoryListBinding(rootView, rvHomepageCategoryListItemCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
