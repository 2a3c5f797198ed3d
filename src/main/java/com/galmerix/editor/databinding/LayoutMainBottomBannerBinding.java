/*
 * Binds the layout_main_bottom_banner layout, rooted at a RelativeLayout, to its
 * ivBottomBannerClose image view and llTextContainer LinearLayout. Both inflate overloads end in
 * bind, which resolves the two children in order and either returns a fully populated instance or
 * throws with the name of the first missing ID.
 */
package com.galmerix.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmerix.editor.R;

public final class LayoutMainBottomBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBottomBannerClose;

  @NonNull
  public final LinearLayout llTextContainer;

  private LayoutMainBottomBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBottomBannerClose, @NonNull LinearLayout llTextContainer) {
    this.rootView = rootView;
    this.ivBottomBannerClose = ivBottomBannerClose;
    this.llTextContainer = llTextContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root has no parent layout params until the caller attaches
   * it.
   */
  @NonNull
  public static LayoutMainBottomBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainBottomBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching; the root is added by addView below only when
    // requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.layout_main_bottom_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainBottomBannerBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be reported after the block.
    int id;
    // If the close image is absent, the message names iv_bottom_banner_close and the text
    // container is never searched.
    missingId: {
      id = R.id.iv_bottom_banner_close;
      ImageView ivBottomBannerClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomBannerClose == null) {
        break missingId;
      }

      id = R.id.ll_text_container;
      LinearLayout llTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTextContainer == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout; a different root type throws ClassCastException at this
      // cast.
      return new LayoutMainBottomBannerBinding((RelativeLayout) rootView, ivBottomBannerClose,
          llTextContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
