/*
 * Binds the dialog_fragment_transition layout, rooted in a ConstraintLayout, to a ProgressBar, a
 * text view and one untyped View. inflate produces the tree and passes it to bind. bind checks the
 * three ids in order and throws on the first missing one, so a constructed binding never holds a
 * null field.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class DialogFragmentTransitionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pbActivityImageEditorTransition;

  @NonNull
  public final AppCompatTextView tvActivityImageEditorTransition;

  /**
   * Typed only as View, so any widget carrying this id satisfies bind, and callers need a cast to
   * reach a narrower type.
   */
  @NonNull
  public final View viewActivityImageEditorTransition;

  private DialogFragmentTransitionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar pbActivityImageEditorTransition,
      @NonNull AppCompatTextView tvActivityImageEditorTransition,
      @NonNull View viewActivityImageEditorTransition) {
    this.rootView = rootView;
    this.pbActivityImageEditorTransition = pbActivityImageEditorTransition;
    this.tvActivityImageEditorTransition = tvActivityImageEditorTransition;
    this.viewActivityImageEditorTransition = viewActivityImageEditorTransition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentTransitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentTransitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, so parent only contributes
    // layout params here and any attach follows as a separate step.
    View root = inflater.inflate(R.layout.dialog_fragment_transition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentTransitionBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the resource id that was not found.
    int id;
    // Each of the three lookups sets id before searching, so the shared message after the block
    // always matches the lookup that failed.
    missingId: {
      id = R.id.pb_activity_image_editor_transition;
      ProgressBar pbActivityImageEditorTransition = ViewBindings.findChildViewById(rootView, id);
      if (pbActivityImageEditorTransition == null) {
        break missingId;
      }

      id = R.id.tv_activity_image_editor_transition;
      AppCompatTextView tvActivityImageEditorTransition = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityImageEditorTransition == null) {
        break missingId;
      }

      id = R.id.view_activity_image_editor_transition;
      // With View as the target type this lookup cannot fail on type, only on the id being absent.
      View viewActivityImageEditorTransition = ViewBindings.findChildViewById(rootView, id);
      if (viewActivityImageEditorTransition == null) {
        break missingId;
      }

      return new DialogFragmentTransitionBinding((ConstraintLayout) rootView,
          pbActivityImageEditorTransition, tvActivityImageEditorTransition,
          viewActivityImageEditorTransition);
    }
    // getResourceName turns the integer into a readable package-qualified name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
