/*
 * Binds the view_tool_bar_text_watermark layout, which has a FrameLayout root, to one ImageView
 * and two RecyclerViews held in final public fields. Callers either inflate the layout through an
 * inflate overload or pass an existing root to bind, and both paths end in the same three lookups.
 * A binding therefore always holds all three children. If any child is missing, bind throws a
 * NullPointerException that names its ID.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewToolBarTextWatermarkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivOriginal;

  @NonNull
  public final RecyclerView recyclerViewWatermarkContent;

  @NonNull
  public final RecyclerView recyclerViewWatermarkTitle;

  private ViewToolBarTextWatermarkBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivOriginal,
      @NonNull RecyclerView recyclerViewWatermarkContent,
      @NonNull RecyclerView recyclerViewWatermarkTitle) {
    this.rootView = rootView;
    this.ivOriginal = ivOriginal;
    this.recyclerViewWatermarkContent = recyclerViewWatermarkContent;
    this.recyclerViewWatermarkTitle = recyclerViewWatermarkTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarTextWatermarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from a parent and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarTextWatermarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it; the root is always
    // inflated detached and attached below by addView, so attachToParent true with a null parent
    // fails there.
    View root = inflater.inflate(R.layout.view_tool_bar_text_watermark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarTextWatermarkBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of the labeled block to one shared error path, and id is set
    // before each lookup so that after a break it still holds the ID that was not found.
    missingId: {
      id = R.id.iv_original;
      ImageView ivOriginal = ViewBindings.findChildViewById(rootView, id);
      if (ivOriginal == null) {
        break missingId;
      }

      id = R.id.recycler_view_watermark_content;
      RecyclerView recyclerViewWatermarkContent = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewWatermarkContent == null) {
        break missingId;
      }

      id = R.id.recycler_view_watermark_title;
      RecyclerView recyclerViewWatermarkTitle = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewWatermarkTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ViewToolBarTextWatermarkBinding((FrameLayout) rootView, ivOriginal,
          recyclerViewWatermarkContent, recyclerViewWatermarkTitle);
    }
    // Example: if iv_original is found but recycler_view_watermark_content is not, id holds the
    // latter, and the message carries its resource name as returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
