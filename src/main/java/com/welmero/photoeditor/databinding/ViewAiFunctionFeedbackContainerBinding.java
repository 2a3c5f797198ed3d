/*
 * Binds the nine views of the AI result feedback panel. These are the feedback button, an outer
 * container, the like and dislike containers with their icons and titles, and a tip container.
 * inflate builds the tree from the layout and passes its root to bind. bind looks up each view by
 * id in field order and throws on the first one that is missing. Otherwise it returns a binding
 * whose public final fields and getRoot give callers the views.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

/**
 * Binding for view_ai_function_feedback_container: the like / dislike panel shown over an AI
 * result, opened from its feedback button.
 */
public final class ViewAiFunctionFeedbackContainerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * ivFeedback and llFeedBackContainer are the two views this panel has beyond the cutout panel's
   * set; the other seven share its id names apart from spelling.
   */
  @NonNull
  public final ImageView ivFeedback;

  @NonNull
  public final ImageView ivFeedbackDislikeShow;

  @NonNull
  public final ImageView ivFeedbackLikeShow;

  /**
   * llFeedBackContainer has a capital B, while the like and dislike containers below use a
   * lowercase b. Ids are matched exactly, so each R.id name must be written as it stands.
   */
  @NonNull
  public final LinearLayout llFeedBackContainer;

  @NonNull
  public final LinearLayout llFeedbackDisLikeContainer;

  @NonNull
  public final LinearLayout llFeedbackLikeContainer;

  @NonNull
  public final RelativeLayout rlFeedbackTipContainer;

  @NonNull
  public final TextView tvFeedbackDisLikeTitle;

  @NonNull
  public final TextView tvFeedbackLikeTitle;

  /**
   * Private, so bind is the only way to get an instance, and only after all nine lookups
   * succeeded.
   */
  private ViewAiFunctionFeedbackContainerBinding(@NonNull View rootView,
      @NonNull ImageView ivFeedback,
      @NonNull ImageView ivFeedbackDislikeShow,
      @NonNull ImageView ivFeedbackLikeShow,
      @NonNull LinearLayout llFeedBackContainer,
      @NonNull LinearLayout llFeedbackDisLikeContainer,
      @NonNull LinearLayout llFeedbackLikeContainer,
      @NonNull RelativeLayout rlFeedbackTipContainer,
      @NonNull TextView tvFeedbackDisLikeTitle,
      @NonNull TextView tvFeedbackLikeTitle) {
    this.rootView = rootView;
    this.ivFeedback = ivFeedback;
    this.ivFeedbackDislikeShow = ivFeedbackDislikeShow;
    this.ivFeedbackLikeShow = ivFeedbackLikeShow;
    this.llFeedBackContainer = llFeedBackContainer;
    this.llFeedbackDisLikeContainer = llFeedbackDisLikeContainer;
    this.llFeedbackLikeContainer = llFeedbackLikeContainer;
    this.rlFeedbackTipContainer = rlFeedbackTipContainer;
    this.tvFeedbackDisLikeTitle = tvFeedbackDisLikeTitle;
    this.tvFeedbackLikeTitle = tvFeedbackLikeTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAiFunctionFeedbackContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is left detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAiFunctionFeedbackContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the layout root itself is returned, and attachment
    // is done below if requested.
    View root = inflater.inflate(R.layout.view_ai_function_feedback_container, parent, false);
    // parent must be non-null when attachToParent is true, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAiFunctionFeedbackContainerBinding bind(@NonNull View rootView) {
    // The first view that the layout lacks is named in the exception.
    int id;
    // Before each search, id is set to the view about to be looked up. A failed search breaks out
    // with id still naming that view. For example, if llFeedbackLikeContainer is absent, id is
    // R.id.llFeedbackLikeContainer at the break, and the last three views are never looked up.
    missingId: {
      id = R.id.ivFeedback;
      ImageView ivFeedback = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedback == null) {
        break missingId;
      }

      id = R.id.ivFeedbackDislikeShow;
      ImageView ivFeedbackDislikeShow = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedbackDislikeShow == null) {
        break missingId;
      }

      id = R.id.ivFeedbackLikeShow;
      ImageView ivFeedbackLikeShow = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedbackLikeShow == null) {
        break missingId;
      }

      id = R.id.llFeedBackContainer;
      LinearLayout llFeedBackContainer = ViewBindings.findChildViewById(rootView, id);
      if (llFeedBackContainer == null) {
        break missingId;
      }

      id = R.id.llFeedbackDisLikeContainer;
      LinearLayout llFeedbackDisLikeContainer = ViewBindings.findChildViewById(rootView, id);
      if (llFeedbackDisLikeContainer == null) {
        break missingId;
      }

      id = R.id.llFeedbackLikeContainer;
      LinearLayout llFeedbackLikeContainer = ViewBindings.findChildViewById(rootView, id);
      if (llFeedbackLikeContainer == null) {
        break missingId;
      }

      id = R.id.rlFeedbackTipContainer;
      RelativeLayout rlFeedbackTipContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlFeedbackTipContainer == null) {
        break missingId;
      }

      id = R.id.tvFeedbackDisLikeTitle;
      TextView tvFeedbackDisLikeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackDisLikeTitle == null) {
        break missingId;
      }

      id = R.id.tvFeedbackLikeTitle;
      TextView tvFeedbackLikeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackLikeTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view, which is what backs the @NonNull fields.
      return new ViewAiFunctionFeedbackContainerBinding(rootView, ivFeedback, ivFeedbackDislikeShow, ivFeedbackLikeShow, llFeedBackContainer, llFeedbackDisLikeContainer, llFeedbackLikeContainer, rlFeedbackTipContainer, tvFeedbackDisLikeTitle, tvFeedbackLikeTitle);
    }
    // getResourceName turns the id into text of the form "com.welmero.photoeditor:id/ivFeedback"
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
