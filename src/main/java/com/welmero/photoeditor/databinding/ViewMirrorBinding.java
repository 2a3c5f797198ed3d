/*
 * Wraps the view tree of R.layout.view_mirror in an object whose final fields hold the root
 * RelativeLayout, five LinearLayout views and fourteen TouchMirrorView views, so callers reach
 * them without repeated lookups. Callers get an instance in one of two ways: through either
 * inflate overload, which builds the tree and hands its root to bind, or by calling bind directly
 * on an existing tree. bind looks up each required id in a fixed order. It either passes all
 * nineteen views to the private constructor or throws on the first id it cannot find, so a binding
 * never exists with a missing view.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.components.effects.mirror.view.TouchMirrorView;

public final class ViewMirrorBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type narrows the ViewBinding contract
   * to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each field is filled from the id with the same words in snake case, as bind shows for
   * img_3_vertical_show_2 and img3VerticalShow2.
   */
  @NonNull
  public final LinearLayout img2Horizontal;

  @NonNull
  public final TouchMirrorView img2HorizontalShow1;

  @NonNull
  public final TouchMirrorView img2HorizontalShow2;

  @NonNull
  public final LinearLayout img2Vertical;

  @NonNull
  public final TouchMirrorView img2VerticalShow1;

  @NonNull
  public final TouchMirrorView img2VerticalShow2;

  @NonNull
  public final LinearLayout img3Horizontal;

  @NonNull
  public final TouchMirrorView img3HorizontalShow1;

  @NonNull
  public final TouchMirrorView img3HorizontalShow2;

  @NonNull
  public final TouchMirrorView img3HorizontalShow3;

  @NonNull
  public final LinearLayout img3Vertical;

  @NonNull
  public final TouchMirrorView img3VerticalShow1;

  @NonNull
  public final TouchMirrorView img3VerticalShow2;

  @NonNull
  public final TouchMirrorView img3VerticalShow3;

  @NonNull
  public final LinearLayout img4;

  @NonNull
  public final TouchMirrorView img4Show1;

  @NonNull
  public final TouchMirrorView img4Show2;

  @NonNull
  public final TouchMirrorView img4Show3;

  @NonNull
  public final TouchMirrorView img4Show4;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ViewMirrorBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout img2Horizontal, @NonNull TouchMirrorView img2HorizontalShow1,
      @NonNull TouchMirrorView img2HorizontalShow2, @NonNull LinearLayout img2Vertical,
      @NonNull TouchMirrorView img2VerticalShow1, @NonNull TouchMirrorView img2VerticalShow2,
      @NonNull LinearLayout img3Horizontal, @NonNull TouchMirrorView img3HorizontalShow1,
      @NonNull TouchMirrorView img3HorizontalShow2, @NonNull TouchMirrorView img3HorizontalShow3,
      @NonNull LinearLayout img3Vertical, @NonNull TouchMirrorView img3VerticalShow1,
      @NonNull TouchMirrorView img3VerticalShow2, @NonNull TouchMirrorView img3VerticalShow3,
      @NonNull LinearLayout img4, @NonNull TouchMirrorView img4Show1,
      @NonNull TouchMirrorView img4Show2, @NonNull TouchMirrorView img4Show3,
      @NonNull TouchMirrorView img4Show4) {
    this.rootView = rootView;
    this.img2Horizontal = img2Horizontal;
    this.img2HorizontalShow1 = img2HorizontalShow1;
    this.img2HorizontalShow2 = img2HorizontalShow2;
    this.img2Vertical = img2Vertical;
    this.img2VerticalShow1 = img2VerticalShow1;
    this.img2VerticalShow2 = img2VerticalShow2;
    this.img3Horizontal = img3Horizontal;
    this.img3HorizontalShow1 = img3HorizontalShow1;
    this.img3HorizontalShow2 = img3HorizontalShow2;
    this.img3HorizontalShow3 = img3HorizontalShow3;
    this.img3Vertical = img3Vertical;
    this.img3VerticalShow1 = img3VerticalShow1;
    this.img3VerticalShow2 = img3VerticalShow2;
    this.img3VerticalShow3 = img3VerticalShow3;
    this.img4 = img4;
    this.img4Show1 = img4Show1;
    this.img4Show2 = img4Show2;
    this.img4Show3 = img4Show3;
    this.img4Show4 = img4Show4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ViewMirrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because parent.addView is
   * called on it.
   */
  @NonNull
  public static ViewMirrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root, while a non-null parent still
    // supplies layout params. With true, the inflater would return the parent instead, and bind
    // would search the wrong tree.
    View root = inflater.inflate(R.layout.view_mirror, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view_mirror tree, whether inflated here or elsewhere; rootView must be a
   * RelativeLayout, or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static ViewMirrorBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed.
    int id;
    // Each step assigns id before searching, and the first null result breaks out and skips all
    // later lookups, so only the first missing id in this order is reported. findChildViewById
    // searches below rootView, not rootView itself.
    missingId: {
      id = R.id.img_2_horizontal;
      // The result is assigned to the declared type, so a view with this id but another class
      // fails with ClassCastException instead of reaching the null check.
      LinearLayout img2Horizontal = ViewBindings.findChildViewById(rootView, id);
      if (img2Horizontal == null) {
        break missingId;
      }

      id = R.id.img_2_horizontal_show_1;
      TouchMirrorView img2HorizontalShow1 = ViewBindings.findChildViewById(rootView, id);
      if (img2HorizontalShow1 == null) {
        break missingId;
      }

      id = R.id.img_2_horizontal_show_2;
      TouchMirrorView img2HorizontalShow2 = ViewBindings.findChildViewById(rootView, id);
      if (img2HorizontalShow2 == null) {
        break missingId;
      }

      id = R.id.img_2_vertical;
      LinearLayout img2Vertical = ViewBindings.findChildViewById(rootView, id);
      if (img2Vertical == null) {
        break missingId;
      }

      id = R.id.img_2_vertical_show_1;
      TouchMirrorView img2VerticalShow1 = ViewBindings.findChildViewById(rootView, id);
      if (img2VerticalShow1 == null) {
        break missingId;
      }

      id = R.id.img_2_vertical_show_2;
      TouchMirrorView img2VerticalShow2 = ViewBindings.findChildViewById(rootView, id);
      if (img2VerticalShow2 == null) {
        break missingId;
      }

      id = R.id.img_3_horizontal;
      LinearLayout img3Horizontal = ViewBindings.findChildViewById(rootView, id);
      if (img3Horizontal == null) {
        break missingId;
      }

      id = R.id.img_3_horizontal_show_1;
      TouchMirrorView img3HorizontalShow1 = ViewBindings.findChildViewById(rootView, id);
      if (img3HorizontalShow1 == null) {
        break missingId;
      }

      id = R.id.img_3_horizontal_show_2;
      TouchMirrorView img3HorizontalShow2 = ViewBindings.findChildViewById(rootView, id);
      if (img3HorizontalShow2 == null) {
        break missingId;
      }

      id = R.id.img_3_horizontal_show_3;
      TouchMirrorView img3HorizontalShow3 = ViewBindings.findChildViewById(rootView, id);
      if (img3HorizontalShow3 == null) {
        break missingId;
      }

      id = R.id.img_3_vertical;
      LinearLayout img3Vertical = ViewBindings.findChildViewById(rootView, id);
      if (img3Vertical == null) {
        break missingId;
      }

      id = R.id.img_3_vertical_show_1;
      TouchMirrorView img3VerticalShow1 = ViewBindings.findChildViewById(rootView, id);
      if (img3VerticalShow1 == null) {
        break missingId;
      }

      id = R.id.img_3_vertical_show_2;
      TouchMirrorView img3VerticalShow2 = ViewBindings.findChildViewById(rootView, id);
      if (img3VerticalShow2 == null) {
        break missingId;
      }

      id = R.id.img_3_vertical_show_3;
      TouchMirrorView img3VerticalShow3 = ViewBindings.findChildViewById(rootView, id);
      if (img3VerticalShow3 == null) {
        break missingId;
      }

      id = R.id.img_4;
      LinearLayout img4 = ViewBindings.findChildViewById(rootView, id);
      if (img4 == null) {
        break missingId;
      }

      id = R.id.img_4_show_1;
      TouchMirrorView img4Show1 = ViewBindings.findChildViewById(rootView, id);
      if (img4Show1 == null) {
        break missingId;
      }

      id = R.id.img_4_show_2;
      TouchMirrorView img4Show2 = ViewBindings.findChildViewById(rootView, id);
      if (img4Show2 == null) {
        break missingId;
      }

      id = R.id.img_4_show_3;
      TouchMirrorView img4Show3 = ViewBindings.findChildViewById(rootView, id);
      if (img4Show3 == null) {
        break missingId;
      }

      id = R.id.img_4_show_4;
      TouchMirrorView img4Show4 = ViewBindings.findChildViewById(rootView, id);
      if (img4Show4 == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded. Argument order must match the
      // constructor, since many parameters share a type and a swap would still compile.
      return new ViewMirrorBinding((RelativeLayout) rootView, img2Horizontal, img2HorizontalShow1,
          img2HorizontalShow2, img2Vertical, img2VerticalShow1, img2VerticalShow2, img3Horizontal,
          img3HorizontalShow1, img3HorizontalShow2, img3HorizontalShow3, img3Vertical,
          img3VerticalShow1, img3VerticalShow2, img3VerticalShow3, img4, img4Show1, img4Show2,
          img4Show3, img4Show4);
    }
    // getResourceName turns the numeric id into its full resource name, so a missing img_4_show_3
    // is reported by name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
