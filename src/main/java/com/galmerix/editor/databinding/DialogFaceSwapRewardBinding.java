/*
 * Maps the dialog_face_swap_reward layout to seven public final views plus its RelativeLayout
 * root. inflate creates the view tree, optionally adds it to a parent, and delegates to bind. bind
 * checks each id in order, throws a NullPointerException naming the first missing one, and
 * otherwise passes all found views to the private constructor. A caller therefore gets either a
 * complete binding or an exception, never a partial one.
 */
package com.galmerix.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmerix.editor.R;

public final class DialogFaceSwapRewardBinding implements ViewBinding {
  /**
   * Private, so the root is available only through getRoot, typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivWatchAd;

  @NonNull
  public final LinearLayout llBottomContainer;

  @NonNull
  public final LinearLayout llUpgradePro;

  @NonNull
  public final LinearLayout llWatchAd;

  @NonNull
  public final TextView tvAdText;

  @NonNull
  public final TextView tvTextContent;

  private DialogFaceSwapRewardBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivWatchAd, @NonNull LinearLayout llBottomContainer,
      @NonNull LinearLayout llUpgradePro, @NonNull LinearLayout llWatchAd,
      @NonNull TextView tvAdText, @NonNull TextView tvTextContent) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivWatchAd = ivWatchAd;
    this.llBottomContainer = llBottomContainer;
    this.llUpgradePro = llUpgradePro;
    this.llWatchAd = llWatchAd;
    this.tvAdText = tvAdText;
    this.tvTextContent = tvTextContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFaceSwapRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is an unattached tree with no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFaceSwapRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. The addView below does it instead, so bind sees the same
    // root whether or not it was attached.
    View root = inflater.inflate(R.layout.dialog_face_swap_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFaceSwapRewardBinding bind(@NonNull View rootView) {
    // Remember the id being looked up so a missing view can be reported by its resource name.
    int id;
    // Any null result breaks out of this block, skips the constructor call, and drops into the
    // code that builds the error message.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_watch_ad;
      ImageView ivWatchAd = ViewBindings.findChildViewById(rootView, id);
      if (ivWatchAd == null) {
        break missingId;
      }

      id = R.id.ll_bottom_container;
      // The assignment casts the generic result to LinearLayout, so a view with this id but of
      // another class throws ClassCastException rather than being reported as missing.
      LinearLayout llBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBottomContainer == null) {
        break missingId;
      }

      id = R.id.ll_upgrade_pro;
      LinearLayout llUpgradePro = ViewBindings.findChildViewById(rootView, id);
      if (llUpgradePro == null) {
        break missingId;
      }

      id = R.id.ll_watch_ad;
      LinearLayout llWatchAd = ViewBindings.findChildViewById(rootView, id);
      if (llWatchAd == null) {
        break missingId;
      }

      id = R.id.tv_ad_text;
      TextView tvAdText = ViewBindings.findChildViewById(rootView, id);
      if (tvAdText == null) {
        break missingId;
      }

      id = R.id.tv_text_content;
      TextView tvTextContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTextContent == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The root must be a RelativeLayout or this
      // cast throws.
      return new DialogFaceSwapRewardBinding((RelativeLayout) rootView, ivClose, ivWatchAd,
          llBottomContainer, llUpgradePro, llWatchAd, tvAdText, tvTextContent);
    }
    // For example, a layout without tv_text_content leaves id at R.id.tv_text_content, and
    // getResourceName gives its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
