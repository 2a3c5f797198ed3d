/*
 * Shows a full-screen progress dialog that cannot be cancelled and holds an endlessly rotating
 * spinner while an image downloads in a ResourceSearchActivity. A cancel button appears only after
 * ten seconds and passes taps to the listener given to setOnImageDownloadProgressListener; the
 * dialog does not stop any work itself. For users without a pro license, a placeholder and then a
 * native ad fill the bottom container; for pro users the container is hidden. The animator started
 * in initView is cancelled in onDestroyView.
 */
package com.welvelix.photoeditor.main.ui.dialog;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.velvotra.core.Ads;
import com.velvotra.director.NativeAdViewIdsFactory;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.ui.activity.ResourceSearchActivity;

public class OnlineImageDownloadDialog extends ThinkDialogFragment.InActivity<ResourceSearchActivity> {
    private static final ThLog gDebug = ThLog.fromClass(OnlineImageDownloadDialog.class);
    /**
     * Its only use is as the duration of one spinner turn: 600 ms for each 0 to 360 degree
     * rotation.
     */
    private static final int AD_LOADING_TOTAL_TIME = 600;
    private OnImageDownloadProgressListener onImageDownloadProgressListener;
    /**
     * Assigned when loadNativeAd is called, and read back inside that call's load callback to show
     * the ad, so it stays null for pro users and when no ad is ready.
     */
    private Ads.NativeAdPresenter mAdPresenter;
    private FrameLayout mAdContainer;
    private ObjectAnimator mAnimator;

    public static OnlineImageDownloadDialog newInstance() {

        OnlineImageDownloadDialog dialog = new OnlineImageDownloadDialog();
        // Blocks Back-press cancelling from creation; onStart repeats this on the Dialog and also
        // blocks touches outside it.
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Activity hostActivity = getHostActivity();
        if (dialog != null && hostActivity != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            WindowManager windowManager = hostActivity.getWindowManager();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            Window dialogWindow = dialog.getWindow();
            // Full-screen size, so the spinner and the bottom ad container cover the host
            // activity.
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_online_image_download, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (mAnimator != null) {
            // Stops the infinite repeat so the animator no longer drives the rotation of a view
            // that is being destroyed.
            mAnimator.cancel();
        }
        super.onDestroyView();
    }

    private void initView(View view) {
        // Rotates iv_progress from 0 to 360 degrees; with RESTART and INFINITE repeat it spins
        // until onDestroyView cancels it.
        mAnimator = ObjectAnimator.ofFloat(view.findViewById(R.id.iv_progress), "rotation", 0, 360);
        mAnimator.setDuration(AD_LOADING_TOTAL_TIME);
        mAnimator.setRepeatMode(ObjectAnimator.RESTART);
        mAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mAnimator.start();

        TextView cancelBtnView = view.findViewById(R.id.tv_image_download_cancel);
        cancelBtnView.setOnClickListener(v -> {
            // With no listener set, cancel taps are ignored.
            if (onImageDownloadProgressListener != null) {
                onImageDownloadProgressListener.onCancelDownload();
            }
        });

        Handler handler = new Handler();
        // The cancel button becomes visible only after 10000 ms, so the user cannot abort during
        // the first ten seconds.
        handler.postDelayed(() -> cancelBtnView.setVisibility(View.VISIBLE), 10000);

        mAdContainer = view.findViewById(R.id.ads_bottom_card_container);
        // Pro status is read once, when the view is built; a later change does not affect this
        // dialog.
        boolean isPro = ProLicenseController.getInstance(getHostActivity()).isPro();
        if (!isPro) {
            loadResultBottomCardAd();
        } else {
            mAdContainer.setVisibility(View.GONE);
        }
    }

    private void loadResultBottomCardAd() {
        FragmentActivity activity = getHostActivity();
        if (activity == null) {
            return;
        }

        mAdContainer.setVisibility(View.VISIBLE);

        // The placeholder is drawn before readiness is checked, so it shows while loading; if no
        // native ad is ready, the container is hidden again at once.
        NativeAdViewIdsFactory.native3().fillWithPlaceholder(activity, mAdContainer);

        if (!Ads.getInstance().isNativeAdReady()) {
            mAdContainer.setVisibility(View.GONE);
            return;
        }

        mAdPresenter = Ads.getInstance().loadNativeAd(() -> {
            // Guards against showing the ad after the fragment is detached; an early return leaves
            // the placeholder as it is.
            if (isDetached()) {
                return;
            }

            mAdContainer.setVisibility(View.VISIBLE);
            // Clears the placeholder so only the loaded ad sits in the container.
            mAdContainer.removeAllViews();

            // Both show callbacks are empty, so a successful or failed show changes nothing here.
            mAdPresenter.showAd(mAdContainer, NativeAdViewIdsFactory.native3().create(), "N_ImageSearchDownloadProgressing",
                    new Ads.ShowNativeAdCallback() {
                        @Override
                        public void onAdShowed() {
                        }

                        @Override
                        public void onAdFailedToShow() {
                        }
                    });
        });
    }

    public void setOnImageDownloadProgressListener(OnImageDownloadProgressListener onImageDownloadProgressListener) {
        this.onImageDownloadProgressListener = onImageDownloadProgressListener;
    }

    public interface OnImageDownloadProgressListener {
        void onCancelDownload();
    }
}
