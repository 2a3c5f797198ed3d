/*
 * Gives typed access to the reshape-tutorial dialog layout: a ConstraintLayout root holding an
 * ImageView, three TextViews and a FixedTextureVideoView from another package. inflate inflates
 * the layout and passes its root to bind. bind resolves the five children by id in a fixed order
 * and calls the private constructor only when every one is present. The first absent child ends
 * bind with a NullPointerException carrying that id's resource name.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.ai.remove.view.FixedTextureVideoView;

public final class DialogFragmentReshapeTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPlaceholder;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvExit;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as FixedTextureVideoView, so the element with id vv_context in the layout must be
   * that class or a subclass.
   */
  @NonNull
  public final FixedTextureVideoView vvContext;

  private DialogFragmentReshapeTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPlaceholder, @NonNull TextView tvContent, @NonNull TextView tvExit,
      @NonNull TextView tvTitle, @NonNull FixedTextureVideoView vvContext) {
    this.rootView = rootView;
    this.ivPlaceholder = ivPlaceholder;
    this.tvContent = tvContent;
    this.tvExit = tvExit;
    this.tvTitle = tvTitle;
    this.vvContext = vvContext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentReshapeTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentReshapeTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind gets the layout root rather than parent; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_fragment_reshape_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentReshapeTutorialBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_placeholder;
      ImageView ivPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceholder == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_exit;
      TextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      // R.id.tv_title is also looked up by other bindings; the search is limited to rootView's
      // descendants, so the same id in other layouts does not interfere.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vv_context;
      // The generic lookup casts to the declared type on assignment, so a view with this id of
      // another class throws ClassCastException here instead of reaching the null check.
      FixedTextureVideoView vvContext = ViewBindings.findChildViewById(rootView, id);
      if (vvContext == null) {
        break missingId;
      }

      return new DialogFragmentReshapeTutorialBinding((ConstraintLayout) rootView, ivPlaceholder,
          tvContent, tvExit, tvTitle, vvContext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
