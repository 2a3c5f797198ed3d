/*
 * Holds typed references to the views of the view_start_edit_layout layout. inflate creates it and
 * passes the root to bind, which finds each required child by id and throws with the missing id's
 * name if any is absent. getRoot returns the ConstraintLayout that bind received.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.layout.SquareLayoutView;

public final class ViewStartEditLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivIsVipFlag;

  /**
   * Bound to the view with id R.id.layout, not an id matching this field's name.
   */
  @NonNull
  public final SquareLayoutView layout_2;

  @NonNull
  public final AppCompatImageView layoutBackground;

  private ViewStartEditLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivIsVipFlag, @NonNull SquareLayoutView layout_2,
      @NonNull AppCompatImageView layoutBackground) {
    this.rootView = rootView;
    this.ivIsVipFlag = ivIsVipFlag;
    this.layout_2 = layout_2;
    this.layoutBackground = layoutBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStartEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStartEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; the view is added separately when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_start_edit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStartEditLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run in order and id is set before each one, so a break reports the first missing
    // view; if iv_is_vip_flag and layout are both absent, only iv_is_vip_flag is named.
    missingId: {
      id = R.id.iv_is_vip_flag;
      AppCompatImageView ivIsVipFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivIsVipFlag == null) {
        break missingId;
      }

      id = R.id.layout;
      SquareLayoutView layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.layout_background;
      AppCompatImageView layoutBackground = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackground == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; any other root type makes the cast throw
      // ClassCastException.
      return new ViewStartEditLayoutBinding((ConstraintLayout) rootView, ivIsVipFlag, layout2,
          layoutBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
