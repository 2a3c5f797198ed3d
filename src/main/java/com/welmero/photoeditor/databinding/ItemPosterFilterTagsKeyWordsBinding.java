/*
 * Binds the poster filter tags keyword item, a FrameLayout root with one required
 * AppCompatTextView. inflate builds the tree, and bind checks for that single child before
 * wrapping both.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ItemPosterFilterTagsKeyWordsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView tvGraffitiTypeTag;

  private ItemPosterFilterTagsKeyWordsBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView tvGraffitiTypeTag) {
    this.rootView = rootView;
    this.tvGraffitiTypeTag = tvGraffitiTypeTag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPosterFilterTagsKeyWordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPosterFilterTagsKeyWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false makes the inflater return the FrameLayout root itself. parent only
    // provides layout params, and attaching is done afterwards when asked.
    View root = inflater.inflate(R.layout.item_poster_filter_tags_key_words, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPosterFilterTagsKeyWordsBinding bind(@NonNull View rootView) {
    // With one child there is no labeled block: a null lookup throws at once with the resource
    // name of this id.
    int id = R.id.tv_graffiti_type_tag;
    AppCompatTextView tvGraffitiTypeTag = ViewBindings.findChildViewById(rootView, id);
    if (tvGraffitiTypeTag == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException unless the root is a FrameLayout.
    return new ItemPosterFilterTagsKeyWordsBinding((FrameLayout) rootView, tvGraffitiTypeTag);
  }
}
