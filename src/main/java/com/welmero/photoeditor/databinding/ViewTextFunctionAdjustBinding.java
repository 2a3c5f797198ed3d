/*
 * Wraps the view_text_function_adjust layout, a RelativeLayout root with one AppCompatTextView for
 * a function name. Callers inflate through either overload or bind an existing root; bind returns
 * a holder only when the text view is found and throws otherwise.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewTextFunctionAdjustBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView tvAdjustFunctionName;

  private ViewTextFunctionAdjustBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView tvAdjustFunctionName) {
    this.rootView = rootView;
    this.tvAdjustFunctionName = tvAdjustFunctionName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTextFunctionAdjustBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached view with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTextFunctionAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the explicit addView below attaches only when requested, and bind
    // gets the same root in both cases.
    View root = inflater.inflate(R.layout.view_text_function_adjust, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTextFunctionAdjustBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A single lookup, so the only id that can reach the error is tv_adjust_function_name.
    missingId: {
      id = R.id.tv_adjust_function_name;
      AppCompatTextView tvAdjustFunctionName = ViewBindings.findChildViewById(rootView, id);
      if (tvAdjustFunctionName == null) {
        break missingId;
      }

      // The top element of the layout must be a RelativeLayout for this cast to succeed.
      return new ViewTextFunctionAdjustBinding((RelativeLayout) rootView, tvAdjustFunctionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
