/*
 * Binds the local backdrop photo fragment layout: a FrameLayout root with one RecyclerView. With a
 * single child to check, bind tests it directly instead of using a labelled block, and it throws a
 * NullPointerException with the id's resource name when the child is absent.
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

public final class FragmentBackdropLocalPhotoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewNormal;

  private FragmentBackdropLocalPhotoBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerViewNormal) {
    this.rootView = rootView;
    this.recyclerViewNormal = recyclerViewNormal;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackdropLocalPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBackdropLocalPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens through addView when requested,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_backdrop_local_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackdropLocalPhotoBinding bind(@NonNull View rootView) {
    // findChildViewById searches the root's descendants, so a root that itself carried this id
    // would not be matched.
    int id = R.id.recycler_view_normal;
    RecyclerView recyclerViewNormal = ViewBindings.findChildViewById(rootView, id);
    if (recyclerViewNormal == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout root to be a FrameLayout, otherwise it throws
    // ClassCastException.
    return new FragmentBackdropLocalPhotoBinding((FrameLayout) rootView, recyclerViewNormal);
  }
}
