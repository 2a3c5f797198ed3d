/*
 * Shows a bottom-sheet dialog when an AI feature's free use runs out, and picks one of three
 * layouts by comparing stored counters against remotely configured limits. The host creates it
 * through newInstance, then calls setBitmap and setOnBtnClickListener before the view is built.
 * onCreateView runs initView to bind widgets and click handlers, then initData to choose the
 * DialogType, bump that type's show counter and send a show event. Button handlers update counters
 * in SaveTimesLimitConfigHost, send click events named after the current DialogType and pass
 * control back through OnBtnClickListener. When both before and after bitmaps are given, they are
 * drawn side by side with rounded top corners.
 */
package com.welvelix.photoeditor.ai.pro;

import android.animation.ObjectAnimator;
import android.app.Dialog;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.ai.common.BaseDialogFragment;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.utils.AnimationUtils;
import com.welvelix.photoeditor.main.utils.Utils;

public class AIFeatureSaveLimitDialog extends BaseDialogFragment {

    private static final ThLog gDebug = ThLog.createCommonLogger("EditBaseFragment");

    /**
     * Receives the three button actions. Every call site null-checks it, so without a listener the
     * pro button does nothing and the other two only dismiss.
     */
    private OnBtnClickListener mOnBtnClickListener;

    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so initData and the
     * click handlers can pass it to SaveTimesLimitConfigHost.
     */
    private Context mContext;

    /**
     * Argument key read in onCreateView into mIsShownSaveBtn. That flag only chooses save versus
     * apply wording for the title and the free-button text.
     */
    private static final String KEY_SHOWN_SAVE_BTN = "keyShownSaveBtn";
    private TextView mShowTitleText;
    private TextView mShowDescriptionText;
    /**
     * Free-save button; initData makes it visible only for SaveLimit.
     */
    private LinearLayout mLlNormalBtn;
    /**
     * Watch-ad button; initData makes it visible only for WatchRewardAds. For OnlyPro both buttons
     * are gone and only the pro button remains.
     */
    private LinearLayout mLlWatchAdsBtn;

    private TextView mLockTimesText;

    /**
     * Set through setBitmap, separately from mIsShownSaveBtn. When true it hides the ads tip, and
     * it sets the tracked scene to main_entry when true or edit when false.
     */
    private boolean mShowSaveBtn;

    /**
     * Both bitmaps must be non-null for initView to load the preview; otherwise the image views
     * keep whatever the layout gives them.
     */
    private Bitmap mBeforeBitmap;
    private Bitmap mAfterBitmap;

    private RoundedImageView ivBefore;
    private RoundedImageView ivAfter;
    private RelativeLayout mRlBitmapContainer;


    /**
     * Every branch of initData overwrites this default. The click handlers read it later to choose
     * event names and counter keys.
     */
    private DialogType mDialogType = DialogType.SaveLimit;

    /**
     * Null until setBitmap is called. While it is null, the counter helpers read 0 and store
     * nothing, and no tracking events are sent, so the dialog opens as SaveLimit whenever the
     * remote free limit is above zero.
     */
    private MainItemType mMainItemType;


    private boolean mIsShownSaveBtn = false;

    /**
     * The three layouts. name() is also built into the per-type counter keys.
     */
    enum DialogType {
        SaveLimit,
        WatchRewardAds,
        OnlyPro,
    }

    /**
     * Callbacks for the three action buttons. The free-save and watch-ad callbacks fire after
     * dismissal starts, while the pro callback leaves the dialog open.
     */
    public interface OnBtnClickListener {

        /**
         * Pro button click
         */
        void onProBtnClick();

        /**
         * Free save button click
         */
        void onFreeSaveBtnClick();

        /**
         * watch reward ads button click
         */
        void onWatchRewardAdsClick();

    }

    /**
     * Puts the flag in the arguments so the framework keeps it across recreation. Non-cancelable
     * means back press and outside touches don't close the dialog; only the close, free-save and
     * watch-ad buttons dismiss it.
     */
    public static AIFeatureSaveLimitDialog newInstance(boolean showSaveBtn) {
        Bundle args = new Bundle();
        AIFeatureSaveLimitDialog fragment = new AIFeatureSaveLimitDialog();
        args.putBoolean(KEY_SHOWN_SAVE_BTN, showSaveBtn);
        fragment.setArguments(args);
        fragment.setCancelable(false);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_ai_feature_limit_save_dialog, container, false);

        // The argument must be read before initView, because initView picks the title strings from
        // mIsShownSaveBtn.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mIsShownSaveBtn = bundle.getBoolean(KEY_SHOWN_SAVE_BTN, false);
        }
        // initView must run first, because initData sets visibility and text on the views that
        // initView looks up.
        initView(view);
        initData();
        return view;
    }

    /**
     * Chooses the DialogType from two stored counters for mMainItemType. Example with a remote
     * free limit of 3: 2 used free saves gives SaveLimit, while 3 moves on to the watch-ad check.
     * There, stored lock times of 0 against a remote limit of 1 gives WatchRewardAds, and 1
     * against 1 gives OnlyPro.
     */
    private void initData() {
        long localFreeSaveTimes = SaveTimesLimitConfigHost.getFreeSaveTimes(mContext, mMainItemType);
        long remoteFreeSaveTimes = MainRemoteConfigHelper.getFreeSaveLimitTimes();
        gDebug.d("==> local free save times: " + localFreeSaveTimes + ", remote free save limit times:" + remoteFreeSaveTimes);
        // 已使用次数 < 总的免费次数
        if (localFreeSaveTimes < remoteFreeSaveTimes) {
            // 还可以免费保存
            mDialogType = DialogType.SaveLimit;
            mLlNormalBtn.setVisibility(View.VISIBLE);
            mLlWatchAdsBtn.setVisibility(View.GONE);
        } else  {
            long localWatchRewardAdsLockTimes = SaveTimesLimitConfigHost.getWatchRewardAdsLockTimes(mContext, mMainItemType);
            long remoteWatchRewardAdsLockTimes = MainRemoteConfigHelper.getWatchRewardAdsLockLimitTimes();
            if (localWatchRewardAdsLockTimes < remoteWatchRewardAdsLockTimes) {
                // 可以观看广告
                gDebug.d("==> show watch reward ads btn");
                mDialogType = DialogType.WatchRewardAds;
                mLlNormalBtn.setVisibility(View.GONE);
                mLlWatchAdsBtn.setVisibility(View.VISIBLE);
                // The watch-ad description is always formatted with the number 1, not with a
                // counter.
                mLockTimesText.setText(getString(R.string.text_watch_ads_free_save_description, 1));
            } else {
                // 只显示 pro 按钮
                gDebug.d("==> only show pro btn");
                mDialogType = DialogType.OnlyPro;
                mLlNormalBtn.setVisibility(View.GONE);
                mLlWatchAdsBtn.setVisibility(View.GONE);
            }

            // Only the two exhausted layouts replace the description, inserting the remote free
            // limit; SaveLimit keeps the layout's own text.
            mShowDescriptionText.setText(getString(R.string.text_save_limit_used_description_update,
                    remoteFreeSaveTimes));
        }

        // Reads the chosen type's show counter, stores it plus one and reports the new value. A
        // stored 4 sends show_num 5 and leaves 5 behind. Each key also contains
        // mDialogType.name(), so the three counters stay apart.
        long showCountTimes;
        String eventName;
        switch (mDialogType) {
            case SaveLimit:
                showCountTimes = SaveTimesLimitConfigHost.getSaveLimitShowCountTimes(mContext, mMainItemType, mDialogType.name());
                eventName = "ACT_ShowAIFunctionLimit";
                break;
            case WatchRewardAds:
                showCountTimes = SaveTimesLimitConfigHost.getWatchRewardAdsShowCountTimes(mContext, mMainItemType, mDialogType.name());
                eventName = "ACT_ShowAIFunctionReward";
                break;
            case OnlyPro:
            default:
                showCountTimes = SaveTimesLimitConfigHost.getShowProCountTimes(mContext, mMainItemType, mDialogType.name());
                eventName = "ACT_ShowAIFunctionNoCredit";
                break;
        }
        switch (mDialogType) {
            case SaveLimit:
                SaveTimesLimitConfigHost.setSaveLimitShowCountTimes(mContext, mMainItemType, mDialogType.name(), showCountTimes + 1);
                break;
            case WatchRewardAds:
                SaveTimesLimitConfigHost.setWatchRewardAdsShowCountTimes(mContext, mMainItemType, mDialogType.name(), showCountTimes + 1);
                break;
            case OnlyPro:
            default:
                SaveTimesLimitConfigHost.setShowProCountTimes(mContext, mMainItemType, mDialogType.name(), showCountTimes + 1);
                break;
        }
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
        // Window settings go here because the dialog window exists by onStart. The window is
        // pinned to the bottom, its decor padding is zeroed so content reaches the screen edges,
        // and it is sized to full width and content height with the DialogBottomAnimation style.
        super.onStart();

        // Set the dialog to span the screen width
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                window.getDecorView().setPadding(0, 0, 0, 0);

                WindowManager.LayoutParams lp = window.getAttributes();

                window.setWindowAnimations(R.style.DialogBottomAnimation);

                // If it's not set to MATCH_PARENT, it won't be full screen
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                window.setLayout(lp.width, lp.height);
            }
        }
    }

    private void initView(@NonNull View view) {
        ImageView closeImgView = view.findViewById(R.id.iv_close);
        // The close event is named from mDialogType at click time, so it matches what initData
        // chose. The listener is not called on close.
        closeImgView.setOnClickListener(v -> {
            // onclose
            String eventName;
            switch (mDialogType) {
                case SaveLimit:
                    eventName = "CLK_CloseAIFunctionLimit";
                    break;
                case WatchRewardAds:
                    eventName = "CLK_CloseAIFunctionReward";
                    break;
                case OnlyPro:
                default:
                    eventName = "CLK_CloseAIFunctionLimitNoCredit";
                    break;
            }
            if (mMainItemType != null) {
                EasyTracker.getInstance().sendEvent(eventName, new EasyTracker.EventParamBuilder()
                        .add("function", mMainItemType.getItemTypeName())
                        .add("scene", mShowSaveBtn ? "main_entry" : "edit")
                        .build());
            }
            // dismissAllowingStateLoss avoids the exception that a plain dismiss throws after the
            // host's state has been saved.
            dismissAllowingStateLoss();
        });

        ivBefore = view.findViewById(R.id.iv_before);
        ivAfter = view.findViewById(R.id.iv_after);

        mRlBitmapContainer = view.findViewById(R.id.rl_top_container);

        TextView tvAdsTips = view.findViewById(R.id.tv_show_ads_tips);
        // Uses mShowSaveBtn from setBitmap, not the argument flag.
        if (mShowSaveBtn) {
            tvAdsTips.setVisibility(View.GONE);
        }

        mShowTitleText = view.findViewById(R.id.tv_show_title);
        mShowDescriptionText = view.findViewById(R.id.tv_show_description);
        mLockTimesText = view.findViewById(R.id.tv_reward_ads_lock_times);


        TextView tvFreeText = view.findViewById(R.id.tv_free);

        mShowTitleText.setText(getString(mIsShownSaveBtn ? R.string.text_save_limit_title : R.string.text_apply_limit_title));
        tvFreeText.setText(getString(mIsShownSaveBtn ? R.string.text_save_limit_free_title : R.string.text_apply_limit_free_title));
        // initListener
        LinearLayout proBtnconstraintLayout = view.findViewById(R.id.ll_pro_btn);
        ObjectAnimator scaleAnim = AnimationUtils.getScaleAnimation(proBtnconstraintLayout, 0.9f, 0.9f, 1000);
        scaleAnim.start();

        // Unlike the other two buttons, this one does not dismiss the dialog; the listener decides
        // what happens next.
        proBtnconstraintLayout.setOnClickListener(v -> {
            String eventName;
            switch (mDialogType) {
                case SaveLimit:
                    eventName = "CLK_AIFunctionLimitPRO";
                    break;
                case WatchRewardAds:
                    eventName = "CLK_AIFunctionPROReward";
                    break;
                case OnlyPro:
                default:
                    eventName = "CLK_AIFunctionNoCreditPRO";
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
        // Spends one free save. Bumping the free-save counter is what moves a later initData past
        // SaveLimit once the count reaches the remote limit. The handler also bumps the per-type
        // click counter and sends its new value as show_num, then dismisses before calling back.
        mLlNormalBtn.setOnClickListener(v -> {
            long saveTimes = SaveTimesLimitConfigHost.getFreeSaveTimes(mContext, mMainItemType);
            SaveTimesLimitConfigHost.setFreeSaveTimes(mContext, mMainItemType, saveTimes + 1);

            long clickTimes = SaveTimesLimitConfigHost.getClickUseCreditTimes(mContext, mMainItemType, mDialogType.name());
            SaveTimesLimitConfigHost.setClickUseCreditTimes(mContext, mMainItemType, mDialogType.name(), clickTimes + 1);

            if (mMainItemType != null) {
                EasyTracker.getInstance().sendEvent("CLK_AIFunctionCreditSave", new EasyTracker.EventParamBuilder()
                        .add("function", mMainItemType.getItemTypeName())
                        .add("scene", mShowSaveBtn ? "main_entry" : "edit")
                        .add("show_num", String.valueOf(clickTimes + 1))
                        .build());
            }
            dismissAllowingStateLoss();
            if (mOnBtnClickListener != null) {
                mOnBtnClickListener.onFreeSaveBtnClick();
            }
        });

        mLlWatchAdsBtn = view.findViewById(R.id.ll_watch_ads_btn);
        // Counts the click and reports the new count, then dismisses and calls back. This handler
        // leaves untouched the watch-ad lock counter that initData compares.
        mLlWatchAdsBtn.setOnClickListener(v -> {

            long clickTimes = SaveTimesLimitConfigHost.getClickWatchRewardAdsTimes(mContext, mMainItemType, mDialogType.name());
            SaveTimesLimitConfigHost.setClickWatchRewardAdsTimes(mContext, mMainItemType, mDialogType.name(), clickTimes + 1);
            if (mMainItemType != null) {
                EasyTracker.getInstance().sendEvent("CLK_AIFunctionWatchAdReward", new EasyTracker.EventParamBuilder()
                        .add("function", mMainItemType.getItemTypeName())
                        .add("scene", mShowSaveBtn ? "main_entry" : "edit")
                        .add("show_num", String.valueOf(clickTimes + 1))
                        .build());
            }

            dismissAllowingStateLoss();
            if (mOnBtnClickListener != null) {
                mOnBtnClickListener.onWatchRewardAdsClick();
            }
        });
        // The preview is drawn only when both bitmaps were supplied through setBitmap before the
        // view was created.
        if (mAfterBitmap != null && mBeforeBitmap != null) {
            setShowBitmap();
        }
    }

    /**
     * Rounds the outer top corner of each half: before gets a 16 dp top-left corner and after a 16
     * dp top-right one, both center-cropped. Without a context the Glide loads are skipped, but
     * the container overlay is still set.
     */
    private void setShowBitmap() {
        GranularRoundedCorners leftCorners = new GranularRoundedCorners(Utils.dpToPx(16), 0, 0, 0);
        GranularRoundedCorners rightCorners = new GranularRoundedCorners(0, Utils.dpToPx(16), 0, 0);
        if (mContext != null) {
            Glide.with(mContext)
                    .load(mBeforeBitmap)
                    .apply(RequestOptions.bitmapTransform(leftCorners))
                    .centerCrop()
                    .into(ivBefore);
            Glide.with(mContext)
                    .load(mAfterBitmap)
                    .apply(RequestOptions.bitmapTransform(rightCorners))
                    .centerCrop()
                    .into(ivAfter);
        }
        // setCornerRadii takes an x and a y radius per corner, in the order top-left, top-right,
        // bottom-right, bottom-left. The first four values therefore round only the top two
        // corners, matching the images.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadii(new float[]{
                Utils.dpToPx(16),
                Utils.dpToPx(16),
                Utils.dpToPx(16),
                Utils.dpToPx(16),
                0, 0,0,0});
        mRlBitmapContainer.setForeground(gradientDrawable);
    }

    /**
     * Must be called before the view is created, since initView and initData read all four values.
     * The item type and scene flag are also read again on every click.
     */
    public void setBitmap(MainItemType itemType, boolean showSaveBtn, Bitmap beforeBitmap, Bitmap afterBitmap) {
        mMainItemType = itemType;
        mShowSaveBtn = showSaveBtn;
        mBeforeBitmap = beforeBitmap;
        mAfterBitmap = afterBitmap;
    }


    /**
     * Handlers read the listener at click time, so it may be set before or after the dialog is
     * shown.
     */
    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        mOnBtnClickListener = onBtnClickListener;
    }
}
