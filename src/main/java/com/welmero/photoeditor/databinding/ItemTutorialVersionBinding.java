/*
 * Inflates or wraps the item_tutorial_version layout and exposes a CardView, a preview image,
 * title and description text views and a FixedTextureVideoView beneath a FrameLayout root. Either
 * inflate overload ends in bind, which resolves the five ids one by one and builds the binding
 * only when all are found, so an instance never holds a null child.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.ai.remove.view.FixedTextureVideoView;

public final class ItemTutorialVersionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView ivListCard;

  @NonNull
  public final AppCompatImageView ivListCardPhotoBorderPreview;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Typed as FixedTextureVideoView, so the view under vv_list_card_photo_border must be that class
   * or a subclass for bind to succeed.
   */
  @NonNull
  public final FixedTextureVideoView vvListCardPhotoBorder;

  /**
   * Only bind calls this, after confirming each child exists.
   */
  private ItemTutorialVersionBinding(@NonNull FrameLayout rootView, @NonNull CardView ivListCard,
      @NonNull AppCompatImageView ivListCardPhotoBorderPreview,
      @NonNull AppCompatTextView tvDescription, @NonNull AppCompatTextView tvTitle,
      @NonNull FixedTextureVideoView vvListCardPhotoBorder) {
    this.rootView = rootView;
    this.ivListCard = ivListCard;
    this.ivListCardPhotoBorderPreview = ivListCardPhotoBorderPreview;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    this.vvListCardPhotoBorder = vvListCardPhotoBorder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTutorialVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTutorialVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent shapes the inflated root's layout parameters, while attaching is done
    // separately below and needs that parent to be non-null.
    View root = inflater.inflate(R.layout.item_tutorial_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTutorialVersionBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block; its id is then reported.
    int id;
    // With tv_description missing, the first two lookups pass and id holds R.id.tv_description at
    // the break, so its resource name is reported even if tv_title is missing too.
    missingId: {
      id = R.id.iv_list_card;
      CardView ivListCard = ViewBindings.findChildViewById(rootView, id);
      if (ivListCard == null) {
        break missingId;
      }

      id = R.id.iv_list_card_photo_border_preview;
      AppCompatImageView ivListCardPhotoBorderPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivListCardPhotoBorderPreview == null) {
        break missingId;
      }

      id = R.id.tv_description;
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vv_list_card_photo_border;
      FixedTextureVideoView vvListCardPhotoBorder = ViewBindings.findChildViewById(rootView, id);
      if (vvListCardPhotoBorder == null) {
        break missingId;
      }

      // Casting to FrameLayout assumes that is the layout's root type; otherwise this throws
      // ClassCastException.
      return new ItemTutorialVersionBinding((FrameLayout) rootView, ivListCard,
          ivListCardPhotoBorderPreview, tvDescription, tvTitle, vvListCardPhotoBorder);
    }
    // getResourceName returns the package:type/entry form of the id, giving a readable name in the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
