/*
 * Binds the poster filter number keywords item layout, a LinearLayout root holding an ImageView, a
 * RelativeLayout container and an AppCompatTextView. inflate creates the tree and hands its root
 * to bind. bind checks that all three children exist below that root before building the holder.
 * The resulting fields are final and set once.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ItemPosterFilterNumberKeyWordsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPosterFilterRadio;

  @NonNull
  public final RelativeLayout rlFilterContainer;

  @NonNull
  public final AppCompatTextView tvPosterFilterItem;

  private ItemPosterFilterNumberKeyWordsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPosterFilterRadio, @NonNull RelativeLayout rlFilterContainer,
      @NonNull AppCompatTextView tvPosterFilterItem) {
    this.rootView = rootView;
    this.ivPosterFilterRadio = ivPosterFilterRadio;
    this.rlFilterContainer = rlFilterContainer;
    this.tvPosterFilterItem = tvPosterFilterItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPosterFilterNumberKeyWordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPosterFilterNumberKeyWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attach is false, the call returns the layout root rather than parent, so bind gets
    // the LinearLayout. parent, when given, supplies only layout params.
    View root = inflater.inflate(R.layout.item_poster_filter_number_key_words, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPosterFilterNumberKeyWordsBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    // Each id is written to id before its lookup, so on a break id always holds the one that
    // failed. With ivPosterFilterRadio found and rlFilterContainer missing, the message names
    // rlFilterContainer's resource.
    missingId: {
      id = R.id.ivPosterFilterRadio;
      ImageView ivPosterFilterRadio = ViewBindings.findChildViewById(rootView, id);
      if (ivPosterFilterRadio == null) {
        break missingId;
      }

      id = R.id.rlFilterContainer;
      RelativeLayout rlFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlFilterContainer == null) {
        break missingId;
      }

      id = R.id.tvPosterFilterItem;
      AppCompatTextView tvPosterFilterItem = ViewBindings.findChildViewById(rootView, id);
      if (tvPosterFilterItem == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout.
      return new ItemPosterFilterNumberKeyWordsBinding((LinearLayout) rootView, ivPosterFilterRadio,
          rlFilterContainer, tvPosterFilterItem);
    }
    // getResourceName turns the int id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
