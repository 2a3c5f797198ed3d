/*
 * Binds the view_tool_bar_text_align layout, whose FrameLayout root holds three ImageViews, three
 * TickSeekBar controls, a LinearLayout and a RecyclerView. inflate builds the tree and hands it to
 * bind; bind can also be called on a tree inflated elsewhere. It finds all eight children under
 * the root and either returns a binding with every field set or throws, naming the first absent
 * id. The fields are final, so a binding always points at the views of the one tree it was bound
 * to.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.warkiz.tickseekbar.TickSeekBar;

public final class ViewToolBarTextAlignBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivAlignCharPacing;

  @NonNull
  public final ImageView ivAlignLinePacing;

  @NonNull
  public final ImageView ivAlignTextSize;

  @NonNull
  public final LinearLayout llAlignContainer;

  @NonNull
  public final RecyclerView recyclerviewTextAlign;

  /**
   * TickSeekBar comes from the imported com.warkiz.tickseekbar package; bind only checks that the
   * three seek bars exist and sets no range or value on them.
   */
  @NonNull
  public final TickSeekBar seekCharsPacing;

  @NonNull
  public final TickSeekBar seekLinePacing;

  @NonNull
  public final TickSeekBar seekLineTextSize;

  private ViewToolBarTextAlignBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivAlignCharPacing, @NonNull ImageView ivAlignLinePacing,
      @NonNull ImageView ivAlignTextSize, @NonNull LinearLayout llAlignContainer,
      @NonNull RecyclerView recyclerviewTextAlign, @NonNull TickSeekBar seekCharsPacing,
      @NonNull TickSeekBar seekLinePacing, @NonNull TickSeekBar seekLineTextSize) {
    this.rootView = rootView;
    this.ivAlignCharPacing = ivAlignCharPacing;
    this.ivAlignLinePacing = ivAlignLinePacing;
    this.ivAlignTextSize = ivAlignTextSize;
    this.llAlignContainer = llAlignContainer;
    this.recyclerviewTextAlign = recyclerviewTextAlign;
    this.seekCharsPacing = seekCharsPacing;
    this.seekLinePacing = seekLinePacing;
    this.seekLineTextSize = seekLineTextSize;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarTextAlignBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the result is detached, and the caller adds
    // getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarTextAlignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only builds the root's layout parameters here; attaching with true would
    // make the inflater return parent instead of the layout root. attachToParent true therefore
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_tool_bar_text_align, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarTextAlignBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in this fixed order, so if several ids are absent the error names the first of
      // them; for example, iv_align_char_pacing is reported before any seek bar.
      id = R.id.iv_align_char_pacing;
      ImageView ivAlignCharPacing = ViewBindings.findChildViewById(rootView, id);
      if (ivAlignCharPacing == null) {
        break missingId;
      }

      id = R.id.iv_align_line_pacing;
      ImageView ivAlignLinePacing = ViewBindings.findChildViewById(rootView, id);
      if (ivAlignLinePacing == null) {
        break missingId;
      }

      id = R.id.iv_align_text_size;
      ImageView ivAlignTextSize = ViewBindings.findChildViewById(rootView, id);
      if (ivAlignTextSize == null) {
        break missingId;
      }

      id = R.id.ll_align_container;
      LinearLayout llAlignContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAlignContainer == null) {
        break missingId;
      }

      id = R.id.recyclerview_text_align;
      RecyclerView recyclerviewTextAlign = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewTextAlign == null) {
        break missingId;
      }

      id = R.id.seek_chars_pacing;
      TickSeekBar seekCharsPacing = ViewBindings.findChildViewById(rootView, id);
      if (seekCharsPacing == null) {
        break missingId;
      }

      id = R.id.seek_line_pacing;
      TickSeekBar seekLinePacing = ViewBindings.findChildViewById(rootView, id);
      if (seekLinePacing == null) {
        break missingId;
      }

      id = R.id.seek_line_text_size;
      TickSeekBar seekLineTextSize = ViewBindings.findChildViewById(rootView, id);
      if (seekLineTextSize == null) {
        break missingId;
      }

      // Because the cast comes here, a layout whose root is not a FrameLayout throws
      // ClassCastException only after all eight lookups succeed.
      return new ViewToolBarTextAlignBinding((FrameLayout) rootView, ivAlignCharPacing,
          ivAlignLinePacing, ivAlignTextSize, llAlignContainer, recyclerviewTextAlign,
          seekCharsPacing, seekLinePacing, seekLineTextSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
