package com.welvelix.photoeditor.main.ui.activity;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.CollectionUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.ui.mvp.factory.RequiresPresenter;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.components.adjust.bean.ApplyAdjustItemInfo;
import com.welvelix.photoeditor.components.frame.bean.FrameItemInfo;
import com.welvelix.photoeditor.edit.EditItemView;
import com.welvelix.photoeditor.edit.OnEditItemTouchListener;
import com.welvelix.photoeditor.lru.CacheKey;
import com.welvelix.photoeditor.main.business.asynctask.UnZipFolderTask;
import com.welvelix.photoeditor.main.config.ImageEngine;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.config.Setting;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.data.BackgroundData;
import com.welvelix.photoeditor.main.model.data.RatioData;
import com.welvelix.photoeditor.main.revoke.bridge.EditBitmapStickerRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditCanvasRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditCropRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditFilterOrAdjustRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditFloatPhotoRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditFrameRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditReplaceBitmapRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditTextStickerRevokeBridge;
import com.welvelix.photoeditor.main.revoke.handler.BaseProcessRevokeHandler;
import com.welvelix.photoeditor.main.ui.contract.MakerEditContract;
import com.welvelix.photoeditor.main.ui.presenter.MakerEditPresenter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.SubMenuEditToolBarType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.ApplyCurvesInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.ApplyFilterInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.fragment.EditFilterAndAdjustFragment;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.bean.ApplyEditCanvasBean;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.fragment.EditCanvasFragment;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.listener.DoubleClickListener;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker.StickerListener;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.templates.TemplatesModeItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.TextListener;
import com.welvelix.photoeditor.main.utils.RecommendFunctionUtil;
import com.welvelix.photoeditor.main.utils.bitmap.FastBitmapUtils;
import com.welvelix.photoeditor.template.model.details.ImageItemData;
import com.welvelix.photoeditor.template.model.details.TemplateDetailData;
import com.welvelix.photoeditor.template.model.details.TemplateDetailItem;
import com.welvelix.photoeditor.template.model.details.TemplateItemType;
import com.welvelix.photoeditor.template.model.list.TemplateListItemData;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

@RequiresPresenter(MakerEditPresenter.class)
public class MakerEditActivity extends EditToolBarActivity<MakerEditContract.P> implements MakerEditContract.V,
        View.OnClickListener, EditBitmapStickerRevokeBridge, EditTextStickerRevokeBridge,
        EditFilterOrAdjustRevokeBridge, EditReplaceBitmapRevokeBridge,
        EditCanvasRevokeBridge, EditCropRevokeBridge, EditFloatPhotoRevokeBridge, EditFrameRevokeBridge {

    private static final ThLog gDebug = ThLog.fromClass(MakerEditActivity.class);
    private static final int ANIMATION_SCALE_DURATION = 300;

    private static final int CLEAR_TEMPLATE_EFFECTS_MODE_DELAY_TIME = 500;

    public static void startWithPhotos(Activity activity, ArrayList<Photo> photoList, ImageEngine engine) {
        // Setting.imageEngine is static and shared, so every launch path sets it before the
        // activity starts; the last engine passed wins.
        if (Setting.imageEngine != engine) {
            Setting.imageEngine = engine;
        }

        Intent intent = new Intent(activity, MakerEditActivity.class);
        intent.putParcelableArrayListExtra("keyOfPhotoFiles", photoList);
        // NEW_TASK lets this start from contexts that are not activities; with an Activity it has
        // its usual task effect.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        activity.startActivity(intent);
    }

    /**
     * open and jump to a specific edit function
     */
    public static void startWithPhotos(Activity activity, ArrayList<Photo> photoList, ImageEngine engine,
                                       SubMenuEditToolBarType targetFunction) {
        if (Setting.imageEngine != engine) {
            Setting.imageEngine = engine;
        }

        Intent intent = new Intent(activity, MakerEditActivity.class);
        intent.putParcelableArrayListExtra("keyOfPhotoFiles", photoList);
        // Carries the edit function to open right after launch.
        intent.putExtra("jumpToEditFunction", targetFunction);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        activity.startActivity(intent);
    }

    public static void startWithDraft(Activity activity, String draftId, ImageEngine engine) {
        if (Setting.imageEngine != engine) {
            Setting.imageEngine = engine;
        }

        Intent intent = new Intent(activity, MakerEditActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A draft launch passes only the draft id and no photo list.
        intent.putExtra("draftId", draftId);

        activity.startActivity(intent);
    }

    public static void startWithPhotos(Fragment fragment, ArrayList<Photo> photoList, ImageEngine engine) {
        if (Setting.imageEngine != engine) {
            Setting.imageEngine = engine;
        }

        Intent intent = new Intent(fragment.getActivity(), MakerEditActivity.class);
        intent.putParcelableArrayListExtra("keyOfPhotoFiles", photoList);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        fragment.startActivity(intent);
    }

    public static void startWithPhotos(androidx.fragment.app.Fragment fragment,
                                       ArrayList<Photo> photoList, ImageEngine engine) {
        if (Setting.imageEngine != engine) {
            Setting.imageEngine = engine;
        }

        Intent intent = new Intent(fragment.getActivity(), MakerEditActivity.class);
        intent.putParcelableArrayListExtra("keyOfPhotoFiles", photoList);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        fragment.startActivity(intent);
    }

    private RatioInfo mOriginalRatio;
    private boolean mOriginalMode = true;
    /**
     * The fit ratio defaults to RATIO_INS_1_1 until the user picks another.
     */
    private RatioInfo mFitRatio = RatioType.RATIO_INS_1_1.getRatioInfo();
    private int mTargetWidth;
    private int mTargetHeight;

    private ImageView mOriginalImage;
    private ImageView mCompareImage;

    private ApplyEditCanvasBean mCurrentApplyEditCanvasBean;
    private ApplyEditCanvasBean mOriginalApplyEditCanvasBean;

    private EditItemView mEditItemView;
    private ApplyCurvesInfo mApplyCurvesInfo;
    private ApplyFilterInfo mApplyFilterInfo;
    private List<EditToolBarItem<?>> mEditToolBarItems;
    private final List<ApplyAdjustItemInfo> mAdjustItemInfoList = new ArrayList<>();
    private EditFilterAndAdjustFragment mEditFilterAndAdjustFragment;
    private EditCanvasFragment mEditCanvasFragment;
    private SubMenuEditToolBarType mTargetFunction = null;
    private float[] mFitModeMatrixValue;

    private ApplyEditCanvasBean mOriginalCanvasData;

    private int mViewWidth;
    private int mViewHeight;

    /**
     * Keyed by main item type; the DEFAULT entry serves as the fallback in the revoke observer.
     */
    private final Map<MainItemType, BaseProcessRevokeHandler> mHandlerMap = new ArrayMap<>();

    /**
     * Volatile because it is written on selection and read again when download and detail results
     * come back, so every thread sees the latest guid.
     */
    private volatile String mPendingTemplateGuid;
    private String mSelectedBackgroundGuid;
    // Bumped on every template selection so that stale async results can be dropped
    private final AtomicLong mTemplateApplyGeneration = new AtomicLong(0L);

    @Override
    public MainItemType getMainItemType() {
        return MainItemType.EDIT;
    }

    @Override
    protected void applyViewLayout() {
        // The sizes are read from the laid-out container, so this must run after the container has
        // a measured size.
        mFillContainerWidth = mViewContainer.getWidth();
        mFillContainerHeight = mViewContainer.getHeight();
        gDebug.d("==> fill content width:" + mFillContainerWidth +
                ",fill content height:" + mFillContainerHeight);

        ViewGroup.LayoutParams containerGroupParams = mContainerGroup.getLayoutParams();
        containerGroupParams.width = mFillContainerWidth;
        containerGroupParams.height = mFillContainerHeight;
        mContainerGroup.setLayoutParams(containerGroupParams);

        setDividingLine(mFillContainerWidth, mFillContainerHeight);
        // The edit view is attached before its current item view is fetched and the touch listener
        // is attached to it.
        mEditContainer.addView(mEditView);

        mEditItemView = mEditView.getCurrentEditItemView();
        if (mEditItemView != null) {
            mEditItemView.setOnEditItemTouchListener(new OnEditItemTouchListener() {
                @Override
                public void onMoveOrScale(boolean isMoveOrScale) {
                    // Moves and scales are recorded in the current canvas bean, so later canvas
                    // handling knows the user changed the placement.
                    if (mCurrentApplyEditCanvasBean != null) {
                        mCurrentApplyEditCanvasBean.setHasTouchOrScale(isMoveOrScale);
                    }
                }

                @Override
                public void restoreAndMoveCenter() {
                    adjustEditContainerViewSize();
                }
            });
        }

        // This runs whether or not an item view exists, so the container is sized in both cases.
        adjustEditContainerViewSize();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gDebug.d("==> onCreate");

        // These state objects are created before the toolbar, listeners and observers are set up,
        // so none of them sees null.
        mCurrentRatioData = new RatioData();
        mCurrentBackgroundData = new BackgroundData();
        mCurrentApplyEditCanvasBean = new ApplyEditCanvasBean();
        mOriginalApplyEditCanvasBean = new ApplyEditCanvasBean();

        initBottomToolBar();

        // 设置适配模式的 EditContainer 双击监听
        View editContainer = findViewById(R.id.view_container);
        editContainer.setOnClickListener(new DoubleClickListener(new DoubleClickListener.DoubleClickCallBack() {
            @Override
            public void doubleClick(View v) {
                if (mEditView != null) {
                    EditItemView editItemView = mEditView.getCurrentEditItemView();
                    if (editItemView != null) {
                        editItemView.restoreAndMoveToCenter();
                        // Double-click recenters the current item and resets the stored fit-mode
                        // matrix to match.
                        resetFitModeMatrix();
                    }
                }
            }

            @Override
            public void oneClick(View v) {

            }
        }));

        RecommendFunctionUtil.getInstance().setNeedShowRecommendFunctionDialog(this, true);

        mGlobalUnDoContainer = findViewById(R.id.rl_global_undo_container);
        if (mGlobalUnDoContainer != null) {
            if (shouldShowGlobalUndo()) {
                mGlobalUnDoContainer.setVisibility(View.VISIBLE);
            }
        }

        final ImageView undoBt = findViewById(R.id.iv_undo);
        undoBt.setOnClickListener(this);
        // Undo and redo start disabled; the revoke view model observers below enable them.
        undoBt.setEnabled(false);

        final ImageView redoBt = findViewById(R.id.iv_redo);
        redoBt.setOnClickListener(this);
        redoBt.setEnabled(false);

        // 功能还原：一些特殊功能的还原处理
        initRevokeHandlers();

        mOriginalImage = findViewById(R.id.iv_original);
        mCompareImage = findViewById(R.id.iv_compared);
        mCompareImage.setVisibility(View.GONE);
        // Pressing shows the original image in place of the edit container, and releasing restores
        // it. Returning true consumes the down event so the up event is delivered here.
        mCompareImage.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (mContainerGroup != null) {
                    mContainerGroup.setVisibility(View.GONE);
                }
                if (mOriginalImage != null)
                    mOriginalImage.setVisibility(View.VISIBLE);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (mContainerGroup != null) {
                    mContainerGroup.setVisibility(View.VISIBLE);
                }
                if (mOriginalImage != null)
                    mOriginalImage.setVisibility(View.GONE);
            }
            return true;
        });

        initBitmapCache();

        // Edit 模块的 Revoke 可以在初始化时设置编辑功能模块类型
        getEditRevokeViewModel().setEditMainType(MainItemType.EDIT);

        // The compare button appears only while there is something to undo, because before that
        // the edited and original images are the same.
        getEditRevokeViewModel().undoEnable().observe(this, aBoolean -> {
            undoBt.setEnabled(aBoolean);
            if (mCompareImage != null) {
                mCompareImage.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
            }
        });

        getEditRevokeViewModel().redoEnable().observe(this, redoBt::setEnabled);

        getEditRevokeViewModel().revokeLive().observe(this, result -> {
            // Results without an operation carry nothing to revert and are skipped.
            if (result == null || result.operation == null) return;
            gDebug.d("==> revoke log,resultType:" + result.type + ",resType:" + result.operation.getMainItemType() + ",opType:" + result.operation.getOpType() + ",viewId:" + result.operation.getViewId());
            // Operations whose type has no registered handler fall back to the DEFAULT handler. If
            // that is also missing, the revoke result is ignored.
            BaseProcessRevokeHandler processRevokeHandler = mHandlerMap.getOrDefault(result.operation.getMainItemType(), mHandlerMap.get(MainItemType.DEFAULT));
            if (processRevokeHandler != null) {
                processRevokeHandler.startProcessRevokeData(result, result.operation);
            }
        });

        getEditTemplateViewModel().observeTemplateDetail().observe(this, templateDetailPairEvent -> {
            // Template results are ignored until both photo lists are filled, because the apply
            // path below reads the first current item's bitmap.
            if (CollectionUtils.isEmpty(mDataOriginalList) || CollectionUtils.isEmpty(mDataCurrentList))
                return;
            if (templateDetailPairEvent == null) {
                return;
            }
            // getContentIfNotHandled yields each event once; a redelivered event returns null and
            // is skipped.
            Pair<TemplateListItemData, TemplateDetailData> listItemDataTemplateDetailDataPair = templateDetailPairEvent.getContentIfNotHandled();
            if (listItemDataTemplateDetailDataPair == null) {
                return;
            }
            if (listItemDataTemplateDetailDataPair.first == null
                    || listItemDataTemplateDetailDataPair.second == null) {
                gDebug.e("==> get template detail failed");
                // When the list item itself is missing, its guid is unknown, so the failed state
                // is shown for the pending guid instead.
                showTemplateFailedStateForGuid(listItemDataTemplateDetailDataPair.first != null
                        ? listItemDataTemplateDetailDataPair.first.getGuid()
                        : mPendingTemplateGuid);
                return;
            }

            final TemplateListItemData listItemData = listItemDataTemplateDetailDataPair.first;
            String guid = listItemData.getGuid();
            gDebug.d("==> start show template detail,guid:" + guid);
            if (TextUtils.isEmpty(guid)) {
                return;
            }

            // The generation is captured once here and carried through every async step below; a
            // step that finds a newer generation drops its result, so only the latest template
            // selection is ever applied.
            final long applySessionGen = mTemplateApplyGeneration.get();

            // Details for any guid other than the latest pending one are discarded. This covers a
            // slow response arriving after the user has already picked another template.
            if (!guid.equals(mPendingTemplateGuid)
                    || !isStillPendingTemplateSelection(applySessionGen)) {
                gDebug.d("==> drop template detail, not latest selection,guid:" + guid);
                return;
            }

            // 保存 TemplateDetailData
            final TemplateDetailData templateDetailData = listItemDataTemplateDetailDataPair.second;
            // Details are cached by guid as soon as they are accepted, before any cutout or apply
            // step, so a later failure does not lose them.
            mCachedTemplateDetailsMap.put(guid, templateDetailData);

            // Only one IMAGE item decides whether a cutout is needed. If several image items
            // disagree, which one wins is not fixed. No image item, or one without data, means no
            // cutout.
            final TemplateDetailItem imageDetailItem = templateDetailData.getList().stream().filter(templateDetailItem -> templateDetailItem.getSourceType() == TemplateItemType.IMAGE).findAny().orElse(null);
            boolean shouldCutout = false;
            if (imageDetailItem != null) {
                ImageItemData imageData = (ImageItemData) imageDetailItem.getData();
                if (imageData != null) {
                    shouldCutout = imageData.isCutout();
                }
            }
            gDebug.d("==> start apply template,guid:" + guid + ",shouldCutout:" + shouldCutout);
            Bitmap editBitmap = mDataCurrentList.get(0).getBitmap();
            if (shouldCutout) {
                // The cutout cache is keyed by a fingerprint of the current edit bitmap's content.
                // The same picture reuses its cutout, and any edit that changes the pixels misses
                // the cache.
                final long bitmapKey = FastBitmapUtils.fastBitmapFingerprint(editBitmap);
                gDebug.d("==> editBitmap:" + editBitmap + ",bitmapKey:" + bitmapKey);
                // The disk lookup runs on the shared pool. By the time the callback fires the
                // activity may be finishing or the selection may have changed, so both are checked
                // again before anything is applied.
                CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> mDiskBackedBitmapLoader.loadBitmapAsync(new CacheKey(String.valueOf(bitmapKey)), cachedBitmap -> {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    if (!isStillPendingTemplateSelection(applySessionGen)) {
                        return;
                    }
                    if (cachedBitmap != null) {
                        gDebug.d("==> hit cached,start apply template");
                        applyTemplateModeFromUserFlow(cachedBitmap, listItemData, applySessionGen);
                        return;
                    }
                    gDebug.d("==> diss cached,start cutout");
                    // On a cache miss the cutout runs on the original edit bitmap and carries the
                    // same generation, so a superseded selection can still be dropped afterwards.
                    startCutout(listItemData, editBitmap, applySessionGen);
                }));
            } else {
                applyTemplateModeFromUserFlow(editBitmap, listItemData, applySessionGen);
            }
        });

        getEditTemplateViewModel().observeTemplateDownloadState().observe(this, result -> {
            if (result == null) {
                return;
            }
            Pair<String, Integer> downloadStatePair = result.getContentIfNotHandled();
            if (downloadStatePair == null) {
                return;
            }
            int downloadProgress = downloadStatePair.second;
            // A negative progress value is the failure signal; any other value is shown as
            // download progress.
            if (downloadProgress < 0) {
                gDebug.e("==> get template download state failed");
                showTemplateFailedStateForGuid(downloadStatePair.first);
                return;
            }
            if (mTemplatesModeItem != null) {
                final String guid = downloadStatePair.first;
                // Progress is shown only for the pending template; updates for earlier selections
                // are ignored.
                if (guid != null && guid.equals(mPendingTemplateGuid)) {
                    mTemplatesModeItem.updateDownloadState(guid,
                            DownloadState.DOWNLOADING, downloadProgress);
                }
            }
        });

    }

    // ==================== 贴纸编辑监听实现 ====================

    private final StickerListener mStickerListener = sticker -> mEditView.setAllItemUnUsing();

    // ==================== 文字编辑监听实现 ====================

    private final TextListener mTextListener = () -> mEditView.setAllItemUnUsing();

    // ==================== TemplatesModel 模块的 Listener ======================

    private final TemplatesModeItem.OnApplyTemplateListener mApplyTemplateListener = new TemplatesModeItem.OnApplyTemplateListener() {

        @Override
        public void clearAllTemplate() {
            if (mTemplateView == null) {
                return;
            }
            // Invalidating first makes any in-flight download, detail or cutout result for the
            // cleared template drop out. Then edit mode is restored, and the frame and canvas are
            // reapplied only if they were set after template mode.
            invalidatePendingTemplateSelection();
            applyEditMode(true);
            if (mApplyFrameAfterTemplateMode) {
                FrameItemInfo frameItemInfo = mTemplateView.getFrameItemInfo();
                if (frameItemInfo != null) {
                    applyNewFrame(frameItemInfo, false);
                }
            }
            if (mApplyCanvasAfterTemplateMode) {
                if (mCurrentApplyEditCanvasBean != null) {
                    applyCanvasData(mCurrentApplyEditCanvasBean, false);
                }
            }
        }

        @Override
        public void onDownloadTemplateItem(final TemplateListItemData data) {
            final String templateGuid = data.getGuid();
            if (TextUtils.isEmpty(templateGuid)) {
                return;
            }
            // 下载并解压模式包，同时更新下载图标进度
            gDebug.d("==> start download template package,guid:" + templateGuid);
            // The selection is marked before the downloaded check. An unzip that finishes after
            // the user has moved on fails the generation check and is dropped.
            final long selectionGen = markPendingTemplateSelection(templateGuid);
            boolean isTemplateDownloaded = getEditTemplateViewModel().getTemplateDownloadState(templateGuid);
            // An already-downloaded package skips the download, shows as complete at 100, and goes
            // straight to the detail request.
            if (isTemplateDownloaded) {
                if (mTemplatesModeItem != null) {
                    mTemplatesModeItem.updateDownloadState(templateGuid,
                            DownloadState.DOWNLOADED, 100);
                }
                startRequestTemplateDetails(templateGuid, selectionGen);
                return;
            }
            getEditTemplateViewModel().downloadTemplateItem(templateGuid, data.getZipPackageUrl(), new UnZipFolderTask.OnUnZipTaskListener() {
                @Override
                public void onUnZipStart() {
                    gDebug.d("==> start unZip,guid:" + templateGuid);
                }

                @Override
                public void onUnZipComplete(boolean isSuccess, int errorCode) {
                    gDebug.d("==< download and unzip completed,isSuccess:" + isSuccess);
                    // This is checked before the success or failure branch, so a superseded
                    // selection shows neither DOWNLOADED nor a failed state.
                    if (!isStillPendingTemplateSelection(selectionGen)) {
                        return;
                    }
                    if (isSuccess) {
                        if (mTemplatesModeItem != null) {
                            mTemplatesModeItem.updateDownloadState(templateGuid,
                                    DownloadState.DOWNLOADED, 100);
                        }
                        startRequestTemplateDetails(templateGuid, selectionGen);
                        return;
                    } else {
                        gDebug.e("==> unzip template resource failed");
                        showTemplateFailedStateForGuid(templateGuid);
                    }
                }
            });
        }

        @Override
        public void onApplyTemplateItem(final TemplateListItemData data) {
            if (data == null) {
                return;
            }

            // 请求 TemplateDetail 数据
            String templateGuid = data.getGuid();
            if (TextUtils.isEmpty(templateGuid)) {
                return;
            }

            gDebug.d("==> get template details,guid:" + templateGuid);
            // Each tap starts a new generation, even for the same guid, so an older request for
            // that guid is superseded.
            final long selectionGen = markPendingTemplateSelection(templateGuid);
            startRequestTemplateDetails(templateGuid, selectionGen);
        }

    };


}
