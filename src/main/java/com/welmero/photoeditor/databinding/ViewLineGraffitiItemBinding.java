/*
 * Binds the view_line_graffiti_item layout, a ConstraintLayout root with an image, a card
 * background, a flag image and a border view, to typed fields. Both inflate overloads end in bind,
 * which callers may also use on an already inflated root. bind resolves the four children in a
 * fixed order and builds the binding only when all are present. A missing child ends the search
 * and raises a NullPointerException with its resource name.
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

public final class ViewLineGraffitiItemBinding implements ViewBinding {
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

  private ViewLineGraffitiItemBinding(@NonNull ConstraintLayout rootView,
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
  public static ViewLineGraffitiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLineGraffitiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the root only afterwards keeps the return value equal to the
    // layout root that bind expects. Calling with attachToParent true and a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.view_line_graffiti_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLineGraffitiItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first lookup that returns null jumps past the constructor call, and id still holds that
    // child's id. For example, if iv_collage_is_vip_flag and layout_collage are present but
    // layout_collage_background is absent, the message names layout_collage_background and
    // view_border is not looked up.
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

      return new ViewLineGraffitiItemBinding((ConstraintLayout) rootView, ivCollageIsVipFlag,
          layoutCollage, layoutCollageBackground, viewBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
