/*
 * Binds the seven views of the cutout feedback panel: two icons, two like/dislike containers, a
 * tip container and two titles. inflate creates the tree from the layout and hands its root to
 * bind. bind finds every view by id in field order and stops at the first one that is absent. The
 * resulting binding exposes the views as public final fields next to getRoot. bind creates and
 * changes no views, so it can also wrap a tree that was inflated elsewhere.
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
 * Binding for view_ai_function_cutout_feedback_container: the like / dislike panel of the cutout
 * result.
 */
public final class ViewAiFunctionCutoutFeedbackContainerBinding implements ViewBinding {
  /**
   * The root of the layout; getRoot returns it, and it is the view a caller adds to a hierarchy.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivFeedbackDislikeShow;

  @NonNull
  public final ImageView ivFeedbackLikeShow;

  /**
   * These container ids are spelled llFeedBackDisLikeContainer and llFeedBackLikeContainer, with a
   * capital B. In ViewAiFunctionFeedbackContainerBinding the matching fields use a lowercase b, so
   * code serving both panels cannot use one field name for both.
   */
  @NonNull
  public final LinearLayout llFeedBackDisLikeContainer;

  @NonNull
  public final LinearLayout llFeedBackLikeContainer;

  @NonNull
  public final RelativeLayout rlFeedbackTipContainer;

  @NonNull
  public final TextView tvFeedbackDisLikeTitle;

  @NonNull
  public final TextView tvFeedbackLikeTitle;

  private ViewAiFunctionCutoutFeedbackContainerBinding(@NonNull View rootView,
      @NonNull ImageView ivFeedbackDislikeShow,
      @NonNull ImageView ivFeedbackLikeShow,
      @NonNull LinearLayout llFeedBackDisLikeContainer,
      @NonNull LinearLayout llFeedBackLikeContainer,
      @NonNull RelativeLayout rlFeedbackTipContainer,
      @NonNull TextView tvFeedbackDisLikeTitle,
      @NonNull TextView tvFeedbackLikeTitle) {
    this.rootView = rootView;
    this.ivFeedbackDislikeShow = ivFeedbackDislikeShow;
    this.ivFeedbackLikeShow = ivFeedbackLikeShow;
    this.llFeedBackDisLikeContainer = llFeedBackDisLikeContainer;
    this.llFeedBackLikeContainer = llFeedBackLikeContainer;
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
  public static ViewAiFunctionCutoutFeedbackContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and stays detached, so the
    // caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAiFunctionCutoutFeedbackContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the returned view is the layout root, and attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.view_ai_function_cutout_feedback_container, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAiFunctionCutoutFeedbackContainerBinding bind(@NonNull View rootView) {
    // The first view that the layout lacks is named in the exception.
    int id;
    // id is set before each lookup, so a break leaves it naming the view not found. For example,
    // if rlFeedbackTipContainer is missing, the first four lookups succeed and the break happens
    // with id equal to R.id.rlFeedbackTipContainer. The two titles are then never searched.
    missingId: {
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

      id = R.id.llFeedBackDisLikeContainer;
      LinearLayout llFeedBackDisLikeContainer = ViewBindings.findChildViewById(rootView, id);
      if (llFeedBackDisLikeContainer == null) {
        break missingId;
      }

      id = R.id.llFeedBackLikeContainer;
      LinearLayout llFeedBackLikeContainer = ViewBindings.findChildViewById(rootView, id);
      if (llFeedBackLikeContainer == null) {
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

      // Reached only when all seven lookups returned non-null, which is what lets every field be
      // @NonNull.
      return new ViewAiFunctionCutoutFeedbackContainerBinding(rootView, ivFeedbackDislikeShow, ivFeedbackLikeShow, llFeedBackDisLikeContainer, llFeedBackLikeContainer, rlFeedbackTipContainer, tvFeedbackDisLikeTitle, tvFeedbackLikeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message reads, for example, "Missing required view with ID:
    // com.welmero.photoeditor:id/tvFeedbackLikeTitle".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
