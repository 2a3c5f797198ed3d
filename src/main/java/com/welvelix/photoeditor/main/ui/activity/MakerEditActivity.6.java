package com.welvelix.photoeditor.main.ui.activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.CollectionUtils;
import com.google.common.io.Files;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.mvp.factory.RequiresPresenter;
import com.welvelix.photoeditor.ai.enhance.fragment.EditEnhanceFragment;
import com.welvelix.photoeditor.ai.remove.fragment.EditRemoveFragment;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.components.adjust.bean.ApplyAdjustItemInfo;
import com.welvelix.photoeditor.components.ucrop.UCrop;
import com.welvelix.photoeditor.edit.EditItemView;
import com.welvelix.photoeditor.main.business.event.SaveProFlagShowEvent;
import com.welvelix.photoeditor.main.config.EditType;
import com.welvelix.photoeditor.main.listener.CompressionBitmapListener;
import com.welvelix.photoeditor.main.listener.OnResourceDownloadListener;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.bridge.EditBitmapStickerRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditCanvasRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditCropRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditFilterOrAdjustRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditFloatPhotoRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditFrameRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditReplaceBitmapRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditTextStickerRevokeBridge;
import com.welvelix.photoeditor.main.revoke.model.filter.FilterOrAdjustRevokeData;
import com.welvelix.photoeditor.main.revoke.model.filter.WrapFilterOrAdjustData;
import com.welvelix.photoeditor.main.revoke.model.utils.ListUtils;
import com.welvelix.photoeditor.main.ui.contract.MakerEditContract;
import com.welvelix.photoeditor.main.ui.presenter.MakerEditPresenter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemGroup;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.ApplyCurvesInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.ApplyFilterInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.BitmapWithFilterData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.FilterFeatureType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.adapter.FilterItemAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterItemInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.confighost.FilterFavoritesConfigHost;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.fragment.EditFilterAndAdjustFragment;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.bean.ApplyEditCanvasBean;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.fragment.EditCanvasFragment;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioInfo;
import com.welvelix.photoeditor.main.utils.ImageCompressionUtils;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.ToastUtils;
import com.welvelix.photoeditor.template.model.list.TemplateListItemData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;

@RequiresPresenter(MakerEditPresenter.class)
public class MakerEditActivity extends EditToolBarActivity<MakerEditContract.P>
        implements MakerEditContract.V, View.OnClickListener,
        EditBitmapStickerRevokeBridge,
        EditTextStickerRevokeBridge,
        EditFilterOrAdjustRevokeBridge,
        EditReplaceBitmapRevokeBridge,
        EditCanvasRevokeBridge,
        EditCropRevokeBridge,
        EditFloatPhotoRevokeBridge,
        EditFrameRevokeBridge {
    private static final ThLog gDebug = ThLog.fromClass(MakerEditActivity.class);

    private EditFilterAndAdjustFragment mEditFilterAndAdjustFragment;
    private EditCanvasFragment mEditCanvasFragment;
    private ApplyEditCanvasBean mCurrentApplyEditCanvasBean;
    private String mSelectedBackgroundGuid;
    private int mTargetWidth;
    private int mTargetHeight;
    private int mViewWidth;
    private int mViewHeight;

    //当前原始比例模式，false为edit页面比例模式
    private boolean mOriginalMode = true;

    private EditItemView mEditItemView;

    //==>filter模块
    private ApplyFilterInfo mApplyFilterInfo;
    private final List<ApplyAdjustItemInfo> mAdjustItemInfoList = new ArrayList<>();
    private ApplyCurvesInfo mApplyCurvesInfo;

    @Override
    protected void onAdjustCorrection() {
        super.onAdjustCorrection();
        if (mEditView == null)
            return;
        Bitmap bitmap = getCurrentEditBitmap();
        if (bitmap != null && !bitmap.isRecycled()) {
            showLoadingProgressView();
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            if (bitmap.hasAlpha()) {
                format = Bitmap.CompressFormat.PNG;
            }
            // The bitmap goes through a temp file before cropping. PNG is chosen when it has alpha
            // so transparency survives; JPEG would flatten it.
            ImageCompressionUtils.createTempFileUsedByNormalFeature(bitmap, format, new CompressionBitmapListener() {
                @Override
                public void compressImageFailed() {
                    // This callback can arrive after the screen is closing, so the UI is only
                    // touched while the activity is still alive.
                    if (!isFinishing() && !isDestroyed()) {
                        hideLoadingProgressView();
                        ToastUtils.showToast(MakerEditActivity.this, getString(R.string.msg_data_error_failed));
                    }
                }

                @Override
                public void compressImageCompleted(String path) {
                    // Loading is hidden and the crop started 300 ms after compression completes,
                    // on mHandler. An empty path ends with an error toast instead of a crop.
                    mHandler.postDelayed(() -> {
                        hideLoadingProgressView();
                        if (!TextUtils.isEmpty(path)) {
                            Uri sourceUri = Uri.fromFile(new File(path));
                            String extension = Files.getFileExtension(path);

                            // The timestamp gives each crop its own destination file in the temp
                            // dir. The source extension is kept so the output format on the next
                            // lines matches it.
                            String name = "crop_" + System.currentTimeMillis() + "." + extension;
                            Uri destinationUri = Uri.fromFile(new File(PathHelper.getSourceTempDir(), name));

                            UCrop.Options options = new UCrop.Options();
                            options.setFreeStyleCropEnabled(false);
                            // Only a "png" extension (any case) keeps PNG output; every other
                            // extension crops to JPEG.
                            options.setCompressionFormat(extension.equalsIgnoreCase("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG);
                            options.setStatusBarColor(getColor(R.color.edit_background_color));

                            // 4098 is the request code that identifies this crop when its result
                            // comes back.
                            UCrop.of(sourceUri, destinationUri, mCurrentSelectedIndex)
                                    .withOptions(options)
                                    .useSourceImageAspectRatio()
                                    .start(MakerEditActivity.this, 4098);

                        } else {
                            ToastUtils.showToast(MakerEditActivity.this, getString(R.string.dialog_unexpected_err));
                        }
                    }, 300);
                }
            });
        }
    }

    @Override
    protected void onFilterAndAdjust(EditToolBarItem<?> toolBarItem, String feature, String filterCategory) {
        if (mEditView == null)
            return;
        Bitmap originalBitmap = getOriginalBitmap();
        Bitmap currentBitmap = getCurrentEditBitmap();
        if (originalBitmap == null || currentBitmap == null) {
            return;
        }
        // Captured once and reused by both callbacks to choose FILTERS or FILTER_ADJUST.
        boolean isFilter = toolBarItem.getToolBarType() == EditToolBarType.FILTER;
        FilterFeatureType featureType = isFilter ?
                FilterFeatureType.Filter : FilterFeatureType.Adjust;
        mEditFilterAndAdjustFragment = EditFilterAndAdjustFragment.newInstance(featureType);
        mEditFilterAndAdjustFragment.setBitmaps(originalBitmap, currentBitmap);
        // Edit mode keeps filter, adjust and curve state in this activity. Template mode reads it
        // from the template view. Null or empty state is not passed, so the fragment keeps its own
        // defaults.
        if (mEditType == EditType.EDIT) {
            if (mApplyFilterInfo != null) {
                mEditFilterAndAdjustFragment.setApplyFilterInfo(mApplyFilterInfo);
            }
            if (!CollectionUtils.isEmpty(mAdjustItemInfoList)) {
                mEditFilterAndAdjustFragment.setAdjustItemList(mAdjustItemInfoList);
            }
            if (mApplyCurvesInfo != null) {
                mEditFilterAndAdjustFragment.setApplyCurvesInfoInfo(mApplyCurvesInfo);
            }
        } else {
            ApplyFilterInfo applyFilterInfo = mTemplateView.getApplyFilterInfo();
            if (applyFilterInfo != null) {
                mEditFilterAndAdjustFragment.setApplyFilterInfo(applyFilterInfo);
            }
            List<ApplyAdjustItemInfo> itemInfoList = mTemplateView.getAdjustItemInfoList();
            if (!CollectionUtils.isEmpty(itemInfoList)) {
                mEditFilterAndAdjustFragment.setAdjustItemList(itemInfoList);
            }
            ApplyCurvesInfo curvesInfo = mTemplateView.getApplyCurvesInfo();
            if (curvesInfo != null) {
                mEditFilterAndAdjustFragment.setApplyCurvesInfoInfo(curvesInfo);
            }
        }
        mEditFilterAndAdjustFragment.setListener(new EditFilterAndAdjustFragment.OnEditFilterAndAdjustListener() {
            @Override
            public void onConfirm(Bitmap bitmap, ApplyFilterInfo appliedFilterInfo, List<ApplyAdjustItemInfo> itemInfoList, ApplyCurvesInfo curvesInfo, List<FilterItemAdapter.FilterAdapterItem> favoritesList) {
                // With no current data nothing happens on confirm: no bitmap swap, no favorites
                // save, no undo record. onExit, by contrast, always saves favorites.
                if (!mDataCurrentList.isEmpty()) {
                    Bitmap beforeEditBitmap = getCurrentEditBitmap();
                    // The before-state is captured before the fields below are overwritten. The
                    // adjust list is copied because mAdjustItemInfoList is cleared and refilled in
                    // place, and would otherwise change under the undo record.
                    WrapFilterOrAdjustData beforeData = new WrapFilterOrAdjustData(beforeEditBitmap, mApplyFilterInfo, ListUtils.deepCopyList(mAdjustItemInfoList), mApplyCurvesInfo);
                    if (mEditType == EditType.EDIT) {
                        mApplyFilterInfo = appliedFilterInfo;
                        mAdjustItemInfoList.clear();
                        // The field is final, so it is refilled rather than reassigned. A null
                        // itemInfoList would throw here.
                        mAdjustItemInfoList.addAll(itemInfoList);
                        mApplyCurvesInfo = curvesInfo;
                        if (mApplyFilterInfo != null) {
                            FilterItemInfo filterItemInfo = mApplyFilterInfo.getFilterItemInfo();
                            mFilterItemInfo = filterItemInfo;
                            // In edit mode only the first data entry carries the filter item and
                            // strength.
                            BitmapWithFilterData bitmapWithFilterData = mDataCurrentList.get(0);
                            bitmapWithFilterData.getFilterData().setFilterItemInfo(filterItemInfo);
                            bitmapWithFilterData.getFilterData().setFilterAdjustValue(mApplyFilterInfo.getFilterAdjust());
                            // The pro flag event is posted only when a filter, not just
                            // adjustments or curves, is applied.
                            EventBus.getDefault().post(new SaveProFlagShowEvent());
                        }
                    } else {
                        if (mTemplateView != null) {
                            mTemplateView.applyFilterInfo(appliedFilterInfo, itemInfoList, curvesInfo);
                        }
                    }
                    replaceBitmapForEditView(bitmap, isFilter ? MainItemType.FILTERS : MainItemType.FILTER_ADJUST, false);

                    saveFavoritesList(favoritesList);
                    WrapFilterOrAdjustData afterData = new WrapFilterOrAdjustData(bitmap, appliedFilterInfo, ListUtils.deepCopyList(itemInfoList), curvesInfo);
                    // The undo step is recorded only when both the view model and the item view
                    // exist.
                    if (mEditRevokeViewModel != null && mEditItemView != null) {
                        mEditRevokeViewModel.recordOperation(FilterOrAdjustRevokeData.applyFilterOrAdjustRevokeData(mEditItemView.getCustomViewId(), beforeData, afterData));
                    }
                }
            }

            @Override
            public void onStartDownloadFilter(String category, FilterItemAdapter.FilterAdapterItem item, OnResourceDownloadListener listener) {
                handleDownloadFilterResource(category, item, listener);
            }

            @Override
            public void onExit(Bitmap originalBitmap, List<FilterItemAdapter.FilterAdapterItem> favoritesList) {
                saveFavoritesList(favoritesList);
                updateSubFunctionsState(isFilter ? MainItemType.FILTERS : MainItemType.FILTER_ADJUST, false);
            }
        });
        mEditFilterAndAdjustFragment.showSafely(this, "EditFilterAndAdjustFragment");
        // The category is applied only after the fragment is shown, and only when non-empty.
        if (filterCategory != null && !filterCategory.isEmpty()) {
            mEditFilterAndAdjustFragment.setFilterResourceAndAutoExecute(filterCategory);
        }
        EasyTracker.getInstance().sendEvent("CLK_Filter", new EasyTracker.EventParamBuilder()
                .add("scene", "edit_page").build());
    }

    private void saveFavoritesList(List<FilterItemAdapter.FilterAdapterItem> favoritesList) {
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            TreeSet<String> treeSet = new TreeSet<>();
            // Runs on a pool thread. The TreeSet drops duplicate ids and stores them sorted, so
            // the user's favorites order is not kept. A null list would throw inside the task.
            for (FilterItemAdapter.FilterAdapterItem item : favoritesList) {
                treeSet.add(item.getFilterItemInfo().getId());
            }
            FilterFavoritesConfigHost.refreshFilterFavoritesList(treeSet);
        });
    }

    @Override
    protected void onEnhanceImage() {
        if (mEditView == null)
            return;
        Bitmap srcBitmap = getCurrentEditBitmap();
        if (srcBitmap != null) {
            onEnhanceImage(srcBitmap, new EditEnhanceFragment.OnEditEnhanceListener() {
                @Override
                public void onEditEnhanced(Bitmap bitmap) {
                    replaceBitmapForEditView(bitmap, MainItemType.ENHANCE);
                }

                @Override
                public void onEditClose(Bitmap bitmap) {
                    // The sub-function state is updated only when the fragment closes with a
                    // bitmap other than the one it was given.
                    if (!Objects.equals(srcBitmap, bitmap)) {
                        updateSubFunctionsState(MainItemType.ENHANCE, false);
                    }
                }
            });
        }
    }

    @Override
    protected void onAIRemove() {
        if (mEditView == null)
            return;
        Bitmap srcBitmap = getCurrentEditBitmap();
        if (srcBitmap != null) {
            onAIRemove(srcBitmap, new EditRemoveFragment.OnEditAIRemoveListener() {
                @Override
                public void onEditAIRemoveFinished(Bitmap bitmap) {
                    replaceBitmapForEditView(bitmap, MainItemType.REMOVE);
                }

                @Override
                public void onEditClose(Bitmap bitmap) {
                    // Same rule as enhance: updated only when the returned bitmap differs from the
                    // source.
                    if (!Objects.equals(srcBitmap, bitmap)) {
                        updateSubFunctionsState(MainItemType.REMOVE, false);
                    }
                }
            });
        }
    }

    //==>edit移动到左上角或中心
    private void adjustEditContainerViewSize() {
        // Resizes the container for the current ratio, then records the size and the dividing
        // lines. Only edit mode restores the edit view and re-anchors it, top-left in original
        // mode and centered otherwise.
        mCurrentRatioData.setRatioInfo(mCurrentRatioInfo);
        int[] widthAndHeight = adjustEditContainerSize(mCurrentRatioInfo);
        if (mEditType == EditType.EDIT) {
            mEditView.restore();
            gDebug.d("==> current mode is original mode:" + mOriginalMode);
            if (mOriginalMode) {
                mEditView.moveToLeftTop(widthAndHeight);
            } else {
                mEditView.moveToCenter(widthAndHeight);
            }
        }
        mViewWidth = widthAndHeight[0];
        mViewHeight = widthAndHeight[1];
        setDividingLine(mViewWidth, mViewHeight);
    }

    /**
     * Fits the ratio inside the available area and applies the size to the template view or to the
     * edit container. Returns {width, height}.
     */
    protected int[] adjustEditContainerSize(RatioInfo ratioInfo) {
        int ratioWidth = ratioInfo.getRatioWidth();
        int ratioHeight = ratioInfo.getRatioHeight();
        // In template original mode, the template's own width and height replace the ratio when
        // the template is found.
        if (mEditType == EditType.TEMPLATE && mOriginalMode) {
            TemplateListItemData templateItemInfo = mTemplatesModeItem.getTemplateItem(mCurrentTemplateGuid);
            if (templateItemInfo != null) {
                ratioWidth = templateItemInfo.getWidth();
                ratioHeight = templateItemInfo.getHeight();
            }
        }
        // The available area is the screen minus reserved margins, unless a non-zero fill size is
        // set, which overrides it per axis.
        int widthPixels = Resources.getSystem().getDisplayMetrics().widthPixels - mWidthLess;
        if (mFillContainerWidth != 0) {
            widthPixels = mFillContainerWidth;
        }
        int heightPixels = Resources.getSystem().getDisplayMetrics().heightPixels - mHeightLess;
        if (mFillContainerHeight != 0) {
            heightPixels = mFillContainerHeight;
        }
        gDebug.d("==> adjust edit container size,widthPixels:" + widthPixels + ",heightPixels:" + heightPixels);
        float scaleW = widthPixels / (float) ratioWidth;
        float scaleH = heightPixels / (float) ratioHeight;
        // The smaller scale keeps the whole shape inside the area. For example, an area of
        // 1080x1600 with ratio 3:4 gives scaleW 360 and scaleH 400. The scale is 360, so the size
        // is 1080x1440, truncated to int.
        float scale = Math.min(scaleW, scaleH);

        int w = (int) (1f * ratioWidth * scale);
        int h = (int) (1f * ratioHeight * scale);
        mTargetWidth = w;
        mTargetHeight = h;
        gDebug.d("==> adjust edit container size,w:" + w + ",h:" + h);
        if (mEditType == EditType.TEMPLATE) {
            if (mTemplateView != null) {
                mTemplateView.adjustEditContainerSize(w, h);
            }
        } else {
            ViewGroup.LayoutParams layoutParams = mEditContainer.getLayoutParams();
            layoutParams.width = w;
            layoutParams.height = h;
            mEditContainer.setLayoutParams(layoutParams);
        }
        return new int[]{w, h};
    }

    //根据给定的宽高，计算分割线位置
    private void setDividingLine(int viewWidth, int viewHeight) {
        // Centers the view inside the fill container. For example, a fill of 1080x1600 and a view
        // of 1080x1440 give left 0, top 80, right 1080, bottom 1520. With a zero fill size the
        // offsets come out negative.
        mLeftDividingLine = (mFillContainerWidth - viewWidth) / 2.0f;
        mTopDividingLine = (mFillContainerHeight - viewHeight) / 2.0f;
        mRightDividingLine = mLeftDividingLine + viewWidth;
        mBottomDividingLine = mTopDividingLine + viewHeight;

        if (mContainerGroup != null) {
            mContainerGroup.setDividingLines(mLeftDividingLine, mTopDividingLine, mRightDividingLine, mBottomDividingLine);
        }
        if (mEditRootView != null) {
            mEditRootView.setDividingLines(mLeftDividingLine, mTopDividingLine, mRightDividingLine, mBottomDividingLine);
        }
    }

    @Override
    protected void showEditCanvasFragment() {
        if (mEditView == null)
            return;
        Bitmap source = getCurrentEditBitmap();
        if (source == null) return;

        // Uses the size last stored by adjustEditContainerViewSize, so that must have run first or
        // both values are 0.
        scaleCanvasViewSizeFromEdit(mViewWidth, mViewHeight);
        mEditCanvasFragment = EditCanvasFragment.newInstance(mSelectCanvasTabIndex);
        mEditCanvasFragment.setOnEditFitClickListener(data -> {
            if (data == null) return;
            applyCanvasData(data, true);
        });
        // Snapshot of the canvas state before the fragment opens. It is a deep copy so that
        // applyCanvasData calls while the fragment is open don't alter it.
        // mCurrentApplyEditCanvasBean must be non-null here.
        mOriginalCanvasData = mCurrentApplyEditCanvasBean.deepCopy();
        internalShowCanvasFragment(source);
    }

    private ApplyEditCanvasBean mOriginalCanvasData;

    private void internalShowCanvasFragment(Bitmap source) {
        // The fragment gets its own copy, so its edits don't write into the current state until
        // applied.
        mEditCanvasFragment.setDefaultApplyInfo(mCurrentApplyEditCanvasBean.deepCopy());
        mEditCanvasFragment.setSrcBitmap(source);
        // The background guid comes from the group when present, otherwise from the last selected
        // guid. Nothing is preselected when there is no background data or the guid is empty.
        String backgroundItemGuid = "";
        if (mCurrentBackgroundData != null) {
            BackgroundItemGroup backgroundItemGroup = mCurrentBackgroundData.getBackgroundItemGroup();
            if (backgroundItemGroup != null) {
                backgroundItemGuid = backgroundItemGroup.getGuid();
            } else {
                backgroundItemGuid = mSelectedBackgroundGuid;
            }
        }
        if (!TextUtils.isEmpty(backgroundItemGuid)) {
            mEditCanvasFragment.showBackgroundItem(this, backgroundItemGuid);
        }
        mEditCanvasFragment.showSafely(this, "EditCanvasFragment");
    }

}
