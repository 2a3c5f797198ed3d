/*
 * Turns the ads-preparing dialog layout into a holder of an action button, a CountDownView and
 * title and message texts under a LinearLayout root. inflate builds the tree and passes it to
 * bind. bind looks up the four IDs in order and throws a NullPointerException naming the first one
 * absent. After that, every public field is non-null and getRoot gives the view the dialog shows.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.common.ui.view.CountDownView;

public final class DialogPreparingAdsWithCountDownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnActionButton;

  /**
   * A CountDownView rather than a platform widget, so its lookup depends on the layout declaring
   * that exact class at count_down_view.
   */
  @NonNull
  public final CountDownView countDownView;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to build an instance, and it does so only after all four
   * views are found.
   */
  private DialogPreparingAdsWithCountDownBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnActionButton, @NonNull CountDownView countDownView,
      @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnActionButton = btnActionButton;
    this.countDownView = countDownView;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPreparingAdsWithCountDownBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout_ attributes have nothing to build params from, so
    // they are dropped until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPreparingAdsWithCountDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Sizes the root against parent without attaching it. The add below runs only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_preparing_ads_with_count_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPreparingAdsWithCountDownBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Order of checks is button, countdown, message, then title. For example, a layout missing
    // both the countdown and the title reports count_down_view.
    missingId: {
      id = R.id.btn_action_button;
      Button btnActionButton = ViewBindings.findChildViewById(rootView, id);
      if (btnActionButton == null) {
        break missingId;
      }

      id = R.id.count_down_view;
      CountDownView countDownView = ViewBindings.findChildViewById(rootView, id);
      if (countDownView == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The layout's top element must be a LinearLayout or this cast throws ClassCastException.
      return new DialogPreparingAdsWithCountDownBinding((LinearLayout) rootView, btnActionButton,
          countDownView, tvMessage, tvTitle);
    }
    // id still holds the ID of the lookup that failed, and getResourceName makes it readable for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
