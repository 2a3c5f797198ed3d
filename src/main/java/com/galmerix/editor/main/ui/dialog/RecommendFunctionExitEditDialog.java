/*
 * Shows an exit-confirmation dialog that offers recommended functions, each with a video preview,
 * before the user leaves an editing screen. newInstance stores the screen type in the arguments.
 * onCreateView then loads the recommended list through initData and binds the views and a
 * horizontal selector through initView. Picking an item in the selector swaps the preview, title,
 * text and button label. The try button notifies the listener and records the choice; the exit
 * button logs the exit, calls onExit and finishes the host activity, either directly or around an
 * interstitial ad.
 */
package com.galmerix.editor.main.ui.dialog;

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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galmerix.editor.R;
import com.galmerix.editor.main.adapter.RecommendFunctionExitEditAdapter;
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
 * The host activity type is EditToolBarBaseActivity. The dialog is itself the click listener for
 * its close, try and exit views.
 */
public class RecommendFunctionExitEditDialog extends ThinkDialogFragment.InActivity<EditToolBarBaseActivity> implements View.OnClickListener {

    /**
     * Argument key for the serialized MainItemType written in newInstance and read back in
     * initData.
     */
    private static final String KEY_ITEM_TYPE = "item_type";
    /**
     * What-value sent after an ad is shown; ExitHandler finishes the activity on any message
     * without checking this value.
     */
    private static final int MSG_FINISH_PAGE = 1;


    private ImageView mIvRecommendFunction;
    private TextView mTvTitle;
    private TextView mIvContent;
    private TextView mTvConfirm;
    private FixedTextureVideoView mVideoView;

    private RecommendFunctionExitEditType mCurrentType;
    /**
     * Stays EDIT when initData finds no arguments, because it returns before reading them.
     */
    private MainItemType mMainItemType = MainItemType.EDIT;
    /**
     * Replaced in initData by the list from RecommendFunctionUtil; that same list object is then
     * handed to the adapter.
     */
    private List<RecommendFunctionExitEditType> mRecommendFunctionDataList = new ArrayList<>();
    private OnRecommendFunctionClickListener onRecommendFunctionClickListener;
    /**
     * Built with the dialog and bound to the main looper, so a delayed finish can still run after
     * this dialog is gone.
     */
    private final ExitHandler mExitHandler = new ExitHandler(this);

    public static RecommendFunctionExitEditDialog newInstance(MainItemType mainItemType) {
        Bundle args = new Bundle();
        RecommendFunctionExitEditDialog dialog = new RecommendFunctionExitEditDialog();
        args.putSerializable(KEY_ITEM_TYPE, mainItemType);
        dialog.setArguments(args);
        // With cancel disabled, back presses and outside taps don't close the dialog; only the
        // close, try and exit views do.
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public void onStart() {
        // Sizing runs after super.onStart so the dialog and its window already exist.
        super.onStart();
        final Dialog dialog = getDialog();
        final Activity activity = getHostActivity();
        if (dialog != null && activity != null) {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

            Window window = dialog.getWindow();
            if (window != null) {
                // Width is 85% of the display, truncated: a 1080px-wide screen gives (int) 918.0 =
                // 918px, while height wraps the content.
                window.setLayout((int) (dm.widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);

                // The transparent window background lets only the inflated layout's own shape
                // show.
                window.setBackgroundDrawableResource(R.color.transparent);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_exit_confirm_recommend_function, container, false);
        // initData must run before initView, because initView hands the list to the adapter and
        // refreshDisplayContent reads mCurrentType.
        initData();
        initView(view);
        return view;
    }

    private void initView(View view) {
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
        RecommendFunctionExitEditAdapter adapter = new RecommendFunctionExitEditAdapter();
        // Selecting an item makes it current and redraws the preview area for it.
        adapter.setOnRecommendedFunctionListener(recommendFunctionExitEditType -> {
            mCurrentType = recommendFunctionExitEditType;
            refreshDisplayContent();
            EasyTracker.getInstance().sendEvent("CLK_ChangeExitRecomFunction", new EasyTracker.EventParamBuilder()
                    .add("scene", "exit_recommend").build());
        });
        adapter.setRecommendFunctionTypeList(mRecommendFunctionDataList);
        rvRecommendFunction.setAdapter(adapter);

        // The first draw shows the item at index 0, chosen in initData.
        refreshDisplayContent();
        // Clears the util flag once the dialog's view is built.
        RecommendFunctionUtil.getInstance().setNeedShowRecommendFunctionDialog(getContext(), false);

        EasyTracker.getInstance().sendEvent("CLK_ExitRecomFunctionDialog", new EasyTracker.EventParamBuilder()
                .add("scene", "exit_recommend").build());
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view; any other id does nothing.
        if (v.getId() == R.id.iv_close) {
            //close recommend function
            //关闭推荐功能
            EasyTracker.getInstance().sendEvent("CLK_CloseExitRecomFunction", new EasyTracker.EventParamBuilder()
                    .add("scene", "exit_recommend").build());
            dismissDialog();
        } else if (v.getId() == R.id.tv_exit) {
            //confirm to exit
            //确定退出
            EasyTracker.getInstance().sendEvent("CLK_StillExitRecomFunction", new EasyTracker.EventParamBuilder()
                    .add("scene", "exit_recommend").build());

            // Enters the same scene name that exitDialog checks before deciding whether to show an
            // ad.
            AdsInterstitialHelper.enterScene("I_CloseEditFunction");
            exitDialog();
        } else if (v.getId() == R.id.tv_try_btn) {
            // try btn click
            EasyTracker.getInstance().sendEvent("CLK_TryExitRecomFunction", new EasyTracker.EventParamBuilder()
                    .add("fun", mCurrentType.getFunId())
                    .add("scene", "exit_recommend").build());

            // Dismissal is delayed by 200 ms, so the listener call and the record below run while
            // the fragment is still attached and getContext() still returns its context.
            dismissDialog();

            if (onRecommendFunctionClickListener != null) {
                onRecommendFunctionClickListener.onRecommendFunctionClick(mCurrentType);
            }
            // Stores the chosen type through RecommendFunctionUtil.
            RecommendFunctionUtil.getInstance().setEditExitRecommendedOrUsedFunction(getContext(), mCurrentType);

        }
    }

    private void dismissDialog() {
        // A Handler built with no arguments uses the looper of the calling thread, here the thread
        // that handles the click.
        final Handler handler = new Handler();
        handler.postDelayed(() -> {
            FragmentActivity activity = getActivity();
            // The activity may have started finishing during the 200 ms delay; in that case
            // nothing is dismissed.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // The state-loss variant avoids an exception if the activity state was saved before
            // the delayed run.
            dismissAllowingStateLoss();
        }, 200);
    }

    private void initData() {
        Bundle arguments = getArguments();
        if (null == arguments) return;
        mMainItemType = (MainItemType) arguments.getSerializable(KEY_ITEM_TYPE);
        // The list must hold at least one item, since get(0) throws on an empty list.
        mRecommendFunctionDataList = RecommendFunctionUtil.getInstance().getNeedShowRecommendFunctionList();
        mCurrentType = mRecommendFunctionDataList.get(0);
    }

    private void refreshDisplayContent() {
        // The same URL feeds both Glide, which draws into the image view with the type's static
        // resource as placeholder, and the video view.
        String videoUrl = mCurrentType.getVideoUrl();
        Glide.with(getHostActivity()).load(videoUrl).placeholder(mCurrentType.getShowResource()).into(mIvRecommendFunction);
        // Both views are made visible on every refresh, so after switching items the image covers
        // the video again until the new video is prepared.
        mIvRecommendFunction.setVisibility(View.VISIBLE);
        mVideoView.setVisibility(View.VISIBLE);
        mTvTitle.setText(mCurrentType.getTitle());
        mIvContent.setText(mCurrentType.getContent());
        mTvConfirm.setText(mCurrentType.getBtnShowResource());
        mVideoView.setVideoPath(videoUrl);
        // Each refresh replaces the prepared listener, so only the latest video triggers playback
        // and hiding.
        mVideoView.setOnPreparedListener(mp -> {
            if (mp != null) {
                mp.setLooping(true);
                mp.start();
            }
            // hide the preview image shortly after the video starts playing
            if (mIvRecommendFunction.getVisibility() == View.VISIBLE) {
                // INVISIBLE rather than GONE keeps the image's layout space, so the dialog does
                // not resize when the video shows through.
                new Handler().postDelayed(() -> mIvRecommendFunction.setVisibility(View.INVISIBLE), 300);
            }
        });
    }

    private void exitDialog() {
        FragmentActivity activity = getActivity();
        // Logs one confirm event per screen type; other types send nothing.
        switch (mMainItemType) {
            case EDIT:
                EasyTracker.getInstance().sendEvent("CLK_ConfirmExitEdit", new EasyTracker.EventParamBuilder()
                        .add("scene", "exit_recommend").build());
                break;
            case POSTER:
                EasyTracker.getInstance().sendEvent("CLK_ConfirmExitPoster", new EasyTracker.EventParamBuilder()
                        .add("scene", "exit_recommend").build());
                break;
            case LAYOUT:
                EasyTracker.getInstance().sendEvent("CLK_ConfirmExitLayout", new EasyTracker.EventParamBuilder()
                        .add("scene", "exit_recommend").build());
                break;
            default:
                break;
        }
        if (onRecommendFunctionClickListener != null) {
            // onExit runs before any finish or ad, so the host hears about the exit first.
            onRecommendFunctionClickListener.onExit();
        }

        // Pro users never see the ad and finish at once.
        if (ProLicenseController.getInstance(getContext()).isPro()) {
            if (activity != null) {
                activity.finish();
            }
        } else {
            // If no ad is due or loaded, the activity finishes immediately.
            if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(getContext(), "I_CloseEditFunction")) {
                AdsInterstitialHelper.showAds(getHostActivity(), "I_CloseEditFunction", new AdsInterstitialHelper.InterstitialAdsCallback() {

                    @Override
                    public void onAdClosed(boolean adClicked) {
                        // The state check keeps a second finish from acting if the timed finish
                        // already ran.
                        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onAdShowed() {
                        AdsInterstitialHelper.InterstitialAdsCallback.super.onAdShowed();
                        // finish the page shortly after the ad is shown
                        mExitHandler.sendEmptyMessageDelayed(MSG_FINISH_PAGE, 1500);
                    }
                });
            } else {
                if (activity != null) {
                    activity.finish();
                }
            }
        }


    }

    /**
     * The listener may stay null; both call sites check it before use.
     */
    public void setOnRecommendFunctionClickListener(OnRecommendFunctionClickListener onRecommendFunctionClickListener) {
        this.onRecommendFunctionClickListener = onRecommendFunctionClickListener;
    }

    /**
     * Callback for the try button's choice; onExit has an empty default so implementers need only
     * handle the click.
     */
    public interface OnRecommendFunctionClickListener {

        void onRecommendFunctionClick(RecommendFunctionExitEditType recommendFunctionExitEditType);

        default void onExit() {

        }
    }

    /**
     * Static, so it holds no implicit reference to the dialog; the only link is the weak
     * reference.
     */
    public static final class ExitHandler extends Handler {

        private final WeakReference<RecommendFunctionExitEditDialog> mWeakReference;

        public ExitHandler(RecommendFunctionExitEditDialog dialog) {
            super(Looper.getMainLooper());
            mWeakReference = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog may already be collected, in which case the message is ignored.
            final RecommendFunctionExitEditDialog dialog = mWeakReference.get();
            if (dialog != null) {
                FragmentActivity activity = dialog.getHostActivity();
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.finish();
                }
            }
        }
    }
}
