package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

/**
 * Binding for item_homepage_category_larger_content: a large cover card with its Pro mark and name.
 */
public final class ItemHomepageCategoryLargerContentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView ivHomepageCategoryContentItemCover;

  @NonNull
  public final ImageView ivHomepageCategoryContentItemPro;

  @NonNull
  public final TextView tvHomepageCategoryContentItemName;

  private ItemHomepageCategoryLargerContentBinding(@NonNull View rootView,
      @NonNull AppCompatImageView ivHomepageCategoryContentItemCover,
      @NonNull ImageView ivHomepageCategoryContentItemPro,
      @NonNull TextView tvHomepageCategoryContentItemName) {
    this.rootView = rootView;
    this.ivHomepageCategoryContentItemCover = ivHomepageCategoryContentItemCover;
    this.ivHomepageCategoryContentItemPro = ivHomepageCategoryContentItemPro;
    this.tvHomepageCategoryContentItemName = tvHomepageCategoryContentItemName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomepageCategoryLargerContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomepageCategoryLargerContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_homepage_category_larger_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomepageCategoryLargerContentBinding bind(@NonNull View rootView) {
    // The first view that the layout lacks is named in the exception.
    int id;
    missingId: {
      id = R.id.iv_homepage_category_content_item_cover;
      AppCompatImageView ivHomepageCategoryContentItemCover = ViewBindings.findChildViewById(rootView, id);
      if (ivHomepageCategoryContentItemCover == null) {
        break missingId;
      }

      id = R.id.iv_homepage_category_content_item_pro;
      ImageView ivHomepageCategoryContentItemPro = ViewBindings.findChildViewById(rootView, id);
      if (ivHomepageCategoryContentItemPro == null) {
        break missingId;
      }

      id = R.id.tv_homepage_category_content_item_name;
      TextView tvHomepageCategoryContentItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvHomepageCategoryContentItemName == null) {
        break missingId;
      }

      return new ItemHomepageCategoryLargerContentBinding(rootView, ivHomepageCategoryContentItemCover, ivHomepageCategoryContentItemPro, tvHomepageCategoryContentItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
