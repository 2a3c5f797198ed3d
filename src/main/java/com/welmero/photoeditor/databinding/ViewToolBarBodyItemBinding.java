/*
 * Binds a RelativeLayout tool panel with seventeen children. They are eraser undo and redo images,
 * TickSeekBars and title and number text views for eraser and opacity, a tool RecyclerView,
 * several containers and a padding view. inflate builds the view tree and hands it to bind. bind
 * resolves the seventeen IDs in a fixed order and returns a holder, or throws on the first absent
 * ID. Each field is final and non-null once constructed, so callers can use the fields without
 * null checks for the life of the holder.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.warkiz.tickseekbar.TickSeekBar;

public final class ViewToolBarBodyItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAddMore;

  @NonNull
  public final ImageView ivEraserRedo;

  @NonNull
  public final ImageView ivEraserUndo;

  /**
   * The field is typed as a RelativeLayout despite the ll prefix. If the layout used another class
   * for this element, the assignment in bind would throw ClassCastException.
   */
  @NonNull
  public final RelativeLayout llBottomFaceListContainer;

  @NonNull
  public final LinearLayout llEraserContainer;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RelativeLayout rlItemEditContainer;

  @NonNull
  public final RelativeLayout rlItemEraser;

  @NonNull
  public final RelativeLayout rlItemOpacity;

  @NonNull
  public final RecyclerView rvToolContainer;

  @NonNull
  public final TickSeekBar seekbarEraser;

  @NonNull
  public final TickSeekBar seekbarOpacity;

  @NonNull
  public final TextView tvEraserNumber;

  @NonNull
  public final TextView tvEraserTitle;

  @NonNull
  public final TextView tvOpacityNumber;

  @NonNull
  public final TextView tvOpacityTitle;

  /**
   * The field is typed as a plain View, so any view class under this ID binds without a cast
   * error.
   */
  @NonNull
  public final View viewListBottomCardPadding;

  /**
   * The constructor is private, so instances come only from bind, after all seventeen lookups
   * succeeded.
   */
  private ViewToolBarBodyItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAddMore, @NonNull ImageView ivEraserRedo,
      @NonNull ImageView ivEraserUndo, @NonNull RelativeLayout llBottomFaceListContainer,
      @NonNull LinearLayout llEraserContainer, @NonNull RelativeLayout rlContainer,
      @NonNull RelativeLayout rlItemEditContainer, @NonNull RelativeLayout rlItemEraser,
      @NonNull RelativeLayout rlItemOpacity, @NonNull RecyclerView rvToolContainer,
      @NonNull TickSeekBar seekbarEraser, @NonNull TickSeekBar seekbarOpacity,
      @NonNull TextView tvEraserNumber, @NonNull TextView tvEraserTitle,
      @NonNull TextView tvOpacityNumber, @NonNull TextView tvOpacityTitle,
      @NonNull View viewListBottomCardPadding) {
    this.rootView = rootView;
    this.ivAddMore = ivAddMore;
    this.ivEraserRedo = ivEraserRedo;
    this.ivEraserUndo = ivEraserUndo;
    this.llBottomFaceListContainer = llBottomFaceListContainer;
    this.llEraserContainer = llEraserContainer;
    this.rlContainer = rlContainer;
    this.rlItemEditContainer = rlItemEditContainer;
    this.rlItemEraser = rlItemEraser;
    this.rlItemOpacity = rlItemOpacity;
    this.rvToolContainer = rvToolContainer;
    this.seekbarEraser = seekbarEraser;
    this.seekbarOpacity = seekbarOpacity;
    this.tvEraserNumber = tvEraserNumber;
    this.tvEraserTitle = tvEraserTitle;
    this.tvOpacityNumber = tvOpacityNumber;
    this.tvOpacityTitle = tvOpacityTitle;
    this.viewListBottomCardPadding = viewListBottomCardPadding;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarBodyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false are passed, so the root comes back detached and callers must add
    // getRoot() to a container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarBodyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached. Attaching happens only through addView, which
    // throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.view_tool_bar_body_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the same inflated root whether or not it was attached, so attaching never
    // changes which views are found.
    return bind(root);
  }

  @NonNull
  public static ViewToolBarBodyItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // The labelled block lets any of the seventeen checks jump past the constructor call to the
    // error path, with id still set to the failed lookup.
    missingId: {
      id = R.id.iv_add_more;
      ImageView ivAddMore = ViewBindings.findChildViewById(rootView, id);
      if (ivAddMore == null) {
        break missingId;
      }
      id = R.id.iv_eraser_redo;
      ImageView ivEraserRedo = ViewBindings.findChildViewById(rootView, id);
      if (ivEraserRedo == null) {
        break missingId;
      }
      id = R.id.iv_eraser_undo;
      ImageView ivEraserUndo = ViewBindings.findChildViewById(rootView, id);
      if (ivEraserUndo == null) {
        break missingId;
      }
      id = R.id.ll_bottom_face_list_container;
      RelativeLayout llBottomFaceListContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBottomFaceListContainer == null) {
        break missingId;
      }
      id = R.id.ll_eraser_container;
      LinearLayout llEraserContainer = ViewBindings.findChildViewById(rootView, id);
      if (llEraserContainer == null) {
        break missingId;
      }
      id = R.id.rl_container;
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }
      id = R.id.rl_item_edit_container;
      RelativeLayout rlItemEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlItemEditContainer == null) {
        break missingId;
      }
      id = R.id.rl_item_eraser;
      RelativeLayout rlItemEraser = ViewBindings.findChildViewById(rootView, id);
      if (rlItemEraser == null) {
        break missingId;
      }
      id = R.id.rl_item_opacity;
      RelativeLayout rlItemOpacity = ViewBindings.findChildViewById(rootView, id);
      if (rlItemOpacity == null) {
        break missingId;
      }
      id = R.id.rv_tool_container;
      RecyclerView rvToolContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvToolContainer == null) {
        break missingId;
      }
      id = R.id.seekbar_eraser;
      // A view of a class other than TickSeekBar under this ID fails at this assignment with
      // ClassCastException rather than returning null.
      TickSeekBar seekbarEraser = ViewBindings.findChildViewById(rootView, id);
      if (seekbarEraser == null) {
        break missingId;
      }
      id = R.id.seekbar_opacity;
      TickSeekBar seekbarOpacity = ViewBindings.findChildViewById(rootView, id);
      if (seekbarOpacity == null) {
        break missingId;
      }
      id = R.id.tv_eraser_number;
      TextView tvEraserNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvEraserNumber == null) {
        break missingId;
      }
      id = R.id.tv_eraser_title;
      TextView tvEraserTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEraserTitle == null) {
        break missingId;
      }
      id = R.id.tv_opacity_number;
      TextView tvOpacityNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvOpacityNumber == null) {
        break missingId;
      }
      id = R.id.tv_opacity_title;
      TextView tvOpacityTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOpacityTitle == null) {
        break missingId;
      }
      id = R.id.view_list_bottom_card_padding;
      // This is the last lookup. Control reaches the constructor only if this padding view is also
      // found.
      View viewListBottomCardPadding = ViewBindings.findChildViewById(rootView, id);
      if (viewListBottomCardPadding == null) {
        break missingId;
      }
      // The cast requires the root passed to bind to be a RelativeLayout. Any other root type
      // throws ClassCastException here even when all children were found.
      return new ViewToolBarBodyItemBinding((RelativeLayout) rootView, ivAddMore, ivEraserRedo,
          ivEraserUndo, llBottomFaceListContainer, llEraserContainer, rlContainer,
          rlItemEditContainer, rlItemEraser, rlItemOpacity, rvToolContainer, seekbarEraser,
          seekbarOpacity, tvEraserNumber, tvEraserTitle, tvOpacityNumber, tvOpacityTitle,
          viewListBottomCardPadding);
    }
    // Example: if everything through rv_tool_container resolves but seekbar_eraser is absent, id
    // equals R.id.seekbar_eraser and the exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
