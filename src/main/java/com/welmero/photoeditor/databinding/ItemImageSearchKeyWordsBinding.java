/*
 * Wraps item_image_search_key_words, whose root is a FrameLayout rather than a ConstraintLayout,
 * holding a single required text view. bind looks up that view under the id tv_graffiti_type_tag
 * and throws a NullPointerException naming the id if it is absent. Otherwise it returns a binding
 * whose getRoot gives back the FrameLayout.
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

public final class ItemImageSearchKeyWordsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView tvGraffitiTypeTag;

  private ItemImageSearchKeyWordsBinding(@NonNull FrameLayout rootView,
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
  public static ItemImageSearchKeyWordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageSearchKeyWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_image_search_key_words, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageSearchKeyWordsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // The same id name is used by ItemGraffitiTypeTagBinding, but each binding searches only
      // within the tree passed to its own bind, so the two do not interfere.
      id = R.id.tv_graffiti_type_tag;
      AppCompatTextView tvGraffitiTypeTag = ViewBindings.findChildViewById(rootView, id);
      if (tvGraffitiTypeTag == null) {
        break missingId;
      }

      // A root of any type other than FrameLayout makes this cast throw ClassCastException.
      return new ItemImageSearchKeyWordsBinding((FrameLayout) rootView, tvGraffitiTypeTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
