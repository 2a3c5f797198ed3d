/*
 * Binds one item layout for the font list, rooted in a RelativeLayout. bind resolves six child
 * views by id in a fixed order, including a DownloadProgressBar and several image and text views,
 * and stores them in public final fields. If any lookup returns null, it throws a
 * NullPointerException naming the first id that was missing. Both inflate overloads route through
 * bind, so inflating and binding a view that already exists fail the same way on a layout that
 * lacks an id.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.DownloadProgressBar;

/**
 * A view binding class for the layout {@code view_tool_bar_text_font_item_content.xml}.
 */
public final class ViewToolBarTextFontItemContentBinding implements ViewBinding {
  /**
   * The root view of this view binding.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The view with the identifier <code>@+id/cpb_font_downloading</code> as {@link
   * DownloadProgressBar}.
   */
  @NonNull
  public final DownloadProgressBar cpbFontDownloading;

  /**
   * The view with the identifier <code>@+id/iv_font_content_item_download</code> as {@link
   * AppCompatImageView}.
   */
  @NonNull
  public final AppCompatImageView ivFontContentItemDownload;

  /**
   * The view with the identifier <code>@+id/iv_font_preview</code> as {@link ImageView}.
   */
  @NonNull
  public final ImageView ivFontPreview;

  /**
   * The view with the identifier <code>@+id/iv_pro_flag</code> as {@link AppCompatImageView}.
   */
  @NonNull
  public final AppCompatImageView ivProFlag;

  /**
   * The view with the identifier <code>@+id/tv_font_text</code> as {@link TextView}.
   */
  @NonNull
  public final TextView tvFontText;

  /**
   * The view with the identifier <code>@+id/view_selected</code> as {@link View}.
   */
  @NonNull
  public final View viewSelected;

  /**
   * Private, so instances come only from bind, after all six views have been found.
   */
  private ViewToolBarTextFontItemContentBinding(@NonNull RelativeLayout rootView,
      @NonNull DownloadProgressBar cpbFontDownloading,
      @NonNull AppCompatImageView ivFontContentItemDownload, @NonNull ImageView ivFontPreview,
      @NonNull AppCompatImageView ivProFlag, @NonNull TextView tvFontText,
      @NonNull View viewSelected) {
    this.rootView = rootView;
    this.cpbFontDownloading = cpbFontDownloading;
    this.ivFontContentItemDownload = ivFontContentItemDownload;
    this.ivFontPreview = ivFontPreview;
    this.ivProFlag = ivProFlag;
    this.tvFontText = tvFontText;
    this.viewSelected = viewSelected;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarTextFontItemContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarTextFontItemContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, but attaching is left to the explicit
    // addView that follows.
    View root = inflater.inflate(R.layout.view_tool_bar_text_font_item_content, parent, false);
    // attachToParent true with a null parent fails on this addView call, so callers passing true
    // must supply a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view must be a RelativeLayout root from this layout. Any other root type fails at the
   * final cast, and any missing child fails with the id named.
   */
  @NonNull
  public static ViewToolBarTextFontItemContentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in the listed order. For example, if iv_font_preview and view_selected are
      // both absent, only iv_font_preview is reported.
      id = R.id.cpb_font_downloading;
      DownloadProgressBar cpbFontDownloading = ViewBindings.findChildViewById(rootView, id);
      if (cpbFontDownloading == null) {
        break missingId;
      }

      id = R.id.iv_font_content_item_download;
      AppCompatImageView ivFontContentItemDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivFontContentItemDownload == null) {
        break missingId;
      }

      id = R.id.iv_font_preview;
      ImageView ivFontPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivFontPreview == null) {
        break missingId;
      }

      id = R.id.iv_pro_flag;
      AppCompatImageView ivProFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivProFlag == null) {
        break missingId;
      }

      id = R.id.tv_font_text;
      TextView tvFontText = ViewBindings.findChildViewById(rootView, id);
      if (tvFontText == null) {
        break missingId;
      }

      id = R.id.view_selected;
      View viewSelected = ViewBindings.findChildViewById(rootView, id);
      if (viewSelected == null) {
        break missingId;
      }

      // Reached only when all six lookups passed, so every constructor argument is non-null.
      return new ViewToolBarTextFontItemContentBinding((RelativeLayout) rootView,
          cpbFontDownloading, ivFontContentItemDownload, ivFontPreview, ivProFlag, tvFontText,
          viewSelected);
    }
    // Only a break reaches here, so id is the first lookup that returned null, and its resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
