/*
 * Binds the tip dialog for adding a picture to a layout: a LinearLayout root holding a nested
 * LinearLayout, an image view and four text views. Both inflate overloads end in bind, which finds
 * every child once in a fixed order. It returns a complete instance or throws naming the first
 * child it could not find.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class DialogFragmentAddPicToLayoutTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a TextView, so the view with this id must be a TextView or subclass, or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final TextView ivConfirmTitle;

  @NonNull
  public final AppCompatImageView ivIsSelected;

  /**
   * A LinearLayout separate from the root, found by its own id rather than taken from getRoot.
   */
  @NonNull
  public final LinearLayout llContainer;

  /**
   * The tv_cancel and tv_title ids also appear in the auto-remove dialog binding. Lookups are
   * scoped to each root view, so sharing an id does not mix the two dialogs' views.
   */
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  private DialogFragmentAddPicToLayoutTipBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ivConfirmTitle, @NonNull AppCompatImageView ivIsSelected,
      @NonNull LinearLayout llContainer, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivConfirmTitle = ivConfirmTitle;
    this.ivIsSelected = ivIsSelected;
    this.llContainer = llContainer;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentAddPicToLayoutTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the tree is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentAddPicToLayoutTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then calls addView. A true attachToParent with a null parent
    // therefore throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_fragment_add_pic_to_layout_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentAddPicToLayoutTipBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    // Lookups stop at the first null, leaving id on that child. Example: if ll_container is
    // missing, id names it, and tv_cancel, tv_confirm and tv_title are not searched.
    missingId: {
      id = R.id.iv_confirm_title;
      TextView ivConfirmTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirmTitle == null) {
        break missingId;
      }

      id = R.id.iv_is_selected;
      AppCompatImageView ivIsSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivIsSelected == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The root cast requires a LinearLayout.
      return new DialogFragmentAddPicToLayoutTipBinding((LinearLayout) rootView, ivConfirmTitle,
          ivIsSelected, llContainer, tvCancel, tvConfirm, tvTitle);
    }
    // The resource name replaces the raw id in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
