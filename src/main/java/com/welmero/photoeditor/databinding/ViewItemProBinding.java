/*
 * Gives typed access to the image and text children of the view_item_pro layout, whose root is a
 * LinearLayout. Both inflate overloads lead into bind, which can also be called directly on a root
 * that was inflated elsewhere. bind looks up each child by id in a fixed order and builds the
 * instance only when every one is found; otherwise it throws, naming the first missing id.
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

public final class ViewItemProBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivProItemImage;

  @NonNull
  public final TextView tvProItemText;

  private ViewItemProBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivProItemImage,
      @NonNull TextView tvProItemText) {
    this.rootView = rootView;
    this.ivProItemImage = ivProItemImage;
    this.tvProItemText = tvProItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemProBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout's own root rather than
    // parent, and bind must receive that root. A non-null parent still supplies layout params, and
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.view_item_pro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemProBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_pro_item_image;
      ImageView ivProItemImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProItemImage == null) {
        break missingId;
      }

      id = R.id.tv_pro_item_text;
      TextView tvProItemText = ViewBindings.findChildViewById(rootView, id);
      if (tvProItemText == null) {
        break missingId;
      }

      return new ViewItemProBinding((LinearLayout) rootView, ivProItemImage, tvProItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
