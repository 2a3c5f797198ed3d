/*
 * Wraps the list_item_big_file layout, whose root is a RelativeLayout, in an object with one typed
 * field per required child view. inflate creates the view tree and passes it to bind. bind
 * resolves nine ids in order and constructs the binding only if every one is found, otherwise it
 * throws naming the first id it could not find.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ListItemBigFileBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to RelativeLayout, so any other root type fails with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * cbSelect is non-null once the binding exists, because bind only calls the constructor after
   * every lookup succeeds.
   */
  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final FrameLayout flIcon;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPath;

  @NonNull
  public final TextView tvSize;

  /**
   * Typed as plain View, so the view with id v_divider may be of any class without making bind
   * fail.
   */
  @NonNull
  public final View vDivider;

  private ListItemBigFileBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbSelect,
      @NonNull FrameLayout flIcon, @NonNull ImageView ivIcon, @NonNull ImageView ivPlay,
      @NonNull LinearLayout llInfo, @NonNull TextView tvName, @NonNull TextView tvPath,
      @NonNull TextView tvSize, @NonNull View vDivider) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.flIcon = flIcon;
    this.ivIcon = ivIcon;
    this.ivPlay = ivPlay;
    this.llInfo = llInfo;
    this.tvName = tvName;
    this.tvPath = tvPath;
    this.tvSize = tvSize;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBigFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBigFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the root is returned rather than the parent; a non-null
    // parent only supplies layout params here.
    View root = inflater.inflate(R.layout.list_item_big_file, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBigFileBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks to the error path with id still set to the id that failed, so the
    // exception names it.
    missingId: {
      id = R.id.cb_select;
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.fl_icon;
      FrameLayout flIcon = ViewBindings.findChildViewById(rootView, id);
      if (flIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ll_info;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_path;
      TextView tvPath = ViewBindings.findChildViewById(rootView, id);
      if (tvPath == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.v_divider;
      // This is the last of nine lookups, so if several views are missing only the first one in
      // this order is reported.
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      return new ListItemBigFileBinding((RelativeLayout) rootView, cbSelect, flIcon, ivIcon, ivPlay,
          llInfo, tvName, tvPath, tvSize, vDivider);
    }
    // Example: if iv_play is absent, cb_select, fl_icon and iv_icon pass, the block breaks with id
    // equal to R.id.iv_play, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
