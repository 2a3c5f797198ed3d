/*
 * Binds the view_image_compared_simple layout, holding two layer views under a RelativeLayout
 * root. bind finds both children by id and stores the root twice: once privately for getRoot and
 * once in the public rootView field, both the same object. Both inflate overloads end in bind,
 * which throws a NullPointerException naming the first missing child.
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
import com.welvelix.photoeditor.ai.enhance.view.SimpleBitmapLayerView;
import com.welvelix.photoeditor.ai.enhance.view.SimpleOuterLayerView;

public final class ViewImageComparedSimpleBinding implements ViewBinding {
  /**
   * Returned by getRoot. It holds the same instance as the public rootView field.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final SimpleBitmapLayerView effectContent;

  @NonNull
  public final SimpleOuterLayerView outerEffect;

  /**
   * Public handle to the root itself. It is filled from the cast root, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout rootView;

  private ViewImageComparedSimpleBinding(@NonNull RelativeLayout rootLayout,
      @NonNull SimpleBitmapLayerView effectContent, @NonNull SimpleOuterLayerView outerEffect,
      @NonNull RelativeLayout rootView) {
    this.rootLayout = rootLayout;
    this.effectContent = effectContent;
    this.outerEffect = outerEffect;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ViewImageComparedSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImageComparedSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching afterwards keeps the inflated root, not the parent, as
    // the view that bind receives. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.view_image_compared_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImageComparedSimpleBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    // If effect_content is found but outer_effect is not, id ends as R.id.outer_effect and is the
    // name reported.
    missingId: {
      id = R.id.effect_content;
      SimpleBitmapLayerView effectContent = ViewBindings.findChildViewById(rootView, id);
      if (effectContent == null) {
        break missingId;
      }

      id = R.id.outer_effect;
      SimpleOuterLayerView outerEffect = ViewBindings.findChildViewById(rootView, id);
      if (outerEffect == null) {
        break missingId;
      }

      // findChildViewById never returns the root itself, so the root is taken by a cast instead.
      // The cast throws a ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

      // The same root object goes into both root parameters.
      return new ViewImageComparedSimpleBinding((RelativeLayout) rootView, effectContent,
          outerEffect, rootView1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
