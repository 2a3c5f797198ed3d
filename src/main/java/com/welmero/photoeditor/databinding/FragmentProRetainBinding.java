/*
 * Holds typed references to the views of the fragment_pro_retain layout. inflate creates the
 * layout and passes its root to bind, which looks up each required child by id. It builds the
 * binding only if every child is found, and otherwise throws naming the first missing id. getRoot
 * returns the RelativeLayout that bind received.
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

public final class FragmentProRetainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivTopIcon;

  @NonNull
  public final TextView tvButton;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceDescribe;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleDescribe;

  private FragmentProRetainBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivTopIcon, @NonNull TextView tvButton, @NonNull TextView tvPrice,
      @NonNull TextView tvPriceDescribe, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleDescribe) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivTopIcon = ivTopIcon;
    this.tvButton = tvButton;
    this.tvPrice = tvPrice;
    this.tvPriceDescribe = tvPriceDescribe;
    this.tvTitle = tvTitle;
    this.tvTitleDescribe = tvTitleDescribe;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProRetainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProRetainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still applies the parent's layout params and returns the
    // layout's own root, which bind needs; the view is then added separately, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pro_retain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProRetainBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each lookup sets id before searching, so break missingId leaves id at the view that was not
    // found; for example, if tv_price is absent the block stops there and the message names
    // tv_price, not any later view.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_top_icon;
      ImageView ivTopIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTopIcon == null) {
        break missingId;
      }

      id = R.id.tv_button;
      TextView tvButton = ViewBindings.findChildViewById(rootView, id);
      if (tvButton == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_describe;
      TextView tvPriceDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDescribe == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_describe;
      TextView tvTitleDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDescribe == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout; the cast throws ClassCastException for any other
      // root view type.
      return new FragmentProRetainBinding((RelativeLayout) rootView, ivClose, ivTopIcon, tvButton,
          tvPrice, tvPriceDescribe, tvTitle, tvTitleDescribe);
    }
    // getResourceName returns the full "package:id/name" form, so the message ends with something
    // like ":id/tv_price"; it throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
