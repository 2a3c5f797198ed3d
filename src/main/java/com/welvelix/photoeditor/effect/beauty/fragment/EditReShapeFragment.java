/*
 * Hosts a face-reshape editor: the bitmap passed to setSrcBitmap is shown in a SmallFaceView
 * inside a zoomable gesture container, with light and heavy modes, undo/redo, a hold-to-compare
 * button and a magnifier that copies the area under the finger into a corner preview. The view's
 * step listener enables the undo/redo buttons, and its touch events drive both the magnifier and a
 * view-model flag that records whether any edit is in effect. Confirm takes the view's result
 * bitmap and reports it through onConfirm, while close and the back key report the held result
 * through onExit. Before either report, non-pro users may see an interstitial ad, and the fragment
 * is then dismissed. A bottom banner is loaded only for non-pro users.
 */
package com.welvelix.photoeditor.effect.beauty.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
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
import androidx.lifecycle.ViewModelProvider;

import com.velvotra.core.Ads;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.track.EasyTracker;
import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.State;
import com.welvelix.lib_gestureview.views.GestureFrameLayout;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.ai.remove.view.RoundRectImageView;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.components.effects.fragments.EditEffectBaseFragment;
import com.welvelix.photoeditor.effect.beauty.dialog.ReShapeTutorialDialog;
import com.welvelix.photoeditor.effect.beauty.view.SmallFaceView;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.photoeditor.main.viewmodel.AIFunctionUsedViewModel;

public class EditReShapeFragment extends EditEffectBaseFragment {

    private ImageView mUndoView;
    private ImageView mRedoView;
    private ImageView mLight;
    private TextView mLightText;
    private ImageView mHeavy;
    private TextView mHeavyText;
    private RoundRectImageView mLeftPreview;

    /**
     * Mirrors of the SmallFaceView history state, updated by its step listener; onClick checks
     * them again so a click that arrives before the buttons are disabled does nothing.
     */
    private boolean mRedoListEmpty;
    private boolean mUndoListEmpty;
    /**
     * Recomputed on every move event; false while the finger is under the corner preview, so the
     * magnifier does not cover the spot being edited.
     */
    private boolean mIsNeedShowLeftPreview = true;

    /**
     * Reused magnifier buffer, allocated once on first use and recycled in onDestroyView.
     */
    private Bitmap mPreviewBitmap;
    private Bitmap mSrcBitmap;
    /**
     * Starts as the same bitmap as mSrcBitmap and is replaced only when confirm reads the view's
     * result, so a close without confirm hands back the source.
     */
    private Bitmap mResultBitmap;
    private SmallFaceView mSmallFaceView;
    private FrameLayout mContainerFrameLayout;
    private GestureFrameLayout mGestureFrameLayout;
    private OnEditReshapeApplyListener mOnEditReshapeApplyListener;
    private Ads.BannerAdPresenter mBannerAdPresenter;
    private FrameLayout mBottomAdsContainer;
    private View mBottomAdsPlaceHolder;
    private AIFunctionUsedViewModel mViewModel;

    /**
     * Latched to true on the first compare touch and never reset.
     */
    private boolean mSendCompareEvents = false;

    public static EditReShapeFragment newInstance() {
        return new EditReShapeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view model is created before initView because initView's last step resets its used
        // flag to false.
        View view = inflater.inflate(R.layout.fragment_edit_reshape, container, false);
        mViewModel = new ViewModelProvider(this).get(AIFunctionUsedViewModel.class);
        initView(view);
        // initData reads mSrcBitmap, so setSrcBitmap has to be called before the view is created;
        // a bitmap set later never reaches SmallFaceView.
        initData();
        loadBottomAds(view);

        // The tutorial opens automatically only on first use; the flag is cleared at once, so
        // later visits open it only through the tutorial button.
        if (ConfigHost.isFirstUseReshape(getContext())) {
            showTutorialDialog();
            ConfigHost.setIsFirstUseReshape(getContext(), false);
        }
        return view;
    }

    private void showTutorialDialog() {
        ReShapeTutorialDialog reShapeTutorialDialog = ReShapeTutorialDialog.newInstance();
        reShapeTutorialDialog.showSafely(getActivity(), "ReShapeTutorialDialog");
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mBannerAdPresenter != null) {
            mBannerAdPresenter.resume();
        }
    }

    @Override
    public void onPause() {
        if (mBannerAdPresenter != null) {
            mBannerAdPresenter.pause();
        }

        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Unregisters the listener added in initView so the gesture controller holds no reference
        // to this fragment's views.
        if (mGestureFrameLayout != null) {
            mGestureFrameLayout.getController().removeOnStateChangeListener(mStateChangeListener);
        }

        if (mBannerAdPresenter != null) {
            mBannerAdPresenter.destroy();
        }

        // The buffer is nulled after recycling so getPreviewBitmap allocates a fresh one if the
        // view is created again.
        if (mPreviewBitmap != null && !mPreviewBitmap.isRecycled()) {
            mPreviewBitmap.recycle();
            mPreviewBitmap = null;
        }

        super.onDestroyView();
    }

    /**
     * Reused for each magnifier frame so no Matrix is allocated per move event.
     */
    private final Matrix mScaleMatrix = new Matrix();
    /**
     * Half the side of the square copied around the finger; at a density of 3 this is 180 px, so a
     * touch at (500, 400) copies x 320..680 and y 220..580.
     */
    private final float mClipRectSize = SizeUtils.dp2px(60);

    @SuppressLint("ClickableViewAccessibility")
    private void initView(View contentView) {
        mSmallFaceView = contentView.findViewById(R.id.small_face_view);

        //设置对比单击事件
        ImageView ivCompared = contentView.findViewById(R.id.iv_compared);
        // Holding the compare button shows the original image and releasing or cancelling restores
        // the edit; returning true consumes the whole gesture so the UP event arrives here too.
        ivCompared.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (mSmallFaceView != null) {
                    mSmallFaceView.setShowOrigin(true);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (mSmallFaceView != null) {
                    mSmallFaceView.setShowOrigin(false);
                }
            }

            // The magnifier is hidden on every compare event because it would show stale pixels.
            if (mLeftPreview != null) {
                mLeftPreview.setVisibility(View.GONE);
            }

            if (!mSendCompareEvents) {
                mSendCompareEvents = true;
            }
            return true;
        });

//      教程弹窗
        contentView.findViewById(R.id.ll_tutorial).setOnClickListener(v -> {
            showTutorialDialog();
        });

        View lightLayout = contentView.findViewById(R.id.ll_light);
        mLight = contentView.findViewById(R.id.iv_light);
        mLightText = contentView.findViewById(R.id.tv_light);

        View heavyLayout = contentView.findViewById(R.id.ll_heavy);
        mHeavy = contentView.findViewById(R.id.iv_heavy);
        mHeavyText = contentView.findViewById(R.id.tv_heavy);

        mContainerFrameLayout = contentView.findViewById(R.id.fl_container);
        mLeftPreview = contentView.findViewById(R.id.iv_left);

        mGestureFrameLayout = contentView.findViewById(R.id.gesture_view);
        mGestureFrameLayout.getController().addOnStateChangeListener(mStateChangeListener);

        mUndoView = contentView.findViewById(R.id.iv_undo);
        mUndoView.setOnClickListener(this);
        mUndoView.setEnabled(false);

        mRedoView = contentView.findViewById(R.id.iv_redo);
        mRedoView.setOnClickListener(this);
        mRedoView.setEnabled(false);

        lightLayout.setOnClickListener(this);
        heavyLayout.setOnClickListener(this);
        contentView.findViewById(R.id.iv_close).setOnClickListener(this);
        contentView.findViewById(R.id.iv_confirm).setOnClickListener(this);

        // SmallFaceView reports whether its undo and redo stacks are empty after each change; the
        // buttons are enabled only while the matching stack has steps.
        mSmallFaceView.setOnStepChangeListener((undoIsEmpty, redoIsEmpty) -> {
            mUndoListEmpty = undoIsEmpty;
            mRedoListEmpty = redoIsEmpty;

            mUndoView.setEnabled(!mUndoListEmpty);
            mRedoView.setEnabled(!mRedoListEmpty);
        });

        mSmallFaceView.setOnActionEventListener((event, isTouchPicture) -> {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {//手指按住移动
                // Touch coordinates are local to the editing view; adding the container's left and
                // top offsets lets them be compared with the preview's right and bottom edges, and
                // the magnifier is hidden while the finger lies above and left of both.
                mIsNeedShowLeftPreview = !((event.getX() + mContainerFrameLayout.getLeft() < mLeftPreview.getRight()) && (event.getY() + mContainerFrameLayout.getTop() < mLeftPreview.getBottom()));
                if (mIsNeedShowLeftPreview && mSrcBitmap != null && isTouchPicture) {
                    mLeftPreview.setVisibility(View.VISIBLE);

                    Bitmap mLeftBitmap = getPreviewBitmap(event.getX(), event.getY());
                    if (mLeftBitmap != null) {
                        GestureController mGestureController = mGestureFrameLayout.getController();
                        State state = mGestureController.getState();
                        float zoom = state.getZoom();
                        int width = mLeftPreview.getWidth();
                        int height = mLeftPreview.getHeight();

                        float originX;
                        float originY;
                        // The offsets move the touch point to the preview's centre. Example:
                        // preview width 300, touch x 500, zoom 2 gives (150 - 500) / 2 = -175;
                        // scaling by 2 around x 500 then maps 500 to 2 * (325 - 500) + 500 = 150,
                        // the centre. At zoom 1 the shift is simply -350.
                        originX = (width / 2f) - event.getX();
                        originY = (height / 2f) - event.getY();
                        originX /= zoom;
                        originY /= zoom;
                        mScaleMatrix.setTranslate(originX, originY);
                        // The copied pixels are not magnified by the gesture container, so the
                        // preview is scaled by the current zoom to match what the user sees; below
                        // zoom 1 only the translation applies.
                        if (zoom > 1) {
                            mScaleMatrix.postScale(zoom, zoom, event.getX(), event.getY());
                        }
                        mLeftPreview.setImageBitmap(mLeftBitmap, mScaleMatrix);
                    } else {
                        mLeftPreview.setVisibility(View.GONE);
                    }
                } else {
                    mLeftPreview.setVisibility(View.GONE);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL ||
                       event.getAction() == MotionEvent.ACTION_POINTER_UP || event.getAction() == MotionEvent.ACTION_POINTER_2_UP) {
                mLeftPreview.setVisibility(View.GONE);
                mViewModel.setAiFunctionIsUsed(true);
            }
        });
        //默认未操作
        mViewModel.setAiFunctionIsUsed(false);
    }

    private void loadBottomAds(View contentView) {
        mBottomAdsContainer = contentView.findViewById(R.id.ads_bottom_card_container);
        mBottomAdsPlaceHolder = contentView.findViewById(R.id.bottom_banner_pro_place_view);
        // The placeholder occupies the banner slot and opens the pro upgrade page when tapped; the
        // banner callback removes it once an ad is showing.
        mBottomAdsPlaceHolder.setOnClickListener(v -> {
            Context context = getContext();
            if (context == null) {
                return;
            }
            ShowProLicenseUpgradeUtils.openSingleProLicensePage(context, ProLicenseBannerType.RESHAPE, "reshape");
        });

        if (mBottomAdsContainer == null) {
            return;
        }
        Context context = AppContext.get();
        // Pro users get no banner at all, so mBannerAdPresenter stays null and the lifecycle calls
        // skip it.
        if (ProLicenseController.getInstance(context).isPro()) {
            mBottomAdsContainer.setVisibility(View.GONE);
        } else {
            loadAndShowBannerAdIfNeeded();
        }
    }

    private void loadAndShowBannerAdIfNeeded() {
        if (mBottomAdsContainer == null) {
            return;
        }

        mBannerAdPresenter = Ads.getInstance().showBannerAd(getHostActivity(), mBottomAdsContainer, "B_EditPageBottom", new Ads.ShowBannerAdCallback() {
            @Override
            public void onAdShowed() {
                mBottomAdsContainer.setVisibility(View.VISIBLE);
                if (mBottomAdsPlaceHolder != null) {
                    mBottomAdsContainer.removeView(mBottomAdsPlaceHolder);
                }
            }
        });
    }

    /**
     * Any pan or zoom of the gesture container passes the new zoom to SmallFaceView and hides the
     * magnifier, whose contents no longer match the screen.
     */
    GestureController.OnStateChangeListener mStateChangeListener = new GestureController.OnStateChangeListener() {
        @Override
        public void onStateChanged(State newState) {
            if (mSmallFaceView != null) {
                mSmallFaceView.setParentViewMatrixValues(newState.getZoom());
            }
            if (mLeftPreview != null) {
                mLeftPreview.setVisibility(View.GONE);
            }
        }

        @Override
        public void onStateReset(State oldState, State newState) {
            if (mLeftPreview != null) {
                mLeftPreview.setVisibility(View.GONE);
            }
        }
    };

    @Nullable
    private Bitmap getPreviewBitmap(float positionX, float positionY) {
        // Returns null when there is no usable source, which the move handler treats as a reason
        // to hide the preview.
        if (mSrcBitmap == null || mSrcBitmap.isRecycled()) {
            return null;
        }
        if (mPreviewBitmap == null) {
            float screenWidth = ScreenUtils.getScreenWidth();
            // The buffer is screen-wide with the source's aspect ratio; a 1080 px screen and a
            // 2000 x 3000 source give 1080 / 2000 * 3000 = 1620 px height. ARGB_4444 halves the
            // memory of ARGB_8888.
            mPreviewBitmap = Bitmap.createBitmap((int) screenWidth, (int) (screenWidth / mSrcBitmap.getWidth() * mSrcBitmap.getHeight()), Bitmap.Config.ARGB_4444);
        } else {
            // Clearing to transparent removes pixels from the previous frame outside the new clip
            // square.
            mPreviewBitmap.eraseColor(0);
        }
        Canvas canvas = new Canvas(mPreviewBitmap);
        // Only the square around the finger is drawn, so each move event renders a small area of
        // the container rather than all of it.
        canvas.clipRect(positionX - mClipRectSize, positionY - mClipRectSize, positionX + mClipRectSize, positionY + mClipRectSize);
        if (mContainerFrameLayout != null) {
            mContainerFrameLayout.draw(canvas);
        }
        return mPreviewBitmap;
    }

    private void initData() {
        if (mSrcBitmap != null) {
            mSmallFaceView.setBitmap(mSrcBitmap);
        }
    }

    public void setSrcBitmap(@Nullable Bitmap bitmap) {
        if (null == bitmap) {
            return;
        }
        // Both references point to the same bitmap until confirm replaces the result.
        mSrcBitmap = bitmap;
        mResultBitmap = bitmap;
    }

    //设置light状态
    private void setLightState() {
        if (mSmallFaceView != null) {
            mSmallFaceView.setLightMode();
        }

        // Light and heavy act as a two-way toggle: each setter switches the view's mode, marks its
        // own icon and label selected and marks the other unselected.
        mLight.setImageResource(R.drawable.ic_vector_light_enabled);
        mLightText.setTextColor(getResources().getColor(R.color.effect_face_swap_selected_color, null));
        mHeavy.setImageResource(R.drawable.ic_vector_heavy_disabled);
        mHeavyText.setTextColor(getResources().getColor(R.color.effect_face_swap_unselected_color, null));
    }

    //设置heavy状态
    private void setHeavyState() {
        if (mSmallFaceView != null) {
            mSmallFaceView.setHeavyMode();
        }

        mHeavy.setImageResource(R.drawable.ic_vector_heavy_enabled);
        mHeavyText.setTextColor(getResources().getColor(R.color.effect_face_swap_selected_color, null));
        mLight.setImageResource(R.drawable.ic_vector_light_disabled);
        mLightText.setTextColor(getResources().getColor(R.color.effect_face_swap_unselected_color, null));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_undo) {
            if (!mUndoListEmpty && mSmallFaceView != null) {
                mSmallFaceView.undo();
                // After undo or redo the used flag follows the undo stack, so undoing every step
                // reports the image as original again.
                mViewModel.setAiFunctionIsUsed(!mSmallFaceView.undoIsEmpty());
            }
        } else if (v.getId() == R.id.iv_redo) {
            if (!mRedoListEmpty && mSmallFaceView != null) {
                mSmallFaceView.redo();
                mViewModel.setAiFunctionIsUsed(!mSmallFaceView.undoIsEmpty());
            }
        } else if (v.getId() == R.id.iv_close) {

//            取消
            EasyTracker.getInstance().sendEvent("CLK_CloseReshape", null);

            tryShowInterstitialAds();
        } else if (v.getId() == R.id.iv_confirm) {

//            应用
            applyResultAndShowInterstitialAds();
            // The event is sent after the apply call starts, so it reads the used flag as it stood
            // at confirm; is_original is true only when the flag is exactly false.
            EasyTracker.getInstance().sendEvent("CLK_ApplyReshape", new EasyTracker.EventParamBuilder()
                    .add("is_original", Boolean.FALSE.equals(mViewModel.getAiFunctionIsUsed().getValue()))
                    .build());

        } else if (v.getId() == R.id.ll_light) {

            setLightState();
        } else if (v.getId() == R.id.ll_heavy) {
            setHeavyState();
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the key release is handled, so a single back press closes once; the press is
        // consumed and behaves like the close button.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            tryShowInterstitialAds();
            return true;
        }
        return false;
    }

    /**
     * Three paths lead to the same exit: pro users exit at once, non-pro users with a loaded ad
     * exit in the ad callback, and everyone else exits directly. Each path calls onExit only when
     * a listener and a result exist, then dismisses.
     */
    private void tryShowInterstitialAds() {
        AdsInterstitialHelper.enterScene("I_CloseEditFunction");

        Context context = AppContext.get();
        if (ProLicenseController.getInstance(context).isPro()) {
            if (mOnEditReshapeApplyListener != null && mResultBitmap != null) {
                mOnEditReshapeApplyListener.onExit(mResultBitmap);
            }

            dismissAllowingStateLoss();
            return;
        }

        if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(context, "I_CloseEditFunction")) {
            AdsInterstitialHelper.showAds(getHostActivity(), "I_CloseEditFunction", adShowed -> {
                if (mOnEditReshapeApplyListener != null && mResultBitmap != null) {
                    mOnEditReshapeApplyListener.onExit(mResultBitmap);
                }

                dismissAllowingStateLoss();
            });

            return;
        }

        if (mOnEditReshapeApplyListener != null && mResultBitmap != null) {
            mOnEditReshapeApplyListener.onExit(mResultBitmap);
        }

        dismissAllowingStateLoss();
    }

    private void applyResultAndShowInterstitialAds() {
        AdsInterstitialHelper.enterScene("I_CloseEditFunction");

        // The result is read before any ad is shown so the ad callback reports the bitmap as it
        // stood when confirm was tapped.
        mResultBitmap = mSmallFaceView.getResultBitmap();
        Context context = AppContext.get();
        if (ProLicenseController.getInstance(context).isPro()) {
            if (mOnEditReshapeApplyListener != null && mResultBitmap != null) {
                mOnEditReshapeApplyListener.onConfirm(mResultBitmap);
            }

            dismissAllowingStateLoss();
            return;
        }

        if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(context, "I_CloseEditFunction")) {
            AdsInterstitialHelper.showAds(getHostActivity(), "I_CloseEditFunction", adShowed -> {
                if (mOnEditReshapeApplyListener != null && mResultBitmap != null) {
                    mOnEditReshapeApplyListener.onConfirm(mResultBitmap);
                }

                dismissAllowingStateLoss();
            });

            return;
        }

        if (mOnEditReshapeApplyListener != null && mResultBitmap != null) {
            mOnEditReshapeApplyListener.onConfirm(mResultBitmap);
        }

        dismissAllowingStateLoss();
    }

    public void setListener(OnEditReshapeApplyListener listener) {
        mOnEditReshapeApplyListener = listener;
    }

    /**
     * Implemented by the host; onConfirm receives the reshaped bitmap, onExit the bitmap held when
     * the user closes, which is the source unless a confirm replaced it.
     */
    public interface OnEditReshapeApplyListener {
        void onConfirm(Bitmap resultBitmap);

        void onExit(Bitmap srcBitmap);
    }
}
