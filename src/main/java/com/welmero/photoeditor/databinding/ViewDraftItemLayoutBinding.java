/*
 * Holds the views of the view_draft_item_layout layout: a FrameLayout root, two image views, a
 * LinearLayout and a RelativeLayout. Inflation goes through either inflate overload into bind, and
 * bind can also be used on a root inflated elsewhere. It resolves the four children by ID in order
 * and throws, naming the first one that is absent.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewDraftItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPosterPreview;

  @NonNull
  public final ImageView ivSelDraft;

  @NonNull
  public final LinearLayout llContainer;

  /**
   * Despite its name, this is a descendant looked up by ID, not the binding's root; getRoot
   * returns the FrameLayout.
   */
  @NonNull
  public final RelativeLayout rlRootContainer;

  private ViewDraftItemLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivPosterPreview, @NonNull ImageView ivSelDraft,
      @NonNull LinearLayout llContainer, @NonNull RelativeLayout rlRootContainer) {
    this.rootView = rootView;
    this.ivPosterPreview = ivPosterPreview;
    this.ivSelDraft = ivSelDraft;
    this.llContainer = llContainer;
    this.rlRootContainer = rlRootContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDraftItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDraftItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so this returns the inflated root itself rather than
    // the parent. Adding happens below only when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_draft_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDraftItemLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported.
    int id;
    // Lookups run iv_poster_preview, iv_sel_draft, ll_container, rl_root_container; a layout
    // lacking the last two reports ll_container.
    missingId: {
      id = R.id.iv_poster_preview;
      ImageView ivPosterPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPosterPreview == null) {
        break missingId;
      }

      id = R.id.iv_sel_draft;
      ImageView ivSelDraft = ViewBindings.findChildViewById(rootView, id);
      if (ivSelDraft == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.rl_root_container;
      RelativeLayout rlRootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlRootContainer == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws a ClassCastException.
      return new ViewDraftItemLayoutBinding((FrameLayout) rootView, ivPosterPreview, ivSelDraft,
          llContainer, rlRootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
