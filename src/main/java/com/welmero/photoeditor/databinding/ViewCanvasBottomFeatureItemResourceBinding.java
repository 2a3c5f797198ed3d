/*
 * Binds the resource feature item layout: a LinearLayout root holding a download progress bar, an
 * image, a text, a download icon and a pro tag, each exposed as a final field. inflate always
 * reaches bind, which looks up the five children in a fixed order. bind either builds the binding
 * with all five or throws for the first one missing.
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
import com.welvelix.photoeditor.main.ui.view.DownloadProgressBar;

public final class ViewCanvasBottomFeatureItemResourceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DownloadProgressBar dpbContentItemDownload;

  @NonNull
  public final ImageView funcItemImage;

  @NonNull
  public final TextView funcItemText;

  @NonNull
  public final AppCompatImageView ivContentItemDownload;

  @NonNull
  public final ImageView ivProTag;

  private ViewCanvasBottomFeatureItemResourceBinding(@NonNull LinearLayout rootView,
      @NonNull DownloadProgressBar dpbContentItemDownload, @NonNull ImageView funcItemImage,
      @NonNull TextView funcItemText, @NonNull AppCompatImageView ivContentItemDownload,
      @NonNull ImageView ivProTag) {
    this.rootView = rootView;
    this.dpbContentItemDownload = dpbContentItemDownload;
    this.funcItemImage = funcItemImage;
    this.funcItemText = funcItemText;
    this.ivContentItemDownload = ivContentItemDownload;
    this.ivProTag = ivProTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCanvasBottomFeatureItemResourceBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the root gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCanvasBottomFeatureItemResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The item root is returned because attachToRoot is false here, while a non-null parent still
    // provides layout params. Attaching happens in the next step, and it throws
    // NullPointerException when attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.view_canvas_bottom_feature_item_resource, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCanvasBottomFeatureItemResourceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.dpb_content_item_download;
      // The lookup is generic, so the cast to DownloadProgressBar happens at this assignment. A
      // child with this id but another type throws ClassCastException instead of reaching the null
      // check.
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
      AppCompatImageView ivContentItemDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivContentItemDownload == null) {
        break missingId;
      }

      id = R.id.iv_pro_tag;
      ImageView ivProTag = ViewBindings.findChildViewById(rootView, id);
      if (ivProTag == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed, which is why every field can be @NonNull. The
      // root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ViewCanvasBottomFeatureItemResourceBinding((LinearLayout) rootView,
          dpbContentItemDownload, funcItemImage, funcItemText, ivContentItemDownload, ivProTag);
    }
    // id holds the lookup that failed; for example, when only the pro tag is absent, the message
    // names iv_pro_tag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
