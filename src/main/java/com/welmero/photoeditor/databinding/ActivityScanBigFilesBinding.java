/*
 * Holds typed references to the views of the big-file scan layout, made either by inflating that
 * layout or by binding a root that is already inflated. Both inflate overloads hand the root to
 * bind, which looks up fourteen required children by id. bind builds the instance only when every
 * child is found; otherwise it throws, naming the first id that was not found.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.photoeditor.common.ui.view.ScanAnimationView;

public final class ActivityScanBigFilesBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind casts the given root to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button ivRecycleDelete;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final LinearLayout llSize;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final LinearLayout llType;

  @NonNull
  public final ScanAnimationView preparingScanView;

  @NonNull
  public final LinearLayout rlPreparing;

  @NonNull
  public final ThinkRecyclerView rvFiles;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvEmptyView;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final RelativeLayout vScan;

  /**
   * Private, so instances come only from bind, after every view lookup has returned non-null.
   */
  private ActivityScanBigFilesBinding(@NonNull RelativeLayout rootView,
      @NonNull Button ivRecycleDelete, @NonNull LinearLayout llHeader, @NonNull LinearLayout llSize,
      @NonNull LinearLayout llTime, @NonNull LinearLayout llType,
      @NonNull ScanAnimationView preparingScanView, @NonNull LinearLayout rlPreparing,
      @NonNull ThinkRecyclerView rvFiles, @NonNull TitleBar titleBar,
      @NonNull TextView tvEmptyView, @NonNull TextView tvSize, @NonNull TextView tvTime,
      @NonNull TextView tvType, @NonNull RelativeLayout vScan) {
    this.rootView = rootView;
    this.ivRecycleDelete = ivRecycleDelete;
    this.llHeader = llHeader;
    this.llSize = llSize;
    this.llTime = llTime;
    this.llType = llType;
    this.preparingScanView = preparingScanView;
    this.rlPreparing = rlPreparing;
    this.rvFiles = rvFiles;
    this.titleBar = titleBar;
    this.tvEmptyView = tvEmptyView;
    this.tvSize = tvSize;
    this.tvTime = tvTime;
    this.tvType = tvType;
    this.vScan = vScan;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanBigFilesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back unattached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanBigFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the call returns the layout root
    // itself rather than the parent, which bind needs; the root is then added by hand. With
    // attachToParent true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_scan_big_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanBigFilesBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so the code after the labelled block knows which lookup failed.
    int id;
    // Each failed lookup breaks out of this block. Reaching its end means every view was found and
    // the method returns from inside it.
    missingId: {
      id = R.id.iv_recycle_delete;
      Button ivRecycleDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivRecycleDelete == null) {
        break missingId;
      }

      id = R.id.ll_header;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.ll_size;
      LinearLayout llSize = ViewBindings.findChildViewById(rootView, id);
      if (llSize == null) {
        break missingId;
      }

      id = R.id.ll_time;
      LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.ll_type;
      LinearLayout llType = ViewBindings.findChildViewById(rootView, id);
      if (llType == null) {
        break missingId;
      }

      id = R.id.preparing_scan_view;
      ScanAnimationView preparingScanView = ViewBindings.findChildViewById(rootView, id);
      if (preparingScanView == null) {
        break missingId;
      }

      id = R.id.rl_preparing;
      LinearLayout rlPreparing = ViewBindings.findChildViewById(rootView, id);
      if (rlPreparing == null) {
        break missingId;
      }

      id = R.id.rv_files;
      ThinkRecyclerView rvFiles = ViewBindings.findChildViewById(rootView, id);
      if (rvFiles == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_empty_view;
      TextView tvEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyView == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.v_scan;
      RelativeLayout vScan = ViewBindings.findChildViewById(rootView, id);
      if (vScan == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout.
      return new ActivityScanBigFilesBinding((RelativeLayout) rootView, ivRecycleDelete, llHeader,
          llSize, llTime, llType, preparingScanView, rlPreparing, rvFiles, titleBar, tvEmptyView,
          tvSize, tvTime, tvType, vScan);
    }
    // Turns the numeric id into its resource name, so the exception names the missing view instead
    // of giving a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
