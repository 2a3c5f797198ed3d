/*
 * Binds the view_line_moasic_item layout to typed fields: a ConstraintLayout root, a flag image, a
 * main image, a CardView background and a border view. Instances come only from bind, reached
 * through either inflate overload or called directly on an existing root. bind looks up the four
 * children in a set order and constructs the binding only when none is missing. Otherwise it
 * throws a NullPointerException naming the first absent id.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewLineMoasicItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivCollageIsVipFlag;

  @NonNull
  public final ImageView layoutCollage;

  @NonNull
  public final CardView layoutCollageBackground;

  @NonNull
  public final View viewBorder;

  private ViewLineMoasicItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivCollageIsVipFlag, @NonNull ImageView layoutCollage,
      @NonNull CardView layoutCollageBackground, @NonNull View viewBorder) {
    this.rootView = rootView;
    this.ivCollageIsVipFlag = ivCollageIsVipFlag;
    this.layoutCollage = layoutCollage;
    this.layoutCollageBackground = layoutCollageBackground;
    this.viewBorder = viewBorder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLineMoasicItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root receives no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLineMoasicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_line_moasic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLineMoasicItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks out to the shared error code, with id left at the value that
    // failed. For example, if only view_border is missing, the three earlier lookups succeed, id
    // equals R.id.view_border and the exception names it.
    missingId: {
      id = R.id.iv_collage_is_vip_flag;
      AppCompatImageView ivCollageIsVipFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivCollageIsVipFlag == null) {
        break missingId;
      }

      id = R.id.layout_collage;
      ImageView layoutCollage = ViewBindings.findChildViewById(rootView, id);
      if (layoutCollage == null) {
        break missingId;
      }

      id = R.id.layout_collage_background;
      CardView layoutCollageBackground = ViewBindings.findChildViewById(rootView, id);
      if (layoutCollageBackground == null) {
        break missingId;
      }

      id = R.id.view_border;
      View viewBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewBorder == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. If bind is given a root of another type, it raises a
      // ClassCastException here.
      return new ViewLineMoasicItemBinding((ConstraintLayout) rootView, ivCollageIsVipFlag,
          layoutCollage, layoutCollageBackground, viewBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
