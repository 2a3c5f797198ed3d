/*
 * Shows a dialog that follows one poster item's download: a progress ring with a percentage, a
 * preview image, and, for users who are not pro, a native ad with a remove-ads link. Progress
 * arrives as PosterItemDownloadProgress events on the main thread while the view exists, and the
 * host switches the final state through setIsDownloadSuccess or setDownloadIsFailed. The host must
 * call setShowPoster and setOnTryNowClick before the view is created, because initView reads the
 * poster item once. The subscriber is registered in onCreateView and unregistered in
 * onDestroyView, and the ad presenter is released in onDestroy.
 */
package com.welvelix.photoeditor.main.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.velvotra.core.Ads;
import com.velvotra.core.model.AdType;
import com.velvotra.director.NativeAdViewIdsFactory;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.event.PosterItemDownloadProgress;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.ui.view.CircleDownloadProgress;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.poster.model.PosterItem;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PosterDownloadDialogFragment extends ThinkDialogFragment {

    /**
     * Bundle key for the position that newInstance stores in the arguments.
     */
    private static final String KEY_POSITION = "key_position";

    private CircleDownloadProgress mProgress;
    private TextView mTvProgress;
    private TextView mTvDownload;
    private LinearLayout mLlPosterShow;
    private PosterItem mPosterItem;
    private OnTryNowClick mOnTryNowClick;
    /**
     * Set only when initAdView takes the ad path, so it stays null for pro users.
     */
    private Ads.NativeAdPresenter mAdPresenter;
    private ImageView ivSuccess;

    /**
     * Only the position goes into the arguments; the poster item and the try-now callback are
     * plain fields set through their setters.
     */
    public static PosterDownloadDialogFragment newInstance(int pos) {
        final Bundle bundle = new Bundle();
        bundle.putInt(KEY_POSITION, pos);

        PosterDownloadDialogFragment fragment = new PosterDownloadDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, final Bundle savedInstanceState) {

        // EventBus throws if the same subscriber is registered twice, so the check matters when
        // the view is created again for the same fragment.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        final View view = inflater.inflate(R.layout.dialog_fragment_poster_download, container, false);

        // initView uses mPosterItem for the preview, so setShowPoster has to run before this point
        // or no image is loaded.
        initView(view);
        initAdView(view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        Activity activity = getActivity();
        if (dialog != null && activity != null) {

            // Sets the dialog to 85% of the screen width and wrap-content height; for example, a
            // 1080 px wide display gives (int)(1080 * 0.85) = 918 px.
            final DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = (int) (dm.widthPixels * 0.85F);
            dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroy() {
        if (mAdPresenter != null) {
            mAdPresenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so progress events stop once the views
        // they would update are gone.
        EventBus.getDefault().unregister(this);
    }

    private void initView(View view) {
        ivSuccess = view.findViewById(R.id.iv_success);
        mProgress = view.findViewById(R.id.poster_download_progress);
        // Ring stroke of 4 dp on a 34 dp ring, both converted to pixels first.
        mProgress.setArcWidth(Utils.dpToPx(4));
        mProgress.setWidth(Utils.dpToPx(34));
        mTvProgress = view.findViewById(R.id.tv_progress);
        // Starts the label at 0% until the first progress event arrives.
        final String showProgress = getString(R.string.text_percent_value, 0);
        mTvProgress.setText(showProgress);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(v -> dismiss());

        TextView ivViewMore = view.findViewById(R.id.iv_view_more);
        ivViewMore.setOnClickListener(v -> dismiss());

        TextView ivTryNow = view.findViewById(R.id.iv_try_now);
        // Passes the current poster item, which may be null if setShowPoster was never called, to
        // the callback, then closes the dialog.
        ivTryNow.setOnClickListener(v -> {
            if (mOnTryNowClick != null) {
                mOnTryNowClick.onTryNowClick(mPosterItem);
            }
            dismiss();
        });
        mTvDownload = view.findViewById(R.id.tv_downloading);
        mLlPosterShow = view.findViewById(R.id.ll_view_more);

        // Hidden until setIsDownloadSuccess(true) reveals the try-now and view-more row.
        mLlPosterShow.setVisibility(View.GONE);
        ImageView ivPosterShow = view.findViewById(R.id.iv_poster_show);
        if (mPosterItem != null) {
            // Uses the downloaded image at <poster source dir>/<guid>/<data item name>.jpg when it
            // is present, with a fallback drawable if it cannot be decoded.
            File dataDir = new File(PathHelper.getSourceDir(AssetsDirDataType.POSTER), mPosterItem.getGuid());
            File imageFile = new File(dataDir, mPosterItem.getDataItem().getName() + ".jpg");
            if (imageFile.exists()) {
                GlideApp.with(AppContext.get())
                        .load(imageFile)
                        .error(R.drawable.poster_ad_download_def)
                        .into(ivPosterShow);
                // Returning here skips the remote thumbnail, so only one load is started for the
                // image view.
                return;
            }
            // Without a local file, loads the large thumbnail URL built from the item's base URL;
            // this path sets no error drawable.
            String url = EditRequestCenter.getItemUrl(mPosterItem.getBaseUrl(), mPosterItem.getUrlBigThumb());
            GlideApp.with(AppContext.get())
                    .load(url)
                    .into(ivPosterShow);
        }
    }

    private void initAdView(@NonNull View view) {
        CardView cvAd = view.findViewById(R.id.cv_ad);
        // The ad block shows only when the user is not pro and the ad library allows a native ad
        // for this placement; otherwise the whole ad card is hidden below.
        if (!ProLicenseController.getInstance(getActivity()).isPro() && Ads.getInstance().shouldShowAd(AdType.Native, "N_StoreListPosterDownload")) {
            final View vRemoveAdContainer = view.findViewById(R.id.ll_exit_reminder_remove_ads_container);
            // Records the click, opens the pro upgrade page, and dismisses with state loss
            // allowed, so the dismiss can run even after the fragment state is saved.
            vRemoveAdContainer.setOnClickListener(v -> {
                EasyTracker.getInstance().sendEvent("click_poster_download_remove_ads", null);
                ShowProLicenseUpgradeUtils.openProLicensePage(getActivity(), "poster_remove_ads");
                dismissAllowingStateLoss();
            });

            final LinearLayout adContainer = view.findViewById(R.id.ll_ad_container);
            mAdPresenter = Ads.getInstance().loadNativeAd(() -> {
                // The load callback can arrive after the fragment has left its activity, so it
                // does nothing in that case.
                if (isDetached()) {
                    return;
                }
                // Clears the container before each show so that an ad and a failure placeholder
                // are never stacked.
                adContainer.removeAllViews();
                mAdPresenter.showAd(adContainer, NativeAdViewIdsFactory.native1().create(),
                        "N_StoreListPosterDownload", new Ads.ShowNativeAdCallback() {
                            @Override
                            public void onAdShowed() {
                                // The remove-ads link stays hidden until an ad has actually been
                                // shown.
                                vRemoveAdContainer.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAdFailedToShow() {
                                View placeholder = View.inflate(getContext(),
                                        com.velvotra.director.R.layout.view_ads_native_1_placeholder, null);
                                // The placeholder fills the width and wraps its height (-1 is
                                // MATCH_PARENT, -2 is WRAP_CONTENT).
                                adContainer.addView(placeholder, new ViewGroup.LayoutParams(-1, -2));
                            }
                        });
            });
            // Returning keeps the ad card visible; only the non-ad path reaches the hide below.
            return;
        }

        cvAd.setVisibility(View.GONE);
    }

    /**
     * Drops the event when the fragment has no context, because getString needs an attached
     * fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDownloadProgress(PosterItemDownloadProgress posterItemDownloadProgress) {
        if (getContext() == null) {
            return;
        }
        final String showProgress = getString(R.string.text_percent_value, getDisplayProgress(posterItemDownloadProgress.getProgress()));
        mTvProgress.setText(showProgress);
        // At exactly 100 the ring and percentage give way to the success icon; the downloading
        // text and the action row only change through setIsDownloadSuccess.
        if (posterItemDownloadProgress.getProgress() == 100) {
            mProgress.setVisibility(View.GONE);
            mTvProgress.setVisibility(View.GONE);
            ivSuccess.setVisibility(View.VISIBLE);
        }
        // The ring value is still updated after it has been hidden at 100.
        mProgress.setCurrent(getDisplayProgress(posterItemDownloadProgress.getProgress()));
    }

    public void setShowPoster(PosterItem posterItem) {
        mPosterItem = posterItem;
    }

    public void setIsDownloadSuccess(boolean isDownloadSuccess) {
        // The views are bound in initView, so calls made before the view exists are ignored.
        if (mProgress == null) {
            return;
        }
        if (isDownloadSuccess) {
            mProgress.setVisibility(View.GONE);
            mTvProgress.setVisibility(View.GONE);
            ivSuccess.setVisibility(View.VISIBLE);
            mTvDownload.setVisibility(View.GONE);
            mLlPosterShow.setVisibility(View.VISIBLE);
        } else {
            mTvDownload.setVisibility(View.VISIBLE);
            mLlPosterShow.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the bound text view without a null check, so it can only be called after onCreateView.
     */
    public void setDownloadIsFailed() {
        mTvDownload.setText(R.string.toast_download_failed);
        mTvDownload.setVisibility(View.VISIBLE);
        mLlPosterShow.setVisibility(View.GONE);
    }

    public void setOnTryNowClick(OnTryNowClick onTryNowClick) {
        mOnTryNowClick = onTryNowClick;
    }

    /**
     * Keeps the shown value within 0..100: any out-of-range input shows as 99, so 120 and -5 both
     * give 99, while 42 stays 42.
     */
    private int getDisplayProgress(int progress) {
        if (progress > 100 || progress < 0) {
            return 99;
        }
        return progress;
    }

    /**
     * Host callback for the try-now button; it receives the poster item given to setShowPoster.
     */
    public interface OnTryNowClick {
        public void onTryNowClick(PosterItem posterItem);
    }
}
