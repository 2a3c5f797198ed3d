package com.welvelix.photoeditor.main.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import com.welvelix.common.ThLog;
import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.components.frame.FrameHelper;
import com.welvelix.photoeditor.components.frame.bean.FrameItemInfo;
import com.welvelix.photoeditor.components.frame.bean.FramePictureInfo;
import com.welvelix.photoeditor.components.frame.widget.FrameView2;
import com.welvelix.photoeditor.components.sticker.BitmapSticker;
import com.welvelix.photoeditor.components.sticker.TextSticker;
import com.welvelix.photoeditor.floatphoto.FloatImageItemView;
import com.welvelix.photoeditor.floatphoto.FloatPhotoEraserFragment;
import com.welvelix.photoeditor.main.business.event.FrameItemApplyEvent;
import com.welvelix.photoeditor.main.business.event.SaveProFlagShowEvent;
import com.welvelix.photoeditor.main.business.network.TrackManager;
import com.welvelix.photoeditor.main.config.EditType;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.hd.CreateHDImageUtils;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.data.BackgroundData;
import com.welvelix.photoeditor.main.model.data.LayerItemData;
import com.welvelix.photoeditor.main.revoke.model.common.ReplaceBitmapRevokeData;
import com.welvelix.photoeditor.main.revoke.model.common.WrapBitmapData;
import com.welvelix.photoeditor.main.revoke.model.frame.FrameRevokeData;
import com.welvelix.photoeditor.main.ui.view.LayerResourceType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemGroup;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundListener;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundUtils;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.easykeyboradheight.IKeyboardHeightAware;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.BitmapWithFilterData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterItemInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioListener;
import com.welvelix.photoeditor.main.utils.ToastUtils;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;
import com.welvelix.photoeditor.template.TemplateView;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Edit screen base that adds float photo replacement and erasing, flip and rotate of the selected
 * photo, backgrounds, ratio resizing and frames on top of EditToolBarBaseActivity.
 */
public abstract class EditToolBarActivity<P extends Presenter> extends EditToolBarBaseActivity<P> implements
        View.OnClickListener, IKeyboardHeightAware {

    private static final ThLog gDebug = ThLog.fromClass(EditToolBarActivity.class);

    protected boolean mApplyFrameAfterTemplateMode;

    protected TemplateView mTemplateView;

    protected EditType mEditType = EditType.EDIT;

    /**
     * Opens the eraser for the current float photo. It does nothing when no float photo is
     * selected.
     */
    private void showFloatPhotoEraserFragment(final FloatPhotoEraserFragment floatPhotoEraserFragment, AdjustModelItem mFloatPhotoAdjustItem) {
        final FloatImageItemView currentFloatImageItemView = mEditRootView.getCurrentFloatImageItemView();
        if (null != currentFloatImageItemView) {
            final Bitmap originalBitmap = CreateHDImageUtils.createThumbBitmap(mEditRootView, currentFloatImageItemView);
            // Captured before editing starts, so the undo entry holds the pre-erase bitmap.
            final Bitmap recordBitmap = currentFloatImageItemView.mBitmap;
            floatPhotoEraserFragment.setImageBitmap(originalBitmap, recordBitmap, currentFloatImageItemView.getSrcMatrix());
            floatPhotoEraserFragment.setOnEditFloatPhotoListener(new FloatPhotoEraserFragment.OnEditFloatPhotoListener() {

                @Override
                public void onReplaceBitmap(Bitmap bitmap) {
                    if (bitmap != null) {
                        mEditRootView.replaceFloatPhoto(bitmap, AdjustType.REPLACE);
                        currentFloatImageItemView.setBitmap(bitmap, AdjustType.REPLACE);
                    }
                    mFloatPhotoAdjustItem.hideEraserAndOpacityContainerView();
                    // Undo is recorded only when there was a previous bitmap. The layer thumbnail
                    // below is updated in either case.
                    if (null != recordBitmap) {
                        WrapBitmapData recordWrapBitmapData = new WrapBitmapData(recordBitmap);
                        WrapBitmapData newWrapBitmapData = new WrapBitmapData(bitmap);
                        if (null != mEditRevokeViewModel) {
                            mEditRevokeViewModel.recordOperation(ReplaceBitmapRevokeData.applyReplaceBitmapRevokeData(currentFloatImageItemView.getCustomViewId(), recordWrapBitmapData, newWrapBitmapData, MainItemType.FLOAT_PHOTO));
                        }
                    }
                    //同步缓存修改后的图片
                    getEditLayerViewModel().changeLayerFloatPhotoThumbBitmap(currentFloatImageItemView.getCustomViewId(), bitmap);
                }
            });

            floatPhotoEraserFragment.showSafely(EditToolBarActivity.this, "FloatPhotoGraffitiFragment");
        }
    }

    /**
     * Replaces the selected float photo with the given photo. The decode runs on mEditExecutor,
     * and nothing happens if the root view or the executor is null.
     */
    protected void replaceFloatImage(Photo photo) {
        if (mEditRootView != null) {
            //替换的时候图片需要和点击留底暂存时的图片一样的尺寸
            final Bitmap recordBitmap = mEditRootView.getFloatPhotoSelectedImage();

            if (mEditExecutor != null) {
                mEditExecutor.execute(() -> {
                    Bitmap scaleBitmap = null;
                    //获取压缩后的原图
                    if (null != recordBitmap) {
                        scaleBitmap = BitmapUtils.getScaleBitmap(recordBitmap.getWidth(), recordBitmap.getHeight(), photo.path);
                    } else {
                        scaleBitmap = BitmapUtils.getScaleBitmap(getContext(), photo.uri);
                    }
                    // If decoding fails, nothing is replaced and no message is shown.
                    if (scaleBitmap != null) {
                        Bitmap finalScaleBitmap = scaleBitmap;
                        // View and layer updates must run on the UI thread.
                        runOnUiThread(() -> replaceAndClearAdjustData(finalScaleBitmap));
                    }
                });
            }
        }
    }

    /**
     * 替换图片和清除所有调整数据
     */
    protected void replaceAndClearAdjustData(Bitmap scaleBitmap) {
        if (mEditRootView != null) {
            // The undo record must be taken before the bitmap is set below, because it reads the
            // currently selected image as the old state; swapping these steps could record the new
            // bitmap as both old and new.
            recordFloatPhotoReplaceBitmapRevokeData(scaleBitmap);
            //防止下次切换原图时候取值，替换了图片的调整数据里的bitmap数据
            mEditRootView.setFloatImageItemBitmap(scaleBitmap);
            //替换生成新的图层
            replaceFloatImageBitmap(scaleBitmap, AdjustType.REPLACE);
            mEditRootView.clearFloatPhotoAllAdjustData();
            List<BitmapWithFilterData> floatPhotoDataOriginalList = mEditRootView.getFloatPhotoDataOriginalList();
            // With an empty list the selected filter is not reset. Otherwise the default filter is
            // taken from the first entry.
            if (!floatPhotoDataOriginalList.isEmpty()) {
                FilterItemInfo defaultFilterItemInfo = floatPhotoDataOriginalList.get(0).getFilterData().getDefaultFilterItemInfo();
                mEditRootView.cleanFloatPhotoSelectedFilterData(defaultFilterItemInfo);
            }
        }
    }

    /**
     * 记录抠图后，替换图片的Bitmap数据
     */
    protected void recordFloatPhotoReplaceBitmapRevokeData(Bitmap bitmap) {
        //设置替换的bitmap记录数据，撤销回退使用
        if (null != bitmap && !bitmap.isRecycled()) {
            // Nothing is recorded when either bitmap is null or recycled, or when no float photo
            // view is selected.
            Bitmap preBitmap = mEditRootView.getFloatPhotoSelectedImage();
            if (null != preBitmap && !preBitmap.isRecycled()) {
                FloatImageItemView currentFloatImageItemView = mEditRootView.getCurrentFloatImageItemView();
                if (null != currentFloatImageItemView && null != mEditRevokeViewModel) {
                    WrapBitmapData originalWrapBitmapData = new WrapBitmapData(preBitmap);
                    WrapBitmapData newWrapBitmapData = new WrapBitmapData(bitmap);
                    mEditRevokeViewModel.recordOperation(ReplaceBitmapRevokeData.applyReplaceBitmapRevokeData(currentFloatImageItemView.getCustomViewId(), originalWrapBitmapData, newWrapBitmapData, MainItemType.FLOAT_PHOTO));
                }
            }
        }
    }

    /**
     * 替换图层的图片
     */
    protected void replaceFloatImageBitmap(Bitmap bitmap, AdjustType adjustType) {
        if (mEditRootView != null) {
            mEditRootView.replaceFloatPhoto(bitmap, adjustType);
            FloatImageItemView currentFloatImageItemView = mEditRootView.getCurrentFloatImageItemView();
            if (null != currentFloatImageItemView) {
                //同步缓存修改后的图片
                getEditLayerViewModel().changeLayerFloatPhotoThumbBitmap(currentFloatImageItemView.getCustomViewId(), bitmap);
            }
        }
    }

    /**
     * Flips the selected photo top to bottom, or shows a toast when no valid photo is selected.
     */
    protected void verticalFlip() {

        gDebug.d("======> onVerticalFlip");

        // The index must be valid in both lists, because both are written below. -1 means no photo
        // is selected.
        int maxSize = Math.min(mDataCurrentList.size(), mDataOriginalList.size());
        if (mCurrentSelectedIndex != -1 && mCurrentSelectedIndex < maxSize) {
            Bitmap originalBitmap = getCurrentSelectedBitmap();
            // With no bitmap, this returns without the selection toast.
            if (originalBitmap == null) return;
            int w = originalBitmap.getWidth();
            int h = originalBitmap.getHeight();

            // Set the matrix
            Matrix matrix = new Matrix();
            // A y scale of -1 mirrors the image top to bottom. createBitmap moves the result back
            // to the origin, so the width and height stay unchanged.
            matrix.setScale(1, -1);

            // Create the flipped Bitmap
            Bitmap newBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, w, h, matrix, true);
            // Update the current bitmap data.
            mDataCurrentList.get(mCurrentSelectedIndex).setBitmap(newBitmap);
            // Both the current and the original list get the flipped bitmap, so a later switch
            // back to the original keeps the flip instead of undoing it.
            mDataOriginalList.get(mCurrentSelectedIndex).setBitmap(newBitmap);
            replaceBitmap(newBitmap, AdjustType.VERTICAL_FLIP);
        } else {
            ToastUtils.showSelectedPhotoFirst(getContext());
        }
    }

    protected void horizontalFlip() {

        gDebug.d("======> onHorizontalFlip");

        int maxSize = Math.min(mDataCurrentList.size(), mDataOriginalList.size());
        if (mCurrentSelectedIndex != -1 && mCurrentSelectedIndex < maxSize) {
            Bitmap originalBitmap = getCurrentSelectedBitmap();
            if (originalBitmap == null) return;
            int w = originalBitmap.getWidth();
            int h = originalBitmap.getHeight();

            // Set the matrix
            Matrix matrix = new Matrix();
            // An x scale of -1 mirrors the image left to right. The width and height stay
            // unchanged.
            matrix.setScale(-1, 1);

            // Create the flipped Bitmap
            Bitmap newBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, w, h, matrix, true);
            // Update the current bitmap data.
            mDataCurrentList.get(mCurrentSelectedIndex).setBitmap(newBitmap);
            mDataOriginalList.get(mCurrentSelectedIndex).setBitmap(newBitmap);
            replaceBitmap(newBitmap, AdjustType.HORIZONTAL_FLIP);
        } else {
            ToastUtils.showSelectedPhotoFirst(getContext());
        }
    }

    /**
     * Rotates the selected photo 90 degrees counter-clockwise.
     */
    protected void rotateLeft() {
        gDebug.d("======> onRotateLeft");
        int maxSize = Math.min(mDataCurrentList.size(), mDataOriginalList.size());
        if (mCurrentSelectedIndex != -1 && mCurrentSelectedIndex < maxSize) {
            Bitmap originalBitmap = getCurrentSelectedBitmap();
            if (originalBitmap == null) return;
            int w = originalBitmap.getWidth();
            int h = originalBitmap.getHeight();

            // Set the matrix
            Matrix matrix = new Matrix();
            // A -90 degree rotation swaps the output size: a 400x300 bitmap becomes 300x400.
            // createBitmap sizes the result from the transformed bounds, so the pivot does not
            // change the output dimensions.
            matrix.setRotate(-90, w / 2F, h / 2F);

            // Create the rotated Bitmap
            Bitmap newBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, w, h, matrix, true);
            // Update the current bitmap data.
            mDataCurrentList.get(mCurrentSelectedIndex).setBitmap(newBitmap);
            mDataOriginalList.get(mCurrentSelectedIndex).setBitmap(newBitmap);
            replaceBitmap(newBitmap, AdjustType.ROTATE_LEFT);
        } else {
            ToastUtils.showSelectedPhotoFirst(getContext());
        }
    }

    protected void rotateRight() {
        gDebug.d("======> onRotateRight");
        int maxSize = Math.min(mDataCurrentList.size(), mDataOriginalList.size());
        if (mCurrentSelectedIndex != -1 && mCurrentSelectedIndex < maxSize) {
            Bitmap originalBitmap = getCurrentSelectedBitmap();
            if (originalBitmap == null) return;
            int w = originalBitmap.getWidth();
            int h = originalBitmap.getHeight();

            // Set the matrix
            Matrix matrix = new Matrix();
            // A +90 degree rotation turns the image clockwise and swaps the width and height, as
            // in rotateLeft.
            matrix.setRotate(90, w / 2F, h / 2F);

            // Create the rotated Bitmap
            Bitmap newBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, w, h, matrix, true);
            // Update the current bitmap data.
            mDataCurrentList.get(mCurrentSelectedIndex).setBitmap(newBitmap);
            mDataOriginalList.get(mCurrentSelectedIndex).setBitmap(newBitmap);
            replaceBitmap(newBitmap, AdjustType.ROTATE_RIGHT);
        } else {
            ToastUtils.showSelectedPhotoFirst(getContext());
        }
    }

    private void setBackgroundReal(BackgroundItemGroup backgroundItemGroup, int position, BackgroundListener backgroundListener) {
        // The choice is saved before the bitmap loads, so it stays saved even if loading fails.
        ConfigHost.setLastBackgroundResourcePosition(getContext(), position);
        ConfigHost.setLastBackgroundResourceType(getContext(), backgroundItemGroup.getType().name());
        ConfigHost.setLastBackgroundResourceGuid(getContext(), backgroundItemGroup.getGuid());
        // Only REPEAT and NORMAL apply a background. Other types are saved above but change
        // nothing on screen.
        switch (backgroundItemGroup.getType()) {
            case REPEAT: {
                // The decode runs off the main thread. onPostExecute runs on the UI thread, where
                // the view and LiveData updates happen.
                CustomAsyncTask.executeParallel(new AsyncTask<Void, Void, Bitmap>() {
                    @Override
                    protected Bitmap doInBackground(Void... voids) {
                        return BackgroundUtils.getBitmapFromName(getContext(), backgroundItemGroup.getGuid(), backgroundItemGroup.getBackgroundChildPaths().get(position));
                    }

                    @Override
                    protected void onPostExecute(Bitmap bitmap) {
                        mCurrentBackgroundData.setBackgroundItemGroup(backgroundItemGroup);
                        mCurrentBackgroundData.setPosition(position);
                        mCurrentBackgroundData.setResourceType(BackgroundData.ResourceType.NORMAL);
                        // Choosing a new background resets its adjustment to 0.
                        mCurrentBackgroundData.setBackgroundAdjust(0);
                        mBackgroundViewModel.getCurrentBackgroundData().postValue(mCurrentBackgroundData);
                        BitmapDrawable bd = new BitmapDrawable(bitmap);
                        // The bitmap is tiled in both directions instead of stretched.
                        bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                        bd.setDither(true);
                        backgroundListener.setCustomBackgroundDrawable(BackgroundType.REPEAT, bd);
                        EventBus.getDefault().post(new SaveProFlagShowEvent());
                        TrackManager.getInstance().sendMaterialEvent(getMainItemType(), "background", backgroundItemGroup.getGuid(), "repeat_" + backgroundItemGroup.getBackgroundChildPaths().get(position));
                    }
                }, new Void[0]);
                break;
            }
            case NORMAL:
                CustomAsyncTask.executeParallel(new AsyncTask<Void, Void, Bitmap>() {
                    @Override
                    protected Bitmap doInBackground(Void... voids) {
                        return BackgroundUtils.getBitmapFromName(getContext(), backgroundItemGroup.getGuid(), backgroundItemGroup.getBackgroundChildPaths().get(position));
                    }

                    @Override
                    protected void onPostExecute(Bitmap bitmap) {
                        mCurrentBackgroundData.setBackgroundItemGroup(backgroundItemGroup);
                        mCurrentBackgroundData.setPosition(position);
                        mCurrentBackgroundData.setResourceType(BackgroundData.ResourceType.NORMAL);
                        mCurrentBackgroundData.setBackgroundAdjust(0);
                        mBackgroundViewModel.getCurrentBackgroundData().postValue(mCurrentBackgroundData);
                        backgroundListener.setCustomBackgroundDrawable(BackgroundType.NORMAL, new BitmapDrawable(bitmap));
                        EventBus.getDefault().post(new SaveProFlagShowEvent());
                        TrackManager.getInstance().sendMaterialEvent(getMainItemType(), "background", backgroundItemGroup.getGuid(), "normal_" + backgroundItemGroup.getBackgroundChildPaths().get(position));
                    }
                }, new Void[0]);
                break;
        }
    }

    private void setRatioInfo(RatioListener ratioListener, RatioInfo ratioInfo) {
        // The stickers are given the new view size so their borders follow the resized area.
        int[] viewSize = adjustRootViewSize(ratioInfo);
        for (TextSticker textSticker : mEditRootView.getTextStickers()) {
            textSticker.resetBorderSize(viewSize[0], viewSize[1]);
        }
        for (BitmapSticker bitmapSticker : mEditRootView.getBitmapStickers()) {
            bitmapSticker.resetBorderSize(viewSize[0], viewSize[1]);
        }
        if (null != ratioListener) {
            ratioListener.adjustViewSize(viewSize);
        }
    }

    //======================边框======================

    /**
     * 将边框View添加至当前容器
     */
    protected void addFrameView() {
        // This is idempotent, so at most one frame view is created. It needs both containers to
        // exist.
        if (mEditContainer == null || mEditRootView == null || mFvFrame != null) {
            return;
        }

        mFvFrame = new FrameView2(this);
        // 边框View添加需判断是否为编辑主页
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // On the edit main page the frame goes on top of the outer container, as the last child.
        // Other pages add it inside the root view.
        if (getMainItemType() == MainItemType.EDIT) {
            mEditContainer.addView(mFvFrame, mEditContainer.getChildCount(), params);
        } else {
            mEditRootView.addView(mFvFrame, mEditRootView.getChildCount(), params);
        }

    }

    /**
     * 查找相应的边框信息，并应用新的边框
     *
     * @param frameItemInfo 边框的信息bean类
     */
    protected void applyNewFrame(final FrameItemInfo frameItemInfo) {
        // This variant always records an undo entry.
        applyNewFrame(frameItemInfo, true);
    }

    /**
     * 查找相应的边框信息，并应用新的边框
     *
     * @param frameItemInfo  边框的信息bean类
     * @param recordOperation true：记录操作，false：不记录。
     */
    protected void applyNewFrame(final FrameItemInfo frameItemInfo, final boolean recordOperation) {
        // This does nothing until addFrameView has run, and that stays true in template mode even
        // though the template view draws the frame.
        if (mFvFrame == null) {
            return;
        }

        // 寻找到对应的边框描述信息
        FramePictureInfo framePictureInfo = FrameHelper.getInstance()
                .getFramePictureInfoFromLocal(this, frameItemInfo);
        // If the frame info cannot be resolved locally, nothing changes and no undo entry is
        // recorded.
        if (framePictureInfo == null) {
            return;
        }

        // The undo entry is recorded before mCurrentFrameItemInfo is overwritten, since it needs
        // the previous frame as its old state. Passing false skips recording, for example when
        // replaying an undo.
        if (mEditRevokeViewModel != null && recordOperation) {
            mEditRevokeViewModel.recordOperation(FrameRevokeData
                    .applyFrameRevokeData(mFvFrame.getCustomViewId(), mCurrentFrameItemInfo, frameItemInfo));
        }
        // 为了模板第一次加载标识如果应用模板边框
        mApplyFrameAfterTemplateMode = true;

        if (mEditType == EditType.TEMPLATE) {
            if (mTemplateView != null) {
                mTemplateView.applyNewFrame(frameItemInfo, framePictureInfo);
            }
        } else {
            mFvFrame.applyNewFrame(frameItemInfo.getGuid(), framePictureInfo);
        }

        mCurrentFrameItemInfo = frameItemInfo;

        addSubFunctions(MainItemType.FRAME);
        // 把底部边框的缩略图添加至图层缓存中
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            // The thumbnail uri is the base url with the thumb path appended as a path segment.
            Uri uri = Uri.parse(frameItemInfo.getBaseUrl())
                    .buildUpon().appendPath(frameItemInfo.getThumbUrl()).build();
            Bitmap scaleBitmap = BitmapUtils.getScaleBitmap(uri);

            // The layer item is added on the main handler. If the thumbnail decode fails, the
            // frame stays applied but no layer entry is added. This can happen after
            // FrameItemApplyEvent is posted.
            mHandler.post(() -> {
                if (scaleBitmap != null) {
                    getEditLayerViewModel().addEditFrameLayerItemData(new LayerItemData(LayerResourceType.EDIT_FRAME, scaleBitmap));
                }
            });
        });
        EventBus.getDefault().post(new FrameItemApplyEvent());
    }


    /**
     * (清除边框)
     */
    protected void clearCurrentFrame(boolean recordOperation) {
        if (mFvFrame == null) {
            return;
        }

        // Passing null as the new frame records the clear so it can be undone.
        if (mEditRevokeViewModel != null && recordOperation) {
            mEditRevokeViewModel.recordOperation(FrameRevokeData
                    .applyFrameRevokeData(mFvFrame.getCustomViewId(), mCurrentFrameItemInfo, null));
        }

        if (mEditLayerViewModel != null) {
            mEditLayerViewModel.removeFrameLayerItemData();
        }

        if (mEditType == EditType.TEMPLATE) {
            if (mTemplateView != null) {
                mTemplateView.clearCurrentFrame();
            }
        } else {
            mFvFrame.clearCurrentFrame();
        }

        // Resetting these keeps the state in step with the cleared frame, so the next apply starts
        // fresh.
        mApplyFrameAfterTemplateMode = false;
        mCurrentFrameItemInfo = null;
        if (mDraftManager != null) {
            mDraftManager.cancelFrameDraftInfo();
        }
        updateSubFunctionsState(MainItemType.FRAME, false);
    }

    /**
     * (清除边框) 并记录操作
     */
    protected void clearCurrentFrame() {
        clearCurrentFrame(true);
    }
}
