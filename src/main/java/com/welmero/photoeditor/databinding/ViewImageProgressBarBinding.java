/*
 * Binds the view_image_progress_bar layout, pairing an ImageView with a SquareProgressView under a
 * RelativeLayout root. inflate creates the view tree, and bind looks up image_view first and then
 * square_progress_view. It returns a binding only when both exist and otherwise throws a
 * NullPointerException naming the first missing id.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.squareprogressbar.SquareProgressView;

/**
 * A view binding class for the view_image_progress_bar.xml layout file.
 */
public final class ViewImageProgressBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * Typed as the custom progress view class. A different view class at this id fails at the lookup
   * assignment with a ClassCastException.
   */
  @NonNull
  public final SquareProgressView squareProgressView;

  /**
   * Private. bind is the only caller, after both lookups succeeded.
   */
  private ViewImageProgressBarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageView, @NonNull SquareProgressView squareProgressView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.squareProgressView = squareProgressView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImageProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImageProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching is a separate step so the
    // binding wraps the inflated root, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_image_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImageProgressBarBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    // If both children are missing, id stays at R.id.image_view because that lookup runs first, so
    // only image_view is named.
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.square_progress_view;
      SquareProgressView squareProgressView = ViewBindings.findChildViewById(rootView, id);
      if (squareProgressView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws a ClassCastException.
      return new ViewImageProgressBarBinding((RelativeLayout) rootView, imageView,
          squareProgressView);
    }
    // getResourceName turns the failed int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
