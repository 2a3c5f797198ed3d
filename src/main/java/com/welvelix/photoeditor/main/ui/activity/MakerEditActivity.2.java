package com.welvelix.photoeditor.main.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Pair;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.lifecycle.ViewModelProvider;
import com.blankj.utilcode.util.ThreadUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.ui.mvp.factory.RequiresPresenter;
import com.welvelix.photoeditor.appmodules.cutoutimage.AppModuleCutoutListener;
import com.welvelix.photoeditor.appmodules.cutoutimage.ProcessResultBitmapListener;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.components.cutout.CutUtils;
import com.welvelix.photoeditor.components.frame.FrameHelper;
import com.welvelix.photoeditor.components.frame.bean.FramePictureInfo;
import com.welvelix.photoeditor.components.sticker.TextSticker;
import com.welvelix.photoeditor.edit.EditItemView;
import com.welvelix.photoeditor.lru.CacheKey;
import com.welvelix.photoeditor.main.business.event.ClearPhotosSelectedStateEvent;
import com.welvelix.photoeditor.main.business.event.PhotosSelectedEvent;
import com.welvelix.photoeditor.main.config.EditType;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.bridge.EditBitmapStickerRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditCanvasRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditCropRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditFilterOrAdjustRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditFloatPhotoRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditFrameRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditReplaceBitmapRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditTextStickerRevokeBridge;
import com.welvelix.photoeditor.main.revoke.handler.BaseProcessRevokeHandler;
import com.welvelix.photoeditor.main.revoke.handler.EditCanvasProcessRevokeHandler;
import com.welvelix.photoeditor.main.revoke.handler.EditCropProcessRevokeHandler;
import com.welvelix.photoeditor.main.revoke.handler.EditFilterOrAdjustProcessRevokeHandler;
import com.welvelix.photoeditor.main.revoke.handler.EditFloatPhotoProcessRevokeHandler;
import com.welvelix.photoeditor.main.revoke.handler.EditFrameProcessRevokeHandler;
import com.welvelix.photoeditor.main.revoke.handler.EditReplaceBitmapProcessRevokeHandler;
import com.welvelix.photoeditor.main.revoke.handler.EditStickerProcessRevokeHandler;
import com.welvelix.photoeditor.main.revoke.handler.EditTextProcessRevokeHandler;
import com.welvelix.photoeditor.main.revoke.model.common.ChangeEditTypeRevokeData;
import com.welvelix.photoeditor.main.revoke.model.edittype.WrapEditTypeData;
import com.welvelix.photoeditor.main.revoke.viewmodel.EditRevokeViewModel;
import com.welvelix.photoeditor.main.ui.contract.MakerEditContract;
import com.welvelix.photoeditor.main.ui.dialog.RestoreEditDialogFragment;
import com.welvelix.photoeditor.main.ui.presenter.MakerEditPresenter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.bean.ApplyEditCanvasBean;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioType;
import com.welvelix.photoeditor.main.utils.ToastUtils;
import com.welvelix.photoeditor.main.utils.bitmap.FastBitmapUtils;
import com.welvelix.photoeditor.template.TemplateSizeInfo;
import com.welvelix.photoeditor.template.TemplateView;
import com.welvelix.photoeditor.template.model.TemplateItemLocationInfo;
import com.welvelix.photoeditor.template.model.details.TemplateDetailData;
import com.welvelix.photoeditor.template.model.list.TemplateListItemData;
import com.welvelix.photoeditor.template.model.wrap.WrapStickerData;
import com.welvelix.photoeditor.template.model.wrap.WrapTextData;
import com.welvelix.photoeditor.tools.remove.dialog.CommonProgressFragment;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@RequiresPresenter(MakerEditPresenter.class)
public class MakerEditActivity extends EditToolBarActivity<MakerEditContract.P> implements MakerEditContract.V,
        View.OnClickListener, EditBitmapStickerRevokeBridge, EditTextStickerRevokeBridge,
        EditFilterOrAdjustRevokeBridge, EditReplaceBitmapRevokeBridge, EditCanvasRevokeBridge,
        EditCropRevokeBridge, EditFloatPhotoRevokeBridge, EditFrameRevokeBridge {
    private static final ThLog gDebug = ThLog.fromClass(MakerEditActivity.class);
    /**
     * Undo handlers keyed by item type, filled by initRevokeHandlers.
     */
    private final Map<MainItemType, BaseProcessRevokeHandler> mHandlerMap = new ArrayMap<>();
    private EditItemView mEditItemView;
    private ApplyEditCanvasBean mCurrentApplyEditCanvasBean;
    /**
     * Target size for the template; used only when a canvas other than the original ratio is
     * applied.
     */
    private int mTargetWidth;
    private int mTargetHeight;

    /**
     * Returns one TemplateView per template guid. first is true when the view came from the cache;
     * a new view is added centered in the root view and cached before its parse listener is set.
     */
    private Pair<Boolean, TemplateView> createTemplateView(String templateGuid, int width, int height) {
        TemplateView templateView = mCachedTemplateViewMap.get(templateGuid);
        if (null != templateView) {
            gDebug.d("==> get template view from cached" + templateView + "\nwidth:" + width +
                    ",height:" + height);
            // 存在该模版
            return new Pair<>(true, templateView);
        } else {
            // 不存在该模版
            templateView = new TemplateView(MakerEditActivity.this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mEditRootView.addView(templateView, layoutParams);
            mCachedTemplateViewMap.put(templateGuid, templateView);
            gDebug.d("==> create new template view " + templateView + "\nwidth:" + width +
                    ",height:" + height);
            // The listener is only set on newly created views; cached views keep the listener they
            // were given when first created.
            templateView.setParseItemStickerAndTextCompleteListener(new TemplateView.ParseItemStickerAndTextCompleteListener() {
                @Override
                public void onParseSticker(WrapStickerData wrapStickerData) {
                    gDebug.d("==> parse template sticker completed,edit type:" + mEditType.name());
                    if (null == wrapStickerData) {
                        return;
                    }
                    TemplateItemLocationInfo itemLocationInfo = wrapStickerData.getItemLocationInfo();
                    if (null != mEditRootView) {
                        // 在主编辑界面添加角色的贴图
                        Bitmap stickerBitmap = wrapStickerData.getBitmap();
                        float stickerDegree = wrapStickerData.getDegree();
                        int left = itemLocationInfo.getLeft();
                        int top = itemLocationInfo.getTop();
                        int itemWidth = itemLocationInfo.getItemWidth();
                        int itemHeight = itemLocationInfo.getItemHeight();
                        gDebug.d("==> template float view info:" + wrapStickerData.getStickerGuid() +
                                "\nwidth:" + itemWidth + ",height:" + itemHeight + ",left:" + left + ",top:" +
                                top);
                        // Posted with a delay and the position computed only when it runs, so
                        // calTemplateItemLocation reads the root view size after layout rather
                        // than while the template is still being parsed.
                        mHandler.postDelayed(() -> {
                            Pair<Integer, Integer> locationPair = calTemplateItemLocation(left, top, itemLocationInfo.getTemplateWidth(),
                                    itemLocationInfo.getTemplateHeight());
                            mEditRootView.addBitmapSticker(getContext(), wrapStickerData.getStickerGuid(),
                                    stickerBitmap, locationPair.first,
                                    locationPair.second,
                                    itemWidth, itemHeight, stickerDegree);
                        }, 300);
                    }
                }

                @Override
                public void onParseText(WrapTextData wrapTextData) {
                    gDebug.d("==> parse template text completed,edit type:" + mEditType.name());
                    if (null == wrapTextData) {
                        return;
                    }
                    TemplateItemLocationInfo itemLocationInfo = wrapTextData.getItemLocationInfo();
                    if (null != mEditRootView) {
                        // 在主编辑界面添加文字贴图
                        float textDegree = wrapTextData.getDegree();
                        int left = itemLocationInfo.getLeft();
                        int top = itemLocationInfo.getTop();
                        int itemWidth = itemLocationInfo.getItemWidth();
                        int itemHeight = itemLocationInfo.getItemHeight();
                        mHandler.postDelayed(() -> {
                            Pair<Integer, Integer> locationPair = calTemplateItemLocation(left, top, itemLocationInfo.getTemplateWidth(),
                                    itemLocationInfo.getTemplateHeight());
                            mEditRootView.addTextSticker(wrapTextData.getTextGuid(), new TextSticker(getContext(),
                                    wrapTextData.getTextContent(), locationPair.first,
                                    locationPair.second,
                                    itemWidth, itemHeight, textDegree, wrapTextData.getTemplateGuid(),
                                    wrapTextData.getColor(), wrapTextData.getCharSpacing(),
                                    wrapTextData.getLineSpacing(), wrapTextData.getFontSize(),
                                    wrapTextData.getFontWeight(), wrapTextData.getFontStyle(),
                                    itemWidth, itemHeight, wrapTextData.getLineHeight(),
                                    wrapTextData.getHorAlign(), wrapTextData.getFontPath(), 0,
                                    wrapTextData.getShadowX(), wrapTextData.getShadowY(),
                                    wrapTextData.getShadowColor()), false);
                        }, 300);
                    }
                }
            });
            return new Pair<>(false, templateView);
        }
    }

    /**
     * Entry point for template selections made by the user: stale generations are skipped, and an
     * undo entry is always recorded.
     */
    private void applyTemplateModeFromUserFlow(Bitmap editBitmap, TemplateListItemData templateListItemData,
                                               long applySessionGen) {
        if (!isStillPendingTemplateSelection(applySessionGen)) {
            gDebug.d("==> skip apply template, stale selection");
            return;
        }
        applyTemplateMode(editBitmap, templateListItemData, true);
    }

    /**
     * 进入模版编辑模式
     *
     * @param editBitmap          edit bitmap
     * @param addRevokeData       whether add revoke data
     * @param templateListItemData template item data
     */
    private void applyTemplateMode(Bitmap editBitmap, TemplateListItemData templateListItemData, boolean addRevokeData) {
        // A non-zero mFillContainerWidth or mFillContainerHeight takes priority; otherwise the
        // screen size minus mWidthLess or mHeightLess is used.
        float fillContainerWidth = Resources.getSystem().getDisplayMetrics().widthPixels - mWidthLess;
        fillContainerWidth = mFillContainerWidth != 0 ? mFillContainerWidth : fillContainerWidth;
        float fillContainerHeight = Resources.getSystem().getDisplayMetrics().heightPixels - mHeightLess;
        fillContainerHeight = mFillContainerHeight != 0 ? mFillContainerHeight : fillContainerHeight;
        float templateWidth = templateListItemData.getWidth();
        float templateHeight = templateListItemData.getHeight();
        TemplateSizeInfo templateSizeInfo = new TemplateSizeInfo(fillContainerWidth,
                fillContainerHeight, templateWidth, templateHeight);
        int width = templateSizeInfo.getWidth();
        int height = templateSizeInfo.getHeight();
        // 隐藏当前的模板布局
        if (null != mTemplateView) {
            mTemplateView.setVisibility(View.GONE);
        }
        if (mEditLayerViewModel != null) {
            mEditLayerViewModel.removeTemplateFrameLayerItemData();
        }
        String templateGuid = templateListItemData.getGuid();
        gDebug.d("==> apply template mode,templateGuid:" + templateGuid + ",addRevokeData:" + addRevokeData);
        Pair<Boolean, TemplateView> templateViewPair = createTemplateView(templateGuid, width,
                height);
        // Previous and current guids are both updated before the views are switched, so later
        // steps see the new template as current.
        mPrevTemplateGuid = mCurrentTemplateGuid;
        mCurrentTemplateGuid = templateGuid;
        if (null != mEditRootView) {
            mEditRootView.setEditGroupKey(templateGuid);
            // 需要添加之前的图层元素
            mEditRootView.restoreFloatViewsByEditType();
        }
        if (null != mEditContainer) {
            mEditContainer.setVisibility(View.GONE);
        }
        // Any ratio other than RATIO_ORIGINAL counts as an applied canvas, so
        // mCurrentApplyEditCanvasBean must already be set before a template is applied.
        boolean hasApplyCanvas = mCurrentApplyEditCanvasBean.getRatioType() != RatioType.RATIO_ORIGINAL;
        // mPrevTemplateGuid was reassigned just above, so this looks up the template that was
        // showing before this call. Switching to the same guid again makes previous and current
        // the same view.
        TemplateView prevTemplateView = mCachedTemplateViewMap.get(mPrevTemplateGuid);
        // Read the previous template's bitmap before mTemplateView is replaced below, because
        // after that the old view is no longer reachable through mTemplateView.
        Bitmap prevTemplateBitmap = null;
        if (null != prevTemplateView) {
            prevTemplateBitmap = prevTemplateView.getCurrentBitmap();
        }
        mTemplateView = templateViewPair.second;
        if (null != mTemplateView) {
            final boolean applyCanvasCopy = hasApplyCanvas;
            // Canvas and frame can only be applied after the template has loaded, so this runs
            // from the loaded callback.
            mTemplateView.setOnTemplateLoadedListener(() -> {
                gDebug.d("==> template has loaded,edit view state:" + mEditContainer.getVisibility());
                // 在模版已加载完成之后需要对应用画布和相框做相应的处理
                applyCanvasOrFrameToTemplate(applyCanvasCopy);
            });
            gDebug.d("==> apply template mode,hasApplyCanvas:" + hasApplyCanvas);
            TemplateDetailData templateDetailData = mCachedTemplateDetailsMap.get(templateListItemData.getGuid());
            // The target size is passed only when a canvas is applied; otherwise 0, 0 is passed.
            if (hasApplyCanvas) {
                mTemplateView.setData(templateSizeInfo, templateListItemData, templateDetailData,
                        editBitmap, mTargetWidth, mTargetHeight);
            } else {
                mTemplateView.setData(templateSizeInfo, templateListItemData, templateDetailData,
                        editBitmap, 0, 0);
            }
            mTemplateView.setEditRootView(mEditRootView);
            mTemplateView.setVisibility(View.VISIBLE);
            setDividingLine(width, height);
            if (addRevokeData && mEditItemView != null) {
                // 模版编辑和编辑模式切换撤销
                WrapEditTypeData prevWrapEditTypeData;
                // Undo must restore whichever mode was active. From EDIT only the edit bitmap is
                // kept; from another template its guid and bitmap are kept.
                if (mEditType == EditType.EDIT) {
                    prevWrapEditTypeData = new WrapEditTypeData(getCurrentEditBitmap());
                } else {
                    // The previous template may never have produced a bitmap or may not be cached;
                    // the current edit bitmap then stands in as the undo target.
                    if (prevTemplateBitmap == null) {
                        prevTemplateBitmap = getCurrentEditBitmap();
                    }
                    prevWrapEditTypeData = new WrapEditTypeData(mPrevTemplateGuid, prevTemplateBitmap);
                }
                WrapEditTypeData currentWrapEditTypeData = new WrapEditTypeData(mCurrentTemplateGuid,
                        mTemplateView.getCurrentBitmap());
                ChangeEditTypeRevokeData
                        revokeData = ChangeEditTypeRevokeData.applyChangeEditTypeData(mEditItemView.getCustomViewId(),
                        prevWrapEditTypeData, currentWrapEditTypeData);
                getEditRevokeViewModel().recordOperation(revokeData);
            }
            // Reached only when a template view exists; createTemplateView always returns one, so
            // the mode always switches here.
            mEditType = EditType.TEMPLATE;
        }
    }

    /**
     * 当模版加载完成后，应用之前的画布和相框
     *
     * @param extraWorkLoad 是否需要应用当前的画布数据
     */
    private void applyCanvasOrFrameToTemplate(boolean extraWorkLoad) {
        if (extraWorkLoad) {
            applyCanvasData(mCurrentApplyEditCanvasBean, false);
        }
        if (null != mCurrentFrameItemInfo) {
            FramePictureInfo framePictureInfo =
                    FrameHelper.getInstance().getFramePictureInfoFromLocal(this, mCurrentFrameItemInfo);
            if (null == framePictureInfo) {
                // A frame whose picture info cannot be read locally is not applied.
                return;
            }
            if (null != mTemplateView) {
                mTemplateView.applyNewFrame(mCurrentFrameItemInfo, framePictureInfo);
            }
        }
        dismissProgressFragment();
    }

    /**
     * 进入"编辑"模式
     *
     * @param addRevokeData whether add revoke data
     */
    private void applyEditMode(boolean addRevokeData) {
        // Already in edit mode: returning early keeps repeated calls from recording a duplicate
        // undo entry or reshowing views.
        if (mEditType == EditType.EDIT) {
            return;
        }
        if (mEditLayerViewModel != null) {
            mEditLayerViewModel.removeTemplateFrameLayerItemData();
        }
        String editGroupKey = EditType.EDIT.name();
        gDebug.d("==> apply edit mode groupKey:" + editGroupKey);
        if (null != mEditRootView) {
            mEditRootView.setEditGroupKey(editGroupKey);
            // 重新添加之前编辑模式时的图层元素
            mEditRootView.restoreFloatViewsByEditType();
        }
        if (null != mEditContainer) {
            mEditContainer.setVisibility(View.VISIBLE);
        }
        if (null != mTemplateView) {
            // The canvas background is cleared from the template view before it is hidden, so it
            // does not linger when that template is shown again.
            mTemplateView.clearApplyCanvasBg();
            mTemplateView.setVisibility(View.GONE);
        }
        setDividingLine(mFillContainerWidth, mFillContainerHeight);
        // The undo entry pairs the template being left (guid and bitmap) with the current edit
        // bitmap, mirroring the one recorded when entering a template.
        if (addRevokeData) {
            // 模版编辑和编辑模式切换撤销
            WrapEditTypeData prevWrapEditTypeData = new WrapEditTypeData(mCurrentTemplateGuid,
                    mTemplateView.getCurrentBitmap());
            WrapEditTypeData currentWrapEditTypeData = new WrapEditTypeData(getCurrentEditBitmap());
            ChangeEditTypeRevokeData
                    revokeData = ChangeEditTypeRevokeData.applyChangeEditTypeData(mEditItemView.getCustomViewId(),
                    prevWrapEditTypeData, currentWrapEditTypeData);
            getEditRevokeViewModel().recordOperation(revokeData);
        }
        mEditType = EditType.EDIT;
    }

    private void showProgressFragment(final String templateGuid) {
        mProgressFragment = CommonProgressFragment.newInstance(R.raw.progress_template,
                R.string.tv_effect_function_progressing);
        // Cancel does not ask for a second confirmation; the progress listener opens the
        // continue-editing dialog instead.
        mProgressFragment.setShowCancelSecondaryConfirm(false);
        mProgressFragment.setOnProgressingListener(() -> showContinueEditDialog(templateGuid));
        mProgressFragment.showSafely(MakerEditActivity.this, "CommonProgressFragment");
    }

    private void cancelProcessTemplate() {
        if (mTemplatesModeItem != null) {
            mTemplatesModeItem.clearSelectState();
        }
        dismissProgressFragment();
    }

    private void dismissProgressFragment() {
        if (mProgressFragment != null) {
            mProgressFragment.dismissSafely(this);
        }
    }

    private void showContinueEditDialog(final String templateGuid) {
        RestoreEditDialogFragment restoreEditDialogFragment = RestoreEditDialogFragment
                .newInstance();
        restoreEditDialogFragment.setEditRestoreDialogListener(new RestoreEditDialogFragment.EditRestoreDialogListener() {
            @Override
            public void onRestore() {
                restoreEditDialogFragment.dismissSafely(MakerEditActivity.this);
            }

            @Override
            public void onCancel() {
                gDebug.d("==> canceled template guid:" + templateGuid);
                // Invalidate first, so that cutout callbacks still in flight see a stale
                // generation and do nothing.
                invalidatePendingTemplateSelection();
                restoreEditDialogFragment.dismissSafely(MakerEditActivity.this);
                // Resets the item to not downloaded with progress 0 so it can be chosen again.
                mTemplatesModeItem.updateDownloadState(templateGuid, DownloadState.UN_DOWNLOAD, 0);
                cancelProcessTemplate();
            }
        });
        restoreEditDialogFragment.showSafely(MakerEditActivity.this, "RestoreEditDialogFragment");
    }

    private void startCutout(final TemplateListItemData templateListItemData,
                             final Bitmap originalBitmap, final long applySessionGen) {
        Context context = getContext();
        if (null == context) {
            return;
        }
        gDebug.d("==> start cutout original bitmap");
        // Shows a progress dialog only when none is currently added, so repeated starts do not
        // stack dialogs.
        if (null == mProgressFragment || !mProgressFragment.isAdded()) {
            showProgressFragment(templateListItemData.getGuid());
        }
        try {
            AppModuleCutoutListener.startCutoutImage(context, originalBitmap, new ProcessResultBitmapListener() {
                @Override
                public void continueProcessingServerResultBitmap(Bitmap maskBitmap) {
                    gDebug.d("==> continueProcessingServerResultBitmap");
                    // Mask conversion and cutout run on the worker pool; only the result is
                    // applied on the UI thread.
                    CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                        Bitmap colorMatrixMaskBitmap = CutUtils.getMaskUseColorMatrix(maskBitmap);
                        final Pair cutoutRealBitmapAndSize = CutUtils.getCutoutRealBitmapAndSize(
                                AppModuleCutoutListener.getCurrentMaskBitmap(originalBitmap, colorMatrixMaskBitmap));
                        ThreadUtils.runOnUiThread(() -> {
                            gDebug.d("==> cutout finished");
                            // The user may have cancelled or picked another template while the
                            // cutout ran; a stale generation drops the result so it cannot
                            // overwrite the newer choice.
                            if (isStillPendingTemplateSelection(applySessionGen)) {
                                Bitmap bitmap = (Bitmap) cutoutRealBitmapAndSize.second;
                                if (bitmap != null) {
                                    applyTemplateModeFromUserFlow(bitmap, templateListItemData, applySessionGen);
                                    long originalFingerprint = FastBitmapUtils.fastBitmapFingerprint(originalBitmap);
                                    // Cached under a fingerprint of the original bitmap so a later
                                    // cutout of the same source can reuse this result. It is only
                                    // stored when the selection is still current and the bitmap is
                                    // non-null.
                                    mBaseBitmapCache.put(new CacheKey(String.valueOf(originalFingerprint)), bitmap);
                                }
                            }
                        });
                    });
                }

                @Override
                public void processFailed() {
                    ThreadUtils.runOnUiThread(() -> {
                        // Failures that arrive after the selection was cancelled or replaced are
                        // ignored, so the UI is not pushed back into edit mode.
                        if (!isStillPendingTemplateSelection(applySessionGen)) {
                            return;
                        }
                        cutoutFailedAndShowEditMode();
                    });
                }
            });
        } catch (Exception e) {
            gDebug.e("==> cutout image failed,error message:" + e.getMessage());
            // This branch runs on the calling thread, not through runOnUiThread, and falls back to
            // edit mode only for the current selection.
            if (isStillPendingTemplateSelection(applySessionGen)) {
                cutoutFailedAndShowEditMode();
            }
        }
    }

    private void cutoutFailedAndShowEditMode() {
        gDebug.d("==> cutout error");
        cancelProcessTemplate();
        ToastUtils.showToast(this, getString(R.string.dialog_unexpected_err));
        // false: a failed cutout is not an edit the user made, so no undo entry is recorded.
        applyEditMode(false);
    }

    private Pair<Integer, Integer> calTemplateItemLocation(int left, int top,
                                                           int templateWidth,
                                                           int templateHeight) {
        int containerWidth = mEditRootView.getWidth();
        int containerHeight = mEditRootView.getHeight();
        // Template coordinates are relative to a template centered in the root view, so half the
        // size difference is added. Example: container 1080x1920, template 900x1600, item at (100,
        // 200) gives margins 90 and 160 and a result of (190, 360). Integer division truncates odd
        // differences, and a template larger than the container gives negative margins.
        int leftMargin = (containerWidth - templateWidth) / 2;
        int topMargin = (containerHeight - templateHeight) / 2;
        Integer newLeft = left + leftMargin;
        Integer newTop = top + topMargin;
        return new Pair<>(newLeft, newTop);
    }

    @Override
    public void onResume() {
        super.onResume();
        gDebug.d("==> onResume");
        // The delay lets the resumed UI settle before the photo selection events are posted to
        // subscribers.
        mHandler.postDelayed(() -> {
            EventBus.getDefault().post(new PhotosSelectedEvent());
            EventBus.getDefault().post(new ClearPhotosSelectedStateEvent());
        }, 300);
    }

    @Override
    protected void onDestroy() {
        gDebug.d("==> onDestroy");
        // Stored undo bitmaps are cleared before super.onDestroy. The clearing runs
        // asynchronously, so it does not block teardown.
        getEditRevokeViewModel().getBitmapStorageManager().clearAllAsync();
        super.onDestroy();
    }

    /**
     * One handler per item type; DEFAULT maps to the replace-bitmap handler. A later put for the
     * same type replaces the earlier one.
     */
    private void initRevokeHandlers() {
        mHandlerMap.put(MainItemType.CROP, new EditCropProcessRevokeHandler(this));
        mHandlerMap.put(MainItemType.FILTER_ADJUST, new EditFilterOrAdjustProcessRevokeHandler(this));
        mHandlerMap.put(MainItemType.STICKER, new EditStickerProcessRevokeHandler(this));
        mHandlerMap.put(MainItemType.TEXT, new EditTextProcessRevokeHandler(this));
        mHandlerMap.put(MainItemType.FLOAT_PHOTO, new EditFloatPhotoProcessRevokeHandler(this));
        mHandlerMap.put(MainItemType.CANVAS, new EditCanvasProcessRevokeHandler(this));
        mHandlerMap.put(MainItemType.FRAME, new EditFrameProcessRevokeHandler(this));
        mHandlerMap.put(MainItemType.DEFAULT, new EditReplaceBitmapProcessRevokeHandler(this));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // 重新设置各功能界面的回调
        initFragmentListener();
    }

    /**
     * Created lazily from the activity-scoped ViewModelProvider, so every call returns the same
     * instance for this activity.
     */
    private EditRevokeViewModel getEditRevokeViewModel() {
        if (mEditRevokeViewModel == null) {
            mEditRevokeViewModel = new ViewModelProvider(MakerEditActivity.this)
                    .get(EditRevokeViewModel.class);
            gDebug.d("==> create edit revoke view model,info:" + mEditRevokeViewModel);
        }
        return mEditRevokeViewModel;
    }
}
