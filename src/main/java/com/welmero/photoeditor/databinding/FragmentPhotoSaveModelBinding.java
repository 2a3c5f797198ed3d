/*
 * Holds typed references to four views of fragment_photo_save_model: two RelativeLayout rows and
 * two ImageView icons under a LinearLayout root. inflate creates the view tree and passes its root
 * to bind, which finds the four views in a fixed order and stops at the first one that is absent.
 * All references are final and set once in the private constructor, so an instance exists only
 * after every lookup has succeeded.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class FragmentPhotoSaveModelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHdIcon;

  @NonNull
  public final ImageView ivNormalIcon;

  @NonNull
  public final RelativeLayout rlHdSave;

  @NonNull
  public final RelativeLayout rlNormalSave;

  private FragmentPhotoSaveModelBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivHdIcon, @NonNull ImageView ivNormalIcon,
      @NonNull RelativeLayout rlHdSave, @NonNull RelativeLayout rlNormalSave) {
    this.rootView = rootView;
    this.ivHdIcon = ivHdIcon;
    this.ivNormalIcon = ivNormalIcon;
    this.rlHdSave = rlHdSave;
    this.rlNormalSave = rlNormalSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoSaveModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoSaveModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent supply layout params while the addView below
    // decides attachment. Passing true with a null parent reaches addView on null.
    View root = inflater.inflate(R.layout.fragment_photo_save_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoSaveModelBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still in "id" for the error message.
    int id;
    missingId: {
      // Order matters for errors. If iv_hd_icon is found but iv_normal_icon is not, id still holds
      // R.id.iv_normal_icon when the break happens, so the exception names that view.
      id = R.id.iv_hd_icon;
      ImageView ivHdIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHdIcon == null) {
        break missingId;
      }

      id = R.id.iv_normal_icon;
      ImageView ivNormalIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNormalIcon == null) {
        break missingId;
      }

      id = R.id.rl_hd_save;
      RelativeLayout rlHdSave = ViewBindings.findChildViewById(rootView, id);
      if (rlHdSave == null) {
        break missingId;
      }

      id = R.id.rl_normal_save;
      RelativeLayout rlNormalSave = ViewBindings.findChildViewById(rootView, id);
      if (rlNormalSave == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root must be a LinearLayout or the cast
      // throws.
      return new FragmentPhotoSaveModelBinding((LinearLayout) rootView, ivHdIcon, ivNormalIcon,
          rlHdSave, rlNormalSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
