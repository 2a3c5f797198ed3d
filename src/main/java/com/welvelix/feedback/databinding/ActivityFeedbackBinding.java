/*
 * Holds typed references to the feedback screen's views, which sit under a FrameLayout root.
 * Callers use either inflate overload, and both pass the new root to bind. Bind looks up ten views
 * by id in a fixed order and builds the binding only when every one is present. Otherwise it
 * throws an exception naming the first missing id. Fields are final and set once, so a binding
 * instance always points at a single view tree.
 */
package com.welvelix.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvelix.feedback.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  /**
   * The FrameLayout returned by getRoot. Unlike the other fields, it is not looked up by id; it is
   * the view passed to bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etContactMethod;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final RecyclerView rvFeedbackImages;

  @NonNull
  public final RecyclerView rvFeedbackTypes;

  @NonNull
  public final TextView tvUploadLog;

  @NonNull
  public final NestedScrollView vFeedbackScrollview;

  /**
   * Called only from bind, once all ten lookups have returned non-null views.
   */
  private ActivityFeedbackBinding(@NonNull FrameLayout rootView, @NonNull Button btnSubmit,
      @NonNull EditText etContactMethod, @NonNull EditText etContent, @NonNull ImageView ivBack,
      @NonNull ImageView ivCheck, @NonNull LinearLayout llButtons,
      @NonNull RecyclerView rvFeedbackImages, @NonNull RecyclerView rvFeedbackTypes,
      @NonNull TextView tvUploadLog, @NonNull NestedScrollView vFeedbackScrollview) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etContactMethod = etContactMethod;
    this.etContent = etContent;
    this.ivBack = ivBack;
    this.ivCheck = ivCheck;
    this.llButtons = llButtons;
    this.rvFeedbackImages = rvFeedbackImages;
    this.rvFeedbackTypes = rvFeedbackTypes;
    this.tvUploadLog = tvUploadLog;
    this.vFeedbackScrollview = vFeedbackScrollview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). There is no parent, so the root gets no
    // container-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params for the root. Attaching happens in the explicit
    // addView below, and only when attachToParent is set.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Any break jumps past the return to the throw below, with id set to the lookup that failed.
    // For example, if et_content is absent, btn_submit and et_contact_method are found, id becomes
    // R.id.et_content, and that resource name ends up in the message.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_contact_method;
      EditText etContactMethod = ViewBindings.findChildViewById(rootView, id);
      if (etContactMethod == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.ll_buttons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.rv_feedback_images;
      RecyclerView rvFeedbackImages = ViewBindings.findChildViewById(rootView, id);
      if (rvFeedbackImages == null) {
        break missingId;
      }

      id = R.id.rv_feedback_types;
      RecyclerView rvFeedbackTypes = ViewBindings.findChildViewById(rootView, id);
      if (rvFeedbackTypes == null) {
        break missingId;
      }

      id = R.id.tv_upload_log;
      TextView tvUploadLog = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadLog == null) {
        break missingId;
      }

      id = R.id.v_feedback_scrollview;
      NestedScrollView vFeedbackScrollview = ViewBindings.findChildViewById(rootView, id);
      if (vFeedbackScrollview == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ActivityFeedbackBinding((FrameLayout) rootView, btnSubmit, etContactMethod,
          etContent, ivBack, ivCheck, llButtons, rvFeedbackImages, rvFeedbackTypes, tvUploadLog,
          vFeedbackScrollview);
    }
    // Reached only by a break. The NullPointerException carries the resource name of id, so the
    // message names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
