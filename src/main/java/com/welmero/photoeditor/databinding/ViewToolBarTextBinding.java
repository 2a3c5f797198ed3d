/*
 * Holds typed references to the views of the view_tool_bar_text layout, so callers never look
 * views up by ID themselves. Both inflate methods create the layout and hand its root to bind.
 * bind resolves 21 IDs in a fixed order, wraps the view_extra subtree in its own nested binding,
 * and passes everything to the private constructor. Because construction happens only through
 * bind, an instance exists only when every required view was found. A missing view instead ends
 * bind with a NullPointerException that names the resource.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewToolBarTextBinding implements ViewBinding {
  /**
   * The view bind received, cast to RelativeLayout; it stays private and is handed out only by
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View borderLine;

  @NonNull
  public final View divLine;

  @NonNull
  public final EditText etTextInput;

  @NonNull
  public final LinearLayout llColor;

  @NonNull
  public final RecyclerView recyclerviewText;

  @NonNull
  public final FrameLayout rlBlack;

  @NonNull
  public final FrameLayout rlBlue;

  @NonNull
  public final FrameLayout rlCyan;

  @NonNull
  public final FrameLayout rlGreen;

  @NonNull
  public final FrameLayout rlOrange;

  @NonNull
  public final FrameLayout rlRed;

  @NonNull
  public final RelativeLayout rlTextTopContainer;

  @NonNull
  public final FrameLayout rlWhite;

  @NonNull
  public final RelativeLayout textContainer;

  @NonNull
  public final RelativeLayout textShowContainer;

  @NonNull
  public final RelativeLayout tlFunContainer;

  @NonNull
  public final LinearLayout viewEditTextContainer;

  /**
   * Typed as a nested binding rather than a plain View, so the children of the view_extra subtree
   * are reached through that class's own fields.
   */
  @NonNull
  public final ViewLayoutRewardVipTipExtraBinding viewExtra;

  @NonNull
  public final FrameLayout viewTextClose;

  @NonNull
  public final FrameLayout viewTextEditFinish;

  @NonNull
  public final FrameLayout viewTextInputFinish;

  /**
   * Private, so bind is the only way an instance is created; by the time this runs, bind has
   * checked every argument against null, and this only stores them.
   */
  private ViewToolBarTextBinding(@NonNull RelativeLayout rootView, @NonNull View borderLine,
      @NonNull View divLine, @NonNull EditText etTextInput, @NonNull LinearLayout llColor,
      @NonNull RecyclerView recyclerviewText, @NonNull FrameLayout rlBlack,
      @NonNull FrameLayout rlBlue, @NonNull FrameLayout rlCyan, @NonNull FrameLayout rlGreen,
      @NonNull FrameLayout rlOrange, @NonNull FrameLayout rlRed,
      @NonNull RelativeLayout rlTextTopContainer, @NonNull FrameLayout rlWhite,
      @NonNull RelativeLayout textContainer, @NonNull RelativeLayout textShowContainer,
      @NonNull RelativeLayout tlFunContainer, @NonNull LinearLayout viewEditTextContainer,
      @NonNull ViewLayoutRewardVipTipExtraBinding viewExtra, @NonNull FrameLayout viewTextClose,
      @NonNull FrameLayout viewTextEditFinish, @NonNull FrameLayout viewTextInputFinish) {
    this.rootView = rootView;
    this.borderLine = borderLine;
    this.divLine = divLine;
    this.etTextInput = etTextInput;
    this.llColor = llColor;
    this.recyclerviewText = recyclerviewText;
    this.rlBlack = rlBlack;
    this.rlBlue = rlBlue;
    this.rlCyan = rlCyan;
    this.rlGreen = rlGreen;
    this.rlOrange = rlOrange;
    this.rlRed = rlRed;
    this.rlTextTopContainer = rlTextTopContainer;
    this.rlWhite = rlWhite;
    this.textContainer = textContainer;
    this.textShowContainer = textShowContainer;
    this.tlFunContainer = tlFunContainer;
    this.viewEditTextContainer = viewEditTextContainer;
    this.viewExtra = viewExtra;
    this.viewTextClose = viewTextClose;
    this.viewTextEditFinish = viewTextEditFinish;
    this.viewTextInputFinish = viewTextInputFinish;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root's own layout params from XML are dropped and the
    // root is left detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent is used only to build the root's
    // layout params and inflate returns the layout root itself rather than the parent; bind needs
    // that root, and attaching is done by addView below.
    View root = inflater.inflate(R.layout.view_tool_bar_text, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarTextBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and set before each lookup, so after any break it still
    // holds the ID that was not found, which the code after the block reports.
    int id;
    // Lookups run in a fixed order and the first missing view wins: if both rl_blue and rl_red
    // were absent, the break happens at rl_blue, id equals R.id.rl_blue, and rl_red is never
    // looked up.
    missingId: {
      id = R.id.border_line;
      // findChildViewById searches the children of rootView and their subtrees for the ID and
      // returns null when none matches; every null check below relies on that.
      View borderLine = ViewBindings.findChildViewById(rootView, id);
      if (borderLine == null) {
        break missingId;
      }

      id = R.id.div_line;
      View divLine = ViewBindings.findChildViewById(rootView, id);
      if (divLine == null) {
        break missingId;
      }

      id = R.id.et_text_input;
      EditText etTextInput = ViewBindings.findChildViewById(rootView, id);
      if (etTextInput == null) {
        break missingId;
      }

      id = R.id.ll_color;
      LinearLayout llColor = ViewBindings.findChildViewById(rootView, id);
      if (llColor == null) {
        break missingId;
      }

      id = R.id.recyclerview_text;
      RecyclerView recyclerviewText = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewText == null) {
        break missingId;
      }

      id = R.id.rl_black;
      FrameLayout rlBlack = ViewBindings.findChildViewById(rootView, id);
      if (rlBlack == null) {
        break missingId;
      }

      id = R.id.rl_blue;
      FrameLayout rlBlue = ViewBindings.findChildViewById(rootView, id);
      if (rlBlue == null) {
        break missingId;
      }

      id = R.id.rl_cyan;
      FrameLayout rlCyan = ViewBindings.findChildViewById(rootView, id);
      if (rlCyan == null) {
        break missingId;
      }

      id = R.id.rl_green;
      FrameLayout rlGreen = ViewBindings.findChildViewById(rootView, id);
      if (rlGreen == null) {
        break missingId;
      }

      id = R.id.rl_orange;
      FrameLayout rlOrange = ViewBindings.findChildViewById(rootView, id);
      if (rlOrange == null) {
        break missingId;
      }

      id = R.id.rl_red;
      FrameLayout rlRed = ViewBindings.findChildViewById(rootView, id);
      if (rlRed == null) {
        break missingId;
      }

      id = R.id.rl_text_top_container;
      RelativeLayout rlTextTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTextTopContainer == null) {
        break missingId;
      }

      id = R.id.rl_white;
      FrameLayout rlWhite = ViewBindings.findChildViewById(rootView, id);
      if (rlWhite == null) {
        break missingId;
      }

      id = R.id.text_container;
      RelativeLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.text_show_container;
      RelativeLayout textShowContainer = ViewBindings.findChildViewById(rootView, id);
      if (textShowContainer == null) {
        break missingId;
      }

      id = R.id.tl_fun_container;
      RelativeLayout tlFunContainer = ViewBindings.findChildViewById(rootView, id);
      if (tlFunContainer == null) {
        break missingId;
      }

      id = R.id.view_edit_text_container;
      LinearLayout viewEditTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewEditTextContainer == null) {
        break missingId;
      }

      id = R.id.view_extra;
      View viewExtra = ViewBindings.findChildViewById(rootView, id);
      if (viewExtra == null) {
        break missingId;
      }
      // Reached only after view_extra itself was found; lookups inside that subtree are left to
      // ViewLayoutRewardVipTipExtraBinding.bind rather than to this method's missingId handling.
      ViewLayoutRewardVipTipExtraBinding binding_viewExtra = ViewLayoutRewardVipTipExtraBinding.bind(viewExtra);

      id = R.id.view_text_close;
      FrameLayout viewTextClose = ViewBindings.findChildViewById(rootView, id);
      if (viewTextClose == null) {
        break missingId;
      }

      id = R.id.view_text_edit_finish;
      FrameLayout viewTextEditFinish = ViewBindings.findChildViewById(rootView, id);
      if (viewTextEditFinish == null) {
        break missingId;
      }

      id = R.id.view_text_input_finish;
      FrameLayout viewTextInputFinish = ViewBindings.findChildViewById(rootView, id);
      if (viewTextInputFinish == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast still requires the root passed to bind
      // to be a RelativeLayout, and any other root type throws ClassCastException here even though
      // all children were found.
      return new ViewToolBarTextBinding((RelativeLayout) rootView, borderLine, divLine, etTextInput,
          llColor, recyclerviewText, rlBlack, rlBlue, rlCyan, rlGreen, rlOrange, rlRed,
          rlTextTopContainer, rlWhite, textContainer, textShowContainer, tlFunContainer,
          viewEditTextContainer, binding_viewExtra, viewTextClose, viewTextEditFinish,
          viewTextInputFinish);
    }
    // Runs only after a break, turning the failing numeric ID into its resource name; for example
    // R.id.rl_blue gives a string ending in id/rl_blue, so the message names the view instead of a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
