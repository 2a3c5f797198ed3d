/*
 * Binds the view_result_recommend_function layout: a ConstraintLayout root with a RadiusCardView,
 * two ImageViews, title and description TextViews, and a FixedTextureVideoView. inflate builds the
 * tree unattached, adds it to a parent on request and passes it to bind. bind resolves each child
 * by id before constructing the binding, so a missing id ends in an exception rather than a null
 * field.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.ai.remove.view.FixedTextureVideoView;
import com.welvelix.photoeditor.main.ui.view.RadiusCardView;

public final class ViewResultRecommendFunctionBinding implements ViewBinding {
  /**
   * Exposed through getRoot with its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadiusCardView cardView;

  @NonNull
  public final ImageView ivBtn;

  @NonNull
  public final ImageView ivFunIcon;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FixedTextureVideoView vvRecommendFunctionContext;

  private ViewResultRecommendFunctionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadiusCardView cardView, @NonNull ImageView ivBtn, @NonNull ImageView ivFunIcon,
      @NonNull TextView tvDescription, @NonNull TextView tvTitle,
      @NonNull FixedTextureVideoView vvRecommendFunctionContext) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivBtn = ivBtn;
    this.ivFunIcon = ivFunIcon;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    this.vvRecommendFunctionContext = vvRecommendFunctionContext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewResultRecommendFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays unattached and gets no container-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewResultRecommendFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the root itself; attaching, when asked, is done
    // below.
    View root = inflater.inflate(R.layout.view_result_recommend_function, parent, false);
    // With attachToParent true, a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewResultRecommendFunctionBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept for the error message.
    int id;
    // Each step records its id and breaks on a null result, so the first absent view in the order
    // card_view, iv_btn, iv_fun_icon, tv_description, tv_title, vv_recommend_function_context is
    // the one reported.
    missingId: {
      id = R.id.card_view;
      RadiusCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_btn;
      ImageView ivBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivBtn == null) {
        break missingId;
      }

      id = R.id.iv_fun_icon;
      ImageView ivFunIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFunIcon == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vv_recommend_function_context;
      // Assigning to FixedTextureVideoView throws ClassCastException if the view under this id has
      // another class.
      FixedTextureVideoView vvRecommendFunctionContext = ViewBindings.findChildViewById(rootView, id);
      if (vvRecommendFunctionContext == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout root is a ConstraintLayout.
      return new ViewResultRecommendFunctionBinding((ConstraintLayout) rootView, cardView, ivBtn,
          ivFunIcon, tvDescription, tvTitle, vvRecommendFunctionContext);
    }
    // Only reached after a break; the id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
