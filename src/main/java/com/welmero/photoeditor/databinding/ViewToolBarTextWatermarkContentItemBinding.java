/*
 * Binds the view_tool_bar_text_watermark_content_item layout, whose root is a CardView, to five
 * child views: a DownloadProgressBar, two AppCompatImageViews, an AspectRatioImageView and a plain
 * View. Callers either inflate the layout through an inflate overload or hand an existing root to
 * bind, and both paths run the same five lookups in a fixed order. The fields are final and set
 * only in the private constructor, so a binding never holds a null child. The first child that is
 * not found stops binding with a NullPointerException that names it.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.common.ui.view.AspectRatioImageView;
import com.welvelix.photoeditor.main.ui.view.DownloadProgressBar;

public final class ViewToolBarTextWatermarkContentItemBinding implements ViewBinding {
  /**
   * The root is kept private and exposed through getRoot, which returns it as a CardView rather
   * than a plain View.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final DownloadProgressBar cpbWatermarkDownloading;

  @NonNull
  public final AppCompatImageView ivTextWatermarkProFlag;

  @NonNull
  public final AppCompatImageView ivWatermarkContentItemDownload;

  @NonNull
  public final AspectRatioImageView ivWatermarkPreview;

  @NonNull
  public final View viewSelected;

  private ViewToolBarTextWatermarkContentItemBinding(@NonNull CardView rootView,
      @NonNull DownloadProgressBar cpbWatermarkDownloading,
      @NonNull AppCompatImageView ivTextWatermarkProFlag,
      @NonNull AppCompatImageView ivWatermarkContentItemDownload,
      @NonNull AspectRatioImageView ivWatermarkPreview, @NonNull View viewSelected) {
    this.rootView = rootView;
    this.cpbWatermarkDownloading = cpbWatermarkDownloading;
    this.ivTextWatermarkProFlag = ivTextWatermarkProFlag;
    this.ivWatermarkContentItemDownload = ivWatermarkContentItemDownload;
    this.ivWatermarkPreview = ivWatermarkPreview;
    this.viewSelected = viewSelected;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarTextWatermarkContentItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params derived from a parent and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarTextWatermarkContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation takes layout params from the parent while attachment stays under the
    // attachToParent flag; true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_tool_bar_text_watermark_content_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarTextWatermarkContentItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order the fields are declared, and only the first missing ID is reported
    // because the block breaks at it and the later lookups never run.
    missingId: {
      id = R.id.cpb_watermark_downloading;
      DownloadProgressBar cpbWatermarkDownloading = ViewBindings.findChildViewById(rootView, id);
      if (cpbWatermarkDownloading == null) {
        break missingId;
      }

      id = R.id.iv_text_watermark_pro_flag;
      AppCompatImageView ivTextWatermarkProFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivTextWatermarkProFlag == null) {
        break missingId;
      }

      id = R.id.iv_watermark_content_item_download;
      AppCompatImageView ivWatermarkContentItemDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivWatermarkContentItemDownload == null) {
        break missingId;
      }

      id = R.id.iv_watermark_preview;
      AspectRatioImageView ivWatermarkPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivWatermarkPreview == null) {
        break missingId;
      }

      // viewSelected is typed as View, so a view of any class under this ID satisfies the lookup.
      id = R.id.view_selected;
      View viewSelected = ViewBindings.findChildViewById(rootView, id);
      if (viewSelected == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a CardView, even when all
      // five children were found.
      return new ViewToolBarTextWatermarkContentItemBinding((CardView) rootView,
          cpbWatermarkDownloading, ivTextWatermarkProFlag, ivWatermarkContentItemDownload,
          ivWatermarkPreview, viewSelected);
    }
    // id still holds the ID of the failed lookup, for example R.id.iv_watermark_preview when the
    // first three lookups succeed and the fourth returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
