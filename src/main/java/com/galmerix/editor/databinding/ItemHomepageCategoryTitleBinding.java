/*
 * Gives typed access to a category title row in item_homepage_category_title: the name text and
 * the more image. The inflate overloads build the tree and defer to bind. bind finds both views by
 * id, more image first, and wraps them with the root, or throws a NullPointerException naming the
 * first id not found.
 */
package com.galmerix.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmerix.editor.R;

/**
 * Binding for item_homepage_category_title: a category's name and its "more" button.
 */
public final class ItemHomepageCategoryTitleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivHomepageCategoryTitleItemMore;

  @NonNull
  public final TextView tvHomepageCategoryTitleItemName;

  private ItemHomepageCategoryTitleBinding(@NonNull View rootView,
      @NonNull ImageView ivHomepageCategoryTitleItemMore,
      @NonNull TextView tvHomepageCategoryTitleItemName) {
    this.rootView = rootView;
    this.ivHomepageCategoryTitleItemMore = ivHomepageCategoryTitleItemMore;
    this.tvHomepageCategoryTitleItemName = tvHomepageCategoryTitleItemName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomepageCategoryTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomepageCategoryTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the row itself rather than
    // parent. The manual addView then attaches it, so a null parent with attachToParent true fails
    // there.
    View root = inflater.inflate(R.layout.item_homepage_category_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomepageCategoryTitleBinding bind(@NonNull View rootView) {
    // The first view that the layout lacks is named in the exception.
    int id;
    missingId: {
      // The more image is looked up first, so when both views are absent its id is the one in the
      // exception.
      id = R.id.iv_homepage_category_title_item_more;
      ImageView ivHomepageCategoryTitleItemMore = ViewBindings.findChildViewById(rootView, id);
      if (ivHomepageCategoryTitleItemMore == null) {
        break missingId;
      }

      id = R.id.tv_homepage_category_title_item_name;
      TextView tvHomepageCategoryTitleItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvHomepageCategoryTitleItemName == null) {
        break missingId;
      }

      // Reached only with both views non-null, matching the @NonNull fields.
      return new ItemHomepageCategoryTitleBinding(rootView, ivHomepageCategoryTitleItemMore, tvHomepageCategoryTitleItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
