/*
 * Binds the view_tool_bar_filter_item layout: a RelativeLayout root holding a card, a download
 * progress bar, several flag and action images, a label and a selection marker. inflate builds the
 * tree and hands it to bind, which looks up ten required children in a fixed order. The first
 * missing child stops binding with a NullPointerException carrying that id's name. The root is
 * stored twice, as the private rootView_ that getRoot returns and as the public rootView, and both
 * point to the same object.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.DownloadProgressBar;

import www.linwg.org.lib.LCardView;

public final class ViewToolBarFilterItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final LCardView cardviewFilter;

  /**
   * DownloadProgressBar is the app's own view class. The generic result of findChildViewById is
   * assigned to it without a check, so a different view type under this id throws
   * ClassCastException inside bind.
   */
  @NonNull
  public final DownloadProgressBar dpbFilterItemDownload;

  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final ImageView ivDeleteCustomFilter;

  @NonNull
  public final ImageView ivFavoritesFlag;

  @NonNull
  public final AppCompatImageView ivFilterImage;

  @NonNull
  public final ImageView ivProFlag;

  @NonNull
  public final RelativeLayout rlFlagContainer;

  /**
   * The same RelativeLayout as rootView_, exposed as a public field; it is not a child found by
   * id.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvFilterFlag;

  @NonNull
  public final View viewFilterSelected;

  private ViewToolBarFilterItemBinding(@NonNull RelativeLayout rootView_,
      @NonNull LCardView cardviewFilter, @NonNull DownloadProgressBar dpbFilterItemDownload,
      @NonNull LinearLayout itemContainer, @NonNull ImageView ivDeleteCustomFilter,
      @NonNull ImageView ivFavoritesFlag, @NonNull AppCompatImageView ivFilterImage,
      @NonNull ImageView ivProFlag, @NonNull RelativeLayout rlFlagContainer,
      @NonNull RelativeLayout rootView, @NonNull TextView tvFilterFlag,
      @NonNull View viewFilterSelected) {
    this.rootView_ = rootView_;
    this.cardviewFilter = cardviewFilter;
    this.dpbFilterItemDownload = dpbFilterItemDownload;
    this.itemContainer = itemContainer;
    this.ivDeleteCustomFilter = ivDeleteCustomFilter;
    this.ivFavoritesFlag = ivFavoritesFlag;
    this.ivFilterImage = ivFilterImage;
    this.ivProFlag = ivProFlag;
    this.rlFlagContainer = rlFlagContainer;
    this.rootView = rootView;
    this.tvFilterFlag = tvFilterFlag;
    this.viewFilterSelected = viewFilterSelected;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ViewToolBarFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only shapes layout params. If attachToParent is true
    // while parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_tool_bar_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarFilterItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in this order and the first null breaks out. If both cardview_filter and
    // item_container are missing, only cardview_filter is reported.
    missingId: {
      id = R.id.cardview_filter;
      LCardView cardviewFilter = ViewBindings.findChildViewById(rootView, id);
      if (cardviewFilter == null) {
        break missingId;
      }

      id = R.id.dpb_filter_item_download;
      DownloadProgressBar dpbFilterItemDownload = ViewBindings.findChildViewById(rootView, id);
      if (dpbFilterItemDownload == null) {
        break missingId;
      }

      id = R.id.item_container;
      LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.iv_delete_custom_filter;
      ImageView ivDeleteCustomFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteCustomFilter == null) {
        break missingId;
      }

      id = R.id.iv_favorites_flag;
      ImageView ivFavoritesFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFavoritesFlag == null) {
        break missingId;
      }

      id = R.id.iv_filter_image;
      AppCompatImageView ivFilterImage = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterImage == null) {
        break missingId;
      }

      id = R.id.iv_pro_flag;
      ImageView ivProFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivProFlag == null) {
        break missingId;
      }

      id = R.id.rl_flag_container;
      RelativeLayout rlFlagContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlFlagContainer == null) {
        break missingId;
      }

      // The cast happens here, before the last two lookups. A root that is not a RelativeLayout
      // therefore throws ClassCastException even when tv_filter_flag or view_filter_selected is
      // missing.
      RelativeLayout itemRoot = (RelativeLayout) rootView;

      id = R.id.tv_filter_flag;
      TextView tvFilterFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterFlag == null) {
        break missingId;
      }

      id = R.id.view_filter_selected;
      View viewFilterSelected = ViewBindings.findChildViewById(rootView, id);
      if (viewFilterSelected == null) {
        break missingId;
      }

      // The root appears twice in the arguments: the first cast fills rootView_ and itemRoot fills
      // the public rootView field.
      return new ViewToolBarFilterItemBinding((RelativeLayout) rootView, cardviewFilter,
          dpbFilterItemDownload, itemContainer, ivDeleteCustomFilter, ivFavoritesFlag,
          ivFilterImage, ivProFlag, rlFlagContainer, itemRoot, tvFilterFlag, viewFilterSelected);
    }
    // id still names the view whose lookup broke out; getResourceName renders it as
    // package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
