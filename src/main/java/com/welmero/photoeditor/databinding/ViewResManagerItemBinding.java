/*
 * Binds the view_res_manager_item layout: a ConstraintLayout root with a CardView image container,
 * four AppCompatImageViews for delete, font image, image and pro flag, and two AppCompatTextViews
 * for resource info and name. inflate creates and optionally attaches the tree, then calls bind,
 * which looks up all seven children in a fixed order. If all are found, they go to the private
 * constructor and stay fixed in public final fields. If any is missing, a NullPointerException
 * names the first absent id.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewResManagerItemBinding implements ViewBinding {
  /**
   * Returned by getRoot with its concrete ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvImageContainer;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final AppCompatImageView ivFontImage;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final AppCompatImageView ivProFlag;

  @NonNull
  public final AppCompatTextView tvResInfo;

  @NonNull
  public final AppCompatTextView tvResName;

  private ViewResManagerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvImageContainer, @NonNull AppCompatImageView ivDelete,
      @NonNull AppCompatImageView ivFontImage, @NonNull AppCompatImageView ivImage,
      @NonNull AppCompatImageView ivProFlag, @NonNull AppCompatTextView tvResInfo,
      @NonNull AppCompatTextView tvResName) {
    this.rootView = rootView;
    this.cvImageContainer = cvImageContainer;
    this.ivDelete = ivDelete;
    this.ivFontImage = ivFontImage;
    this.ivImage = ivImage;
    this.ivProFlag = ivProFlag;
    this.tvResInfo = tvResInfo;
    this.tvResName = tvResName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewResManagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root has no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewResManagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root even when a parent is given; the
    // parent only shapes its layout params.
    View root = inflater.inflate(R.layout.view_res_manager_item, parent, false);
    // The parent must be non-null here, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewResManagerItemBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept for the error message.
    int id;
    // id is set before each search and left unchanged on a break, so it names the first missing
    // view. Lookups run cv_image_container, iv_delete, iv_font_image, iv_image, iv_pro_flag,
    // tv_res_info, tv_res_name; if iv_image and tv_res_name are both absent, iv_image is reported.
    missingId: {
      id = R.id.cv_image_container;
      // A view found under this id but not a CardView throws ClassCastException on assignment.
      CardView cvImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvImageContainer == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_font_image;
      AppCompatImageView ivFontImage = ViewBindings.findChildViewById(rootView, id);
      if (ivFontImage == null) {
        break missingId;
      }

      id = R.id.iv_image;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_pro_flag;
      AppCompatImageView ivProFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivProFlag == null) {
        break missingId;
      }

      id = R.id.tv_res_info;
      AppCompatTextView tvResInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvResInfo == null) {
        break missingId;
      }

      id = R.id.tv_res_name;
      AppCompatTextView tvResName = ViewBindings.findChildViewById(rootView, id);
      if (tvResName == null) {
        break missingId;
      }

      // The constructor runs only once every lookup has succeeded; the cast fails with
      // ClassCastException if the root is not a ConstraintLayout.
      return new ViewResManagerItemBinding((ConstraintLayout) rootView, cvImageContainer, ivDelete,
          ivFontImage, ivImage, ivProFlag, tvResInfo, tvResName);
    }
    // Reached only through a break; getResourceName gives the missing id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
