/*
 * Binds the advanced text item layout, a RelativeLayout root holding one image view and one text
 * view, to typed fields. Both inflate methods end in bind. bind looks up the two views by id in
 * field order and builds the binding only when both exist; otherwise it throws an exception that
 * names the id that was missing first.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewAdvancedTextItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivEnhanceVip;

  @NonNull
  public final TextView tvItemText;

  private ViewAdvancedTextItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivEnhanceVip, @NonNull TextView tvItemText) {
    this.rootView = rootView;
    this.ivEnhanceVip = ivEnhanceVip;
    this.tvItemText = tvItemText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdvancedTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdvancedTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by addView only when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_advanced_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdvancedTextItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id tracks the lookup in progress, so if iv_enhance_vip is missing the message names it,
      // and tv_item_text is never searched.
      id = R.id.iv_enhance_vip;
      ImageView ivEnhanceVip = ViewBindings.findChildViewById(rootView, id);
      if (ivEnhanceVip == null) {
        break missingId;
      }

      id = R.id.tv_item_text;
      TextView tvItemText = ViewBindings.findChildViewById(rootView, id);
      if (tvItemText == null) {
        break missingId;
      }

      // The root cast happens only after both lookups succeed; a root that is not a RelativeLayout
      // fails here with a ClassCastException.
      return new ViewAdvancedTextItemBinding((RelativeLayout) rootView, ivEnhanceVip, tvItemText);
    }
    // Reached only through break missingId; the exception message carries the full resource name
    // of the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
