/*
 * Runs a mosaic editor over a supplied bitmap, where the user paints mosaic with a brush, erases
 * it, resizes either tool with a seek bar, undoes, redoes, compares and applies. The host passes
 * its inputs through the public setters before the view is created, because initViews reads those
 * fields once. onCreateView wires the controls, and the first global layout fits the image into
 * the container and hands the bitmap to MosaicView. The current brush type is shared by the seek
 * bar, the zoom callback and the tool buttons, and it decides which of the two stored sizes each
 * of them reads or writes. Applying starts MosaicView's drawing, and its result callback forwards
 * the pair to OnGraffitiListener and closes the fragment.
 */
package com.welvelix.photoeditor.components.mosaic.fragment;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welmero.photoeditor.R;
import com.welmero.photoeditor.databinding.FragmentEditMosaicBinding;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.components.effects.fragments.EditEffectBaseFragment;
import com.welvelix.photoeditor.components.graffiti.adapter.GraffitiAdapter;
import com.welvelix.photoeditor.components.graffiti.data.GraffitiType;
import com.welvelix.photoeditor.components.graffiti.view.GraffitiContainerView;
import com.welvelix.photoeditor.components.mosaic.adapter.MosaicDataAdapter;
import com.welvelix.photoeditor.components.mosaic.data.MosaicData;
import com.welvelix.photoeditor.components.mosaic.data.MosaicDrawType;
import com.welvelix.photoeditor.components.mosaic.view.MosaicView;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioType;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class EditMosaicFragment extends EditEffectBaseFragment {
    private static final ThLog gDebug = ThLog.fromClass(EditMosaicFragment.class);
    private GraffitiAdapter mBrushAndEraserAdapter;
    private MosaicDataAdapter mosaicDataAdapter;
    private Bitmap mOriginalBitmap;
    private Drawable mBgDrawable;
    private FragmentEditMosaicBinding binding;
    /**
     * Decides whether the seek bar and zoom callback act on mCurrentLineBrushSize or
     * mCurrentEraserSize; only switchLineBrush and switchEraser change it.
     */
    private MosaicDrawType mCurrentBrushType = MosaicDrawType.MOSAIC;
    private MosaicDrawType mLastBrushType = MosaicDrawType.MOSAIC;
    private RatioType mRatioType = RatioType.RATIO_ORIGINAL;
    /**
     * Rectangle of the fitted image inside the container, in container coordinates, rebuilt by
     * both resetImageShowContainerSize overloads and passed to MosaicView.
     */
    private final RectF mRealViewRectF = new RectF();
    /**
     * Both sizes start at 50 on a 1 to 100 bar; dragging never stores less than 5.
     */
    private int mCurrentLineBrushSize = 50;
    private int mCurrentEraserSize = 50;
    private int mOriginalViewWidth = 0;
    private int mOriginalViewHeight = 0;
    /**
     * Remembered so switchLineBrush can restore the pattern highlight that switchEraser clears
     * with -1.
     */
    private int mSelectedMosaicIndex = 0;
    private float mCurrentScale = 1f;
    private MosaicView mMosaicView;
    private Matrix mCurrentMatrix;
    private OnGraffitiListener onGraffitiListener;

    public static EditMosaicFragment newInstance() {
        Bundle bundle = new Bundle();
        EditMosaicFragment fragment = new EditMosaicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must run before initBottomFunctionView, because it assigns mMosaicView, which
        // initBottomFunctionView uses at once.
        this.binding = FragmentEditMosaicBinding.inflate(inflater, container, false);
        initViews();
        initBottomFunctionView();
        return this.binding.getRoot();
    }

    private void initViews() {
        // The progress overlay covers the editor until createMosaic hides it after the first
        // layout.
        this.binding.flProgressContainer.setVisibility(View.VISIBLE);
        this.binding.ivShutMean.setOnClickListener(view -> {
            EasyTracker.getInstance().sendEvent("CLK_CloseGraffitiMosaic", null);
            dismissAllowingStateLoss();
        });
        this.binding.ivNextMean.setOnClickListener(view -> {
            EasyTracker.getInstance().sendEvent("CLK_ApplyGraffitiMosaic", new EasyTracker.EventParamBuilder()
                    .add("id", mMosaicView.getUsedMosaicNames().isEmpty() ? "None" : Arrays.toString(mMosaicView.getUsedMosaicNames().toArray())).build());
            // Shown again while MosaicView renders; onGraffitiResult or onFinish hides it and
            // dismisses.
            binding.flProgressContainer.setVisibility(View.VISIBLE);
            mMosaicView.startDrawContent();
        });
        this.binding.ivUndo.setOnClickListener(view -> undo());
        this.binding.ivRedo.setOnClickListener(view -> redo());
        // Swallow clicks while the progress overlay is shown
        this.binding.flProgressContainer.setOnClickListener(view -> {
        });
        this.binding.ivCompared.setVisibility(View.GONE);
        // Holding the compare button hides the mosaic on ACTION_DOWN and shows it again on
        // ACTION_UP; returning true consumes the touch, so the up event reaches this listener.
        this.binding.ivCompared.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_UP:
                    mMosaicView.setNeedShowMosaic(true);
                    break;
                case MotionEvent.ACTION_DOWN:
                    mMosaicView.setNeedShowMosaic(false);
                    break;
            }
            return true;
        });

        if (mBgDrawable != null) {
            binding.ivImageBgView.setImageDrawable(mBgDrawable);
        }
        if (mCurrentMatrix != null) {
            float[] matrixValues = new float[9];
            mCurrentMatrix.getValues(matrixValues);
        }
        mMosaicView = binding.gGraffitiView;

        // Applies the scale given through setMatrixAndScale to the container.
        binding.rootContainerView.scale(mCurrentScale, mCurrentScale);
        // Children are cleared and re-added so the order is fixed: background, original image,
        // then the mosaic view on top, since later children draw above earlier ones.
        binding.rootContainerView.removeAllViews();
        binding.rootContainerView.addView(binding.ivImageBgView);
        binding.rootContainerView.addView(binding.ivImageOriginalView);
        binding.rootContainerView.addView(mMosaicView);


        // Container sizes are zero until layout, so fitting waits for the first global layout and
        // then removes the listener so it runs only once.
        binding.rootContainerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A non-original ratio is fitted by its ratio dimensions; otherwise the bitmap's
                // own size is used.
                if (mRatioType != RatioType.RATIO_ORIGINAL) {
                    resetImageShowContainerSize(mRatioType);
                } else {
                    resetImageShowContainerSize(mOriginalBitmap);
                }
                binding.rootContainerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        binding.rootContainerView.setControllerListener(new GraffitiContainerView.OnRemoveControllerListener() {
            @Override
            public void onControllerValue(float scale, float[] location) {
                mMosaicView.setLocation(location);
                mMosaicView.setCurrentZoomScale(scale);
                mMosaicView.setNeedShowStrokeSize(false);
                binding.centerBrushSize.setZoomScale(scale);
                switch (mCurrentBrushType) {
                    case MOSAIC:
                        mMosaicView.setMosaicBrushSize(mCurrentLineBrushSize);
                        mMosaicView.setMosaicDrawType(MosaicDrawType.MOSAIC);
                        break;
                    case ERASER:
                        mMosaicView.setEraserSize(mCurrentEraserSize);
                        mMosaicView.setMosaicDrawType(MosaicDrawType.ERASER);
                        break;
                }
            }

            @Override
            public void onControllerUp() {
                updateUndoRedoState();
                binding.llTipContainer.setVisibility(View.VISIBLE);
            }
        });

        mMosaicView.setOnPaintIsNullClickListener(new MosaicView.OnPaintIsNullClickListener() {
            @Override
            public void onUpdateUndoRedo() {
                updateUndoRedoState();
                binding.llTipContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTouchStart() {
                // The tip is hidden while a stroke is in progress and shown again by
                // onUpdateUndoRedo or onControllerUp.
                binding.llTipContainer.setVisibility(View.GONE);
            }

            @Override
            public void onTouchEnd(boolean isEmpty) {
                binding.ivCompared.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onGraffitiResult(Pair<int[], Bitmap> graffitiResult) {
                gDebug.d("onGraffitiResult " + graffitiResult);
                binding.flProgressContainer.setVisibility(View.GONE);
                if (onGraffitiListener != null) {
                    onGraffitiListener.onGraffitiFinish(graffitiResult);
                }
                dismissAllowingStateLoss();
            }

            @Override
            public void onFinish() {
                binding.flProgressContainer.setVisibility(View.GONE);
                dismissAllowingStateLoss();
            }

            @Override
            public void onDoubleTap() {
                // Double tap returns the container to its reset state.
                binding.rootContainerView.reset();
            }
        });
        if (this.mOriginalBitmap != null) {
            this.binding.ivImageOriginalView.setImageBitmap(this.mOriginalBitmap);
        }
        mMosaicView.setOriginalViewSize(mOriginalViewWidth, mOriginalViewHeight);
    }

    private void initBottomFunctionView() {
        List<GraffitiType> graffitiTypeList = Arrays.asList(GraffitiType.values());
        // One grid column per GraffitiType value, so every tool sits in a single row.
        this.binding.rvBranchRubber.setLayoutManager(new GridLayoutManager(getHostActivity(), graffitiTypeList.size()));
        this.mBrushAndEraserAdapter = new GraffitiAdapter(graffitiTypeList);
        this.binding.rvBranchRubber.setAdapter(mBrushAndEraserAdapter);
        this.binding.seekGraffitiProgress.setOnSeekChangeListener(mOnTickSeekBarChangeListener);
        this.mBrushAndEraserAdapter.setOnGraffitiItemClickListener((graffitiType, position) -> {
            switch (graffitiType) {
                case BRUSH:
                    // Brush only switches back when the current type is ERASER. requireNonNull
                    // throws if mCurrentBrushType were ever null.
                    switch (Objects.requireNonNull(mCurrentBrushType)) {
                        case ERASER:
                            switchLineBrush();
                            break;
                    }
                    break;
                // Eraser always switches, even when the eraser is already active, which resets the
                // bar to the stored eraser size.
                case ERASER:
                    switchEraser();
                    break;
            }
        });
        this.binding.rvBranchRubber.setAdapter(this.mBrushAndEraserAdapter);
        // The brush is selected at start; this fragment uses adapter index 0 for brush and 1 for
        // eraser.
        this.mBrushAndEraserAdapter.setSelectIndex(0);
        // Label, bar and MosaicView all start from the same brush size, 50 unless changed.
        this.binding.tvBrushSize.setText(String.format(getString(R.string.remove_brush_size), this.mCurrentLineBrushSize));
        this.binding.seekGraffitiProgress.setProgress(this.mCurrentLineBrushSize);
        mMosaicView.setMosaicBrushSize(mCurrentLineBrushSize);
        updateUndoRedoState();

        this.binding.rvMosaicType.setLayoutManager(new LinearLayoutManager(getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
        this.mosaicDataAdapter = new MosaicDataAdapter();
        mosaicDataAdapter.setMosaicDataList(Arrays.asList(MosaicData.values()));
        // Picking a pattern also switches to the brush, so choosing one while erasing returns to
        // painting with it.
        mosaicDataAdapter.setOnItemClick((mosaicData, position) -> {
            mSelectedMosaicIndex = position;
            switchLineBrush();
            mMosaicView.switchMosaicImage(mosaicData.getMosaicType());
        });
        binding.rvMosaicType.setAdapter(mosaicDataAdapter);

        this.binding.viewExtra.getRoot().setOnClickListener(view ->
                ShowProLicenseUpgradeUtils.openSingleProLicensePage(getHostActivity(), ProLicenseBannerType.STICKER, "graffiti"));
    }

    /**
     * Fits the bitmap inside rlShowRootView by the smaller of the two axis ratios and centres it.
     * Example: container 1080 x 1500, bitmap 2000 x 1000 gives scale min(0.54, 1.5) = 0.54, shown
     * 1080 x 540, top margin 480, left margin 0, rect (0, 480, 1080, 1020). A null bitmap returns
     * before anything is sized or createMosaic is called.
     */
    private void resetImageShowContainerSize(Bitmap bitmap) {
        gDebug.d("resetImageShowContainerSize bitmap =");
        if (bitmap == null) {
            return;
        }
        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();
        float containerWidth = (float) this.binding.rlShowRootView.getWidth();
        float containerHeight = (float) this.binding.rlShowRootView.getHeight();
        float scale = Math.min(containerWidth / bitmapWidth, containerHeight / bitmapHeight);
        float showBitmapWidth = bitmapWidth * scale;
        float showBitmapHeight = bitmapHeight * scale;
        float topMargin = Math.abs((containerHeight - showBitmapHeight) / 2.0f);
        float leftMargin = Math.abs((containerWidth - showBitmapWidth) / 2.0f);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.binding.ivImageOriginalView.getLayoutParams();
        // Casting to int truncates, so the views can be up to one pixel smaller than the float
        // size kept in mRealViewRectF.
        layoutParams.height = (int) showBitmapHeight;
        layoutParams.width = (int) showBitmapWidth;
        this.binding.ivImageOriginalView.setLayoutParams(layoutParams);
        FrameLayout.LayoutParams bgLayoutParams = (FrameLayout.LayoutParams) this.binding.ivImageBgView.getLayoutParams();
        bgLayoutParams.height = (int) showBitmapHeight;
        bgLayoutParams.width = (int) showBitmapWidth;
        this.binding.ivImageBgView.setLayoutParams(bgLayoutParams);
        mRealViewRectF.set(leftMargin, topMargin, leftMargin + showBitmapWidth, topMargin + showBitmapHeight);
        // MosaicView spans the whole container, and the real rect tells it where the image
        // actually lies inside it.
        mMosaicView.adjustGraffitiViewSize(containerWidth, containerHeight);
        mMosaicView.setRealRectF(mRealViewRectF);
        createMosaic();
    }

    /**
     * Same fitting as the bitmap overload, but it uses the ratio's width and height. Example: a 1
     * x 1 ratio in a 1080 x 1500 container gives scale 1080, shown 1080 x 1080, top margin 210,
     * left 0.
     */
    private void resetImageShowContainerSize(RatioType ratioType) {
        if (ratioType == null) {
            return;
        }
        float bitmapWidth = ratioType.getRatioInfo().getRatioWidth();
        float bitmapHeight = ratioType.getRatioInfo().getRatioHeight();
        gDebug.d("resetImageShowContainerSize ratio size w =" + bitmapWidth + " height =" + bitmapHeight);
        float containerWidth = binding.rlShowRootView.getWidth();
        float containerHeight = binding.rlShowRootView.getHeight();
        float scale = Math.min(containerWidth / bitmapWidth, containerHeight / bitmapHeight);
        float showBitmapWidth = bitmapWidth * scale;
        float showBitmapHeight = bitmapHeight * scale;
        float topMargin = Math.abs((containerHeight - showBitmapHeight) / 2.0f);
        float leftMargin = Math.abs((containerWidth - showBitmapWidth) / 2.0f);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.ivImageOriginalView.getLayoutParams();
        layoutParams.height = (int) showBitmapHeight;
        layoutParams.width = (int) showBitmapWidth;
        binding.ivImageOriginalView.setLayoutParams(layoutParams);
        FrameLayout.LayoutParams bgLayoutParams = (FrameLayout.LayoutParams) binding.ivImageBgView.getLayoutParams();
        bgLayoutParams.height = (int) showBitmapHeight;
        bgLayoutParams.width = (int) showBitmapWidth;
        binding.ivImageBgView.setLayoutParams(bgLayoutParams);
        mRealViewRectF.set(leftMargin, topMargin, leftMargin + showBitmapWidth, topMargin + showBitmapHeight);
        mMosaicView.adjustGraffitiViewSize(containerWidth, containerHeight);
        mMosaicView.setRealRectF(mRealViewRectF);
        createMosaic();
    }

    /**
     * Runs at the end of each fitting pass, so the image reaches MosaicView only after its sizes
     * and real rect are set, and only then is the progress overlay removed.
     */
    private void createMosaic() {
        mMosaicView.setOriginalImage(mOriginalBitmap);
        binding.flProgressContainer.setVisibility(View.GONE);
    }

    /**
     * Each button is enabled only while its MosaicView stack holds an entry.
     */
    private void updateUndoRedoState() {
        this.binding.ivUndo.setEnabled(!mMosaicView.isUndoStackEmpty());
        this.binding.ivRedo.setEnabled(!mMosaicView.isRedoStickerEmpty());
    }

    /**
     * Drag updates apply only to the size of the current tool; they are ignored once the activity
     * is gone or finishing.
     */
    private final OnSeekChangeListener mOnTickSeekBarChangeListener = new OnSeekChangeListener() {
        @Override
        public void onSeeking(SeekParams seekParams) {
            FragmentActivity activity = getActivity();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            switch (mCurrentBrushType) {
                case MOSAIC:
                    // The stored size is floored at 5 while the label shows the raw progress:
                    // progress 2 stores 5 but displays 2.
                    mCurrentLineBrushSize = Math.max(seekParams.progress, 5);
                    binding.tvBrushSize.setText(String.format(getString(R.string.remove_brush_size), seekParams.progress));
                    // The centre preview is drawn at 1.5 times the size, so 50 previews as 75.
                    binding.centerBrushSize.setShowStrokeSize(mCurrentLineBrushSize * 1.5f);
                    mMosaicView.setMosaicBrushSize(mCurrentLineBrushSize); // 设置涂抹大小
                    break;
                case ERASER:
                    mCurrentEraserSize = Math.max(seekParams.progress, 5);
                    binding.tvBrushSize.setText(String.format(getString(R.string.remove_brush_size), seekParams.progress));
                    binding.centerBrushSize.setShowStrokeSize(mCurrentEraserSize * 1.5f);
                    mMosaicView.setEraserSize(mCurrentEraserSize); // 设置橡皮擦大小
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(TickSeekBar seekBar) {
            // The centre preview is shown only while the bar is being dragged.
            mMosaicView.setNeedShowStrokeSize(false);
            binding.centerBrushSize.setNeedShowStrokeSize(true);
        }

        @Override
        public void onStopTrackingTouch(TickSeekBar seekBar) {
            mMosaicView.setNeedShowStrokeSize(false);
            binding.centerBrushSize.setNeedShowStrokeSize(false);
        }
    };

    /**
     * Records the previous type before switching. The brush click in initBottomFunctionView checks
     * the current type. The bar range is set to 1 to 100 again before restoring the saved mosaic size.
     */
    private void switchLineBrush() {
        EasyTracker.getInstance().sendEvent("CLK_SwitchPaintBrush", null);
        mLastBrushType = mCurrentBrushType;
        mCurrentBrushType = MosaicDrawType.MOSAIC;
        // The bar range is set before progress so the stored size lands inside 1 to 100.
        binding.seekGraffitiProgress.setMin(1.0f);
        binding.seekGraffitiProgress.setMax(100.0f);
        binding.seekGraffitiProgress.setProgress(mCurrentLineBrushSize);
        binding.tvBrushSize.setText(String.format(getString(R.string.remove_brush_size), mCurrentLineBrushSize));
        mBrushAndEraserAdapter.setSelectIndex(0);
        mMosaicView.setMosaicDrawType(mCurrentBrushType);
        mMosaicView.setMosaicBrushSize(mCurrentLineBrushSize);
        // Restores the highlight of the last chosen pattern.
        mosaicDataAdapter.setCurrentSelectedIndex(mSelectedMosaicIndex);
    }

    /**
     * Like switchLineBrush, but restores the eraser size, selects adapter index 1 and clears the
     * pattern highlight with -1.
     */
    private void switchEraser() {
        EasyTracker.getInstance().sendEvent("CLK_SwitchEraser", null);
        mLastBrushType = mCurrentBrushType;
        mCurrentBrushType = MosaicDrawType.ERASER;
        binding.seekGraffitiProgress.setMin(1.0f);
        binding.seekGraffitiProgress.setMax(100.0f);
        binding.seekGraffitiProgress.setProgress(mCurrentEraserSize);
        binding.tvBrushSize.setText(String.format(getString(R.string.remove_brush_size), mCurrentEraserSize));
        mBrushAndEraserAdapter.setSelectIndex(1);
        mosaicDataAdapter.setCurrentSelectedIndex(-1);
        mMosaicView.setMosaicDrawType(mCurrentBrushType);
        mMosaicView.setEraserSize(mCurrentEraserSize);
    }


    /**
     * MosaicView owns the history; the buttons are refreshed after each step so they match the new
     * stack state.
     */
    private void undo() {
        mMosaicView.undo();
        updateUndoRedoState();
    }

    private void redo() {
        mMosaicView.redo();
        updateUndoRedoState();
    }

    /**
     * The setters below only store values; initViews and the first layout read them, so they must
     * be called before onCreateView.
     */
    public void setShowBitmap(Bitmap bitmap) {
        this.mOriginalBitmap = bitmap;
    }

    public void setOnGraffitiListener(OnGraffitiListener onGraffitiListener) {
        this.onGraffitiListener = onGraffitiListener;
    }

    public interface OnGraffitiListener {
        void onGraffitiFinish(Pair<int[], Bitmap> graffitiResult);
    }

    /**
     * Any value other than RATIO_ORIGINAL makes the first layout fit by the ratio instead of the
     * bitmap; null makes that layout skip fitting.
     */
    public void setRatioType(RatioType ratioType) {
        mRatioType = ratioType;
        gDebug.d("setRatioType = " + ratioType);
    }

    public void setBgDrawable(Drawable bgDrawable) {
        mBgDrawable = bgDrawable;
    }

    /**
     * The scale is applied to the container in initViews.
     */
    public void setMatrixAndScale(Matrix currentMatrix, float currentScale) {
        mCurrentMatrix = currentMatrix;
        mCurrentScale = currentScale;
        gDebug.d("scale = " + currentScale);
    }

    /**
     * Passed to MosaicView at the end of initViews.
     */
    public void setOriginalViewSize(int width, int height) {
        mOriginalViewWidth = width;
        mOriginalViewHeight = height;
    }
}
