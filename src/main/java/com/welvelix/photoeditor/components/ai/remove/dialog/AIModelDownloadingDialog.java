/*
 * Shows a full-screen dialog with a progress bar and percentage text, plus a native ad card for
 * users without a Pro license. Callers push values through setProgress; it stores the number and
 * posts a message to a Handler that initView creates, and the handler's callback redraws the bar
 * and text. Because mProgress is stored even before the view exists, a value set before the dialog
 * is shown is drawn when initView runs. The ad path shows a placeholder first, hides the container
 * if no native ad is ready, and otherwise swaps the placeholder for the loaded ad.
 */
package com.welvelix.photoeditor.components.ai.remove.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.velvotra.core.Ads;
import com.velvotra.director.NativeAdViewIdsFactory;
import com.welmero.photoeditor.R;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.ui.view.MyHorizontalProgressBar;

public class AIModelDownloadingDialog extends ThinkDialogFragment.InActivity<FragmentActivity> {

    /**
     * What value only the handler callback in initView checks for.
     */
    private static final int MSG_UPDATE_PROGRESS = 0x1101;
    private MyHorizontalProgressBar mProgressBar;
    /**
     * Latest progress value, shared between setProgress and the handler callback; initView also
     * reads it so an early value is not lost.
     */
    private int mProgress = 0;
    private Handler mProgressHandler;

    private FrameLayout mAdContainer;
    private Ads.NativeAdPresenter mAdPresenter;

    /**
     * Arguments are an empty Bundle; the dialog reads nothing from them.
     */
    public static AIModelDownloadingDialog newInstance() {
        Bundle bundle = new Bundle();
        AIModelDownloadingDialog downloadingDialog = new AIModelDownloadingDialog();
        downloadingDialog.setArguments(bundle);
        return downloadingDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_ai_model_downloading, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // Back presses and outside taps cannot close the dialog; the window is stretched to the
        // full screen and anchored to the bottom. If the dialog or its window is null, the default
        // window settings stay.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM;

        window.setAttributes(wl);
    }

    private void initView(View view) {
        TextView tvProgress = view.findViewById(R.id.tv_progress);
        mProgressBar = view.findViewById(R.id.horizontal_progress_bar);
        mProgressBar.setProgress(mProgress);
        // The format string takes the integer progress; for example, a progress of 42 puts 42 into
        // the tv_progress_content text.
        tvProgress.setText(String.format(getResources().getString(R.string.tv_progress_content), mProgress));

        // The Handler is bound to the looper of the thread running onCreateView, so setProgress
        // can post from another thread while the view updates happen on this one.
        mProgressHandler = new Handler(msg -> {
            if (msg.what == MSG_UPDATE_PROGRESS) {
                // Skips the redraw once the fragment has no context, since getResources needs an
                // attached fragment.
                if (getContext() != null) {
                    mProgressBar.setProgress(mProgress);
                    tvProgress.setText(String.format(getResources().getString(R.string.tv_progress_content), mProgress));
                }
            }
            return false;
        });

        mAdContainer = view.findViewById(R.id.ads_bottom_card_container);
        // Pro users get the container hidden and no ad request.
        if (ProLicenseController.getInstance(getHostActivity()).isPro()) {
            mAdContainer.setVisibility(View.GONE);
        } else {
            loadResultBottomCardAd();
        }
    }

    public void setProgress(int progress) {
        // The value is saved before the early return, so a call made before initView or after
        // detaching still updates what the next redraw shows.
        this.mProgress = progress;

        if (mProgressHandler == null || getContext() == null) {
            return;
        }

        // Each call queues one message, and every message reads mProgress when it runs, so queued
        // messages all draw the latest value.
        mProgressHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
    }

    private void loadResultBottomCardAd() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        // The container is shown with a placeholder first and hidden again right away if no native
        // ad is ready.
        mAdContainer.setVisibility(View.VISIBLE);
        NativeAdViewIdsFactory.native3().fillWithPlaceholder(context, mAdContainer);

        if (!Ads.getInstance().isNativeAdReady()) {
            mAdContainer.setVisibility(View.GONE);
            return;
        }


        // The load callback reads mAdPresenter, so it relies on loadNativeAd having returned and
        // the field being set before the callback runs.
        mAdPresenter = Ads.getInstance().loadNativeAd(() -> {
            // Does nothing if the fragment was detached while the ad loaded.
            if (isDetached()) {
                return;
            }
            mAdContainer.setVisibility(View.VISIBLE);
            // Clears the placeholder before the real ad view is added.
            mAdContainer.removeAllViews();
            // The show callbacks do nothing, so the container stays visible whether or not the ad
            // shows.
            mAdPresenter.showAd(mAdContainer, NativeAdViewIdsFactory.native3().create(), "N_AiModelDownloading", new Ads.ShowNativeAdCallback() {
                @Override
                public void onAdShowed() {

                }

                @Override
                public void onAdFailedToShow() {

                }
            });
        });
    }

}
