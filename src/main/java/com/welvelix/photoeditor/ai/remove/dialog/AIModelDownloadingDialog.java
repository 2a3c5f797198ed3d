/*
 * Shows a full-screen, non-cancelable dialog with a horizontal progress bar and a progress text
 * while a model download runs, plus a native ad at the bottom for users without a pro license. The
 * owner pushes values through setProgress. The value is stored in mProgress, and a message to a
 * Handler created in initView then refreshes the bar and the text on that Handler's thread.
 * Progress set before the view exists is not lost, because initView reads mProgress when it builds
 * the views.
 */
package com.welvelix.photoeditor.ai.remove.dialog;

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
     * Last progress value. It is written by setProgress and read both in initView and by the
     * Handler callback, so it is kept until the view is created.
     */
    private int mProgress = 0;
    private MyHorizontalProgressBar mProgressBar;
    /**
     * Null until initView runs, and setProgress only posts a message once it exists.
     */
    private Handler mProgressHandler;

    private static final int MSG_UPDATE_PROGRESS = 0x1101;
    private Ads.NativeAdPresenter mAdPresenter;
    private FrameLayout mAdContainer;

    public static AIModelDownloadingDialog newInstance() {
        Bundle args = new Bundle();
        AIModelDownloadingDialog fragment = new AIModelDownloadingDialog();
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root =
                inflater.inflate(R.layout.dialog_ai_model_downloading, container, false);
        initView(root);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            final Window window = dialog.getWindow();
            if (window != null) {
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                final WindowManager.LayoutParams params = window.getAttributes();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.BOTTOM;
                window.setAttributes(params);
            }
        }
    }
    private void initView(View view) {
        TextView tvProgress = view.findViewById(R.id.tv_progress);
        mProgressBar = view.findViewById(R.id.horizontal_progress_bar);
        //设置ProgressBar的进度
        mProgressBar.setProgress(mProgress);
        tvProgress.setText(String.format(getResources().getString(R.string.tv_progress_content), mProgress));
        //更新progress
        mProgressHandler = new Handler(msg -> {
            // The getContext check skips updates after the fragment is detached, where
            // getResources would throw.
            if (msg.what == MSG_UPDATE_PROGRESS && getContext() != null) {
                mProgressBar.setProgress(mProgress);
                tvProgress.setText(String.format(getResources().getString(R.string.tv_progress_content), mProgress));
            }
            return false;
        });

        mAdContainer = view.findViewById(R.id.ads_bottom_card_container);
        if (ProLicenseController.getInstance(getHostActivity()).isPro()) {
            mAdContainer.setVisibility(View.GONE);
        } else {
            loadResultBottomCardAd();
        }
    }
    /**
     * Callers may call this before or after the view exists. It sends a message only while the
     * Handler exists and the fragment is attached, and otherwise just stores the value.
     */
    public void setProgress(int progress) {
        mProgress = progress;
        //发送消息给mProgressHandler去更新progress
        if (mProgressHandler != null && getContext() != null) {
            mProgressHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
        }
    }
    /**
     * Shows a placeholder layout first and hides the container if no native ad is ready. Otherwise
     * it asks for an ad and swaps the placeholder for it when the load callback fires.
     */
    private void loadResultBottomCardAd() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        mAdContainer.setVisibility(View.VISIBLE);
        // 先填充一个占位的 Native Ad 视图
        NativeAdViewIdsFactory.native3().fillWithPlaceholder(context, mAdContainer);
        // Ad 未准备好时隐藏广告容器
        if (!Ads.getInstance().isNativeAdReady()) {
            mAdContainer.setVisibility(View.GONE);
            return;
        }
        mAdPresenter = Ads.getInstance().loadNativeAd(() -> {
            // A detached fragment's container is no longer on screen, so the loaded ad is not
            // shown.
            if(isDetached()){
                return;
            }
            mAdContainer.setVisibility(View.VISIBLE);
            mAdContainer.removeAllViews();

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
