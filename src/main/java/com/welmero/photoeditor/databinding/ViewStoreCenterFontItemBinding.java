/*
 * Wraps the view_store_center_font_item layout, a RelativeLayout root holding a font preview
 * image, a pro flag image and a ProgressButton for downloading. The inflate overloads and bind
 * share one path: inflate creates the root, optionally adds it to the parent, then hands it to
 * bind, which resolves the three children and returns them with the root. A missing child ends in
 * a NullPointerException rather than a holder with null fields.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.ProgressButton;

public final class ViewStoreCenterFontItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivFontPreview;

  @NonNull
  public final AppCompatImageView ivProFlag;

  @NonNull
  public final ProgressButton progressBtnFontDownload;

  private ViewStoreCenterFontItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivFontPreview, @NonNull AppCompatImageView ivProFlag,
      @NonNull ProgressButton progressBtnFontDownload) {
    this.rootView = rootView;
    this.ivFontPreview = ivFontPreview;
    this.ivProFlag = ivProFlag;
    this.progressBtnFontDownload = progressBtnFontDownload;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStoreCenterFontItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStoreCenterFontItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView call below rather than to the inflater, so the root passed
    // to bind is the inflated layout itself.
    View root = inflater.inflate(R.layout.view_store_center_font_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStoreCenterFontItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and stop at the first miss; if only progress_btn_font_download
    // were absent, the first two succeed and that id reaches the error.
    missingId: {
      id = R.id.iv_font_preview;
      ImageView ivFontPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivFontPreview == null) {
        break missingId;
      }

      id = R.id.iv_pro_flag;
      AppCompatImageView ivProFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivProFlag == null) {
        break missingId;
      }

      id = R.id.progress_btn_font_download;
      ProgressButton progressBtnFontDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressBtnFontDownload == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ViewStoreCenterFontItemBinding((RelativeLayout) rootView, ivFontPreview, ivProFlag,
          progressBtnFontDownload);
    }
    // The resource name of the failing id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
