/*
 * Wraps the item_word_brush_style layout, whose root is itself an AppCompatTextView and also
 * serves as tvWordStyle. No child lookup is needed, so bind only checks for null and casts.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.welmero.photoeditor.R;

public final class ItemWordBrushStyleBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  /**
   * The same object as rootView, so getRoot and this field refer to one view.
   */
  @NonNull
  public final AppCompatTextView tvWordStyle;

  private ItemWordBrushStyleBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvWordStyle) {
    this.rootView = rootView;
    this.tvWordStyle = tvWordStyle;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWordBrushStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWordBrushStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below so that a parent can provide layout parameters
    // without being attached to; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_word_brush_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWordBrushStyleBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would become a binding
    // whose views are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AppCompatTextView tvWordStyle = (AppCompatTextView) rootView;

    return new ItemWordBrushStyleBinding((AppCompatTextView) rootView, tvWordStyle);
  }
}
