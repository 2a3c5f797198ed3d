/*
 * Shows a non-cancelable bottom sheet that previews one recommended editing function at a time and
 * lets the user switch between functions or try one. onCreateView loads the list from
 * RecommendFunctionUtil and selects its first entry, then builds the views. Picking an item in the
 * horizontal list replaces the selection and calls refreshDisplayContent, which swaps the still
 * image, text and looping video. Closing or trying dismisses the dialog before notifying the
 * listener. Trying also records the chosen function through RecommendFunctionUtil.
 */
package com.welvelix.photoeditor.main.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.components.ai.remove.view.FixedTextureVideoView;
import com.welvelix.photoeditor.main.model.RecommendFunctionExitEditType;
import com.welvelix.photoeditor.main.ui.activity.MainActivity;
import com.welvelix.photoeditor.main.ui.adapter.MainRecommendFunctionAdapter;
import com.welvelix.photoeditor.main.utils.RecommendFunctionUtil;
import com.welvelix.photoeditor.main.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MainRecommendFunctionDialog extends ThinkDialogFragment.InActivity<MainActivity> implements View.OnClickListener {
    /**
     * Rounds only the top-left and top-right corners by 16 dp each and leaves the bottom two
     * square; it is applied to the preview image on every load.
     */
    private final GranularRoundedCorners granularRoundedCorners = new GranularRoundedCorners(Utils.dpToPx(16), Utils.dpToPx(16), 0, 0);
    private ImageView mIvRecommendFunction;
    private TextView mIvContent;
    private Context mContext;
    private FixedTextureVideoView mShowVideo;
    private OnRecommendFunctionClickListener onRecommendFunctionClickListener;
    /**
     * Holds the delayed task that hides the still image after a video starts.
     * refreshDisplayContent clears it first, so a timer left over from an earlier selection cannot
     * hide the image of the new one.
     */
    private final Handler mHideImageHandler = new Handler();

    /**
     * Callbacks to the host; both run after the dialog has been asked to dismiss.
     */
    public interface OnRecommendFunctionClickListener {

        void onClose();

        /**
         * Called when the try button is clicked.
         */
        void onRecommendFunctionClick(RecommendFunctionExitEditType recommendFunctionExitEditType);
    }

    /**
     * Arguments are set to an empty Bundle so initData sees non-null arguments and loads the list.
     * Because setCancelable is false, back presses and outside taps do not close the dialog; the
     * close and try buttons do.
     */
    public static MainRecommendFunctionDialog newInstance() {
        Bundle args = new Bundle();
        MainRecommendFunctionDialog fragment = new MainRecommendFunctionDialog();
        fragment.setArguments(args);
        fragment.setCancelable(false);
        return fragment;
    }

    private List<RecommendFunctionExitEditType> mRecommendFunctionDataList = new ArrayList<>();
    private RecommendFunctionExitEditType mCurrentType;

    /**
     * Keeps the context for the RecommendFunctionUtil, ConfigHost and layout manager calls made
     * later in onCreateView, which runs after attach.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Runs each time the dialog becomes visible and reapplies the window setup: anchored to the
     * bottom, full screen width, height fitted to the content, no decor padding, the
     * DialogBottomAnimation style, and resizing when the keyboard opens. It does nothing if the
     * dialog or host is not available.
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
            window.setGravity(Gravity.BOTTOM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setWindowAnimations(R.style.DialogBottomAnimation);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_fragment_main_recommend_function, container, false);
        // initData must run before initView, since initView hands mRecommendFunctionDataList to
        // the adapter and refreshDisplayContent reads mCurrentType.
        initData();
        initView(rootView);
        return rootView;
    }

    private void initView(View view) {
        ImageView ivClose = view.findViewById(com.velvotra.director.R.id.iv_close);
        mIvRecommendFunction = view.findViewById(R.id.iv_recommend_function_show);
        RecyclerView rvRecommendFunction = view.findViewById(R.id.rv_recommend_function);
        mIvContent = view.findViewById(com.velvotra.director.R.id.tv_content);
        TextView tvTryBtn = view.findViewById(R.id.tv_try_btn);
        mShowVideo = view.findViewById(R.id.vv_recommend_function_context);

        ivClose.setOnClickListener(this);
        tvTryBtn.setOnClickListener(this);

        rvRecommendFunction.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        rvRecommendFunction.setAdapter(getMainRecommendFunctionAdapter());
        // Shows the initial function right away. Then it clears the show flag, sends the show
        // event and stores the current time as the last show time; this happens on every view
        // creation.
        refreshDisplayContent();
        RecommendFunctionUtil.getInstance(mContext).setNeedShowRecommendFunctionDialog(mContext, false);
        EasyTracker.getInstance().sendEvent("ACT_MainpageShowRecomFunction", null);
        ConfigHost.setMainRecommendFunctionDialogShowTime(mContext, System.currentTimeMillis());

    }

    @NonNull
    private MainRecommendFunctionAdapter getMainRecommendFunctionAdapter() {
        MainRecommendFunctionAdapter mAdapter = new MainRecommendFunctionAdapter();
        // Selecting an item replaces mCurrentType and redraws the preview. The adapter is given
        // the same list instance that initData loaded.
        mAdapter.setOnRecommendedFunctionListener(recommendFunctionExitEditType -> {
            mCurrentType = recommendFunctionExitEditType;
            refreshDisplayContent();
            EasyTracker.getInstance().sendEvent("CLK_ChangeMainpageRecomFunction", new EasyTracker.EventParamBuilder()
                    .add("function", recommendFunctionExitEditType.name())
                    .add("scene", "main_page")
                    .build());
        });
        mAdapter.setRecommendFunctionTypeList(mRecommendFunctionDataList);
        return mAdapter;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Both branches dismiss with state loss allowed, so the dialog still closes if the host
        // has already saved its state; the listener is notified afterwards.
        if (view.getId() == com.velvotra.director.R.id.iv_close) {

            dismissAllowingStateLoss();
            if (onRecommendFunctionClickListener != null) {
                onRecommendFunctionClickListener.onClose();
            }
            EasyTracker.getInstance().sendEvent("CLK_CloseMainpageRecomFunction", null);
        } else if (view.getId() == R.id.tv_try_btn) {
            // The try event sends the function id, while the item-switch event sends the enum
            // name.
            EasyTracker.getInstance().sendEvent("CLK_TryMainpageRecomFunction", new EasyTracker.EventParamBuilder()
                    .add("fun", mCurrentType.getFunId())
                    .add("scene", "main_page")
                    .build());
            dismissAllowingStateLoss();

            if (onRecommendFunctionClickListener != null) {
                onRecommendFunctionClickListener.onRecommendFunctionClick(mCurrentType);
            }
            // Recorded after the listener runs, using the same current type the listener received.
            RecommendFunctionUtil.getInstance(mContext).setEditExitRecommendedOrUsedFunction(mContext, mCurrentType);
        }
    }

    /**
     * If arguments are absent, the list stays empty and mCurrentType stays null. Otherwise the
     * list must hold at least one entry, because its first element becomes the initial selection.
     */
    private void initData() {
        if (getArguments() == null) {
            return;
        }
        mRecommendFunctionDataList = RecommendFunctionUtil.getInstance(mContext).getNeedShowRecommendFunctionList();
        mCurrentType = mRecommendFunctionDataList.get(0);
    }

    private void refreshDisplayContent() {
        // Cancels any pending hide left from the previous video and makes both views visible
        // again, so the new image shows until the new video has played for a moment.
        mHideImageHandler.removeCallbacksAndMessages(null);
        mIvRecommendFunction.setVisibility(View.VISIBLE);
        mShowVideo.setVisibility(View.VISIBLE);

        String videoUrl = mCurrentType.getVideoUrl();
        // The same resource also serves as the placeholder, so the image appears while Glide
        // applies the corner transform.
        Glide.with(getHostActivity())
                .load(mCurrentType.getShowResource())
                .apply(RequestOptions.bitmapTransform(granularRoundedCorners))
                .placeholder((mCurrentType.getShowResource()))
                .into(mIvRecommendFunction);

        mIvContent.setText(mCurrentType.getContent());

        // Pauses the running video before pointing the view at the new URL.
        if (mShowVideo.isPlaying()) {
            mShowVideo.pause();
        }

        mShowVideo.setVideoPath(videoUrl);
        // When the new video is prepared, it loops and starts. 500 ms later the still image is set
        // to GONE, leaving the video visible.
        mShowVideo.setOnPreparedListener(mp -> {
            mp.setLooping(true);
            mp.start();
            mHideImageHandler.postDelayed(() -> {
                if (mIvRecommendFunction.getVisibility() == View.VISIBLE) {
                    mIvRecommendFunction.setVisibility(View.GONE);
                }
            }, 500);
        });
    }

    public void setOnRecommendFunctionClickListener(OnRecommendFunctionClickListener onRecommendFunctionClickListener) {
        this.onRecommendFunctionClickListener = onRecommendFunctionClickListener;
    }
}
