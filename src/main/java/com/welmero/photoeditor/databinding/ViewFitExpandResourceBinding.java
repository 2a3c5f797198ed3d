/*
 * Binds a panel layout whose root is a LinearLayout holding a title container, title text, apply
 * and cancel icons and a RecyclerView. inflate inflates the layout and passes the new root to
 * bind; bind can also bind an existing tree. bind resolves the five children in a fixed order,
 * stops at the first absent one and throws, so an instance exists only when every field refers to
 * a real view.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewFitExpandResourceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bottomTitleContainer;

  @NonNull
  public final ImageView ivBottomApply;

  @NonNull
  public final ImageView ivBottomCancel;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvBottomTitle;

  /**
   * Private and reached only from bind, after each argument has passed its null check.
   */
  private ViewFitExpandResourceBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bottomTitleContainer, @NonNull ImageView ivBottomApply,
      @NonNull ImageView ivBottomCancel, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvBottomTitle) {
    this.rootView = rootView;
    this.bottomTitleContainer = bottomTitleContainer;
    this.ivBottomApply = ivBottomApply;
    this.ivBottomCancel = ivBottomCancel;
    this.recyclerView = recyclerView;
    this.tvBottomTitle = tvBottomTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFitExpandResourceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFitExpandResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the return value the item root. The addView call below
    // attaches it only on request, and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_fit_expand_resource, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFitExpandResourceBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run top to bottom. The first null result breaks out with id still set, skipping
    // the constructor entirely.
    missingId: {
      id = R.id.bottom_title_container;
      RelativeLayout bottomTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomTitleContainer == null) {
        break missingId;
      }

      id = R.id.iv_bottom_apply;
      ImageView ivBottomApply = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomApply == null) {
        break missingId;
      }

      id = R.id.iv_bottom_cancel;
      ImageView ivBottomCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomCancel == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_bottom_title;
      TextView tvBottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTitle == null) {
        break missingId;
      }

      // Every lookup succeeded. The cast requires the root to be a LinearLayout, otherwise it
      // throws ClassCastException.
      return new ViewFitExpandResourceBinding((LinearLayout) rootView, bottomTitleContainer,
          ivBottomApply, ivBottomCancel, recyclerView, tvBottomTitle);
    }
    // If tv_bottom_title is the only missing view, all four earlier lookups pass and the message
    // names tv_bottom_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
