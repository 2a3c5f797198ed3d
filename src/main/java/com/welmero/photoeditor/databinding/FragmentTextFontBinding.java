/*
 * Binds the fragment_text_font layout, a RelativeLayout root holding a single RecyclerView,
 * through inflate or bind.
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

public final class FragmentTextFontBinding implements ViewBinding {

  private final RelativeLayout rootView;

  public final RecyclerView rvFont;

  /**
   * Private; reached only from bind once rvFont has been found.
   */
  private FragmentTextFontBinding(RelativeLayout rootView, RecyclerView rvFont) {
    this.rootView = rootView;
    this.rvFont = rvFont;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentTextFontBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentTextFontBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root rather than parent, which is what
    // bind expects.
    View root = inflater.inflate(R.layout.fragment_text_font, parent, false);
    // With attachToParent true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentTextFontBinding bind(View rootView) {
    // A missing view breaks out of the block to report its ID.
    int id;
    missingId: {
      id = R.id.rv_font;
      RecyclerView rvFont = ViewBindings.findChildViewById(rootView, id);
      if (rvFont == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout, even when rv_font was
      // found.
      return new FragmentTextFontBinding((RelativeLayout) rootView, rvFont);
    }
    // Only reached when rv_font is absent, so id still holds its ID. The message carries the full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
