package com.welvelix.photoeditor.main.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.CollectionUtils;
import com.welvelix.common.ThLog;
import com.welvelix.common.ui.mvp.factory.RequiresPresenter;
import com.welvelix.photoeditor.common.baseview.BaseView;
import com.welvelix.photoeditor.common.baseview.HasCustomIdBaseView;
import com.welvelix.photoeditor.components.adjust.bean.ApplyAdjustItemInfo;
import com.welvelix.photoeditor.components.frame.bean.FrameItemInfo;
import com.welvelix.photoeditor.components.sticker.BitmapSticker;
import com.welvelix.photoeditor.components.sticker.Sticker;
import com.welvelix.photoeditor.components.sticker.TextSticker;
import com.welvelix.photoeditor.draft.bean.draft.DraftFitInfo;
import com.welvelix.photoeditor.draft.bean.draft.DraftFrameBorderInfo;
import com.welvelix.photoeditor.draft.bean.draft.DraftPhoto;
import com.welvelix.photoeditor.draft.bean.draft.DraftRatioInfo;
import com.welvelix.photoeditor.edit.EditItemView;
import com.welvelix.photoeditor.floatphoto.FloatImageItemView;
import com.welvelix.photoeditor.main.business.event.SaveProFlagShowEvent;
import com.welvelix.photoeditor.main.config.EditType;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.data.LayerItemData;
import com.welvelix.photoeditor.main.model.data.RatioData;
import com.welvelix.photoeditor.main.revoke.bridge.EditBitmapStickerRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditCanvasRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditCropRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditFilterOrAdjustRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditFloatPhotoRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditFrameRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditReplaceBitmapRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditTextStickerRevokeBridge;
import com.welvelix.photoeditor.main.revoke.model.TransformOp;
import com.welvelix.photoeditor.main.revoke.model.common.WrapBitmapData;
import com.welvelix.photoeditor.main.revoke.model.filter.WrapFilterOrAdjustData;
import com.welvelix.photoeditor.main.revoke.model.text.wrap.WrapTextColorData;
import com.welvelix.photoeditor.main.ui.contract.MakerEditContract;
import com.welvelix.photoeditor.main.ui.presenter.MakerEditPresenter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.ApplyCurvesInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.ApplyFilterInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.BitmapWithFilterData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.bean.ApplyEditCanvasBean;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.FontDataItem;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@RequiresPresenter(MakerEditPresenter.class)
public class MakerEditActivity extends EditToolBarActivity<MakerEditContract.P>
        implements MakerEditContract.V, View.OnClickListener, EditBitmapStickerRevokeBridge,
        EditTextStickerRevokeBridge, EditFilterOrAdjustRevokeBridge, EditReplaceBitmapRevokeBridge, EditCanvasRevokeBridge,
        EditCropRevokeBridge, EditFloatPhotoRevokeBridge, EditFrameRevokeBridge {
    private static final ThLog gDebug = ThLog.fromClass(MakerEditActivity.class);

    private ApplyFilterInfo mApplyFilterInfo;
    private final List<ApplyAdjustItemInfo> mAdjustItemInfoList = new ArrayList<>();
    private ApplyCurvesInfo mApplyCurvesInfo;
    private EditItemView mEditItemView;
    // 原始 或者 适应 模式，不用应用比例显示图片
    private boolean mOriginalMode = true;
    /**
     * Canvas state used when leaving template mode: mCurrentApplyEditCanvasBean is reapplied if
     * the canvas was applied after template mode, otherwise mOriginalApplyEditCanvasBean.
     */
    private ApplyEditCanvasBean mCurrentApplyEditCanvasBean;
    private ApplyEditCanvasBean mOriginalApplyEditCanvasBean;

    /**
     * Builds one DraftPhoto per photo and stores it with the ratio. It covers only indices present
     * in all three of mPhotos, mDataOriginalList and mDataCurrentList, so the get calls below stay
     * in range. Does nothing when there is no draft manager.
     */
    private void saveDraftEditBaseInfo() {
        if (mDraftManager == null) {
            return;
        }

        List<DraftPhoto> draftPhotoList = new ArrayList<>();
        // With 3 photos but only 2 current entries, the loop runs for indices 0 and 1 only.
        int photoListSize = Math.min(mPhotos.size(),
                Math.min(mDataOriginalList.size(), mDataCurrentList.size()));
        for (int index = 0; index < photoListSize; index++) {
            // An index for which checkParametersIsValid returns true gets no draft entry, so the
            // saved list can be shorter than photoListSize.
            if (checkParametersIsValid(index)) {
                continue;
            }
            Photo photo = mPhotos.get(index);
            Bitmap originalBitmap = mDataOriginalList.get(index).getBitmap();
            Bitmap resultBitmap = mDataCurrentList.get(index).getBitmap();
            // Draft positions start at 1: the photo at index 0 is stored as 1.
            DraftPhoto draftPhoto = new DraftPhoto(index + 1,
                    photo,
                    photo.uri.toString(),
                    originalBitmap, resultBitmap);
            draftPhoto.setOriginalFilterData(mDataOriginalList.get(index).getFilterData());
            draftPhoto.setOriginalAdjustData(mDataOriginalList.get(index).getAdjustData());
            draftPhoto.setResultFilterData(mDataCurrentList.get(index).getFilterData());
            draftPhoto.setResultAdjustData(mDataCurrentList.get(index).getAdjustData());
            // Every draft photo gets the same 3x3 src matrix (9 floats) from the single edit item
            // view. restoreDraftEditData reads it back from the first entry only.
            if (mEditItemView != null) {
                Matrix matrix = mEditItemView.getSrcMatrix();
                float[] values = new float[9];
                matrix.getValues(values);
                draftPhoto.setValues(values);
            }
            draftPhotoList.add(draftPhoto);
        }
        // The ratio is written only when ratio data exists; otherwise the draft keeps whatever
        // ratio it already held.
        if (mCurrentRatioData != null) {
            mDraftManager.setRatioInfo(mCurrentRatioData.getRatioInfo());
        }
        saveDraftTypeAndThumbImage(draftPhotoList);
    }


    /**
     * Save the fit mode into the draft
     */
    private void saveDraftFitInfo() {
        if (mDraftManager == null) {
            return;
        }
        DraftFitInfo draftFitInfo = new DraftFitInfo();
        draftFitInfo.setOriginalMode(mOriginalMode);
        mDraftManager.setFitInfo(draftFitInfo);
    }

    /**
     * The border progress is stored only when the draft already holds frame border info; this
     * method never creates one.
     */
    private void saveFrameBorderInfo() {
        if (mDraftManager != null) {
            DraftFrameBorderInfo draftFrameBorderInfo = mDraftManager.getFrameBorderDraftInfo();
            if (draftFrameBorderInfo != null && mCurrentFrameData != null) {
                draftFrameBorderInfo.setProgress(mCurrentFrameData.getProgress());
            }
        }
    }

    @Override
    protected void applyBackgroundForView(Bitmap bitmap) {
        mEditContainer.setCustomBackgroundDrawable(new BitmapDrawable(bitmap));
    }

    /**
     * 通过当前的宽高比例从列表中找到对应的比例
     */
    private void findTargetRatioInfoAndUpdateEditBean() {
        // Stays RATIO_ORIGINAL when no RatioType's RatioInfo equals the current one by
        // RatioInfo.equals.
        RatioType currentRatioType = RatioType.RATIO_ORIGINAL;
        RatioType[] ratioTypeArray = RatioType.values();
        // mCurrentRatioInfo must be non-null here; restoreDraftEditRatioData assigns it just
        // before calling this.
        gDebug.d("==> current ratio info,w:" + mCurrentRatioInfo.getRatioWidth()
                + ",h:" + mCurrentRatioInfo.getRatioHeight());
        for (RatioType ratioType : ratioTypeArray) {
            RatioInfo ratioInfo = ratioType.getRatioInfo();
            if (ratioInfo.equals(mCurrentRatioInfo)) {
                currentRatioType = ratioType;
                break;
            }
        }
        if (mCurrentApplyEditCanvasBean != null) {
            mCurrentApplyEditCanvasBean.setRatioType(currentRatioType);
        }
    }

    @Override
    protected void restoreInfoFromDraft() {
        if (!mIsRestoreFromDraft || mCurrentDraftInfo == null) {
            return;
        }
        // Fit/ratio is restored first because it may resize the edit container through
        // adjustEditContainerViewSize before the photo matrix and the layers are restored.
        restoreFitEditData();
        restoreDraftEditData();
        restoreDraftBackgroundData();
        restoreDraftGlobalFilterData();
        restoreDraftStickerData();
        restoreDraftTextData();
        restoreDraftFrameData();
        restoreDraftFloatPhotoData();
        restoreDraftFrameBorderData();
        // Runs one second later on mHandler. Loading stays visible until then, and the
        // SaveProFlagShowEvent is posted only after the background has been synced.
        mHandler.postDelayed(() -> {
            exitEditAndClearStatus();
            // 将当前背景同步到画布数据
            if (mCurrentApplyEditCanvasBean != null) {
                Drawable backgroundDrawable = mEditContainer.getBackgroundImageDrawable();
                if (backgroundDrawable != null) {
                    // Both prev and apply get the same drawable, so the restored background counts
                    // as both the previous and the current canvas state.
                    mCurrentApplyEditCanvasBean.setPrevDrawable(backgroundDrawable);
                    mCurrentApplyEditCanvasBean.setApplyDrawable(backgroundDrawable);
                }
            }
            endDataInitAndHideLoadingProgress();
            hideLoadingProgressView();
            EventBus.getDefault().post(new SaveProFlagShowEvent());
        }, 1000L);

    }

    /**
     * 恢复草稿中图片的矩阵数据
     */
    private void restoreDraftEditData() {
        if (mCurrentDraftInfo != null) {
            List<DraftPhoto> draftPhotoList = mCurrentDraftInfo.getBaseInfo().getPhotoList();
            if (!CollectionUtils.isEmpty(draftPhotoList) && mEditItemView != null) {
                Matrix matrix = mEditItemView.getSrcMatrix();
                // Only the first draft photo's matrix is applied. An entry without values leaves
                // the current src matrix unchanged.
                float[] matrixValues = draftPhotoList.get(0).getValues();
                if (matrixValues != null) {
                    matrix.setValues(matrixValues);
                }
            }
        }
    }

    private void restoreFitEditData() {
        if (mCurrentDraftInfo == null) {
            return;
        }
        DraftFitInfo draftFitInfo = mCurrentDraftInfo.getFitInfo();
        if (draftFitInfo != null) {
            mOriginalMode = draftFitInfo.isOriginalMode();
        }
        // In original/fit mode any ratio saved in the draft is ignored.
        if (mOriginalMode) {
            applyOriginalOrFitMode();
            return;
        }
        restoreDraftEditRatioData();
    }

    /**
     * 恢复草稿数据中的比例
     */
    private void restoreDraftEditRatioData() {
        if (mCurrentDraftInfo != null) {
            DraftRatioInfo draftRatioInfo = mCurrentDraftInfo.getRatioInfo();
            if (draftRatioInfo != null) {
                // The saved width/height pair becomes the current ratio. The container is then
                // resized and the matching RatioType is looked up for the canvas bean.
                mCurrentRatioInfo = new RatioInfo(draftRatioInfo.getRatioWidth(),
                        draftRatioInfo.getRatioHeight());
                if (mCurrentRatioData == null) {
                    mCurrentRatioData = new RatioData();
                }
                mCurrentRatioData.setRatioInfo(mCurrentRatioInfo);
                adjustEditContainerViewSize();
                findTargetRatioInfoAndUpdateEditBean();
            }
        }
    }

    private void restoreDraftFrameBorderData() {
        if (mCurrentDraftInfo != null && mEditView != null) {
            DraftFrameBorderInfo draftFrameBorderInfo = mCurrentDraftInfo.getDraftFrameBorderInfo();
            if (draftFrameBorderInfo != null) {
                int progress = draftFrameBorderInfo.getProgress();
                if (mEditView != null) {
                    // Padding is a third of the progress, for example progress 30 gives padding
                    // 10. The canvas bean and frame data keep the raw value 30.
                    mEditView.setFramePadding((float) progress / 3f);
                }
                if (mCurrentApplyEditCanvasBean != null) {
                    mCurrentApplyEditCanvasBean.setBorderWidth(progress);
                }
                if (mCurrentFrameData != null) {
                    mCurrentFrameData.setProgress(progress);
                }
            }
        }
    }

    @Override
    public void addViewToEditor(HasCustomIdBaseView view) {
        if (mEditRootView == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        // A re-added view starts out not in use.
        if (view instanceof BaseView) {
            ((BaseView) view).setUsing(false);
        }
        mEditRootView.addView(view);
        if (mEditLayerViewModel != null) {
            // The layer entry is re-added only if one with this custom id is still found.
            LayerItemData layerItemData = mEditLayerViewModel.findLayerItemDataById(view.getCustomViewId());
            if (layerItemData != null) {
                mEditLayerViewModel.addLayerItemData(layerItemData);
            }
        }
    }

    @Override
    public void removeViewFromEditor(HasCustomIdBaseView view) {
        deleteView(view);
    }

    @Override
    public void transformView(HasCustomIdBaseView view, MainItemType itemType, float[] value) {
        if (value == null) {
            return;
        }
        // Both the item type and the view class must match; any other pairing leaves the view
        // untouched.
        if ((itemType == MainItemType.STICKER || itemType == MainItemType.TEXT)
                && view instanceof Sticker) {
            Sticker sticker = (Sticker) view;
            sticker.setMatrixValue(value);
        } else if (itemType == MainItemType.FLOAT_PHOTO
                && view instanceof FloatImageItemView) {
            FloatImageItemView floatImageItemView = (FloatImageItemView) view;
            floatImageItemView.setMatrixValue(value);
        }
    }

    @Override
    public void changeOpacityToView(HasCustomIdBaseView view, float opacity) {
        if (view instanceof BaseView) {
            BaseView baseView = (BaseView) view;
            baseView.setOpacity(opacity);
        }
    }

    @Override
    public void changeLockStateToView(HasCustomIdBaseView view, boolean lockState) {
        if (view instanceof BaseView) {
            BaseView baseView = (BaseView) view;
            baseView.setLock(lockState);
        }
        if (mEditLayerViewModel != null) {
            mEditLayerViewModel.changeLayerLockState(view.getCustomViewId(), lockState);
        }
    }

    @Override
    public void changeOpTransformToView(HasCustomIdBaseView view, TransformOp op) {
        // Left rotation is -90 degrees and right is +90. Flips are a scale of -1 on one axis.
        switch (op) {
            case ROTATE_LEFT_90:
                if (view instanceof Sticker) {
                    Sticker sticker = (Sticker) view;
                    sticker.rotate(-90f);
                } else if (view instanceof FloatImageItemView) {
                    FloatImageItemView floatImageItemView = (FloatImageItemView) view;
                    floatImageItemView.rotate(-90f);
                }
                break;
            case ROTATE_RIGHT_90:
                if (view instanceof Sticker) {
                    Sticker sticker = (Sticker) view;
                    sticker.rotate(90f);
                } else if (view instanceof FloatImageItemView) {
                    FloatImageItemView floatImageItemView = (FloatImageItemView) view;
                    floatImageItemView.rotate(90f);
                }
                break;
            case FLIP_HORIZONTAL:
                if (view instanceof Sticker) {
                    Sticker sticker = (Sticker) view;
                    sticker.scale(-1, 1);
                } else if (view instanceof FloatImageItemView) {
                    FloatImageItemView floatImageItemView = (FloatImageItemView) view;
                    floatImageItemView.scale(-1, 1);
                }
                break;
            case FLIP_VERTICAL:
                if (view instanceof Sticker) {
                    Sticker sticker = (Sticker) view;
                    sticker.scale(1, -1);
                } else if (view instanceof FloatImageItemView) {
                    FloatImageItemView floatImageItemView = (FloatImageItemView) view;
                    floatImageItemView.scale(1, -1);
                }
                break;
            default:
                break;
        }
        // Invalidates even when the op matched nothing.
        view.postInvalidate();
    }

    @Override
    public void changeVisibleStateToView(HasCustomIdBaseView view, boolean showState) {
        if (view == null) {
            return;
        }
        // GONE rather than INVISIBLE, so a hidden view takes no layout space. Text stickers also
        // update the root view's show state.
        view.setVisibility(showState ? View.VISIBLE : View.GONE);
        if (view instanceof TextSticker) {
            if (mEditRootView != null) {
                mEditRootView.updateTextViewShowState(view.getCustomViewId(), showState);
            }
        }
        if (mEditLayerViewModel != null) {
            mEditLayerViewModel.changeLayerVisibleState(view.getCustomViewId(), showState);
        }
    }

    @Override
    public void changeEraserPathToView(HasCustomIdBaseView view, WrapBitmapData bitmapData) {
        if (view == null || bitmapData == null) {
            return;
        }
        if (view instanceof BitmapSticker) {
            ((BitmapSticker) view).applyRevokeBitmap(bitmapData.getBitmap());
        }
    }

    @Override
    public void changeFilterOrAdjust(HasCustomIdBaseView view, WrapFilterOrAdjustData adjustData, MainItemType itemType) {
        if (adjustData == null) {
            return;
        }
        ApplyFilterInfo applyFilterInfo = adjustData.getApplyFilterInfo();
        // A null filter reverts to the original. In EDIT mode the cached filter, adjust and curves
        // state is cleared, and the original filter of photo 0 is copied into the current data.
        // Both data lists must be non-empty for get(0).
        if (applyFilterInfo == null) {
            // 应用原始
            if (mEditType == EditType.EDIT) {
                mApplyFilterInfo = null;
                mFilterItemInfo = null;
                mAdjustItemInfoList.clear();
                mApplyCurvesInfo = null;
                // Only the first photo's filter data is reset.
                BitmapWithFilterData filterData = mDataCurrentList.get(0);
                BitmapWithFilterData originalFilterData = mDataOriginalList.get(0);
                filterData.getFilterData().setFilterItemInfo(originalFilterData.getFilterData().getFilterItemInfo());
                filterData.getFilterData().setFilterAdjustValue(originalFilterData.getFilterData().getFilterAdjustValue());
            } else {
                if (mTemplateView != null) {
                    mTemplateView.applyFilterInfo(null, null, null);
                }
            }
        } else {
            List<ApplyAdjustItemInfo> itemInfoList = adjustData.getAdjustItemInfoList();
            ApplyCurvesInfo applyCurvesInfo = adjustData.getApplyCurvesInfo();
            if (mEditType == EditType.EDIT) {
                mApplyFilterInfo = applyFilterInfo;
                mAdjustItemInfoList.clear();
                if (!CollectionUtils.isEmpty(itemInfoList)) {
                    mAdjustItemInfoList.addAll(itemInfoList);
                }
                // A null curves value keeps the previous curves, unlike the adjust list, which is
                // always cleared first.
                if (applyCurvesInfo != null) {
                    mApplyCurvesInfo = applyCurvesInfo;
                }
                if (mApplyFilterInfo != null) {
                    mFilterItemInfo = mApplyFilterInfo.getFilterItemInfo();
                    BitmapWithFilterData filterData = mDataCurrentList.get(0);
                    filterData.getFilterData().setFilterItemInfo(mFilterItemInfo);
                    filterData.getFilterData().setFilterAdjustValue(mApplyFilterInfo.getFilterAdjust());
                }
            } else {
                if (mTemplateView != null) {
                    mTemplateView.applyFilterInfo(applyFilterInfo, itemInfoList, applyCurvesInfo);
                }
            }
        }
        // The bitmap is replaced and the event posted in both edit and template mode, whether or
        // not a filter was given.
        replaceBitmapForEditView(adjustData.getBitmap(), itemType, false);
        EventBus.getDefault().post(new SaveProFlagShowEvent());
    }

    @Override
    public void replaceBitmapForEditView(HasCustomIdBaseView view, WrapBitmapData bitmapData, MainItemType itemType) {
        if (bitmapData == null) {
            return;
        }
        replaceBitmapForEditView(bitmapData.getBitmap(), itemType, false);
    }


    @Override
    public void changeEditType(EditType editType, String curTemplateGuid, Bitmap bitmap) {
        // 恢复为编辑模式
        if (editType == EditType.EDIT) {
            // Runs after 500 ms. Order: bitmap, edit mode, template selection cleared, then frame,
            // then canvas.
            mHandler.postDelayed(() -> {
                replaceBitmapForEditView(bitmap, MainItemType.EDIT, false);
                gDebug.d("==> start apply edit mode from revoke data");
                applyEditMode(false);
                if (mTemplatesModeItem != null) {
                    mTemplatesModeItem.clearSelectState();
                }
                // Restores the template's frame when the frame was applied after template mode,
                // otherwise removes any frame.
                if (mApplyFrameAfterTemplateMode) {
                    FrameItemInfo frameItemInfo = mTemplateView.getFrameItemInfo();
                    if (frameItemInfo != null) {
                        applyNewFrame(frameItemInfo, false);
                    }
                } else {
                    clearCurrentFrame(false);
                }
                if (mApplyCanvasAfterTemplateMode) {
                    applyCanvasData(mCurrentApplyEditCanvasBean, false);
                } else {
                    applyCanvasData(mOriginalApplyEditCanvasBean, false);
                }
            }, 500L);
        } else {
            gDebug.d("==> target edit type:" + editType + ",template guid:" + curTemplateGuid);
            // curTemplateGuid must be non-null. The guid is matched ignoring case, and nothing
            // happens when no template matches or the bitmap is null.
            List<TemplateListItemData> templateDataList = mTemplatesModeItem.getTemplateList();
            if (CollectionUtils.isEmpty(templateDataList)) {
                return;
            }
            templateDataList.stream()
                    .filter(itemData -> curTemplateGuid.equalsIgnoreCase(itemData.getGuid()))
                    .findAny()
                    .ifPresent(itemData -> {
                        if (bitmap != null) {
                            applyTemplateMode(bitmap, itemData, false);
                        }
                    });
        }
    }

    @Override
    public void applyCanvasToEditView(HasCustomIdBaseView view, ApplyEditCanvasBean canvasBean) {
        if (canvasBean == null) {
            return;
        }
        gDebug.d("==> apply canvas from revoke data");
        applyCanvasData(canvasBean, false);
    }

    @Override
    public void changeOpTransformToEditView(HasCustomIdBaseView view, TransformOp op) {
        if (mEditItemView == null || op == null) {
            return;
        }
        // Flips and rotations act on the main edit view; a null op or missing edit item view does
        // nothing.
        switch (op) {
            case FLIP_HORIZONTAL:
                horizontalFlip();
                return;
            case FLIP_VERTICAL:
                verticalFlip();
                return;
            case ROTATE_LEFT_90:
                rotate(-90f);
                return;
            case ROTATE_RIGHT_90:
                rotate(90f);
                break;
            default:
                break;
        }
    }

    @Override
    public void replaceBitmapForFloatPhotoView(HasCustomIdBaseView view, WrapBitmapData bitmapData) {
        if (view == null || bitmapData == null) {
            return;
        }
        if (view instanceof FloatImageItemView) {
            Bitmap bitmap = bitmapData.getBitmap();
            // A recycled bitmap cannot be drawn, so it is skipped.
            if (bitmap == null || bitmap.isRecycled()) {
                return;
            }
            FloatImageItemView floatImageItemView = (FloatImageItemView) view;
            int targetAdjustFloatPhotoIndex = mEditRootView.findTargetIndexByView(floatImageItemView);
            // A negative index means the view is not among the float photos; its data is then left
            // alone, but the layer thumbnail is still updated.
            if (targetAdjustFloatPhotoIndex >= 0) {
                mEditRootView.setDataForFloatPhoto(targetAdjustFloatPhotoIndex, bitmap, AdjustType.REPLACE);
            }
            getEditLayerViewModel().changeLayerFloatPhotoThumbBitmap(view.getCustomViewId(), bitmap);
        }
    }

    @Override
    public void changeFrameToEditView(HasCustomIdBaseView view, FrameItemInfo frameItemInfo) {
        // All revoke changes pass false to applyNewFrame and clearCurrentFrame, as in the other
        // revoke paths in this class.
        if (frameItemInfo == null) {
            // 应用撤销后，没有边框
            clearCurrentFrame(false);
        } else {
            // 应用撤销后，存在边框 or 切换为其他边框
            applyNewFrame(frameItemInfo, false);
        }
        EventBus.getDefault().post(new SaveProFlagShowEvent());
    }

    @Override
    public void changeTextContent(HasCustomIdBaseView view, String textContent) {
        // An empty text is never applied, so a revoke to empty content leaves the sticker's text
        // as it is.
        if (!TextUtils.isEmpty(textContent) && view instanceof TextSticker) {
            TextSticker textSticker = (TextSticker) view;
            // resetText follows every text, color or font change so the sticker is redrawn with
            // the new value.
            textSticker.setTextContent(textContent).resetText();
        }
    }

    @Override
    public void changeTextColor(HasCustomIdBaseView view, WrapTextColorData wrapTextColorData) {
        if (wrapTextColorData == null || !(view instanceof TextSticker)) {
            return;
        }
        TextSticker textSticker = (TextSticker) view;
        textSticker.setTextColor(wrapTextColorData.getColor(), wrapTextColorData.getPosition())
                .resetText();
    }

    @Override
    public void changeTextFont(HasCustomIdBaseView view, FontDataItem fontDataItem) {
        if (fontDataItem == null || !(view instanceof TextSticker)) {
            return;
        }
        TextSticker textSticker = (TextSticker) view;
        textSticker.setFontDataItem(fontDataItem);
        textSticker.resetText();
    }
}
