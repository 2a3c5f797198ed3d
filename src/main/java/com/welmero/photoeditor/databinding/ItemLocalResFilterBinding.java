/*
 * Wraps item_local_res_filter, whose FrameLayout root doubles as the filter container and holds
 * one required text view. bind takes the container directly from the root, so only tvFilterItem is
 * looked up and only it can trigger the NullPointerException naming its id. getRoot and
 * rlFilterContainer therefore return the same FrameLayout object.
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

public final class ItemLocalResFilterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView; changes made through either reference affect one view.
   */
  @NonNull
  public final FrameLayout rlFilterContainer;

  @NonNull
  public final AppCompatTextView tvFilterItem;

  private ItemLocalResFilterBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rlFilterContainer, @NonNull AppCompatTextView tvFilterItem) {
    this.rootView = rootView;
    this.rlFilterContainer = rlFilterContainer;
    this.tvFilterItem = tvFilterItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocalResFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocalResFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_local_res_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocalResFilterBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // The filter container is the root view itself.
      FrameLayout rlFilterContainer = (FrameLayout) rootView;

      // This id constant must match the id given to the text view in item_local_res_filter, or
      // bind throws for every inflation.
      id = R.id.tvFilterItem;
      AppCompatTextView tvFilterItem = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterItem == null) {
        break missingId;
      }

      return new ItemLocalResFilterBinding((FrameLayout) rootView, rlFilterContainer, tvFilterItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
