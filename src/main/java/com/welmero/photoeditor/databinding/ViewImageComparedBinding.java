/*
 * Binds the view_image_compared layout, collecting a BitmapLayerView, an OuterLayerView and a
 * ZoomLayout under a RelativeLayout root. inflate creates the tree and bind checks each of the
 * three ids in turn, so callers get either all three views or a NullPointerException naming the
 * first one missing. The fields are final, so the view references cannot be replaced after
 * binding.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.ai.enhance.view.BitmapLayerView;
import com.welvelix.photoeditor.ai.enhance.view.OuterLayerView;
import com.welvelix.photoeditor.ai.enhance.view.ZoomLayout;

/**
 * A view binding class for the view_image_compared.xml layout file.
 */
public final class ViewImageComparedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The fields are declared with these view classes, so the layout must use them at these ids. A
   * different class at the same id fails at the lookup assignment with a ClassCastException.
   */
  @NonNull
  public final BitmapLayerView effectContent;

  @NonNull
  public final OuterLayerView outerEffect;

  @NonNull
  public final ZoomLayout zoomContainer;

  /**
   * Private. Only bind builds instances.
   */
  private ViewImageComparedBinding(@NonNull RelativeLayout rootView,
      @NonNull BitmapLayerView effectContent, @NonNull OuterLayerView outerEffect,
      @NonNull ZoomLayout zoomContainer) {
    this.rootView = rootView;
    this.effectContent = effectContent;
    this.outerEffect = outerEffect;
    this.zoomContainer = zoomContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImageComparedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImageComparedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand, so bind receives the inflated root and
    // not the parent. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_image_compared, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImageComparedBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    // With effect_content present and outer_effect absent, the block ends with id set to
    // R.id.outer_effect, and the thrown message names it.
    missingId: {
      id = R.id.effect_content;
      BitmapLayerView effectContent = ViewBindings.findChildViewById(rootView, id);
      if (effectContent == null) {
        break missingId;
      }

      id = R.id.outer_effect;
      OuterLayerView outerEffect = ViewBindings.findChildViewById(rootView, id);
      if (outerEffect == null) {
        break missingId;
      }

      id = R.id.zoom_container;
      ZoomLayout zoomContainer = ViewBindings.findChildViewById(rootView, id);
      if (zoomContainer == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws a ClassCastException.
      return new ViewImageComparedBinding((RelativeLayout) rootView, effectContent, outerEffect,
          zoomContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
