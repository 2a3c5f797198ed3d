/*
 * A full-screen dialog lets the user reshape a face on a bitmap, with light or heavy strength,
 * undo and redo, a hold-to-compare button, and a magnifier preview in the top-left corner. The
 * host must call setSrcBitmap and setListener before the view is created, because onCreateView
 * passes the source to SmallFaceView only once. SmallFaceView reports undo/redo stack changes and
 * touch events back through callbacks, which update the toolbar icons, the magnifier and the
 * AIFunctionUsedViewModel flag. Confirm, close and back all go through an optional interstitial
 * ad, then hand a bitmap to the listener and dismiss.
 */
package com.welvelix.photoeditor.components.ai.beauty.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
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
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.velvotra.core.Ads;
import com.blankj.utilcode.util.ScreenUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.State;
import com.welvelix.lib_gestureview.views.GestureFrameLayout;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.components.ai.AIFunctionUsedViewModel;
import com.welvelix.photoeditor.components.ai.beauty.dialog.ReShapeTutorialDialog;
import com.welvelix.photoeditor.components.ai.beauty.view.SmallFaceView;
import com.welvelix.photoeditor.components.ai.remove.view.RoundRectImageView;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.galmerix.editor.main.ui.ProLicenseUpgradeSingleFunctionActivity;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;

/**
 * Hosted as a dialog inside a FragmentActivity; the same instance handles every toolbar click and
 * the back key, switching on the view id or key code.
 */
public class EditReShapeFragment extends ThinkDialogFragment.InActivity<FragmentActivity> implements
        View.OnClickListener, DialogInterface.OnKeyListener {

    private SmallFaceView mSmallFaceView;
    private TextView mLightText;
    private TextView mHeavyText;
    private ImageView mUndoView;
    private ImageView mRedoView;
    private ImageView mLight;
    private ImageView mHeavy;
    private OnEditReshapeApplyListener mOnEditReshapeApplyListener;
    /**
     * Image being reshaped; it stays null, and the editor stays empty, if setSrcBitmap was not
     * called before onCreateView.
     */
    private Bitmap mSrcBitmap;
    /**
     * Starts as the same bitmap as the source and is replaced by SmallFaceView's output only on
     * confirm, so the exit paths report the untouched source.
     */
    private Bitmap mResultBitmap;
    /**
     * Reused snapshot buffer for the magnifier, allocated lazily on the first move and erased
     * before each redraw.
     */
    private Bitmap mPreviewBitmap;
    private GestureFrameLayout mGestureFrameLayout;
    private RoundRectImageView mLeftPreview;
    private FrameLayout mContainerFrameLayout;
    // 是否需要显示预览图
    private boolean mIsNeedShowLeftPreview = true;
    /**
     * Cached from the step listener so undo and redo clicks can be ignored without asking the
     * view; both stay false until its first callback.
     */
    private boolean mRedoListEmpty;
    private boolean mUndoListEmpty;

    private Ads.BannerAdPresenter mBannerAdPresenter;
    private FrameLayout mBottomAdsContainer;
    private View mBottomAdsPlaceHolder;
    /**
     * Makes the compare event be tracked only once for each fragment instance, however often the
     * button is pressed.
     */
    private boolean mSendCompareEvents = false;
    /**
     * Holds whether the reshape currently differs from the original; it feeds the is_original
     * parameter on apply.
     */
    private AIFunctionUsedViewModel mViewModel;
    /**
     * Shared across move events so the magnifier does not allocate a matrix on every frame.
     */
    private final Matrix mScaleMatrix = new Matrix();

    /**
     * Takes no arguments; the caller still has to supply the bitmap and the listener through the
     * setters.
     */
    public static EditReShapeFragment newInstance() {
        return new EditReShapeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_reshape, container, false);
        // The view model must exist before initView, whose last step resets its flag to false.
        mViewModel = new ViewModelProvider(this).get(AIFunctionUsedViewModel.class);
        initView(view);
        // Runs after initView because it needs mSmallFaceView to be bound.
        initData();
        loadBottomAds(view);
        // 首次进入弹出提示框
        if (ConfigHost.isFirstUseReshape(getContext())) {
            showTutorialDialog();
            ConfigHost.setIsFirstUseReshape(getContext(), false);
        }
        return view;
    }

    private void showTutorialDialog() {
        ReShapeTutorialDialog.newInstance().showSafely(getActivity(), "ReShapeTutorialDialog");
    }

    @Override
    public void onStart() {
        super.onStart();

        // Stretches the dialog window to fill the screen; if there is no window yet, nothing is
        // changed.
        Dialog dialog = getDialog();
        FragmentActivity activity = getHostActivity();
        if (dialog != null && activity != null) {
            Window window = dialog.getWindow();
            if (window == null) {
                return;
            }
            WindowManager.LayoutParams p = window.getAttributes();
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            p.height = WindowManager.LayoutParams.MATCH_PARENT;
            p.gravity = Gravity.BOTTOM;
            window.setAttributes(p);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The banner presenter only exists for non-pro users, hence the null checks in resume,
        // pause and destroy.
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
        if (mBannerAdPresenter != null) {
            mBannerAdPresenter.destroy();
        }
        super.onDestroyView();
    }

    private void initView(View view) {
        mSmallFaceView = view.findViewById(R.id.small_face_view);
        // 对比按钮
        ImageView mCompare = view.findViewById(R.id.iv_compared);
        // While the button is held down, the view shows the original image; up or cancel restores
        // the result. Every event is consumed and also hides the magnifier.
        mCompare.setOnTouchListener((v, event) -> {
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
            if (mLeftPreview != null) {
                mLeftPreview.setVisibility(View.GONE);
            }
            if (!mSendCompareEvents) {
                mSendCompareEvents = true;
                EasyTracker.getInstance().sendEvent("CLK_CheckReshape", null);
            }
            return true;
        });
        // 提示
        View tutorial = view.findViewById(R.id.ll_tutorial);
        tutorial.setOnClickListener(v -> showTutorialDialog());
        // 轻度重度调节
        View mLightLayout = view.findViewById(R.id.ll_light);
        mLight = view.findViewById(R.id.iv_light);
        mLightText = view.findViewById(R.id.tv_light);
        View mHeavyLayout = view.findViewById(R.id.ll_heavy);
        mHeavy = view.findViewById(R.id.iv_heavy);
        mHeavyText = view.findViewById(R.id.tv_heavy);

        mContainerFrameLayout = view.findViewById(com.welvelix.feedback.R.id.fl_container);
        mLeftPreview = view.findViewById(R.id.iv_left);
        mGestureFrameLayout = view.findViewById(R.id.gesture_view);
        // Passes the pan/zoom zoom level to SmallFaceView so its touch handling follows the
        // current scale, and hides the magnifier whenever the image is moved or reset.
        mGestureFrameLayout.getController().addOnStateChangeListener(new GestureController.OnStateChangeListener() {
            @Override
            public void onStateChanged(State state) {
                if (mSmallFaceView != null) {
                    mSmallFaceView.setParentViewMatrixValues(state.getZoom());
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
        });

        // 撤销
        mUndoView = view.findViewById(R.id.iv_undo);
        mRedoView = view.findViewById(R.id.iv_redo);
        mUndoView.setOnClickListener(this);
        mRedoView.setOnClickListener(this);
        // 轻度重度调节点击监听
        mLightLayout.setOnClickListener(this);
        mHeavyLayout.setOnClickListener(this);
        // bottom
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.iv_confirm).setOnClickListener(this);

        // Keeps the cached flags in step with the view's stacks and swaps the icons to their
        // enabled or disabled drawables.
        mSmallFaceView.setOnStepChangeListener((undoIsEmpty, redoIsEmpty) -> {
            mUndoListEmpty = undoIsEmpty;
            mRedoListEmpty = redoIsEmpty;
            mUndoView.setImageResource(undoIsEmpty ? R.drawable.ic_vector_undo_disable : R.drawable.ic_vector_undo_enable);
            mRedoView.setImageResource(mRedoListEmpty ? R.drawable.ic_vector_redo_disabled : R.drawable.ic_vector_redo_enabled);
        });

        mSmallFaceView.setOnActionEventListener((result, actionPreview) -> {
            if (result.getAction() == MotionEvent.ACTION_MOVE) {
                // The touch point is moved into root coordinates by adding the container's left
                // and top offsets. The magnifier shows only when that point is right of or below
                // the preview's corner. For example, with the preview's right and bottom both at
                // 300, a touch at (100, 400) shows it, and a touch at (100, 100) hides it.
                mIsNeedShowLeftPreview = (result.getX() + mContainerFrameLayout.getLeft()) >= mLeftPreview.getRight() || (result.getY() + mContainerFrameLayout.getTop()) >= mLeftPreview.getBottom();
                // Also hidden when there is no source to size the buffer from, or when the view
                // reports that this move needs no preview.
                if (!mIsNeedShowLeftPreview || mSrcBitmap == null || !actionPreview) {
                    mLeftPreview.setVisibility(View.GONE);
                    return;
                }
                int visibility = mLeftPreview.getVisibility();
                if (visibility == View.GONE || visibility == View.INVISIBLE) {
                    mLeftPreview.setVisibility(View.VISIBLE);
                }
                Bitmap previewBitmap = getPreviewBitmap();
                if (previewBitmap != null) {
                    float zoom = mGestureFrameLayout.getController().getState().getZoom();
                    int width = mLeftPreview.getWidth();
                    int height = mLeftPreview.getHeight();
                    // These offsets plus the optional scale put the touch point at the preview's
                    // centre. With width 200, x = 500 and zoom 2, the translate is (100 - 500) / 2
                    // = -200, moving x to 300. Scaling by 2 around 500 then gives 500 + 2 × (300 -
                    // 500) = 100, the centre.
                    float offsetX = width / 2.0F - result.getX();
                    float offsetY = height / 2.0F - result.getY();
                    mScaleMatrix.setTranslate(offsetX / zoom, offsetY / zoom);
                    if (zoom > 1.0F) {
                        mScaleMatrix.postScale(zoom, zoom, result.getX(), result.getY());
                    }
                    mLeftPreview.setImageBitmap(previewBitmap, mScaleMatrix);
                } else {
                    mLeftPreview.setVisibility(View.GONE);
                }
            } else if (result.getAction() == MotionEvent.ACTION_UP || result.getAction() == MotionEvent.ACTION_CANCEL
                    || result.getAction() == MotionEvent.ACTION_POINTER_UP || result.getAction() == MotionEvent.ACTION_POINTER_2_UP) {
                mLeftPreview.setVisibility(View.GONE);
                mViewModel.setAiFunctionIsUsed(true);
            }
        });
        // Starts every session as unmodified; later actions set or clear the flag.
        mViewModel.setAiFunctionIsUsed(false);
    }

    /**
     * Tapping the placeholder opens the single-function upgrade page. Pro users never get a
     * banner, and the container is hidden for them.
     */
    private void loadBottomAds(View rootView) {
        mBottomAdsPlaceHolder = rootView.findViewById(R.id.bottom_banner_pro_place_view);
        mBottomAdsPlaceHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getContext();
                if (context == null) {
                    return;
                }
                ProLicenseUpgradeSingleFunctionActivity.showLicenseUpgradePage(context, ProLicenseBannerType.RESHAPE, "reshape");
            }
        });
        mBottomAdsContainer = rootView.findViewById(R.id.ads_bottom_card_container);
        if (mBottomAdsContainer == null) {
            return;
        }
        if (ProLicenseController.getInstance(AppContext.get()).isPro()) {
            mBottomAdsContainer.setVisibility(View.GONE);
            return;
        }
        loadAndShowBannerAdIfNeeded();
    }

    private void loadAndShowBannerAdIfNeeded() {
        if (mBottomAdsContainer == null) {
            return;
        }
        // The presenter is kept so the lifecycle callbacks can resume, pause and destroy it. Once
        // an ad shows, the placeholder is removed from the container.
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
     * The buffer is screen width wide, with its height scaled by the source aspect ratio. For a
     * 2000×3000 source on a 1080 px screen, that gives 1080 / 2000 × 3000 = 1620. It reads
     * mSrcBitmap without a check, so callers must ensure it is set. Each call redraws the whole
     * container into the same buffer.
     */
    private Bitmap getPreviewBitmap() {
        if (mPreviewBitmap == null) {
            float screenWidth = ScreenUtils.getScreenWidth();
            float screenHeight = screenWidth / mSrcBitmap.getWidth() * mSrcBitmap.getHeight();
            mPreviewBitmap = Bitmap.createBitmap((int) screenWidth, (int) screenHeight, Bitmap.Config.ARGB_4444);
        } else {
            mPreviewBitmap.eraseColor(Color.TRANSPARENT);
        }
        Canvas canvas = new Canvas(mPreviewBitmap);
        if (mContainerFrameLayout != null) {
            mContainerFrameLayout.draw(canvas);
        }
        return mPreviewBitmap;
    }

    /**
     * Skipped when no source was set, leaving the view without a bitmap.
     */
    private void initData() {
        if (mSrcBitmap != null) {
            mSmallFaceView.setBitmap(mSrcBitmap);
        }
    }


    /**
     * Light and heavy are exclusive: each setter enables its own icon and white label, dims the
     * other, and tracks the chosen strength.
     */
    private void setLightState() {
        if (mSmallFaceView != null) {
            mSmallFaceView.setLightMode();
        }
        mLight.setImageResource(R.drawable.ic_vector_light_enabled);
        mLightText.setTextColor(Color.WHITE);
        mHeavy.setImageResource(R.drawable.ic_vector_heavy_disabled);
        mHeavyText.setTextColor(getResources().getColor(R.color.toolbar_title_normal_color));

        EasyTracker.getInstance().sendEvent("CLK_AdjustReshapeStrength", new EasyTracker.EventParamBuilder().add("strength", "light").build());
    }

    private void setHeavyState() {
        if (mSmallFaceView != null) {
            mSmallFaceView.setHeavyMode();
        }
        mHeavy.setImageResource(R.drawable.ic_vector_heavy_enabled);
        mHeavyText.setTextColor(Color.WHITE);
        mLight.setImageResource(R.drawable.ic_vector_light_disabled);
        mLightText.setTextColor(getResources().getColor(R.color.toolbar_title_normal_color));

        EasyTracker.getInstance().sendEvent("CLK_AdjustReshapeStrength", new EasyTracker.EventParamBuilder().add("strength", "heavy").build());
    }

    @Override
    public void onClick(View v) {
        // Undo and redo return early on the cached empty flags, so no event is tracked for a click
        // that does nothing.
        switch (v.getId()) {
            case R.id.ll_light:
                setLightState();
                break;
            case R.id.ll_heavy:
                setHeavyState();
                break;
            case R.id.iv_undo:
                if (mUndoListEmpty) {
                    return;
                }
                if (mSmallFaceView != null) {
                    mSmallFaceView.undo();
                    // After undo or redo, the image counts as changed exactly when steps remain on
                    // the undo stack.
                    mViewModel.setAiFunctionIsUsed(!mSmallFaceView.undoIsEmpty());
                }
                EasyTracker.getInstance().sendEvent("CLK_RevokeReshape", null);
                break;
            case R.id.iv_redo:
                if (mRedoListEmpty) {
                    return;
                }
                if (mSmallFaceView != null) {
                    mSmallFaceView.redo();
                    mViewModel.setAiFunctionIsUsed(!mSmallFaceView.undoIsEmpty());
                }
                EasyTracker.getInstance().sendEvent("CLK_RestoreReshape", null);
                break;
            case R.id.iv_confirm:
                // The result is read from the view before the apply flow, which passes
                // mResultBitmap to onConfirm. is_original is true only when the flag is false.
                mResultBitmap = mSmallFaceView.getResultBitmap();
                applyResultAndShowInterstitialAds();
                EasyTracker.getInstance().sendEvent("CLK_ApplyReshape", new EasyTracker.EventParamBuilder().add("is_original", Boolean.FALSE.equals(mViewModel.getAiFunctionIsUsed().getValue())).build());
                // Dismisses at once, while the ad branch of the apply flow also dismisses after
                // the ad closes.
                this.dismissAllowingStateLoss();
                break;
            case R.id.iv_close:
                EasyTracker.getInstance().sendEvent("CLK_CloseReshape", null);
                // Closing keeps mResultBitmap unchanged, so onExit receives the source bitmap.
                tryShowInterstitialAds();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acts only on the key-up of back and consumes it; the key-down and every other key return
        // false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            tryShowInterstitialAds();
            return true;
        }
        return false;
    }

    /**
     * Each of the three branches, pro, ad ready or not ready, ends by calling onExit when both a
     * listener and a result exist, then dismisses. Only the ad branch waits for the ad-closed
     * callback.
     */
    private void tryShowInterstitialAds() {
        Context context = AppContext.get();
        boolean canShowAds = !(ProLicenseController.getInstance(context).isPro());
        if (!canShowAds) {
            if (mOnEditReshapeApplyListener != null) {
                if (mResultBitmap != null) {
                    mOnEditReshapeApplyListener.onExit(mResultBitmap);
                }
            }
            this.dismissAllowingStateLoss();
            return;
        }

        // Uses the same placement name as the apply flow, so both exits share one ad slot.
        boolean isReadyToShow = AdsInterstitialHelper.shouldShowAdAndAdLoaded(context, "I_CloseEditFunction");
        if (isReadyToShow) {
            AdsInterstitialHelper.showAds(getHostActivity(), "I_CloseEditFunction", adClosed -> {
                if (mOnEditReshapeApplyListener != null) {
                    if (mResultBitmap != null) {
                        mOnEditReshapeApplyListener.onExit(mResultBitmap);
                    }

                }
                this.dismissAllowingStateLoss();
            });
        } else {
            if (mOnEditReshapeApplyListener != null) {
                if (mResultBitmap != null) {
                    mOnEditReshapeApplyListener.onExit(mResultBitmap);
                }
            }
            this.dismissAllowingStateLoss();
        }
    }

    /**
     * Mirrors tryShowInterstitialAds but reports through onConfirm, which carries the result
     * bitmap taken from the view on confirm.
     */
    private void applyResultAndShowInterstitialAds() {
        Context context = AppContext.get();
        boolean canShowAds = !(ProLicenseController.getInstance(context).isPro());
        if (!canShowAds) {
            if (mOnEditReshapeApplyListener != null) {
                if (mResultBitmap != null) {
                    mOnEditReshapeApplyListener.onConfirm(mResultBitmap);
                }
            }
            this.dismissAllowingStateLoss();
            return;
        }
        boolean isReadyToShow = AdsInterstitialHelper.shouldShowAdAndAdLoaded(context, "I_CloseEditFunction");
        if (isReadyToShow) {
            AdsInterstitialHelper.showAds(getHostActivity(), "I_CloseEditFunction", adClosed -> {
                if (mOnEditReshapeApplyListener != null) {
                    if (mResultBitmap != null) {
                        mOnEditReshapeApplyListener.onConfirm(mResultBitmap);
                    }

                }
                this.dismissAllowingStateLoss();
            });
        } else {
            if (mOnEditReshapeApplyListener != null) {
                if (mResultBitmap != null) {
                    mOnEditReshapeApplyListener.onConfirm(mResultBitmap);
                }
            }
            this.dismissAllowingStateLoss();
        }
    }

    public void setListener(OnEditReshapeApplyListener onEditReshapeApplyListener) {
        this.mOnEditReshapeApplyListener = onEditReshapeApplyListener;
    }

    /**
     * A null bitmap is ignored, keeping any earlier source. Otherwise source and result point to
     * the same bitmap until confirm replaces the result.
     */
    public void setSrcBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        this.mSrcBitmap = bitmap;
        this.mResultBitmap = bitmap;
    }

    /**
     * Both callbacks receive mResultBitmap and are skipped when it is null.
     */
    public interface OnEditReshapeApplyListener {
        void onConfirm(Bitmap resultBitmap);

        void onExit(Bitmap resultBitmap);
    }
}
