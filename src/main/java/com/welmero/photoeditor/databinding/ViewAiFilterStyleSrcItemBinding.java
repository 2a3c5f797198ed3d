/*
 * Binds the views of the view_ai_filter_style_src_item layout to typed fields. The inflate
 * overloads build the tree and pass the root to bind. bind resolves four child ids in order and
 * either returns a binding rooted at a ConstraintLayout or throws for the first id that is absent.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ViewAiFilterStyleSrcItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvContainer;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final RelativeLayout rlAgesEmpty;

  @NonNull
  public final TextView tvStyleText;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only once all four
   * views are found.
   */
  private ViewAiFilterStyleSrcItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvContainer, @NonNull AppCompatImageView ivImage,
      @NonNull RelativeLayout rlAgesEmpty, @NonNull TextView tvStyleText) {
    this.rootView = rootView;
    this.cvContainer = cvContainer;
    this.ivImage = ivImage;
    this.rlAgesEmpty = rlAgesEmpty;
    this.tvStyleText = tvStyleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAiFilterStyleSrcItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAiFilterStyleSrcItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; when attachToParent is true, the addView below
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_ai_filter_style_src_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAiFilterStyleSrcItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // The order of lookups decides which id is reported when more than one view is missing: the
      // earliest one wins.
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

      // The cast to ConstraintLayout throws ClassCastException if the root is of another type.
      return new ViewAiFilterStyleSrcItemBinding((ConstraintLayout) rootView, cvContainer, ivImage,
          rlAgesEmpty, tvStyleText);
    }
    // If only rl_ages_empty is missing, the message names that id, because the break happened
    // while id held it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
