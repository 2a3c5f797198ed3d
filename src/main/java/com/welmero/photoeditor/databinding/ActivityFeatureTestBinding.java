/*
 * Binds the activity_feature_test layout, a LinearLayout root holding a button and an image view.
 * bind resolves both by id and stores them in final fields, following the same inflate-then-bind
 * pattern as ActivityEditToolBarBinding.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ActivityFeatureTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnChooseFile;

  @NonNull
  public final ImageView ivImagePreview;

  private ActivityFeatureTestBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnChooseFile, @NonNull ImageView ivImagePreview) {
    this.rootView = rootView;
    this.btnChooseFile = btnChooseFile;
    this.ivImagePreview = ivImagePreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeatureTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeatureTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root, not parent. attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_feature_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks btn_choose_file first, then iv_image_preview; if both are absent, only btn_choose_file
   * is reported.
   */
  @NonNull
  public static ActivityFeatureTestBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.btn_choose_file;
      Button btnChooseFile = ViewBindings.findChildViewById(rootView, id);
      if (btnChooseFile == null) {
        break missingId;
      }

      id = R.id.iv_image_preview;
      ImageView ivImagePreview = ViewBindings.findChildViewById(rootView, id);
      if (ivImagePreview == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, otherwise this cast throws ClassCastException even after
      // both lookups succeed.
      return new ActivityFeatureTestBinding((LinearLayout) rootView, btnChooseFile,
          ivImagePreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
