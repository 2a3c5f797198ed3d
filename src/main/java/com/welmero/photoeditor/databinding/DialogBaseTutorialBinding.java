/*
 * Holds typed references to the tutorial dialog's card, background image and three text views
 * under a ConstraintLayout root. The inflate overloads funnel into bind, which looks each child up
 * once and builds the instance only when every one is present. Otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class DialogBaseTutorialBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so the layout's top element must be that class or a
   * subclass.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Assigned from a generic lookup, so a view with this id that is not a CardView fails with
   * ClassCastException inside bind.
   */
  @NonNull
  public final CardView cvContainer;

  @NonNull
  public final ImageView ivPhotoBg;

  @NonNull
  public final TextView tvTutorialBtn;

  @NonNull
  public final TextView tvTutorialContent;

  @NonNull
  public final TextView tvTutorialTitle;

  private DialogBaseTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvContainer, @NonNull ImageView ivPhotoBg, @NonNull TextView tvTutorialBtn,
      @NonNull TextView tvTutorialContent, @NonNull TextView tvTutorialTitle) {
    this.rootView = rootView;
    this.cvContainer = cvContainer;
    this.ivPhotoBg = ivPhotoBg;
    this.tvTutorialBtn = tvTutorialBtn;
    this.tvTutorialContent = tvTutorialContent;
    this.tvTutorialTitle = tvTutorialTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBaseTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the tree detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBaseTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params during inflation. Attaching happens
    // through addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_base_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBaseTutorialBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    // Lookups run in a fixed order, so the reported id is the earliest absent one. Example: if
    // both tv_tutorial_content and tv_tutorial_title are absent, the message names only
    // tv_tutorial_content.
    missingId: {
      id = R.id.cv_container;
      CardView cvContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvContainer == null) {
        break missingId;
      }

      id = R.id.iv_photo_bg;
      ImageView ivPhotoBg = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoBg == null) {
        break missingId;
      }

      id = R.id.tv_tutorial_btn;
      TextView tvTutorialBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvTutorialBtn == null) {
        break missingId;
      }

      id = R.id.tv_tutorial_content;
      TextView tvTutorialContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTutorialContent == null) {
        break missingId;
      }

      id = R.id.tv_tutorial_title;
      TextView tvTutorialTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTutorialTitle == null) {
        break missingId;
      }

      // Only reached once all five children were found.
      return new DialogBaseTutorialBinding((ConstraintLayout) rootView, cvContainer, ivPhotoBg,
          tvTutorialBtn, tvTutorialContent, tvTutorialTitle);
    }
    // The error text carries the resource name instead of the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
