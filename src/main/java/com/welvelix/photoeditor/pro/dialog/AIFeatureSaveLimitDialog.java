/*
 * A bottom-anchored dialog that gates saving the result of an AI feature. It picks one of three
 * offers by comparing locally stored counters for the item type against remotely configured
 * limits: a free save, a rewarded ad, or only the pro upgrade. Callers create it with newInstance
 * and call setBitmap and setOnBtnClickListener before it is shown, because onCreateView reads
 * those fields once. mDialogType is chosen in initData and then selects every analytics event name
 * and counter key. The click handlers update counters, send events and forward the choice to the
 * listener.
 */
package com.welvelix.photoeditor.pro.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.ui.dialog.BaseDialogFragment;
import com.welvelix.photoeditor.main.utils.AnimationUtils;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.ai.pro.SaveTimesLimitConfigHost;

public class AIFeatureSaveLimitDialog extends BaseDialogFragment<FragmentActivity> {
    private static final ThLog gDebug = ThLog.createCommonLogger("EditBaseFragment");
    private RelativeLayout mRlBitmapContainer;
    private RoundedImageView ivBefore;
    private RoundedImageView ivAfter;

    private TextView mShowTitleText;
    private TextView mShowDescriptionText;
    private TextView mLockTimesText;

    /**
     * Assigned in onAttach and null before it; counter lookups use it, and setShowBitmap skips the
     * Glide loads while it is null.
     */
    private Context mContext;
    /**
     * May be null; every analytics event is then skipped, but the value is still passed to the
     * counter reads and writes.
     */
    private MainItemType mMainItemType;
    /**
     * Only selects the "scene" event parameter: true sends "main_entry", false sends "edit".
     */
    private boolean mShowSaveBtn;
    private Bitmap mBeforeBitmap;
    private Bitmap mAfterBitmap;
    /**
     * The default holds only until initData runs, which always assigns one of the three types
     * before any button can be clicked.
     */
    private DialogType mDialogType = DialogType.SaveLimit;
    private LinearLayout mLlNormalBtn;
    private LinearLayout mLlWatchAdsBtn;

    /**
     * The arguments bundle stays empty because all inputs come through setters. Non-cancelable, so
     * back and outside touches do not dismiss; only the close button, the free-save and watch-ad
     * buttons, or the caller can.
     */
    public static AIFeatureSaveLimitDialog newInstance() {
        Bundle args = new Bundle();

        AIFeatureSaveLimitDialog fragment = new AIFeatureSaveLimitDialog();
        fragment.setArguments(args);
        fragment.setCancelable(false);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_ai_feature_limit_save_dialog, container, false);
        // initView must run first: initData writes into the text views and button containers that
        // initView assigns.
        initView(view);
        initData();
        return view;
    }

    /**
     * For example, with a remote free limit of 3 and 2 local free saves, the dialog is SaveLimit.
     * With 3 local saves it checks the ad counter: a remote ad limit of 1 and 0 local gives
     * WatchRewardAds, and 1 local gives OnlyPro.
     */
    private void initData() {
        long localFreeSaveTimes = SaveTimesLimitConfigHost.getFreeSaveTimes(mContext, mMainItemType);
        long remoteFreeSaveLimitTimes = MainRemoteConfigHelper.getFreeSaveLimitTimes();

        gDebug.d("==> local free save times: " + localFreeSaveTimes + ", remote free save limit times:" + remoteFreeSaveLimitTimes);

        // Free saves remain, so only the free-save button shows; title and description keep the
        // layout's own text in this branch.
        if (localFreeSaveTimes < remoteFreeSaveLimitTimes) {
            mDialogType = DialogType.SaveLimit;
            mLlNormalBtn.setVisibility(View.VISIBLE);
            mLlWatchAdsBtn.setVisibility(View.GONE);
        } else {
            long localFreeSaveLimitRewardAdsTimes = SaveTimesLimitConfigHost.getWatchRewardAdsLockTimes(mContext, mMainItemType);
            long remoteFreeSaveLimitRewardAdsTimes = MainRemoteConfigHelper.getWatchRewardAdsLockLimitTimes();
            if (localFreeSaveLimitRewardAdsTimes < remoteFreeSaveLimitRewardAdsTimes) {
                gDebug.d("==> show watch reward ads btn");
                mDialogType = DialogType.WatchRewardAds;
                mLlNormalBtn.setVisibility(View.GONE);
                mLlWatchAdsBtn.setVisibility(View.VISIBLE);

                // The format argument is the fixed value 1, not read from a counter.
                mLockTimesText.setText(getString(R.string.text_watch_ads_free_save_description, 1));
            } else {
                gDebug.d("==> only show pro btn");
                mDialogType = DialogType.OnlyPro;
                mLlNormalBtn.setVisibility(View.GONE);
                mLlWatchAdsBtn.setVisibility(View.GONE);
            }
            // Both exhausted branches share this title, and the description quotes the remote
            // free-save limit.
            mShowTitleText.setText(getString(R.string.text_save_limit_used_title));
            mShowDescriptionText.setText(getString(R.string.text_save_limit_used_description_update, remoteFreeSaveLimitTimes));
        }

        // The first switch reads the show counter for the chosen type, and the second stores it
        // plus one. The same incremented value goes out as show_num, so a stored 4 becomes 5 and
        // the event reports "5".
        long showCountTimes;
        String eventName;
        switch (mDialogType) {
            case WatchRewardAds:
                showCountTimes = SaveTimesLimitConfigHost.getWatchRewardAdsShowCountTimes(mContext, mMainItemType, mDialogType.name());
                eventName = "ACT_ShowAIFunctionReward";
                break;
            case OnlyPro:
                showCountTimes = SaveTimesLimitConfigHost.getShowProCountTimes(mContext, mMainItemType, mDialogType.name());
                eventName = "ACT_ShowAIFunctionNoCredit";
                break;
            case SaveLimit:
            default:
                showCountTimes = SaveTimesLimitConfigHost.getSaveLimitShowCountTimes(mContext, mMainItemType, mDialogType.name());
                eventName = "ACT_ShowAIFunctionLimit";
                break;
        }
        switch (mDialogType) {
            case WatchRewardAds:
                SaveTimesLimitConfigHost.setWatchRewardAdsShowCountTimes(mContext, mMainItemType, mDialogType.name(), showCountTimes + 1);
                break;
            case OnlyPro:
                SaveTimesLimitConfigHost.setShowProCountTimes(mContext, mMainItemType, mDialogType.name(), showCountTimes + 1);
                break;
            case SaveLimit:
            default:
                SaveTimesLimitConfigHost.setSaveLimitShowCountTimes(mContext, mMainItemType, mDialogType.name(), showCountTimes + 1);
        }


        // The counter above is written even when the item type is null; only the event is skipped.
        if (mMainItemType != null) {
            EasyTracker.getInstance().sendEvent(eventName, new EasyTracker.EventParamBuilder()
                    .add("function", mMainItemType.getItemTypeName())
                    .add("scene", mShowSaveBtn ? "main_entry" : "edit")
                    .add("show_num", String.valueOf(showCountTimes + 1))
                    .build());
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings are applied here rather than in onCreateView because the dialog window
        // is available at this point. The sheet sits at the bottom at full width with wrapped
        // height, and zero decor padding lets it reach the screen edges.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setWindowAnimations(R.style.DialogBottomAnimation);

                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    private void initView(View view) {
        // Close only logs an event for the current type and dismisses; it does not call the
        // listener.
        ImageView ivClose = view.findViewById(com.velvotra.director.R.id.iv_close);
        ivClose.setOnClickListener(v -> {
            String eventName;
            switch (mDialogType) {
                case WatchRewardAds:
                    eventName = "CLK_CloseAIFunctionReward";
                    break;
                case OnlyPro:
                    eventName = "CLK_CloseAIFunctionLimitNoCredit";
                    break;
                case SaveLimit:
                default:
                    eventName = "CLK_CloseAIFunctionLimit";
                    break;
            }
            if (mMainItemType != null) {
                EasyTracker.getInstance().sendEvent(eventName, new EasyTracker.EventParamBuilder()
                        .add("function", mMainItemType.getItemTypeName())
                        .add("scene", mShowSaveBtn ? "main_entry" : "edit")
                        .build());
            }

            // The state-loss variant lets the dismissal go through even after the host activity
            // has saved its state.
            dismissAllowingStateLoss();
        });

        ivBefore = view.findViewById(R.id.iv_before);
        ivAfter = view.findViewById(R.id.iv_after);
        mRlBitmapContainer = view.findViewById(R.id.rl_top_container);
        TextView tvShowTipAdsText = view.findViewById(R.id.tv_show_ads_tips);
        mShowTitleText = view.findViewById(R.id.tv_show_title);
        mShowDescriptionText = view.findViewById(R.id.tv_show_description);
        mLockTimesText = view.findViewById(R.id.tv_reward_ads_lock_times);

        LinearLayout llProBtn = view.findViewById(R.id.ll_pro_btn);
        // Starts a scale animation from AnimationUtils on the pro button as soon as the view is
        // built, whatever the dialog type.
        AnimationUtils.getScaleAnimation(llProBtn, 0.92f, 0.92f, 1000).start();
        // Unlike the other two buttons, a pro click does not dismiss the dialog; what happens next
        // is left to the listener.
        llProBtn.setOnClickListener(v -> {
            String eventName;
            switch (mDialogType) {
                case WatchRewardAds:
                    eventName = "CLK_AIFunctionPROReward";
                    break;
                case OnlyPro:
                    eventName = "CLK_AIFunctionNoCreditPRO";
                    break;
                case SaveLimit:
                default:
                    eventName = "CLK_AIFunctionLimitPRO";
                    break;
            }
            if (mMainItemType != null) {
                EasyTracker.getInstance().sendEvent(eventName, new EasyTracker.EventParamBuilder()
                        .add("function", mMainItemType.getItemTypeName())
                        .add("scene", mShowSaveBtn ? "main_entry" : "edit")
                        .build());
            }
            if (mOnBtnClickListener != null) {
                mOnBtnClickListener.onProBtnClick();
            }
        });

        mLlNormalBtn = view.findViewById(R.id.ll_normal_btn);
        // Visible only in SaveLimit mode. Each click adds one free save, and once that count
        // reaches the remote limit, the next initData moves on to the ad or pro branch.
        mLlNormalBtn.setOnClickListener(v -> {
            long freeSaveTimes = SaveTimesLimitConfigHost.getFreeSaveTimes(mContext, mMainItemType);
            SaveTimesLimitConfigHost.setFreeSaveTimes(mContext, mMainItemType, freeSaveTimes + 1);

            long showCount = SaveTimesLimitConfigHost.getClickUseCreditTimes(mContext, mMainItemType, mDialogType.name());
            SaveTimesLimitConfigHost.setClickUseCreditTimes(mContext, mMainItemType, mDialogType.name(), showCount + 1);
            if (mMainItemType != null) {
                EasyTracker.getInstance().sendEvent("CLK_AIFunctionCreditSave", new EasyTracker.EventParamBuilder()
                        .add("function", mMainItemType.getItemTypeName())
                        .add("scene", mShowSaveBtn ? "main_entry" : "edit")
                        .add("show_num", String.valueOf(showCount + 1))
                        .build());
            }
            // The dialog is dismissed before the listener runs, so the callback sees it already
            // closing.
            dismissAllowingStateLoss();
            if (mOnBtnClickListener != null) {
                mOnBtnClickListener.onFreeSaveBtnClick();
            }
        });

        mLlWatchAdsBtn = view.findViewById(R.id.ll_watch_ads_btn);
        // Visible only in WatchRewardAds mode. This handler counts clicks but does not change the
        // lock-times counter that initData compares against the remote ad limit.
        mLlWatchAdsBtn.setOnClickListener(v -> {
            long showCount = SaveTimesLimitConfigHost.getClickWatchRewardAdsTimes(mContext, mMainItemType, mDialogType.name());
            SaveTimesLimitConfigHost.setClickWatchRewardAdsTimes(mContext, mMainItemType, mDialogType.name(), showCount + 1);

            if (mMainItemType != null) {
                EasyTracker.getInstance().sendEvent("CLK_AIFunctionWatchAdReward", new EasyTracker.EventParamBuilder()
                        .add("function", mMainItemType.getItemTypeName())
                        .add("scene", mShowSaveBtn ? "main_entry" : "edit")
                        .add("show_num", String.valueOf(showCount + 1))
                        .build());
            }

            dismissAllowingStateLoss();
            if (mOnBtnClickListener != null) {
                mOnBtnClickListener.onWatchRewardAdsClick();
            }
        });

        // The preview is filled only when both bitmaps were set through setBitmap before the view
        // was created; otherwise the image views keep their layout content.
        if (mAfterBitmap != null && mBeforeBitmap != null) {
            setShowBitmap();
        }
    }

    /**
     * The before image rounds only its top-left corner by 16dp and the after image only its
     * top-right, so side by side they form one card with rounded top corners.
     */
    private void setShowBitmap() {
        GranularRoundedCorners beforeCorners = new GranularRoundedCorners(Utils.dpToPx(16), 0, 0, 0);
        GranularRoundedCorners afterCorners = new GranularRoundedCorners(0, Utils.dpToPx(16), 0, 0);

        if (mContext != null) {
            Glide.with(mContext)
                    .load(mBeforeBitmap)
                    .apply(RequestOptions.bitmapTransform(beforeCorners))
                    .centerCrop()
                    .into(ivBefore);

            Glide.with(mContext)
                    .load(mAfterBitmap)
                    .apply(RequestOptions.bitmapTransform(afterCorners))
                    .centerCrop()
                    .into(ivAfter);
        }

        // The radii array holds x/y pairs for top-left, top-right, bottom-right and bottom-left.
        // The first four 16dp values round the top corners and the zeros leave the bottom square,
        // matching the images below.
        GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setShape(GradientDrawable.RECTANGLE);
        shapeDrawable.setCornerRadii(new float[]{
                Utils.dpToPx(16), Utils.dpToPx(16),
                Utils.dpToPx(16), Utils.dpToPx(16),
                0, 0, 0, 0
        });

        mRlBitmapContainer.setForeground(shapeDrawable);
    }

    /**
     * Must be called before onCreateView; a later call updates the fields but not the views, which
     * are filled only once.
     */
    public void setBitmap(MainItemType mainItemType, boolean showSaveBtn, Bitmap before, Bitmap after) {
        mMainItemType = mainItemType;
        mShowSaveBtn = showSaveBtn;
        mBeforeBitmap = before;
        mAfterBitmap = after;
    }

    /**
     * Optional. Each button checks it for null, so without it clicks only log events and, where
     * they do, dismiss the dialog.
     */
    private OnBtnClickListener mOnBtnClickListener;

    public interface OnBtnClickListener {
        void onProBtnClick();

        void onFreeSaveBtnClick();

        void onWatchRewardAdsClick();
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        mOnBtnClickListener = onBtnClickListener;
    }

    /**
     * Package-private. The constant name is also passed as the key argument to the per-type
     * counter methods, so renaming a constant changes which stored counter is used.
     */
    enum DialogType {
        SaveLimit,
        WatchRewardAds,
        OnlyPro
    }
}
