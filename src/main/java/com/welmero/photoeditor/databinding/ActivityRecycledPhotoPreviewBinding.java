/*
 * Binds the activity_recycled_photo_preview layout: a FrameLayout root holding a back ImageView, a
 * PhotoView, a RelativeLayout title bar and a size TextView, each exposed as a final field. The
 * inflate overloads feed into bind. bind finds the four views in order and either builds the
 * binding or throws, naming the first missing id.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.welmero.photoeditor.R;

public final class ActivityRecycledPhotoPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView tvSize;

  private ActivityRecycledPhotoPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivBack, @NonNull PhotoView photoView, @NonNull RelativeLayout titleBar,
      @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.photoView = photoView;
    this.titleBar = titleBar;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecycledPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the inflated root carries no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecycledPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout parameters here. Attachment happens through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_recycled_photo_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecycledPhotoPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run iv_back, photo_view, title_bar, tv_size. The first null breaks out with id still
    // set to that view; for example, a layout lacking only title_bar fails with title_bar named in
    // the message.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.photo_view;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      // Reached only when all four views exist. The root must be a FrameLayout, or the cast
      // throws.
      return new ActivityRecycledPhotoPreviewBinding((FrameLayout) rootView, ivBack, photoView,
          titleBar, tvSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
