/*
 * Gives typed access to ten child views of fragment_photo_save_progress_show_ads, including a
 * Button, a CardView, a TextView, a LottieAnimationView and several LinearLayout containers.
 * inflate builds the view tree from the layout and hands the root to bind. bind resolves each id
 * in turn and constructs the binding only once every view is present. The first missing view stops
 * binding with a NullPointerException whose message carries that view's resource name. All
 * references are final and set once, so the only way to get an instance is through inflate or
 * bind.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.welmero.photoeditor.R;

public final class FragmentPhotoSaveProgressShowAdsBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed through getRoot as the ViewBinding interface
   * requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final CardView cvAd;

  @NonNull
  public final ImageView ivAdPlaceholder;

  @NonNull
  public final LinearLayout llAdContainer;

  @NonNull
  public final LinearLayout llPhotoSaveProgressRemoveAdsContainer;

  @NonNull
  public final LinearLayout llPhotoSaveProgressRemoveAdsContainerSaving;

  @NonNull
  public final LottieAnimationView lottieSave;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final LinearLayout viewSaveCompleteContainer;

  @NonNull
  public final LinearLayout viewSaveProgressContainer;

  private FragmentPhotoSaveProgressShowAdsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDone, @NonNull CardView cvAd, @NonNull ImageView ivAdPlaceholder,
      @NonNull LinearLayout llAdContainer, @NonNull LinearLayout llPhotoSaveProgressRemoveAdsContainer,
      @NonNull LinearLayout llPhotoSaveProgressRemoveAdsContainerSaving,
      @NonNull LottieAnimationView lottieSave, @NonNull TextView tvProgress,
      @NonNull LinearLayout viewSaveCompleteContainer,
      @NonNull LinearLayout viewSaveProgressContainer) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.cvAd = cvAd;
    this.ivAdPlaceholder = ivAdPlaceholder;
    this.llAdContainer = llAdContainer;
    this.llPhotoSaveProgressRemoveAdsContainer = llPhotoSaveProgressRemoveAdsContainer;
    this.llPhotoSaveProgressRemoveAdsContainerSaving = llPhotoSaveProgressRemoveAdsContainerSaving;
    this.lottieSave = lottieSave;
    this.tvProgress = tvProgress;
    this.viewSaveCompleteContainer = viewSaveCompleteContainer;
    this.viewSaveProgressContainer = viewSaveProgressContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoSaveProgressShowAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoSaveProgressShowAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against the parent for layout params but never attached by the
    // inflater; attaching happens only through addView when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_photo_save_progress_show_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoSaveProgressShowAdsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still in "id" for the error message.
    int id;
    missingId: {
      // Lookups run in declaration order and id is overwritten before each one, so after a break
      // it names exactly the first view that could not be found. For example, a layout lacking
      // cv_ad fails with the resource name of R.id.cv_ad even if later ids are missing too.
      id = R.id.btn_done;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.cv_ad;
      CardView cvAd = ViewBindings.findChildViewById(rootView, id);
      if (cvAd == null) {
        break missingId;
      }

      id = R.id.iv_ad_placeholder;
      ImageView ivAdPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivAdPlaceholder == null) {
        break missingId;
      }

      id = R.id.ll_ad_container;
      LinearLayout llAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAdContainer == null) {
        break missingId;
      }

      id = R.id.ll_photo_save_progress_remove_ads_container;
      LinearLayout llPhotoSaveProgressRemoveAdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPhotoSaveProgressRemoveAdsContainer == null) {
        break missingId;
      }

      id = R.id.ll_photo_save_progress_remove_ads_container_saving;
      LinearLayout llPhotoSaveProgressRemoveAdsContainerSaving = ViewBindings.findChildViewById(rootView, id);
      if (llPhotoSaveProgressRemoveAdsContainerSaving == null) {
        break missingId;
      }

      id = R.id.lottie_save;
      LottieAnimationView lottieSave = ViewBindings.findChildViewById(rootView, id);
      if (lottieSave == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.view_save_complete_container;
      LinearLayout viewSaveCompleteContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewSaveCompleteContainer == null) {
        break missingId;
      }

      id = R.id.view_save_progress_container;
      LinearLayout viewSaveProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewSaveProgressContainer == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned views; the root must be a LinearLayout or this
      // cast throws a ClassCastException.
      return new FragmentPhotoSaveProgressShowAdsBinding((LinearLayout) rootView, btnDone, cvAd,
          ivAdPlaceholder, llAdContainer, llPhotoSaveProgressRemoveAdsContainer,
          llPhotoSaveProgressRemoveAdsContainerSaving, lottieSave, tvProgress,
          viewSaveCompleteContainer, viewSaveProgressContainer);
    }
    // getResourceName turns the numeric id back into its package:type/entry name so the error
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
