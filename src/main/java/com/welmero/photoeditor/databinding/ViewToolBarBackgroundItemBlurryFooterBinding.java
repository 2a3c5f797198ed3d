/*
 * Binds the view_tool_bar_background_item_blurry_footer layout, a ConstraintLayout root with a
 * single required ImageView. inflate builds the tree and passes its root to bind, which looks the
 * image up once and either returns the binding or throws a NullPointerException naming the missing
 * id.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewToolBarBackgroundItemBlurryFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBackgroundPreview;

  private ViewToolBarBackgroundItemBlurryFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBackgroundPreview) {
    this.rootView = rootView;
    this.ivBackgroundPreview = ivBackgroundPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarBackgroundItemBlurryFooterBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarBackgroundItemBlurryFooterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root; parent only supplies layout
    // params unless attachToParent adds the root by hand, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_tool_bar_background_item_blurry_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarBackgroundItemBlurryFooterBinding bind(@NonNull View rootView) {
    // With a single child there is no later lookup to skip, so the check is done inline without a
    // labeled block.
    int id = R.id.iv_background_preview;
    ImageView ivBackgroundPreview = ViewBindings.findChildViewById(rootView, id);
    if (ivBackgroundPreview == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast runs only after the lookup succeeded, so a root of another type fails with a
    // ClassCastException rather than the missing-view error.
    return new ViewToolBarBackgroundItemBlurryFooterBinding((ConstraintLayout) rootView,
        ivBackgroundPreview);
  }
}
