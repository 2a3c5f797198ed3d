/*
 * Holds typed references to the views of the dialog_fragment_start_making layout so callers avoid
 * repeated id lookups. Either inflate overload builds the view tree and hands it to bind. bind
 * resolves twelve children by id in a fixed order and only then calls the private constructor, so
 * every public field is set once and stays non-null for the life of the object. If the root is not
 * a ConstraintLayout, or any required child is absent, bind throws rather than returning a partial
 * binding, and getRoot returns that same root.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

/**
 * Instances come only from bind, since the constructor is private, and the final fields mean a
 * binding always refers to the single view tree it was built from.
 */
public final class DialogFragmentStartMakingBinding implements ViewBinding {
  /**
   * Typed as the layout's top-level ConstraintLayout, kept private, and exposed through getRoot to
   * satisfy ViewBinding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnDialogFragmentStartMaking;

  /**
   * Unlike its sibling fields this child is a ConstraintLayout, so bind looks it up with that type
   * and the layout must declare the id on a matching view.
   */
  @NonNull
  public final ConstraintLayout clDialogFragmentStartShow;

  @NonNull
  public final AppCompatImageView ivDialogFragmentExampleShow;

  @NonNull
  public final AppCompatImageView ivDialogFragmentPeople;

  @NonNull
  public final AppCompatImageView ivDialogFragmentRectPeople;

  @NonNull
  public final AppCompatImageView ivDialogFragmentTutorialsLine;

  @NonNull
  public final AppCompatImageView ivDialogFragmentTutorialsLineA;

  @NonNull
  public final AppCompatImageView ivDialogFragmentTutorialsScissor;

  @NonNull
  public final AppCompatImageView ivDialogFragmentTutorialsScissor1;

  @NonNull
  public final AppCompatImageView ivDialogFragmentTutorialsScissor1A;

  @NonNull
  public final AppCompatImageView ivDialogFragmentTutorialsScissorA;

  @NonNull
  public final AppCompatImageView ivDialogFragmentTutorialsSharePreviewBackground;

  /**
   * Only bind calls this, after checking that each argument is non-null, and it only stores the
   * references.
   */
  private DialogFragmentStartMakingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnDialogFragmentStartMaking,
      @NonNull ConstraintLayout clDialogFragmentStartShow,
      @NonNull AppCompatImageView ivDialogFragmentExampleShow,
      @NonNull AppCompatImageView ivDialogFragmentPeople,
      @NonNull AppCompatImageView ivDialogFragmentRectPeople,
      @NonNull AppCompatImageView ivDialogFragmentTutorialsLine,
      @NonNull AppCompatImageView ivDialogFragmentTutorialsLineA,
      @NonNull AppCompatImageView ivDialogFragmentTutorialsScissor,
      @NonNull AppCompatImageView ivDialogFragmentTutorialsScissor1,
      @NonNull AppCompatImageView ivDialogFragmentTutorialsScissor1A,
      @NonNull AppCompatImageView ivDialogFragmentTutorialsScissorA,
      @NonNull AppCompatImageView ivDialogFragmentTutorialsSharePreviewBackground) {
    this.rootView = rootView;
    this.btnDialogFragmentStartMaking = btnDialogFragmentStartMaking;
    this.clDialogFragmentStartShow = clDialogFragmentStartShow;
    this.ivDialogFragmentExampleShow = ivDialogFragmentExampleShow;
    this.ivDialogFragmentPeople = ivDialogFragmentPeople;
    this.ivDialogFragmentRectPeople = ivDialogFragmentRectPeople;
    this.ivDialogFragmentTutorialsLine = ivDialogFragmentTutorialsLine;
    this.ivDialogFragmentTutorialsLineA = ivDialogFragmentTutorialsLineA;
    this.ivDialogFragmentTutorialsScissor = ivDialogFragmentTutorialsScissor;
    this.ivDialogFragmentTutorialsScissor1 = ivDialogFragmentTutorialsScissor1;
    this.ivDialogFragmentTutorialsScissor1A = ivDialogFragmentTutorialsScissor1A;
    this.ivDialogFragmentTutorialsScissorA = ivDialogFragmentTutorialsScissorA;
    this.ivDialogFragmentTutorialsSharePreviewBackground = ivDialogFragmentTutorialsSharePreviewBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not built from a container and
   * the view stays detached.
   */
  @NonNull
  public static DialogFragmentStartMakingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentStartMakingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so the inflater returns the layout's
    // own root instead of parent, while parent still supplies fitting layout params.
    View root = inflater.inflate(R.layout.dialog_fragment_start_making, parent, false);
    // Attaching as a separate step keeps the binding rooted at the inflated view, and this branch
    // needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child is reported the same way whether or not the
    // view was added to parent.
    return bind(root);
  }

  /**
   * Looks up each child with ViewBindings.findChildViewById, which searches the views below
   * rootView, and leaves the labelled block at the first null. The lookup order decides which id
   * is reported when several are absent: if both the start button and the share preview background
   * were missing, only btn_dialog_fragment_start_making would be named.
   */
  @NonNull
  public static DialogFragmentStartMakingBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the resource id that was not found.
    int id;
    // The label lets one shared error path after the block handle every failed lookup, and the
    // block's last statement returns, so control reaches that path only through a break.
    missingId: {
      id = R.id.btn_dialog_fragment_start_making;
      AppCompatImageView btnDialogFragmentStartMaking = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogFragmentStartMaking == null) {
        break missingId;
      }

      id = R.id.cl_dialog_fragment_start_show;
      ConstraintLayout clDialogFragmentStartShow = ViewBindings.findChildViewById(rootView, id);
      if (clDialogFragmentStartShow == null) {
        break missingId;
      }

      id = R.id.iv_dialog_fragment_example_show;
      AppCompatImageView ivDialogFragmentExampleShow = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogFragmentExampleShow == null) {
        break missingId;
      }

      id = R.id.iv_dialog_fragment_people;
      AppCompatImageView ivDialogFragmentPeople = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogFragmentPeople == null) {
        break missingId;
      }

      id = R.id.iv_dialog_fragment_rect_people;
      AppCompatImageView ivDialogFragmentRectPeople = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogFragmentRectPeople == null) {
        break missingId;
      }

      id = R.id.iv_dialog_fragment_tutorials_line;
      AppCompatImageView ivDialogFragmentTutorialsLine = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogFragmentTutorialsLine == null) {
        break missingId;
      }

      id = R.id.iv_dialog_fragment_tutorials_line_a;
      AppCompatImageView ivDialogFragmentTutorialsLineA = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogFragmentTutorialsLineA == null) {
        break missingId;
      }

      id = R.id.iv_dialog_fragment_tutorials_scissor;
      AppCompatImageView ivDialogFragmentTutorialsScissor = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogFragmentTutorialsScissor == null) {
        break missingId;
      }

      id = R.id.iv_dialog_fragment_tutorials_scissor_1;
      AppCompatImageView ivDialogFragmentTutorialsScissor1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogFragmentTutorialsScissor1 == null) {
        break missingId;
      }

      id = R.id.iv_dialog_fragment_tutorials_scissor_1_a;
      AppCompatImageView ivDialogFragmentTutorialsScissor1A = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogFragmentTutorialsScissor1A == null) {
        break missingId;
      }

      id = R.id.iv_dialog_fragment_tutorials_scissor_a;
      AppCompatImageView ivDialogFragmentTutorialsScissorA = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogFragmentTutorialsScissorA == null) {
        break missingId;
      }

      id = R.id.iv_dialog_fragment_tutorials_share_preview_background;
      AppCompatImageView ivDialogFragmentTutorialsSharePreviewBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogFragmentTutorialsSharePreviewBackground == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout, so binding a different view type
      // that carries all twelve ids would throw ClassCastException here.
      return new DialogFragmentStartMakingBinding((ConstraintLayout) rootView,
          btnDialogFragmentStartMaking, clDialogFragmentStartShow, ivDialogFragmentExampleShow,
          ivDialogFragmentPeople, ivDialogFragmentRectPeople, ivDialogFragmentTutorialsLine,
          ivDialogFragmentTutorialsLineA, ivDialogFragmentTutorialsScissor,
          ivDialogFragmentTutorialsScissor1, ivDialogFragmentTutorialsScissor1A,
          ivDialogFragmentTutorialsScissorA, ivDialogFragmentTutorialsSharePreviewBackground);
    }
    // Converts the numeric id into its package:type/name form so the exception message says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller ever holds a binding with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
