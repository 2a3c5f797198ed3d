/*
 * Wraps the root of the remove-tip layout and nothing else. The binding holds no child views, so
 * bind performs no lookups and cannot throw. The tip is reached only as a whole, through getRoot.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welmero.photoeditor.R;

/**
 * Binding for view_ai_remove_tip: the hint over the remove canvas, shown and hidden as a whole.
 */
public final class ViewAiRemoveTipBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewAiRemoveTipBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAiRemoveTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAiRemoveTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the layout root is returned. When attachToParent is
    // true, the root is added below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.view_ai_remove_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAiRemoveTipBinding bind(@NonNull View rootView) {
    // No lookup is made, so any view is accepted, whether or not it came from view_ai_remove_tip.
    return new ViewAiRemoveTipBinding(rootView);
  }
}
