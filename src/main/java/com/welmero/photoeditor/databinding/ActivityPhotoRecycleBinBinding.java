/*
 * Resolves the fourteen required views of the photo recycle bin screen into final typed fields
 * under a ConstraintLayout root. inflate builds R.layout.activity_photo_recycle_bin and passes the
 * result to bind. bind looks up each child by id in declaration order and throws on the first one
 * that is missing. No child field refers to the root itself; the root is reachable only through
 * getRoot.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.common.ui.view.SwallowTouchRelativeLayout;
import com.welvelix.common.ui.view.ThinkRecyclerView;

/**
 * Instances come only from bind, so a caller holding one can rely on all fourteen fields being
 * set.
 */
public final class ActivityPhotoRecycleBinBinding implements ViewBinding {
  /**
   * Not exposed as a field; getRoot is its only accessor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivBottomBg;

  @NonNull
  public final AppCompatImageView ivDeleteAll;

  @NonNull
  public final AppCompatImageView ivRecycleDelete;

  @NonNull
  public final AppCompatImageView ivRestore;

  @NonNull
  public final AppCompatImageView ivSimilarCleanClose;

  @NonNull
  public final AppCompatImageView ivTitle;

  @NonNull
  public final LinearLayout llBtnBg;

  @NonNull
  public final SwallowTouchRelativeLayout rlEmptyView;

  @NonNull
  public final ThinkRecyclerView trvRecycledPhotos;

  @NonNull
  public final AppCompatTextView tvDeleteAll;

  @NonNull
  public final TextView tvEmptyMsg;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final LinearLayout vCenter;

  /**
   * Private: bind is the sole caller and passes the views in parameter order, so adding a view
   * means changing the field list, this parameter list and the call at the end of bind together.
   */
  private ActivityPhotoRecycleBinBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBg, @NonNull AppCompatImageView ivBottomBg,
      @NonNull AppCompatImageView ivDeleteAll, @NonNull AppCompatImageView ivRecycleDelete,
      @NonNull AppCompatImageView ivRestore, @NonNull AppCompatImageView ivSimilarCleanClose,
      @NonNull AppCompatImageView ivTitle, @NonNull LinearLayout llBtnBg,
      @NonNull SwallowTouchRelativeLayout rlEmptyView,
      @NonNull ThinkRecyclerView trvRecycledPhotos, @NonNull AppCompatTextView tvDeleteAll,
      @NonNull TextView tvEmptyMsg, @NonNull TextView tvTip, @NonNull LinearLayout vCenter) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivBottomBg = ivBottomBg;
    this.ivDeleteAll = ivDeleteAll;
    this.ivRecycleDelete = ivRecycleDelete;
    this.ivRestore = ivRestore;
    this.ivSimilarCleanClose = ivSimilarCleanClose;
    this.ivTitle = ivTitle;
    this.llBtnBg = llBtnBg;
    this.rlEmptyView = rlEmptyView;
    this.trvRecycledPhotos = trvRecycledPhotos;
    this.tvDeleteAll = tvDeleteAll;
    this.tvEmptyMsg = tvEmptyMsg;
    this.tvTip = tvTip;
    this.vCenter = vCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container-derived layout params and stays
   * detached.
   */
  @NonNull
  public static ActivityPhotoRecycleBinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false keeps the returned view as the layout root that bind needs;
   * addView then attaches it, so parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static ActivityPhotoRecycleBinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_photo_recycle_bin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks fourteen ids in sequence, and the error names the earliest missing one: if both
   * iv_restore and tv_tip were absent, only iv_restore is reported. A root that is not a ViewGroup
   * has no children to search, so the first check, on iv_bg, fails and is the one reported.
   */
  @NonNull
  public static ActivityPhotoRecycleBinBinding bind(@NonNull View rootView) {
    // On a missing child view, leave the block with its resource id in `id`.
    int id;
    missingId: {
      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_bottom_bg;
      AppCompatImageView ivBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomBg == null) {
        break missingId;
      }

      id = R.id.iv_delete_all;
      AppCompatImageView ivDeleteAll = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteAll == null) {
        break missingId;
      }

      id = R.id.iv_recycle_delete;
      AppCompatImageView ivRecycleDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivRecycleDelete == null) {
        break missingId;
      }

      id = R.id.iv_restore;
      AppCompatImageView ivRestore = ViewBindings.findChildViewById(rootView, id);
      if (ivRestore == null) {
        break missingId;
      }

      id = R.id.iv_similar_clean_close;
      AppCompatImageView ivSimilarCleanClose = ViewBindings.findChildViewById(rootView, id);
      if (ivSimilarCleanClose == null) {
        break missingId;
      }

      id = R.id.iv_title;
      AppCompatImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.ll_btn_bg;
      LinearLayout llBtnBg = ViewBindings.findChildViewById(rootView, id);
      if (llBtnBg == null) {
        break missingId;
      }

      id = R.id.rl_empty_view;
      // The custom layout class is enforced at assignment, so a view with this id of another type
      // raises ClassCastException instead of the missing-view error.
      SwallowTouchRelativeLayout rlEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (rlEmptyView == null) {
        break missingId;
      }

      id = R.id.trv_recycled_photos;
      // Same typed-assignment rule: the view found under trv_recycled_photos must be a
      // ThinkRecyclerView.
      ThinkRecyclerView trvRecycledPhotos = ViewBindings.findChildViewById(rootView, id);
      if (trvRecycledPhotos == null) {
        break missingId;
      }

      id = R.id.tv_delete_all;
      AppCompatTextView tvDeleteAll = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAll == null) {
        break missingId;
      }

      id = R.id.tv_empty_msg;
      TextView tvEmptyMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMsg == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.v_center;
      LinearLayout vCenter = ViewBindings.findChildViewById(rootView, id);
      if (vCenter == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups; a ViewGroup root of
      // another type passes every check and then fails on this cast.
      return new ActivityPhotoRecycleBinBinding((ConstraintLayout) rootView, ivBg, ivBottomBg,
          ivDeleteAll, ivRecycleDelete, ivRestore, ivSimilarCleanClose, ivTitle, llBtnBg, rlEmptyView,
          trvRecycledPhotos, tvDeleteAll, tvEmptyMsg, tvTip, vCenter);
    }
    // getResourceName maps the id left from the failed lookup to its package:type/entry name, so
    // the message identifies the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned; the caller gets this exception instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
