/*
 * Hosts a full-screen graffiti editor over a photo: the host stores the bitmap, background, ratio,
 * scale and view size through the public setters, and onCreateView then builds the brush data,
 * wires the canvas and builds the bottom controls from those stored values. Four drawing modes
 * (line, word, picture and eraser) share one GraffitiDrawView, and each switch method pushes that
 * mode's remembered size, color, alpha and hardness into both the seek bars and the draw view.
 * Line and word colors are kept apart, and a last-selected color lets the palette and eyedropper
 * roll back or commit. Apply asks the draw view to render; its onGraffitiResult callback hands the
 * stroke stack and picture-brush items to OnGraffitiListener, then releases the view and
 * dismisses.
 */
package com.welvelix.photoeditor.components.graffiti.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.welmero.photoeditor.R;
import com.welmero.photoeditor.databinding.FragmentEditGraffitiBinding;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.components.effects.fragments.EditEffectBaseFragment;
import com.welvelix.photoeditor.components.graffiti.adapter.BrushTagAdapter;
import com.welvelix.photoeditor.components.graffiti.adapter.BrushTypeAdapter;
import com.welvelix.photoeditor.components.graffiti.adapter.GraffitiAdapter;
import com.welvelix.photoeditor.components.graffiti.data.GraffitiBrushItem;
import com.welvelix.photoeditor.components.graffiti.data.GraffitiBrushType;
import com.welvelix.photoeditor.components.graffiti.data.GraffitiType;
import com.welvelix.photoeditor.components.graffiti.data.LineBrushData;
import com.welvelix.photoeditor.components.graffiti.data.LineBrushGroup;
import com.welvelix.photoeditor.components.graffiti.data.LineBrushItem;
import com.welvelix.photoeditor.components.graffiti.data.PicBrushGroupInfo;
import com.welvelix.photoeditor.components.graffiti.data.PicBrushItemInfo;
import com.welvelix.photoeditor.components.graffiti.data.WordBrushStyleOption;
import com.welvelix.photoeditor.components.graffiti.util.PicBrushHelper;
import com.welvelix.photoeditor.components.graffiti.view.GraffitiContainerView;
import com.welvelix.photoeditor.components.graffiti.view.GraffitiDrawView;
import com.welvelix.photoeditor.main.business.LeftAndRightItemDecoration;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioType;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.photoeditor.main.utils.Utils;
import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;
import java.util.function.BiConsumer;

/**
 * The setters below only store fields that initViews and initBottomFunctionView read once, so they
 * take effect only when called before the view is created.
 */
public class EditGraffitiFragment extends EditEffectBaseFragment {

    /**
     * Class-scoped logger; its output is debug tracing only and feeds nothing back into the
     * editor.
     */
    private static final ThLog gDebug = ThLog.fromClass(EditGraffitiFragment.class);
    private FragmentEditGraffitiBinding binding;
    private OnGraffitiListener onGraffitiListener;
    /**
     * The photo under the strokes; when the ratio is RATIO_ORIGINAL its width and height decide
     * the fitted display rectangle, so it must be set before the first layout pass.
     */
    private Bitmap mOriginalBitmap;
    private GraffitiDrawView mGraffitiView;
    private Drawable mBgDrawable;
    private Matrix mCurrentMatrix;
    /**
     * The mode that slider, color and tap events currently apply to; every seek listener and color
     * callback branches on it.
     */
    private GraffitiBrushType mCurrentBrushType = GraffitiBrushType.LINE_BRUSH;
    /**
     * The mode that was active before the latest switch, which the BRUSH tab returns to;
     * switchEraser leaves it alone when already erasing, so it keeps naming a real brush.
     */
    private GraffitiBrushType mLastBrushType = GraffitiBrushType.LINE_BRUSH;
    private RatioType mRatioType = RatioType.RATIO_ORIGINAL;
    private LineBrushItem mCurrentLineBrushItem;
    /**
     * Reused rectangle, in rlShowRootView coordinates, covering the area where the fitted image
     * actually shows; it is handed to the draw view after each resize.
     */
    private final RectF mRealViewRectF = new RectF();
    private List<PicBrushGroupInfo> mPicBrushGroupInfoList;
    private GraffitiAdapter mBrushAndEraserAdapter;
    private BrushTypeAdapter mBrushTypeAdapter;
    /**
     * The color currently being edited, copied into the line or the word color depending on the
     * mode.
     */
    private int mSelectedColor;
    private LineBrushGroup mLineBrushGroup;
    private int mLineBrushColor;
    private int mWordBrushColor;
    /**
     * Color to fall back to when the palette is closed without applying; it is set just before a
     * new color overwrites the old one.
     */
    private int mLastSelectedColor;
    /**
     * Brush sizes are kept per mode so switching modes restores each slider; line, word and eraser
     * use a 1..100 range with a floor of 5, the picture brush uses 20..150.
     */
    private int mCurrentLineBrushSize;
    private int mCurrentPicBrushSize;
    private int mCurrentEraserSize;
    private int mCurrentWordBrushSize;
    /**
     * One alpha value is shared by the line, word and picture brushes; hardness is split between
     * brushes and the eraser.
     */
    private int mCurrentBrushAlpha;
    private int mCurrentBrushHardness;
    private int mCurrentEraserHardness;
    /**
     * Size of the source view, used for the eyedropper snapshot bitmap; zero or less means it was
     * never set, and the whole bottom panel is skipped.
     */
    private int mOriginalViewWidth = 0;
    private int mOriginalViewHeight = 0;
    /**
     * Offscreen canvas and bitmap that receive a fresh drawing of the container each time the
     * eyedropper samples a pixel.
     */
    private Canvas mPickColorCanvas;
    private Bitmap mPickColorBitmap;
    /**
     * Uniform zoom applied to the container in initViews.
     */
    private float mCurrentScale = 1.0F;
    /**
     * Whether the alpha/hardness rows are expanded; the rows also depend on the mode, so both are
     * combined in updateAlphaHardnessRowsVisibility.
     */
    private boolean mIsAlphaHardnessExpanded;

    /**
     * Defaults every brush to white at full alpha and hardness; the picture brush starts at 50,
     * inside its 20..150 range, and the rest start at 20.
     */
    public EditGraffitiFragment() {
        mCurrentLineBrushSize = 20;
        mCurrentPicBrushSize = 50;
        mCurrentEraserSize = 20;
        mCurrentWordBrushSize = 20;
        mCurrentBrushAlpha = 100;
        mCurrentBrushHardness = 100;
        mCurrentEraserHardness = 100;
        mPicBrushGroupInfoList = new ArrayList<>();
        mSelectedColor = Color.WHITE;
        mLineBrushColor = Color.WHITE;
        mWordBrushColor = Color.WHITE;
        mLastSelectedColor = Color.WHITE;
        mIsAlphaHardnessExpanded = false;
    }

    /**
     * The arguments bundle stays empty; all configuration reaches the fragment through the setters
     * instead.
     */
    public static EditGraffitiFragment newInstance() {
        Bundle args = new Bundle();
        EditGraffitiFragment fragment = new EditGraffitiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The three init calls run in a fixed order: initPaintTypeData fills the brush groups the
        // adapter reads, and initViews assigns mGraffitiView before initBottomFunctionView calls
        // switchLineBrush on it.
        binding = FragmentEditGraffitiBinding.inflate(inflater, container, false);
        initPaintTypeData();
        initViews();
        initBottomFunctionView();
        return binding.getRoot();
    }

    /**
     * Wires the toolbar buttons and draw-view callbacks, stacks the image layers inside the
     * zoomable container and defers sizing until the container has been laid out.
     */
    private void initViews() {
        binding.ivShutMean.setOnClickListener((v) -> {
            EasyTracker.getInstance().sendEvent("CLK_CloseGraffiti", null);
            // Closing releases the draw view and dismisses without calling the listener, so
            // strokes are discarded.
            mGraffitiView.release();
            dismissAllowingStateLoss();
        });
        binding.ivNextMean.setOnClickListener((v) -> {
            EasyTracker.getInstance().sendEvent("CLK_ApplyGraffiti", null);
            // The overlay stays visible until onGraffitiResult or onFinish hides it, blocking
            // further edits while rendering runs.
            binding.flProgressContainer.setVisibility(View.VISIBLE);
            mGraffitiView.startDrawContent();
        });
        binding.ivUndo.setOnClickListener((v) -> {
            undo();
        });
        binding.ivRedo.setOnClickListener((v) -> {
            redo();
        });
        // An empty handler consumes taps on the progress overlay so the controls underneath cannot
        // be pressed while rendering.
        binding.flProgressContainer.setOnClickListener((v) -> {});
        binding.ivGraffitiExpand.setOnClickListener((v) -> toggleAlphaHardnessExpand(true));
        // Start collapsed without animating, so the arrow is set straight to 0 degrees.
        applyAlphaHardnessExpandState(false, false);
        mGraffitiView = binding.gGraffitiView;
        mGraffitiView.setOnPaintIsNullClickListener(new GraffitiDrawView.OnPaintIsNullClickListener() {
            @Override
            public void onUpdateUndoRedo() {
                // Called when a stroke completes, so undo/redo buttons and the tip reflect the new
                // history.
                updateUndoRedoState();
                updateTipContainerState(true);
            }

            @Override
            public void onTouchStart() {
                // The adapter is null when initBottomFunctionView returned early for a missing
                // view size, so touches are then ignored here.
                if (mBrushTypeAdapter == null) {
                    return;
                }
                // The tip row hides while a finger is down and returns through onUpdateUndoRedo or
                // onControllerUp.
                updateTipContainerState(false);
                mBrushTypeAdapter.setIsDrawing(true);
            }

            @Override
            public void onTouchEnd() {
                if (mBrushTypeAdapter == null) {
                    return;
                }
                mBrushTypeAdapter.setIsDrawing(false);
            }

            @Override
            public void onGraffitiResult(Pair<int[], Bitmap> drawResult, List<PicBrushItemInfo> picBrushInfoItems) {
                // The item stack is read from the draw view before release() is called on it, and
                // the listener is optional, so a missing listener just closes the editor.
                binding.flProgressContainer.setVisibility(View.GONE);
                if (onGraffitiListener != null) {
                    onGraffitiListener.onGraffitiFinish(mGraffitiView.getDrawGraffitiItemStack(), picBrushInfoItems, drawResult);
                }
                mGraffitiView.release();
                dismissAllowingStateLoss();
            }

            @Override
            public void onFinish() {
                // Ending without a result still hides the overlay and closes, so the screen never
                // stays blocked.
                binding.flProgressContainer.setVisibility(View.GONE);
                mGraffitiView.release();
                dismissAllowingStateLoss();
            }

            @Override
            public void onDoubleTap() {
                // A double tap on the canvas resets the container's zoom and pan.
                binding.rootContainerView.reset();
            }
        });
        if (null != mBgDrawable) {
            binding.ivImageBgView.setImageDrawable(mBgDrawable);
        }
        if (null != mOriginalBitmap) {
            binding.ivImageOriginalView.setImageBitmap(mOriginalBitmap);
        }
        if (null != mCurrentMatrix) {
            float[] point = new float[9];
            mCurrentMatrix.getValues(point);
        }
        // Applies the scale handed in through setMatrixAndScale on both axes.
        binding.rootContainerView.scale(mCurrentScale, mCurrentScale);
        // Children are re-added in drawing order, background first, then the photo, then the
        // graffiti layer, since later children draw above earlier ones.
        binding.rootContainerView.removeAllViews();
        binding.rootContainerView.addView(binding.ivImageBgView);
        binding.rootContainerView.addView(binding.ivImageOriginalView);
        binding.rootContainerView.addView(mGraffitiView);
        // The draw view gets the source size before layout so it can relate its own coordinates to
        // it.
        mGraffitiView.setOriginalViewSize(mOriginalViewWidth, mOriginalViewHeight);
        // rlShowRootView has no size until layout, so the fit is computed on the first global
        // layout and the listener removes itself to run only once.
        binding.rootContainerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A chosen aspect ratio wins over the bitmap's own shape; with RATIO_ORIGINAL the
                // bitmap's width and height are used.
                if (mRatioType != RatioType.RATIO_ORIGINAL) {
                    resetImageShowContainerSize(mRatioType);
                } else {
                    resetImageShowContainerSize(mOriginalBitmap);
                }
                binding.rootContainerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Pan and zoom of the container are mirrored into the draw view and the center size
        // preview, so strokes land under the finger at any zoom.
        binding.rootContainerView.setControllerListener(new GraffitiContainerView.OnRemoveControllerListener() {
            @Override
            public void onControllerValue(float zoomScale, float[] matrix) {
                mGraffitiView.setLocation(matrix);
                mGraffitiView.setCurrentZoomScale(zoomScale);
                mGraffitiView.shouldShowStrokeSize(false);
                binding.centerBrushSize.setZoomScale(zoomScale);
                // Each of the four brush types is re-sent unchanged after a pan or zoom; any other
                // value leaves the edit type as it was.
                switch (mCurrentBrushType) {
                    case LINE_BRUSH:
                        mGraffitiView.setEditType(GraffitiBrushType.LINE_BRUSH);
                        break;
                    case WORD_BRUSH:
                        mGraffitiView.setEditType(GraffitiBrushType.WORD_BRUSH);
                        break;
                    case ERASER:
                        mGraffitiView.setEditType(GraffitiBrushType.ERASER);
                        break;
                    case PIC_BRUSH:
                        mGraffitiView.setEditType(GraffitiBrushType.PIC_BRUSH);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onControllerUp() {
                // After a pan or zoom gesture ends, the buttons are refreshed and the tip shown
                // again.
                updateUndoRedoState();
                updateTipContainerState(true);
            }
        });
    }

    /**
     * While the full palette is open the tip stays as it is, so it never shows over the palette.
     */
    private void updateTipContainerState(boolean shouldShow) {
        if (binding.viewBackgroundPalette.getVisibility() == View.VISIBLE) {
            return;
        }
        binding.llTipContainer.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the brush pager, tag strip, brush/eraser toggle, palette and sliders; without a
     * positive source size it returns before any of them exist, which is why other callbacks check
     * mBrushTypeAdapter for null.
     */
    private void initBottomFunctionView() {
        if (mOriginalViewWidth <= 0 || mOriginalViewHeight <= 0) {
            return;
        }
        // ARGB_4444 uses two bytes per pixel, halving memory against ARGB_8888 for this full-size
        // snapshot, at the cost of coarser sampled colors.
        mPickColorBitmap = Bitmap.createBitmap(mOriginalViewWidth, mOriginalViewHeight, Bitmap.Config.ARGB_4444);
        mPickColorCanvas = new Canvas(mPickColorBitmap);
        // One grid column per GraffitiType value keeps all toggle items on a single row.
        List<GraffitiType> dataString = Arrays.asList(GraffitiType.values());
        binding.rvBranchRubber.setLayoutManager(new GridLayoutManager(getHostActivity(), dataString.size()));
        mBrushAndEraserAdapter = new GraffitiAdapter(dataString);
        binding.rvBranchRubber.setAdapter(mBrushAndEraserAdapter);
        binding.seekGraffitiProgress.setOnSeekChangeListener(mOnTickSeekBarChangeListener);
        binding.seekGraffitiAlpha.setOnSeekChangeListener(mOnGraffitiAlphaSeekListener);
        binding.seekGraffitiHardness.setOnSeekChangeListener(mOnGraffitiHardnessSeekListener);

        // The pager adapter receives both the picture-brush groups and the line-brush group built
        // in initPaintTypeData.
        mBrushTypeAdapter = new BrushTypeAdapter();
        mBrushTypeAdapter.refreshData(mPicBrushGroupInfoList, mLineBrushGroup);
        mBrushTypeAdapter.setSetColorListener(new BrushTypeAdapter.setColorListener() {
            @Override
            public void setLineBrushPaintColor(Drawable color, String colorString) {
                if (mBrushTypeAdapter == null) {
                    return;
                }
                ColorDrawable currentColor = (ColorDrawable) color;
                // The previous line color is kept before overwriting so the palette can roll back.
                mLastSelectedColor = mLineBrushColor;
                mLineBrushColor = currentColor.getColor();
                mSelectedColor = mLineBrushColor;
                mGraffitiView.setBrushColor(mLineBrushColor, colorString);
                // 在文字画笔下设置颜色不去设置画笔样式
                if (mCurrentBrushType != GraffitiBrushType.WORD_BRUSH && mCurrentLineBrushItem != null) {
                    mGraffitiView.setBrushShape(mCurrentLineBrushItem);
                    mBrushTypeAdapter.setLineBrushSelectedBrush(mCurrentLineBrushItem);
                }
                // Picking a color always ends in line mode, even when coming from the picture
                // brush or the eraser.
                switchLineBrush();
            }

            @Override
            public void setWordBrushPaintColor(Drawable color, String colorString) {
                ColorDrawable currentColor = (ColorDrawable) color;
                mLastSelectedColor = mWordBrushColor;
                mWordBrushColor = currentColor.getColor();
                mSelectedColor = mWordBrushColor;
                if (mCurrentBrushType == GraffitiBrushType.WORD_BRUSH) {
                    mGraffitiView.setBrushColor(mWordBrushColor, colorString);
                }
            }

            @Override
            public LiveData<ColorDrawable> onBackgroundPickerClicked(String fromPick) {
                gDebug.d("==> onBackgroundPickerClicked");
                MutableLiveData<ColorDrawable> colorDrawableMutableLiveData = new MutableLiveData<>();
                ColorDrawable colorDrawable = new ColorDrawable();
                binding.pvPickView.setVisibility(View.VISIBLE);
                if (mOriginalViewWidth <= 0 || mOriginalViewHeight <= 0) {
                    return colorDrawableMutableLiveData;
                }
                // The snapshot bitmap is rebuilt here if it was not created earlier in
                // initBottomFunctionView.
                if (mPickColorBitmap == null) {
                    mPickColorBitmap = Bitmap.createBitmap(mOriginalViewWidth, mOriginalViewHeight, Bitmap.Config.ARGB_4444);
                }
                BiConsumer<Float, Float> updater = getFloatBiConsumer(mPickColorBitmap, colorDrawable, colorDrawableMutableLiveData);

                // Commits whatever the updater last wrote into colorDrawable; for example,
                // sampling red in word mode stores red as the word color and the old word color as
                // last-selected, then re-runs switchWordBrush.
                Runnable finisher = () -> {
                    int value = colorDrawable.getColor();
                    if (mCurrentBrushType == GraffitiBrushType.WORD_BRUSH) {
                        mLastSelectedColor = mWordBrushColor;
                        mWordBrushColor = value;
                        mSelectedColor = mWordBrushColor;
                    } else {
                        mLastSelectedColor = mLineBrushColor;
                        mLineBrushColor = value;
                        mSelectedColor = mLineBrushColor;
                    }
                    mGraffitiView.setBrushColor(mSelectedColor, fromPick);
                    // 在文字画笔下设置颜色不去设置画笔样式
                    if (mCurrentBrushType != GraffitiBrushType.WORD_BRUSH && mCurrentLineBrushItem != null) {
                        mGraffitiView.setBrushShape(mCurrentLineBrushItem);
                        if (mBrushTypeAdapter != null) {
                            mBrushTypeAdapter.setLineBrushSelectedBrush(mCurrentLineBrushItem);
                        }
                    }
                    if (mCurrentBrushType == GraffitiBrushType.WORD_BRUSH) {
                        switchWordBrush();
                    } else {
                        switchLineBrush();
                    }
                    // Hiding the picker and clearing its listeners stops a later pick from running
                    // this finisher again.
                    binding.pvPickView.setVisibility(View.INVISIBLE);
                    binding.pvPickView.clearListeners();
                    if (mBrushTypeAdapter != null) {
                        // Clears the preset color and picture-brush highlights, since the color
                        // now comes from the photo.
                        mBrushTypeAdapter.clearColorSelectedIndex();
                        mBrushTypeAdapter.clearPicBrushSelectedIndex();
                    }
                };

                // Finalize when the pick is cancelled or ends
                binding.pvPickView.setPickCancelListener(finisher);
                // The end position is not used; the color was already captured by the last start
                // or update sample.
                binding.pvPickView.setPickEndListener((x, y) -> finisher.run());

                // Both start and update sample, so a single tap without dragging still yields a
                // color.
                binding.pvPickView.setPickStartListener(updater);
                binding.pvPickView.setPickUpdateListener(updater);
                // startPick is queued so it runs after this callback returns and the VISIBLE state
                // has been applied.
                binding.pvPickView.post(binding.pvPickView::startPick);
                return colorDrawableMutableLiveData;
            }

            @Override
            public void onPaletteClicked(String fromPick) {
                mSelectedColor = mCurrentBrushType == GraffitiBrushType.WORD_BRUSH ? mWordBrushColor : mLineBrushColor;
                mLastSelectedColor = mSelectedColor;
                binding.viewBackgroundPalette.setVisibility(View.VISIBLE);
                binding.flMeanArea.setVisibility(View.INVISIBLE);
                if (mCurrentBrushType == GraffitiBrushType.WORD_BRUSH) {
                    switchWordBrush();
                } else {
                    switchLineBrush();
                }
            }

            @Override
            public void onBrushLocalTypeClick(LineBrushItem brushItem, int selectIndex) {
                mCurrentLineBrushItem = brushItem;
                mGraffitiView.setBrushShape(mCurrentLineBrushItem);
                EditGraffitiFragment.this.switchLineBrush();
            }

            @Override
            public void onBrushRemoteTypeClick(List<Bitmap> bitmapLists, PicBrushItemInfo picBrushItemInfo) {
                gDebug.d("onBrushRemoteTypeClick isLock = " + picBrushItemInfo.getIsLock() + " guid = " + picBrushItemInfo.getGuid());
                updateVipTip(picBrushItemInfo.getIsLock());
                mGraffitiView.setRemoteBrushShape(bitmapLists, picBrushItemInfo);
                if (mBrushTypeAdapter != null) {
                    mBrushTypeAdapter.clearColorSelectedIndex();
                }
                switchPicBrush();
            }

            @Override
            public void onWordTextChanged(String colorString) {
                mGraffitiView.setWordBrushText(colorString);
            }

            @Override
            public void onWordStyleChanged(WordBrushStyleOption wordBrushStyleOption) {
                // A style change also switches to word mode so the new style is used for the next
                // stroke.
                mGraffitiView.setWordBrushStyle(wordBrushStyleOption);
                switchWordBrush();
            }
        });
        // The pager shows brush groups, and the tag strip above it is tied to the same pager.
        binding.vpGraffiti.setAdapter(mBrushTypeAdapter);
        binding.vpGraffiti.setEnabled(true);
        binding.recyclerViewBottom.addItemDecoration(new LeftAndRightItemDecoration(Utils.dpToPx(12)));
        BrushTagAdapter brushTypeTagAdapter = new BrushTagAdapter(binding.vpGraffiti);
        binding.recyclerViewBottom.setUpWithAdapter(brushTypeTagAdapter);
        brushTypeTagAdapter.setDate(mPicBrushGroupInfoList);
        // An indicator height of 0 hides the tag strip's underline.
        binding.recyclerViewBottom.setIndicatorHeight(0);

        // The BRUSH tab returns to whichever brush mode was active before the eraser; for example
        // line, then eraser, then BRUSH leads back to switchLineBrush.
        mBrushAndEraserAdapter.setOnGraffitiItemClickListener((graffitiType, position) -> {
            switch (graffitiType) {
                case BRUSH:
                    switch (mLastBrushType) {
                        case LINE_BRUSH:
                            switchLineBrush();
                            break;
                        case WORD_BRUSH:
                            switchWordBrush();
                            break;
                        case PIC_BRUSH:
                            switchPicBrush();
                            break;
                        default:
                            break;
                    }
                    break;
                case ERASER:
                    switchEraser();
                    break;
                default:
                    break;
            }
        });
        binding.vpGraffiti.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Switching pages refreshes the adapter data so each group redraws with the
                // current selection.
                if (mBrushTypeAdapter != null) {
                    brushTypeTagAdapter.setSelectedPosition(position);
                    mBrushTypeAdapter.refreshData(mPicBrushGroupInfoList, mLineBrushGroup);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Index 0 is the brush item, so the editor opens in a brush mode rather than erasing.
        binding.rvBranchRubber.setAdapter(mBrushAndEraserAdapter);
        mBrushAndEraserAdapter.setSelectIndex(0);
        // Palette drags preview live: the color is applied to the current mode at once, while
        // mLastSelectedColor still holds the value to fall back to on close.
        binding.colorPickerView.setOnColorChangeListener(currentColor -> {
            mSelectedColor = currentColor;
            if (mCurrentBrushType == GraffitiBrushType.WORD_BRUSH) {
                mWordBrushColor = mSelectedColor;
            } else {
                mLineBrushColor = mSelectedColor;
            }
            mGraffitiView.setBrushColor(mSelectedColor, "ColorPicker");
        });
        // Close reverts the mode's color and the draw view to mLastSelectedColor and leaves the
        // palette.
        binding.ivPaletteClose.setOnClickListener((v) -> {
            if (mCurrentBrushType == GraffitiBrushType.WORD_BRUSH) {
                mWordBrushColor = mLastSelectedColor;
            } else {
                mLineBrushColor = mLastSelectedColor;
            }
            mGraffitiView.setBrushColor(mLastSelectedColor, "ColorPicker");
            binding.viewBackgroundPalette.setVisibility(View.GONE);
            binding.flMeanArea.setVisibility(View.VISIBLE);
        });
        // Apply makes the selected color the new fallback, then leaves the palette.
        binding.ivPaletteApply.setOnClickListener((v) -> {
            mLastSelectedColor = mSelectedColor;
            if (mCurrentBrushType == GraffitiBrushType.WORD_BRUSH) {
                mWordBrushColor = mSelectedColor;
            } else {
                mLineBrushColor = mSelectedColor;
            }
            mGraffitiView.setBrushColor(mSelectedColor, "ColorPicker");
            binding.viewBackgroundPalette.setVisibility(View.GONE);
            binding.flMeanArea.setVisibility(View.VISIBLE);
        });
        // Seeds labels, sliders and the draw view with the defaults, then enters line mode so
        // every control matches mCurrentBrushType before the first touch.
        binding.tvBrushSize.setText(String.format(getString(R.string.remove_brush_size), mCurrentLineBrushSize));
        binding.seekGraffitiAlpha.setProgress(mCurrentBrushAlpha);
        binding.seekGraffitiHardness.setProgress(mCurrentBrushHardness);
        mGraffitiView.setBrushAlphaPercent(mCurrentBrushAlpha);
        mGraffitiView.setBrushHardnessPercent(mCurrentBrushHardness);
        if (mCurrentLineBrushItem != null) {
            mBrushTypeAdapter.setLineBrushSelectedBrush(mCurrentLineBrushItem);
            mGraffitiView.setBrushShape(mCurrentLineBrushItem);
        }
        switchLineBrush();
        updateAlphaHardnessValueLabels();
        updateAlphaHardnessRowsVisibility();
        updateUndoRedoState();
        // The upgrade banner opens the pro license page for this feature.
        binding.viewExtra.getRoot().setOnClickListener(v -> {
            // 跳转专业授权界面
            ShowProLicenseUpgradeUtils.openSingleProLicensePage(getHostActivity(), ProLicenseBannerType.STICKER, "graffiti");
        });
    }

    @NonNull
    private BiConsumer<Float, Float> getFloatBiConsumer(Bitmap pickerBitmap, ColorDrawable colorDrawable, MutableLiveData<ColorDrawable> colorDrawableMutableLiveData) {
        // The canvas is created lazily and stays bound to the bitmap it was first created with.
        if (mPickColorCanvas == null) {
            mPickColorCanvas = new Canvas(pickerBitmap);
        }
        BiConsumer<Float, Float> updater = (rawX, rawY) -> {
            binding.rootContainerView.draw(mPickColorCanvas);
            int x = (int) Math.min(rawX, pickerBitmap.getWidth() - 1);
            int y = (int) Math.min(rawY, pickerBitmap.getHeight() - 1);
            int pixelColor = pickerBitmap.getPixel(x, y);
            if (pixelColor == Color.TRANSPARENT) {
                pixelColor = Color.BLACK;
            }
            colorDrawable.setColor(pixelColor);
            // postValue is used because LiveData delivers the value to observers on the main
            // thread.
            colorDrawableMutableLiveData.postValue(colorDrawable);
            binding.pvPickView.setPickedColor(pixelColor);
        };
        return updater;
    }

    private void updateVipTip(boolean isLockPicBrush) {
        // The banner shows when the canvas holds a VIP item or the chosen picture brush is locked,
        // and never for a pro user.
        boolean shouldShow = (mGraffitiView.isHaveVipItem() || isLockPicBrush) && !ProLicenseController.getInstance(getHostActivity()).isPro();
        binding.viewExtra.getRoot().setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Fits the bitmap into rlShowRootView like fit-center. For a 2000x1000 bitmap in a 1080x1500
     * container the scale is min(0.54, 1.5) = 0.54, giving 1080x540 with top 480 and left 0, so
     * the real rectangle is (0, 480, 1080, 1020).
     */
    private void resetImageShowContainerSize(Bitmap originalBitmap) {
        gDebug.d("resetImageShowContainerSize bitmap =");
        float bitmapWidth = originalBitmap.getWidth();
        float bitmapHeight = originalBitmap.getHeight();
        float originalDrawViewWidth = binding.rlShowRootView.getWidth();
        float originalDrawViewHeight = binding.rlShowRootView.getHeight();
        float scale = Math.min(originalDrawViewWidth / bitmapWidth, originalDrawViewHeight / bitmapHeight);
        // 获取实际显示图片的相对偏移量
        float realWidth = bitmapWidth * scale;
        float realHeight = bitmapHeight * scale;
        // With the smaller ratio as scale, the fitted size never exceeds the container on either
        // axis, so half the leftover space centers the image.
        float top = Math.abs((originalDrawViewHeight - realHeight) / 2);
        float left = Math.abs((originalDrawViewWidth - realWidth) / 2);
        // 重置控件的大小
        FrameLayout.LayoutParams originalViewLayoutParams = (FrameLayout.LayoutParams) binding.ivImageOriginalView.getLayoutParams();
        originalViewLayoutParams.height = (int) realHeight;
        originalViewLayoutParams.width = (int) realWidth;
        binding.ivImageOriginalView.setLayoutParams(originalViewLayoutParams);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.ivImageBgView.getLayoutParams();
        layoutParams.height = (int) realHeight;
        layoutParams.width = (int) realWidth;
        binding.ivImageBgView.setLayoutParams(layoutParams);
        // The draw view keeps the full container size; only the photo and background views are
        // shrunk, and the real rectangle tells the draw view where the image sits.
        mGraffitiView.adjustGraffitiViewSize(originalDrawViewWidth, originalDrawViewHeight);

        mRealViewRectF.set(left, top, left + realWidth, top + realHeight);
        mGraffitiView.setRealRectF(mRealViewRectF);
        gDebug.d("realRect = " + mRealViewRectF);
    }

    /**
     * Same fit as the bitmap version but driven by the ratio's width and height; a 1:1 ratio in a
     * 1080x1500 container gives scale 1080, a 1080x1080 area and a top offset of 210.
     */
    private void resetImageShowContainerSize(RatioType ratioType) {
        float bitmapWidth = ratioType.getRatioInfo().getRatioWidth();
        float bitmapHeight = ratioType.getRatioInfo().getRatioHeight();
        gDebug.d("resetImageShowContainerSize ratio size w =" + bitmapWidth + " height =" + bitmapHeight);
        float originalDrawViewWidth = binding.rlShowRootView.getWidth();
        float originalDrawViewHeight = binding.rlShowRootView.getHeight();
        float scale = Math.min(originalDrawViewWidth / bitmapWidth, originalDrawViewHeight / bitmapHeight);
        float realWidth = bitmapWidth * scale;
        float realHeight = bitmapHeight * scale;
        // 获取实际显示图片的相对偏移量
        float top = Math.abs((originalDrawViewHeight - realHeight) / 2);
        float left = Math.abs((originalDrawViewWidth - realWidth) / 2);

        // 重置控件的大小
        FrameLayout.LayoutParams originalViewLayoutParams = (FrameLayout.LayoutParams) binding.ivImageOriginalView.getLayoutParams();
        originalViewLayoutParams.height = (int) realHeight;
        originalViewLayoutParams.width = (int) realWidth;
        binding.ivImageOriginalView.setLayoutParams(originalViewLayoutParams);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.ivImageBgView.getLayoutParams();
        layoutParams.height = (int) realHeight;
        layoutParams.width = (int) realWidth;
        binding.ivImageBgView.setLayoutParams(layoutParams);
        mGraffitiView.adjustGraffitiViewSize(originalDrawViewWidth, originalDrawViewHeight);

        mRealViewRectF.set(left, top, left + realWidth, top + realHeight);
        mGraffitiView.setRealRectF(mRealViewRectF);
        gDebug.d("realRect = " + mRealViewRectF);
        gDebug.d("Draw View size scale = " + originalDrawViewHeight / originalDrawViewWidth);
        gDebug.d("View size scale = " + realHeight / realWidth);
    }

    /**
     * Loads the picture-brush groups and builds the line group from four built-in styles, with the
     * first one (basic) as the default shape.
     */
    private void initPaintTypeData() {
        mPicBrushGroupInfoList = PicBrushHelper.getInstance().parsePicBrushInfo(getContext());
        List<LineBrushItem> lineBrushItems = new ArrayList<>();
        lineBrushItems.add(LineBrushData.getBasicLineMode());
        lineBrushItems.add(LineBrushData.getDottedLineMode());
        lineBrushItems.add(LineBrushData.getStrokeLineMode());
        lineBrushItems.add(LineBrushData.getNeonLineMode());
        mCurrentLineBrushItem = lineBrushItems.get(0);
        mLineBrushGroup = new LineBrushGroup();
        mLineBrushGroup.setBrushItems(lineBrushItems);

    }

    /**
     * Buttons are enabled only when the draw view has something to undo or redo; the VIP check
     * passes false because no locked picture brush is being chosen here.
     */
    private void updateUndoRedoState() {
        binding.ivUndo.setEnabled(!mGraffitiView.isUndoStackEmpty());
        binding.ivRedo.setEnabled(!mGraffitiView.isRedoStickerEmpty());
        updateVipTip(false);
    }

    /**
     * Enters line mode and pushes every line setting into the slider and draw view; the slider
     * range is set before the progress so the size is applied against 1..100 rather than the
     * previous mode's range.
     */
    private void switchLineBrush() {
        EasyTracker.getInstance().sendEvent("CLK_SwitchPaintBrush", null);
        mLastBrushType = mCurrentBrushType;
        mCurrentBrushType = GraffitiBrushType.LINE_BRUSH;
        binding.seekGraffitiProgress.setMin(1);
        binding.seekGraffitiProgress.setMax(100);
        binding.seekGraffitiProgress.setProgress(mCurrentLineBrushSize);
        binding.seekGraffitiAlpha.setProgress(mCurrentBrushAlpha);
        binding.seekGraffitiHardness.setProgress(mCurrentBrushHardness);
        binding.tvBrushSize.setText(String.format(getString(R.string.remove_brush_size), mCurrentLineBrushSize));
        mBrushAndEraserAdapter.setSelectIndex(0);
        mSelectedColor = mLineBrushColor;
        mGraffitiView.setEditType(mCurrentBrushType);
        mGraffitiView.setBrushColor(mLineBrushColor, "lineBrush");
        mGraffitiView.setLineBrushSize(mCurrentLineBrushSize);
        mGraffitiView.setBrushAlphaPercent(mCurrentBrushAlpha);
        mGraffitiView.setBrushHardnessPercent(mCurrentBrushHardness);
        updateAlphaHardnessValueLabels();
        updateAlphaHardnessRowsVisibility();
    }

    /**
     * Returns when detached because getString below needs an attached fragment. Color and hardness
     * are not touched, since this brush draws bitmaps.
     */
    private void switchPicBrush() {
        if (!isAdded()) {
            return;
        }
        EasyTracker.getInstance().sendEvent("CLK_SwitchPaintBrush", null);
        mLastBrushType = mCurrentBrushType;
        mCurrentBrushType = GraffitiBrushType.PIC_BRUSH;
        binding.seekGraffitiProgress.setMin(20);
        binding.seekGraffitiProgress.setMax(150);
        binding.seekGraffitiProgress.setProgress(mCurrentPicBrushSize);
        binding.seekGraffitiAlpha.setProgress(mCurrentBrushAlpha);
        binding.tvBrushSize.setText(String.format(getString(R.string.remove_brush_size), mCurrentPicBrushSize));
        mBrushAndEraserAdapter.setSelectIndex(0);
        mGraffitiView.setEditType(mCurrentBrushType);
        mGraffitiView.setPicBrushSize(mCurrentPicBrushSize);
        // 贴图画笔不可以改变硬度，所以说没有请求贴图画笔设置硬度
        mGraffitiView.setBrushAlphaPercent(mCurrentBrushAlpha);
        updateAlphaHardnessValueLabels();
        updateAlphaHardnessRowsVisibility();
    }

    /**
     * Enters word mode with its own size and color; the hardness slider is left untouched because
     * this mode does not use it.
     */
    private void switchWordBrush() {
        EasyTracker.getInstance().sendEvent("CLK_SwitchPaintBrush", null);
        mLastBrushType = mCurrentBrushType;
        mCurrentBrushType = GraffitiBrushType.WORD_BRUSH;
        binding.seekGraffitiProgress.setMin(1);
        binding.seekGraffitiProgress.setMax(100);
        binding.seekGraffitiProgress.setProgress(mCurrentWordBrushSize);
        binding.seekGraffitiAlpha.setProgress(mCurrentBrushAlpha);
        binding.tvBrushSize.setText(String.format(getString(R.string.remove_brush_size), mCurrentWordBrushSize));
        mBrushAndEraserAdapter.setSelectIndex(0);
        mSelectedColor = mWordBrushColor;
        mGraffitiView.setLineBrushSize(mCurrentWordBrushSize); // 之所以使用mGraffitiView.setLineBrushSize 因为文字大小和画笔的大小同步。这里改变了，文字的大小也就跟着改变了
        mGraffitiView.setEditType(mCurrentBrushType);
        mGraffitiView.setBrushColor(mWordBrushColor, "wordBrush");
        // 文字画笔不可以改变硬度，所以说没有请求文字画笔设置硬度
        mGraffitiView.setBrushAlphaPercent(mCurrentBrushAlpha);
        updateAlphaHardnessValueLabels();
        updateAlphaHardnessRowsVisibility();
    }

    /**
     * Enters eraser mode with its own size and hardness; alpha is not sent. Repeated presses keep
     * mLastBrushType pointing at the brush in use before erasing.
     */
    private void switchEraser() {
        EasyTracker.getInstance().sendEvent("CLK_SwitchEraser", null);
        if (mCurrentBrushType != GraffitiBrushType.ERASER) {
            mLastBrushType = mCurrentBrushType;
        }
        mCurrentBrushType = GraffitiBrushType.ERASER;
        binding.seekGraffitiProgress.setMin(1);
        binding.seekGraffitiProgress.setMax(100);
        binding.seekGraffitiProgress.setProgress(mCurrentEraserSize);
        binding.tvBrushSize.setText(String.format(getString(R.string.remove_brush_size), mCurrentEraserSize));
        binding.seekGraffitiHardness.setProgress(mCurrentEraserHardness);
        mBrushAndEraserAdapter.setSelectIndex(1);
        mGraffitiView.setEditType(mCurrentBrushType);
        mGraffitiView.setEraserBrushSize(mCurrentEraserSize);
        // 橡皮檫不可以设置透明度，所以说没有向画笔请求设置透明度
        mGraffitiView.setEraserHardnessPercent(mCurrentEraserHardness);
        updateAlphaHardnessValueLabels();
        updateAlphaHardnessRowsVisibility();
    }

    /**
     * Collapsed hides both rows; expanded shows alpha for line, picture and word, and hardness
     * only for line and eraser.
     */
    private void updateAlphaHardnessRowsVisibility() {
        if (!mIsAlphaHardnessExpanded) {
            binding.llGraffitiAlpha.setVisibility(View.GONE);
            binding.llGraffitiHardness.setVisibility(View.GONE);
            return;
        }
        binding.llGraffitiAlpha.setVisibility(
                mCurrentBrushType == GraffitiBrushType.LINE_BRUSH
                        || mCurrentBrushType == GraffitiBrushType.PIC_BRUSH
                        || mCurrentBrushType == GraffitiBrushType.WORD_BRUSH
                        ? View.VISIBLE : View.GONE
        );
        binding.llGraffitiHardness.setVisibility(
                mCurrentBrushType == GraffitiBrushType.LINE_BRUSH
                        || mCurrentBrushType == GraffitiBrushType.ERASER
                        ? View.VISIBLE : View.GONE
        );
    }

    /**
     * Flips the expanded state from a tap, with the arrow animated.
     */
    private void toggleAlphaHardnessExpand(boolean animate) {
        applyAlphaHardnessExpandState(!mIsAlphaHardnessExpanded, animate);
    }

    /**
     * Rotates the arrow 180 degrees when expanded; without animation any running animation is
     * cancelled first so it cannot overwrite the rotation set directly.
     */
    private void applyAlphaHardnessExpandState(boolean expanded, boolean animate) {
        mIsAlphaHardnessExpanded = expanded;
        updateAlphaHardnessRowsVisibility();
        float targetRotation = expanded ? 180f : 0f;
        if (animate) {
            binding.ivGraffitiExpand.animate()
                    .rotation(targetRotation)
                    .setDuration(180)
                    .start();
        } else {
            binding.ivGraffitiExpand.animate().cancel();
            binding.ivGraffitiExpand.setRotation(targetRotation);
        }
    }

    /**
     * The hardness label shows the eraser's own value in eraser mode and the brush value
     * otherwise, matching the slider the hardness listener updates.
     */
    private void updateAlphaHardnessValueLabels() {
        binding.tvGraffitiAlpha.setText(String.valueOf(mCurrentBrushAlpha));
        binding.tvGraffitiHardness.setText(String.valueOf(
                mCurrentBrushType == GraffitiBrushType.ERASER ? mCurrentEraserHardness : mCurrentBrushHardness
        ));
    }

    /**
     * Each history step is followed by a refresh so the buttons match the draw view's stacks.
     */
    private void undo() {
        mGraffitiView.undo();
        updateUndoRedoState();
    }

    private void redo() {
        mGraffitiView.redo();
        updateUndoRedoState();
    }

    /**
     * Only stored; it must be set before onCreateView, which reads it in initViews and on first
     * layout.
     */
    public void setShowBitmap(Bitmap showBitmap) {
        this.mOriginalBitmap = showBitmap;
    }

    /**
     * Receives the stroke stack, the picture-brush items used and the draw view's rendered result
     * when Apply finishes.
     */
    public interface OnGraffitiListener {
        void onGraffitiFinish(Stack<GraffitiBrushItem> drawStack, List<PicBrushItemInfo> picBrushInfoItems, Pair<int[], Bitmap> drawResult);
    }

    /**
     * Size slider: updates only the current mode's size and the center preview. Line, word and
     * eraser sizes are floored at 5, so progress 3 sets size 5; the picture brush is held to
     * 20..150.
     */
    private final OnSeekChangeListener mOnTickSeekBarChangeListener = new OnSeekChangeListener() {
        @Override
        public void onSeeking(SeekParams seekParams) {
            // Slider callbacks can arrive while the activity is finishing, and getString needs a
            // live host, so they are dropped then.
            FragmentActivity activity = getActivity();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            switch (mCurrentBrushType) {
                case LINE_BRUSH:
                    mCurrentLineBrushSize = Math.max(seekParams.progress, 5);
                    binding.tvBrushSize.setText(String.format(getString(R.string.remove_brush_size), seekParams.progress));
                    mGraffitiView.setEditType(mCurrentBrushType);
                    mGraffitiView.setLineBrushSize(mCurrentLineBrushSize);
                    binding.centerBrushSize.setShowStrokeSize(mCurrentLineBrushSize);
                    break;
                case WORD_BRUSH:
                    mCurrentWordBrushSize = Math.max(seekParams.progress, 5);
                    binding.tvBrushSize.setText(String.format(getString(R.string.remove_brush_size), mCurrentWordBrushSize));
                    mGraffitiView.setLineBrushSize(mCurrentWordBrushSize);
                    mGraffitiView.setEditType(mCurrentBrushType);
                    binding.centerBrushSize.setShowStrokeSize(mCurrentWordBrushSize);
                    break;
                case ERASER:
                    mCurrentEraserSize = Math.max(seekParams.progress, 5);
                    binding.tvBrushSize.setText(String.format(getString(R.string.remove_brush_size), seekParams.progress));
                    mGraffitiView.setEditType(mCurrentBrushType);
                    mGraffitiView.setEraserBrushSize(mCurrentEraserSize);
                    binding.centerBrushSize.setShowStrokeSize(mCurrentEraserSize);
                    break;
                case PIC_BRUSH:
                    mCurrentPicBrushSize = Math.min(Math.max(20, seekParams.progress), 150);
                    binding.tvBrushSize.setText(String.format(getString(R.string.remove_brush_size), mCurrentPicBrushSize));
                    mGraffitiView.setEditType(mCurrentBrushType);
                    mGraffitiView.setPicBrushSize(mCurrentPicBrushSize);
                    binding.centerBrushSize.setShowStrokeSize(mCurrentPicBrushSize);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(TickSeekBar seekBar) {
            // While the thumb is dragged the center preview shows the size, and the draw view's
            // own indicator stays off.
            mGraffitiView.shouldShowStrokeSize(false);
            binding.centerBrushSize.setNeedShowStrokeSize(true);
        }

        @Override
        public void onStopTrackingTouch(TickSeekBar seekBar) {
            mGraffitiView.shouldShowStrokeSize(false);
            binding.centerBrushSize.setNeedShowStrokeSize(false);
        }
    };

    public void setOnGraffitiListener(OnGraffitiListener onGraffitiListener) {
        this.onGraffitiListener = onGraffitiListener;
    }

    /**
     * Only stored; it picks the fit used on the first layout of the container.
     */
    public void setRatioType(RatioType ratioType) {
        mRatioType = ratioType;
        gDebug.d("setRatioType = " + ratioType);
    }

    public void setBgDrawable(Drawable bgDrawable) {
        mBgDrawable = bgDrawable;
    }

    /**
     * Stored for initViews, which applies the scale to the container on both axes.
     */
    public void setMatrixAndScale(Matrix currentMatrix, float scale) {
        this.mCurrentMatrix = currentMatrix;
        this.mCurrentScale = scale;
        gDebug.d("scale = " + scale);
    }

    /**
     * Width and height of zero or less make initBottomFunctionView skip the bottom panel and leave
     * the eyedropper inactive.
     */
    public void setOriginalViewSize(int width, int height) {
        mOriginalViewWidth = width;
        mOriginalViewHeight = height;
    }

    /**
     * Alpha slider: ignored in eraser mode; the clamped 1..100 value is shared by the line,
     * picture and word brushes.
     */
    private final OnSeekChangeListener mOnGraffitiAlphaSeekListener = new OnSeekChangeListener() {
        @Override
        public void onSeeking(SeekParams seekParams) {
            FragmentActivity activity = getActivity();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (mCurrentBrushType != GraffitiBrushType.LINE_BRUSH
                    && mCurrentBrushType != GraffitiBrushType.PIC_BRUSH
                    && mCurrentBrushType != GraffitiBrushType.WORD_BRUSH) {
                return;
            }
            mCurrentBrushAlpha = Math.max(1, Math.min(100, seekParams.progress));
            mGraffitiView.setBrushAlphaPercent(mCurrentBrushAlpha);
            binding.tvGraffitiAlpha.setText(String.valueOf(mCurrentBrushAlpha));
        }

        @Override
        public void onStartTrackingTouch(TickSeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(TickSeekBar seekBar) {
        }
    };

    /**
     * Hardness slider: line mode and eraser mode keep separate values, so switching between them
     * restores each; picture and word modes ignore it.
     */
    private final OnSeekChangeListener mOnGraffitiHardnessSeekListener = new OnSeekChangeListener() {
        @Override
        public void onSeeking(SeekParams seekParams) {
            FragmentActivity activity = getActivity();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            int hardness = Math.max(1, Math.min(100, seekParams.progress));
            if (mCurrentBrushType == GraffitiBrushType.LINE_BRUSH) {
                mCurrentBrushHardness = hardness;
                mGraffitiView.setBrushHardnessPercent(mCurrentBrushHardness);
                binding.tvGraffitiHardness.setText(String.valueOf(mCurrentBrushHardness));
                return;
            }
            if (mCurrentBrushType == GraffitiBrushType.ERASER) {
                mCurrentEraserHardness = hardness;
                mGraffitiView.setEraserHardnessPercent(mCurrentEraserHardness);
                binding.tvGraffitiHardness.setText(String.valueOf(mCurrentEraserHardness));
            }
        }

        @Override
        public void onStartTrackingTouch(TickSeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(TickSeekBar seekBar) {
        }
    };
}
