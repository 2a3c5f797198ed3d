/*
 * Wraps the inflated dialog_fragment_img_preview layout, whose root is a ConstraintLayout, and
 * holds the root plus typed references to seventeen views found under it, so callers can reach
 * them without their own lookups. Both inflate overloads create the view tree and hand it to bind.
 * bind can also be called directly on a tree that was inflated elsewhere. It looks up each
 * required child by id in a fixed order and builds an instance only once every one is found. A
 * missing child stops the lookups and raises a NullPointerException naming that id, so a
 * constructed binding never has a null field.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class DialogFragmentImgPreviewBinding implements ViewBinding {
  /**
   * The view getRoot returns; bind sets it to the same object as clDialogFragmentImgPreview.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind fills it by casting the root itself, so this field and getRoot()
   * refer to one view.
   */
  @NonNull
  public final ConstraintLayout clDialogFragmentImgPreview;

  @NonNull
  public final AppCompatImageView dialogFragmentImgPreviewIns2;

  @NonNull
  public final AppCompatImageView dialogFragmentImgPreviewIns3;

  @NonNull
  public final AppCompatImageView ivDialogFragmentPreviewButton1;

  @NonNull
  public final AppCompatImageView ivDialogFragmentPreviewButton2;

  @NonNull
  public final AppCompatImageView ivDialogFragmentPreviewButton3;

  @NonNull
  public final AppCompatImageView ivDialogFragmentPreviewHand;

  @NonNull
  public final AppCompatImageView ivDialogFragmentPreviewReturnEditor;

  @NonNull
  public final CardView ivDialogFragmentPreviewReturnEditorBackground;

  @NonNull
  public final LinearLayout layoutImagePreview;

  @NonNull
  public final LinearLayout layoutImagePreview1;

  @NonNull
  public final AppCompatTextView tcDialogFragment10;

  @NonNull
  public final AppCompatTextView tcDialogFragment20;

  @NonNull
  public final AppCompatTextView tcDialogFragmentFollowers;

  @NonNull
  public final AppCompatTextView tcDialogFragmentFollowing;

  @NonNull
  public final AppCompatTextView tvDialogFragment100;

  /**
   * Filled from the view with id tv_dialog_fragment_img_preview_photo_collage, not from an id that
   * matches this field's name.
   */
  @NonNull
  public final AppCompatTextView tvDialogFragmentImgPreviewMineBex;

  /**
   * Declared as an image view and found by id tv_dialog_fragment_preview_ins_4, so that layout
   * view must be an AppCompatImageView or a subclass.
   */
  @NonNull
  public final AppCompatImageView tvDialogFragmentPreviewIns4;

  /**
   * Private, so instances come only from bind, which passes each view in after checking it is
   * non-null; the constructor stores the references without further checks.
   */
  private DialogFragmentImgPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDialogFragmentImgPreview,
      @NonNull AppCompatImageView dialogFragmentImgPreviewIns2,
      @NonNull AppCompatImageView dialogFragmentImgPreviewIns3,
      @NonNull AppCompatImageView ivDialogFragmentPreviewButton1,
      @NonNull AppCompatImageView ivDialogFragmentPreviewButton2,
      @NonNull AppCompatImageView ivDialogFragmentPreviewButton3,
      @NonNull AppCompatImageView ivDialogFragmentPreviewHand,
      @NonNull AppCompatImageView ivDialogFragmentPreviewReturnEditor,
      @NonNull CardView ivDialogFragmentPreviewReturnEditorBackground,
      @NonNull LinearLayout layoutImagePreview, @NonNull LinearLayout layoutImagePreview1,
      @NonNull AppCompatTextView tcDialogFragment10, @NonNull AppCompatTextView tcDialogFragment20,
      @NonNull AppCompatTextView tcDialogFragmentFollowers,
      @NonNull AppCompatTextView tcDialogFragmentFollowing,
      @NonNull AppCompatTextView tvDialogFragment100,
      @NonNull AppCompatTextView tvDialogFragmentImgPreviewMineBex,
      @NonNull AppCompatImageView tvDialogFragmentPreviewIns4) {
    this.rootView = rootView;
    this.clDialogFragmentImgPreview = clDialogFragmentImgPreview;
    this.dialogFragmentImgPreviewIns2 = dialogFragmentImgPreviewIns2;
    this.dialogFragmentImgPreviewIns3 = dialogFragmentImgPreviewIns3;
    this.ivDialogFragmentPreviewButton1 = ivDialogFragmentPreviewButton1;
    this.ivDialogFragmentPreviewButton2 = ivDialogFragmentPreviewButton2;
    this.ivDialogFragmentPreviewButton3 = ivDialogFragmentPreviewButton3;
    this.ivDialogFragmentPreviewHand = ivDialogFragmentPreviewHand;
    this.ivDialogFragmentPreviewReturnEditor = ivDialogFragmentPreviewReturnEditor;
    this.ivDialogFragmentPreviewReturnEditorBackground = ivDialogFragmentPreviewReturnEditorBackground;
    this.layoutImagePreview = layoutImagePreview;
    this.layoutImagePreview1 = layoutImagePreview1;
    this.tcDialogFragment10 = tcDialogFragment10;
    this.tcDialogFragment20 = tcDialogFragment20;
    this.tcDialogFragmentFollowers = tcDialogFragmentFollowers;
    this.tcDialogFragmentFollowing = tcDialogFragmentFollowing;
    this.tvDialogFragment100 = tvDialogFragment100;
    this.tvDialogFragmentImgPreviewMineBex = tvDialogFragmentImgPreviewMineBex;
    this.tvDialogFragmentPreviewIns4 = tvDialogFragmentPreviewIns4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentImgPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater has no container against which to resolve the root's
    // layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentImgPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // type while returning the layout's own root; attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_fragment_img_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentImgPreviewBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id still in "id".
    int id;
    missingId: {
      // The root cast also fixes its type: a root that is not a ConstraintLayout throws
      // ClassCastException before any child lookup runs.
      ConstraintLayout clDialogFragmentImgPreview = (ConstraintLayout) rootView;

      id = R.id.dialog_fragment_img_preview_ins_2;
      // findChildViewById searches under rootView and yields null when no view has the id; because
      // its return type is generic, a view with this id but another type throws ClassCastException
      // here instead of reaching the break.
      AppCompatImageView dialogFragmentImgPreviewIns2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogFragmentImgPreviewIns2 == null) {
        break missingId;
      }

      id = R.id.dialog_fragment_img_preview_ins_3;
      AppCompatImageView dialogFragmentImgPreviewIns3 = ViewBindings.findChildViewById(rootView, id);
      if (dialogFragmentImgPreviewIns3 == null) {
        break missingId;
      }

      id = R.id.iv_dialog_fragment_preview_button_1;
      AppCompatImageView ivDialogFragmentPreviewButton1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogFragmentPreviewButton1 == null) {
        break missingId;
      }

      id = R.id.iv_dialog_fragment_preview_button_2;
      AppCompatImageView ivDialogFragmentPreviewButton2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogFragmentPreviewButton2 == null) {
        break missingId;
      }

      id = R.id.iv_dialog_fragment_preview_button_3;
      AppCompatImageView ivDialogFragmentPreviewButton3 = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogFragmentPreviewButton3 == null) {
        break missingId;
      }

      // Lookups stop at the first miss: if both the hand and return-editor views were absent, the
      // five lookups before this one succeed, id is left holding
      // R.id.iv_dialog_fragment_preview_hand, and only that id is reported.
      id = R.id.iv_dialog_fragment_preview_hand;
      AppCompatImageView ivDialogFragmentPreviewHand = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogFragmentPreviewHand == null) {
        break missingId;
      }

      id = R.id.iv_dialog_fragment_preview_return_editor;
      AppCompatImageView ivDialogFragmentPreviewReturnEditor = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogFragmentPreviewReturnEditor == null) {
        break missingId;
      }

      id = R.id.iv_dialog_fragment_preview_return_editor_background;
      CardView ivDialogFragmentPreviewReturnEditorBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogFragmentPreviewReturnEditorBackground == null) {
        break missingId;
      }

      id = R.id.layout_image_preview;
      LinearLayout layoutImagePreview = ViewBindings.findChildViewById(rootView, id);
      if (layoutImagePreview == null) {
        break missingId;
      }

      id = R.id.layout_image_preview_1;
      LinearLayout layoutImagePreview1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutImagePreview1 == null) {
        break missingId;
      }

      id = R.id.tc_dialog_fragment_1_0;
      AppCompatTextView tcDialogFragment10 = ViewBindings.findChildViewById(rootView, id);
      if (tcDialogFragment10 == null) {
        break missingId;
      }

      id = R.id.tc_dialog_fragment_2_0;
      AppCompatTextView tcDialogFragment20 = ViewBindings.findChildViewById(rootView, id);
      if (tcDialogFragment20 == null) {
        break missingId;
      }

      id = R.id.tc_dialog_fragment_followers;
      AppCompatTextView tcDialogFragmentFollowers = ViewBindings.findChildViewById(rootView, id);
      if (tcDialogFragmentFollowers == null) {
        break missingId;
      }

      id = R.id.tc_dialog_fragment_following;
      AppCompatTextView tcDialogFragmentFollowing = ViewBindings.findChildViewById(rootView, id);
      if (tcDialogFragmentFollowing == null) {
        break missingId;
      }

      id = R.id.tv_dialog_fragment_100;
      AppCompatTextView tvDialogFragment100 = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogFragment100 == null) {
        break missingId;
      }

      id = R.id.tv_dialog_fragment_img_preview_photo_collage;
      AppCompatTextView tvDialogFragmentImgPreviewMineBex = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogFragmentImgPreviewMineBex == null) {
        break missingId;
      }

      id = R.id.tv_dialog_fragment_preview_ins_4;
      AppCompatImageView tvDialogFragmentPreviewIns4 = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogFragmentPreviewIns4 == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null; the root goes in twice, as
      // rootView and as clDialogFragmentImgPreview.
      return new DialogFragmentImgPreviewBinding((ConstraintLayout) rootView, clDialogFragmentImgPreview,
          dialogFragmentImgPreviewIns2, dialogFragmentImgPreviewIns3, ivDialogFragmentPreviewButton1,
          ivDialogFragmentPreviewButton2, ivDialogFragmentPreviewButton3, ivDialogFragmentPreviewHand,
          ivDialogFragmentPreviewReturnEditor, ivDialogFragmentPreviewReturnEditorBackground,
          layoutImagePreview, layoutImagePreview1, tcDialogFragment10, tcDialogFragment20,
          tcDialogFragmentFollowers, tcDialogFragmentFollowing, tvDialogFragment100,
          tvDialogFragmentImgPreviewMineBex, tvDialogFragmentPreviewIns4);
    }
    // Reached only through a break, so id holds the first id that was not found; getResourceName
    // turns it into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers get either a complete binding or an
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
