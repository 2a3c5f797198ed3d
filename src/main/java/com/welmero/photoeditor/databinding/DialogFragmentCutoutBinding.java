/*
 * Binds the cutout dialog layout, a LinearLayout root with a cancel text view and a
 * waiting-progress text view. inflate creates the view tree and hands it to bind, which looks up
 * both children by id and throws, naming the id, when either is absent.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

/**
 * View binding for the "layout/dialog_fragment_cutout" layout.
 */
@SuppressWarnings("unused")
public final class DialogFragmentCutoutBinding implements ViewBinding {
  /**
   * The cast in bind means the layout's root must be a LinearLayout, or a ClassCastException
   * follows.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final AppCompatTextView tvProgressCutoutWait;

  private DialogFragmentCutoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
      @NonNull AppCompatTextView tvProgressCutoutWait) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvProgressCutoutWait = tvProgressCutoutWait;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentCutoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentCutoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToRoot) {
    // The container only supplies LayoutParams here and attaching happens below, so a true
    // attachToRoot with a null container fails at addView.
    View root = inflater.inflate(R.layout.dialog_fragment_cutout, container, false);
    if (attachToRoot) {
      container.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentCutoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // id keeps the last id tried, so on a break it names the missing view: tv_cancel is checked
    // first, tv_progress_cutout_wait second.
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_progress_cutout_wait;
      AppCompatTextView tvProgressCutoutWait = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressCutoutWait == null) {
        break missingId;
      }

      return new DialogFragmentCutoutBinding((LinearLayout) rootView, tvCancel,
          tvProgressCutoutWait);
    }
    // getResourceName gives the id's full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
