/*
 * Wraps the view_template_view layout, whose root is an EditContainerView holding a FrameLayout, a
 * background ImageView and a RelativeLayout for photos. The root appears twice: getRoot returns
 * it, and rlTemplateContainer refers to the same object, so changes through either field act on
 * one view. bind resolves the three children by id and throws a NullPointerException naming the
 * first one it cannot find.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.rootview.EditContainerView;

public final class ViewTemplateViewBinding implements ViewBinding {
  @NonNull
  private final EditContainerView rootView;

  @NonNull
  public final FrameLayout frEditTemplateContainer;

  /**
   * Holds the same object as the private root, not a separate child view.
   */
  @NonNull
  public final EditContainerView rlTemplateContainer;

  @NonNull
  public final ImageView viewBackgroundContainer;

  @NonNull
  public final RelativeLayout viewPhotoContainer;

  private ViewTemplateViewBinding(@NonNull EditContainerView rootView,
      @NonNull FrameLayout frEditTemplateContainer,
      @NonNull EditContainerView rlTemplateContainer,
      @NonNull ImageView viewBackgroundContainer,
      @NonNull RelativeLayout viewPhotoContainer) {
    this.rootView = rootView;
    this.frEditTemplateContainer = frEditTemplateContainer;
    this.rlTemplateContainer = rlTemplateContainer;
    this.viewBackgroundContainer = viewBackgroundContainer;
    this.viewPhotoContainer = viewPhotoContainer;
  }

  @Override
  @NonNull
  public EditContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below does that, so bind always receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.view_template_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is rewritten only for the three searched children, so the error names whichever of them
    // is missing first, e.g. view_background_container if the frame is found but the background
    // image is not.
    missingId: {
      id = R.id.fr_edit_template_container;
      FrameLayout frEditTemplateContainer = ViewBindings.findChildViewById(rootView, id);
      if (frEditTemplateContainer == null) {
        break missingId;
      }

      // Taken from the root itself rather than searched for, so this step cannot fail and does not
      // touch id.
      EditContainerView rlTemplateContainer = (EditContainerView) rootView;

      id = R.id.view_background_container;
      ImageView viewBackgroundContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewBackgroundContainer == null) {
        break missingId;
      }

      id = R.id.view_photo_container;
      RelativeLayout viewPhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewPhotoContainer == null) {
        break missingId;
      }

      // The root is cast to EditContainerView again here; both casts fail with ClassCastException
      // if the root has another type.
      return new ViewTemplateViewBinding((EditContainerView) rootView, frEditTemplateContainer,
          rlTemplateContainer, viewBackgroundContainer, viewPhotoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
