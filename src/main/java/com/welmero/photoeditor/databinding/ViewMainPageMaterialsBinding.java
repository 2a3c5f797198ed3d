/*
 * Binds the view_main_page_materials layout, a LinearLayout root with a preview image, a type flag
 * image and a title text, to typed fields. Either inflate overload creates the view tree and hands
 * its root to bind, which may also be called on a root inflated elsewhere. bind resolves the three
 * children in order and builds the binding only when all exist. The first missing child is named
 * in a NullPointerException.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewMainPageMaterialsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMaterialsPreview;

  @NonNull
  public final ImageView ivMaterialsTypeFlag;

  @NonNull
  public final TextView tvMaterialsTitle;

  private ViewMainPageMaterialsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMaterialsPreview, @NonNull ImageView ivMaterialsTypeFlag,
      @NonNull TextView tvMaterialsTitle) {
    this.rootView = rootView;
    this.ivMaterialsPreview = ivMaterialsPreview;
    this.ivMaterialsTypeFlag = ivMaterialsTypeFlag;
    this.tvMaterialsTitle = tvMaterialsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainPageMaterialsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container supplies layout params, and the root stays detached for the
    // caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMainPageMaterialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_main_page_materials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMainPageMaterialsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each of the three lookups, so when a lookup returns null the shared
    // code after the block knows which child failed. For example, a missing iv_materials_type_flag
    // stops the search before tv_materials_title and is the name reported.
    missingId: {
      id = R.id.iv_materials_preview;
      ImageView ivMaterialsPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivMaterialsPreview == null) {
        break missingId;
      }

      id = R.id.iv_materials_type_flag;
      ImageView ivMaterialsTypeFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivMaterialsTypeFlag == null) {
        break missingId;
      }

      id = R.id.tv_materials_title;
      TextView tvMaterialsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMaterialsTitle == null) {
        break missingId;
      }

      return new ViewMainPageMaterialsBinding((LinearLayout) rootView, ivMaterialsPreview,
          ivMaterialsTypeFlag, tvMaterialsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
