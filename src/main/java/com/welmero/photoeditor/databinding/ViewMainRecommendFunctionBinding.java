/*
 * Wraps the view_main_recommend_function layout, a RelativeLayout root with one required TextView.
 * inflate creates the tree and calls bind. bind finds that TextView by id and returns the holder,
 * or throws a NullPointerException naming the id when it is absent.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewMainRecommendFunctionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView ivBottomText;

  private ViewMainRecommendFunctionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView ivBottomText) {
    this.rootView = rootView;
    this.ivBottomText = ivBottomText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainRecommendFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMainRecommendFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes the root's layout params here. Attachment is the
    // separate addView step, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_main_recommend_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMainRecommendFunctionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_bottom_text;
      TextView ivBottomText = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomText == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout throws ClassCastException here, after the
      // TextView lookup has already succeeded.
      return new ViewMainRecommendFunctionBinding((RelativeLayout) rootView, ivBottomText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
