/*
 * Gives typed access to the photo_art_stack_widget_item layout: a RelativeLayout root plus two
 * ImageViews, a LinearLayout, a nested RelativeLayout and a TextView, each found by its resource
 * id. inflate builds the view tree and hands its root to bind, and bind checks all five children
 * in order before it builds an instance. Because bind throws on the first child it cannot find, a
 * returned object never holds a null view. The fields are public and final, so callers read the
 * views directly, and the binding never changes which views it holds.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class GalmeRixStackWidgetItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLayoutIcon;

  @NonNull
  public final ImageView ivShowPhoto;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RelativeLayout rlLayoutContainer;

  @NonNull
  public final TextView tvLayoutTitle;

  private GalmeRixStackWidgetItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivLayoutIcon, @NonNull ImageView ivShowPhoto,
      @NonNull LinearLayout llContainer, @NonNull RelativeLayout rlLayoutContainer,
      @NonNull TextView tvLayoutTitle) {
    this.rootView = rootView;
    this.ivLayoutIcon = ivLayoutIcon;
    this.ivShowPhoto = ivShowPhoto;
    this.llContainer = llContainer;
    this.rlLayoutContainer = rlLayoutContainer;
    this.tvLayoutTitle = tvLayoutTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalmeRixStackWidgetItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the item root is inflated without parent
    // layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalmeRixStackWidgetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that the call returns the item's own root rather than the
    // parent; attaching, if requested, is done by hand on the next lines.
    View root = inflater.inflate(R.layout.photo_art_stack_widget_item, parent, false);
    // A true attachToParent with a null parent throws at addView, so that combination needs a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalmeRixStackWidgetItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each check stores its id before the lookup, so a break leaves id on the missing view. For
    // example, if iv_layout_icon is found but iv_show_photo is not, the loop stops at the second
    // check, the found icon is discarded and the error names iv_show_photo. Later ids are never
    // looked up.
    missingId: {
      id = R.id.iv_layout_icon;
      ImageView ivLayoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLayoutIcon == null) {
        break missingId;
      }

      id = R.id.iv_show_photo;
      ImageView ivShowPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivShowPhoto == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.rl_layout_container;
      RelativeLayout rlLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutContainer == null) {
        break missingId;
      }

      id = R.id.tv_layout_title;
      TextView tvLayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLayoutTitle == null) {
        break missingId;
      }

      // Only reached when all five lookups succeed; the cast requires the inflated root to be a
      // RelativeLayout.
      return new GalmeRixStackWidgetItemBinding((RelativeLayout) rootView, ivLayoutIcon,
          ivShowPhoto, llContainer, rlLayoutContainer, tvLayoutTitle);
    }
    // getResourceName gives the full resource name of the first missing id, which is then thrown
    // as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
