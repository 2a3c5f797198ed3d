/*
 * Wraps the dialog_fragment_exit_confirm_recommend_function layout, whose root is a
 * ConstraintLayout, in an object with twelve final view fields. These include a RecyclerView, a
 * FixedTextureVideoView and two plain View spacers. Both inflate methods end in bind, which
 * resolves each id in declared order and throws a NullPointerException with the resource name of
 * the first id it cannot find. Only a full set of twelve views reaches the private constructor, so
 * every field of a returned binding refers to a view from the same tree.
 */
package com.galmerix.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmerix.editor.R;
import com.welvelix.photoeditor.ai.remove.view.FixedTextureVideoView;

public final class DialogFragmentExitConfirmRecommendFunctionBinding implements ViewBinding {
  /**
   * Exposed through getRoot, which returns the ConstraintLayout type instead of the View type in
   * the ViewBinding interface.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardViewContainer;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivRecommendFunctionShow;

  @NonNull
  public final RelativeLayout rlBottomContainer;

  @NonNull
  public final RecyclerView rvRecommendFunction;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvExit;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTryBtn;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup. The same holds
   * for viewEmpty below.
   */
  @NonNull
  public final View viewBottomEmpty;

  @NonNull
  public final View viewEmpty;

  /**
   * A video view type from another package of the app. Its lookup is checked like the others and
   * must be present.
   */
  @NonNull
  public final FixedTextureVideoView vvRecommendFunctionContext;

  private DialogFragmentExitConfirmRecommendFunctionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardViewContainer, @NonNull ImageView ivClose,
      @NonNull ImageView ivRecommendFunctionShow, @NonNull RelativeLayout rlBottomContainer,
      @NonNull RecyclerView rvRecommendFunction, @NonNull TextView tvContent,
      @NonNull TextView tvExit, @NonNull TextView tvTitle, @NonNull TextView tvTryBtn,
      @NonNull View viewBottomEmpty, @NonNull View viewEmpty,
      @NonNull FixedTextureVideoView vvRecommendFunctionContext) {
    this.rootView = rootView;
    this.cardViewContainer = cardViewContainer;
    this.ivClose = ivClose;
    this.ivRecommendFunctionShow = ivRecommendFunctionShow;
    this.rlBottomContainer = rlBottomContainer;
    this.rvRecommendFunction = rvRecommendFunction;
    this.tvContent = tvContent;
    this.tvExit = tvExit;
    this.tvTitle = tvTitle;
    this.tvTryBtn = tvTryBtn;
    this.viewBottomEmpty = viewBottomEmpty;
    this.viewEmpty = viewEmpty;
    this.vvRecommendFunctionContext = vvRecommendFunctionContext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentExitConfirmRecommendFunctionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Null parent and false give a detached root whose layout params come only from the layout
    // file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentExitConfirmRecommendFunctionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. When asked, the root is added to parent by
    // addView, and then bind runs on it in either case.
    View root = inflater.inflate(R.layout.dialog_fragment_exit_confirm_recommend_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentExitConfirmRecommendFunctionBinding bind(@NonNull View rootView) {
    // Remember the id being looked up so a missing view can be reported by its resource name.
    int id;
    // The labeled block turns each failed lookup into a jump past the constructor to the error
    // path. It is left early by break, or normally by the return.
    missingId: {
      id = R.id.card_view_container;
      CardView cardViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContainer == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_recommend_function_show;
      ImageView ivRecommendFunctionShow = ViewBindings.findChildViewById(rootView, id);
      if (ivRecommendFunctionShow == null) {
        break missingId;
      }

      id = R.id.rl_bottom_container;
      RelativeLayout rlBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomContainer == null) {
        break missingId;
      }

      id = R.id.rv_recommend_function;
      // The generic lookup is cast at this assignment, so a view with this id that is not a
      // RecyclerView throws ClassCastException here.
      RecyclerView rvRecommendFunction = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommendFunction == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_exit;
      TextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_try_btn;
      TextView tvTryBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvTryBtn == null) {
        break missingId;
      }

      id = R.id.view_bottom_empty;
      // The declared type is View, so unlike the other lookups this one cannot fail by type, only
      // by absence.
      View viewBottomEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomEmpty == null) {
        break missingId;
      }

      id = R.id.view_empty;
      View viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      id = R.id.vv_recommend_function_context;
      // Last lookup. If only this view is missing, all eleven earlier checks pass and the error
      // names vv_recommend_function_context.
      FixedTextureVideoView vvRecommendFunctionContext = ViewBindings.findChildViewById(rootView, id);
      if (vvRecommendFunctionContext == null) {
        break missingId;
      }

      // Reached only when all twelve views were found. The cast throws ClassCastException unless
      // the layout's root element is a ConstraintLayout.
      return new DialogFragmentExitConfirmRecommendFunctionBinding((ConstraintLayout) rootView,
          cardViewContainer, ivClose, ivRecommendFunctionShow, rlBottomContainer,
          rvRecommendFunction, tvContent, tvExit, tvTitle, tvTryBtn, viewBottomEmpty, viewEmpty,
          vvRecommendFunctionContext);
    }
    // id still holds the value from the lookup that broke out, so the message names that view's
    // full resource name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
