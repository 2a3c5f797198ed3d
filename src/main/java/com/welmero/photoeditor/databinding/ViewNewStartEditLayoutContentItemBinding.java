/*
 * Binds the view tree of R.layout.view_new_start_edit_layout_content_item, a ConstraintLayout
 * root, to an object holding an AppCompatImageView flag, a SquareLayoutView and a CardView. The
 * inflate overloads build the tree and pass its root to bind. bind looks up the three ids in order
 * and builds the binding when all are present; otherwise it throws naming the first one missing.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.layout.SquareLayoutView;

public final class ViewNewStartEditLayoutContentItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivCollageIsVipFlag;

  /**
   * Typed as SquareLayoutView, so the view with id layout_collage must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SquareLayoutView layoutCollage;

  @NonNull
  public final CardView layoutCollageBackground;

  private ViewNewStartEditLayoutContentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivCollageIsVipFlag, @NonNull SquareLayoutView layoutCollage,
      @NonNull CardView layoutCollageBackground) {
    this.rootView = rootView;
    this.ivCollageIsVipFlag = ivCollageIsVipFlag;
    this.layoutCollage = layoutCollage;
    this.layoutCollageBackground = layoutCollageBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewStartEditLayoutContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNewStartEditLayoutContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, this returns the inflated item root rather than the parent,
    // and bind depends on receiving that root.
    View root = inflater.inflate(R.layout.view_new_start_edit_layout_content_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNewStartEditLayoutContentItemBinding bind(@NonNull View rootView) {
    int id;
    // If iv_collage_is_vip_flag is absent, the search stops there, and the error names it even if
    // the other two ids are missing too.
    missingId: {
      id = R.id.iv_collage_is_vip_flag;
      AppCompatImageView ivCollageIsVipFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivCollageIsVipFlag == null) {
        break missingId;
      }

      id = R.id.layout_collage;
      SquareLayoutView layoutCollage = ViewBindings.findChildViewById(rootView, id);
      if (layoutCollage == null) {
        break missingId;
      }

      id = R.id.layout_collage_background;
      CardView layoutCollageBackground = ViewBindings.findChildViewById(rootView, id);
      if (layoutCollageBackground == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, matching the type that getRoot
      // returns.
      return new ViewNewStartEditLayoutContentItemBinding((ConstraintLayout) rootView,
          ivCollageIsVipFlag, layoutCollage, layoutCollageBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
