/*
 * Builds an editable photo template inside a FrameLayout. setData inflates the layout, puts a
 * FrameView2 over the root container and sizes the containers, then initData walks the template's
 * items and dispatches each one by type. Image, shape and frame items become views in the photo
 * container, and backgrounds go to an ImageView; stickers and text are wrapped and handed to
 * ParseItemStickerAndTextCompleteListener rather than added here. Backgrounds, shapes, frames and
 * stickers may decode bitmaps on a worker looper, cache them by key and post the results back
 * through a main-looper Handler. A pending-item counter and a generation number tie those posts to
 * the latest initData run, so OnTemplateLoadedListener fires at most once per run and results from
 * earlier runs are dropped.
 */
package com.welvelix.photoeditor.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.CollectionUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.components.adjust.bean.ApplyAdjustItemInfo;
import com.welvelix.photoeditor.components.frame.bean.FrameItemInfo;
import com.welvelix.photoeditor.components.frame.bean.FramePictureInfo;
import com.welvelix.photoeditor.components.frame.widget.FrameView2;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.ui.rootview.EditContainerView;
import com.welvelix.photoeditor.main.ui.rootview.EditRootView;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.ApplyCurvesInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.ApplyFilterInfo;
import com.welvelix.photoeditor.main.utils.GetViewModelUtils;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;
import com.welvelix.photoeditor.main.viewmodel.EditLayerViewModel;
import com.welvelix.photoeditor.template.executor.LooperExecutor;
import com.welvelix.photoeditor.template.executor.WorkerThread;
import com.welvelix.photoeditor.template.model.TemplateItemLocationInfo;
import com.welvelix.photoeditor.template.model.details.BackgroundGradient;
import com.welvelix.photoeditor.template.model.details.BackgroundItemData;
import com.welvelix.photoeditor.template.model.details.FrameItemData;
import com.welvelix.photoeditor.template.model.details.ImageItemData;
import com.welvelix.photoeditor.template.model.details.ShapeItemData;
import com.welvelix.photoeditor.template.model.details.StickerItemData;
import com.welvelix.photoeditor.template.model.details.TemplateDetailData;
import com.welvelix.photoeditor.template.model.details.TemplateDetailItem;
import com.welvelix.photoeditor.template.model.details.TemplateItemType;
import com.welvelix.photoeditor.template.model.details.TextItemData;
import com.welvelix.photoeditor.template.model.details.TextShadow;
import com.welvelix.photoeditor.template.model.list.TemplateListItemData;
import com.welvelix.photoeditor.template.model.wrap.WrapStickerData;
import com.welvelix.photoeditor.template.model.wrap.WrapTextData;
import com.welvelix.photoeditor.template.utils.GradientUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public class TemplateView extends FrameLayout {
    private static final ThLog gDebug = ThLog.createCommonLogger("TemplateView");
    /**
     * Original bitmap given to setData. initData and addShapeViewToTemplate build from this one
     * even after replaceCurrentBitmap has changed mCurrentBitmap.
     */
    private Bitmap mSrcBitmap;
    /**
     * Display size and scale of the template, read by getTemplateItemLocationInfo for every item,
     * so it must be set before initData runs. adjustEditContainerSize replaces it with one built
     * from the target size.
     */
    private TemplateSizeInfo mTemplateSizeInfo;
    private final EditLayerViewModel mLayerViewModel;
    private TemplateListItemData mItemListData;
    private TemplateDetailData mTemplateDetailData;
    //根布局
    private EditContainerView mTemplateRootContainer;
    //应用模板容器布局
    private FrameLayout mEditTemplateContainer;
    //背景图，使用imageview可以填充图片和设置图片颜色
    private ImageView mBackgroundContainer;
    private RelativeLayout mPhotoContainer;
    /**
     * Main-looper handler through which every worker result and every worker countdown is
     * delivered; onDetachedFromWindow empties its queue.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ParseItemStickerAndTextCompleteListener mParseItemStickerAndTextCompleteListener;
    private EditRootView mEditRootView;
    //缓存已解析的图片资源bitmap
    private final Map<String, Bitmap> mCachedParsedBitmapMap = Collections.synchronizedMap(new ArrayMap<>());
    //模板资源文件目录
    private File mSourceDir;
    private WorkerThread mParseTemplateWorker;
    private LooperExecutor mParseTemplateExecutor;
    /**
     * Set when onDetachedFromWindow quits the worker, so that onAttachedToWindow creates a new
     * thread and executor before any more decoding is queued.
     */
    private boolean mParseWorkerQuit = false;
    private FrameView2 mFvFrame;
    /**
     * Bitmap last given to replaceCurrentBitmap and returned by getCurrentBitmap; it starts out
     * equal to mSrcBitmap.
     */
    private Bitmap mCurrentBitmap;
    /**
     * Photo view of the last IMAGE item added. replaceCurrentBitmap pushes new bitmaps into it,
     * and with several IMAGE items only the last one is kept here.
     */
    private TemplateFixedPhotoView mTemplateFillPhotoView;
    /**
     * Non-null once a caller has set a custom canvas background. While it is set, template
     * background loads update only mBackgroundContainer and leave the root container's background
     * alone.
     */
    private Drawable mApplyCanvasBg;
    private ApplyFilterInfo mApplyFilterInfo;
    private ApplyCurvesInfo mApplyCurvesInfo;
    /**
     * Holds a copy of the entries passed to applyFilterInfo, not the caller's list;
     * getAdjustItemInfoList hands out this live list itself.
     */
    private final List<ApplyAdjustItemInfo> mAdjustItemInfoList = new ArrayList<>();
    private OnTemplateLoadedListener mOnTemplateLoadedListener;

    /**
     * Number of background, shape, frame and sticker items from the current initData run that have
     * not yet reported back. Reaching zero in checkAllTasksFinished posts notifyTemplateLoaded.
     */
    private final AtomicInteger mLoadingTaskCount = new AtomicInteger(0);
    // Read and written on the main thread only.
    private int mLoadGeneration = 0;

    /**
     * onLoaded is called on the main looper, at most once per initData run, after every counted
     * item has reported back.
     */
    public interface OnTemplateLoadedListener {
        void onLoaded();
    }

    public void setOnTemplateLoadedListener(OnTemplateLoadedListener listener) {
        this.mOnTemplateLoadedListener = listener;
    }

    /**
     * Guards notifyTemplateLoaded so that each run reports loaded only once; initData resets it to
     * false.
     */
    private boolean mLoaded = false;

    /**
     * Last frame applied through applyNewFrame once the frame view had a size; clearCurrentFrame
     * sets it back to null.
     */
    private FrameItemInfo mFrameItemInfo;

    public void setParseItemStickerAndTextCompleteListener(ParseItemStickerAndTextCompleteListener listener) {
        this.mParseItemStickerAndTextCompleteListener = listener;
    }

    public TemplateView(Context context) {
        this(context, null);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Fetches the shared layer view model from the context and starts the decode worker at once,
     * so the executor can be used before the view is attached.
     */
    public TemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLayerViewModel = GetViewModelUtils.getViewModel(context, EditLayerViewModel.class);
        mParseTemplateWorker = new WorkerThread("parseTemplateThread", Process.THREAD_PRIORITY_DEFAULT);
        mParseTemplateExecutor = new LooperExecutor(mParseTemplateWorker.getLooper());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A detach quits the worker, so a fresh WorkerThread and LooperExecutor replace it when
        // the view is attached again.
        if (mParseWorkerQuit) {
            mParseTemplateWorker = new WorkerThread("parseTemplateThread", Process.THREAD_PRIORITY_DEFAULT);
            mParseTemplateExecutor = new LooperExecutor(mParseTemplateWorker.getLooper());
            mParseWorkerQuit = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        gDebug.d("==> on detach from window,template view:" + this);
        if (mParseTemplateWorker != null) {
            gDebug.d("==> quit parse worker thread");
            mParseTemplateWorker.quit();
            mParseWorkerQuit = true;
        }
        // Dropping the queued posts discards the pending drawables, view additions and countdowns
        // of any load in progress, so onLoaded does not fire for that load after detach. Clearing
        // the cache makes a later load decode its images again.
        mHandler.removeCallbacksAndMessages(null);
        mCachedParsedBitmapMap.clear();
        // Filter, adjust and curves state does not survive a detach.
        mApplyFilterInfo = null;
        mAdjustItemInfoList.clear();
        mApplyCurvesInfo = null;
        super.onDetachedFromWindow();
    }

    /**
     * Replaces everything the view shows. With both target sizes non-zero, adjustEditContainerSize
     * resizes the root and runs initData. With either size zero, the edit container takes the
     * template's own display size and initData runs directly. The list item's guid names the
     * folder, under the template source directory, where item images are looked up.
     */
    public void setData(TemplateSizeInfo templateSizeInfo, TemplateListItemData itemListData, TemplateDetailData detailData, Bitmap bitmap, int targetWidth, int targetHeight) {
        mTemplateSizeInfo = templateSizeInfo;
        mItemListData = itemListData;
        mTemplateDetailData = detailData;
        gDebug.d("==> start set template view size,width:" + mTemplateSizeInfo.getWidth() + ",height:" + mTemplateSizeInfo.getHeight());
        mSrcBitmap = bitmap;
        mCurrentBitmap = bitmap;
        mSourceDir = new File(PathHelper.getSourceDir(AssetsDirDataType.TEMPLATE), itemListData.getGuid());
        // Removing all children first drops the previous layout, frame view and photo views before
        // the layout is inflated again.
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With attachToRoot true, inflate returns this view, so the lookups below search the newly
        // added layout.
        View rootView = inflater.inflate(R.layout.view_template_view, this, true);
        //根布局
        mTemplateRootContainer = rootView.findViewById(R.id.rl_template_container);
        //模板编辑layer根布局
        mEditTemplateContainer = rootView.findViewById(R.id.fr_edit_template_container);
        mBackgroundContainer = rootView.findViewById(R.id.view_background_container);
        mPhotoContainer = rootView.findViewById(R.id.view_photo_container);
        mFvFrame = new FrameView2(getContext());
        ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.MATCH_PARENT,
                ViewGroup.MarginLayoutParams.MATCH_PARENT);
        // Adding at the current child count places the frame view above everything already in the
        // root container.
        mTemplateRootContainer.addView(mFvFrame, mTemplateRootContainer.getChildCount(), mlp);

        gDebug.d("==> start set template view size,targetWidth:" + targetWidth + "," + "targetHeight:" + targetHeight);
        // Freshly inflated views report a width and height of zero until they are laid out. With
        // non-zero targets, the equal-size check in adjustEditContainerSize therefore does not
        // stop this call.
        if (targetWidth != 0 && targetHeight != 0) {
            //修改模板布局大小
            adjustEditContainerSize(targetWidth, targetHeight);
        } else {
            adjustPhotoContainerSize();

            initData();
        }
    }

    /**
     * Clears earlier photo, shape and frame-icon views so that a new initData run does not stack
     * duplicates. It then sizes the edit container to the display size; for example, a
     * TemplateSizeInfo of 1080 by 1350 sets its layout params to 1080 by 1350.
     */
    private void adjustPhotoContainerSize() {
        mPhotoContainer.removeAllViews();
        int showWidth = mTemplateSizeInfo.getWidth();
        int showHeight = mTemplateSizeInfo.getHeight();
        ViewGroup.LayoutParams params = mEditTemplateContainer.getLayoutParams();
        params.width = showWidth;
        params.height = showHeight;
        mEditTemplateContainer.setLayoutParams(params);
    }

    public void setEditRootView(EditRootView editRootView) {
        mEditRootView = editRootView;
    }

    /**
     * Starts a new load run. The counter and the generation are reset before any item is
     * dispatched, so synchronous countdowns from cached or failed items hit the new count, and
     * worker posts carrying an older generation are ignored. The counting pass must finish before
     * dispatch; otherwise an early countdown could reach zero while later items are still
     * uncounted.
     */
    private void initData() {
        // Without list or detail data nothing is loaded and no loaded callback is posted.
        if (mItemListData == null || mTemplateDetailData == null) {
            return;
        }

        mLoaded = false;
        mLoadingTaskCount.set(0);
        mLoadGeneration++;

        gDebug.d("==> init template data,guid:" + mItemListData.getGuid());
        for (TemplateDetailItem item : mTemplateDetailData.getList()) {
            if (needsAsyncLoad(item)) {
                mLoadingTaskCount.incrementAndGet();
            }
        }

        // Posted to the main looper rather than called here, so the callback runs later on that
        // looper instead of in the middle of dispatching.
        if (mLoadingTaskCount.get() == 0) {
            // 没有异步任务，主线程直接回调
            mHandler.post(this::notifyTemplateLoaded);
        }

        List<TemplateDetailItem> detailItemList = mTemplateDetailData.getList();
        gDebug.d("==> template item list size:" + detailItemList.size());
        // index is the item's position in the detail list. It counts every item, skipped types
        // included, and is handed to the photo, shape and frame views.
        int index = 0;
        for (TemplateDetailItem item : detailItemList) {
            TemplateItemType sourceType = item.getSourceType();
            switch (sourceType) {
                case BACKGROUND:
                    addBackground(item);
                    break;
                case SHAPE:
                    addShape(item, index);
                    break;
                case FRAME:
                    addFrame(item, index);
                    break;
                case STICKER:
                    addIcon(item);
                    break;
                case TEXT:
                    addTextModify(item);
                    break;
                case IMAGE:
                    // Only ImageItemData carries the cutout flag; any other data leaves it false.
                    boolean cutout = false;
                    if (item.getData() instanceof ImageItemData) {
                        cutout = ((ImageItemData) item.getData()).isCutout();
                    }
                    addPhoto(item, index, mSrcBitmap, cutout);
                    break;
                default:
                    break;
            }
            index++;
        }
        postInvalidate();
    }

    /**
     * Must match exactly the types whose add method calls checkAllTasksFinished once on every
     * path. IMAGE and TEXT are handled synchronously and never count down, so adding a type here
     * without a countdown would keep onLoaded from firing.
     */
    private boolean needsAsyncLoad(TemplateDetailItem item) {
        TemplateItemType type = item.getSourceType();
        return type == TemplateItemType.BACKGROUND
                || type == TemplateItemType.SHAPE
                || type == TemplateItemType.FRAME
                || type == TemplateItemType.STICKER;
    }

    /**
     * Called once per counted item. Synchronous calls come from initData's dispatch; worker
     * results arrive through mHandler posts that check the generation first. For example, with
     * three counted items the count starts at 3, and the third call brings it to 0 and posts
     * notifyTemplateLoaded.
     */
    private void checkAllTasksFinished() {
        if (mLoadingTaskCount.decrementAndGet() == 0) {
            mHandler.post(this::notifyTemplateLoaded);
        }
    }

    private void notifyTemplateLoaded() {
        if (!mLoaded) {
            mLoaded = true;
            if (mOnTemplateLoadedListener != null) {
                mOnTemplateLoadedListener.onLoaded();
            }
        }
    }

    /**
     * Null or recycled bitmaps are ignored. mSrcBitmap stays the original, so a later initData run
     * rebuilds the photo view from it and not from this bitmap.
     */
    public void replaceCurrentBitmap(Bitmap currentBitmap) {
        if (currentBitmap == null || currentBitmap.isRecycled()) {
            return;
        }
        mCurrentBitmap = currentBitmap;
        if (mTemplateFillPhotoView != null) {
            mTemplateFillPhotoView.setBitmap(mCurrentBitmap);
        }
    }

    public Bitmap getCurrentBitmap() {
        return mCurrentBitmap;
    }

    /**
     * Each argument overwrites stored state only when present. A null filter or curves, or a null
     * or empty adjust list, keeps the previous value, so this method cannot clear them; a detach
     * does.
     */
    public void applyFilterInfo(ApplyFilterInfo applyFilterInfo, List<ApplyAdjustItemInfo> adjustItemInfoList, ApplyCurvesInfo curvesInfo) {
        if (applyFilterInfo != null) {
            mApplyFilterInfo = applyFilterInfo;
        }
        if (!CollectionUtils.isEmpty(adjustItemInfoList)) {
            mAdjustItemInfoList.clear();
            mAdjustItemInfoList.addAll(adjustItemInfoList);
        }
        if (curvesInfo != null) {
            mApplyCurvesInfo = curvesInfo;
        }
    }

    public FrameItemInfo getFrameItemInfo() {
        return mFrameItemInfo;
    }

    public void applyNewFrame(FrameItemInfo info, FramePictureInfo framePictureInfo) {
        // The frame view gets its size only after layout. While its width is still 0, the call
        // posts itself again and retries on later turns of the queue. mFrameItemInfo is recorded
        // only once the frame is actually applied.
        post(() -> {
            if(mFvFrame==null) return;
            if (mFvFrame.getWidth() == 0) {
                applyNewFrame(info, framePictureInfo);
                return;
            }

            mFrameItemInfo = info;
            int w = mFvFrame.getWidth();
            int h = mFvFrame.getHeight();
            gDebug.d("==> apply frame,frame view size,w:" + w + ",h:" + h);
            //调整frame view大小
            mFvFrame.adjustFrameSize(w, h);
            mFvFrame.applyNewFrame(info.getGuid(), framePictureInfo);
        });
    }

    public void scaleFrameImage(int percent) {
        // Calls made before setData, when no frame view exists yet, are ignored; otherwise the
        // percent goes straight to FrameView2.
        if(mFvFrame==null) return;
        mFvFrame.scaleFrameImage(percent);
    }

    public void clearCurrentFrame() {
        if(mFvFrame==null) return;
        mFrameItemInfo = null;
        mFvFrame.clearCurrentFrame();
    }


    public void setFramePadding(int padding) {
        // The same padding is applied on all four sides of the edit container, shrinking the area
        // left for its children.
        mEditTemplateContainer.setPadding(padding, padding, padding, padding);
        mEditTemplateContainer.requestLayout();
    }

    /**
     * 更改模板容器尺寸并初始化其他子view大小  该方法会清除frame layer层的数据
     */
    public void adjustEditContainerSize(int targetWidth, int targetHeight) {
        int containerW = mTemplateRootContainer.getWidth();
        int containerH = mTemplateRootContainer.getHeight();
        gDebug.e("==> adjust template root view size,container w:" + containerW + ",container h:"
                + containerH + ",targetWidth w:" + targetWidth + ",targetHeight h:" + targetHeight);

        // Returns before clearing layers or calling initData when the root already has the target
        // size, so a repeated call with the same size keeps the current layers and items.
        if (containerW == targetWidth && containerH == targetHeight) {
            gDebug.e("==> size is equal，no changed");
            return;
        }

        //清除模板frame layer数据
        if (mLayerViewModel != null) {
            mLayerViewModel.removeTemplateFrameLayerItemData();
        }

        //清除已存在的模板frame layer层
        if (mEditRootView != null) {
            gDebug.d("==> start delete float view by group key");
            mEditRootView.deleteFloatViewByGroupKey();
        }

        ViewGroup.LayoutParams params = mTemplateRootContainer.getLayoutParams();
        params.width = targetWidth;
        params.height = targetHeight;
        mTemplateRootContainer.setLayoutParams(params);
        gDebug.d("==> adjust root view size,width:" + targetWidth + ",height:" + targetHeight);
        if (mFvFrame != null) {
            ViewGroup.LayoutParams layoutParams = mFvFrame.getLayoutParams();
            layoutParams.width = targetWidth;
            layoutParams.height = targetHeight;
            mFvFrame.setLayoutParams(layoutParams);
            //重新计算原始边框图片适配区域
            mFvFrame.adjustFrameSize(targetWidth, targetHeight);
        }

        // Pairs the target display size with the list item's own width and height; every item
        // position in the following initData run is computed from it.
        mTemplateSizeInfo = new TemplateSizeInfo(targetWidth, targetHeight, mItemListData.getWidth(), mItemListData.getHeight());
        //重新调整图片根布局 (该容器里添加fill模式的图片)
        adjustPhotoContainerSize();

        initData();
    }

    public void setCustomBackgroundDrawable(Drawable drawable) {
        // The drawable is remembered only when the layout exists. From then on,
        // setTemplateBackgroundDrawable stops overwriting the root container's background.
        if (mTemplateRootContainer != null) {
            mApplyCanvasBg = drawable;
            mTemplateRootContainer.setCustomBackgroundDrawable(drawable);
        }
    }

    public void clearApplyCanvasBg() {
        // Only forgets the custom background. The root keeps showing it until the next template
        // background load replaces it.
        mApplyCanvasBg = null;
    }

    public Pair<Integer, Integer> getTemplateContainerViewSize() {
        // Both values are 0 until the root container has been laid out.
        return new Pair<>(mTemplateRootContainer.getWidth(), mTemplateRootContainer.getHeight());
    }

    public ApplyFilterInfo getApplyFilterInfo() {
        return mApplyFilterInfo;
    }

    public List<ApplyAdjustItemInfo> getAdjustItemInfoList() {
        return mAdjustItemInfoList;
    }

    public ApplyCurvesInfo getApplyCurvesInfo() {
        return mApplyCurvesInfo;
    }

    /**
     * Chooses a source in priority order: a non-empty colour string, else a gradient, else an
     * image file in the template folder. Colours and gradients are applied at once. The image
     * comes from the cache keyed by item guid, or else is decoded on the worker. Each path ends in
     * exactly one checkAllTasksFinished, which initData's counting relies on.
     */
    private void addBackground(TemplateDetailItem item) {
        Object data = item.getData();
        BackgroundItemData backgroundItemData = (BackgroundItemData) data;
        if (backgroundItemData == null) {
            checkAllTasksFinished();
            return;
        }
        String color = backgroundItemData.getColor();
        if (!TextUtils.isEmpty(color)) {
            int backgroundColor = Color.TRANSPARENT;
            try {
                // Accepts the word transparent in any letter case, a string containing # for
                // Color.parseColor (for example #FF0000 gives opaque red), or anything else for
                // GradientUtils.parseRgbaColor. A parse error falls back to transparent, and the
                // finally block still applies the colour and counts down.
                if ("transparent".equalsIgnoreCase(color)) {
                    backgroundColor = Color.TRANSPARENT;
                } else {
                    if (color.contains("#")) {
                        backgroundColor = Color.parseColor(color);
                    } else {
                        backgroundColor = GradientUtils.parseRgbaColor(color);
                    }
                }
            } catch (Exception e) {
                gDebug.e("==> parse bg color failed:" + e.getMessage());
                backgroundColor = Color.TRANSPARENT;
            } finally {
                setTemplateBackgroundDrawable(new ColorDrawable(backgroundColor));
                checkAllTasksFinished();
            }
        } else {
            //渐变色背景
            BackgroundGradient gradient = backgroundItemData.getGradient();
            if (gradient == null) {
                String inZipPath = backgroundItemData.getInZipPath();
                if (TextUtils.isEmpty(inZipPath)) {
                    gDebug.e("==> background image path empty");
                    checkAllTasksFinished();
                    return;
                }
                // inZipPath is resolved against the template folder set in setData. A missing file
                // skips the background but still counts down.
                File destImg = new File(mSourceDir, inZipPath);
                if (!destImg.exists()) {
                    checkAllTasksFinished();
                    return;
                }
                String imgPath = destImg.getAbsolutePath();
                final String resourceKey = item.getGuid();
                gDebug.d("==> background image path:" + imgPath + ",resource key:" + resourceKey);
                Bitmap cachedBitmap = mCachedParsedBitmapMap.get(resourceKey);
                if (cachedBitmap != null) {
                    setTemplateBackgroundDrawable(new BitmapDrawable(cachedBitmap));
                    checkAllTasksFinished();
                } else {
                    // The generation is captured now so that results arriving after a newer
                    // initData run are discarded on the main looper.
                    final int generation = mLoadGeneration;
                    mParseTemplateExecutor.execute(() -> {
                        try {
                            Bitmap bitmap = BitmapUtils.getBitmapForOriginalSize(getContext(), imgPath);
                            if (bitmap != null) {
                                // The decoded bitmap is cached even when its run has become stale,
                                // so a later run for the same guid reuses it.
                                mCachedParsedBitmapMap.put(resourceKey, bitmap);
                                mHandler.post(() -> {
                                    if (generation == mLoadGeneration) {
                                        setTemplateBackgroundDrawable(new BitmapDrawable(bitmap));
                                    }
                                });
                            }
                        } finally {
                            // This runs on the worker after the drawable post has been queued. The
                            // handler runs posts in order, so the loaded callback always follows
                            // the background being applied. A null bitmap queues no drawable but
                            // still counts down.
                            mHandler.post(() -> {
                                if (generation == mLoadGeneration) {
                                    checkAllTasksFinished();
                                }
                            });
                        }
                    });
                }
            } else {
                // An error while creating the gradient is logged and leaves the previous
                // background in place, but the item still counts down.
                try {
                    Drawable backgroundDrawable = GradientUtils.createDrawable(gradient);
                    setTemplateBackgroundDrawable(backgroundDrawable);
                } catch (Exception e) {
                    gDebug.e("==> parse gradient bg color failed:" + e.getMessage());
                } finally {
                    checkAllTasksFinished();
                }
            }
        }
    }

    /**
     * The ImageView always shows the template background as the mask layer. The root container
     * takes it only when no custom canvas background is in effect.
     */
    private void setTemplateBackgroundDrawable(Drawable drawable) {
        mBackgroundContainer.setImageDrawable(drawable);
        if (mApplyCanvasBg != null) {
            //已经应用背景，加载模板单独设置背景drawable，只设置了蒙层的图片内容
            gDebug.d("==> has apply canvas bg");
        } else {
            //未应用过自定义背景，编辑区域正常使用模板背景
            mTemplateRootContainer.setCustomBackgroundDrawable(drawable);
        }
    }

    /**
     * IMAGE items are not counted and never call checkAllTasksFinished. Each call replaces
     * mTemplateFillPhotoView, so bitmaps later given to replaceCurrentBitmap go to the view of the
     * last IMAGE item.
     */
    private void addPhoto(TemplateDetailItem item, int index, Bitmap bitmap, boolean cutout) {
        ImageItemData imageItemData = (ImageItemData) item.getData();
        if (imageItemData == null) {
            return;
        }
        float rotation = item.getRotation();
        TemplateItemLocationInfo locationInfo = getTemplateItemLocationInfo(item);
        mTemplateFillPhotoView = new TemplateFixedPhotoView(getContext(), index, bitmap,
                locationInfo.getLeft(), locationInfo.getTop(),
                locationInfo.getItemWidth(), locationInfo.getItemHeight(), rotation, cutout);
        mPhotoContainer.addView(mTemplateFillPhotoView);
    }

    /**
     * Follows the image branch of addBackground, keyed by item guid. A cached shape bitmap builds
     * the view at once; otherwise the worker decodes it at original size and posts the view
     * creation. On the cached path, the try/finally keeps the countdown even if building the view
     * throws.
     */
    private void addShape(TemplateDetailItem item, final int index) {
        ShapeItemData shapeItemData = (ShapeItemData) item.getData();
        if (shapeItemData == null) {
            checkAllTasksFinished();
            return;
        }
        String inZipPath = shapeItemData.getInZipPath();
        if (TextUtils.isEmpty(inZipPath)) {
            gDebug.e("==> shape image path empty");
            checkAllTasksFinished();
            return;
        }
        File destImg = new File(mSourceDir, inZipPath);
        if (!destImg.exists()) {
            checkAllTasksFinished();
            return;
        }
        String imgPath = destImg.getAbsolutePath();
        final String resourceKey = item.getGuid();
        gDebug.d("==> shape image path:" + imgPath + ",resource key:" + resourceKey);
        Bitmap cachedShapeCopyBitmap = mCachedParsedBitmapMap.get(resourceKey);
        if (cachedShapeCopyBitmap != null) {
            try {
                addShapeViewToTemplate(cachedShapeCopyBitmap, item, index);
            } finally {
                checkAllTasksFinished();
            }
        } else {
            final int generation = mLoadGeneration;
            mParseTemplateExecutor.execute(() -> {
                try {
                    //形状作为主体图片，使用原始尺寸图片
                    Bitmap shapeCopyBitmap = BitmapUtils.getBitmapForOriginalSize(getContext(), imgPath);
                    if (shapeCopyBitmap != null) {
                        mCachedParsedBitmapMap.put(resourceKey, shapeCopyBitmap);
                        mHandler.post(() -> {
                            if (generation == mLoadGeneration) {
                                addShapeViewToTemplate(shapeCopyBitmap, item, index);
                            }
                        });
                    }
                } finally {
                    mHandler.post(() -> {
                        if (generation == mLoadGeneration) {
                            checkAllTasksFinished();
                        }
                    });
                }
            });
        }
    }

    /**
     * Stretches the source photo to the shape bitmap's pixel size without filtering; for example,
     * a 400 by 300 shape gets a 400 by 300 copy of the photo whatever the photo's aspect ratio. A
     * new scaled bitmap is made on every call, also when the shape bitmap came from the cache.
     */
    private void addShapeViewToTemplate(Bitmap shapeCopyBitmap, TemplateDetailItem item, int index) {
        //缩放原图的大小和最终图形的大小一致
        int width = shapeCopyBitmap.getWidth();
        int height = shapeCopyBitmap.getHeight();
        Bitmap center = Bitmap.createScaledBitmap(mSrcBitmap, width, height, false);
        gDebug.d("==> create src bitmap size:" + center.getWidth());
        TemplateItemLocationInfo locationInfo = getTemplateItemLocationInfo(item);
        float rotation = item.getRotation();
        TemplateShapePhotoView shapePhotoView = new TemplateShapePhotoView(getContext(), index, center, shapeCopyBitmap,
                locationInfo.getLeft(), locationInfo.getTop(), locationInfo.getItemWidth(), locationInfo.getItemHeight(), rotation);
        mPhotoContainer.addView(shapePhotoView);
    }

    /**
     * Stickers are not added to this view; the bitmap, rotation and location are wrapped and
     * passed to onParseSticker for the caller to place. The bitmap is requested at the item's
     * computed width and height, and the cache key includes that size, so the same sticker at
     * another size is cached separately; guid abc at 120 by 80 gives key_abc_120_80.
     */
    private void addIcon(TemplateDetailItem item) {
        StickerItemData stickerItemData = (StickerItemData) item.getData();
        if (stickerItemData == null) {
            checkAllTasksFinished();
            return;
        }
        String inZipPath = stickerItemData.getInZipPath();
        if (TextUtils.isEmpty(inZipPath)) {
            gDebug.e("==> sticker image path empty");
            checkAllTasksFinished();
            return;
        }
        File destImg = new File(mSourceDir, inZipPath);
        if (!destImg.exists()) {
            checkAllTasksFinished();
            return;
        }
        String imgPath = destImg.getAbsolutePath();
        gDebug.d("==> sticker image path:" + imgPath);
        //解析图标
        TemplateItemLocationInfo locationInfo = getTemplateItemLocationInfo(item);
        int width = locationInfo.getItemWidth();
        int height = locationInfo.getItemHeight();
        float rotation = item.getRotation();
        final String resourceKey = String.format(Locale.getDefault(), "key_%s_%d_%d", item.getGuid(), width, height);
        gDebug.d("==> sticker image resource key:" + resourceKey);
        Bitmap cachedScaledBitmap = mCachedParsedBitmapMap.get(resourceKey);
        if (cachedScaledBitmap != null) {
            if (mParseItemStickerAndTextCompleteListener != null) {
                WrapStickerData wrapStickerData = new WrapStickerData(mItemListData.getGuid(),
                        item.getGuid(), rotation, cachedScaledBitmap, locationInfo);
                mParseItemStickerAndTextCompleteListener.onParseSticker(wrapStickerData);
            }
            checkAllTasksFinished();
        } else {
            final int generation = mLoadGeneration;
            mParseTemplateExecutor.execute(() -> {
                try {
                    Bitmap scaledBitmap = BitmapUtils.getScaleBitmap(width, height, imgPath, false);
                    mCachedParsedBitmapMap.put(resourceKey, scaledBitmap);
                    mHandler.post(() -> {
                        // The listener is read when the post runs, so a listener set after
                        // decoding began still receives the sticker; with none set, the item still
                        // counts down.
                        if (generation == mLoadGeneration && mParseItemStickerAndTextCompleteListener != null) {
                            WrapStickerData wrapStickerData = new WrapStickerData(mItemListData.getGuid(),
                                    item.getGuid(), rotation, scaledBitmap, locationInfo);
                            mParseItemStickerAndTextCompleteListener.onParseSticker(wrapStickerData);
                        }
                    });
                } finally {
                    mHandler.post(() -> {
                        if (generation == mLoadGeneration) {
                            checkAllTasksFinished();
                        }
                    });
                }
            });
        }
    }


    /**
     * Mirrors addShape: the frame bitmap is cached by item guid at original size, and exactly one
     * countdown follows on either path.
     */
    private void addFrame(TemplateDetailItem item, final int index) {
        FrameItemData frameItemData = (FrameItemData) item.getData();
        if (frameItemData == null) {
            checkAllTasksFinished();
            return;
        }
        String inZipPath = frameItemData.getInZipPath();
        if (TextUtils.isEmpty(inZipPath)) {
            gDebug.e("==> frame image path empty");
            checkAllTasksFinished();
            return;
        }
        File destImg = new File(mSourceDir, inZipPath);
        if (!destImg.exists()) {
            checkAllTasksFinished();
            return;
        }
        String imgPath = destImg.getAbsolutePath();
        final String resourceKey = item.getGuid();
        gDebug.d("==> frame image path:" + imgPath + ",resource key:" + resourceKey);
        Bitmap cachedFixedCopyBitmap = mCachedParsedBitmapMap.get(resourceKey);
        if (cachedFixedCopyBitmap != null) {
            try {
                addFrameViewToTemplate(cachedFixedCopyBitmap, item, index);
            } finally {
                checkAllTasksFinished();
            }
        } else {
            final int generation = mLoadGeneration;
            mParseTemplateExecutor.execute(() -> {
                try {
                    Bitmap frameBitmap = BitmapUtils.getBitmapForOriginalSize(getContext(), imgPath);
                    if (frameBitmap != null) {
                        mCachedParsedBitmapMap.put(resourceKey, frameBitmap);
                        mHandler.post(() -> {
                            if (generation == mLoadGeneration) {
                                addFrameViewToTemplate(frameBitmap, item, index);
                            }
                        });
                    }
                } finally {
                    mHandler.post(() -> {
                        if (generation == mLoadGeneration) {
                            checkAllTasksFinished();
                        }
                    });
                }
            });
        }
    }

    /**
     * The frame bitmap is used twice: it is registered with the root container's frame layer under
     * the item guid, and shown as a TemplateIconView in the photo container. The layer
     * registration is skipped when there is no root container.
     */
    private void addFrameViewToTemplate(Bitmap frameBitmap, TemplateDetailItem item, int index) {
        TemplateItemLocationInfo locationInfo = getTemplateItemLocationInfo(item);
        float rotation = item.getRotation();
        TemplateIconView iconView = new TemplateIconView(getContext(), index, frameBitmap,
                locationInfo.getLeft(), locationInfo.getTop(), locationInfo.getItemWidth(), locationInfo.getItemHeight(),
                rotation);
        if (mTemplateRootContainer != null) {
            mTemplateRootContainer.addTemplateFrameToLayer(item.getGuid(), frameBitmap);
        }
        mPhotoContainer.addView(iconView);
    }

    /**
     * 获取图层的x,y和宽高等信息
     *
     * @param item item
     * @return 位置信息
     */
    private TemplateItemLocationInfo getTemplateItemLocationInfo(TemplateDetailItem item) {
        // Width and height are scaled item sizes. Left and top start as fractions of the display
        // size, then are divided back by the scale and rounded. For scale 0.5, display width 1080
        // and position_x 0.1: left = 1080 × 0.1 × 0.5 = 54, and preLeft = (int)(54 / 0.5 + 0.5) =
        // 108. An item width of 200 with scale_x 1 gives width 100.
        TemplateItemLocationInfo itemLocationInfo = null;
        // 等比例缩放
        float scale = mTemplateSizeInfo.getScale();
        // 计算宽高
        int width = (int) (item.getWidth() * item.getScale_x() * scale);
        int height = (int) (item.getHeight() * item.getScale_y() * scale);
        // 位置
        int left = (int) (mTemplateSizeInfo.getWidth() * item.getPosition_x() * scale);
        int top = (int) (mTemplateSizeInfo.getHeight() * item.getPosition_y() * scale);
        float angle = item.getRotation();
        // For a rotated item, the offset of the rotated bottom-right corner is subtracted before
        // unscaling. Width 100 and height 60 at 90 degrees give a delta of about (-20, -80), so
        // left 54 with scale 0.5 gives preLeft = (int)((54 + 20) / 0.5 + 0.5) = 148.
        if (angle != 0) {
            //计算旋转前的位置信息
            PointF preLocation = TemplateView.calcRotationDelta(width, height, width / 2f, height / 2f, angle);
            //先减去旋转偏移量，再除以缩放比例
            int preLeft = (int) ((left - preLocation.x) / scale + 0.5f);
            int preTop = (int) ((top - preLocation.y) / scale + 0.5f);
            itemLocationInfo = new TemplateItemLocationInfo(mTemplateSizeInfo.getWidth(), mTemplateSizeInfo.getHeight(),
                    width, height, preLeft, preTop);
        } else {
            // 左上顶点除以缩放比例
            int preLeft = (int) (left / scale + 0.5f);
            int preTop = (int) (top / scale + 0.5f);
            itemLocationInfo = new TemplateItemLocationInfo(mTemplateSizeInfo.getWidth(), mTemplateSizeInfo.getHeight(),
                    width, height, preLeft, preTop);
        }
        return itemLocationInfo;
    }


    /**
     * 计算旋转产生坐标偏移量
     *
     * @param x     待旋转点x
     * @param y     待旋转点y
     * @param px    旋转基点px
     * @param py    旋转基点py
     * @param angle 旋转角度
     * @return 偏移量
     */
    public static PointF calcRotationDelta(float x, float y, float px, float py, float angle) {
        // Returns the pre-rotation position minus the original point. For example, the point (100,
        // 60) about the pivot (50, 30) at 90 degrees maps back to about (80, -20), a delta of
        // about (-20, -80).
        PointF pointFBeforeRotation = calcPointBeforeRotation(x, y, px, py, angle);
        return new PointF(pointFBeforeRotation.x - x, pointFBeforeRotation.y - y);
    }

    /**
     * 计算旋转之前的坐标信息
     *
     * @param x     待旋转点x
     * @param y     待旋转点y
     * @param px    旋转基点px
     * @param py    旋转基点py
     * @param angle 旋转角度
     * @return 旋转之前的位置信息
     */
    public static PointF calcPointBeforeRotation(float x, float y, float px, float py, float angle) {
        // Moves the pivot to the origin, applies the rotation matrix for minus angle (the inverse
        // of x cos − y sin, x sin + y cos), then moves back. With y growing downward, this undoes
        // a clockwise rotation by a positive angle. For example, (10, 0) about (0, 0) at 90
        // degrees gives about (0, -10), and 0 degrees returns the point unchanged.
        float preX, preY;
        double radian = Math.toRadians(angle);
        float cos = (float) Math.cos(radian);
        float sin = (float) Math.sin(radian);
        //坐标系转移
        float cX = x - px;
        float cY = y - py;
        //旋转矩阵
        preX = cX * cos + cY * sin + px;
        preY = -cX * sin + cY * cos + py;
        return new PointF(preX, preY);
    }

    private void addTextModify(TemplateDetailItem item) {
        // Text items go only to onParseText and are dropped when no listener is set. They never
        // count toward loading.
        TextItemData data = (TextItemData) item.getData();
        if (data == null) {
            return;
        }
        int textAlignType = 0;
        String align = data.getAlign();
        // Alignment codes are 0 for left and 1 for right; any other value, null included, gives 2.
        if (Objects.equals(align, "left")) {
            textAlignType = 0;
        } else if (Objects.equals(align, "right")) {
            textAlignType = 1;
        } else {
            textAlignType = 2;
        }
        TemplateItemLocationInfo locationInfo = getTemplateItemLocationInfo(item);
        int width = locationInfo.getItemWidth();
        int height = locationInfo.getItemHeight();
        float scale = mTemplateSizeInfo.getScale();
        // The text colour stays black when the value is empty or fails to parse. As with
        // backgrounds, a # in the value selects Color.parseColor, and anything else selects
        // parseRgbaColor.
        int textColor = Color.BLACK;
        try {
            String colorValue = data.getColor();
            if (!TextUtils.isEmpty(colorValue)) {
                if (colorValue.contains("#")) {
                    textColor = Color.parseColor(data.getColor());
                } else {
                    textColor = GradientUtils.parseRgbaColor(data.getColor());
                }
            }
        } catch (Exception e) {
            gDebug.e("==> parse text color failed,error message:" + e.getMessage());
        }

        String content = data.getContent();

        TextShadow textShadow = data.getShadow();
        float shadowX = textShadow == null ? 0 : textShadow.getOffsetX();
        float shadowY = textShadow == null ? 0 : textShadow.getOffsetY();
        // Without a shadow, the offsets are 0 and a default rgba string is still parsed for the
        // colour. A null colour on a present shadow throws inside the try below, which leaves the
        // shadow transparent.
        String shadowColor = textShadow == null ? "rgba(0, 0, 0, 1)" : textShadow.getColor();
        // Stays transparent when the colour is missing or fails to parse.
        int shadowColorValue = Color.TRANSPARENT;
        try {
            shadowColorValue = shadowColor.contains("#") ? Color.parseColor(shadowColor) : GradientUtils.parseRgbaColor(shadowColor);
        } catch (Exception e) {
            gDebug.e("==> parse text shadow color failed,error message:" + e.getMessage());
        }
        gDebug.d("==> content:" + content + ",top:" + locationInfo.getTop());
        if (mParseItemStickerAndTextCompleteListener != null) {
            // Line height and font size are multiplied by the template scale, and the unscaled
            // line height is passed as well. The font weight must be a decimal integer string,
            // because Integer.parseInt throws otherwise, and that exception leaves both this
            // method and initData.
            WrapTextData wrapTextData = new WrapTextData(mItemListData.getGuid(), item.getRotation(),
                    locationInfo, item.getGuid(), content,
                    locationInfo.getLeft(), locationInfo.getTop(), width, height, textColor,
                    0, (int) (data.getLineHeight() * scale),
                    (int) (data.getFontSize() * scale), Integer.parseInt(data.getFontWeight()),
                    data.getFontStyle(), width, height, (int) (data.getLineHeight()),
                    textAlignType, data.getInZipPath(), 0, shadowX, shadowY, shadowColorValue);
            mParseItemStickerAndTextCompleteListener.onParseText(wrapTextData);
        }
    }

    /**
     * Stickers decoded by the worker are delivered on the main looper. Cached stickers and all
     * text are delivered from within initData, on whatever thread is running it.
     */
    public interface ParseItemStickerAndTextCompleteListener {
        /**
         * 解析图标完毕，获取数据
         *
         * @param wrapStickerData 封装后的图标数据
         */
        void onParseSticker(WrapStickerData wrapStickerData);

        /**
         * 解析文字完毕，获取数据
         *
         * @param wrapTextData 封装后的文字数据
         */
        void onParseText(WrapTextData wrapTextData);
    }

}
