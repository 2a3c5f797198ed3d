/*
 * Binds the view_tool_bar_background_item layout, whose root is a ConstraintLayout, to typed
 * references for three required children: an LCardView, an ImageView and a plain View. inflate
 * builds the tree and passes its root to bind, which looks the children up in a fixed order and
 * throws a NullPointerException naming the first missing id.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

import www.linwg.org.lib.LCardView;

public final class ViewToolBarBackgroundItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LCardView cardviewBackground;

  @NonNull
  public final ImageView ivBackgroundPreview;

  @NonNull
  public final View viewBorder;

  /**
   * Private and reached only through bind, so all three references have passed a null check before
   * being stored.
   */
  private ViewToolBarBackgroundItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LCardView cardviewBackground, @NonNull ImageView ivBackgroundPreview,
      @NonNull View viewBorder) {
    this.rootView = rootView;
    this.cardviewBackground = cardviewBackground;
    this.ivBackgroundPreview = ivBackgroundPreview;
    this.viewBorder = viewBorder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarBackgroundItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarBackgroundItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root, which bind casts
    // to ConstraintLayout; when attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.view_tool_bar_background_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolBarBackgroundItemBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.cardview_background;
      LCardView cardviewBackground = ViewBindings.findChildViewById(rootView, id);
      if (cardviewBackground == null) {
        break missingId;
      }

      id = R.id.iv_background_preview;
      ImageView ivBackgroundPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundPreview == null) {
        break missingId;
      }

      id = R.id.view_border;
      View viewBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewBorder == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast only after all three lookups
      // succeed.
      return new ViewToolBarBackgroundItemBinding((ConstraintLayout) rootView, cardviewBackground,
          ivBackgroundPreview, viewBorder);
    }
    // Example: if only view_border is missing, both earlier lookups succeed and id still holds
    // R.id.view_border when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
