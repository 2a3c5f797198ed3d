/*
 * Binds the dialog_exit_reminder layout, a RelativeLayout root with two text buttons, two cards,
 * an image, two linear containers and two warning texts, to final typed fields. The inflate
 * overloads inflate the layout and optionally add it to a parent, then hand the root to bind. bind
 * resolves the nine ids one after another and stops at the first absent one with a
 * NullPointerException carrying that id's resource name. Otherwise it builds the binding through
 * the private constructor, so no field of a returned instance is ever null.
 */
package com.galmerix.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmerix.editor.R;

public final class DialogExitReminderBinding implements ViewBinding {
  /**
   * The layout root, exposed through getRoot. The other fields are public and read directly by
   * whoever shows the dialog.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnExit;

  @NonNull
  public final TextView btnLater;

  @NonNull
  public final CardView cvAd;

  @NonNull
  public final CardView cvExitRecommend;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout llAdContainer;

  @NonNull
  public final LinearLayout llExitReminderRemoveAdsContainer;

  @NonNull
  public final TextView tvWarningDetails;

  @NonNull
  public final TextView tvWarningDetailsTitle;

  private DialogExitReminderBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnExit,
      @NonNull TextView btnLater, @NonNull CardView cvAd, @NonNull CardView cvExitRecommend,
      @NonNull ImageView ivImage, @NonNull LinearLayout llAdContainer,
      @NonNull LinearLayout llExitReminderRemoveAdsContainer, @NonNull TextView tvWarningDetails,
      @NonNull TextView tvWarningDetailsTitle) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.btnLater = btnLater;
    this.cvAd = cvAd;
    this.cvExitRecommend = cvExitRecommend;
    this.ivImage = ivImage;
    this.llAdContainer = llAdContainer;
    this.llExitReminderRemoveAdsContainer = llExitReminderRemoveAdsContainer;
    this.tvWarningDetails = tvWarningDetails;
    this.tvWarningDetailsTitle = tvWarningDetailsTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExitReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent. The returned root has no container layout params until the
    // caller, such as a dialog setting its content view, supplies a place for it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExitReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching. When attachToParent is true, the root is
    // added afterwards with addView, so parent is then expected to be non-null.
    View root = inflater.inflate(R.layout.dialog_exit_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExitReminderBinding bind(@NonNull View rootView) {
    // Remember the id being looked up so a missing view can be reported by its resource name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error lines below without a
    // flag variable. The label and the String declared after it share a name legally, because Java
    // keeps labels and variables in separate namespaces.
    missingId: {
      id = R.id.btn_exit;
      TextView btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btn_later;
      TextView btnLater = ViewBindings.findChildViewById(rootView, id);
      if (btnLater == null) {
        break missingId;
      }

      id = R.id.cv_ad;
      // If btn_exit and btn_later are found but cv_ad is not, the break leaves id set to
      // R.id.cv_ad, and that is the name that appears in the exception.
      CardView cvAd = ViewBindings.findChildViewById(rootView, id);
      if (cvAd == null) {
        break missingId;
      }

      id = R.id.cv_exit_recommend;
      CardView cvExitRecommend = ViewBindings.findChildViewById(rootView, id);
      if (cvExitRecommend == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ll_ad_container;
      LinearLayout llAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAdContainer == null) {
        break missingId;
      }

      id = R.id.ll_exit_reminder_remove_ads_container;
      LinearLayout llExitReminderRemoveAdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llExitReminderRemoveAdsContainer == null) {
        break missingId;
      }

      id = R.id.tv_warning_details;
      TextView tvWarningDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningDetails == null) {
        break missingId;
      }

      id = R.id.tv_warning_details_title;
      TextView tvWarningDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningDetailsTitle == null) {
        break missingId;
      }

      // Runs only after all nine checks have passed. The cast fails with ClassCastException if the
      // root element of the layout is not a RelativeLayout.
      return new DialogExitReminderBinding((RelativeLayout) rootView, btnExit, btnLater, cvAd,
          cvExitRecommend, ivImage, llAdContainer, llExitReminderRemoveAdsContainer,
          tvWarningDetails, tvWarningDetailsTitle);
    }
    // id is the last value assigned before the break, so the message always refers to the first
    // lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
