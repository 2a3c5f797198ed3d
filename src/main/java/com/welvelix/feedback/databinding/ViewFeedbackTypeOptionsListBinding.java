/*
 * Binds a layout made of one LinearLayout with no children looked up by id, so bind only checks
 * the root and casts it. The same view is stored twice, as rootView and as llFeedbackTypeOptions.
 */
package com.welvelix.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvelix.feedback.R;

public final class ViewFeedbackTypeOptionsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Always the same object as getRoot, because bind passes the one cast root for both.
   */
  @NonNull
  public final LinearLayout llFeedbackTypeOptions;

  private ViewFeedbackTypeOptionsListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llFeedbackTypeOptions) {
    this.rootView = rootView;
    this.llFeedbackTypeOptions = llFeedbackTypeOptions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedbackTypeOptionsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeedbackTypeOptionsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_feedback_type_options_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeedbackTypeOptionsListBinding bind(@NonNull View rootView) {
    // The @NonNull annotation does not stop a null at run time. Casting null succeeds, so without
    // this check bind would return a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any non-null root that is not a LinearLayout throws ClassCastException here.
    LinearLayout llFeedbackTypeOptions = (LinearLayout) rootView;

    return new ViewFeedbackTypeOptionsListBinding((LinearLayout) rootView, llFeedbackTypeOptions);
  }
}
