/*
 * Binds the color palette panel: a LinearLayout root with a title container, a ColorPickerView,
 * apply and cancel buttons and a title text. It also exposes the root a second time as
 * viewBackgroundPalette. Both inflate overloads lead to bind, which looks up the five children in
 * order and throws for the first missing one. Otherwise bind builds a binding whose every field is
 * set.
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
import com.welvelix.photoeditor.main.ui.view.colorpicker.ColorPickerView;

public final class ViewCanvasExpandPlatterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bottomTitleContainer;

  @NonNull
  public final ColorPickerView colorPickerView;

  @NonNull
  public final ImageView ivBottomApply;

  @NonNull
  public final ImageView ivBottomCancel;

  @NonNull
  public final TextView tvBottomTitle;

  @NonNull
  public final LinearLayout viewBackgroundPalette;

  private ViewCanvasExpandPlatterBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bottomTitleContainer, @NonNull ColorPickerView colorPickerView,
      @NonNull ImageView ivBottomApply, @NonNull ImageView ivBottomCancel,
      @NonNull TextView tvBottomTitle, @NonNull LinearLayout viewBackgroundPalette) {
    this.rootView = rootView;
    this.bottomTitleContainer = bottomTitleContainer;
    this.colorPickerView = colorPickerView;
    this.ivBottomApply = ivBottomApply;
    this.ivBottomCancel = ivBottomCancel;
    this.tvBottomTitle = tvBottomTitle;
    this.viewBackgroundPalette = viewBackgroundPalette;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCanvasExpandPlatterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCanvasExpandPlatterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the palette root itself. The following
    // addView does the attaching, and it throws NullPointerException when attachToParent is true
    // with a null parent.
    View root = inflater.inflate(R.layout.view_canvas_expand_platter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCanvasExpandPlatterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.bottom_title_container;
      RelativeLayout bottomTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomTitleContainer == null) {
        break missingId;
      }

      id = R.id.color_picker_view;
      // The lookup result is cast to ColorPickerView here. Another view type with this id throws
      // ClassCastException.
      ColorPickerView colorPickerView = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerView == null) {
        break missingId;
      }

      id = R.id.iv_bottom_apply;
      ImageView ivBottomApply = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomApply == null) {
        break missingId;
      }

      id = R.id.iv_bottom_cancel;
      ImageView ivBottomCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomCancel == null) {
        break missingId;
      }

      id = R.id.tv_bottom_title;
      TextView tvBottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTitle == null) {
        break missingId;
      }

      // viewBackgroundPalette is not searched among the children; it is the root cast again. It is
      // therefore the same object that getRoot returns, and changes through either reference
      // affect the one view.
      LinearLayout viewBackgroundPalette = (LinearLayout) rootView;

      // Reached only when all five lookups succeed. Both root casts throw ClassCastException if
      // the layout root is not a LinearLayout.
      return new ViewCanvasExpandPlatterBinding((LinearLayout) rootView, bottomTitleContainer,
          colorPickerView, ivBottomApply, ivBottomCancel, tvBottomTitle, viewBackgroundPalette);
    }
    // Names the first missing child. If the picker and the title text are both absent,
    // color_picker_view is reported since it is checked before tv_bottom_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
