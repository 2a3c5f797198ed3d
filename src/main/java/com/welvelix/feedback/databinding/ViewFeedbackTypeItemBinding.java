/*
 * Gives typed access to a RelativeLayout row that holds a RadioButton, a TextView and a plain
 * View. inflate creates the row, and bind resolves the three children in a fixed order. If any
 * child is missing, bind throws with the resource name of the first one it could not find, so a
 * returned binding never has a null field.
 */
package com.welvelix.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvelix.feedback.R;

public final class ViewFeedbackTypeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton rbSelectedFeedbackType;

  /**
   * Typed only as View, so widget-specific methods need a cast. The lookup accepts any view class
   * carrying this id.
   */
  @NonNull
  public final View tvFeedbackTypeBottomLine;

  @NonNull
  public final TextView tvFeedbackTypeName;

  private ViewFeedbackTypeItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton rbSelectedFeedbackType, @NonNull View tvFeedbackTypeBottomLine,
      @NonNull TextView tvFeedbackTypeName) {
    this.rootView = rootView;
    this.rbSelectedFeedbackType = rbSelectedFeedbackType;
    this.tvFeedbackTypeBottomLine = tvFeedbackTypeBottomLine;
    this.tvFeedbackTypeName = tvFeedbackTypeName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedbackTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeedbackTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attaching is done by the addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_feedback_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeedbackTypeItemBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps to the throw with id holding the failed lookup. For example, if the radio
    // button is found but tv_feedback_type_bottom_line is absent, that bottom-line id is the one
    // reported.
    missingId: {
      id = R.id.rb_selected_feedback_type;
      // The generic lookup result is cast to RadioButton at assignment. A view of another class
      // under this id therefore throws ClassCastException rather than taking the missing-id path.
      RadioButton rbSelectedFeedbackType = ViewBindings.findChildViewById(rootView, id);
      if (rbSelectedFeedbackType == null) {
        break missingId;
      }

      id = R.id.tv_feedback_type_bottom_line;
      View tvFeedbackTypeBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackTypeBottomLine == null) {
        break missingId;
      }

      id = R.id.tv_feedback_type_name;
      TextView tvFeedbackTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackTypeName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new ViewFeedbackTypeItemBinding((RelativeLayout) rootView, rbSelectedFeedbackType,
          tvFeedbackTypeBottomLine, tvFeedbackTypeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
