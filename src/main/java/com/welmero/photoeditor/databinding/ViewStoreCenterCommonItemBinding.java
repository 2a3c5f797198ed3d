/*
 * Wraps the view_store_center_common_item layout, a LinearLayout root with a preview image, a pro
 * flag image, a ProgressButton for downloading and two text views, in one holder object. Both
 * inflate overloads end in bind, and bind can also be called on a root that is already inflated.
 * bind looks up each child by id and throws as soon as one is absent, so a returned instance has
 * every public field set.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.ProgressButton;

public final class ViewStoreCenterCommonItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivStoreCommonPreview;

  @NonNull
  public final AppCompatImageView ivStoreCommonProFlag;

  @NonNull
  public final ProgressButton progressBtnCommonDownload;

  @NonNull
  public final TextView tvStoreCommonCount;

  @NonNull
  public final TextView tvStoreCommonTitle;

  private ViewStoreCenterCommonItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivStoreCommonPreview, @NonNull AppCompatImageView ivStoreCommonProFlag,
      @NonNull ProgressButton progressBtnCommonDownload, @NonNull TextView tvStoreCommonCount,
      @NonNull TextView tvStoreCommonTitle) {
    this.rootView = rootView;
    this.ivStoreCommonPreview = ivStoreCommonPreview;
    this.ivStoreCommonProFlag = ivStoreCommonProFlag;
    this.progressBtnCommonDownload = progressBtnCommonDownload;
    this.tvStoreCommonCount = tvStoreCommonCount;
    this.tvStoreCommonTitle = tvStoreCommonTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStoreCenterCommonItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached item: with no parent the inflater has no layout params to apply and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStoreCenterCommonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params. The
    // addView below does the attaching, and bind then runs on the same root either way.
    View root = inflater.inflate(R.layout.view_store_center_common_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStoreCenterCommonItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a break leaves id at the first view not found.
    // For example, if the count text view were absent, the first three lookups pass and the error
    // names tv_store_common_count.
    missingId: {
      id = R.id.iv_store_common_preview;
      ImageView ivStoreCommonPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivStoreCommonPreview == null) {
        break missingId;
      }

      id = R.id.iv_store_common_pro_flag;
      AppCompatImageView ivStoreCommonProFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivStoreCommonProFlag == null) {
        break missingId;
      }

      id = R.id.progress_btn_common_download;
      ProgressButton progressBtnCommonDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressBtnCommonDownload == null) {
        break missingId;
      }

      id = R.id.tv_store_common_count;
      TextView tvStoreCommonCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreCommonCount == null) {
        break missingId;
      }

      id = R.id.tv_store_common_title;
      TextView tvStoreCommonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreCommonTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ViewStoreCenterCommonItemBinding((LinearLayout) rootView, ivStoreCommonPreview,
          ivStoreCommonProFlag, progressBtnCommonDownload, tvStoreCommonCount, tvStoreCommonTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
