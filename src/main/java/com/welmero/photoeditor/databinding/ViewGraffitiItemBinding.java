/*
 * Binds the view_graffiti_item layout. inflate creates the view tree, and bind finds eight
 * required child views by id and stores them, with the root, in final public fields. Both inflate
 * overloads lead to bind, which either returns a complete binding or throws a NullPointerException
 * naming the first child it could not find, so no instance ever holds a null view. Callers read
 * the public fields after creation and reach the whole item through getRoot.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.DownloadProgressBar;

public final class ViewGraffitiItemBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it is given to ConstraintLayout, so a root of
   * another class fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is set once in the constructor from bind's lookups and is non-null from
   * then on.
   */
  @NonNull
  public final DownloadProgressBar dpbDownload;

  @NonNull
  public final AppCompatImageView ivCollageIsVipFlag;

  @NonNull
  public final AppCompatImageView ivFrameContentItemDownload;

  @NonNull
  public final ImageView layoutCollage;

  @NonNull
  public final CardView layoutCollageBackground;

  @NonNull
  public final AppCompatTextView tvGraffitiTagHot;

  @NonNull
  public final AppCompatTextView tvGraffitiTagNew;

  @NonNull
  public final View viewBorder;

  /**
   * Private, so bind is the only way to build a binding, and every argument has already been
   * checked for null.
   */
  private ViewGraffitiItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull DownloadProgressBar dpbDownload, @NonNull AppCompatImageView ivCollageIsVipFlag,
      @NonNull AppCompatImageView ivFrameContentItemDownload, @NonNull ImageView layoutCollage,
      @NonNull CardView layoutCollageBackground, @NonNull AppCompatTextView tvGraffitiTagHot,
      @NonNull AppCompatTextView tvGraffitiTagNew, @NonNull View viewBorder) {
    this.rootView = rootView;
    this.dpbDownload = dpbDownload;
    this.ivCollageIsVipFlag = ivCollageIsVipFlag;
    this.ivFrameContentItemDownload = ivFrameContentItemDownload;
    this.layoutCollage = layoutCollage;
    this.layoutCollageBackground = layoutCollageBackground;
    this.tvGraffitiTagHot = tvGraffitiTagHot;
    this.tvGraffitiTagNew = tvGraffitiTagNew;
    this.viewBorder = viewBorder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGraffitiItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout params from a parent, and the caller must add it to
    // a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGraffitiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by hand below because inflate with attach set to true would return the parent, not the
    // inflated root. If attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.view_graffiti_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGraffitiItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    // Lookups run in this fixed order. The first null ends the block with id left at that child's
    // id, so only the first missing child is reported even when several are absent.
    missingId: {
      id = R.id.dpb_download;
      // findChildViewById searches the descendants of rootView but not rootView itself, and it
      // returns null rather than throwing when nothing matches.
      DownloadProgressBar dpbDownload = ViewBindings.findChildViewById(rootView, id);
      if (dpbDownload == null) {
        break missingId;
      }

      id = R.id.iv_collage_is_vip_flag;
      AppCompatImageView ivCollageIsVipFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivCollageIsVipFlag == null) {
        break missingId;
      }

      id = R.id.iv_frame_content_item_download;
      AppCompatImageView ivFrameContentItemDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivFrameContentItemDownload == null) {
        break missingId;
      }

      id = R.id.layout_collage;
      ImageView layoutCollage = ViewBindings.findChildViewById(rootView, id);
      if (layoutCollage == null) {
        break missingId;
      }

      id = R.id.layout_collage_background;
      CardView layoutCollageBackground = ViewBindings.findChildViewById(rootView, id);
      if (layoutCollageBackground == null) {
        break missingId;
      }

      id = R.id.tv_graffiti_tag_hot;
      AppCompatTextView tvGraffitiTagHot = ViewBindings.findChildViewById(rootView, id);
      if (tvGraffitiTagHot == null) {
        break missingId;
      }

      id = R.id.tv_graffiti_tag_new;
      AppCompatTextView tvGraffitiTagNew = ViewBindings.findChildViewById(rootView, id);
      if (tvGraffitiTagNew == null) {
        break missingId;
      }

      id = R.id.view_border;
      View viewBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewBorder == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeeded.
      return new ViewGraffitiItemBinding((ConstraintLayout) rootView, dpbDownload,
          ivCollageIsVipFlag, ivFrameContentItemDownload, layoutCollage, layoutCollageBackground,
          tvGraffitiTagHot, tvGraffitiTagNew, viewBorder);
    }
    // getResourceName turns the int id into its package:id/name form for the message. It throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
