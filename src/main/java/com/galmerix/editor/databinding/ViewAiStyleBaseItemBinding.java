/*
 * Binds a layout with a ConstraintLayout root and keeps references to six required children: a
 * CardView, three image views, a RelativeLayout and a text view. The inflate overloads inflate the
 * layout and pass the root to bind, and bind can also be called on its own. Lookups run in a fixed
 * order. The first missing id aborts with an exception naming it, so a returned binding has all
 * six fields set.
 */
package com.galmerix.editor.databinding;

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

import com.galmerix.editor.R;

public final class ViewAiStyleBaseItemBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts the view it receives to this class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvContainer;

  @NonNull
  public final AppCompatImageView ivImage;

  /**
   * Declared as a plain ImageView while the other two image fields use AppCompatImageView, so each
   * field's type must match the class the layout gives its view.
   */
  @NonNull
  public final ImageView ivProFlag;

  @NonNull
  public final AppCompatImageView ivUsedFlag;

  @NonNull
  public final RelativeLayout rlAgesEmpty;

  @NonNull
  public final TextView tvStyleText;

  /**
   * Reached only from bind, after each of the six lookups has produced a non-null view.
   */
  private ViewAiStyleBaseItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvContainer, @NonNull AppCompatImageView ivImage,
      @NonNull ImageView ivProFlag, @NonNull AppCompatImageView ivUsedFlag,
      @NonNull RelativeLayout rlAgesEmpty, @NonNull TextView tvStyleText) {
    this.rootView = rootView;
    this.cvContainer = cvContainer;
    this.ivImage = ivImage;
    this.ivProFlag = ivProFlag;
    this.ivUsedFlag = ivUsedFlag;
    this.rlAgesEmpty = rlAgesEmpty;
    this.tvStyleText = tvStyleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAiStyleBaseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAiStyleBaseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout parameters; a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.view_ai_style_base_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAiStyleBaseItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this labeled block, which skips the return and leaves id set
    // to the failing id.
    missingId: {
      id = R.id.cv_container;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // the id.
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

      id = R.id.iv_used_flag;
      AppCompatImageView ivUsedFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivUsedFlag == null) {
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

      // A ClassCastException comes from this cast if the root is not a ConstraintLayout, but only
      // after all child ids have been found.
      return new ViewAiStyleBaseItemBinding((ConstraintLayout) rootView, cvContainer, ivImage,
          ivProFlag, ivUsedFlag, rlAgesEmpty, tvStyleText);
    }
    // Example: if rl_ages_empty is missing, the first four lookups succeed, id holds
    // R.id.rl_ages_empty, and that name appears in the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
