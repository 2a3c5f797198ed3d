/*
 * Binds the dialog_fragment_reshape_tutorial layout: a ConstraintLayout root holding a placeholder
 * image, three text views and a video view. An inflate overload inflates the layout and passes the
 * root to bind, which finds the five children by id in a fixed order. The binding is created only
 * when all five are present; the first absent one is reported by resource name in a
 * NullPointerException.
 */
package com.galmerix.editor.databinding;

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

import com.galmerix.editor.R;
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
   * Assigned from a generic lookup, so a view of another type under vv_context throws
   * ClassCastException during bind.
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
    // Same as inflating with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentReshapeTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done by addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_fragment_reshape_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentReshapeTutorialBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Any break lands after this block with id naming the missing view; only a full run reaches
    // the return inside it.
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Last lookup: the binding is built only if this one also succeeds.
      id = R.id.vv_context;
      FixedTextureVideoView vvContext = ViewBindings.findChildViewById(rootView, id);
      if (vvContext == null) {
        break missingId;
      }

      // The root cast runs after every child was found, so a root that is not a ConstraintLayout
      // surfaces here as ClassCastException.
      return new DialogFragmentReshapeTutorialBinding((ConstraintLayout) rootView, ivPlaceholder,
          tvContent, tvExit, tvTitle, vvContext);
    }
    // Converts the recorded id into its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
