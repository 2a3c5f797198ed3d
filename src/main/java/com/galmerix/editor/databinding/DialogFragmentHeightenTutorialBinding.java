/*
 * Connects the dialog_fragment_heighten_tutorial layout, rooted in a CardView, to five final
 * fields: a placeholder image, three texts and a video view. inflate builds the tree and defers to
 * bind. bind looks up the five ids in order and either throws a NullPointerException naming the
 * first missing one or builds the binding through the private constructor.
 */
package com.galmerix.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmerix.editor.R;
import com.welvelix.photoeditor.ai.remove.view.FixedTextureVideoView;

public final class DialogFragmentHeightenTutorialBinding implements ViewBinding {
  /**
   * The CardView root, returned with that type by getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivPlaceholder;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvExit;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FixedTextureVideoView vvContext;

  private DialogFragmentHeightenTutorialBinding(@NonNull CardView rootView,
      @NonNull ImageView ivPlaceholder, @NonNull TextView tvContent, @NonNull TextView tvExit,
      @NonNull TextView tvTitle, @NonNull FixedTextureVideoView vvContext) {
    this.rootView = rootView;
    this.ivPlaceholder = ivPlaceholder;
    this.tvContent = tvContent;
    this.tvExit = tvExit;
    this.tvTitle = tvTitle;
    this.vvContext = vvContext;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentHeightenTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives an unattached tree with no parent layout params, to be placed by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentHeightenTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach. addView below handles that, so parent matters here only for
    // layout params and when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_fragment_heighten_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentHeightenTutorialBinding bind(@NonNull View rootView) {
    // Remember the id being looked up so a missing view can be reported by its resource name.
    int id;
    // A null lookup jumps out of this block before the constructor. The lookups run top to bottom,
    // so only the earliest missing id is ever reported.
    missingId: {
      id = R.id.iv_placeholder;
      ImageView ivPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceholder == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_exit;
      TextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vv_context;
      // Cast at assignment to the video view type. A view with this id of another class throws
      // ClassCastException instead of reaching the null check.
      FixedTextureVideoView vvContext = ViewBindings.findChildViewById(rootView, id);
      if (vvContext == null) {
        break missingId;
      }

      // Casting the root to CardView requires the layout's top element to be a CardView.
      return new DialogFragmentHeightenTutorialBinding((CardView) rootView, ivPlaceholder,
          tvContent, tvExit, tvTitle, vvContext);
    }
    // Example: with iv_placeholder and tv_content present but tv_exit absent, id is R.id.tv_exit
    // here, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
