package com.welvelix.photoeditor.main.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import com.blankj.utilcode.util.CollectionUtils;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.mvp.factory.RequiresPresenter;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.components.adjust.bean.ApplyAdjustItemInfo;
import com.welvelix.photoeditor.components.graffiti.fragment.EditGraffitiFragment;
import com.welvelix.photoeditor.components.mosaic.fragment.EditMosaicFragment;
import com.welvelix.photoeditor.components.sticker.BitmapSticker;
import com.welvelix.photoeditor.components.sticker.StickerType;
import com.welvelix.photoeditor.draft.task.SaveDraftTask;
import com.welvelix.photoeditor.draft.utils.DraftSingleThreadPoolUtils;
import com.welvelix.photoeditor.edit.EditItemView;
import com.welvelix.photoeditor.main.business.event.SaveProFlagShowEvent;
import com.welvelix.photoeditor.main.business.event.StoreCenterStickerDataDownloadEvent;
import com.welvelix.photoeditor.main.business.reminditem.NotificationReminderConfigHost;
import com.welvelix.photoeditor.main.business.source.ResourceInfo;
import com.welvelix.photoeditor.main.config.EditType;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.bridge.EditBitmapStickerRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditCanvasRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditCropRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditFilterOrAdjustRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditFloatPhotoRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditFrameRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditReplaceBitmapRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditTextStickerRevokeBridge;
import com.welvelix.photoeditor.main.revoke.model.common.ReplaceBitmapRevokeData;
import com.welvelix.photoeditor.main.revoke.model.common.WrapBitmapData;
import com.welvelix.photoeditor.main.revoke.model.utils.CommonRevokeDataUtils;
import com.welvelix.photoeditor.main.ui.contract.MakerEditContract;
import com.welvelix.photoeditor.main.ui.presenter.MakerEditPresenter;
import com.welvelix.photoeditor.main.ui.view.LayerResourceType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.ApplyCurvesInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.ApplyFilterInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.BitmapWithFilterData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.bean.ApplyEditCanvasBean;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.fragment.EditCanvasFragment;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioInfo;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

@RequiresPresenter(MakerEditPresenter.class)
public class MakerEditActivity extends EditToolBarActivity<MakerEditContract.P> implements MakerEditContract.V,
        View.OnClickListener, EditBitmapStickerRevokeBridge, EditTextStickerRevokeBridge,
        EditFilterOrAdjustRevokeBridge, EditReplaceBitmapRevokeBridge, EditCanvasRevokeBridge,
        EditCropRevokeBridge, EditFloatPhotoRevokeBridge, EditFrameRevokeBridge {
    private static final ThLog gDebug = ThLog.fromClass(MakerEditActivity.class);
    private ApplyFilterInfo mApplyFilterInfo;
    private ApplyCurvesInfo mApplyCurvesInfo;
    /**
     * Final and only cleared, never reassigned, so references to this list stay valid after a
     * bitmap replacement.
     */
    private final List<ApplyAdjustItemInfo> mAdjustItemInfoList = new ArrayList<>();

    private EditItemView mEditItemView;
    private EditCanvasFragment mEditCanvasFragment;
    private ApplyEditCanvasBean mCurrentApplyEditCanvasBean;
    private RatioInfo mOriginalRatio;
    private int mViewWidth;
    private int mViewHeight;

    /**
     * Converts the canvas matrix into edit-view space by dividing scale and translation by canvas
     * size over bitmap size. Example: canvas view 500 wide, bitmap 1000 wide gives scaleX 0.5, so
     * a scale of 0.8 becomes 1.6. The edit view is left untouched while the canvas size is unknown
     * (zero).
     */
    private void scaleEditViewSizeFromCanvas(int bitmapWidth, int bitmapHeight) {
        Matrix canvasViewMatrix = mCurrentApplyEditCanvasBean.getMatrix();
        if (canvasViewMatrix != null) {
            float[] scales = new float[9];
            canvasViewMatrix.getValues(scales);
            int canvasCustomViewWidth = mCurrentApplyEditCanvasBean.getViewWidth();
            int canvasCustomViewHeight = mCurrentApplyEditCanvasBean.getViewHeight();
            if (canvasCustomViewWidth == 0 || canvasCustomViewHeight == 0) {
                return;
            }
            float scaleX = canvasCustomViewWidth * 1.0f / bitmapWidth;
            float scaleY = canvasCustomViewHeight * 1.0f / bitmapHeight;
            scales[Matrix.MSCALE_X] /= scaleX;
            scales[Matrix.MTRANS_X] /= scaleX;
            scales[Matrix.MSCALE_Y] /= scaleY;
            scales[Matrix.MTRANS_Y] /= scaleY;

            mEditView.setMatrix(scales);
        }
    }

    /**
     * Inverse of scaleEditViewSizeFromCanvas: bitmap 1000 wide, canvas 500 wide gives scaleX 2, so
     * scale 1.6 becomes 0.8. With no canvas size the bitmap size is used, the factor is 1 and
     * values are copied unchanged.
     */
    private void scaleCanvasViewSizeFromEdit(int bitmapWidth, int bitmapHeight) {
        if (mEditItemView == null) {
            return;
        }
        Matrix editViewMatrix = mEditItemView.getSrcMatrix();
        if (editViewMatrix == null) {
            return;
        }
        float[] scales = new float[9];
        editViewMatrix.getValues(scales);
        int canvasCustomViewWidth = mCurrentApplyEditCanvasBean.getViewWidth();
        int canvasCustomViewHeight = mCurrentApplyEditCanvasBean.getViewHeight();
        if (canvasCustomViewWidth == 0 || canvasCustomViewHeight == 0) {
            canvasCustomViewWidth = bitmapWidth;
            canvasCustomViewHeight = bitmapHeight;
        }
        float scaleX = bitmapWidth * 1.0f / canvasCustomViewWidth;
        float scaleY = bitmapHeight * 1.0f / canvasCustomViewHeight;
        scales[Matrix.MSCALE_X] /= scaleX;
        scales[Matrix.MTRANS_X] /= scaleX;
        scales[Matrix.MSCALE_Y] /= scaleY;
        scales[Matrix.MTRANS_Y] /= scaleY;

        mCurrentApplyEditCanvasBean.setMatrixValues(scales);
    }

    /**
     * In template mode the template view holds the bitmap. Otherwise the first current entry is
     * used. Returns null when none exists or it has been recycled.
     */
    private Bitmap getCurrentEditBitmap() {
        if (mEditType == EditType.TEMPLATE) {
            if (mTemplateView != null) {
                return mTemplateView.getCurrentBitmap();
            }
        } else if (!CollectionUtils.isEmpty(mDataCurrentList)) {
            BitmapWithFilterData data = mDataCurrentList.get(0);
            if (data != null) {
                Bitmap resultBitmap = data.getBitmap();
                if (!resultBitmap.isRecycled()) {
                    return resultBitmap;
                }
            }
        }
        return null;
    }

    /**
     * In template mode this returns the same bitmap as getCurrentEditBitmap, since only the
     * template view's current bitmap is available.
     */
    private Bitmap getOriginalBitmap() {
        if (mEditType == EditType.TEMPLATE) {
            if (mTemplateView != null) {
                return mTemplateView.getCurrentBitmap();
            }
        } else if (!CollectionUtils.isEmpty(mDataOriginalList)) {
            BitmapWithFilterData data = mDataOriginalList.get(0);
            if (data != null) {
                Bitmap resultBitmap = data.getBitmap();
                if (!resultBitmap.isRecycled()) {
                    return resultBitmap;
                }
            }
        }
        return null;
    }

    private void replaceBitmapForEditView(Bitmap bitmap, MainItemType type) {
        replaceBitmapForEditView(bitmap, type, true);
    }

    private void replaceBitmapForEditView(Bitmap bitmap, MainItemType type, boolean shouldStoreRevokeData) {
        // Both lists must hold at least one entry, because index 0 of each is written below.
        if (bitmap == null || mEditView == null || Math.min(mDataCurrentList.size(), mDataOriginalList.size()) == 0) {
            return;
        }
        gDebug.d("==> replace bitmap from " + type.getItemTypeName() + " feature");
        Bitmap currentBitmap = getCurrentEditBitmap();
        // Replacing a bitmap with itself is a no-op, so no revoke entry is recorded and filter
        // state is kept.
        if (currentBitmap == null || Objects.equals(currentBitmap, bitmap)) {
            return;
        }
        int resultBitmapWidth = bitmap.getWidth();
        int resultBitmapHeight = bitmap.getHeight();
        mDataCurrentList.get(0).setBitmap(bitmap);
        // 滤镜类替换不改动原图及滤镜状态
        if (type != MainItemType.FILTERS && type != MainItemType.FILTER_ADJUST) {
            // Any non-filter replacement becomes the new original, so the filter, adjust and curve
            // state built on the old original is dropped.
            mDataOriginalList.get(0).setBitmap(bitmap);
            mApplyFilterInfo = null;
            mFilterItemInfo = null;
            mAdjustItemInfoList.clear();
            mApplyCurvesInfo = null;
        }

        gDebug.d(String.format(Locale.getDefault(),
                "==> replace bitmap size: src_w:%d,src_h:%d,res_w:%d,res_h:%d",
                currentBitmap.getWidth(), currentBitmap.getHeight(), resultBitmapWidth, resultBitmapHeight));
        if (mEditType == EditType.TEMPLATE) {
            if (mTemplateView != null) {
                mTemplateView.replaceCurrentBitmap(bitmap);
            }
        }
        mEditView.replace(0, bitmap, AdjustType.REPLACE);

        // 图片尺寸变化时，恢复编辑模式或重新计算EditView的缩放
        if (currentBitmap.getWidth() != resultBitmapWidth
                || currentBitmap.getHeight() != resultBitmapHeight) {
            // Stored original size and ratio follow the new bitmap so later fit calculations use
            // its aspect. Example: a 90 degree turn of 1000x800 gives 800x1000.
            mOriginalWidth = resultBitmapWidth;
            mOriginalHeight = resultBitmapHeight;
            mOriginalRatio = new RatioInfo(mOriginalWidth, mOriginalHeight);
            if (type == MainItemType.ROTATE) {
                // 旋转操作后恢复原始或适配模式
                applyOriginalOrFitModeAndRestoreImage();
            } else if (!mCurrentApplyEditCanvasBean.hasTouchOrScale()) {
                // 当前matrix下没有设置过任何缩放或手势，恢复原始或适配模式
                applyOriginalOrFitModeAndRestoreImage();
            } else if (mEditItemView != null) {
                Matrix editViewMatrix = mEditItemView.getSrcMatrix();
                if (editViewMatrix != null) {
                    float[] values = new float[9];
                    editViewMatrix.getValues(values);
                    gDebug.d(String.format("==> replace original matrix value: %s", Arrays.toString(values)));
                    // 保持现有的位置，替换图片源百分比不变
                    values[Matrix.MSCALE_Y] = values[Matrix.MSCALE_X] = Math.min(
                            currentBitmap.getWidth() * values[Matrix.MSCALE_X] / resultBitmapWidth,
                            currentBitmap.getHeight() * values[Matrix.MSCALE_Y] / resultBitmapHeight);
                    mEditView.setMatrix(values);

                    // 同步更新CanvasView中存储的缩放矩阵
                    Matrix canvasViewMatrix = mCurrentApplyEditCanvasBean.getMatrix();
                    if (canvasViewMatrix != null) {
                        float[] scales = new float[9];
                        canvasViewMatrix.getValues(scales);
                        int canvasViewWidth = mCurrentApplyEditCanvasBean.getViewWidth();
                        if (canvasViewWidth == 0) {
                            // A canvas size of zero falls back to 90% of the view size. Example:
                            // mViewWidth 1080 gives 972, so scaleX is 0.9 and the edit matrix is
                            // shrunk by that factor before it is stored.
                            canvasViewWidth = (int) (mViewWidth * 0.9f);
                        }
                        int canvasViewHeight = mCurrentApplyEditCanvasBean.getViewHeight();
                        if (canvasViewHeight == 0) {
                            canvasViewHeight = (int) (mViewHeight * 0.9f);
                        }

                        float scaleX = canvasViewWidth * 1.0f / mViewWidth;
                        float scaleY = canvasViewHeight * 1.0f / mViewHeight;
                        scales[Matrix.MSCALE_X] = values[Matrix.MSCALE_X] * scaleX;
                        scales[Matrix.MTRANS_X] = values[Matrix.MTRANS_X] * scaleX;
                        scales[Matrix.MSCALE_Y] = values[Matrix.MSCALE_Y] * scaleY;
                        scales[Matrix.MTRANS_Y] = values[Matrix.MTRANS_Y] * scaleY;
                        canvasViewMatrix.setValues(scales);
                    }
                }
            }
        }
        addSubFunctions(type);

        if (mEditLayerViewModel != null) {
            mEditLayerViewModel.updateLayerBackgroundOrEditPhoto(bitmap, LayerResourceType.EDIT_PHOTO);
        }

        if (mEditRevokeViewModel != null && mEditItemView != null) {
            // Only callers that pass true record an undo step. The two-argument overload records,
            // rotate(float) and both flips do not.
            if (shouldStoreRevokeData) {
                String editViewId = mEditItemView.getCustomViewId();
                WrapBitmapData oldBitmapInfo = CommonRevokeDataUtils.createReplaceBitmapRevokeData(currentBitmap, type);
                WrapBitmapData newBitmapInfo = CommonRevokeDataUtils.createReplaceBitmapRevokeData(bitmap, type);
                ReplaceBitmapRevokeData data = ReplaceBitmapRevokeData.applyReplaceBitmapRevokeData(editViewId,
                        oldBitmapInfo, newBitmapInfo, type);
                mEditRevokeViewModel.recordOperation(data);
            }
        }
    }

    private void applyOriginalOrFitModeAndRestoreImage() {
        // Posted rather than run directly, so the fit runs after this replacement, the
        // sub-function refresh and the revoke record have all finished.
        mHandler.post(this::applyOriginalOrFitMode);
    }

    @Override
    protected void exchangePhoto(int photoIndex, int targetIndex) {
        mEditView.exchange(photoIndex, targetIndex);
        // Centering uses measured container size, which is zero before the first layout pass.
        mEditView.moveToCenter(new int[]{mEditContainer.getMeasuredWidth(), mEditContainer.getMeasuredHeight()});
    }

    @Override
    protected void replaceBitmap(Bitmap bitmap, AdjustType adjustType) {
        mEditView.replace(bitmap, adjustType);
        mEditView.moveToCenter(new int[]{mEditContainer.getMeasuredWidth(), mEditContainer.getMeasuredHeight()});
    }

    @Override
    protected void addBlurry(Bitmap bitmap) {
        if (mEditCanvasFragment != null) {
            mEditCanvasFragment.addBlurryFromOnline(bitmap);
        }
    }

    @Override
    protected void restoreBitmap() {
        if (mEditView != null) {
            // Container size is read before restore so centering uses the size in effect at the
            // call.
            int[] bitmapSize = new int[]{mEditContainer.getMeasuredWidth(), mEditContainer.getMeasuredHeight()};
            mEditView.restore();
            mEditView.moveToCenter(bitmapSize);
        }
    }

    @Override
    protected void checkFilter(List<ResourceInfo> resourceInfoList, boolean isVipSplashFragmentShowed,
                               EasyTracker.EventParamBuilder eventParamBuilder) {
        checkFilterVipResources(mDataCurrentList, resourceInfoList, isVipSplashFragmentShowed,
                eventParamBuilder);
        if (mEditRootView != null) {
            List<BitmapWithFilterData> floatPhotoDataCurrentList = mEditRootView.getFloatPhotoDataCurrentList();
            List<BitmapWithFilterData> filterResultDataList = new ArrayList<>(floatPhotoDataCurrentList);
            // Filtering a copy leaves the root view's float photo list intact while deleted float
            // photos are excluded from the VIP check.
            filterResultDataList.removeIf(data -> mEditRootView.getFloatImageHasDeleted(data.getFilterData().getIndex()));
            checkFilterVipResources(filterResultDataList, resourceInfoList, isVipSplashFragmentShowed, eventParamBuilder);
        }
    }

    @Override
    protected void updateStickerDataDownloadState(StoreCenterStickerDataDownloadEvent event) {
        if (mStickerItem != null) {
            mStickerItem.updateDownloadProgress(event);
        }
    }

    private void rotate(float degrees) {
        rotate(degrees, false);
    }

    private void rotate(float degrees, boolean shouldStoreRevokeData) {
        Bitmap bitmap = getCurrentEditBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        Matrix matrix = new Matrix();
        // The rotation is fixed at 90 degrees around the edit view's bitmap centre. createBitmap
        // then sizes the output to the rotated bounds.
        matrix.postRotate(90f, mEditView.getBitmapWidth() / 2f, mEditView.getBitmapHeight() / 2f);
        Bitmap currentBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);
        // The fit-mode matrix is reset before the replacement so the refit after a size change
        // starts from a clean state.
        resetFitModeMatrix();
        replaceBitmapForEditView(currentBitmap, MainItemType.ROTATE, shouldStoreRevokeData);
    }

    @Override
    public void horizontalFlip() {
        if (mEditView == null) {
            return;
        }
        Bitmap bitmap = getCurrentEditBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.setScale(-1f, 1f);
        Bitmap currentBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);
        // Typed as ROTATE, so the flipped result also replaces the original and clears filter
        // state. The size is unchanged, so no refit occurs here.
        replaceBitmapForEditView(currentBitmap, MainItemType.ROTATE, false);
    }

    @Override
    public void verticalFlip() {
        if (mEditView == null) {
            return;
        }
        Bitmap bitmap = getCurrentEditBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        Matrix matrix = new Matrix();
        // A 180 degree rotation followed by a horizontal mirror nets a vertical mirror: (-1,-1)
        // then (-1,1) gives (1,-1).
        matrix.setRotate(180);
        matrix.postScale(-1f, 1f);
        Bitmap currentBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);
        replaceBitmapForEditView(currentBitmap, MainItemType.ROTATE, false);
    }

    @Override
    public void rotateLeft() {
        if (mEditItemView != null) {
            mEditItemView.rotate(-90f);
            mEditItemView.postInvalidate();
        }
    }

    @Override
    public void rotateRight() {
        if (mEditItemView != null) {
            mEditItemView.rotate(90f);
            mEditItemView.postInvalidate();
        }
    }

    @Override
    protected void onGraffitiBrushes() {
        //Track
        EasyTracker.getInstance().sendEvent("select_tool_bar_type",
                new EasyTracker.EventParamBuilder().add("type", "brushes")
                        .add("activity", "edit")
                        .build());
        //Track
        EasyTracker.getInstance().sendEvent("CLK_GraffitiBrush", null);

        showGraffitiFragment();
    }

    @Override
    protected void onGraffitiMosaic() {
        //Track
        EasyTracker.getInstance().sendEvent("select_tool_bar_type",
                new EasyTracker.EventParamBuilder().add("type", "mosaic")
                        .add("activity", "edit")
                        .build());
        //Track
        EasyTracker.getInstance().sendEvent("CLK_GraffitiMosaic", null);
        showMosaicFragment();
    }

    private void showMosaicFragment() {
        // Snapshot of the whole edit root at the default image size is what the mosaic tool paints
        // over. It is recycled once the result sticker has been added.
        Bitmap bitmap = createResultBitmap(mEditRootView.getBitmapFromEditRootView(mDefaultImageWidth,
                mDefaultImageHeight));
        EditMosaicFragment editMosaicFragment = EditMosaicFragment.newInstance();
        editMosaicFragment.setShowBitmap(bitmap);
        editMosaicFragment.setOriginalViewSize(mEditContainer.getWidth(), mEditContainer.getHeight());
        gDebug.d("mosaic 1 = " + mEditContainer.getWidth() + " -- " + mEditContainer.getHeight());
        editMosaicFragment.setRatioType(mCurrentApplyEditCanvasBean.getRatioType());
        editMosaicFragment.setBgDrawable(mCurrentApplyEditCanvasBean.getPrevDrawable());
        editMosaicFragment.setOnGraffitiListener(photoInfo -> {
            // Bounds are refreshed before the sticker is created, since the sticker is sized to
            // the root view's current width and height.
            setCurrentEditViewBounds();
            BitmapSticker bitmapSticker = new BitmapSticker(getContext(), photoInfo.second, StickerType.MOSAIC,
                    mEditRootView.getWidth(), mEditRootView.getHeight());
            mEditRootView.addBitmapSticker(bitmapSticker);
            EventBus.getDefault().post(new SaveProFlagShowEvent());
            if (bitmap != null) {
                bitmap.recycle();
            }
            editMosaicFragment.dismissAllowingStateLoss();
            gDebug.d("mosaic 2= " + mEditContainer.getWidth() + " -- " + mEditContainer.getHeight());
            gDebug.d("mosaic 3= " + mEditContainer.getRight() + " -- " + mEditContainer.getBottom());
            gDebug.d("mosaic 4= " + photoInfo.first[0]
                    + " -- " + photoInfo.first[2] + " -- " + mEditContainer.getX() + " -- " + mEditContainer.getY());
            // Posted so the move runs after the sticker has been added and the fragment dismissed.
            // Position comes from entries 0 and 2 of photoInfo.first, offset by the container's X
            // and Y.
            mHandler.post(() -> bitmapSticker.moveTo(photoInfo.first[0],
                    photoInfo.first[2], mEditContainer.getX(), mEditContainer.getY()));
        });
        editMosaicFragment.showSafely(this, "EditMosaicFragment");
    }

    private void showGraffitiFragment() {
        Bitmap bitmap = createResultBitmap(mEditRootView.getBitmapFromEditRootView(mDefaultImageWidth,
                mDefaultImageHeight));
        EditGraffitiFragment editGraffitiFragment = EditGraffitiFragment.newInstance();
        editGraffitiFragment.setShowBitmap(bitmap);
        editGraffitiFragment.setOriginalViewSize(mEditContainer.getWidth(), mEditContainer.getHeight());
        editGraffitiFragment.setRatioType(mCurrentApplyEditCanvasBean.getRatioType());
        editGraffitiFragment.setBgDrawable(mCurrentApplyEditCanvasBean.getPrevDrawable());
        editGraffitiFragment.setOnGraffitiListener((normalRevokeList, mosaicRevokeList, photoInfo) -> {
            setCurrentEditViewBounds();
            BitmapSticker bitmapSticker = new BitmapSticker(getContext(), photoInfo.second, StickerType.GRAFFITI,
                    mEditRootView.getWidth(), mEditRootView.getHeight());
            mEditRootView.addBitmapSticker(bitmapSticker);
            EventBus.getDefault().post(new SaveProFlagShowEvent());
            if (bitmap != null) {
                bitmap.recycle();
            }
            editGraffitiFragment.dismissAllowingStateLoss();
            // Same ordering as in the mosaic callback: the move waits until the sticker is
            // attached and the dialog is gone.
            mHandler.post(() -> {
                bitmapSticker.moveTo(photoInfo.first[0],
                        photoInfo.first[2], mEditContainer.getX(), mEditContainer.getY());
            });
        });
        editGraffitiFragment.showSafely(this, "EditGraffitiFragment");
    }

    /**
     * 保存草稿
     *
     * @param saveType 保存类型
     */
    @Override
    public void saveDraftInfo(String saveType) {
        // Without a draft manager nothing is saved and the reminder values are not touched.
        if (mDraftManager == null) {
            return;
        }
        // Runs 300 ms later on the main thread. The save steps collect state first, then
        // SaveDraftTask persists it on a single-thread pool, so draft saves run one at a time in
        // submit order.
        mHandler.postDelayed(() -> {
            saveDraftEditBaseInfo();
            saveDraftFitInfo();
            saveDraftBackgroundInfo();
            saveDraftSinglePhotoInfo();
            saveDraftStickerInfo();
            saveDraftTextInfo();
            saveDraftFrameInfo();
            saveDraftFloatImageInfo();
            saveFrameBorderInfo();
            DraftSingleThreadPoolUtils.getInstance().execute(new SaveDraftTask());
            ConfigHost.setDraftSaveType(getContext(), saveType);
            // Each saved draft records the current time and resets the reminder show count to
            // zero.
            NotificationReminderConfigHost.setDraftUpdateLastTime(getContext(), System.currentTimeMillis());
            NotificationReminderConfigHost.setDraftUpdateShowCount(getContext(), 0);
        }, 300L);
    }
}
