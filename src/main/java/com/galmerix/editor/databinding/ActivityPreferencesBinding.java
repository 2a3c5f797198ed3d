/*
 * Gives typed, non-null references to the seven views of the activity_preferences layout, whose
 * root is a RelativeLayout. inflate builds the tree and hands it to bind, which looks up each ID
 * in a fixed order. bind constructs the binding only when all seven are found; otherwise it throws
 * a NullPointerException naming the first missing ID.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmerix.editor.R;

public final class ActivityPreferencesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLandingBg;

  @NonNull
  public final LinearLayout llTitleContainer;

  @NonNull
  public final NestedScrollView nsvFunContainer;

  @NonNull
  public final RelativeLayout rlNextBtnContainer;

  @NonNull
  public final RecyclerView rvInterestedFun;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvSkip;

  /**
   * Private, so instances come only from bind, after every view has been checked for null.
   */
  private ActivityPreferencesBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivLandingBg, @NonNull LinearLayout llTitleContainer,
      @NonNull NestedScrollView nsvFunContainer, @NonNull RelativeLayout rlNextBtnContainer,
      @NonNull RecyclerView rvInterestedFun, @NonNull TextView tvNext, @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.ivLandingBg = ivLandingBg;
    this.llTitleContainer = llTitleContainer;
    this.nsvFunContainer = nsvFunContainer;
    this.rlNextBtnContainer = rlNextBtnContainer;
    this.rvInterestedFun = rvInterestedFun;
    this.tvNext = tvNext;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attachToParent is true: parent only supplies layout parameters,
    // and addView does the attaching. With attachToParent true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreferencesBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the view that was not found.
    int id;
    // A break skips the return and reaches the exception below the block.
    missingId: {
      id = R.id.iv_landing_bg;
      ImageView ivLandingBg = ViewBindings.findChildViewById(rootView, id);
      if (ivLandingBg == null) {
        break missingId;
      }

      id = R.id.llTitleContainer;
      LinearLayout llTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTitleContainer == null) {
        break missingId;
      }

      id = R.id.nsvFunContainer;
      NestedScrollView nsvFunContainer = ViewBindings.findChildViewById(rootView, id);
      if (nsvFunContainer == null) {
        break missingId;
      }

      id = R.id.rlNextBtnContainer;
      RelativeLayout rlNextBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlNextBtnContainer == null) {
        break missingId;
      }

      id = R.id.rvInterestedFun;
      RecyclerView rvInterestedFun = ViewBindings.findChildViewById(rootView, id);
      if (rvInterestedFun == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root throws ClassCastException here,
      // after all the lookups have passed.
      return new ActivityPreferencesBinding((RelativeLayout) rootView, ivLandingBg,
          llTitleContainer, nsvFunContainer, rlNextBtnContainer, rvInterestedFun, tvNext, tvSkip);
    }
    // For example, if only tvSkip is missing, the six earlier lookups pass, id stays at
    // R.id.tvSkip, and the message ends with that ID's resource name, in the form
    // package:id/tvSkip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
