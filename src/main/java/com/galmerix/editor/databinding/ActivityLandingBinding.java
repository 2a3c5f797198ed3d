/*
 * Gives typed, non-null references to the nine views of the activity_landing layout, whose root is
 * a RelativeLayout. Both inflate overloads build the view tree and pass it to bind. bind looks up
 * each view by ID in a fixed order and builds the binding only once every lookup succeeds. If a
 * view is missing, it throws and names the first missing ID, so no partially filled binding is
 * ever returned.
 */
package com.galmerix.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.galmerix.editor.R;
import com.welvelix.photoeditor.main.ui.view.MyHorizontalProgressBar;

public final class ActivityLandingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MyHorizontalProgressBar horizontalProgressBar;

  @NonNull
  public final AppCompatImageView ivAppSlogan;

  @NonNull
  public final ImageView ivLandingBg;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final RelativeLayout layoutWaitLoading;

  @NonNull
  public final LottieAnimationView lvView;

  @NonNull
  public final ProgressBar pbWaitFirebaseConfig;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final AppCompatTextView tvSlogan;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityLandingBinding(@NonNull RelativeLayout rootView,
      @NonNull MyHorizontalProgressBar horizontalProgressBar,
      @NonNull AppCompatImageView ivAppSlogan, @NonNull ImageView ivLandingBg,
      @NonNull ImageView ivLogo, @NonNull RelativeLayout layoutWaitLoading,
      @NonNull LottieAnimationView lvView, @NonNull ProgressBar pbWaitFirebaseConfig,
      @NonNull TextView tvLoading, @NonNull AppCompatTextView tvSlogan) {
    this.rootView = rootView;
    this.horizontalProgressBar = horizontalProgressBar;
    this.ivAppSlogan = ivAppSlogan;
    this.ivLandingBg = ivLandingBg;
    this.ivLogo = ivLogo;
    this.layoutWaitLoading = layoutWaitLoading;
    this.lvView = lvView;
    this.pbWaitFirebaseConfig = pbWaitFirebaseConfig;
    this.tvLoading = tvLoading;
    this.tvSlogan = tvSlogan;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLandingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attachToParent is true, so the inflater uses parent only to build
    // layout parameters and the explicit addView does the attaching. bind then runs on the
    // inflated root, not on parent. When attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLandingBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID that was not found.
    int id;
    // A break skips the return and falls through to the exception below; the block never ends
    // normally because it ends in a return.
    missingId: {
      id = R.id.horizontal_progress_bar;
      MyHorizontalProgressBar horizontalProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (horizontalProgressBar == null) {
        break missingId;
      }

      id = R.id.iv_app_slogan;
      AppCompatImageView ivAppSlogan = ViewBindings.findChildViewById(rootView, id);
      if (ivAppSlogan == null) {
        break missingId;
      }

      id = R.id.iv_landing_bg;
      ImageView ivLandingBg = ViewBindings.findChildViewById(rootView, id);
      if (ivLandingBg == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.layout_wait_loading;
      RelativeLayout layoutWaitLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutWaitLoading == null) {
        break missingId;
      }

      id = R.id.lv_view;
      LottieAnimationView lvView = ViewBindings.findChildViewById(rootView, id);
      if (lvView == null) {
        break missingId;
      }

      id = R.id.pb_wait_firebase_config;
      ProgressBar pbWaitFirebaseConfig = ViewBindings.findChildViewById(rootView, id);
      if (pbWaitFirebaseConfig == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tv_slogan;
      AppCompatTextView tvSlogan = ViewBindings.findChildViewById(rootView, id);
      if (tvSlogan == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here, after all the lookups have passed.
      return new ActivityLandingBinding((RelativeLayout) rootView, horizontalProgressBar,
          ivAppSlogan, ivLandingBg, ivLogo, layoutWaitLoading, lvView, pbWaitFirebaseConfig,
          tvLoading, tvSlogan);
    }
    // For example, if iv_logo is absent, the three earlier lookups pass and id stays at
    // R.id.iv_logo. The message then ends with that ID's full resource name, in the form
    // package:id/iv_logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
