/*
 * Runs a mirror-effect editing screen: a caller-supplied bitmap can be shown plain or in one of
 * twelve mirror layouts, and the chosen result goes back through OnMirrorClickListener. The caller
 * must call setSrcBitmap before the view is created. initView then builds the layout list, shows
 * the plain image and starts face detection. Each detection result positions MirrorView and then
 * calls startMirrorExploreFunction, which may auto-apply a layout named in the arguments and
 * schedule a save. Closing or applying may first show an interstitial ad unless the user is pro,
 * and non-pro users also get a bottom banner.
 */
package com.welvelix.photoeditor.components.effects.fragments;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvotra.core.Ads;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.common.FaceDetectorHelper;
import com.welvelix.photoeditor.components.effects.mirror.adapter.MirrorFunAdapter;
import com.welvelix.photoeditor.components.effects.mirror.bean.MirrorType;
import com.welvelix.photoeditor.components.effects.mirror.models.MirrorNumModel;
import com.welvelix.photoeditor.components.effects.mirror.models.ShowImageScaleModel;
import com.welvelix.photoeditor.components.effects.mirror.view.MirrorView;
import com.welvelix.photoeditor.explore.ExploreDistributionHelper;
import com.welvelix.photoeditor.explore.ExploreFunctionInfo;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.hd.CreateHDImageUtils;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.ui.fragment.FullWaitingDialogFragment;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.photoeditor.main.viewmodel.AIFunctionUsedViewModel;
import com.welvelix.photoeditor.tools.remove.dialog.ExitConfirmDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class EditMirrorFragment extends EditEffectBaseFragment {
    /**
     * mShowSaveBtn is read from this key in onCreateView. It shows the save container instead of
     * the next arrow, makes close and back ask for confirmation, and makes startSave hand the
     * result straight to the listener without an ad or dismissal.
     */
    private static final String KEY_SHOW_SAVE_BTN = "key_is_save";
    private boolean mShowSaveBtn = false;

    private static final ThLog gDebug = ThLog.fromClass(EditMirrorFragment.class);

    /**
     * This key holds the optional ExploreFunctionInfo parcelable. Only the second newInstance
     * writes it, and only startMirrorExploreFunction reads it.
     */
    private static final String KEY_AUTO_MIRROR_RESOURCE_ID = "keyAutoMirrorResourceId";

    private Bitmap mSrcBitmap;
    private ImageView mIvSrcShow;

    private MirrorView mMirrorView;

    /**
     * useBitmapType is SRC while the plain image is showing and RESULT once a mirror layout is
     * applied. getResultBitmap uses it to decide whether to render MirrorView.
     */
    private USE_BITMAP_TYPE useBitmapType;

    private AIFunctionUsedViewModel mViewModel;

    private MirrorFunAdapter mMirrorFunAdapter;
    private RecyclerView mMirrorRecyclerView;
    private OnMirrorClickListener onMirrorClickListener;
    /**
     * mCurrentMirrorType stays null until the user picks a layout or the explore flow applies one.
     * While it is null, startSave sends no tracking event.
     */
    private MirrorType mCurrentMirrorType;
    /**
     * mCurrentMirrorNumModel starts as the first layout's model so the face-based move has a model
     * before any item is picked. Picking an item or the explore flow updates it.
     */
    private MirrorNumModel mCurrentMirrorNumModel;

    /**
     * mIsFormExploreFunction guards the explore auto-apply so it runs at most once. It goes back
     * to false after a save has been scheduled.
     */
    private boolean mIsFormExploreFunction = false;
    /**
     * mIsLastExploreFunction defaults to true, so without explore info no delayed auto-save is
     * ever scheduled.
     */
    private boolean mIsLastExploreFunction = true;
    /**
     * mHandler runs all delayed work on the main thread. onDestroyView clears it so pending moves
     * or saves never touch a destroyed view.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    protected FrameLayout mBottomAdsContainer;
    protected Ads.BannerAdPresenter mBannerAdPresenter;
    /**
     * mBottomAdsPlaceHolder opens the pro purchase page when tapped. It is removed from the ad
     * container once a banner is shown.
     */
    private View mBottomAdsPlaceHolder;

    public enum USE_BITMAP_TYPE {
        ORIGINAL, SRC, RESULT
    }

    /**
     * This factory only fixes the save-button mode. Without explore info,
     * startMirrorExploreFunction ends the explore flow straight away.
     */
    public static EditMirrorFragment newInstance(boolean isSave) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_SHOW_SAVE_BTN, isSave);
        EditMirrorFragment mirrorFragment = new EditMirrorFragment();
        mirrorFragment.setArguments(args);
        return mirrorFragment;
    }

    /**
     * This factory also stores exploreFunctionInfo, so a layout whose type id matches its resource
     * id is applied automatically after face detection.
     */
    public static EditMirrorFragment newInstance(boolean isSave, ExploreFunctionInfo exploreFunctionInfo) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_SHOW_SAVE_BTN, isSave);
        args.putParcelable(KEY_AUTO_MIRROR_RESOURCE_ID, exploreFunctionInfo);

        EditMirrorFragment mirrorFragment = new EditMirrorFragment();
        mirrorFragment.setArguments(args);
        return mirrorFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_edit_mirror, container, false);

        // If there are no arguments, mShowSaveBtn stays false, so the next arrow shows and
        // applying goes through applyMirrorFeature.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mShowSaveBtn = bundle.getBoolean(KEY_SHOW_SAVE_BTN, false);
        }

        init(view);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Pending callbacks are removed before the banner is destroyed. This stops the 50 ms move,
        // the explore apply or the 3 s auto-save from running after the views are gone.
        mHandler.removeCallbacksAndMessages(null);
        if (mBannerAdPresenter != null) {
            mBannerAdPresenter.destroy();
            mBannerAdPresenter = null;
        }
        super.onDestroyView();
    }

    private void init(View view) {
        // The view model is scoped to this fragment. Its used flag records whether a mirror layout
        // is active, and startSave reads it for the is_original parameter.
        mViewModel = new ViewModelProvider(this).get(AIFunctionUsedViewModel.class);

        initView(view);

        loadBottomAds(view);
    }

    private void initView(View view) {
        ImageView ivClose = view.findViewById(R.id.iv_close);
        ImageView ivTips = view.findViewById(R.id.iv_tutorial);
        ImageView ivNext = view.findViewById(R.id.iv_next);
        mIvSrcShow = view.findViewById(R.id.iv_src_show);

        LinearLayout vSaveContainer = view.findViewById(R.id.view_save_container);
        vSaveContainer.setOnClickListener(this);

        mIvSrcShow.setImageBitmap(mSrcBitmap);

        useBitmapType = USE_BITMAP_TYPE.SRC;

        mMirrorView = view.findViewById(R.id.mirror_view);
        // MirrorView gets the bitmap and the first layout while still hidden. This lets the
        // face-based move and a later layout switch work before the user chooses anything.
        mMirrorView.setBitmap(mSrcBitmap);
        MirrorType mirrorType = getMirrorTypes().get(0);
        mMirrorView.setVisibility(View.GONE);
        mMirrorView.setMirrorModel(mirrorType.getMirrorNumModel(), mSrcBitmap, mirrorType.getShowImageScaleModel());

        mMirrorFunAdapter = new MirrorFunAdapter();
        mMirrorRecyclerView = view.findViewById(R.id.rv_tools);
        mMirrorRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mMirrorRecyclerView.setAdapter(mMirrorFunAdapter);

        // Selected index 0 is the adapter's leading original-image entry, which matches the plain
        // ImageView shown at start.
        mMirrorFunAdapter.setMirrorItemInfoList(getMirrorTypes());
        mMirrorFunAdapter.setCurrentSelectedIndex(0);
        mMirrorFunAdapter.setOnMirrorClickListener(new MirrorFunAdapter.OnDoubleExposeClickListener() {
            @Override
            public void onSetSecBitmap() {
                mMirrorView.setVisibility(View.GONE);
                mIvSrcShow.setVisibility(View.VISIBLE);
                mIvSrcShow.setImageBitmap(mSrcBitmap);

                useBitmapType = USE_BITMAP_TYPE.SRC;
                mViewModel.setAiFunctionIsUsed(false);
            }

            @Override
            public void onClickMirrorItem(MirrorType mirrorType) {
                mCurrentMirrorType = mirrorType;
                mIvSrcShow.setVisibility(View.GONE);
                mMirrorView.setVisibility(View.VISIBLE);
                mCurrentMirrorNumModel = mirrorType.getMirrorNumModel();
                mMirrorView.setMirrorModel(mCurrentMirrorNumModel, mSrcBitmap, mirrorType.getShowImageScaleModel());

                useBitmapType = USE_BITMAP_TYPE.RESULT;
                mViewModel.setAiFunctionIsUsed(true);
            }
        });

        ivClose.setOnClickListener(this);
        ivTips.setOnClickListener(this);
        ivNext.setOnClickListener(this);

        // Reset to the first layout's model so that move() in faceDetector uses the same model
        // that MirrorView was set up with above.
        mCurrentMirrorNumModel = getMirrorTypes().get(0).getMirrorNumModel();

        // Exactly one of the next arrow and the save container is visible, and both call
        // startSave(false) through onClick.
        if (mShowSaveBtn) {
            ivNext.setVisibility(View.GONE);
            vSaveContainer.setVisibility(View.VISIBLE);
        } else {
            ivNext.setVisibility(View.VISIBLE);
            vSaveContainer.setVisibility(View.GONE);
        }

        // Face detection is the only trigger for startMirrorExploreFunction. If mSrcBitmap is
        // null, neither the move nor the explore flow ever runs.
        faceDetector(mSrcBitmap);
    }

    /**
     * Every missing piece ends the explore flow: no arguments, no info, or a null or empty
     * resource id. If the id matches no layout type, ifPresent does nothing and
     * finishExploreFunction is not called.
     */
    private void startMirrorExploreFunction() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            finishExploreFunction();
            return;
        }

        ExploreFunctionInfo exploreFunctionInfo = arguments.getParcelable(KEY_AUTO_MIRROR_RESOURCE_ID);

        if (exploreFunctionInfo == null) {
            finishExploreFunction();
            return;
        }

        mIsLastExploreFunction = exploreFunctionInfo.isLastFunction();

        String mirrorResourceId = exploreFunctionInfo.getResourceId();
        if (mirrorResourceId == null || mirrorResourceId.isEmpty()) {
            finishExploreFunction();
            return;
        }

        List<MirrorType> mirrorTypes = getMirrorTypes();

        // The lookup searches the list that indexOf uses below. getMirrorTypes builds new objects
        // on every call, so matching across two separate calls would fail.
        mirrorTypes.stream().filter((type) -> Objects.equals(type.getTypeId(), mirrorResourceId)).findFirst().ifPresent((mirrorType) -> {
            // A second detection callback reaching this point ends the flow instead of applying
            // the layout again.
            if (mIsFormExploreFunction) {
                finishExploreFunction();
                return;
            }

            gDebug.d("startMirrorExploreFunction");

            mIsFormExploreFunction = true;

            mCurrentMirrorType = mirrorType;

            // The adapter's first item is the original image, so list positions are shifted by one
            int indexOfType = mirrorTypes.indexOf(mirrorType);
            mMirrorRecyclerView.scrollToPosition(indexOfType + 1);
            mMirrorFunAdapter.setCurrentSelectedIndex(indexOfType + 1);

            mIvSrcShow.setVisibility(View.GONE);
            mMirrorView.setVisibility(View.VISIBLE);
            mMirrorView.setMirrorModel(mCurrentMirrorType.getMirrorNumModel(), mSrcBitmap, mCurrentMirrorType.getShowImageScaleModel());

            mCurrentMirrorNumModel = mCurrentMirrorType.getMirrorNumModel();
            useBitmapType = USE_BITMAP_TYPE.RESULT;
            mViewModel.setAiFunctionIsUsed(true);

            // This reports the step as finished but does not clear the helper, unlike
            // finishExploreFunction. When the chain has ended, the waiting dialog is dismissed and
            // this screen's dialog is shown.
            ExploreDistributionHelper.getInstance().exploreFunctionFinished();
            if (ExploreDistributionHelper.getInstance().isEndExploreFunction() && getActivity() != null) {
                FullWaitingDialogFragment fullWaitingDialogFragment = (FullWaitingDialogFragment) getActivity()
                        .getSupportFragmentManager()
                        .findFragmentByTag("FullWaitingDialogFragment");
                if (fullWaitingDialogFragment != null) {
                    fullWaitingDialogFragment.dismissAllowingStateLoss();
                }

                if (getDialog() != null) {
                    getDialog().show();
                }
            }

            // The flag has just been set, so this branch depends only on whether more explore
            // functions follow. If they do, the result is saved after 3000 ms with loading shown.
            // Otherwise the explore chain is finished here.
            if (mIsFormExploreFunction && !mIsLastExploreFunction) {
                mIsFormExploreFunction = false;
                mHandler.postDelayed(() -> startSave(true), 3000);
            } else {
                finishExploreFunction();
            }
        });
    }

    /**
     * Detection runs against the view lifecycle. Every outcome (faces, no faces or failure) waits
     * 50 ms on mHandler, moves MirrorView, and then runs startMirrorExploreFunction.
     */
    private void faceDetector(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        FaceDetectorHelper helper = FaceDetectorHelper.newInstance(getViewLifecycleOwner(), new FaceDetectorHelper.FaceDetectorProcessListener() {
            @Override
            public void onFaceDetectorSuccess(List<RectF> faceBoundsList) {
                // With no faces this behaves like the failure path: it moves to (0,0) and starts
                // startMirrorExploreFunction.
                if (faceBoundsList.isEmpty()) {
                    mHandler.postDelayed(() -> {
                        mMirrorView.move(0, 0, mCurrentMirrorNumModel);
                        startMirrorExploreFunction();
                    }, 50);
                    return;
                }

                // Only the first detected face is used to place the mirror.
                RectF rectF = faceBoundsList.get(0);

                // Face bounds are in source-bitmap pixels and are scaled into MirrorView
                // coordinates with the fit factor from zoomBitmap.
                RectF zoomRectF = zoomRectF(rectF);


                // Example: a scaled rect of (200,300)-(400,500) gives centerX = 200 + 200/2 = 300
                // and centerY = 300 + 200/2 = 400.
                float centerX = zoomRectF.left + (zoomRectF.right - zoomRectF.left) / 2.0f;
                float centerY = zoomRectF.top + (zoomRectF.bottom - zoomRectF.top) / 2.0f;

                // Positive centers are negated, so move() always gets values no greater than zero.
                // In the example this gives (-300,-400), the same sign as the (0,0) used when no
                // face is found.
                if (Float.compare(centerX,0) > 0) {
                    centerX = -centerX;
                }

                if (Float.compare(centerY,0) > 0) {
                    centerY = -centerY;
                }

                float finalCenterX = centerX;
                float finalCenterY = centerY;
                // The move runs 50 ms later through mHandler, using a copy of the centers that the
                // lambda can capture.
                mHandler.postDelayed(() -> {
                    mMirrorView.move(finalCenterX, finalCenterY, mCurrentMirrorNumModel);
                    startMirrorExploreFunction();
                }, 50);
            }

            @Override
            public void onFaceDetectorFailed(String errorMsg) {
                mHandler.postDelayed(() -> {
                    mMirrorView.move(0, 0, mCurrentMirrorNumModel);
                    startMirrorExploreFunction();
                }, 50);
            }
        });

        helper.processFace(bitmap);
    }

    /**
     * This ends the explore step and clears the helper. The waiting dialog is dismissed and this
     * screen's dialog shown only when the chain has ended and the tagged fragment really is a
     * FullWaitingDialogFragment.
     */
    private void finishExploreFunction() {
        ExploreDistributionHelper.getInstance().exploreFunctionFinished();
        ExploreDistributionHelper.getInstance().clear();

        if (ExploreDistributionHelper.getInstance().isEndExploreFunction() && getActivity() != null) {
            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("FullWaitingDialogFragment");
            if (fragment instanceof FullWaitingDialogFragment) {
                ((FullWaitingDialogFragment) fragment).dismissAllowingStateLoss();
                if (getDialog() != null) {
                    getDialog().show();
                }
            }
        }
    }

    /**
     * zoomBitmap is called once for each edge. All four edges use the same factor, so the
     * rectangle keeps its aspect ratio.
     */
    private RectF zoomRectF(RectF rectF) {
        return new RectF(rectF.left * zoomBitmap(),rectF.top * zoomBitmap(),rectF.right * zoomBitmap(),rectF.bottom * zoomBitmap());
    }

    /**
     * This is the fit-inside scale factor, the smaller of the width and height ratios. Example: a
     * 1080x1440 view and a 2160x2160 bitmap give min(0.5, 0.667) = 0.5. If MirrorView is not yet
     * measured, its size is 0, so the factor and the face center are both 0.
     */
    private float zoomBitmap() {
        return Math.min(mMirrorView.getWidth() * 1.0f / (mSrcBitmap.getWidth() * 1.0f), mMirrorView.getHeight() * 1.0f / (mSrcBitmap.getHeight() * 1.0f));
    }

    /**
     * The tracking event is sent only once a layout has been chosen; is_original is true when the
     * view model flag is false. In save-button mode the result goes straight to the listener and
     * the screen stays open. Otherwise applyMirrorFeature handles the ad and the dismissal.
     */
    private void startSave(boolean shouldShowLoading) {
        if (mCurrentMirrorType != null) {
            EasyTracker.getInstance().sendEvent("CLK_ApplyMirror",
                    new EasyTracker.EventParamBuilder()
                            .add("pro", mCurrentMirrorType.isPro())
                            .add("name", mCurrentMirrorType.getTypeName())
                            .add("is_original", Boolean.FALSE.equals(mViewModel.getAiFunctionIsUsed().getValue()))
                            .build());
        }

        if (mShowSaveBtn) {
            if (onMirrorClickListener != null) {
                onMirrorClickListener.onMirrorFinish(getResultBitmap(), shouldShowLoading);
            }
        } else {
            applyMirrorFeature(shouldShowLoading);
        }
    }

    @Override
    public void onClick(View v) {
        // Close is tracked, then either asks for confirmation (save-button mode) or exits. The
        // next arrow and the save container share the same non-loading save.
        int viewId = v.getId();

        if (viewId == R.id.iv_close) {
            EasyTracker.getInstance().sendEvent("CLK_CloseMirror", null);

            if (mShowSaveBtn) {
                showExitDialog();
            } else {
                exitMirrorFeature();
            }
        } else if (viewId == R.id.iv_next || viewId == R.id.view_save_container) {
            startSave(false);
        } else if (viewId == R.id.iv_tutorial) {
            showTutorialDialog();
        }
    }

    /**
     * In SRC mode the source bitmap object itself is returned. Otherwise MirrorView is rendered
     * into a new bitmap at the source's width and height, not at the view's on-screen size.
     */
    private Bitmap getResultBitmap() {
        Bitmap dstBitmap;
        if (useBitmapType == USE_BITMAP_TYPE.SRC) {
            dstBitmap = mSrcBitmap;
        } else {
            dstBitmap = CreateHDImageUtils.createScaleBitmap(mSrcBitmap.getWidth(), mSrcBitmap.getHeight(), mMirrorView);
        }
        return dstBitmap;
    }

    /**
     * This must be called before onCreateView, because initView passes this bitmap to both views
     * and to face detection.
     */
    public void setSrcBitmap(Bitmap mSrcBitmap) {
        this.mSrcBitmap = mSrcBitmap;
    }


    /**
     * With no listener set, closing and saving still dismiss the screen, but no result is
     * delivered.
     */
    public void setOnMirrorClickListener(OnMirrorClickListener onMirrorClickListener) {
        this.onMirrorClickListener = onMirrorClickListener;
    }

    private void showTutorialDialog() {
    }

    /**
     * The ad scene is entered before the pro check. Pro users close at once, and non-pro users see
     * a loaded interstitial first if one is ready. In every branch the listener is told before
     * dismissal.
     */
    private void exitMirrorFeature() {
        AdsInterstitialHelper.enterScene("I_CloseEditFunction");
        if (ProLicenseController.getInstance(mContext).isPro()) {
            if (onMirrorClickListener != null) {
                onMirrorClickListener.onMirrorClose();
            }
            dismissAllowingStateLoss();
            return;
        }

        if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(mContext, "I_CloseEditFunction")) {
            AdsInterstitialHelper.showAds(getHostActivity(), "I_CloseEditFunction", isSuccess -> {
                if (onMirrorClickListener != null) {
                    onMirrorClickListener.onMirrorClose();
                }
                dismissAllowingStateLoss();
            });
        } else {
            if (onMirrorClickListener != null) {
                onMirrorClickListener.onMirrorClose();
            }
            dismissAllowingStateLoss();
        }
    }

    /**
     * This follows the same three branches as exitMirrorFeature but with the apply-effect scene.
     * The result bitmap is created only when the listener is notified, which may be after the
     * interstitial closes.
     */
    private void applyMirrorFeature(boolean shouldShowLoading) {
        AdsInterstitialHelper.enterScene("I_ApplyEffect");
        if (ProLicenseController.getInstance(mContext).isPro()) {
            if (onMirrorClickListener != null) {
                onMirrorClickListener.onMirrorFinish(getResultBitmap(), shouldShowLoading);
            }
            dismissAllowingStateLoss();
            return;
        }

        if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(mContext, "I_ApplyEffect")) {
            // isSuccess is not checked, so the result is delivered whether or not the ad actually
            // showed.
            AdsInterstitialHelper.showAds(getHostActivity(), "I_ApplyEffect", isSuccess -> {
                if (onMirrorClickListener != null) {
                    onMirrorClickListener.onMirrorFinish(getResultBitmap(), shouldShowLoading);
                }
                dismissAllowingStateLoss();
            });
        } else {
            if (onMirrorClickListener != null) {
                onMirrorClickListener.onMirrorFinish(getResultBitmap(), shouldShowLoading);
            }
            dismissAllowingStateLoss();
        }
    }

    /**
     * onMirrorFinish may be called with shouldShowLoading true, from the explore auto-save, or
     * false, from a user tap.
     */
    public interface OnMirrorClickListener {
        void onMirrorClose();

        /**
         * 保存
         */
        void onMirrorFinish(Bitmap resultBitmap, boolean shouldShowLoading);
    }

    /**
     * Only the release of back is consumed. It routes like the close button, but without the
     * tracking event.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (mShowSaveBtn) {
                showExitDialog();
            } else {
                exitMirrorFeature();
            }
            return true;
        }
        return false;
    }

    /**
     * The confirmation dialog is shown under a fixed tag. Nothing in this class reacts to the
     * user's choice in it.
     */
    private void showExitDialog() {
        ExitConfirmDialogFragment
                .newInstance(MainItemType.AI_FILTERS)
                .showSafely(getActivity(), "ExitConfirmDialogFragment");
    }

    /**
     * A new list of twelve types is built on every call. The order fixes the adapter positions,
     * which sit one after the original entry, and index 0 is the default layout used in initView.
     */
    private List<MirrorType> getMirrorTypes() {
        List<MirrorType> mirrorTypes = new ArrayList<>();
        mirrorTypes.add(new MirrorType(
                "Horizontal_Num_2_Model_1",
                0,
                ShowImageScaleModel.Horizontal_Num_2_Model_1,
                MirrorNumModel.HorizontalNum_2,
                "2D-1",
                false,
                R.drawable.img_mirror_2d_1
        ));

        mirrorTypes.add(new MirrorType(
                "Horizontal_Num_2_Model_2",
                1,
                ShowImageScaleModel.Horizontal_Num_2_Model_2,
                MirrorNumModel.HorizontalNum_2,
                "2D-2",
                false,
                R.drawable.img_mirror_2d_2
        ));

        mirrorTypes.add(new MirrorType(
                "Horizontal_Num_2_Model_3",
                2,
                ShowImageScaleModel.Horizontal_Num_2_Model_3,
                MirrorNumModel.HorizontalNum_2,
                "2D-3",
                false,
                R.drawable.img_mirror_2d_3
        ));

        mirrorTypes.add(new MirrorType(
                "Horizontal_Num_2_Model_4",
                4,
                ShowImageScaleModel.Horizontal_Num_2_Model_4,
                MirrorNumModel.HorizontalNum_2,
                "2D-4",
                false,
                R.drawable.img_mirror_2d_4
        ));

        mirrorTypes.add(new MirrorType(
                "Vertical_Num_2_Model_1",
                5,
                ShowImageScaleModel.Vertical_Num_2_Model_1,
                MirrorNumModel.VerticalNum_2,
                "2D-5",
                false,
                R.drawable.img_mirror_2d_5
        ));

        mirrorTypes.add(new MirrorType(
                "Vertical_Num_2_Model_2",
                6,
                ShowImageScaleModel.Vertical_Num_2_Model_2,
                MirrorNumModel.VerticalNum_2,
                "2D-6",
                false,
                R.drawable.img_mirror_2d_6
        ));

        mirrorTypes.add(new MirrorType(
                "Vertical_Num_3_Model_1",
                7,
                ShowImageScaleModel.Vertical_Num_3_Model_1,
                MirrorNumModel.VerticalNum_3,
                "2D-7",
                false,
                R.drawable.img_mirror_2d_7
        ));

        mirrorTypes.add(new MirrorType(
                "Vertical_Num_3_Model_2",
                8,
                ShowImageScaleModel.Vertical_Num_3_Model_2,
                MirrorNumModel.VerticalNum_3,
                "2D-8",
                false,
                R.drawable.img_mirror_2d_8
        ));

        mirrorTypes.add(new MirrorType(
                "Horizontal_Num_3_Model_1",
                9,
                ShowImageScaleModel.Horizontal_Num_3_Model_1,
                MirrorNumModel.HorizontalNum_3,
                "2D-9",
                false,
                R.drawable.img_mirror_2d_10
        ));

        mirrorTypes.add(new MirrorType(
                "Horizontal_Num_3_Model_2",
                10,
                ShowImageScaleModel.Horizontal_Num_3_Model_2,
                MirrorNumModel.HorizontalNum_3,
                "2D-10",
                false,
                R.drawable.img_mirror_2d_9
        ));

        mirrorTypes.add(new MirrorType(
                "Num_4_Model_1",
                11,
                ShowImageScaleModel.Num_4_Model_1,
                MirrorNumModel.ShowNum_4,
                "2D-11",
                false,
                R.drawable.img_mirror_2d_11
        ));

        mirrorTypes.add(new MirrorType(
                "Num_4_Model_2",
                12,
                ShowImageScaleModel.Num_4_Model_2,
                MirrorNumModel.ShowNum_4,
                "2D-12",
                false,
                R.drawable.img_mirror_2d_12
        ));

        return mirrorTypes;
    }


    /**
     * The placeholder's click handler is attached before the null and pro checks, so it works even
     * when no banner is requested.
     */
    private void loadBottomAds(View rootView) {
        mBottomAdsContainer = rootView.findViewById(R.id.ads_bottom_card_container);
        mBottomAdsPlaceHolder = rootView.findViewById(R.id.bottom_banner_pro_place_view);
        mBottomAdsPlaceHolder.setOnClickListener((v -> {
            if (getContext() == null) {
                return;
            }

            ShowProLicenseUpgradeUtils.openSingleProLicensePage(getHostActivity(), ProLicenseBannerType.DOUBLE_EXPOSE, "mirror");
        }));

        if (mBottomAdsContainer == null) {
            return;
        }

        // Pro users never load a banner, and the whole container, placeholder included, is hidden.
        if (ProLicenseController.getInstance(AppContext.get()).isPro()) {
            mBottomAdsContainer.setVisibility(View.GONE);
            return;
        }

        loadAndShowBannerAdIfNeeded();
    }

    /**
     * The presenter is kept so onDestroyView can destroy it. The container stays in its layout
     * state until the ad reports that it was shown.
     */
    private void loadAndShowBannerAdIfNeeded() {
        if (mBottomAdsContainer == null) {
            return;
        }

        mBannerAdPresenter = Ads.getInstance().showBannerAd(getHostActivity(), mBottomAdsContainer, "B_EditPageBottom", new Ads.ShowBannerAdCallback() {
            @Override
            public void onAdShowed() {
                // Once an ad is showing, the container is made visible and the pro placeholder is
                // taken out of it.
                mBottomAdsContainer.setVisibility(View.VISIBLE);
                if (mBottomAdsPlaceHolder != null) {
                    mBottomAdsContainer.removeView(mBottomAdsPlaceHolder);
                }
            }
        });
    }

}
