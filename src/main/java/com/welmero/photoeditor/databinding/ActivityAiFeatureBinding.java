/*
 * Binds a FrameLayout-rooted layout that holds a FragmentContainerView, a TextView and a
 * LinearLayout. inflate produces the view tree, and bind looks up those three children by id and
 * returns a binding whose public fields point at them. A missing child makes bind throw a
 * NullPointerException naming the absent id.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ActivityAiFeatureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView fcvAiFeatureContainer;

  @NonNull
  public final TextView tvProcessing;

  @NonNull
  public final LinearLayout viewFullProgressContainer;

  private ActivityAiFeatureBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView fcvAiFeatureContainer, @NonNull TextView tvProcessing,
      @NonNull LinearLayout viewFullProgressContainer) {
    this.rootView = rootView;
    this.fcvAiFeatureContainer = fcvAiFeatureContainer;
    this.tvProcessing = tvProcessing;
    this.viewFullProgressContainer = viewFullProgressContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root the parent's layout parameters. The
    // one-argument overload passes null, so no parameters come from a parent, and attaching is
    // left to addView below.
    View root = inflater.inflate(R.layout.activity_ai_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiFeatureBinding bind(@NonNull View rootView) {
    int id;
    // If fcv_ai_feature_container is found but tv_processing is not, id still holds
    // R.id.tv_processing at the break, and that is the name reported. view_full_progress_container
    // is then never searched.
    missingId: {
      id = R.id.fcv_ai_feature_container;
      FragmentContainerView fcvAiFeatureContainer = ViewBindings.findChildViewById(rootView, id);
      if (fcvAiFeatureContainer == null) {
        break missingId;
      }

      id = R.id.tv_processing;
      TextView tvProcessing = ViewBindings.findChildViewById(rootView, id);
      if (tvProcessing == null) {
        break missingId;
      }

      id = R.id.view_full_progress_container;
      LinearLayout viewFullProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewFullProgressContainer == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. Casting rootView to FrameLayout throws
      // ClassCastException for any other root type.
      return new ActivityAiFeatureBinding((FrameLayout) rootView, fcvAiFeatureContainer,
          tvProcessing, viewFullProgressContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
