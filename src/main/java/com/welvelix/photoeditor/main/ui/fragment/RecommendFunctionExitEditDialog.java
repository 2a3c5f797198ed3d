/*
 * Shows a dialog on leaving an editor that suggests other features before the exit goes ahead. A
 * horizontal list picks one feature, and that feature's title, text, button label and looping
 * preview video fill the top of the dialog. newInstance stores the editor type, initData loads the
 * feature list and the first selection, and initView then wires the views. Every change of
 * selection goes through refreshDisplayContent. The try button hands the chosen feature to the
 * registered listener. The exit button tracks the editor type, notifies the listener and finishes
 * the host activity, sometimes after an interstitial ad.
 */
package com.welvelix.photoeditor.main.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvotra.director.R;
import com.bumptech.glide.Glide;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.components.ai.remove.view.FixedTextureVideoView;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.RecommendFunctionExitEditType;
import com.welvelix.photoeditor.main.ui.activity.EditToolBarBaseActivity;
import com.welvelix.photoeditor.main.ui.adapter.RecommendFunctionExitEditAdapter;
import com.welvelix.photoeditor.main.utils.RecommendFunctionUtil;

import org.jetbrains.annotations.NotNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RecommendFunctionExitEditDialog extends ThinkDialogFragment.InActivity<EditToolBarBaseActivity> implements View.OnClickListener {

    private static final String KEY_ITEM_TYPE = "item_type";
    /**
     * What value this message carries does not matter: ExitHandler finishes the host page for any
     * message it receives.
     */
    private static final int MSG_FINISH_PAGE = 1;

    /**
     * Falls back to EDIT when no arguments are present; exitDialog uses it to pick which exit
     * event to send.
     */
    private MainItemType mMainItemType = MainItemType.EDIT;
    /**
     * The feature now on display; it is read by refreshDisplayContent and by the try button.
     */
    private RecommendFunctionExitEditType mCurrentType;
    @Nullable
    private Context mContext;
    private ImageView mIvRecommendFunction;
    private FixedTextureVideoView mVideoView;
    private TextView mTvTitle;
    private TextView mIvContent;
    private List<RecommendFunctionExitEditType> mRecommendFunctionDataList = new ArrayList<>();
    /**
     * Created with the fragment, so it exists before any ad callback can post the delayed finish.
     */
    private final ExitHandler mExitHandler = new ExitHandler(this);
    private OnRecommendFunctionClickListener onRecommendFunctionClickListener;
    private TextView mTvConfirm;

    /**
     * The editor type goes into the arguments Bundle so it is still there if the fragment is
     * recreated. Setting the dialog as not cancelable means back and outside taps do nothing, so
     * the dialog closes only through the close, exit or try buttons.
     */
    public static RecommendFunctionExitEditDialog newInstance(MainItemType itemType) {
        Bundle arguments = new Bundle();
        RecommendFunctionExitEditDialog dialog = new RecommendFunctionExitEditDialog();
        arguments.putSerializable(KEY_ITEM_TYPE, itemType);
        dialog.setArguments(arguments);
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public void onAttach(@NonNull @NotNull Context context) {
        super.onAttach(context);
        // Kept for the RecommendFunctionUtil, ProLicenseController and ad checks, which all take a
        // Context.
        mContext = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Activity activity = getHostActivity();
        if (dialog != null && activity != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            Window window = dialog.getWindow();
            if (window != null) {
                // Sizes the window to 85% of the screen width with a height that follows the
                // content; on a 1080 px wide screen that is (int) 918.0 = 918 px. The transparent
                // background lets the layout's own shape show instead of the default dialog frame.
                window.setLayout((int) (metrics.widthPixels * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawableResource(R.color.transparent);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.welmero.photoeditor.R.layout.dialog_fragment_exit_confirm_recommend_function, container, false);
        // initData must run before initView, because initView builds the adapter from
        // mRecommendFunctionDataList and calls refreshDisplayContent, which reads mCurrentType.
        initData();
        initView(view);
        return view;
    }

    private void initView(@NonNull @NotNull View view) {
        ImageView ivClose = view.findViewById(R.id.iv_close);
        mIvRecommendFunction = view.findViewById(com.welmero.photoeditor.R.id.iv_recommend_function_show);
        RecyclerView rvRecommendFunction = view.findViewById(com.welmero.photoeditor.R.id.rv_recommend_function);
        mTvTitle = view.findViewById(com.welvelix.license.R.id.tv_title);
        mIvContent = view.findViewById(R.id.tv_content);
        mTvConfirm = view.findViewById(com.welmero.photoeditor.R.id.tv_try_btn);
        TextView tvExit = view.findViewById(com.welmero.photoeditor.R.id.tv_exit);
        mVideoView = view.findViewById(com.welmero.photoeditor.R.id.vv_recommend_function_context);
        ivClose.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        tvExit.setOnClickListener(this);
        rvRecommendFunction.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        rvRecommendFunction.setAdapter(getRecommendFunctionExitEditAdapter());
        // Fills the top area for the first feature before the user picks anything.
        refreshDisplayContent();
        // 只要展示过一次就下次就隐藏
        RecommendFunctionUtil.getInstance(mContext).setNeedShowRecommendFunctionDialog(mContext, false);
        EasyTracker.getInstance().sendEvent("CLK_ExitRecomFunctionDialog",
                new EasyTracker.EventParamBuilder()
                        .add("scene", "exit_recommend")
                        .build());
    }

    /**
     * The adapter is given the same list object that initData loaded. A selection in the list
     * replaces mCurrentType and redraws the top area, so the try button always acts on the last
     * feature tapped.
     */
    @NonNull
    private RecommendFunctionExitEditAdapter getRecommendFunctionExitEditAdapter() {
        RecommendFunctionExitEditAdapter recommendFunctionExitEditAdapter = new RecommendFunctionExitEditAdapter();
        recommendFunctionExitEditAdapter.setOnRecommendedFunctionListener(recommendFunctionExitEditType -> {
            mCurrentType = recommendFunctionExitEditType;
            refreshDisplayContent();
            EasyTracker.getInstance().sendEvent("CLK_ChangeExitRecomFunction",
                    new EasyTracker.EventParamBuilder()
                            .add("scene", "exit_recommend")
                            .build());
        });
        recommendFunctionExitEditAdapter.setRecommendFunctionTypeList(mRecommendFunctionDataList);
        return recommendFunctionExitEditAdapter;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            EasyTracker.getInstance().sendEvent("CLK_CloseExitRecomFunction",
                    new EasyTracker.EventParamBuilder()
                            .add("scene", "exit_recommend")
                            .build());
            dismissDialog();
        } else if (v.getId() == com.welmero.photoeditor.R.id.tv_exit) {
            EasyTracker.getInstance().sendEvent("CLK_StillExitRecomFunction",
                    new EasyTracker.EventParamBuilder()
                            .add("scene", "exit_recommend")
                            .build());
            exitDialog();
        } else if (v.getId() == com.welmero.photoeditor.R.id.tv_try_btn) {
            EasyTracker.getInstance().sendEvent("CLK_TryExitRecomFunction",
                    new EasyTracker.EventParamBuilder()
                            .add("fun", mCurrentType.getFunId())
                            .add("scene", "exit_recommend")
                            .build());
            // The dismissal is itself delayed, so the listener below runs while the dialog is
            // still on screen. The chosen feature is then stored through RecommendFunctionUtil.
            dismissDialog();
            if (onRecommendFunctionClickListener != null) {
                onRecommendFunctionClickListener.onRecommendFunctionClick(mCurrentType);
            }
            RecommendFunctionUtil.getInstance(mContext).setEditExitRecommendedOrUsedFunction(mContext, mCurrentType);
        }
    }

    /**
     * The video is paused and released at once, so playback stops straight away. The fragment
     * itself is removed 200 ms later, and only if its activity is still alive.
     * dismissAllowingStateLoss allows that removal even after the activity has saved its state.
     */
    private void dismissDialog() {
        if (mVideoView != null) {
            mVideoView.pause();
            mVideoView.release(true);
        }
        new Handler().postDelayed(() -> {
            // 判空， 防止dialogFragment已经被移除
            FragmentActivity activity = getActivity();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                dismissAllowingStateLoss();
            }
        }, 200);
    }

    /**
     * newInstance always sets the arguments; without them, the EDIT default and the empty list
     * remain. The first entry of the loaded list becomes the initial selection, so that list must
     * hold at least one entry.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        mMainItemType = (MainItemType) bundle.getSerializable(KEY_ITEM_TYPE);
        mRecommendFunctionDataList = RecommendFunctionUtil.getInstance(mContext).getNeedShowRecommendFunctionList();
        mCurrentType = mRecommendFunctionDataList.get(0);
    }

    private void refreshDisplayContent() {
        String videoUrl = mCurrentType.getVideoUrl();
        // Glide is given the video URL with the feature's static resource as a placeholder, so the
        // image view shows a cover while the video view below is still preparing.
        Glide.with(getHostActivity()).load(videoUrl).placeholder(mCurrentType.getShowResource()).into(mIvRecommendFunction);
        mIvRecommendFunction.setVisibility(View.VISIBLE);
        mVideoView.setVisibility(View.VISIBLE);
        mTvTitle.setText(mCurrentType.getTitle());
        mIvContent.setText(mCurrentType.getContent());
        mTvConfirm.setText(mCurrentType.getBtnShowResource());
        mVideoView.setVideoPath(videoUrl);
        // Once the video is ready it loops. 300 ms after it starts, the cover image is hidden, so
        // the switch from the still image to the moving video shows no blank frame. If the cover
        // is already hidden, no hide is scheduled.
        mVideoView.setOnPreparedListener(mp -> {
            mp.setLooping(true);
            mp.start();
            if (mIvRecommendFunction.getVisibility() == View.VISIBLE) {
                new Handler().postDelayed(() -> {
                    mIvRecommendFunction.setVisibility(View.INVISIBLE);
                }, 300);
            }
        });
    }

    private void exitDialog() {
        // The activity is captured once, so the ad callback and the exit path both finish the same
        // activity reference.
        FragmentActivity activity = getActivity();
        switch (mMainItemType) {
            case EDIT:
                EasyTracker.getInstance().sendEvent("CLK_ConfirmExitEdit",
                        new EasyTracker.EventParamBuilder()
                                .add("scene", "exit_recommend")
                                .build());
                break;
            case LAYOUT:
                EasyTracker.getInstance().sendEvent("CLK_ConfirmExitLayout",
                        new EasyTracker.EventParamBuilder()
                                .add("scene", "exit_recommend")
                                .build());
                break;
            case POSTER:
                EasyTracker.getInstance().sendEvent("CLK_ConfirmExitPoster",
                        new EasyTracker.EventParamBuilder()
                                .add("scene", "exit_recommend")
                                .build());
                break;
            default:
                break;
        }
        // The listener hears about the exit before any ad or finish, whatever the license state.
        if (onRecommendFunctionClickListener != null) {
            onRecommendFunctionClickListener.onExit();
        }
        // Pro users never see an ad: the page finishes straight away.
        if (ProLicenseController.getInstance(mContext).isPro()) {
            if (activity != null) {
                activity.finish();
            }
            return;
        }
        // The ad is shown only if it is allowed and already loaded for this placement; otherwise
        // the page finishes at once.
        if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(mContext, "I_CloseEditFunction")) {
            AdsInterstitialHelper.showAds(getHostActivity(), "I_CloseEditFunction", new AdsInterstitialHelper.InterstitialAdsCallback() {
                @Override
                public void onAdClosed(boolean isLoadAdFail) {
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        activity.finish();
                    }
                }

                @Override
                public void onAdShowed() {
                    AdsInterstitialHelper.InterstitialAdsCallback.super.onAdShowed();
                    // A fallback timer: 1500 ms after the ad appears, ExitHandler finishes the
                    // page even if the ad is still open.
                    mExitHandler.sendEmptyMessageDelayed(MSG_FINISH_PAGE, 1500);
                }
            });
        } else {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    public void setOnRecommendFunctionClickListener(OnRecommendFunctionClickListener onRecommendFunctionClickListener) {
        this.onRecommendFunctionClickListener = onRecommendFunctionClickListener;
    }

    public interface OnRecommendFunctionClickListener {

        void onRecommendFunctionClick(RecommendFunctionExitEditType recommendFunctionExitEditType);

        /**
         * Has an empty default body, so callers only need to implement the feature click.
         */
        default void onExit() {
        }
    }

    /**
     * Runs on the main looper so finish() is called on the UI thread. The weak reference means a
     * pending message does not keep the dialog alive.
     */
    public static final class ExitHandler extends Handler {
        private final WeakReference<RecommendFunctionExitEditDialog> mWeakReference;

        public ExitHandler(RecommendFunctionExitEditDialog activity) {
            super(Looper.getMainLooper());
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NotNull Message msg) {
            super.handleMessage(msg);
            RecommendFunctionExitEditDialog recommendFunctionExitEditDialog = mWeakReference.get();
            // The dialog has already been collected, so there is no host to finish.
            if (recommendFunctionExitEditDialog == null) {
                return;
            }
            FragmentActivity activity = recommendFunctionExitEditDialog.getHostActivity();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                activity.finish();
            }
        }
    }

}
