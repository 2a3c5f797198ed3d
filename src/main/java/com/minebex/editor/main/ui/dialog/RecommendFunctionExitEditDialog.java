/*
 * Shows a dialog, when the user leaves an editing screen, that recommends other functions: a
 * horizontal list to pick from and a preview of the picked one, where a still image covers a
 * looping video. The back key and outside touches cannot close it. initData must run before
 * initView, because refreshDisplayContent reads mCurrentType, which initData sets to the first
 * entry of the list from RecommendFunctionUtil. The try button passes the chosen type to the
 * listener and closes the dialog. The exit button calls onExit and finishes the host activity,
 * first showing an interstitial ad to non-pro users when one is loaded; ExitHandler finishes the
 * activity 1500 ms after the ad appears.
 */
package com.minebex.editor.main.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.minebex.editor.R;
import com.minebex.editor.main.adapter.RecommendFunctionExitEditAdapter;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.ai.remove.view.FixedTextureVideoView;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.RecommendFunctionExitEditType;
import com.welvelix.photoeditor.main.ui.activity.EditToolBarBaseActivity;
import com.welvelix.photoeditor.main.utils.RecommendFunctionUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义确认弹窗
 */
public class RecommendFunctionExitEditDialog extends ThinkDialogFragment.InActivity<EditToolBarBaseActivity> implements View.OnClickListener {

    /**
     * Bundle key under which newInstance stores the MainItemType that initData reads back.
     */
    private static final String KEY_ITEM_TYPE = "item_type";
    /**
     * Message sent to mExitHandler from onAdShowed; handleMessage does not check the what value
     * and finishes the activity for any message.
     */
    private static final int MSG_FINISH_PAGE = 1;

    /**
     * Replaced in initData by the value from the arguments; exitDialog switches on it to pick
     * which confirm-exit event to send.
     */
    private MainItemType mMainItemType = MainItemType.EDIT;
    /**
     * Replaced in initData; the empty default list only remains when the dialog has no arguments.
     */
    private List<RecommendFunctionExitEditType> mRecommendFunctionDataList = new ArrayList<>();
    /**
     * The selected recommendation: the first list entry at start, then whichever entry the adapter
     * reports as tapped. Both the preview and the try button use it.
     */
    private RecommendFunctionExitEditType mCurrentType;

    private ImageView mIvRecommendFunction;
    private TextView mTvTitle;
    private TextView mIvContent;
    private TextView mTvConfirm;
    private FixedTextureVideoView mVideoView;
    /**
     * Holds the dialog through a weak reference, so a pending delayed finish message does not keep
     * the dialog reachable.
     */
    private final ExitHandler mExitHandler = new ExitHandler(this);

    //监听器
    private OnRecommendFunctionClickListener onRecommendFunctionClickListener;

    /**
     * Puts the item type into the arguments so it is restored if the fragment is recreated. Turns
     * off cancelation, so only the close, exit and try buttons end the dialog.
     */
    @NonNull
    public static RecommendFunctionExitEditDialog newInstance(MainItemType mainItemType) {
        Bundle args = new Bundle();
        RecommendFunctionExitEditDialog fragment = new RecommendFunctionExitEditDialog();
        args.putSerializable(KEY_ITEM_TYPE, mainItemType);
        fragment.setArguments(args);
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Activity activity = getHostActivity();
        if (dialog != null && activity != null) {
            DisplayMetrics dm = new DisplayMetrics();
            // Reads the size of the host activity's display, which sets the dialog width below.
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window window = dialog.getWindow();
            if (window != null) {
                // Width is 85% of the screen, so a 1080 px display gives 918 px. The transparent
                // window background leaves only the layout's own background visible.
                window.setLayout((int) (dm.widthPixels * 0.85), WindowManager.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawableResource(R.color.transparent);
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_exit_confirm_recommend_function, container, false);
        // Must precede initView: refreshDisplayContent, called from initView, dereferences
        // mCurrentType, which is set here.
        initData();
        initView(view);
        return view;
    }

    private void initView(@NonNull View view) {
        ImageView ivClose = view.findViewById(R.id.iv_close);
        mIvRecommendFunction = view.findViewById(R.id.iv_recommend_function_show);
        RecyclerView rvRecommendFunction = view.findViewById(R.id.rv_recommend_function);
        mTvTitle = view.findViewById(R.id.tv_title);
        mIvContent = view.findViewById(R.id.tv_content);
        mTvConfirm = view.findViewById(R.id.tv_try_btn);
        TextView tvExit = view.findViewById(R.id.tv_exit);
        mVideoView = view.findViewById(R.id.vv_recommend_function_context);
        ivClose.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        tvExit.setOnClickListener(this);
        rvRecommendFunction.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        RecommendFunctionExitEditAdapter recommendFunctionExitEditAdapter = new RecommendFunctionExitEditAdapter();
        // Tapping a recommendation makes it current and reloads the title, text, button label and
        // video.
        recommendFunctionExitEditAdapter.setOnRecommendedFunctionListener(type -> {
            mCurrentType = type;
            refreshDisplayContent();
            EasyTracker.getInstance().sendEvent("CLK_ChangeExitRecomFunction",
                    new EasyTracker.EventParamBuilder().add("scene", "exit_recommend").build());
        });
        recommendFunctionExitEditAdapter.setRecommendFunctionTypeList(mRecommendFunctionDataList);
        rvRecommendFunction.setAdapter(recommendFunctionExitEditAdapter);
        refreshDisplayContent();
        // Once the dialog is built, clears the RecommendFunctionUtil flag that asks for this
        // dialog to be shown.
        RecommendFunctionUtil.getInstance(getContext()).setNeedShowRecommendFunctionDialog(getContext(), false);
        EasyTracker.getInstance().sendEvent("CLK_ExitRecomFunctionDialog",
                new EasyTracker.EventParamBuilder().add("scene", "exit_recommend").build());
    }

    @Override
    public void onClick(@NonNull View v) {
        if (v.getId() == R.id.iv_close) {
            EasyTracker.getInstance().sendEvent("CLK_CloseExitRecomFunction",
                    new EasyTracker.EventParamBuilder().add("scene", "exit_recommend").build());
            // Close only dismisses the dialog; the host activity stays open.
            dismissDialog();
        } else if (v.getId() == R.id.tv_exit) {
            EasyTracker.getInstance().sendEvent("CLK_StillExitRecomFunction",
                    new EasyTracker.EventParamBuilder().add("scene", "exit_recommend").build());
            // Enters the I_CloseEditFunction ad scene, the same scene exitDialog then checks for a
            // loaded ad and shows.
            AdsInterstitialHelper.enterScene("I_CloseEditFunction");
            exitDialog();
        } else if (v.getId() == R.id.tv_try_btn) {
            EasyTracker.getInstance().sendEvent("CLK_TryExitRecomFunction",
                    new EasyTracker.EventParamBuilder().add("fun", mCurrentType.getFunId())
                            .add("scene", "exit_recommend").build());
            // The dismissal is posted with a delay, so the listener call and the record below
            // still run while the fragment is attached and getContext is usable.
            dismissDialog();
            if (onRecommendFunctionClickListener != null) {
                onRecommendFunctionClickListener.onRecommendFunctionClick(mCurrentType);
            }
            // Records the chosen function in RecommendFunctionUtil.
            RecommendFunctionUtil.getInstance(getContext()).setEditExitRecommendedOrUsedFunction(getContext(), mCurrentType);

        }
    }

    /**
     * Dismisses 200 ms later through a Handler on the calling thread's looper. The dismissal is
     * skipped if the activity is finishing or destroyed. dismissAllowingStateLoss avoids the
     * exception a plain dismiss throws after state has been saved.
     */
    private void dismissDialog() {
        new Handler().postDelayed(() -> {
            FragmentActivity activity = getActivity();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                dismissAllowingStateLoss();
            }
        }, 200);
    }

    private void initData() {
        Bundle bundle = getArguments();
        // Without arguments, the list stays empty and mCurrentType stays null.
        if (bundle == null) {
            return;
        }
        mMainItemType = (MainItemType) bundle.getSerializable(KEY_ITEM_TYPE);
        mRecommendFunctionDataList = RecommendFunctionUtil.getInstance(getContext()).getNeedShowRecommendFunctionList();
        // Needs a non-empty list, because get(0) throws IndexOutOfBoundsException on an empty one.
        mCurrentType = mRecommendFunctionDataList.get(0);

    }

    private void refreshDisplayContent() {
        String videoUrl = mCurrentType.getVideoUrl();
        // Glide loads the video URL into the image view and uses the type's static resource as a
        // placeholder; this image covers the video until playback starts.
        Glide.with(getHostActivity()).load(videoUrl).placeholder(mCurrentType.getShowResource()).into(mIvRecommendFunction);
        mIvRecommendFunction.setVisibility(View.VISIBLE);
        mVideoView.setVisibility(View.VISIBLE);
        mTvTitle.setText(mCurrentType.getTitle());
        mIvContent.setText(mCurrentType.getContent());
        mTvConfirm.setText(mCurrentType.getBtnShowResource());
        mVideoView.setVideoPath(videoUrl);
        // Registered again on each refresh; once the video is prepared it loops and starts.
        mVideoView.setOnPreparedListener(mp -> {
            if (mp != null) {
                mp.setLooping(true);
                mp.start();
            }
            // After playback starts, the cover image is hidden 300 ms later. INVISIBLE keeps its
            // layout space, so the dialog does not resize.
            if (mIvRecommendFunction.getVisibility() == View.VISIBLE) {
                new Handler().postDelayed(() -> mIvRecommendFunction.setVisibility(View.INVISIBLE), 300);
            }
        });
    }

    private void exitDialog() {
        // Captured once here; the ad callbacks use this reference later to finish the activity.
        FragmentActivity activity = getActivity();
        switch (mMainItemType) {
            case EDIT:
                EasyTracker.getInstance().sendEvent("CLK_ConfirmExitEdit",
                        new EasyTracker.EventParamBuilder().add("scene", "exit_recommend").build());
                break;
            case LAYOUT:
                EasyTracker.getInstance().sendEvent("CLK_ConfirmExitLayout",
                        new EasyTracker.EventParamBuilder().add("scene", "exit_recommend").build());
                break;
            case POSTER:
                EasyTracker.getInstance().sendEvent("CLK_ConfirmExitPoster",
                        new EasyTracker.EventParamBuilder().add("scene", "exit_recommend").build());
                break;
            default:
                break;
        }

        // Tells the listener before finishing, so it runs while the activity is still alive.
        if (onRecommendFunctionClickListener != null) {
            onRecommendFunctionClickListener.onExit();
        }

        // Pro users, and non-pro users with no loaded ad, finish the activity at once; only the ad
        // path delays it.
        if (!ProLicenseController.getInstance(getContext()).isPro()) {
            if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(getContext(), "I_CloseEditFunction")) {
                AdsInterstitialHelper.showAds(getHostActivity(),
                        "I_CloseEditFunction", new AdsInterstitialHelper.InterstitialAdsCallback() {
                            @Override
                            public void onAdClosed(boolean isUserEarnedReward) {
                                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                                    activity.finish();
                                }
                            }

                            @Override
                            public void onAdShowed() {
                                // Schedules a finish 1500 ms after the ad appears, so the activity
                                // also finishes if onAdClosed never arrives. Both paths check
                                // isFinishing, so the second one does nothing.
                                AdsInterstitialHelper.InterstitialAdsCallback.super.onAdShowed();
                                // finish the page after a delay once the ad is shown
                                mExitHandler.sendEmptyMessageDelayed(MSG_FINISH_PAGE, 1500);
                            }

                        });
            } else {
                if (activity != null) {
                    activity.finish();
                }
            }
        } else {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * With no listener set, try only dismisses and exit only finishes the activity.
     */
    public void setOnRecommendFunctionClickListener(OnRecommendFunctionClickListener onRecommendFunctionClickListener) {
        this.onRecommendFunctionClickListener = onRecommendFunctionClickListener;
    }

    /**
     * 推荐功能 继续使用的点击监听
     */
    public interface OnRecommendFunctionClickListener {

        /**
         * onExit has an empty default, so implementors need only handle the try button.
         */
        void onRecommendFunctionClick(RecommendFunctionExitEditType type);

        default void onExit() {
        }


    }

    /**
     * Static class with a weak reference, so it holds no strong reference to the dialog. Any
     * message finishes the host activity if the dialog still exists and the activity is not
     * already finishing or destroyed.
     */
    public static final class ExitHandler extends Handler {
        private final WeakReference<RecommendFunctionExitEditDialog> mWeakReference;

        public ExitHandler(RecommendFunctionExitEditDialog exitConfirmDialog) {
            // Bound to the main looper, so handleMessage runs on the UI thread whichever thread
            // sends the message.
            super(Looper.getMainLooper());
            mWeakReference = new WeakReference<>(exitConfirmDialog);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            RecommendFunctionExitEditDialog exitConfirmDialog = mWeakReference.get();
            // The dialog has already been collected, so there is nothing to finish.
            if (exitConfirmDialog == null) {
                return;
            }
            EditToolBarBaseActivity context = exitConfirmDialog.getHostActivity();
            if (context != null && !context.isFinishing() && !context.isDestroyed()) {
                context.finish();
            }
        }
    }
}
