/*
 * Wraps the view_item_ai_edit_bottom layout, whose ConstraintLayout root has no child views bound
 * by id, so the binding carries only the root. Inflation goes through bind, which checks for null
 * and casts.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welmero.photoeditor.R;

public final class ViewItemAiEditBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ViewItemAiEditBottomBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemAiEditBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemAiEditBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_item_ai_edit_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemAiEditBottomBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path here. A null root is the only failure
    // checked, and it is reported as a NullPointerException whose message is the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewItemAiEditBottomBinding((ConstraintLayout) rootView);
  }
}
