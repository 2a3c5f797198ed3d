/*
 * Binds the RecyclerView store_fragment_recycler_view inside the FrameLayout root of
 * item_fragment_portraits_content. inflate creates the layout and passes its root to bind, which
 * returns the binding when the RecyclerView is found. Otherwise bind throws a NullPointerException
 * naming the missing id.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ItemFragmentPortraitsContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView storeFragmentRecyclerView;

  private ItemFragmentPortraitsContentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView storeFragmentRecyclerView) {
    this.rootView = rootView;
    this.storeFragmentRecyclerView = storeFragmentRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFragmentPortraitsContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFragmentPortraitsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout params; when attachToParent is true the root is
    // added afterwards, which throws if parent is null.
    View root = inflater.inflate(R.layout.item_fragment_portraits_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFragmentPortraitsContentBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup, but the labeled-block form keeps id available for the error message.
    missingId: {
      id = R.id.store_fragment_recycler_view;
      RecyclerView storeFragmentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (storeFragmentRecyclerView == null) {
        break missingId;
      }

      // Casts the root to FrameLayout; any other root type throws ClassCastException here.
      return new ItemFragmentPortraitsContentBinding((FrameLayout) rootView,
          storeFragmentRecyclerView);
    }
    // Builds the message from the resource name of the id that was not found under the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
