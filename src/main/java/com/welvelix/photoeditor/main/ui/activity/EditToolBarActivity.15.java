package com.welvelix.photoeditor.main.ui.activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import com.lib.cachebitmaps.manager.BitmapCacheManager;
import com.elvalia.croppylib.main.CropRequest;
import com.elvalia.croppylib.main.CroppyTheme;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.photoeditor.ads.RewardedResourceType;
import com.welvelix.photoeditor.ai.enhance.fragment.EditEnhanceFragment;
import com.welvelix.photoeditor.ai.remove.fragment.EditRemoveFragment;
import com.welvelix.photoeditor.components.adjust.bean.AdjustItemInfo;
import com.welvelix.photoeditor.components.cutout.CutCenter;
import com.welvelix.photoeditor.components.ucrop.Croppy;
import com.welvelix.photoeditor.floatphoto.FloatImageItemView;
import com.welvelix.photoeditor.floatphoto.FloatPhotoEraserFragment;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.event.SaveProFlagShowEvent;
import com.welvelix.photoeditor.main.business.event.UnLockEditViewEvent;
import com.welvelix.photoeditor.main.business.source.ResourceUnlockController;
import com.welvelix.photoeditor.main.config.EditType;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.model.TransformOp;
import com.welvelix.photoeditor.main.revoke.model.common.LockStateRevokeData;
import com.welvelix.photoeditor.main.revoke.model.common.OpacityRevokeData;
import com.welvelix.photoeditor.main.revoke.model.common.ReplaceBitmapRevokeData;
import com.welvelix.photoeditor.main.revoke.model.common.TransformOpRevokeData;
import com.welvelix.photoeditor.main.revoke.model.common.WrapBitmapData;
import com.welvelix.photoeditor.main.ui.dialog.UnlockFilterVipResDialogFragment;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustListener;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.easykeyboradheight.IKeyboardHeightAware;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.BitmapWithFilterData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.FilterBitmapUtils;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterItemInfo;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.welvelix.photoeditor.main.utils.ToastUtils;
import com.welvelix.photoeditor.photopicker.GlideEngine;
import com.welvelix.photoeditor.photopicker.ui.PhotosSingleSelectorActivity;
import com.welvelix.photoeditor.pro.abtest.AbTestUtils;
import com.welvelix.photoeditor.template.TemplateView;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public abstract class EditToolBarActivity<P extends Presenter> extends EditToolBarBaseActivity<P> implements
        View.OnClickListener, IKeyboardHeightAware {

    private static final ThLog gDebug = ThLog.fromClass(EditToolBarActivity.class);

    protected EditType mEditType = EditType.EDIT;
    protected TemplateView mTemplateView;


    private EditToolBarItem<AdjustModelItem> stickerAdjustModelItem;

    /**
     * 用户图片的adjust菜单
     *
     * @param adjustListener 回调
     * @return 菜单对象
     */
    protected AdjustModelItem getFloatImageAdjust(AdjustListener adjustListener) {
        // Adjust menu for a user-added float photo. The data getters hand out copies of each
        // BitmapWithFilterData, so the menu can change them without touching the root view's
        // lists. Each getter returns null while mEditRootView is absent.
        AdjustModelItem adjustModelItem = new AdjustModelItem(EditToolBarActivity.this, 2,
                AdjustAdapter.AdjustTheme.CUSTOMER_FLOAT_IMAGE, true) {
            @Override
            public List<BitmapWithFilterData> getAllData() {
                if (mEditRootView == null) {
                    return null;
                }

                List<BitmapWithFilterData> bitmapWithFilterData = new ArrayList<>();
                List<BitmapWithFilterData> floatPhotoTempBitmapList = mEditRootView.getFloatPhotoDataOriginalList();
                for (BitmapWithFilterData data : floatPhotoTempBitmapList) {
                    bitmapWithFilterData.add(FilterBitmapUtils.getBitmapWithFilterDataCopy(data));
                }

                return bitmapWithFilterData;
            }

            @Override
            public BitmapWithFilterData getCurrentData() {

                if (mEditRootView == null) {
                    return null;
                }
                BitmapWithFilterData currentData = mEditRootView.getFloatPhotoCurrentData();
                // Null when no float photo is selected.
                if (currentData == null) {
                    return null;
                }

                return FilterBitmapUtils.getBitmapWithFilterDataCopy(currentData);
            }

            @Override
            public List<BitmapWithFilterData> getAdjustAllOriginalData() {

                if (mEditRootView == null) {
                    return null;
                }
                List<BitmapWithFilterData> bitmapWithFilterData = new ArrayList<>();
                List<BitmapWithFilterData> floatPhotoTempBitmapList = mEditRootView.getFloatPhotoDataOriginalList();
                for (BitmapWithFilterData data : floatPhotoTempBitmapList) {
                    bitmapWithFilterData.add(FilterBitmapUtils.getBitmapWithFilterDataCopy(data));
                }

                return bitmapWithFilterData;
            }

            @Override
            public BitmapWithFilterData getAdjustCurrentData() {
                if (mEditRootView == null) {
                    return null;
                }

                BitmapWithFilterData currentData = mEditRootView.getFloatPhotoCurrentData();
                if (currentData == null) {
                    return null;
                }
                return FilterBitmapUtils.getBitmapWithFilterDataCopy(currentData);
            }

            @Override
            public EditToolBarType getToolBarType() {
                return EditToolBarType.ADJUST_FLOAT_PHOTO;
            }

            @Override
            public boolean getIfCanEnterEdit() {
                // This menu never lets the user enter edit mode from it.
                return false;
            }
        };

        adjustModelItem.setOnAdjustItemListener(new AdjustModelItem.OnAdjustItemListener() {
            // -1 means no start opacity was captured. originalBitmap holds the float photo's
            // bitmap from before the current filter session and stays null between sessions.
            private float originalOpacity = -1f;
            private Bitmap originalBitmap = null;

            @Override
            public void onAdjustExit() {
                gDebug.d("===> onAdjustExit");

                // 反选图片, 不显示Sticker菜单
                mShowFloatImageToolBar = false;
                // The eraser size is reset on exit, so the next session starts from the default.
                adjustModelItem.initSbEraserSize();
                if (adjustListener != null) {
                    adjustListener.onAdjustExit();
                }
                // The listener is told about the exit before the edit state is cleared.
                exitEditAndClearStatus();
                EasyTracker.getInstance().sendEvent("CLK_ExitEditAddedPhoto", null);
            }

                @Override
                public void onEraser(boolean isEraserEnable, int eraserSize, boolean isGraffitiMode) {
                    if (mEditRootView == null) {
                        return;
                    }
                    // The eraser first opens FloatPhotoEraserFragment. If anything in that path
                    // throws, it falls back to in-place eraser mode on the root view with the
                    // eraser container shown. When the eraser is off, the opacity container comes
                    // back and the root view leaves eraser mode.
                    if (isEraserEnable) {
                        try {
                            adjustModelItem.hideEraserAndOpacityContainerView();
                            int containerViewWidth = mEditRootView.getWidth();
                            int containerViewHeight = mEditRootView.getHeight();
                            int editViewWidth = mEditView.getWidth();
                            int editViewHeight = mEditView.getHeight();
                            // 模板模式下使用容器尺寸
                            if (mEditType == EditType.TEMPLATE && mTemplateView != null) {
                                editViewWidth = containerViewWidth;
                                editViewHeight = containerViewHeight;
                            }

                            gDebug.d("==> start show graffiti float photo fragment," +
                                    "container view size," +
                                    "w:" + containerViewWidth + ",h:" + containerViewHeight +
                                    ",edit view size," +
                                    "w:" + editViewWidth + ",h:" + editViewHeight);


                            FloatPhotoEraserFragment fragment = FloatPhotoEraserFragment.newInstance(containerViewWidth,
                                    containerViewHeight, editViewWidth, editViewHeight);
                            showFloatPhotoEraserFragment(fragment, adjustModelItem);
                        } catch (Exception e) {
                            gDebug.d("==> start show graffiti float photo fragment failed," +
                                    "error message:" + e.getMessage());
                            adjustModelItem.showEraserContainerView();
                            mEditRootView.enterFloatPhotoEraserMode(true, eraserSize,  isGraffitiMode);
                            EasyTracker.getInstance().sendEvent("CLK_EraserAddedPhoto", null);
                        }
                    } else {
                        adjustModelItem.showOpacityContainerView();
                        mEditRootView.enterFloatPhotoEraserMode(false, eraserSize, isGraffitiMode);
                        EasyTracker.getInstance().sendEvent("CLK_EraserAddedPhoto", null);
                    }
                    // The layer view model is notified only when the main item type is EDIT.
                    if (getMainItemType() == MainItemType.EDIT) {
                        getEditLayerViewModel().sendOnClickEvent();
                    }
                }

                @Override
                public void onOpacityStart() {
                    // The start opacity is captured only when an undo view model exists, because
                    // onOpacityCompleted records nothing without one.
                    if (mEditRootView == null || mEditRevokeViewModel == null) {
                        return;
                    }
                    FloatImageItemView currentFloatImageItemView = mEditRootView.getCurrentFloatImageItemView();
                    if (currentFloatImageItemView != null) {
                        originalOpacity = currentFloatImageItemView.getOpacity();
                    }
                }


            @Override
            public void onOpacity(float opacity) {
                if (mEditRootView == null) {
                    return;
                }

                EasyTracker.getInstance().sendEvent("CLK_OpacityAddedPhoto", null);

                mEditRootView.setFloatImageItemOpacity(opacity);
            }

            @Override
            public void onOpacityCompleted() {
                if (mEditRootView == null || mEditRevokeViewModel == null) {
                    return;
                }
                FloatImageItemView currentFloatImageItemView = mEditRootView.getCurrentFloatImageItemView();
                    // A change is recorded only when a start opacity above zero was captured in
                    // onOpacityStart. The value is then reset to -1, so a later drag needs a fresh
                    // start.
                    if (currentFloatImageItemView != null && originalOpacity > 0f) {
                        mEditRevokeViewModel.recordOperation(OpacityRevokeData.applyFloatPhotoOpacityData(currentFloatImageItemView.getCustomViewId(), originalOpacity, currentFloatImageItemView.getOpacity()));
                        originalOpacity = -1f;
                    }

            }

            @Override
            public void onUnDoEraser() {
                if (mEditRootView == null) {
                    return;
                }

                mEditRootView.unDoFloatPhotoEraser();
            }

            @Override
            public void onCrop() {
                if (mEditRootView == null) {
                    return;
                }
                EasyTracker.getInstance().sendEvent("CLK_CropAddedPhoto", null);
                Bitmap bitmap = mEditRootView.getFloatPhotoSelectedImage();
                // A missing or recycled bitmap ends the action quietly, before anything is cached
                // or started.
                if (bitmap == null || bitmap.isRecycled()) {
                    return;
                }

                // The crop screen gets the bitmap through BitmapCacheManager, not through a Uri,
                // so both Uris are EMPTY.
                BitmapCacheManager.getInstance().setLoadBitmap(bitmap);

                CropRequest.Manual crop = new CropRequest.Manual(
                        Uri.EMPTY,
                        Uri.EMPTY,
                        4097,
                        new ArrayList<>(),
                        new CroppyTheme(com.elvalia.croppylib.R.color.white));
                Croppy.INSTANCE.start(EditToolBarActivity.this, crop);
                EasyTracker.getInstance().sendEvent("ACT_ClickCropOnPhoto", null);
            }

            @Override
            public void onReplace() {
                EasyTracker.getInstance().sendEvent("CLK_ReplaceAddedPhoto", null);
                gDebug.d("======> onReplace");
                // Replace needs a selected float photo; otherwise the user only gets a toast and
                // the picker isn't opened.
                if (mEditRootView == null || mEditRootView.getFloatPhotoSelectedImage() == null) {
                    ToastUtils.showSelectedPhotoFirst(getContext());
                    return;
                }

                PhotosSingleSelectorActivity.start(EditToolBarActivity.this,
                        "add_on_photo", true, true, 18);
            }

            @Override
            public void onFilterSingleChangeStart() {
                gDebug.d("======> onFilterSingleChangeStart");
                onFilterChangeStart();
                // Only the first bitmap of a filter session is kept. Later filter changes don't
                // overwrite it, so undo returns to the state before the whole session, not before
                // the last change.
                if (originalBitmap == null) {
                    originalBitmap = mEditRootView.getFloatPhotoSelectedImage();
                }
            }

            @Override
            public void onFilterBitmapChange(Bitmap bitmap,
                                             FilterItemInfo filterItemInfo,
                                             int filterEffectIntensity,
                                             String intensity) {
                if (mEditRootView == null) {
                    return;
                }
                onFilterChangeStart();

                // mFilterItemInfo is read later by applyChangeBitmap to decide whether the unlock
                // dialog is shown and which filter id the reward is for.
                mCurrentProLicenseType = ProLicenseBannerType.DOUBLE_EXPOSE;

                mFilterItemInfo = filterItemInfo;

                mEditRootView.setFloatImageItemData(bitmap, filterItemInfo, filterEffectIntensity);

                // 清除当前调节功能数据
                mEditRootView.clearFloatPhotoCurrentAdjustData();

                replaceFloatImageBitmap(bitmap, AdjustType.FILTER);

                // onFilterChangeEnd runs 500 ms later on the root view's handler, not right after
                // the replacement.
                mEditRootView.postDelayed(() -> {
                    onFilterChangeEnd();
                }, 500);

                EventBus.getDefault().post(new SaveProFlagShowEvent());
            }

            @Override
            public void onAdjustBitmapChange(Bitmap bitmap, List<AdjustItemInfo> adjustItemInfoList) {

                if (mEditRootView == null) {
                    return;
                }

                onFilterChangeStart();

                // Adjust results are applied with AdjustType.FILTER, the same type the filter path
                // uses.
                replaceFloatImageBitmap(bitmap, AdjustType.FILTER);
                mEditRootView.updateCurrentFloatPhotoAdjustData(adjustItemInfoList);
                mEditRootView.postDelayed(() -> {
                    onFilterChangeEnd();
                }, 500);
            }


            @Override
            public void onFilterCompared(boolean isShowOriginal) {
                if (mEditRootView == null) {
                    return;
                }
                List<BitmapWithFilterData> bitmapWithFilterList;
                if (isShowOriginal) {
                    bitmapWithFilterList = mEditRootView.getFloatPhotoDataOriginalList();
                } else {
                    bitmapWithFilterList = mEditRootView.getFloatPhotoDataCurrentList();
                }


                // Position i in the list is passed as the photo index, so list order must match
                // the index order the listener uses.
                for (int i = 0; i < bitmapWithFilterList.size(); i++) {
                    Bitmap bitmap = bitmapWithFilterList.get(i).getBitmap();
                    adjustListener.reloadFilterPhoto(i, bitmap);
                }
            }

                @Override
                public void cancelChangeBitmap() {
                    if (mEditRootView == null) {
                        return;
                    }
                    gDebug.d("===> cancelChangeBitmap");
                    List<BitmapWithFilterData> bitmapWithFilterList = mEditRootView.getFloatPhotoDataOriginalList();
                    int currentIndex = mEditRootView.getFloatPhotoSelectedIndex();
                    // A negative index means no float photo is selected. Then nothing is restored,
                    // the menu stays open and no event is posted.
                    if (currentIndex >= 0) {
                        BitmapWithFilterData bitmapWithFilterData = bitmapWithFilterList.get(currentIndex);
                        Bitmap bitmap = bitmapWithFilterData.getBitmap();
                        adjustListener.reloadFilterPhoto(currentIndex, bitmap);
                        mEditRootView.clearFloatPhotoAllData();
                        hiddenSingleModeFilterMenu();
                        // UnLockEditViewEvent is posted only when resourcePriorityDownload is off.
                        // SaveProFlagShowEvent is always posted once a photo was restored.
                        if (!AbTestUtils.resourcePriorityDownload()) {
                            EventBus.getDefault().post(new UnLockEditViewEvent());
                        }
                        EventBus.getDefault().post(new SaveProFlagShowEvent());
                    }
                }

            @Override
            public void applyChangeBitmap() {
                gDebug.d("===> applyChangeBitmap");
                if (mEditRootView == null) {
                    return;
                }
                // 先记录撤销替换数据
                if (mEditRevokeViewModel != null) {
                    FloatImageItemView currentFloatImageItemView = mEditRootView.getCurrentFloatImageItemView();
                    if (currentFloatImageItemView != null && originalBitmap != null) {
                        WrapBitmapData oldWrapBitmapData = new WrapBitmapData(originalBitmap);
                        WrapBitmapData newWrapBitmapData = new WrapBitmapData(currentFloatImageItemView.mBitmap);
                        ReplaceBitmapRevokeData modifyBitmapRevokeData = ReplaceBitmapRevokeData.applyReplaceBitmapRevokeData(
                                currentFloatImageItemView.getCustomViewId(), oldWrapBitmapData, newWrapBitmapData, MainItemType.FLOAT_PHOTO);
                        mEditRevokeViewModel.recordOperation(modifyBitmapRevokeData);
                        originalBitmap = null;
                    }
                }
                // Pro users, and the resourcePriorityDownload variant, skip all per-filter unlock
                // checks and just close the menu.
                if (ProLicenseController.getInstance(getContext()).isPro() ||
                                AbTestUtils.resourcePriorityDownload()) {
                    hiddenSingleModeFilterMenu();
                    EventBus.getDefault().post(new SaveProFlagShowEvent());
                    return;
                }
                List<FilterItemInfo> unlockProList = new ArrayList<>();
                List<BitmapWithFilterData> bitmapWithFilterDataList = mEditRootView.getFloatPhotoDataCurrentList();
                if (!bitmapWithFilterDataList.isEmpty()) {
                    for (BitmapWithFilterData bitmapWithFilterData : bitmapWithFilterDataList) {
                        int index = bitmapWithFilterData.getFilterData().getIndex();
                        // Images whose index is marked deleted are skipped, so a Pro filter on a
                        // removed photo never asks for an unlock.
                        if (mEditRootView.getFloatImageHasDeleted(index)) {
                            continue;
                        }
                        FilterItemInfo itemInfo = bitmapWithFilterData.getFilterData().getFilterItemInfo();
                        if (itemInfo.isPro()) {
                            unlockProList.add(itemInfo);
                        }
                    }
                }
                if (unlockProList.isEmpty()) {
                    hiddenSingleModeFilterMenu();
                    EventBus.getDefault().post(new SaveProFlagShowEvent());
                    return;
                }
                // Drops filters that ResourceUnlockController reports for the "filters" key, so
                // already unlocked ones don't trigger the dialog. Removal goes through the
                // iterator because removing from the list inside a for-each loop throws
                // ConcurrentModificationException.
                for (Iterator<FilterItemInfo> iterator = unlockProList.iterator(); iterator.hasNext();) {
                    FilterItemInfo filterItemInfo = iterator.next();
                    if (ResourceUnlockController.getInstance().containMoreThanDays(getContext(),
                            "filters", filterItemInfo.getId())) {
                        iterator.remove();
                    }
                }
                if (unlockProList.isEmpty()) {
                    hiddenSingleModeFilterMenu();
                    EventBus.getDefault().post(new SaveProFlagShowEvent());
                    return;
                }
                // With mFilterItemInfo set and the dialog shown, the filter menu stays open and
                // only the reward flow follows. If showIfNeeded returns false, nothing is hidden
                // either. Only a null mFilterItemInfo closes the menu here.
                if (mFilterItemInfo != null) {
                    if (UnlockFilterVipResDialogFragment.showIfNeeded(EditToolBarActivity.this)) {
                        UnlockFilterVipResDialogFragment layoutDialog = UnlockFilterVipResDialogFragment.newInstance();
                        if (layoutDialog.isAdded()) {
                            return ;
                        }
                        layoutDialog.setLayoutVipResListener(() -> {
                            // The reward type is set before the video starts, so the reward result
                            // is tied to the single-photo filter.
                            mRewardedResourceType = RewardedResourceType.FILTER_SINGLE_REWARD_VIDEO;
                            onViewRewardVideoButtonClicked("unlock_tool_filter", mFilterItemInfo.getId());
                        });
                        layoutDialog.show(getSupportFragmentManager(), "UnlockFilterVipResDialogFragment");

                    }
                } else {
                    hiddenSingleModeFilterMenu();
                }
                EventBus.getDefault().post(new SaveProFlagShowEvent());
            }

            @Override
            public void hideFilterMenu() {
                if (adjustListener != null) {
                    adjustListener.viewChangeWhenFilterHide();
                }
            }

            @Override
            public void showFilterMenu() {
                if (adjustListener != null) {
                    adjustListener.viewChangeWhenFilterShow();
                    EasyTracker.getInstance().sendEvent("ACT_ClickFilterOnPhoto", null);
                }
            }

            @Override
            public void onVerticalFlip() {
                if (mEditRootView == null) {
                    return;
                }

                gDebug.d("===> onVerticalFlip");

                FloatImageItemView currentFloatImageItemView = mEditRootView.getCurrentFloatImageItemView();
                if (currentFloatImageItemView != null) {
                    // A negative y scale mirrors the item vertically. Each transform is recorded
                    // by the item's custom view id so undo can find the item again.
                    currentFloatImageItemView.scale(1.0f, -1.0f);
                    currentFloatImageItemView.postInvalidate();

                    if (mEditRevokeViewModel != null) {
                        TransformOpRevokeData transformOpRevokeData = TransformOpRevokeData.
                                applyStickerTransformOp(currentFloatImageItemView.getCustomViewId(), TransformOp.FLIP_VERTICAL);
                        mEditRevokeViewModel.recordOperation(transformOpRevokeData);
                    }
                }
                EasyTracker.getInstance().sendEvent("CLK_VerticalAddedPhoto", null);
                EasyTracker.getInstance().sendEvent("ACT_ClickVerticalOnPhoto", null);
            }

            @Override
            public void onHorizontalFlip() {
                if (mEditRootView == null) {
                    return;
                }
                gDebug.d("===> onHorizontalFlip");
                FloatImageItemView currentFloatImageItemView = mEditRootView.getCurrentFloatImageItemView();
                if (currentFloatImageItemView != null) {
                    currentFloatImageItemView.scale(-1.0f, 1.0f);
                    currentFloatImageItemView.postInvalidate();

                    if (mEditRevokeViewModel != null) {
                        TransformOpRevokeData transformOpRevokeData = TransformOpRevokeData.
                                applyStickerTransformOp(currentFloatImageItemView.getCustomViewId(), TransformOp.FLIP_HORIZONTAL);
                        mEditRevokeViewModel.recordOperation(transformOpRevokeData);
                    }
                }
                EasyTracker.getInstance().sendEvent("CLK_HorizontalAddedPhoto", null);
                EasyTracker.getInstance().sendEvent("ACT_ClickHorizonOnPhoto", null);
            }

            @Override
            public void onRotateLeft() {
                if (mEditRootView == null) {
                    return;
                }
                gDebug.d("===> onRotateLeft");
                FloatImageItemView currentFloatImageItemView = mEditRootView.getCurrentFloatImageItemView();
                if (currentFloatImageItemView != null) {
                    // -90 degrees turns the item left and 90 turns it right. Each turn is recorded
                    // as one undo step.
                    currentFloatImageItemView.rotate(-90.0f);
                    currentFloatImageItemView.postInvalidate();

                    if (mEditRevokeViewModel != null) {
                        TransformOpRevokeData transformOpRevokeData = TransformOpRevokeData.
                                applyStickerTransformOp(currentFloatImageItemView.getCustomViewId(), TransformOp.ROTATE_LEFT_90);
                        mEditRevokeViewModel.recordOperation(transformOpRevokeData);
                    }
                }
                EasyTracker.getInstance().sendEvent("CLK_Minus90AddedPhoto", null);
                EasyTracker.getInstance().sendEvent("ACT_ClickRotaLeftOnPhoto", null);
            }

            @Override
            public void onRotateRight() {
                if (mEditRootView == null)
                    return;
                gDebug.d("===> onRotateRight");
                FloatImageItemView currentFloatImageItemView = mEditRootView.getCurrentFloatImageItemView();
                if (currentFloatImageItemView != null) {
                    currentFloatImageItemView.rotate(90.0f);
                    currentFloatImageItemView.postInvalidate();

                    if (mEditRevokeViewModel != null) {
                        TransformOpRevokeData transformOpRevokeData = TransformOpRevokeData.
                                applyStickerTransformOp(currentFloatImageItemView.getCustomViewId(), TransformOp.ROTATE_RIGHT_90);
                        mEditRevokeViewModel.recordOperation(transformOpRevokeData);
                    }
                }
                EasyTracker.getInstance().sendEvent("CLK_Plus90AddedPhoto", null);
                EasyTracker.getInstance().sendEvent("ACT_ClickRotaRighttOnPhoto", null);
            }

            @Override
            public void onLock() {
                if (mEditRootView == null) {
                    return;
                }
                gDebug.d("===> onLock");
                FloatImageItemView currentFloatImageItemView = mEditRootView.getCurrentFloatImageItemView();
                if (currentFloatImageItemView != null) {
                    // Lock toggles. The layer view model gets the new state, and the undo entry
                    // stores the old and new state so it can go either way.
                    boolean lockState = currentFloatImageItemView.isLock();
                    currentFloatImageItemView.setLock(!lockState);

                    if (stickerAdjustModelItem.getView() != null) {
                        stickerAdjustModelItem.getView().setIsLock(lockState);
                    }

                    String customViewId = currentFloatImageItemView.getCustomViewId();
                    getEditLayerViewModel().changeLayerLockState(customViewId, !lockState);

                    if (mEditRevokeViewModel != null) {
                        LockStateRevokeData lockStateRevokeData = LockStateRevokeData.
                                applyFloatPhotoLockState(customViewId, lockState, !lockState);
                        mEditRevokeViewModel.recordOperation(lockStateRevokeData);
                    }
                }
            }

            @Override
            public void onDelete() {
                // 无需处理
            }

            @Override
            public void onRestore() {
                // 无需处理
            }

            @Override
            public void onCutout() {
                if (mEditRootView == null) {
                    return;
                }
                gDebug.d("===> onCutout");

                Bitmap maskBitmap = mEditRootView.getFloatPhotoSelectedImage();
                if (maskBitmap == null || maskBitmap.isRecycled()) {
                    return;
                }

                // As with crop, the cutout screen receives the selected bitmap through
                // BitmapCacheManager, and the photo list is empty.
                BitmapCacheManager.getInstance().setLoadBitmap(maskBitmap);
                CutCenter.startCutPreWithPhotosForResult(EditToolBarActivity.this, new ArrayList<Photo>(),
                        "add_customer_sticker", GlideEngine.getInstance());

                EasyTracker.getInstance().sendEvent("ACT_ClickCutoutOnPhoto", null);
            }

            // Only tracks the tap. The filter itself is applied through onFilterBitmapChange.
            @Override
            public void onFilter() {
                Map<String, Object> filter = new EasyTracker.EventParamBuilder()
                        .add("scene", "added_photo_page")
                        .build();
                EasyTracker.getInstance().sendEvent("CLK_Filter", filter);

            }

            @Override
            public void onEnhance() {
                if (mEditRootView == null) {
                    return;
                }
                gDebug.d("===> onEnhance");
                Bitmap maskBitmap = mEditRootView.getFloatPhotoSelectedImage();
                if (maskBitmap == null || maskBitmap.isRecycled()) {
                    return;
                }
                onEnhanceImage(maskBitmap, new EditEnhanceFragment.OnEditEnhanceListener() {
                    @Override
                    public void onEditEnhanced(Bitmap enhanceBitmap) {
                        // 记录替换撤销数据
                        recordFloatPhotoReplaceBitmapRevokeData(enhanceBitmap);
                        replaceFloatImageBitmap(enhanceBitmap, AdjustType.ENHANCE);
                    }

                    @Override
                    public void onEditClose(Bitmap enhanceBitmap) {

                    }
                });
            }

            @Override
            public void onRemove() {
                if (mEditRootView == null) {
                    return;
                }
                gDebug.d("===> onRemove");
                Bitmap maskBitmap = mEditRootView.getFloatPhotoSelectedImage();
                if (maskBitmap == null || maskBitmap.isRecycled()) {
                    return;
                }

                onAIRemove(maskBitmap, new EditRemoveFragment.OnEditAIRemoveListener() {
                    @Override
                    public void onEditAIRemoveFinished(Bitmap removeBitmap) {
                        // 记录替换撤销数据
                        recordFloatPhotoReplaceBitmapRevokeData(removeBitmap);
                        replaceFloatImageBitmap(removeBitmap, AdjustType.REPLACE);
                    }

                    @Override
                    public void onEditClose(Bitmap removeBitmap) {

                    }
                });

            }
        });

        return adjustModelItem;
    }


}
