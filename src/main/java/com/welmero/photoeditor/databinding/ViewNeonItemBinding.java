/*
 * Binds the view tree of R.layout.view_neon_item, a ConstraintLayout root, to an object holding a
 * CardView container, an AppCompatImageView, a second ImageView, a RelativeLayout and a TextView.
 * The inflate overloads build the tree and pass its root to bind. bind looks up the five ids in a
 * fixed order inside a labeled block. When all are found it passes them to the private
 * constructor; otherwise it throws naming the first id it missed.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewNeonItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvContainer;

  @NonNull
  public final AppCompatImageView ivImage;

  /**
   * Declared as ImageView, so the lookup accepts any ImageView subclass, whereas ivImage must be
   * an AppCompatImageView.
   */
  @NonNull
  public final ImageView ivProFlag;

  @NonNull
  public final RelativeLayout rlAgesEmpty;

  @NonNull
  public final TextView tvStyleText;

  private ViewNeonItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvContainer,
      @NonNull AppCompatImageView ivImage, @NonNull ImageView ivProFlag,
      @NonNull RelativeLayout rlAgesEmpty, @NonNull TextView tvStyleText) {
    this.rootView = rootView;
    this.cvContainer = cvContainer;
    this.ivImage = ivImage;
    this.ivProFlag = ivProFlag;
    this.rlAgesEmpty = rlAgesEmpty;
    this.tvStyleText = tvStyleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNeonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNeonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the item root itself, which bind needs; the
    // parent is still used for layout params.
    View root = inflater.inflate(R.layout.view_neon_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNeonItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that a break leaves the failing id for the error
    // message.
    missingId: {
      id = R.id.cv_container;
      CardView cvContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvContainer == null) {
        break missingId;
      }

      id = R.id.iv_image;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_pro_flag;
      ImageView ivProFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivProFlag == null) {
        break missingId;
      }

      id = R.id.rl_ages_empty;
      RelativeLayout rlAgesEmpty = ViewBindings.findChildViewById(rootView, id);
      if (rlAgesEmpty == null) {
        break missingId;
      }

      id = R.id.tv_style_text;
      TextView tvStyleText = ViewBindings.findChildViewById(rootView, id);
      if (tvStyleText == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root throws
      // ClassCastException here.
      return new ViewNeonItemBinding((ConstraintLayout) rootView, cvContainer, ivImage, ivProFlag,
          rlAgesEmpty, tvStyleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
