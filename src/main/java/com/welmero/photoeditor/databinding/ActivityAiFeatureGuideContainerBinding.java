/*
 * Wraps a layout with a RelativeLayout root and holds only that root. inflate creates the view
 * tree, and bind wraps it without looking up any child views.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welmero.photoeditor.R;

public final class ActivityAiFeatureGuideContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivityAiFeatureGuideContainerBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiFeatureGuideContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiFeatureGuideContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added with addView only when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ai_feature_guide_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiFeatureGuideContainerBinding bind(@NonNull View rootView) {
    // No child lookup here would dereference rootView, so this explicit check is what rejects
    // null. The cast below then requires a RelativeLayout root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityAiFeatureGuideContainerBinding((RelativeLayout) rootView);
  }
}
