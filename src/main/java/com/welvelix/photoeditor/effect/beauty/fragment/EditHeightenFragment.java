/*
 * Runs the heighten editor. The user marks a leg band on AdjustLegView and drags a seek bar; on
 * release, the source bitmap is stretched in that band on a background thread and shown in
 * HeightenView. Each new result shifts the overlay's top line by the change in bitmap height, so
 * the overlay stays aligned with the image. The host must call setSrcBitmap before the view is
 * created and may register an OnEditApplyListener: confirm passes the displayed result to
 * onConfirm, and close passes the unedited source to onExit. A tutorial dialog opens on first use
 * and from the tutorial button.
 */
package com.welvelix.photoeditor.effect.beauty.fragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ThreadUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.components.effects.fragments.EditEffectBaseFragment;
import com.welvelix.photoeditor.effect.beauty.dialog.AdjustHeightenTutorialDialog;
import com.welvelix.photoeditor.effect.beauty.utils.LongLegsUtils;
import com.welvelix.photoeditor.effect.beauty.view.AdjustLegView;
import com.welvelix.photoeditor.effect.beauty.view.HeightenView;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;

import java.util.Locale;

public class EditHeightenFragment extends EditEffectBaseFragment {

    private static final ThLog gDebug = ThLog.fromClass(EditHeightenFragment.class);

    private HeightenView mHeightenView;
    private TextView mSeekBarText;
    /**
     * Starts as the source bitmap and is replaced only on confirm, so the close button hands back
     * the unedited source.
     */
    private Bitmap mResultBitmap;
    private Bitmap mSrcBitmap;
    private FrameLayout mLoadingFrameLayout;
    private AdjustLegView mAdjustLegView;
    /**
     * The bitmap whose height the overlay is currently aligned to. It is null until the first
     * non-zero stretch, then holds the latest result, or the source after a reset to 0.
     */
    private Bitmap mLastProcessedResultBitmap;
    /**
     * Leg band in HeightenView coordinates, as reported by AdjustLegView. While it is null,
     * releasing the seek bar does nothing.
     */
    private Rect mCurrentRect;

    private OnEditApplyListener mOnEditApplyListener;

    public static EditHeightenFragment newInstance() {
        return new EditHeightenFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_edit_heighten, container, false);
        initView(root);
        initData();
        // The flag is cleared right after the tutorial is shown, so it opens automatically only on
        // the first visit.
        if (ConfigHost.isFirstAdjustHeighten(getContext())) {
            showTutorialDialog();
            ConfigHost.setIsFirstAdjustHeighten(getContext(), false);
        }
        return root;
    }

    private void showTutorialDialog() {
        AdjustHeightenTutorialDialog.newInstance()
                .showSafely(getActivity(), "AdjustHeightenTutorialDialog");
    }

    private void initView(View rootView) {
        mHeightenView = rootView.findViewById(R.id.heighten_view);
        mAdjustLegView = rootView.findViewById(R.id.long_len_View);
        mAdjustLegView.setListener(rect -> mCurrentRect = rect);

        mLoadingFrameLayout = rootView.findViewById(R.id.fl_loading_container);
        ImageView mComparedImg = rootView.findViewById(R.id.iv_compared);
        // Holding the compare button shows the original image with the leg overlay hidden, and
        // release or cancel restores both. Returning true consumes ACTION_DOWN, so the later UP or
        // CANCEL reaches this listener.
        mComparedImg.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                if (mAdjustLegView != null) {
                    mAdjustLegView.setNeedDrawLegView(false);
                }
                if (mHeightenView != null) {
                    mHeightenView.setShowOrigin(true);
                }
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP
                    || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                if (mHeightenView != null) {
                    mHeightenView.setShowOrigin(false);
                }
                if (mAdjustLegView != null) {
                    mAdjustLegView.setNeedDrawLegView(true);
                }
            }
            return true;
        });

        mSeekBarText = rootView.findViewById(R.id.tv_seekbar_number);
        mSeekBarText.setText("0");
        TickSeekBar mTypeSeekbar = rootView.findViewById(R.id.seek_progress);
        mTypeSeekbar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // The label follows the bar while dragging, but the bitmap is recomputed only in
                // onStopTrackingTouch.
                mSeekBarText.setText(String.valueOf(seekParams.progress));
            }

            @Override
            public void onStartTrackingTouch(TickSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(TickSeekBar seekBar) {
                if (mCurrentRect == null) {
                    return;
                }
                int process = seekBar.getProgress();
                // Progress 0 restores the source without any processing. The top line moves by the
                // source height minus the last aligned height, e.g. 2000 - 2240 = -240 px, which
                // undoes the earlier shifts.
                if (process == 0) {
                    mHeightenView.setResultBitmap(mSrcBitmap);
                    if (mLastProcessedResultBitmap != null && mAdjustLegView != null) {
                        mAdjustLegView.adjustTopLine(mSrcBitmap.getHeight() - mLastProcessedResultBitmap.getHeight());
                        mAdjustLegView.updateLineLimit(mHeightenView.getTranslateY());
                    }
                    mLastProcessedResultBitmap = mSrcBitmap;
                } else {
                    mLoadingFrameLayout.setVisibility(View.VISIBLE);
                    // The first stretch measures its offset from the source height.
                    if (mLastProcessedResultBitmap == null) {
                        mLastProcessedResultBitmap = mSrcBitmap;
                    }

                    ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Bitmap>() {
                        @Override
                        public Bitmap doInBackground() {
                            // Map the selected leg area from view coordinates to bitmap pixels
                            float ratio = (float) mSrcBitmap.getHeight() / mHeightenView.getHeight();
                            // Scaled edges are rounded to the nearest pixel. E.g. a 2000 px bitmap
                            // in a 1000 px view gives a ratio of 2, so a top of 300.3 maps to
                            // (int)(600.6 + 0.5) = 601.
                            int top = (int) (mCurrentRect.top * ratio + 0.5f);
                            int bottom = (int) (mCurrentRect.bottom * ratio + 0.5f);
                            Rect mTempRect = new Rect(0, top, 0, bottom);
                            // The stretch factor is progress / 100 * 0.5, so progress 60 gives 0.3
                            // and progress 100 gives 0.5.
                            float scale = ((float) process / 100) * 0.5f;
                            // Each stretch starts from mSrcBitmap, not from the previous result,
                            // so successive releases do not compound.
                            return LongLegsUtils.longLeg(mSrcBitmap, mTempRect, scale);
                        }

                        @Override
                        public void onSuccess(@Nullable Bitmap result) {
                            gDebug.d(String.format(Locale.getDefault(), "==> process length info,original height:%d,result height:%d",
                                    mSrcBitmap.getHeight(), result.getHeight()));
                            mHeightenView.setResultBitmap(result);
                            int fromHeight = mLastProcessedResultBitmap.getHeight();
                            int toHeight = result.getHeight();
                            // The offset is measured against the last aligned bitmap. E.g. going
                            // from a 2240 px result to a 2100 px one moves the top line by -140
                            // px. The line limit is then refreshed from the view's new translateY.
                            int offset = toHeight - fromHeight;
                            if (mAdjustLegView != null) {
                                mAdjustLegView.adjustTopLine(offset);
                                mAdjustLegView.updateLineLimit(mHeightenView.getTranslateY());
                            }
                            mLoadingFrameLayout.setVisibility(View.GONE);
                            mLastProcessedResultBitmap = result;
                        }

                        @Override
                        public void onFail(Throwable t) {
                            super.onFail(t);
                            // On failure the previous result stays on screen and
                            // mLastProcessedResultBitmap is unchanged, so the next offset is still
                            // measured from the displayed bitmap.
                            mLoadingFrameLayout.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });

        rootView.findViewById(R.id.iv_close).setOnClickListener(this);
        rootView.findViewById(R.id.iv_confirm).setOnClickListener(this);
        rootView.findViewById(R.id.ll_tutorial).setOnClickListener(v -> showTutorialDialog());

        // The overlay's first line limit is read from HeightenView's translateY 300 ms after setup
        // rather than immediately.
        mHeightenView.postDelayed(() -> mAdjustLegView.setLineLimit(mHeightenView.getTranslateY()), 300);
    }

    private void initData() {
        // mSrcBitmap is set only by setSrcBitmap, so that method must run before the view is
        // created for the image to appear.
        if (mSrcBitmap != null) {
            mHeightenView.setSrcBitmap(mSrcBitmap);
        }
    }

    public void setSrcBitmap(Bitmap SrcBitmap) {
        // A null bitmap is ignored and any earlier source is kept.
        if (SrcBitmap == null) {
            return;
        }
        mSrcBitmap = SrcBitmap;
        mResultBitmap = mSrcBitmap;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            EasyTracker.getInstance().sendEvent("CLK_CloseHeighten", null);
            if (mOnEditApplyListener != null && mResultBitmap != null) {
                mOnEditApplyListener.onExit(mResultBitmap);
            }
            dismissAllowingStateLoss();
        } else if (id == R.id.iv_confirm) {
            EasyTracker.getInstance().sendEvent("CLK_ApplyHeighten", null);
            // Confirm takes whatever HeightenView currently holds, which may be the source after a
            // reset to 0.
            mResultBitmap = mHeightenView.getResultBitmap();
            if (mOnEditApplyListener != null && mResultBitmap != null) {
                mOnEditApplyListener.onConfirm(mResultBitmap);
            }
            dismissAllowingStateLoss();
        }
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // On back key-up, non-pro users see an interstitial if one is loaded, and the fragment
        // dismisses when that ad closes; otherwise it dismisses at once. This path calls neither
        // onConfirm nor onExit.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            AdsInterstitialHelper.enterScene("I_CloseEditFunction");
            EasyTracker.getInstance().sendEvent("CLK_CloseHeighten", null);
            if (ProLicenseController.getInstance(getContext()).isPro()) {
                dismissAllowingStateLoss();
            } else {
                if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(getContext(), "I_CloseEditFunction")) {
                    AdsInterstitialHelper.showAds(getHostActivity(), "I_CloseEditFunction", onAdDismissedListener -> dismissAllowingStateLoss());
                } else {
                    dismissAllowingStateLoss();
                }
            }
            return true;
        }
        return false;
    }

    public void setListener(OnEditApplyListener onEditApplyListener) {
        mOnEditApplyListener = onEditApplyListener;
    }

    public interface OnEditApplyListener {

        void onConfirm(@NonNull Bitmap bitmap);

        void onExit(@NonNull Bitmap bitmap);

    }

}
