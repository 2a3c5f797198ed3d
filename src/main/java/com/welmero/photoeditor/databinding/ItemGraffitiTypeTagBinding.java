/*
 * Wraps the item_graffiti_type_tag layout, whose ConstraintLayout root holds one required text
 * view, tvGraffitiTypeTag. inflate builds the tree and passes it to bind, which looks up that
 * single child and either returns a binding or throws a NullPointerException carrying the missing
 * view's resource name.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ItemGraffitiTypeTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvGraffitiTypeTag;

  private ItemGraffitiTypeTagBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvGraffitiTypeTag) {
    this.rootView = rootView;
    this.tvGraffitiTypeTag = tvGraffitiTypeTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGraffitiTypeTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGraffitiTypeTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters here; the root is added to it by the
    // explicit addView call, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_graffiti_type_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGraffitiTypeTagBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.tv_graffiti_type_tag;
      AppCompatTextView tvGraffitiTypeTag = ViewBindings.findChildViewById(rootView, id);
      if (tvGraffitiTypeTag == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new ItemGraffitiTypeTagBinding((ConstraintLayout) rootView, tvGraffitiTypeTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
