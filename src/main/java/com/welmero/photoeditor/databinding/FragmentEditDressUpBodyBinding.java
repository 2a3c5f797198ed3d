/*
 * Holds typed references to the views of the dress-up body layout. inflate builds the layout
 * without attaching it, optionally adds it to the parent, and hands the root to bind. bind looks
 * up eight required children by ID and constructs the instance only when all of them are present;
 * otherwise it throws, naming the first ID it could not find. The fields never change after
 * construction, and getRoot returns the top RelativeLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.lib_gestureview.views.GestureFrameLayout;
import com.welvelix.photoeditor.main.ui.rootview.EditRootView;

public final class FragmentEditDressUpBodyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditRootView editRootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivTutorial;

  @NonNull
  public final RelativeLayout llBottomFaceListContainer;

  @NonNull
  public final RelativeLayout topTitleContainer;

  @NonNull
  public final TextView tvFunTitle;

  @NonNull
  public final GestureFrameLayout zlRootViewContainer;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * non-null.
   */
  private FragmentEditDressUpBodyBinding(@NonNull RelativeLayout rootView,
      @NonNull EditRootView editRootView, @NonNull ImageView ivClose, @NonNull ImageView ivNext,
      @NonNull ImageView ivTutorial, @NonNull RelativeLayout llBottomFaceListContainer,
      @NonNull RelativeLayout topTitleContainer, @NonNull TextView tvFunTitle,
      @NonNull GestureFrameLayout zlRootViewContainer) {
    this.rootView = rootView;
    this.editRootView = editRootView;
    this.ivClose = ivClose;
    this.ivNext = ivNext;
    this.ivTutorial = ivTutorial;
    this.llBottomFaceListContainer = llBottomFaceListContainer;
    this.topTitleContainer = topTitleContainer;
    this.tvFunTitle = tvFunTitle;
    this.zlRootViewContainer = zlRootViewContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditDressUpBodyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout attributes on the XML root element are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditDressUpBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here uses the parent only to build layout params, and the view is added
    // separately, so bind always receives the layout's own root rather than the parent. When
    // attachToParent is true, parent must not be null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_edit_dress_up_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditDressUpBodyBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so breaking out of this block leaves id
    // naming the first view not found; the lookups always run in this fixed order.
    missingId: {
      id = R.id.edit_root_view;
      EditRootView editRootView = ViewBindings.findChildViewById(rootView, id);
      if (editRootView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_tutorial;
      ImageView ivTutorial = ViewBindings.findChildViewById(rootView, id);
      if (ivTutorial == null) {
        break missingId;
      }

      id = R.id.ll_bottom_face_list_container;
      RelativeLayout llBottomFaceListContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBottomFaceListContainer == null) {
        break missingId;
      }

      id = R.id.top_title_container;
      RelativeLayout topTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (topTitleContainer == null) {
        break missingId;
      }

      id = R.id.tv_fun_title;
      TextView tvFunTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFunTitle == null) {
        break missingId;
      }

      id = R.id.zl_root_view_container;
      GestureFrameLayout zlRootViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (zlRootViewContainer == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout whose top element has another type fails
      // here with ClassCastException.
      return new FragmentEditDressUpBodyBinding((RelativeLayout) rootView, editRootView, ivClose,
          ivNext, ivTutorial, llBottomFaceListContainer, topTitleContainer, tvFunTitle,
          zlRootViewContainer);
    }
    // Example: if iv_next is absent, id still holds R.id.iv_next, and the message ends with its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
