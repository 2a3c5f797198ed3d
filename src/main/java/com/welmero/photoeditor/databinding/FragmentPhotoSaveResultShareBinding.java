/*
 * Binds fragment_photo_save_result_share, exposing a RecyclerView and a TextView under a
 * RelativeLayout root. The inflate overloads create the view tree and delegate to bind. bind
 * checks rv_share and then tv_share_title and throws with the resource name of the first one
 * missing.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class FragmentPhotoSaveResultShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvShare;

  @NonNull
  public final TextView tvShareTitle;

  private FragmentPhotoSaveResultShareBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvShare, @NonNull TextView tvShareTitle) {
    this.rootView = rootView;
    this.rvShare = rvShare;
    this.tvShareTitle = tvShareTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoSaveResultShareBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes a null parent and no attaching, so the inflated root takes no
    // layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoSaveResultShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since addView below is called on it
    // directly.
    View root = inflater.inflate(R.layout.fragment_photo_save_result_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoSaveResultShareBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still in "id" for the error message.
    int id;
    missingId: {
      // If rv_share is missing, the break happens before tv_share_title is checked, so only the
      // first absent view is ever reported.
      id = R.id.rv_share;
      RecyclerView rvShare = ViewBindings.findChildViewById(rootView, id);
      if (rvShare == null) {
        break missingId;
      }

      id = R.id.tv_share_title;
      TextView tvShareTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // here.
      return new FragmentPhotoSaveResultShareBinding((RelativeLayout) rootView, rvShare,
          tvShareTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
