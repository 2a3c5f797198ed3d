/*
 * Binds a color-palette panel whose root is a LinearLayout with a title container, title text,
 * apply and cancel icons and a ColorPickerView. inflate builds the tree from the layout resource
 * and hands the root to bind. bind finds the five children by id in order and throws for the first
 * one missing. The palette field is not looked up at all: it is the root view itself.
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

public final class ViewFitExpandPlatterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bottomTitleContainer;

  /**
   * Custom color picker view; bind finds it by id like the other children and must find it for a
   * binding to be created.
   */
  @NonNull
  public final ColorPickerView colorPickerView;

  @NonNull
  public final ImageView ivBottomApply;

  @NonNull
  public final ImageView ivBottomCancel;

  @NonNull
  public final TextView tvBottomTitle;

  /**
   * Holds the same object as rootView; getRoot and this field return the same view.
   */
  @NonNull
  public final LinearLayout viewBackgroundPalette;

  private ViewFitExpandPlatterBinding(@NonNull LinearLayout rootView,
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
  public static ViewFitExpandPlatterBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment, so the root gets no parent layout parameters and is not added
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFitExpandPlatterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout parameters. Attaching, when asked, happens in
    // the next step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_fit_expand_platter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFitExpandPlatterBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break carries the failing id out of the block. Five
    // ids are checked here; the sixth field comes from the root and cannot fail.
    missingId: {
      id = R.id.bottom_title_container;
      RelativeLayout bottomTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomTitleContainer == null) {
        break missingId;
      }

      id = R.id.color_picker_view;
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

      // Taken from the root instead of a lookup, so it can never be missing and never triggers the
      // exception. A root that is not a LinearLayout throws ClassCastException here, before the
      // constructor runs.
      LinearLayout viewBackgroundPalette = (LinearLayout) rootView;

      return new ViewFitExpandPlatterBinding((LinearLayout) rootView, bottomTitleContainer,
          colorPickerView, ivBottomApply, ivBottomCancel, tvBottomTitle, viewBackgroundPalette);
    }
    // If color_picker_view is absent, only bottom_title_container has been checked before it, and
    // the message names color_picker_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
