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
import com.welvelix.photoeditor.components.adjust.bean.AdjustItemInfo;
import com.welvelix.photoeditor.components.cutout.CutCenter;
import com.welvelix.photoeditor.components.sticker.BitmapSticker;
import com.welvelix.photoeditor.components.ucrop.Croppy;
import com.welvelix.photoeditor.main.business.event.SaveProFlagShowEvent;
import com.welvelix.photoeditor.main.business.event.UnLockEditViewEvent;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.model.TransformOp;
import com.welvelix.photoeditor.main.revoke.model.common.LockStateRevokeData;
import com.welvelix.photoeditor.main.revoke.model.common.TransformOpRevokeData;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.greenrobot.eventbus.EventBus;

public abstract class EditToolBarActivity<P extends Presenter> extends EditToolBarBaseActivity<P> implements View.OnClickListener, IKeyboardHeightAware {

    protected AdjustModelItem getAdjust(AdjustAdapter.AdjustTheme adjustTheme, AdjustListener adjustListener) {
        // The count is taken once, at construction. Later deletions do not change the number
        // passed to AdjustModelItem.
        int size = mDataOriginalList.size();
        AdjustModelItem adjustModelItem = new AdjustModelItem(this, size, adjustTheme) {

            @Override
            public List<BitmapWithFilterData> getAllData() {
                List<BitmapWithFilterData> bitmapWithFilterDataList = new ArrayList<>();
                // Every entry from mDataOriginalList is copied, in list order.
                // getAdjustAllOriginalData below builds an identical list.
                for (BitmapWithFilterData data : mDataOriginalList) {
                    bitmapWithFilterDataList.add(FilterBitmapUtils.getBitmapWithFilterDataCopy(data));
                }
                return bitmapWithFilterDataList;
            }

            @Override
            public BitmapWithFilterData getCurrentData() {
                // This returns the original-list entry passed through getBitmapWithFilterDataCopy.
                // getAdjustCurrentData instead returns the mDataCurrentList element itself, so
                // changes made through it reach the list.
                if (mCurrentSelectedIndex != -1 && mCurrentSelectedIndex < mDataOriginalList.size()) {
                    return FilterBitmapUtils.getBitmapWithFilterDataCopy(mDataOriginalList.get(mCurrentSelectedIndex));
                }
                return null;
            }

            @Override
            public List<BitmapWithFilterData> getAdjustAllOriginalData() {
                int size = mDataOriginalList.size();
                List<BitmapWithFilterData> bitmapWithFilterDataList = new ArrayList<>(size);
                for (BitmapWithFilterData data : mDataOriginalList) {
                    bitmapWithFilterDataList.add(FilterBitmapUtils.getBitmapWithFilterDataCopy(data));
                }
                return bitmapWithFilterDataList;
            }

            @Override
            public BitmapWithFilterData getAdjustCurrentData() {
                if (mCurrentSelectedIndex != -1 && mCurrentSelectedIndex < mDataCurrentList.size()) {
                    // The live list element is returned, so an adjustment applied through it
                    // changes mDataCurrentList directly.
                    return mDataCurrentList.get(mCurrentSelectedIndex);
                }
                return null;
            }

            @Override
            public boolean getIfCanEnterEdit() {
                return true;
            }

        };

        adjustModelItem.setOnAdjustItemListener(new AdjustModelItem.OnAdjustItemListener() {
            @Override
            public void onCutout() {
                // The bound is the shorter list, so the index is valid for both lists.
                int size = Math.min(mDataCurrentList.size(), mDataOriginalList.size());
                if (mCurrentSelectedIndex != -1 && mCurrentSelectedIndex < size) {
                    Bitmap bitmap = mDataCurrentList.get(mCurrentSelectedIndex).getBitmap();
                    // A recycled bitmap is not cached and the cutout screen is not opened. The
                    // tracker event below is still sent.
                    if (!bitmap.isRecycled()) {
                        BitmapCacheManager.getInstance().setLoadBitmap(bitmap);
                        CutCenter.startCutPreWithPhotosForResult(EditToolBarActivity.this, new ArrayList<Photo>(), "add_customer_sticker", GlideEngine.getInstance());
                    }
                    EasyTracker.getInstance().sendEvent("click_cutout_scrapbook", null);
                }
            }

            @Override
            public void onHorizontalFlip() {
                horizontalFlip();
            }

            @Override
            public void onVerticalFlip() {
                verticalFlip();
            }

            @Override
            public void onRotateLeft() {
                rotateLeft();
            }

            @Override
            public void onRotateRight() {
                rotateRight();
            }

            @Override
            public void onLock() {
                //no operation
            }

            @Override
            public void onRestore() {
                restoreBitmap();
            }

            @Override
            public void onCrop() {
                gDebug.d("===> onCrop：" + mCurrentSelectedIndex);
                // A missing or recycled bitmap ends the crop silently, with no feedback.
                Bitmap bitmap = getCropCurrentSelectedBitmap();
                if (bitmap == null || bitmap.isRecycled()) {
                    return;
                }
                // The crop screen reads the bitmap from BitmapCacheManager, so the bitmap is
                // cached before start. The request carries empty URIs.
                BitmapCacheManager.getInstance().setLoadBitmap(bitmap);
                CropRequest.Manual source = new CropRequest.Manual(Uri.EMPTY, Uri.EMPTY, 21, new ArrayList<>(), new CroppyTheme(com.elvalia.croppylib.R.color.white));
                Croppy.INSTANCE.start(EditToolBarActivity.this, source);
            }

            @Override
            public void onReplace() {
                gDebug.d("======> onReplace");
                // Without a valid selection the user is told to select a photo first and the
                // picker is not opened.
                if (mCurrentSelectedIndex == -1 || mCurrentSelectedIndex >= mDataCurrentList.size()) {
                    ToastUtils.showSelectedPhotoFirst(getContext());
                    return;
                }
                PhotosSingleSelectorActivity.start(EditToolBarActivity.this,
                        "add_on_photo", false, false, 4);
            }

            @Override
            public void onDelete() {
                gDebug.d("======> onDelete");
                // The bound is the shorter list, so selIndex is valid for both removals. With
                // sizes 3 and 2, index 2 is rejected.
                int maxIndex = Math.min(mDataCurrentList.size(), mDataOriginalList.size());
                if (mCurrentSelectedIndex == -1 || mCurrentSelectedIndex >= maxIndex) { //index越界进行容错处理
                    return;
                }

                //修改数据
                int selIndex = mCurrentSelectedIndex;
                // The old index is kept in selIndex and the selection is cleared before anything
                // is removed. deletePhoto and exitEditAndClearStatus then run with no selected
                // photo.
                mCurrentSelectedIndex = -1;

                // Both lists lose the same index, so entry i in mDataCurrentList and
                // mDataOriginalList still belong to the same photo afterwards.
                mDataCurrentList.remove(selIndex);
                mDataOriginalList.remove(selIndex);

                //1. 修改拼图中本地照片列表数据
                Photo photo = mPhotos.get(selIndex);
                deletePhoto(photo);
                //2. 退出编辑模式并清除状态
                exitEditAndClearStatus();
            }

            @Override
            public void onFilter() {
                Map<String, Object> map = new EasyTracker.EventParamBuilder()
                        .add("scene", getMainItemType().getItemTypeName())
                        .build();
                EasyTracker.getInstance().sendEvent("CLK_Filter", map);
            }

            @Override
            public void onFilterSingleChangeStart() {
                // Filter changes apply to the selected photo only. Without a valid index nothing
                // starts.
                if (mCurrentSelectedIndex == -1 || mCurrentSelectedIndex >= mDataCurrentList.size()) {
                    return;
                }
                onFilterChangeStart();
            }

            @Override
            public void onFilterBitmapChange(Bitmap bitmap, FilterItemInfo filterItemInfo, int adjustValue, String adjustText) {
                if (mCurrentSelectedIndex == -1 || mCurrentSelectedIndex >= mDataCurrentList.size()) {
                    return;
                }
                // The banner type is set before the change starts, so it applies even when the
                // change is later cancelled.
                mCurrentProLicenseType = ProLicenseBannerType.DOUBLE_EXPOSE;
                onFilterChangeStart();
                mFilterItemInfo = filterItemInfo;
                BitmapWithFilterData data = mDataCurrentList.get(mCurrentSelectedIndex);
                //记录滤镜图片
                data.setBitmap(bitmap);
                //记录滤镜参数
                data.getFilterData().setFilterItemInfo(filterItemInfo);
                //记录滤镜调整值
                data.getFilterData().setFilterAdjustValue(adjustValue);

                //换滤镜后清除调色数据
                data.getAdjustData().clearAdjustData();

                //替换图片
                replaceBitmap(bitmap, AdjustType.FILTER);
                // onFilterChangeEnd runs 500 ms after replaceBitmap. A second change within that
                // window calls onFilterChangeStart again before the earlier end has fired.
                mHandler.postDelayed(() -> onFilterChangeEnd(), 500);

                EventBus.getDefault().post(new SaveProFlagShowEvent());
            }

            @Override
            public void onFilterCompared(boolean isOriginal) {
                // Entries are reloaded by list index. Preview i always comes from entry i of the
                // chosen list.
                if (isOriginal) {
                    for (int i = 0; i < mDataOriginalList.size(); i++) {
                        adjustListener.reloadFilterPhoto(i, mDataOriginalList.get(i).getBitmap());
                    }
                } else {
                    for (int i = 0; i < mDataCurrentList.size(); i++) {
                        adjustListener.reloadFilterPhoto(i, mDataCurrentList.get(i).getBitmap());
                    }
                }
            }

            @Override
            public void cancelChangeBitmap() {
                gDebug.d("===> cancelChangeBitmap");
                int size = Math.min(mDataOriginalList.size(), mDataCurrentList.size());
                if (mCurrentSelectedIndex != -1 && mCurrentSelectedIndex < size) {
                    BitmapWithFilterData dataOriginal = mDataOriginalList.get(mCurrentSelectedIndex);
                    BitmapWithFilterData dataCurrent = mDataCurrentList.get(mCurrentSelectedIndex);
                    //处理当前操作图片集合,恢复为原始默认参数
                    dataCurrent.setBitmap(dataOriginal.getBitmap());
                    dataCurrent.getFilterData().setFilterItemInfo(dataOriginal.getFilterData().getDefaultFilterItemInfo());
                    dataCurrent.getFilterData().setFilterAdjustValue(0);
                    dataCurrent.getAdjustData().clearAdjustData();
                    //处理原始图片集合,恢复为原始默认参数
                    BitmapWithFilterData originalData = mDataOriginalList.get(mCurrentSelectedIndex);
                    originalData.getFilterData().setFilterItemInfo(dataOriginal.getFilterData().getDefaultFilterItemInfo());
                    originalData.getFilterData().setFilterAdjustValue(0);
                    originalData.getAdjustData().clearAdjustData();

                    //重新加载色带中滤镜预览图片
                    adjustListener.reloadFilterPhoto(mCurrentSelectedIndex, dataOriginal.getBitmap());
                    hiddenSingleModeFilterMenu();
                    // UnLockEditViewEvent is posted only when resourcePriorityDownload is false.
                    // SaveProFlagShowEvent is posted in both cases.
                    if (!AbTestUtils.resourcePriorityDownload()) {
                        EventBus.getDefault().post(new UnLockEditViewEvent());
                    }
                    EventBus.getDefault().post(new SaveProFlagShowEvent());
                }
            }

            @Override
            public void applyChangeBitmap() {
                gDebug.d("===> applyChangeBitmap");
                onFilterApplyOnConfirm(true);
            }

            @Override
            public void hideFilterMenu() {
                //展示当前选项menu
                adjustListener.viewChangeWhenFilterHide();
            }

            @Override
            public void showFilterMenu() {
                // The filter menu opens only when a photo is selected.
                if (mCurrentSelectedIndex == -1 || mCurrentSelectedIndex >= mDataCurrentList.size()) {
                    return;
                }
                //隐藏当前选项menu
                adjustListener.viewChangeWhenFilterShow();
            }

            @Override
            public void onAdjustBitmapChange(Bitmap bitmap, List<AdjustItemInfo> adjustItemInfoList) {
                if (mCurrentSelectedIndex == -1 || mCurrentSelectedIndex >= mDataCurrentList.size()) {
                    return;
                }
                onFilterChangeStart();
                //替换图片
                replaceBitmap(bitmap, AdjustType.FILTER);
                // Only the bitmap and adjust data change here. The filter info and filter adjust
                // value chosen earlier are kept.
                BitmapWithFilterData data = mDataCurrentList.get(mCurrentSelectedIndex);
                data.setBitmap(bitmap);
                //保存调色参数
                data.getAdjustData().updateAdjustData(adjustItemInfoList);
                mHandler.postDelayed(() -> onFilterChangeEnd(), 500);
                EventBus.getDefault().post(new SaveProFlagShowEvent());
            }

            @Override
            public void onAdjustExit() {
                gDebug.d("===> onAdjustExit");
                //初始化橡皮擦大小
                adjustModelItem.initSbEraserSize();
                // Photo edit mode is left before the status is cleared. The outer listener is told
                // last, after the save flags are refreshed.
                exitPhotoEditMode();
                //恢复为编辑状态
                exitEditAndClearStatus();
                //刷新Save,Export按钮状态
                EventBus.getDefault().post(new SaveProFlagShowEvent());

                adjustListener.onAdjustExit();
            }
        });
        return adjustModelItem;
    }

    private EditToolBarItem<AdjustModelItem> stickerAdjustModelItem;

    /**
     * Only one sticker item is ever built. Later calls return the same instance and listener.
     */
    protected EditToolBarItem<AdjustModelItem> getStickerAdjustItem() {
        if (stickerAdjustModelItem != null) {
            return stickerAdjustModelItem;
        }
        // This item has no per-photo data: every data getter returns null and editing cannot be
        // entered.
        AdjustModelItem adjustModelItem = new AdjustModelItem(this, 2, AdjustAdapter.AdjustTheme.CUSTOM_STICKER) {
            @Override
            public List<BitmapWithFilterData> getAllData() {
                return null;
            }

            @Override
            public BitmapWithFilterData getCurrentData() {
                return null;
            }

            @Override
            public List<BitmapWithFilterData> getAdjustAllOriginalData() {
                return null;
            }

            @Override
            public BitmapWithFilterData getAdjustCurrentData() {
                return null;
            }

            @Override
            public boolean getIfCanEnterEdit() {
                return false;
            }

            @Override
            public EditToolBarType getToolBarType() {
                return EditToolBarType.ADJUST_STICKER;
            }

        };
        // The wrapper field is set before the listener is attached, because onLock and
        // onAdjustExit read stickerAdjustModelItem.
        stickerAdjustModelItem = new EditToolBarItem<>(adjustModelItem);
        adjustModelItem.setOnAdjustItemListener(new AdjustModelItem.OnAdjustItemListener() {
            @Override
            public void onCutout() {

            }

            @Override
            public void onHorizontalFlip() {
                EasyTracker.getInstance().sendEvent("CLK_HorizontalSticker", null);
                // With no sticker selected nothing changes and nothing is recorded for undo. The
                // tracker event above is still sent.
                Optional.ofNullable(mEditRootView.getCurrBitmapSticker()).ifPresent(sticker -> {
                    // A negative x scale mirrors the sticker, so two calls restore the original.
                    sticker.scale(-1f, 1f);
                    sticker.postInvalidate();

                    // Without a revoke view model the flip still happens but cannot be undone.
                    if (mEditRevokeViewModel != null) {
                        mEditRevokeViewModel.recordOperation(TransformOpRevokeData.applyStickerTransformOp(sticker.getCustomViewId(), TransformOp.FLIP_HORIZONTAL));
                    }
                });
            }

            @Override
            public void onVerticalFlip() {
                EasyTracker.getInstance().sendEvent("CLK_VerticalSticker", null);
                Optional.ofNullable(mEditRootView.getCurrBitmapSticker()).ifPresent(sticker -> {
                    sticker.scale(1f, -1f);
                    sticker.postInvalidate();

                    if (mEditRevokeViewModel != null) {
                        mEditRevokeViewModel.recordOperation(TransformOpRevokeData.applyStickerTransformOp(sticker.getCustomViewId(), TransformOp.FLIP_VERTICAL));
                    }
                });
            }

            @Override
            public void onRotateLeft() {
                EasyTracker.getInstance().sendEvent("CLK_Minus90Sticker", null);
                Optional.ofNullable(mEditRootView.getCurrBitmapSticker()).ifPresent(sticker -> {
                    // Each call turns 90 degrees counterclockwise. Four calls return the sticker
                    // to its starting angle.
                    sticker.rotate(-90);
                    sticker.postInvalidate();

                    if (mEditRevokeViewModel != null) {
                        mEditRevokeViewModel.recordOperation(TransformOpRevokeData.applyStickerTransformOp(sticker.getCustomViewId(), TransformOp.ROTATE_LEFT_90));
                    }
                });
            }

            @Override
            public void onRotateRight() {
                EasyTracker.getInstance().sendEvent("CLK_Plus90Sticker", null);
                Optional.ofNullable(mEditRootView.getCurrBitmapSticker()).ifPresent(sticker -> {
                    sticker.rotate(90);
                    sticker.postInvalidate();

                    if (mEditRevokeViewModel != null) {
                        mEditRevokeViewModel.recordOperation(TransformOpRevokeData.applyStickerTransformOp(sticker.getCustomViewId(), TransformOp.ROTATE_RIGHT_90));
                    }
                });
            }

            @Override
            public void onLock() {
                BitmapSticker currBitmapSticker = mEditRootView.getCurrBitmapSticker();
                if(currBitmapSticker != null){
                    // The lock state is toggled, and both the old and new states go into the
                    // revoke record so undo can restore lastLockState.
                    boolean lastLockState = currBitmapSticker.isLock();
                    boolean currenLockState = !lastLockState;
                    currBitmapSticker.setLock(currenLockState);
                    if(stickerAdjustModelItem.getView() != null){
                        stickerAdjustModelItem.getView().setIsLock(lastLockState);
                    }

                    String stickerId = currBitmapSticker.getCustomViewId();
                    // The layer list is given the new state under the sticker's id so it stays in
                    // step with the sticker.
                    getEditLayerViewModel().changeLayerLockState(stickerId, currenLockState);
                    if (mEditRevokeViewModel != null) {
                        mEditRevokeViewModel.recordOperation(LockStateRevokeData.applyStickerLockState(stickerId, lastLockState, currenLockState));
                    }
                }
            }

            @Override
            public void onRestore() {

            }

            @Override
            public void onCrop() {

            }

            @Override
            public void onReplace() {
            }

            @Override
            public void onDelete() {
            }

            @Override
            public void onFilter() {
                Map<String, Object> map = new EasyTracker.EventParamBuilder()
                        .add("scene", "sticker")
                        .build();
                EasyTracker.getInstance().sendEvent("CLK_Filter", map);
            }

            @Override
            public void onFilterSingleChangeStart() {
            }

            @Override
            public void onFilterBitmapChange(Bitmap bitmap, FilterItemInfo filterItemInfo, int i, String s) {

            }

            @Override
            public void onFilterCompared(boolean b) {

            }

            @Override
            public void cancelChangeBitmap() {

            }

            @Override
            public void hideFilterMenu() {
            }

            @Override
            public void showFilterMenu() {
            }

            @Override
            public void applyChangeBitmap() {
            }

            @Override
            public void onAdjustBitmapChange(Bitmap bitmap, List<AdjustItemInfo> list) {

            }

            @Override
            public void onAdjustExit() {
                gDebug.d("===> onAdjustExit");
                // An index of -1 marks no floating image as selected.
                mShowFloatImageToolBar = false;
                mFloatImageSelIndex = -1;
                if (stickerAdjustModelItem.getView() != null) {
                    stickerAdjustModelItem.getView().initSbEraserSize();
                }
                exitEditAndClearStatus();
            }

            @Override
            public void onEraser(boolean isEraser, int brushSize, boolean isErasePressed) {
                // Clicks are forwarded only while an edit root view exists and the main item type
                // is EDIT.
                if (mEditRootView != null && getMainItemType() == MainItemType.EDIT) {
                    EditToolBarActivity.this.getEditLayerViewModel().sendOnClickEvent();
                }
            }
        });
        return stickerAdjustModelItem;
    }

    private static final ThLog gDebug = ThLog.fromClass(EditToolBarActivity.class);

}
