/*
 * Binds an item layout whose root is a LinearLayout holding an image, a label, a download icon and
 * a DownloadProgressBar, and keeps each as a final field. inflate builds the view tree from the
 * layout resource and passes it to bind; bind can also be called on a tree that already exists.
 * bind looks up the four children in a fixed order and stops at the first one that is absent. The
 * constructor therefore runs only when all four are present.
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
import com.welvelix.photoeditor.main.ui.view.DownloadProgressBar;

public final class ViewFitBottomFeatureItemResourceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DownloadProgressBar dpbContentItemDownload;

  @NonNull
  public final ImageView funcItemImage;

  @NonNull
  public final TextView funcItemText;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivContentItemDownload;

  private ViewFitBottomFeatureItemResourceBinding(@NonNull LinearLayout rootView,
      @NonNull DownloadProgressBar dpbContentItemDownload, @NonNull ImageView funcItemImage,
      @NonNull TextView funcItemText,
      @NonNull androidx.appcompat.widget.AppCompatImageView ivContentItemDownload) {
    this.rootView = rootView;
    this.dpbContentItemDownload = dpbContentItemDownload;
    this.funcItemImage = funcItemImage;
    this.funcItemText = funcItemText;
    this.ivContentItemDownload = ivContentItemDownload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the root gets no layout parameters from a
   * parent and is not added to any view.
   */
  @NonNull
  public static ViewFitBottomFeatureItemResourceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFitBottomFeatureItemResourceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then calling addView keeps the returned root the
    // item itself. Passing true would make the inflater return the parent instead.
    View root = inflater.inflate(R.layout.view_fit_bottom_feature_item_resource, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFitBottomFeatureItemResourceBinding bind(@NonNull View rootView) {
    int id;
    // The order of the lookups below decides which id is reported when several are missing. With
    // both the progress bar and the text absent, the progress bar is checked first, so it is the
    // one named.
    missingId: {
      id = R.id.dpb_content_item_download;
      DownloadProgressBar dpbContentItemDownload = ViewBindings.findChildViewById(rootView, id);
      if (dpbContentItemDownload == null) {
        break missingId;
      }

      id = R.id.func_item_image;
      ImageView funcItemImage = ViewBindings.findChildViewById(rootView, id);
      if (funcItemImage == null) {
        break missingId;
      }

      id = R.id.func_item_text;
      TextView funcItemText = ViewBindings.findChildViewById(rootView, id);
      if (funcItemText == null) {
        break missingId;
      }

      id = R.id.iv_content_item_download;
      androidx.appcompat.widget.AppCompatImageView ivContentItemDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivContentItemDownload == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout. Any other root type raises ClassCastException
      // here instead of the missing-view exception.
      return new ViewFitBottomFeatureItemResourceBinding((LinearLayout) rootView,
          dpbContentItemDownload, funcItemImage, funcItemText, ivContentItemDownload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException, not a resource exception, so code
    // that catches one will not catch the other.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
