/*
 * Builds a background-blur editor over a source bitmap. It first has a cutout module split the
 * picture into two layers, then draws a blurred copy of the source under one of those layers, so
 * either the background or the foreground looks blurred. Blur work runs on a shared thread pool
 * and posts back to the main thread, where a generation counter drops any result that a later
 * request or the destruction of the view has made stale, and replaceBlurBitmap recycles the
 * previous blurred copy. setSrcBitmap has to be called before the view is created, because
 * initView and cutoutBgAndFg read the source straight away. With explore arguments,
 * autoExploreBlur picks the model and size from an action list and may save on its own after a
 * delay; applying flattens both image views into one bitmap at source size and hands it to the
 * listener, sometimes after an interstitial ad.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.blur.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvotra.core.Ads;
import com.blankj.utilcode.util.ThreadUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.lib_gestureview.views.GestureFrameLayout;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.ai.remove.utils.BitmapUtils;
import com.welvelix.photoeditor.appmodules.cutoutimage.AppModuleCutoutListener;
import com.welvelix.photoeditor.appmodules.cutoutimage.ProcessResultBitmapListener;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.components.cutout.CutUtils;
import com.welvelix.photoeditor.components.effects.fragments.EditEffectBaseFragment;
import com.welvelix.photoeditor.explore.ExploreActionInfo;
import com.welvelix.photoeditor.explore.ExploreDistributionHelper;
import com.welvelix.photoeditor.explore.ExploreFunctionInfo;
import com.welvelix.photoeditor.main.business.LeftAndRightItemDecoration;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.ui.activity.MakerEditActivity;
import com.welvelix.photoeditor.main.ui.dialog.LocalCutoutErrorDialog;
import com.welvelix.photoeditor.main.ui.fragment.FullWaitingDialogFragment;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.blur.adapter.BgBlurModelAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.blur.data.BgBlurModel;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.blur.utils.ProcessResultUtil;
import com.welvelix.photoeditor.main.utils.BlurResultBundle;
import com.welvelix.photoeditor.main.utils.EasyBlur;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.main.viewmodel.AIFunctionUsedViewModel;
import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageZoomBlurFilter;

/**
 * Depends on the base class for mContext, getHostActivity, dismissAllowingStateLoss and getDialog,
 * and overrides its onClick and onKey callbacks for the toolbar buttons and the back key.
 */
public class EditBlurFragment extends EditEffectBaseFragment {

    private static final ThLog gDebug = ThLog.fromClass(EditBlurFragment.class);
    /**
     * Slider value shared by every blur model; each blur method divides it by 6 to get the filter
     * radius, so the default of 15 gives radius 2.
     */
    private int mBlurSize = 15;
    /**
     * Volatile because worker threads read it during cutout and blur; abandonBlurResult and
     * replaceBlurBitmap both refuse to recycle this bitmap.
     */
    private volatile Bitmap mSrcBitmap;
    /**
     * First cutout layer, drawn on mIvFgShow above the blurred copy while mIsBlurBg is true; set
     * on a worker thread, hence volatile.
     */
    private volatile Bitmap mRemoveBgBitmap;
    /**
     * Second cutout layer, drawn on mIvFgShow instead of the first one after the blur side is
     * inverted.
     */
    private volatile Bitmap mRemoveFgBitmap;
    private TextView tvBlurSize;
    private TickSeekBar blurSeekBar;
    private BgBlurModelAdapter bgBlurModelAdapter;
    private RelativeLayout rlBlurSizeContainer;
    private ProgressBar progressBar;
    private ImageView mIvBgShow;
    private ImageView mIvFgShow;
    private GestureFrameLayout mGestureFrameLayout;
    /**
     * Stays null until a model is picked, the cutout applies its default, or explore chooses one;
     * setBlurModel does nothing while it is null.
     */
    private BgBlurModel mCurrentBlurModel;
    private static final String KEY_EXPLORE_RESOURCE_ID = "keyExploreResourceId";
    // 图片太小的时候 我们进行放大
    private static final int VIEW_MIN_SIZE = 1024;

    /**
     * May be null; every call site checks it before use, so closing or applying still dismisses
     * the fragment without a listener.
     */
    private OnEditBlurClickListener onEditBlurClickListener;
    /**
     * Main-thread handler for the delayed gesture reset and the delayed explore save;
     * onDestroyView clears all of its callbacks.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * True while the background layer is the blurred one; the change-model button flips it and
     * passes it to changeBlurBgOrFg.
     */
    private boolean mIsBlurBg = true;
    /**
     * Set once explore arguments have been applied, so later calls to autoExploreBlur return false
     * instead of reapplying them; cleared again right before the automatic save is scheduled.
     */
    private boolean mIsFormExploreFunction = false;
    /**
     * Taken from the explore info; when false, autoExploreBlur schedules startSave so the flow
     * carries on without a tap.
     */
    private boolean mIsLastExploreFunction = true;

    private FrameLayout mBottomAdsContainer;
    /**
     * Stays null for pro users and until loadAndShowBannerAdIfNeeded runs; the lifecycle methods
     * check for null first.
     */
    @Nullable
    private Ads.BannerAdPresenter mBannerAdPresenter;
    @Nullable
    private View mBottomAdsPlaceHolder;

    /**
     * Records whether an effect is currently applied; item clicks set it to true, the original
     * item sets it to false, and startSave reports its value.
     */
    private AIFunctionUsedViewModel mViewModel;

    /**
     * Gets either a close notice or the flattened result; onSetResult may receive null when the
     * views cannot be captured.
     */
    public interface OnEditBlurClickListener {
        void onClose();
        void onSetResult(Bitmap resultBitmap);
    }

    public void setOnEditBlurClickListener(OnEditBlurClickListener onEditBlurClickListener) {
        this.onEditBlurClickListener = onEditBlurClickListener;
    }

    /**
     * Must run before onCreateView, since initView shows this bitmap and starts the cutout on it
     * at once.
     */
    public void setSrcBitmap(Bitmap srcBitmap) {
        mSrcBitmap = srcBitmap;
    }

    /**
     * Stores the explore info as the only argument; autoExploreBlur reads it back and returns true
     * early when the bundle is missing.
     */
    public static EditBlurFragment newInstance(ExploreFunctionInfo exploreFunctionInfo) {
        EditBlurFragment fragment = new EditBlurFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_EXPLORE_RESOURCE_ID, exploreFunctionInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gDebug.d("onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // init needs the inflated view, so every view lookup and listener happens here, before the
        // view is returned.
        View view = inflater.inflate(R.layout.fragment_edit_blur_background, container, false);
        init(view);
        return view;
    }

    // 标记当前处于活动状态的模糊请求：每次发起模糊或销毁视图时递增；结果回到主线程时据此判断是否已过期。
    private int mBlurTaskGeneration = 0;
    // 当前展示的模糊背景 Bitmap
    private volatile Bitmap mBlurBitmap;

    // 判断结果所属的请求是否仍是最新的，且 Fragment 仍然附着
    private boolean isBlurResultStillCurrent(int generation) {
        // A result counts only if nothing newer has started: if a blur with generation 3 is still
        // running when the slider starts generation 4, the result for 3 fails this check and gets
        // recycled. onDestroyView also bumps the counter, which makes every pending result stale.
        return isAdded() && generation == mBlurTaskGeneration;
    }

    // 回收已过期、不再展示的模糊结果，原图不回收
    private void abandonBlurResult(@Nullable Bitmap bitmap) {
        // Null results come from a zero radius or a failed blur, and the source itself must
        // survive, so neither is recycled here.
        if (bitmap == null || bitmap == mSrcBitmap || bitmap.isRecycled()) {
            return;
        }
        bitmap.recycle();
    }

    // 模糊处理使用的 Context：优先使用 ApplicationContext，分离后退回全局的 AppContext
    @Nullable
    private Context blurWorkerContext() {
        // The application context outlives the fragment, so worker threads can still blur after a
        // detach; the value is null only if AppContext.get() also returns null.
        return mContext != null ? mContext.getApplicationContext()
                : AppContext.get();
    }

    /**
     * The view model is created before initView because initView and its click listeners write to
     * it.
     */
    private void init(View view) {
        gDebug.d("init ==== ");
        mViewModel = new ViewModelProvider(this).get(AIFunctionUsedViewModel.class);
        initView(view);
        loadBottomAds(view);
    }

    /**
     * Wires the preview, the model list, the slider and the compare button, then starts the
     * cutout; image sizing waits for the first global layout.
     */
    private void initView(View view) {
        ImageView btnClose = view.findViewById(R.id.iv_close);
        ImageView btnTutorial = view.findViewById(R.id.iv_tutorial);
        ImageView btnNext = view.findViewById(R.id.iv_next);
        mIvBgShow = view.findViewById(R.id.iv_src_show);
        mIvFgShow = view.findViewById(R.id.iv_mask_show);
        progressBar = view.findViewById(R.id.progress);
        blurSeekBar = view.findViewById(R.id.seek_bar_blur_progress);
        tvBlurSize = view.findViewById(R.id.tv_blur_size);
        // The label shows the raw slider value, not the radius that is derived from it.
        tvBlurSize.setText(String.format(getResources().getString(R.string.vote_activity_sel_index), mBlurSize));
        ImageView ivBlurChangeModel = view.findViewById(R.id.iv_blur_change_model);
        ImageView ivCompared = view.findViewById(R.id.iv_blur_compared);
        rlBlurSizeContainer = view.findViewById(R.id.rl_seekbar_size_container);
        bgBlurModelAdapter = new BgBlurModelAdapter();
        // The adapter gets the three models in the order BLUR, BOX, ZOOM from getBgBlurModelList.
        bgBlurModelAdapter.setBlurModelList(getBgBlurModelList());
        mGestureFrameLayout = view.findViewById(R.id.gesture_view);
        bgBlurModelAdapter.setOnBlurItemClickListener(new BgBlurModelAdapter.OnBlurItemClickListener() {
            @Override
            public void onItemClick(BgBlurModel bgBlurModelList) {
                ivBlurChangeModel.setVisibility(View.VISIBLE);
                ivCompared.setVisibility(View.VISIBLE);
                mIvFgShow.setVisibility(View.VISIBLE);
                mCurrentBlurModel = bgBlurModelList;
                if (mCurrentBlurModel.isNeedShowSeekbar()) {
                    rlBlurSizeContainer.setVisibility(View.VISIBLE);
                } else {
                    rlBlurSizeContainer.setVisibility(View.INVISIBLE);
                }
                // Starts a fresh blur with the current slider value, so switching models keeps the
                // chosen strength.
                setBlurModel(mCurrentBlurModel, mBlurSize);

                mViewModel.setAiFunctionIsUsed(true);
            }

            @Override
            public void onSrcClick() {
                ivBlurChangeModel.setVisibility(View.GONE);
                ivCompared.setVisibility(View.GONE);
                rlBlurSizeContainer.setVisibility(View.INVISIBLE);
                mIvFgShow.setVisibility(View.GONE);
                mIvBgShow.setImageBitmap(mSrcBitmap);
                mViewModel.setAiFunctionIsUsed(false);
            }
        });
        RecyclerView rvBlurList = view.findViewById(R.id.rv_blur_list);
        rvBlurList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        rvBlurList.setAdapter(bgBlurModelAdapter);
        rvBlurList.addItemDecoration(new LeftAndRightItemDecoration(Utils.dpToPx(8)));
        btnClose.setOnClickListener(this);
        btnTutorial.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        mIvBgShow.setImageBitmap(mSrcBitmap);
        // Runs right after the source is shown, so the progress bar stays up until a cutout
        // callback hides it or the error dialog appears.
        cutoutBgAndFg();
        blurSeekBar.setProgress(mBlurSize);

        // Holding the button shows the source and releasing it restores the blurred copy, falling
        // back to the source while no blur exists; returning true keeps the gesture so the release
        // arrives here.
        ivCompared.setOnTouchListener((v, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                mIvBgShow.setImageBitmap(mSrcBitmap);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                mIvBgShow.setImageBitmap(mBlurBitmap != null ? mBlurBitmap : mSrcBitmap);
            }
            return true;
        });

        blurSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // User moves always count, including 0, which then yields radius 0 and no blur; a
                // programmatic 0 is ignored so mBlurSize and the label keep their last value.
                if (seekParams.fromUser) {
                    mBlurSize = seekParams.progress;
                } else {
                    if (seekParams.progress == 0) {
                        return;
                    }

                    mBlurSize = seekParams.progress;
                }
                tvBlurSize.setText(String.format(getResources().getString(R.string.vote_activity_sel_index), seekParams.progress));
            }

            @Override
            public void onStartTrackingTouch(TickSeekBar seekBar) {
                // Do nothing.
            }

            @Override
            public void onStopTrackingTouch(TickSeekBar seekBar) {
                // The blur is recomputed only when the finger lifts, not on every step of the
                // drag.
                setBlurModel(mCurrentBlurModel, mBlurSize);
            }
        });

        ivBlurChangeModel.setOnClickListener(this);

        // Sizing needs the measured size of the gesture layout, which only exists after layout, so
        // it waits for this callback.
        mIvBgShow.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);

        // The screen opens with an effect counted as applied, before the user picks anything.
        mViewModel.setAiFunctionIsUsed(true);

        progressBar.setVisibility(View.VISIBLE);
    }

    private final ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener =
            this::setImageViewSize;

    /**
     * For a source under 1024 on both sides, it fills the gesture layout along the longer side and
     * scales the other to keep the ratio: 600x800 in a 1080x1500 layout becomes 1125x1500. Larger
     * sources keep their pixel size. Both image views get the same size so the layers line up.
     */
    private void setImageViewSize() {
        if (mSrcBitmap != null && !mSrcBitmap.isRecycled()) {
            int destWidth;
            int destHeight;

            destWidth = mSrcBitmap.getWidth();
            destHeight = mSrcBitmap.getHeight();
            if (mSrcBitmap.getHeight() < VIEW_MIN_SIZE
                    && mSrcBitmap.getWidth() < VIEW_MIN_SIZE) {
                if (mSrcBitmap.getHeight() > mSrcBitmap.getWidth()) {
                    // 图片 高度大于宽度
                    destHeight = mGestureFrameLayout.getHeight();
                    destWidth = mSrcBitmap.getWidth() * mGestureFrameLayout.getHeight() / mSrcBitmap.getHeight();
                } else {
                    destWidth = mGestureFrameLayout.getWidth();
                    destHeight = mSrcBitmap.getHeight() * mGestureFrameLayout.getWidth() / mSrcBitmap.getWidth();
                }
            }

            RelativeLayout.LayoutParams bgLayoutParams = (RelativeLayout.LayoutParams) mIvBgShow.getLayoutParams();
            bgLayoutParams.height = destHeight;
            bgLayoutParams.width = destWidth;
            mIvBgShow.setLayoutParams(bgLayoutParams);
            RelativeLayout.LayoutParams fgLayoutParams = (RelativeLayout.LayoutParams) mIvFgShow.getLayoutParams();
            fgLayoutParams.height = destHeight;
            fgLayoutParams.width = destWidth;
            mIvFgShow.setLayoutParams(fgLayoutParams);

            // Posted instead of run inline, so the gesture controller resets after the new layout
            // params have been applied.
            mHandler.postDelayed(() -> {
                mGestureFrameLayout.getController().resetState();
            }, 20);

            // Removed only once a usable source existed, so with no source the listener runs again
            // on every layout.
            mIvBgShow.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
        }
    }

    // 返回Blur特效处理的结果
    private Bitmap getResultBitmap() {
        // Captures what the two image views are drawing right now, at view size, so the current
        // model, inversion and blur all appear in the result; returns null before layout or
        // without views.
        if (mIvBgShow == null || mIvFgShow == null) {
            return null;
        }
        int width = mIvBgShow.getWidth();
        int height = mIvBgShow.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }

        Bitmap srcBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas bgCanvas = new Canvas(srcBitmap);
        mIvBgShow.draw(bgCanvas);

        Bitmap maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas fgCanvas = new Canvas(maskBitmap);
        mIvFgShow.draw(fgCanvas);

        // The capture copies are only needed as inputs, so both are recycled as soon as the
        // combined bitmap exists.
        Bitmap bitmap = combineBgAndFg(srcBitmap, maskBitmap, width, height);

        if (!srcBitmap.isRecycled()) {
            srcBitmap.recycle();
        }

        if (!maskBitmap.isRecycled()) {
            maskBitmap.recycle();
        }

        return bitmap;
    }

    /**
     * Draws the background capture and then the top layer onto one canvas, then scales the result
     * back to the source's pixel size; returns null once the source is gone.
     */
    private Bitmap combineBgAndFg(Bitmap srcBitmap, Bitmap maskBitmap, int width, int height) {
        if (mSrcBitmap == null || mSrcBitmap.isRecycled()) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(srcBitmap, 0f, 0f, null);
        canvas.drawBitmap(maskBitmap, 0f, 0f, null);
        canvas.save();
        canvas.restore();

        Bitmap scaleBitmap = BitmapUtils.scaleBitmapForViewSize(bitmap, mSrcBitmap.getWidth(), mSrcBitmap.getHeight());
        // The helper may return the same bitmap when no scaling is needed, so the canvas bitmap is
        // recycled only when a new one came back.
        if (bitmap != scaleBitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        return scaleBitmap;
    }


    private void cutoutBgAndFg() {
        progressBar.setVisibility(View.VISIBLE);

        // The module answers with exactly one of three callbacks: a local cutout bundle, a server
        // mask bitmap, or a failure.
        AppModuleCutoutListener.startCutoutImage(mContext, mSrcBitmap, new ProcessResultBitmapListener() {
            @Override
            public void continueProcessingLocalResultBitmap(BlurResultBundle blurResultBundle) {
                ProcessResultUtil processResultUtil = new ProcessResultUtil();
                // The helper returns two layers: index 0 goes on top while the background is
                // blurred, and index 1 after inverting.
                Bitmap[] bitmap = processResultUtil.cutoutForBackgroundBlur(mSrcBitmap, blurResultBundle);
                mRemoveBgBitmap = bitmap[0];
                mRemoveFgBitmap = bitmap[1];
                ThreadUtils.runOnUiThread(() -> {
                    // The callback may arrive after the fragment has left, in which case the
                    // layers are stored but never shown.
                    if (!isAdded() || getView() == null) {
                        return;
                    }
                    mIvFgShow.setImageBitmap(mRemoveBgBitmap);
                    // The default blur runs only when explore has not taken over and the slider is
                    // above zero; it runs on the main thread, and the radius is clamped to at
                    // least 1, so size 3 still blurs with radius 1.
                    if (!autoExploreBlur() && mBlurSize > 0) {
                        mCurrentBlurModel = BgBlurModel.BLUR;
                        Bitmap blurBitmap = EasyBlur.with(blurWorkerContext())
                                .bitmap(mSrcBitmap)
                                .radius(mBlurSize / 6 > 0 ? mBlurSize / 6 : 1)
                                .scale(8)
                                .policy(EasyBlur.BlurPolicy.RS_BLUR)
                                .blur();
                        // Goes through replaceBlurBitmap so any earlier blurred copy is recycled.
                        replaceBlurBitmap(blurBitmap);
                        mIvBgShow.setImageBitmap(mBlurBitmap != null ? mBlurBitmap : mSrcBitmap);
                        // Lets the explore helper know this step is done even when the screen was
                        // not opened from explore.
                        finishExploreFunction();
                    }
                    progressBar.setVisibility(View.GONE);
                });
            }

            @Override
            public void continueProcessingServerResultBitmap(Bitmap resultBitmap) {
                // A server mask is of no use without the source, so nothing is scheduled when the
                // source is missing or recycled.
                if (mSrcBitmap == null || mSrcBitmap.isRecycled()) {
                    return;
                }
                gDebug.d("==> continueProcessingServerResultBitmap");
                // 将这部分逻辑都抛异步到子线程去做，拿到对应的BgBitmap和FgBitmap
                CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                    // Each axis gets its own factor so the mask matches the source size. A 2000x1500
                    // source and a 1000x1000 result give 2 and 1.5, so the mask becomes 2000x1500.
                    float scaleX = mSrcBitmap.getWidth() * 1f / (resultBitmap.getWidth() * 1f);
                    float scaleY = mSrcBitmap.getHeight() * 1f / (resultBitmap.getHeight() * 1f);
                    // 将返回的 Bitmap 缩放到原图大小
                    Matrix matrix = new Matrix();
                    matrix.setScale(scaleX, scaleY);
                    // createBitmap with a scale matrix stretches the mask to the source's size, so
                    // later pixel work lines up one to one with the source.
                    Bitmap scaledResultBitmap = Bitmap.createBitmap(resultBitmap, 0, 0, resultBitmap.getWidth(), resultBitmap.getHeight(), matrix, false);

                    // 使用颜色矩阵的处理后的掩膜
                    Bitmap colorBitmap = CutUtils.getMaskUseColorMatrix(scaledResultBitmap);

                    // Both layers are built on the worker thread from the source and the processed
                    // mask; the volatile fields make them visible to the main thread.
                    mRemoveBgBitmap = AppModuleCutoutListener.getCurrentMaskBitmap(mSrcBitmap, colorBitmap);

                    // 获取减去了Mask区域的Bitmap
                    mRemoveFgBitmap = AppModuleCutoutListener.subtractBitmap(mSrcBitmap, colorBitmap);

                    // The context check is stricter than in the local path, because the blur below
                    // is built from the fragment's context.
                    ThreadUtils.runOnUiThread(() -> {
                        if (!isAdded() || getView() == null || mContext == null) {
                            return;
                        }

                        gDebug.d("==> cutout finished");

                        // The two intermediate bitmaps are recycled only after both layers have
                        // been derived from them.
                        scaledResultBitmap.recycle();
                        colorBitmap.recycle();

                        mIvFgShow.setImageBitmap(mRemoveBgBitmap);

                        // Unlike the local path, there is no check that the size is above zero; a
                        // size of 0 still blurs with radius 1.
                        if (!autoExploreBlur()) {
                            mCurrentBlurModel = BgBlurModel.BLUR;
                            Bitmap blurBitmap = EasyBlur.with(blurWorkerContext())
                                    .bitmap(mSrcBitmap)
                                    .radius(mBlurSize / 6 > 0 ? mBlurSize / 6 : 1)
                                    .scale(8)
                                    .policy(EasyBlur.BlurPolicy.RS_BLUR)
                                    .blur();
                            replaceBlurBitmap(blurBitmap);

                            // 主线程将模糊效果展示
                            mIvBgShow.setImageBitmap(mBlurBitmap != null ? mBlurBitmap : mSrcBitmap);

                            finishExploreFunction();
                        }
                        progressBar.setVisibility(View.GONE);
                    });
                });
            }

            @Override
            public void processFailed() {
                // The error dialog has to be built and shown on the main thread, whatever thread
                // reported the failure.
                ThreadUtils.runOnUiThread(() -> {
                    gDebug.d("==> cutout error");
                    LocalCutoutErrorDialog cutoutErrorDialog = LocalCutoutErrorDialog.newInstance();
                    cutoutErrorDialog.setOnCutoutErrorListener(new LocalCutoutErrorDialog.OnCutoutErrorListener() {
                        @Override
                        public void onRetryClick() {
                            // Retry closes the whole editor activity when the host is
                            // MakerEditActivity; any other host gets the same double dismiss as
                            // OK.
                            FragmentActivity activity = getHostActivity();
                            if (activity instanceof MakerEditActivity) {
                                activity.finish();
                            } else {
                                cutoutErrorDialog.dismissAllowingStateLoss();
                                EditBlurFragment.this.dismissAllowingStateLoss();
                            }
                        }

                        @Override
                        public void onOkClick() {
                            cutoutErrorDialog.dismissAllowingStateLoss();
                            EditBlurFragment.this.dismissAllowingStateLoss();
                        }
                    });
                    // Shown through the host activity rather than this fragment, so it does not
                    // depend on this fragment's own dialog.
                    cutoutErrorDialog.showSafely(getHostActivity(), "LocalCutoutErrorDialog");
                });
            }
        });
    }

    /**
     * Every branch ends by telling the listener and dismissing; for non-pro users with an ad
     * ready, both wait until the ad callback fires.
     */
    private void exitBlurFeature() {
        // Enters the scene before the pro check, so it is recorded even for pro users.
        AdsInterstitialHelper.enterScene("I_CloseEditFunction");
        ProLicenseController licenseController = ProLicenseController.getInstance(mContext);
        if (licenseController.isPro()) {
            if (onEditBlurClickListener != null) {
                onEditBlurClickListener.onClose();
            }
            dismissAllowingStateLoss();
        } else {
            if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(mContext, "I_CloseEditFunction")) {
                AdsInterstitialHelper.showAds(getHostActivity(), "I_CloseEditFunction", result -> {
                    if (onEditBlurClickListener != null) {
                        onEditBlurClickListener.onClose();
                    }
                    dismissAllowingStateLoss();
                });
            } else {
                if (onEditBlurClickListener != null) {
                    onEditBlurClickListener.onClose();
                }
                dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Like exit, but the result is captured inside each branch, so in the ad case it reflects the
     * views as they are when the ad returns.
     */
    private void applyBlurFeature() {
        AdsInterstitialHelper.enterScene("I_ApplyEffect");
        ProLicenseController licenseController = ProLicenseController.getInstance(mContext);
        if (licenseController.isPro()) {
            if (onEditBlurClickListener != null) {
                onEditBlurClickListener.onSetResult(getResultBitmap());
            }
            dismissAllowingStateLoss();
        } else {
            if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(mContext, "I_ApplyEffect")) {
                AdsInterstitialHelper.showAds(getHostActivity(), "I_ApplyEffect", result -> {
                    if (onEditBlurClickListener != null) {
                        onEditBlurClickListener.onSetResult(getResultBitmap());
                    }
                    dismissAllowingStateLoss();
                });
            } else {
                if (onEditBlurClickListener != null) {
                    onEditBlurClickListener.onSetResult(getResultBitmap());
                }
                dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Returns true when explore handled the screen, which tells the cutout callbacks to skip their
     * default blur. False means no explore work: the host is gone, explore already ran, or the
     * info, its actions or its resource id are missing. With no arguments at all it returns true.
     */
    private boolean autoExploreBlur() {
        FragmentActivity activity = getHostActivity();
        if (activity == null) {
            return false;
        }

        if (activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            ExploreFunctionInfo blurId = bundle.getParcelable(KEY_EXPLORE_RESOURCE_ID);

            // Blocks a second pass while an explore model is applied; the flag is cleared only
            // when an automatic save is scheduled.
            if (mIsFormExploreFunction) {
                return false;
            }

            if (bgBlurModelAdapter == null) {
                return false;
            }

            if (blurId == null) {
                return false;
            }

            if (blurId.getActions() == null) {
                return false;
            }

            if (blurId.getResourceId() == null || blurId.getResourceId().isEmpty()) {
                return false;
            }

            mIsLastExploreFunction = blurId.isLastFunction();

            gDebug.d("getResourceId = " + blurId.getResourceId());

            // Matches the resource id against each model's blur id; the first match wins.
            Optional<BgBlurModel> bgBlurModelOptional = getBgBlurModelList().stream()
                    .filter(bgBlurModel -> bgBlurModel.getBlurId().equals(blurId.getResourceId()))
                    .findFirst();

            if (!bgBlurModelOptional.isPresent()) {
                // An id that matches no model still ends the explore step, and returning true
                // leaves the view without a default blur.
                finishExploreFunction();
                return true;
            }

            bgBlurModelOptional.ifPresent((bgBlurModel -> {
                mIsFormExploreFunction = true;
                mCurrentBlurModel = bgBlurModel;

                if (mCurrentBlurModel.isNeedShowSeekbar()) {
                    rlBlurSizeContainer.setVisibility(View.VISIBLE);
                } else {
                    rlBlurSizeContainer.setVisibility(View.INVISIBLE);
                }

                gDebug.d("mCurrentBlurModel = " + mCurrentBlurModel);
                // Actions run in ascending priority; only "size" actions have an effect, and each
                // one starts its own blur, so the generation counter keeps just the last result.
                List<ExploreActionInfo> sortedActionList = blurId.getActions().stream()
                        .sorted(Comparator.comparingInt(ExploreActionInfo::getActionPriority))
                        .collect((Collectors.toList()));

                for (ExploreActionInfo actionInfo : sortedActionList) {
                    if (actionInfo.getActionType().equals("size")) {
                        Map<String, Object> props = actionInfo.getActionContent();
                        // A missing blur_size becomes 0, which gives radius 0, so the normal model
                        // shows the unblurred source.
                        int motionSize = Optional.ofNullable(props.get("blur_size"))
                                .map(value -> (int) value)
                                .orElse(0);

                        gDebug.d("motionSize = " + motionSize);

                        mBlurSize = motionSize;
                        blurSeekBar.setProgress(motionSize);
                        tvBlurSize.setText(String.format(getResources().getString(R.string.vote_activity_sel_index), motionSize));

                        setBlurModel(mCurrentBlurModel, mBlurSize);

                        mViewModel.setAiFunctionIsUsed(true);

                        // The adapter's selection index is one higher than the model's position in
                        // the list.
                        int index = getBgBlurModelList().indexOf(bgBlurModel);
                        gDebug.d("indexOf = " + (index + 1));
                        bgBlurModelAdapter.setCurrentIndex(index + 1);
                    }
                }

                // When more explore steps follow, the result is saved automatically after 3000 ms;
                // onDestroyView cancels this if the view goes away first.
                if (mIsFormExploreFunction && !mIsLastExploreFunction) {
                    mIsFormExploreFunction = false;
                    mHandler.postDelayed(this::startSave, 3000);
                }
                // At the end of the explore flow, the full-screen waiting dialog is closed and
                // this fragment's dialog is shown.
                ExploreDistributionHelper.getInstance().exploreFunctionFinished();
                if (ExploreDistributionHelper.getInstance().isEndExploreFunction() && getActivity() != null) {
                    FullWaitingDialogFragment fragment = (FullWaitingDialogFragment) getActivity()
                            .getSupportFragmentManager().findFragmentByTag("FullWaitingDialogFragment");
                    if (fragment != null) {
                        fragment.dismissAllowingStateLoss();
                    }
                    if (getDialog() != null) {
                        getDialog().show();
                    }
                }
            }));
            return true;
        }
        return true;
    }

    /**
     * Reports completion, then clears the helper before checking for the end; this fragment's
     * dialog is shown only when the waiting fragment was found.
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
     * Needs a chosen model; is_original is true only when the view model holds false, so a null
     * value counts as an applied effect.
     */
    private void startSave() {
        if (mCurrentBlurModel == null || mViewModel == null) {
            return;
        }
        EasyTracker.getInstance().sendEvent("CLK_ApplyBlur",
                new EasyTracker.EventParamBuilder()
                        .add("type", mCurrentBlurModel.name().toLowerCase())
                        .add("is_original", Boolean.FALSE.equals(mViewModel.getAiFunctionIsUsed().getValue()))
                        .build());
        applyBlurFeature();
    }

    @Override
    public void onClick(View v) {
        // Each toolbar button is matched by view id; unknown ids are ignored.
        int id = v.getId();
        if (id == R.id.iv_close) {
            EasyTracker.getInstance().sendEvent("CLK_CloseBlur", null);
            exitBlurFeature();
        } else if (id == R.id.iv_next) {
            startSave();
        } else if (id == R.id.iv_tutorial) {
            showTutorialDialog();
        }else if (id == R.id.iv_blur_change_model) {
            EasyTracker.getInstance().sendEvent("CLK_InverseBlur", null);
            // Flips which side is blurred and updates both image views at once.
            mIsBlurBg = !mIsBlurBg;
            changeBlurBgOrFg(mIsBlurBg);
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Reacts only on key-up, so the matching key-down returns false and the dialog's default
        // handling still sees it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP) {
            exitBlurFeature();
            return true;
        }
        return false;
    }

    /**
     * Going back to a blurred background reuses the existing blurred copy with no new work.
     * Inverting starts a new blur, shows the sharp source until that blur returns, and puts the
     * second cutout layer on top.
     */
    private void changeBlurBgOrFg(boolean isBlurBg) {
        if (isBlurBg) {
            mIvBgShow.setImageBitmap(mBlurBitmap != null ? mBlurBitmap : mSrcBitmap);
            mIvFgShow.setImageBitmap(mRemoveBgBitmap);
        } else {
            setBlurModel(mCurrentBlurModel, mBlurSize);
            mIvBgShow.setImageBitmap(mSrcBitmap);
            mIvFgShow.setImageBitmap(mRemoveFgBitmap);
        }
    }

    /**
     * Sends the slider value to one of the three blur methods; each starts a new generation and
     * replaces the bottom image when done.
     */
    private void setBlurModel(BgBlurModel bgBlurModel, int blurSize) {
        if (bgBlurModel == null) {
            return;
        }
        switch (bgBlurModel) {
            case BLUR:
                setNormalBlur(blurSize);
                break;
            case ZOOM:
                setZoomBlur(blurSize);
                break;
            case BOX:
                setBoxBlur(blurSize);
                break;
        }
    }

    // 替换Blur背景的Bitmap 注意需要回收旧的Bitmap
    private void replaceBlurBitmap(Bitmap newBitmap) {
        // Setting the same bitmap again is a no-op, so a bitmap that is still on screen is never
        // recycled.
        Bitmap oldBitmap = mBlurBitmap;
        if (oldBitmap == newBitmap) {
            return;
        }
        mBlurBitmap = newBitmap;
        // 如果原先的图片已经回收过了就不进行回收了,同时需要判断老图片是否等于原图,不进行原图的回收
        if (oldBitmap != null && oldBitmap != mSrcBitmap && !oldBitmap.isRecycled()) {
            oldBitmap.recycle();
        }
    }

    /**
     * Sizes 0 to 5 give radius 0; no blur runs, the result is null, and the view falls back to the
     * source.
     */
    private void setNormalBlur(int blurSize) {
        // 自增 mBlurTaskGeneration 的计数,标记当前处于活动状态的模糊请求
        int generation = ++mBlurTaskGeneration;

        int radius = blurSize / 6;
        progressBar.setVisibility(View.VISIBLE);
        // 在线程池中执行子线程的模糊操作
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            Bitmap blurBitmap = null;
            try {
                // The source is checked again on the worker, because it may have been recycled
                // after this task was queued.
                if (mSrcBitmap != null && !mSrcBitmap.isRecycled() && radius != 0) {
                    blurBitmap = EasyBlur.with(blurWorkerContext())
                            .bitmap(mSrcBitmap)
                            .radius(radius)
                            .scale(8)
                            .policy(EasyBlur.BlurPolicy.RS_BLUR)
                            .blur();
                }
            } catch (Exception e) {
                // A failed blur leaves the result null, so the main thread still hides the
                // progress and shows the source.
                gDebug.d("setNormalBlur error: " + e.getMessage());
            }
            // Copied into an effectively final local so the main-thread lambda can capture it.
            Bitmap resultBitmap = blurBitmap;
            ThreadUtils.runOnUiThread(() -> {
                // 判断当前 Fragment 存活 并且生代匹配
                if (!isBlurResultStillCurrent(generation)) {
                    abandonBlurResult(resultBitmap);
                    return;
                }
                // 并且前端的View必须存活
                if (getView() == null) {
                    abandonBlurResult(resultBitmap);
                    return;
                }
                // Progress is hidden only for the newest request, so it stays visible while a
                // newer blur is still running.
                progressBar.setVisibility(View.GONE);
                replaceBlurBitmap(resultBitmap);
                mIvBgShow.setImageBitmap(mBlurBitmap != null ? mBlurBitmap : mSrcBitmap);
            });
        });
    }

    /**
     * Same generation and recycling rules as setNormalBlur, but a GPU zoom-blur filter does the
     * work.
     */
    private void setZoomBlur(int blurSize) {
        int generation = ++mBlurTaskGeneration;
        int radius = blurSize / 6;
        progressBar.setVisibility(View.VISIBLE);
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            Bitmap blurBitmap = null;
            // 获取到子线程的 Context 去做GPUImageFilter的处理
            Context context = blurWorkerContext();
            // GPUImage needs a context, so a null context or a zero radius leaves the result null.
            if (mSrcBitmap != null && !mSrcBitmap.isRecycled() && radius > 0 && context != null) {
                GPUImage gpuImage = new GPUImage(context);
                try {
                    gpuImage.setImage(mSrcBitmap);
                    GPUImageZoomBlurFilter imageBlurFilter = new GPUImageZoomBlurFilter();
                    imageBlurFilter.setBlurSize(radius);
                    gpuImage.setFilter(imageBlurFilter);
                    blurBitmap = gpuImage.getBitmapWithFilterApplied();
                } finally {
                    // deleteImage runs in finally, so GPU image resources are released even if the
                    // filter throws.
                    gpuImage.deleteImage();
                }
            }
            Bitmap resultBitmap = blurBitmap;
            ThreadUtils.runOnUiThread(() -> {
                if (!isBlurResultStillCurrent(generation)) {
                    abandonBlurResult(resultBitmap);
                    return;
                }
                if (getView() == null) {
                    abandonBlurResult(resultBitmap);
                    return;
                }
                progressBar.setVisibility(View.GONE);
                replaceBlurBitmap(resultBitmap);
                mIvBgShow.setImageBitmap(mBlurBitmap != null ? mBlurBitmap : mSrcBitmap);
            });
        });
    }

    /**
     * Same as setZoomBlur, with a GPU box-blur filter.
     */
    private void setBoxBlur(int blurSize) {
        int generation = ++mBlurTaskGeneration;
        int radius = blurSize / 6;
        progressBar.setVisibility(View.VISIBLE);
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            Bitmap blurBitmap = null;
            Context context = blurWorkerContext();
            if (mSrcBitmap != null && !mSrcBitmap.isRecycled() && radius > 0 && context != null) {
                GPUImage gpuImage = new GPUImage(context);
                try {
                    gpuImage.setImage(mSrcBitmap);
                    GPUImageBoxBlurFilter imageBlurFilter = new GPUImageBoxBlurFilter();
                    imageBlurFilter.setBlurSize(radius);
                    gpuImage.setFilter(imageBlurFilter);
                    blurBitmap = gpuImage.getBitmapWithFilterApplied();
                } finally {
                    gpuImage.deleteImage();
                }
            }
            Bitmap resultBitmap = blurBitmap;
            ThreadUtils.runOnUiThread(() -> {
                if (!isBlurResultStillCurrent(generation)) {
                    abandonBlurResult(resultBitmap);
                    return;
                }
                if (getView() == null) {
                    abandonBlurResult(resultBitmap);
                    return;
                }
                progressBar.setVisibility(View.GONE);
                replaceBlurBitmap(resultBitmap);
                mIvBgShow.setImageBitmap(mBlurBitmap != null ? mBlurBitmap : mSrcBitmap);
            });
        });
    }

    /**
     * Builds a new list on every call in the order BLUR, BOX, ZOOM; autoExploreBlur's index lookup
     * relies on this order.
     */
    private List<BgBlurModel> getBgBlurModelList() {
        List<BgBlurModel> bgBlurModelList = new ArrayList<>();
        bgBlurModelList.add(BgBlurModel.BLUR);
        bgBlurModelList.add(BgBlurModel.BOX);
        bgBlurModelList.add(BgBlurModel.ZOOM);
        return bgBlurModelList;
    }

    private void showTutorialDialog() {
    }

    /**
     * The placeholder opens the upgrade page when tapped; pro users get a hidden container and no
     * banner request.
     */
    private void loadBottomAds(@NonNull View view) {
        mBottomAdsContainer = view.findViewById(R.id.ads_bottom_card_container);
        mBottomAdsPlaceHolder = view.findViewById(R.id.bottom_banner_pro_place_view);

        // Uses getContext at click time, so a tap after detach does nothing.
        mBottomAdsPlaceHolder.setOnClickListener(v -> {
            Context context = getContext();
            if (context == null) {
                return;
            }

            ShowProLicenseUpgradeUtils.openSingleProLicensePage(context, "background_blur");
        });

        if (mBottomAdsContainer == null) {
            return;
        }

        ProLicenseController licenseController = ProLicenseController.getInstance(AppContext.get());
        if (licenseController.isPro()) {
            mBottomAdsContainer.setVisibility(View.GONE);
            return;
        }

        loadAndShowBannerAdIfNeeded();
    }

    private void loadAndShowBannerAdIfNeeded() {
        if (mBottomAdsContainer == null) {
            return;
        }

        // The banner presenter is kept for the pause, resume and destroy calls in the lifecycle
        // methods.
        mBannerAdPresenter = Ads.getInstance().showBannerAd(
                getHostActivity(), mBottomAdsContainer, "B_EditPageBottom",
                new Ads.ShowBannerAdCallback() {
                    @Override
                    public void onAdShowed() {
                        // Once an ad is on screen, the container becomes visible and the
                        // placeholder is removed from it.
                        mBottomAdsContainer.setVisibility(View.VISIBLE);
                        if (mBottomAdsPlaceHolder != null) {
                            mBottomAdsContainer.removeView(mBottomAdsPlaceHolder);
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked again on each resume, so an upgrade made elsewhere hides the banner and skips
        // resuming it.
        ProLicenseController licenseController = ProLicenseController.getInstance(AppContext.get());
        if (licenseController.isPro()) {
            mBottomAdsContainer.setVisibility(View.GONE);
            return;
        }

        if (mBannerAdPresenter != null) {
            mBannerAdPresenter.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the banner while the fragment is not in the foreground.
        if (mBannerAdPresenter != null) {
            mBannerAdPresenter.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBannerAdPresenter != null) {
            // Released in onDestroy, not onDestroyView, which matches the presenter's lifetime to
            // the fragment's.
            mBannerAdPresenter.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        // Bumping the generation turns every pending blur result stale, so it is recycled instead
        // of being set on a dead view; the handler clear cancels the delayed save and gesture
        // reset, and the last blurred copy is recycled unless it is the source.
        mBlurTaskGeneration++;
        mHandler.removeCallbacksAndMessages(null);
        replaceBlurBitmap(null);
        super.onDestroyView();
    }
}
