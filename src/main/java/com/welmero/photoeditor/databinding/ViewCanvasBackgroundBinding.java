/*
 * Binds the view_canvas_background layout, a RelativeLayout whose only required child is the
 * background RecyclerView. inflate creates the tree and bind confirms that child exists, so the
 * binding is either complete or construction throws.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewCanvasBackgroundBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only child referenced; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerviewBackground;

  private ViewCanvasBackgroundBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerviewBackground) {
    this.rootView = rootView;
    this.recyclerviewBackground = recyclerviewBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCanvasBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCanvasBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_canvas_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCanvasBackgroundBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the block either returns the binding or breaks with id equal to
    // R.id.recyclerview_background.
    missingId: {
      id = R.id.recyclerview_background;
      RecyclerView recyclerviewBackground = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewBackground == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; otherwise it throws
      // ClassCastException even though the child was found.
      return new ViewCanvasBackgroundBinding((RelativeLayout) rootView, recyclerviewBackground);
    }
    // Resolves the numeric ID to its resource name so the NullPointerException message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
