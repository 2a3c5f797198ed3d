/*
 * Binds the views of the dialog layout that limits saves for the AI feature to typed final fields
 * on a ConstraintLayout root. Both inflate methods end in bind. bind looks up fourteen child views
 * by id in the order of the fields and builds the binding only when all are found. On the first
 * missing id it stops and throws an exception that names it, so later ids are not checked. The
 * binding holds only references and adds no behaviour.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.welmero.photoeditor.R;

/**
 * view_ai_feature_limit_save_dialog.xml
 */
public final class ViewAiFeatureLimitSaveDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as RoundedImageView, so the view found under this id has to be of that class.
   */
  @NonNull
  public final RoundedImageView ivAfter;

  @NonNull
  public final RoundedImageView ivBefore;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llNormalBtn;

  @NonNull
  public final LinearLayout llProBtn;

  @NonNull
  public final LinearLayout llWatchAdsBtn;

  @NonNull
  public final RelativeLayout rlTopContainer;

  @NonNull
  public final TextView tvFree;

  @NonNull
  public final TextView tvFreeSaveCount;

  @NonNull
  public final TextView tvPro;

  @NonNull
  public final TextView tvRewardAdsLockTimes;

  @NonNull
  public final TextView tvShowAdsTips;

  @NonNull
  public final TextView tvShowDescription;

  @NonNull
  public final TextView tvShowTitle;

  /**
   * The parameter order has to match the argument order used in bind, since most neighbouring
   * parameters share a type and a swap would still compile.
   */
  private ViewAiFeatureLimitSaveDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivAfter, @NonNull RoundedImageView ivBefore,
      @NonNull ImageView ivClose, @NonNull LinearLayout llNormalBtn,
      @NonNull LinearLayout llProBtn, @NonNull LinearLayout llWatchAdsBtn,
      @NonNull RelativeLayout rlTopContainer, @NonNull TextView tvFree,
      @NonNull TextView tvFreeSaveCount, @NonNull TextView tvPro,
      @NonNull TextView tvRewardAdsLockTimes, @NonNull TextView tvShowAdsTips,
      @NonNull TextView tvShowDescription, @NonNull TextView tvShowTitle) {
    this.rootView = rootView;
    this.ivAfter = ivAfter;
    this.ivBefore = ivBefore;
    this.ivClose = ivClose;
    this.llNormalBtn = llNormalBtn;
    this.llProBtn = llProBtn;
    this.llWatchAdsBtn = llWatchAdsBtn;
    this.rlTopContainer = rlTopContainer;
    this.tvFree = tvFree;
    this.tvFreeSaveCount = tvFreeSaveCount;
    this.tvPro = tvPro;
    this.tvRewardAdsLockTimes = tvRewardAdsLockTimes;
    this.tvShowAdsTips = tvShowAdsTips;
    this.tvShowDescription = tvShowDescription;
    this.tvShowTitle = tvShowTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAiFeatureLimitSaveDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAiFeatureLimitSaveDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and then added with addView when attachToParent is true;
    // that case needs a non-null parent or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_ai_feature_limit_save_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAiFeatureLimitSaveDialogBinding bind(@NonNull View rootView) {
    // id records the id of each lookup before it runs, so that the code after the labelled block
    // can report which view was absent.
    int id;
    missingId: {
      id = R.id.iv_after;
      // The lookup's result is cast to the declared variable type, so a view of another class
      // under iv_after fails here with a ClassCastException rather than being reported as missing.
      RoundedImageView ivAfter = ViewBindings.findChildViewById(rootView, id);
      if (ivAfter == null) {
        break missingId;
      }

      id = R.id.iv_before;
      RoundedImageView ivBefore = ViewBindings.findChildViewById(rootView, id);
      if (ivBefore == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        // If both iv_close and a later id such as tv_pro are absent, only iv_close is named,
        // because the break happens at the first null.
        break missingId;
      }

      id = R.id.ll_normal_btn;
      LinearLayout llNormalBtn = ViewBindings.findChildViewById(rootView, id);
      if (llNormalBtn == null) {
        break missingId;
      }

      id = R.id.ll_pro_btn;
      LinearLayout llProBtn = ViewBindings.findChildViewById(rootView, id);
      if (llProBtn == null) {
        break missingId;
      }

      id = R.id.ll_watch_ads_btn;
      LinearLayout llWatchAdsBtn = ViewBindings.findChildViewById(rootView, id);
      if (llWatchAdsBtn == null) {
        break missingId;
      }

      id = R.id.rl_top_container;
      RelativeLayout rlTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTopContainer == null) {
        break missingId;
      }

      id = R.id.tv_free;
      TextView tvFree = ViewBindings.findChildViewById(rootView, id);
      if (tvFree == null) {
        break missingId;
      }

      id = R.id.tv_free_save_count;
      TextView tvFreeSaveCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeSaveCount == null) {
        break missingId;
      }

      id = R.id.tv_pro;
      TextView tvPro = ViewBindings.findChildViewById(rootView, id);
      if (tvPro == null) {
        break missingId;
      }

      id = R.id.tv_reward_ads_lock_times;
      TextView tvRewardAdsLockTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardAdsLockTimes == null) {
        break missingId;
      }

      id = R.id.tv_show_ads_tips;
      TextView tvShowAdsTips = ViewBindings.findChildViewById(rootView, id);
      if (tvShowAdsTips == null) {
        break missingId;
      }

      id = R.id.tv_show_description;
      TextView tvShowDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvShowDescription == null) {
        break missingId;
      }

      id = R.id.tv_show_title;
      TextView tvShowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShowTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes last, so a root of another class is caught only after
      // all fourteen lookups succeed.
      return new ViewAiFeatureLimitSaveDialogBinding((ConstraintLayout) rootView, ivAfter, ivBefore,
          ivClose, llNormalBtn, llProBtn, llWatchAdsBtn, rlTopContainer, tvFree, tvFreeSaveCount,
          tvPro, tvRewardAdsLockTimes, tvShowAdsTips, tvShowDescription, tvShowTitle);
    }
    // getResourceName turns the stored id into its full resource name for the message; it throws
    // its own exception if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
