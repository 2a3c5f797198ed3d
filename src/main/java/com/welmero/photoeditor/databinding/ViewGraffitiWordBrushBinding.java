/*
 * Binds the view_graffiti_word_brush layout. bind looks up a LinearLayout, two RecyclerViews and a
 * text view in that order and returns them with the root in final fields, or throws a
 * NullPointerException naming the first one that is absent. Both inflate overloads lead into bind,
 * so every instance comes from the same checked path.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewGraffitiWordBrushBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llWordContentContainer;

  /**
   * Two fields share the RecyclerView type and are told apart only by their ids,
   * rv_word_change_color and rv_word_type. Swapping those ids in the layout would silently swap
   * what each field holds.
   */
  @NonNull
  public final RecyclerView rvWordChangeColor;

  @NonNull
  public final RecyclerView rvWordType;

  @NonNull
  public final AppCompatTextView tvWordContent;

  private ViewGraffitiWordBrushBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llWordContentContainer, @NonNull RecyclerView rvWordChangeColor,
      @NonNull RecyclerView rvWordType, @NonNull AppCompatTextView tvWordContent) {
    this.rootView = rootView;
    this.llWordContentContainer = llWordContentContainer;
    this.rvWordChangeColor = rvWordChangeColor;
    this.rvWordType = rvWordType;
    this.tvWordContent = tvWordContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGraffitiWordBrushBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there are no parent layout params, and the caller attaches the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGraffitiWordBrushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens by hand after inflating with false, so the method returns a binding over
    // the inflated root rather than the parent. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_graffiti_word_brush, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGraffitiWordBrushBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    // Order matters only for the error. If both RecyclerViews are missing, id stays at
    // rv_word_change_color, and that is the name reported.
    missingId: {
      id = R.id.ll_word_content_container;
      LinearLayout llWordContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llWordContentContainer == null) {
        break missingId;
      }

      id = R.id.rv_word_change_color;
      RecyclerView rvWordChangeColor = ViewBindings.findChildViewById(rootView, id);
      if (rvWordChangeColor == null) {
        break missingId;
      }

      id = R.id.rv_word_type;
      RecyclerView rvWordType = ViewBindings.findChildViewById(rootView, id);
      if (rvWordType == null) {
        break missingId;
      }

      id = R.id.tv_word_content;
      AppCompatTextView tvWordContent = ViewBindings.findChildViewById(rootView, id);
      if (tvWordContent == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new ViewGraffitiWordBrushBinding((ConstraintLayout) rootView, llWordContentContainer,
          rvWordChangeColor, rvWordType, tvWordContent);
    }
    // getResourceName gives the full resource name of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
