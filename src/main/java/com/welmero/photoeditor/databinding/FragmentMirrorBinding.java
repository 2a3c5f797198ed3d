/*
 * Binds the fragment_mirror layout to its RelativeLayout root, a MirrorView and a RecyclerView.
 * The view tree comes from inflate or from a root the caller passes to bind. bind looks both
 * children up by ID before constructing the binding.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.components.effects.mirror.view.MirrorView;

public final class FragmentMirrorBinding implements ViewBinding {

  private final RelativeLayout rootView;

  public final MirrorView mirrorView;

  public final RecyclerView recyclerview;

  private FragmentMirrorBinding(RelativeLayout rootView, MirrorView mirrorView,
      RecyclerView recyclerview) {
    this.rootView = rootView;
    this.mirrorView = mirrorView;
    this.recyclerview = recyclerview;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentMirrorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentMirrorBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false makes inflate return the layout root rather than parent. Attaching happens afterwards,
    // and only on request.
    View root = inflater.inflate(R.layout.fragment_mirror, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentMirrorBinding bind(View rootView) {
    // Any missing view breaks out of the block to report its ID.
    int id;
    // mirror_view is checked first, so if both views are absent the message names mirror_view.
    missingId: {
      id = R.id.mirror_view;
      MirrorView mirrorView = ViewBindings.findChildViewById(rootView, id);
      if (mirrorView == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout.
      return new FragmentMirrorBinding((RelativeLayout) rootView, mirrorView, recyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
