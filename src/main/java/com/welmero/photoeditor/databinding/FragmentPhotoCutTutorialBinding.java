/*
 * Gives typed access to the three child views of the fragment_photo_cut_tutorial layout, whose
 * root is a LinearLayout. inflate builds the layout and passes the root to bind, which finds a
 * TextView, an ImageView and a FixedTextureVideoView by id. If any is missing, bind throws instead
 * of returning a binding.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.ai.remove.view.FixedTextureVideoView;

public final class FragmentPhotoCutTutorialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final ImageView ivPreview;

  /**
   * Typed as FixedTextureVideoView, so the layout's view under video_view must be that class or
   * bind fails with ClassCastException.
   */
  @NonNull
  public final FixedTextureVideoView videoView;

  private FragmentPhotoCutTutorialBinding(@NonNull LinearLayout rootView, @NonNull TextView btnOk,
      @NonNull ImageView ivPreview, @NonNull FixedTextureVideoView videoView) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.ivPreview = ivPreview;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root given to bind, cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static FragmentPhotoCutTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoCutTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a non-null parent supplies layout params, and attaching happens
    // below only if requested, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_photo_cut_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoCutTutorialBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // After a break, id names the first missing view; if btn_ok is absent, it is reported even
    // when the others are also absent.
    missingId: {
      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.video_view;
      FixedTextureVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast fails if the root is not a
      // LinearLayout.
      return new FragmentPhotoCutTutorialBinding((LinearLayout) rootView, btnOk, ivPreview,
          videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown with the full resource name of the missing view, so no partial binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
