/*
 * Shows a full-screen dialog where the user stretches a marked band of a photo to make the subject
 * look taller. AdjustLegView reports the chosen band as a Rect, and releasing the seek bar runs
 * LongLegsUtils.longLeg on a background thread with that band scaled to bitmap pixels. Each result
 * is shown in HeightenView, and the leg guide lines are moved by the change in bitmap height.
 * setSrcBitmap must be called before the view is created, because onCreateView reads the source
 * bitmap. Confirm hands HeightenView's result to the listener, while close hands back the stored
 * result bitmap.
 */
package com.welvelix.photoeditor.components.ai.beauty.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ThreadUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.components.ai.beauty.dialog.AdjustHeightenTutorialDialog;
import com.welvelix.photoeditor.effect.beauty.utils.LongLegsUtils;
import com.welvelix.photoeditor.effect.beauty.view.AdjustLegView;
import com.welvelix.photoeditor.effect.beauty.view.HeightenView;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;

import java.util.Locale;

public class EditHeightenFragment extends ThinkDialogFragment.InActivity<FragmentActivity> implements
        View.OnClickListener, DialogInterface.OnKeyListener {
    private static final ThLog gDebug = ThLog.fromClass(EditHeightenFragment.class);

    private HeightenView mHeightenView;
    private AdjustLegView mAdjustLegView;
    private TextView mSeekBarText;
    /**
     * 原始图片
     */
    private Bitmap mSrcBitmap;
    /**
     * 调整身高之后的结果图片
     */
    private Bitmap mResultBitmap;
    /**
     * Leg band in HeightenView coordinates, as last reported by AdjustLegView. It stays null until
     * the first report, and seek bar releases are ignored until then.
     */
    private Rect mCurrentRect;
    /**
     * 最终应用的身高监听
     */
    private OnEditApplyListener mOnEditApplyListener;
    /**
     * 记录上一次调整身高的结果，用于计算高度差
     */
    private Bitmap mLastProcessedResultBitmap;
    private FrameLayout mLoadingFrameLayout;

    /**
     * Takes no arguments. The source bitmap and listener are supplied afterwards through
     * setSrcBitmap and setListener.
     */
    public static EditHeightenFragment newInstance() {
        EditHeightenFragment fragment = new EditHeightenFragment();
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_heighten, container, false);
        initView(view);
        initData();
        // The tutorial opens only on the first visit, and the flag is cleared at once so later
        // visits skip it.
        if (ConfigHost.isFirstAdjustHeighten(getContext())) {
            showTutorialDialog();
            ConfigHost.setIsFirstAdjustHeighten(getContext(), false);
        }
        return view;
    }

    private void showTutorialDialog() {
        AdjustHeightenTutorialDialog dialog = AdjustHeightenTutorialDialog.newInstance();
        dialog.showSafely(getActivity(), "AdjustHeightenTutorialDialog");
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        FragmentActivity activity = getHostActivity();
        if (dialog == null || activity == null) {
            return;
        }

        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // Stretches the dialog window to fill the screen, anchored at the bottom. Nothing changes
        // if the dialog, host activity or window is missing.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    /**
     * 初始化页面控件
     */
    private void initView(View view) {
        mHeightenView = view.findViewById(R.id.heighten_view);
        mAdjustLegView = view.findViewById(R.id.long_len_View);
        mAdjustLegView.setListener(currentRect -> mCurrentRect = currentRect);
        mLoadingFrameLayout = view.findViewById(R.id.fl_loading_container);

        ImageView compareBtn = view.findViewById(R.id.iv_compared);
        // Returns true to keep receiving the touch stream. DOWN hides the leg guides and shows the
        // original, and UP or CANCEL restores both.
        compareBtn.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (mAdjustLegView != null) {
                    mAdjustLegView.setNeedDrawLegView(false);
                }
                if (mHeightenView != null) {
                    mHeightenView.setShowOrigin(true);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (mHeightenView != null) {
                    mHeightenView.setShowOrigin(false);
                }
                if (mAdjustLegView != null) {
                    mAdjustLegView.setNeedDrawLegView(true);
                }
                EasyTracker.getInstance().sendEvent("CLK_CheckHeighten", null);
            }
            return true;
        });
        mSeekBarText = view.findViewById(R.id.tv_seekbar_number);
        mSeekBarText.setText("0");
        TickSeekBar seekBar = view.findViewById(R.id.seek_progress);
        seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // The label follows the drag live. Image processing waits until the finger is
                // lifted.
                mSeekBarText.setText(String.valueOf(seekParams.progress));
            }

            @SuppressLint("CheckResult")
            @Override
            public void onStartTrackingTouch(TickSeekBar tickSeekBar) {
            }

            @Override
            public void onStopTrackingTouch(TickSeekBar seekBar) {
                if (mCurrentRect == null) {
                    return;
                }
                final int process = seekBar.getProgress();
                // Progress 0 restores the source without background work. The top line moves by
                // source height minus the last result height. For example, a source of 1000 px and
                // a last result of 1200 px give -200, undoing the earlier stretch.
                if (process == 0) {
                    mHeightenView.setResultBitmap(mSrcBitmap);
                    if (mLastProcessedResultBitmap != null && mAdjustLegView != null) {
                        mAdjustLegView.adjustTopLine(mSrcBitmap.getHeight() - mLastProcessedResultBitmap.getHeight());
                        mAdjustLegView.updateLineLimit(mHeightenView.getTranslateY());
                    }
                    mLastProcessedResultBitmap = mSrcBitmap;
                } else {
                    // The loading overlay is hidden again in both onSuccess and onFail.
                    mLoadingFrameLayout.setVisibility(View.VISIBLE);
                    // On the first stretch the baseline is the source, so the first height
                    // difference is measured from the original.
                    if (mLastProcessedResultBitmap == null) {
                        mLastProcessedResultBitmap = mSrcBitmap;
                    }
                    ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Bitmap>() {
                        @Override
                        public Bitmap doInBackground() {
                            // Converts view coordinates to bitmap pixels, and the + 0.5f rounds to
                            // the nearest pixel. For example, a 2000 px source in a 1000 px view
                            // gives scale 2, so a band top of 300 becomes 600.
                            float scale = (float) mSrcBitmap.getHeight() / mHeightenView.getHeight();
                            int top = (int) (mCurrentRect.top * scale + 0.5f);
                            int bottom = (int) (mCurrentRect.bottom * scale + 0.5f);
                            // Only the vertical extent is used, so left and right are left at 0.
                            Rect legInfo = new Rect(0, top, 0, bottom);
                            // Maps progress to a strength where 100 gives 0.5 and 40 gives 0.2.
                            // Every run starts from mSrcBitmap, so strengths never pile up on
                            // earlier results.
                            float scalePercent = process / 100.0f * 0.5f;
                            Bitmap processedBitmap = LongLegsUtils.longLeg(mSrcBitmap, legInfo, scalePercent);
                            return processedBitmap;
                        }

                        @Override
                        public void onSuccess(Bitmap result) {
                            gDebug.d(String.format(Locale.getDefault(), "==> process length info," +
                                    "original height:%d,result height:%d", mSrcBitmap.getHeight(), result.getHeight()));
                            mHeightenView.setResultBitmap(result);
                            // The top line moves by new height minus previous height. For example,
                            // 1200 px before and 1300 px now shifts it by 100.
                            int curHeight = mLastProcessedResultBitmap.getHeight();
                            int diff = result.getHeight() - curHeight;
                            if (mAdjustLegView != null) {
                                mAdjustLegView.adjustTopLine(diff);
                                mAdjustLegView.updateLineLimit(mHeightenView.getTranslateY());
                            }
                            mLoadingFrameLayout.setVisibility(View.GONE);
                            // Saving the result as the baseline lets the next stretch move the
                            // lines only by the extra difference.
                            mLastProcessedResultBitmap = result;
                            EasyTracker.getInstance().sendEvent("CLK_AdjustHeightenStrength", null);
                        }

                        @Override
                        public void onFail(Throwable t) {
                            super.onFail(t);
                            mLoadingFrameLayout.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });

        view.findViewById(com.velvotra.director.R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.iv_confirm).setOnClickListener(this);
        view.findViewById(R.id.ll_tutorial).setOnClickListener(v -> {
            showTutorialDialog();
        });
        // Reads HeightenView's vertical offset 300 ms after setup and gives it to AdjustLegView as
        // the initial line limit.
        mHeightenView.postDelayed(() -> {
            mAdjustLegView.setLineLimit(mHeightenView.getTranslateY());
        }, 300L);
    }

    /**
     * 初始化显示原图
     */
    private void initData() {
        // The source is shown only if setSrcBitmap was called before onCreateView. Otherwise
        // HeightenView starts empty.
        if (mSrcBitmap != null) {
            mHeightenView.setSrcBitmap(mSrcBitmap);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.velvotra.director.R.id.iv_close) {
            EasyTracker.getInstance().sendEvent("CLK_CloseHeighten", null);
            // Only the confirm branch replaces mResultBitmap, and confirm dismisses the dialog. So
            // closing hands back the bitmap from setSrcBitmap, not any stretched preview.
            if (mOnEditApplyListener != null && mResultBitmap != null) {
                mOnEditApplyListener.onExit(mResultBitmap);
            }
            dismissAllowingStateLoss();
        } else if (id == R.id.iv_confirm) {
            EasyTracker.getInstance().sendEvent("CLK_ApplyHeighten", null);
            // Takes whatever HeightenView currently shows, which is the source after progress 0 or
            // the latest stretch otherwise.
            mResultBitmap = mHeightenView.getResultBitmap();
            if (mOnEditApplyListener != null && mResultBitmap != null) {
                mOnEditApplyListener.onConfirm(mResultBitmap);
            }
            dismissAllowingStateLoss();
        }
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Acting only on the release means one back press closes the screen once. Returning true
        // consumes that release, and other keys fall through.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            EasyTracker.getInstance().sendEvent("CLK_CloseHeighten", null);
            // Pro users close immediately. Other users see an interstitial when one is loaded and
            // close from its callback; without a loaded ad they close at once.
            if (ProLicenseController.getInstance(getContext()).isPro()) {
                dismissAllowingStateLoss();
            } else {
                if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(getContext(), "I_CloseEditFunction")) {
                    AdsInterstitialHelper.showAds(getHostActivity(), "I_CloseEditFunction", (configScene) -> {
                        dismissAllowingStateLoss();
                    });
                } else {
                    dismissAllowingStateLoss();
                }
            }

            return true;
        }
        return false;
    }

    public void setListener(OnEditApplyListener l) {
        mOnEditApplyListener = l;
    }

    public void setSrcBitmap(Bitmap bitmap) {
        // A null bitmap is ignored, so any earlier source and result are kept. A non-null bitmap
        // resets the result to the new source as well.
        if (bitmap == null) {
            return;
        }
        mSrcBitmap = bitmap;
        mResultBitmap = bitmap;
    }

    /**
     * 在调整身高页面的最终操作回调
     */
    public interface OnEditApplyListener {
        /**
         * 确定身高
         */
        void onConfirm(Bitmap bitmap);

        /**
         * 退出此页面
         */
        void onExit(Bitmap bitmap);
    }
}
