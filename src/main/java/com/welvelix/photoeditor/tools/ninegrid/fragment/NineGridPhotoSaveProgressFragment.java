package com.welvelix.photoeditor.tools.ninegrid.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.velvotra.core.Ads;
import com.velvotra.core.model.AdType;
import com.velvotra.director.NativeAdViewIdsFactory;
import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.event.UnLockEditViewEvent;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.photoeditor.main.utils.UiUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Save-progress dialog for the nine-grid tool. It shows a timed progress counter and a native ad
 * for non-pro users, then a done state that leads to the success dialog.
 */
public class NineGridPhotoSaveProgressFragment extends ThinkDialogFragment.InActivity<FragmentActivity> {

    /**
     * Holds the instance last built by newInstance(); shutdown() acts on this one.
     */
    private static NineGridPhotoSaveProgressFragment fragment = null;

    protected boolean mStartFromGuide;
    protected String mFileSavePath;

    private int mProgress;
    private TextView mProgressView;
    private LinearLayout mAdLayoutView;
    private View mVRemoveAdsContainerSaving;
    private LinearLayout mProgressContainer;
    private LinearLayout mCompleteContainer;
    private Timer mTimer;
    private Ads.NativeAdPresenter mAdPresenter;

    /**
     * Closes the dialog tagged "PhotoSaveProgressFragment", then picks the next screen. The guide
     * flag is cleared on first use, so only the first done after the guide skips the interstitial.
     * Pro users never see it.
     */
    public void clickProgressDoneButton() {
        UiUtils.dismissDialogFragment(getHostActivity(), "PhotoSaveProgressFragment");
        if (mStartFromGuide) {
            mStartFromGuide = false;
            showSaveResultFragment(getHostActivity());
        } else if(!ProLicenseController.getInstance(getContext()).isPro()){
            showSaveResultPageOrShowInterstitialAd();
        } else {
            showSaveResultFragment(getHostActivity());
        }
    }

    /**
     * The result opens straight away when no interstitial is due or none is loaded. When one is
     * shown, the result waits for onAdClosed and opens on the host activity, as this dialog may be
     * gone by then.
     */
    public void showSaveResultPageOrShowInterstitialAd() {
        FragmentActivity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        if (Ads.getInstance().shouldShowAd(AdType.Interstitial, "I_Save")) {
            if (Ads.getInstance().isInterstitialAdReady()) {
                Ads.getInstance().showInterstitialAd(activity, "I_Save", new Ads.ShowInterstitialAdCallback() {
                    @Override
                    public void onAdFailedToShow(String s) {
                        EasyTracker.getInstance().sendEvent("show_edit_save_inters_error", null);
                    }

                    @Override
                    public void onAdClosed() {
                        showSaveResultFragment(activity);
                    }

                    @Override
                    public void onAdShowed() {
                        EasyTracker.getInstance().sendEvent("show_edit_save_inters_success", null);
                    }
                });
            } else {
                showSaveResultFragment(activity);
                EasyTracker.getInstance().sendEvent("show_edit_save_inters_no_loaded", null);
            }
        } else {
            showSaveResultFragment(activity);
        }
    }

    private void startSuccessDialogFragment(FragmentActivity activity) {
        SuccessDialogFragment myDialogFragment = new SuccessDialogFragment();
        FragmentManager fm = activity.getSupportFragmentManager();
        myDialogFragment.show(fm, null);
    }

    /**
     * With no save path set, no success dialog opens.
     */
    protected void showSaveResultFragment(FragmentActivity activity) {
        if (mFileSavePath != null) {
            startSuccessDialogFragment(activity);
        }
    }

    public MainItemType getMainItemType() {
        return MainItemType.NINE_GRID;
    }

    public NineGridPhotoSaveProgressFragment() {
    }

    /**
     * Not cancelable, so back or an outside tap cannot dismiss the dialog mid-progress.
     */
    public static NineGridPhotoSaveProgressFragment newInstance() {
        fragment = new NineGridPhotoSaveProgressFragment();
        fragment.setCancelable(false);
        return fragment;
    }

    /**
     * Needs newInstance() to have run first, otherwise the static field is null. Always returns
     * null so callers can clear their reference.
     */
    public static NineGridPhotoSaveProgressFragment shutdown() {
        fragment.dismissAllowingStateLoss();
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Activity activity = getHostActivity();
        if (dialog != null && activity != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // The dialog takes 85% of the screen width, e.g. 1080 px gives 918 px.
            int width = (int) (displayMetrics.widthPixels * 0.85);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_save_progress_show_ads, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked on every resume, so returning pro from the license page opened by the remove-ads
        // button hides the ad views. The unlock event is posted on each such resume.
        if (ProLicenseController.gInstance.isPro()) {
            if (mAdLayoutView != null) {
                mAdLayoutView.setVisibility(View.GONE);
            }
            if (mVRemoveAdsContainerSaving != null) {
                mVRemoveAdsContainerSaving.setVisibility(View.GONE);
            }
            // 授权的时候，通知各个页面去除activity页面的广告
            EventBus.getDefault().post(new UnLockEditViewEvent());
        }
    }

    @Override
    public void onDestroy() {
        // Stops further ticks once the fragment is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    private void loadAds() {
        // Loads at most one presenter per instance. showAd is passed as the load callback.
        if (mAdLayoutView != null && mAdPresenter == null) {
            mAdPresenter = Ads.getInstance().loadNativeAd(this::showAd);
        }
    }

    /**
     * The ad may arrive after the fragment has left, so this bails out when detached or without an
     * activity. The container is cleared only when it was hidden.
     */
    private void showAd() {
        if (mAdPresenter != null && mAdPresenter.isAdReady()) {
            if (isDetached()) {
                return;
            }

            FragmentActivity activity = this.getActivity();
            if (activity == null) {
                return;
            }

            if (mAdLayoutView.getVisibility() == View.GONE) {
                mAdLayoutView.setVisibility(View.VISIBLE);
                mAdLayoutView.removeAllViews();
            }
            // The native ad is shown only when the remove-ads view exists in the layout.
            if (mVRemoveAdsContainerSaving != null) {
                if (ProLicenseController.getInstance(activity).isPro()) {
                    mVRemoveAdsContainerSaving.setVisibility(View.GONE);
                } else {
                    mVRemoveAdsContainerSaving.setVisibility(View.VISIBLE);
                    mVRemoveAdsContainerSaving.setOnClickListener(v -> {
                        EasyTracker.getInstance().sendEvent("click_save_remove_ads", null);
                        ShowProLicenseUpgradeUtils.openProLicensePage(activity, "save_remove_ads");
                    });
                }
                mAdPresenter.showAd(mAdLayoutView, NativeAdViewIdsFactory.native1().create(),
                        "N_SaveProcessDialogCard", new Ads.ShowNativeAdCallback() {
                            @Override
                            public void onAdShowed() {
                            }

                            @Override
                            public void onAdFailedToShow() {
                                // A hidden container makes the progress end skip the complete view
                                // and go straight to clickProgressDoneButton.
                                mAdLayoutView.setVisibility(View.GONE);
                            }
                        });
            }
        }
    }

    private void initView(final View view) {
        mProgressContainer = view.findViewById(R.id.view_save_progress_container);
        mCompleteContainer = view.findViewById(R.id.view_save_complete_container);
        mProgressContainer.setVisibility(View.VISIBLE);
        mCompleteContainer.setVisibility(View.GONE);

        mProgressView = view.findViewById(R.id.tv_progress);
        mAdLayoutView = view.findViewById(R.id.ll_ad_container);
        mVRemoveAdsContainerSaving = view.findViewById(R.id.ll_photo_save_progress_remove_ads_container_saving);


        // TimerTask runs on a background thread every 100 ms. mHandler moves each tick onto the
        // looper of the thread that built the fragment.
        mTimer = new Timer();

        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                mHandler.sendEmptyMessage(0);
            }
        }, 0, 100);

        CardView cv_ad = view.findViewById(R.id.cv_ad);
        ImageView iv_ad_placeholder = view.findViewById(R.id.iv_ad_placeholder);

        // Pro users get no ad load, and the placeholder and card are hidden.
        boolean isPro = ProLicenseController.getInstance(getHostActivity()).isPro();
        if (!isPro) {
            loadAds();
        } else {
            iv_ad_placeholder.setVisibility(View.GONE);
            cv_ad.setVisibility(View.GONE);
        }

        Button btnDone = view.findViewById(R.id.btn_done);
        btnDone.setOnClickListener(v -> clickProgressDoneButton());
    }

    /**
     * Shows mProgress, then adds 3: 0, 3, …, 96, then 99. The tick seeing 99 shows 100, which is
     * the 34th tick, about 3.3 s. The clamp then leaves mProgress at 99, so getProgress() reports
     * 99 after completion.
     */
    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Ticks with no host activity are ignored.
            if (getHostActivity() != null) {
                if (mProgress == 99) {
                    mProgress = 100;
                    mTimer.cancel();
                    mHandler.removeCallbacksAndMessages(null);
                    // The complete view with its done button appears only when the ad container is
                    // absent or visible. Otherwise the dialog closes itself.
                    if (mAdLayoutView == null || mAdLayoutView.getVisibility() == View.VISIBLE) {
                        mProgressContainer.setVisibility(View.GONE);
                        mCompleteContainer.setVisibility(View.VISIBLE);
                    } else {
                        clickProgressDoneButton();
                    }
                }

                mProgressView.setText(getHostActivity().getString(R.string.save_photo_progress, mProgress));

                if (mProgress < 99) {
                    mProgress += 3;
                }
                if (mProgress >= 100) {
                    mProgress = 99;
                }
            }
        }
    };

    public int getProgress() {
        return mProgress;
    }

}
