/*
 * Shows a dialog with a simulated save progress counter, an optional native ad and remove-ads
 * entry points, and then a completion panel with a done button. A Timer thread ticks every 300 ms
 * and posts to mHandler, which raises the percentage by 5 up to a ceiling of 99. It switches to
 * the completion panel only when setFileSaveState(true) has been called while the counter sits at
 * 99. Ads load only for non-pro users when the placement allows. onResume hides the ad and
 * remove-ads views and posts UnLockEditViewEvent once the user is pro, and onDestroy stops the
 * timer and releases the ad presenter.
 */
package com.welvelix.photoeditor.main.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import com.velvotra.core.Ads;
import com.velvotra.core.model.AdType;
import com.velvotra.director.NativeAdViewIdsFactory;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.event.UnLockEditViewEvent;
import com.welvelix.photoeditor.main.ui.activity.EditToolBarActivity;
import com.galmerix.editor.main.ui.ProLicenseUpgradeActivity;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class PhotoSaveProgressFragment extends ThinkDialogFragment.InActivity<FragmentActivity> {

    /**
     * PROGRESS_MAX is the ceiling the counter waits at; PROGRESS_SUCCESS is the value shown once
     * saving is confirmed.
     */
    private static final int PROGRESS_SUCCESS = 100;
    private static final int PROGRESS_MAX = 99;
    private LinearLayout mProgressContainer;
    private LinearLayout mCompleteContainer;
    private LinearLayout mAdContainerView;
    private TextView mProgressView;
    private int mProgress;

    private OnResultShowListener listener;
    /**
     * Set by the caller through setFileSaveState and read on each timer tick, so completion waits
     * for the next tick after it becomes true.
     */
    private boolean mIsFileSave;
    private Timer mTimer;

    private Ads.NativeAdPresenter mAdPresenter;

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @SuppressLint("SetTextI18n")
        public void handleMessage(Message msg) {
            // Ignores ticks that arrive after the host activity is gone, such as one queued before
            // onDestroy cancelled the timer.
            if (getHostActivity() != null) {
                if (mIsFileSave) {
                    if (mProgress == PROGRESS_MAX) {
                        mProgress = PROGRESS_SUCCESS;
                        // Stops the timer and clears any queued tick so the switch to the
                        // completion panel happens once.
                        mTimer.cancel();
                        removeCallbacksAndMessages(null);
                        mProgressContainer.setVisibility(View.GONE);
                        mCompleteContainer.setVisibility(View.VISIBLE);
                    }
                }
                mProgressView.setText(getString(R.string.save_photo_progress, mProgress));
                if (mProgress < PROGRESS_MAX) {
                    mProgress += 5;
                }
                // This also runs on the completion tick, so after 100 is displayed the field, and
                // therefore getProgress, reads 99 again.
                if (mProgress >= PROGRESS_SUCCESS) {
                    mProgress = PROGRESS_MAX;
                }
            }
        }
    };
    private View mVRemoveAdsLayoutView;
    private View mVRemoveAdsContainerSaving;

    /**
     * Not cancelable, so back presses and outside taps do not close the dialog.
     */
    public static PhotoSaveProgressFragment newInstance() {
        PhotoSaveProgressFragment fragment = new PhotoSaveProgressFragment();
        fragment.setCancelable(false);
        return fragment;
    }

    /**
     * Width is 85% of the display width (1080 px gives 918 px), height wraps the content, and the
     * window background is made transparent. It does nothing without a dialog or host.
     */
    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        Activity activity = getHostActivity();
        if (dialog == null || activity == null) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window window = dialog.getWindow();
        if (window != null) {
            //设置窗口的大小
            window.setLayout(((int) (dm.widthPixels * 0.85)), WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawableResource(com.velvotra.director.R.color.transparent);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_photo_save_progress_show_ads, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ProLicenseController.gInstance.isPro()) {
            if (mAdContainerView != null) {
                mAdContainerView.setVisibility(View.GONE);
            }
            if (mVRemoveAdsLayoutView != null) {
                mVRemoveAdsLayoutView.setVisibility(View.GONE);
            }
            if (mVRemoveAdsContainerSaving != null) {
                mVRemoveAdsContainerSaving.setVisibility(View.GONE);
            }
            EventBus.getDefault().post(new UnLockEditViewEvent());
        }
    }

    @Override
    public void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }

        if (mAdPresenter != null) {
            mAdPresenter.destroy();
            mAdPresenter = null;
        }
        super.onDestroy();
    }

    @SuppressLint("SetTextI18n")
    private void initView(View view) {
        // Starts in the progress state; the handler swaps these two containers when saving
        // completes.
        mProgressContainer = view.findViewById(R.id.view_save_progress_container);
        mCompleteContainer = view.findViewById(R.id.view_save_complete_container);
        mProgressContainer.setVisibility(View.VISIBLE);
        mCompleteContainer.setVisibility(View.GONE);

        mProgressView = view.findViewById(R.id.tv_progress);
        mAdContainerView = view.findViewById(R.id.ll_ad_container);
        mAdContainerView.setVisibility(View.VISIBLE);
        CardView adContainerCardView = view.findViewById(R.id.cv_ad);

        mVRemoveAdsLayoutView = view.findViewById(R.id.ll_photo_save_progress_remove_ads_container);
        mVRemoveAdsContainerSaving = view.findViewById(R.id.ll_photo_save_progress_remove_ads_container_saving);
        // Shows 1% before the first tick, which replaces it with 0 because mProgress starts at 0.
        mProgressView.setText(getString(R.string.save_photo_progress, 1));
        mTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(0);
            }
        };
        // The first tick fires immediately, then every 300 ms on the Timer's background thread.
        mTimer.schedule(timerTask, 0, 300);

        // The ad card is removed and hidden both for pro users and when the placement is not
        // allowed. Otherwise loading starts, and showAd fills the container later.
        if (!ProLicenseController.getInstance(getHostActivity()).isPro()) {
            if (Ads.getInstance().shouldShowAd(AdType.Native, "N_SavingProgressDialog")) {
                loadAds();
            } else {
                adContainerCardView.removeAllViews();
                adContainerCardView.setVisibility(View.GONE);
            }
        } else {
            adContainerCardView.removeAllViews();
            adContainerCardView.setVisibility(View.GONE);
        }

        TextView btnDone = view.findViewById(com.velvotra.director.R.id.btn_done);
        // Inside the editor host, the activity handles completion itself. Elsewhere the dialog
        // dismisses and calls the listener; with no listener set, the tap does nothing.
        btnDone.setOnClickListener((v) -> {
            FragmentActivity activity = getHostActivity();
            if (activity != null) {
                EditToolBarActivity editToolBarActivity = null;
                if (activity instanceof EditToolBarActivity) {
                    editToolBarActivity = ((EditToolBarActivity) activity);
                }
                if (editToolBarActivity != null) {
                    editToolBarActivity.clickProgressDoneButton();
                } else {
                    if (listener != null) {
                        dismiss();
                        listener.onResultShow();
                    }
                }
            }
        });
        // These early returns come after the done button is wired, so a layout without the
        // remove-ads views still gets a working button.
        if (mVRemoveAdsLayoutView == null) {
            return;
        }
        if (mVRemoveAdsContainerSaving == null) {
            return;
        }
        final FragmentActivity activity = getActivity();
        // Both remove-ads views open the same upgrade page with the same tracking source.
        if (ProLicenseController.getInstance(activity).isPro()) {
            mVRemoveAdsLayoutView.setVisibility(View.GONE);
            mVRemoveAdsContainerSaving.setVisibility(View.GONE);
        } else {    //广告显示
            mVRemoveAdsLayoutView.setVisibility(View.VISIBLE);
            mVRemoveAdsContainerSaving.setVisibility(View.VISIBLE);
            mVRemoveAdsLayoutView.setOnClickListener(remove_ads -> {
                EasyTracker.getInstance().sendEvent("click_save_remove_ads", null);
                ProLicenseUpgradeActivity.showLicenseUpgradePage(activity, true, ProLicenseBannerType.ENHANCE, "save_remove_ads");
            });
            mVRemoveAdsContainerSaving.setOnClickListener(rev -> {
                EasyTracker.getInstance().sendEvent("click_save_remove_ads", null);
                ProLicenseUpgradeActivity.showLicenseUpgradePage(activity, true, ProLicenseBannerType.ENHANCE, "save_remove_ads");
            });
        }
    }

    private void loadAds() {
        // Loads at most once per presenter. With no container there is nowhere to show the ad, and
        // an existing presenter means a load has already been started.
        if (mAdContainerView == null) {
            return;
        }

        if (mAdPresenter != null) {
            return;
        }
        mAdPresenter = Ads.getInstance().loadNativeAd(this::showAd);
    }

    private void showAd() {
        // Proceeds only when the ad is ready and the fragment is still attached.
        if (mAdPresenter != null) {
            if (mAdPresenter.isAdReady()) {
                if (isDetached()) {
                    return;
                }
                mAdContainerView.setVisibility(View.VISIBLE);
                // Clears any earlier ad or placeholder views before new content is added.
                mAdContainerView.removeAllViews();
                // If either remove-ads view is missing, these returns also skip showing the ad.
                if (mVRemoveAdsLayoutView == null) {
                    return;
                }
                if (mVRemoveAdsContainerSaving == null) {
                    return;
                }
                // The license is read again at display time instead of reusing the result from
                // initView, so an upgrade made while the ad was loading is reflected.
                if (ProLicenseController.getInstance(AppContext.get()).isPro()) {
                    mVRemoveAdsLayoutView.setVisibility(View.GONE);
                    mVRemoveAdsContainerSaving.setVisibility(View.GONE);
                } else {
                    mVRemoveAdsLayoutView.setVisibility(View.VISIBLE);
                    mVRemoveAdsContainerSaving.setVisibility(View.VISIBLE);
                    mVRemoveAdsLayoutView.setOnClickListener(view -> {
                        EasyTracker.getInstance().sendEvent("click_save_remove_ads", null);
                        ProLicenseUpgradeActivity.showLicenseUpgradePage(getHostActivity(), true, ProLicenseBannerType.ENHANCE, "save_remove_ads");
                    });
                    mVRemoveAdsContainerSaving.setOnClickListener(view -> {
                        EasyTracker.getInstance().sendEvent("click_save_remove_ads", null);
                        ProLicenseUpgradeActivity.showLicenseUpgradePage(getHostActivity(), true, ProLicenseBannerType.ENHANCE, "save_remove_ads");
                    });
                }

                mAdPresenter.showAd(mAdContainerView, NativeAdViewIdsFactory.customNative(R.layout.view_ads_dark_native_1).create(), "N_SavingProgressDialog", new Ads.ShowNativeAdCallback() {
                    @Override
                    public void onAdFailedToShow() {
                        // On failure, a placeholder fills the container at full width instead.
                        View adPlaceholderView = View.inflate(getContext(), R.layout.view_ads_native_1_dark_placeholder, null);
                        mAdContainerView.addView(adPlaceholderView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }

                    @Override
                    public void onAdShowed() {

                    }
                });
            }
        }
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * Pass true once the file is written; the panel switches on the next tick at which the counter
     * is at 99.
     */
    public void setFileSaveState(boolean isFileSave) {
        mIsFileSave = isFileSave;
    }

    public interface OnResultShowListener {
        void onResultShow();
    }

    /**
     * Used by the done button only when the host is not EditToolBarActivity.
     */
    public void setListener(OnResultShowListener listener) {
        this.listener = listener;
    }
}
