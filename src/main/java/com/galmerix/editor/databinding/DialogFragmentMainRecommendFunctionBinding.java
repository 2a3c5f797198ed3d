/*
 * Wraps the inflated dialog_fragment_main_recommend_function layout and keeps typed references to
 * nine of its child views plus the ConstraintLayout root. Callers either use an inflate overload,
 * which inflates the layout and hands the new view to bind, or call bind directly on a view they
 * already have. bind looks up each child by id in a fixed order and builds the binding only when
 * all of them are found. The first missing id stops the lookups and is thrown as a
 * NullPointerException that names it. Once built, an instance's fields never change.
 */
package com.galmerix.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmerix.editor.R;
import com.welvelix.photoeditor.ai.remove.view.FixedTextureVideoView;
import com.welvelix.photoeditor.main.ui.view.RadiusCardView;

public final class DialogFragmentMainRecommendFunctionBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; being private, it is reached through the
   * ViewBinding interface.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadiusCardView cardView;

  @NonNull
  public final HorizontalScrollView hsRecommendFunction;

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
  public final TextView tvTryBtn;

  /**
   * The lookup result is assigned to this project video view type, so a view of another type under
   * this id fails with ClassCastException rather than the missing-view message.
   */
  @NonNull
  public final FixedTextureVideoView vvRecommendFunctionContext;

  private DialogFragmentMainRecommendFunctionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadiusCardView cardView, @NonNull HorizontalScrollView hsRecommendFunction,
      @NonNull ImageView ivClose, @NonNull ImageView ivRecommendFunctionShow,
      @NonNull RelativeLayout rlBottomContainer, @NonNull RecyclerView rvRecommendFunction,
      @NonNull TextView tvContent, @NonNull TextView tvTryBtn,
      @NonNull FixedTextureVideoView vvRecommendFunctionContext) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.hsRecommendFunction = hsRecommendFunction;
    this.ivClose = ivClose;
    this.ivRecommendFunctionShow = ivRecommendFunctionShow;
    this.rlBottomContainer = rlBottomContainer;
    this.rvRecommendFunction = rvRecommendFunction;
    this.tvContent = tvContent;
    this.tvTryBtn = tvTryBtn;
    this.vvRecommendFunctionContext = vvRecommendFunctionContext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentMainRecommendFunctionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflating with a null parent and false means the root gets no layout params from a parent
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentMainRecommendFunctionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that any attaching happens through addView below, while
    // the parent still lets the inflater build layout params for the root; attachToParent true
    // with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_fragment_main_recommend_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentMainRecommendFunctionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block to the error path, and full success
    // returns from inside it, so reaching the code after the block means id holds the missing
    // view's id.
    missingId: {
      id = R.id.card_view;
      RadiusCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.hs_recommend_function;
      HorizontalScrollView hsRecommendFunction = ViewBindings.findChildViewById(rootView, id);
      if (hsRecommendFunction == null) {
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
      RecyclerView rvRecommendFunction = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommendFunction == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_try_btn;
      TextView tvTryBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvTryBtn == null) {
        break missingId;
      }

      id = R.id.vv_recommend_function_context;
      FixedTextureVideoView vvRecommendFunctionContext = ViewBindings.findChildViewById(rootView, id);
      if (vvRecommendFunctionContext == null) {
        break missingId;
      }

      // The root is cast only here, so a layout whose root is not a ConstraintLayout throws
      // ClassCastException after all nine children were found.
      return new DialogFragmentMainRecommendFunctionBinding((ConstraintLayout) rootView, cardView,
          hsRecommendFunction, ivClose, ivRecommendFunctionShow, rlBottomContainer,
          rvRecommendFunction, tvContent, tvTryBtn, vvRecommendFunctionContext);
    }
    // getResourceName turns the int id into its full name, e.g. <package>:id/tv_try_btn, so the
    // message names the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
