package com.welvelix.photoeditor.main.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.blankj.utilcode.util.CollectionUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.mvp.factory.RequiresPresenter;
import com.welvelix.photoeditor.components.adjust.bean.ApplyAdjustItemInfo;
import com.welvelix.photoeditor.components.effects.fragments.EditDoubleExposeFragment;
import com.welvelix.photoeditor.components.effects.fragments.NewEditLightFxFragment;
import com.welvelix.photoeditor.edit.EditItemView;
import com.welvelix.photoeditor.explore.ExploreDistributionHelper;
import com.welvelix.photoeditor.explore.ExploreFunctionInfo;
import com.welvelix.photoeditor.main.business.event.SaveProFlagShowEvent;
import com.welvelix.photoeditor.main.config.EditType;
import com.welvelix.photoeditor.main.listener.OnResourceDownloadListener;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.data.BackgroundData;
import com.welvelix.photoeditor.main.revoke.bridge.EditBitmapStickerRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditCanvasRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditCropRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditFilterOrAdjustRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditFloatPhotoRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditFrameRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditReplaceBitmapRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditTextStickerRevokeBridge;
import com.welvelix.photoeditor.main.revoke.model.canvas.EditCanvasRevokeData;
import com.welvelix.photoeditor.main.ui.contract.MakerEditContract;
import com.welvelix.photoeditor.main.ui.presenter.MakerEditPresenter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.ApplyCurvesInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.ApplyFilterInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.BitmapWithFilterData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.FilterFeatureType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.adapter.FilterItemAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterItemInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.fragment.EditFilterAndAdjustFragment;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.bean.ApplyEditCanvasBean;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.bean.ApplyResourceInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.menu.BackgroundResourceType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioType;
import com.welvelix.photoeditor.main.utils.ToastUtils;
import com.welvelix.photoeditor.photopicker.ui.PhotosSingleSelectorActivity;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Maker editing screen. It implements the revoke bridges for stickers, filters or adjust, bitmap
 * replacement, canvas, crop, float photo and frame.
 */
@RequiresPresenter(MakerEditPresenter.class)
public class MakerEditActivity extends EditToolBarActivity<MakerEditContract.P> implements MakerEditContract.V, View.OnClickListener, EditBitmapStickerRevokeBridge, EditTextStickerRevokeBridge, EditFilterOrAdjustRevokeBridge, EditReplaceBitmapRevokeBridge, EditCanvasRevokeBridge, EditCropRevokeBridge, EditFloatPhotoRevokeBridge, EditFrameRevokeBridge {

    private static final ThLog gDebug = ThLog.fromClass(MakerEditActivity.class);

    /**
     * True until a non-original ratio is applied.
     */
    private boolean mOriginalMode = true;
    private RatioInfo mOriginalRatio;
    private ApplyEditCanvasBean mOriginalCanvasData;
    private ApplyEditCanvasBean mCurrentApplyEditCanvasBean;
    /**
     * Used as the fit ratio until a different ratio type is applied.
     */
    private RatioInfo mFitRatio = RatioType.RATIO_INS_1_1.getRatioInfo();

    private EditItemView mEditItemView;

    private EditFilterAndAdjustFragment mEditFilterAndAdjustFragment;
    private final List<ApplyAdjustItemInfo> mAdjustItemInfoList = new ArrayList<>();
    private ApplyFilterInfo mApplyFilterInfo;
    private ApplyCurvesInfo mApplyCurvesInfo;

    private int mTargetWidth;
    private int mTargetHeight;

    private int mViewWidth;
    private int mViewHeight;

    /**
     * Applies a canvas setting (ratio, border, background and view transform) to the current
     * canvas bean and the views. A null bean does nothing. With needRecord false, the change is
     * applied without a revoke record.
     */
    private void applyCanvasData(ApplyEditCanvasBean applyEditCanvasBean, boolean needRecord) {
        if (applyEditCanvasBean == null) {
            return;
        }
        setIfCanEnterEdit(true);
        gDebug.d("==> apply canvas data,ratio type:" + applyEditCanvasBean.getRatioType());
        // Re-applying the same ratio type skips this block, so mFitRatio is kept and RATIO is not
        // added again.
        if (applyEditCanvasBean.getRatioType() == RatioType.RATIO_ORIGINAL) {
            mOriginalMode = true;
            mCurrentRatioInfo = mOriginalRatio;
            mCurrentApplyEditCanvasBean.setRatioType(RatioType.RATIO_ORIGINAL);

            // A zero target size marks that no fitted size applies while in original mode.
            mTargetWidth = 0;
            mTargetHeight = 0;

            updateSubFunctionsState(MainItemType.RATIO, false);
        } else {
            mOriginalMode = false;

            if (mCurrentApplyEditCanvasBean.getRatioType() != applyEditCanvasBean.getRatioType()) {
                mCurrentApplyEditCanvasBean.setRatioType(applyEditCanvasBean.getRatioType());
                mCurrentRatioInfo = mCurrentApplyEditCanvasBean.getRatioType().getRatioInfo();
                mFitRatio = mCurrentRatioInfo;

                addSubFunctions(MainItemType.RATIO);
            }
        }

        BackgroundResourceType backgroundResourceType = applyEditCanvasBean.getBackgroundResourceType();
        mCurrentApplyEditCanvasBean.setBackgroundResourceType(backgroundResourceType);

        int border_width = applyEditCanvasBean.getBorderWidth();
        if (mCurrentApplyEditCanvasBean.getBorderWidth() != border_width) {
            mCurrentApplyEditCanvasBean.setBorderWidth(border_width);
            if (mEditType == EditType.EDIT) {
                if (mEditView != null) {
                    // Padding is a third of the border width: a width of 30 gives 10. The edit
                    // view takes the float, so 10 gives 3.33.
                    mEditView.setFramePadding(border_width / 3f);
                }
            } else {
                if (mTemplateView != null) {
                    // The template view gets the truncated int, so a width of 10 gives 3 and any
                    // width below 3 gives 0.
                    mTemplateView.setFramePadding((int) (border_width / 3f));
                }
            }
            if (mCurrentFrameData != null) {
                mCurrentFrameData.setProgress(border_width);
            }
        }
        if (mEditType == EditType.EDIT) {
            if (mEditView != null) {
                mEditView.setFrameBackgroundDrawable(applyEditCanvasBean.getFrameBorderDrawable());
            }
        }

        if (mEditType == EditType.EDIT) {
            // The frame border drawable is stored only in EDIT mode. TEMPLATE keeps whatever the
            // bean already had.
            mCurrentApplyEditCanvasBean.setFrameBorderDrawable(applyEditCanvasBean.getFrameBorderDrawable());
        }
        // This is checked after the update above, so it reflects the new border width. Zero turns
        // the border sub-function off.
        if (mCurrentApplyEditCanvasBean.getBorderWidth() > 0) {
            addSubFunctions(MainItemType.CANVAS_BORDER);
        } else {
            updateSubFunctionsState(MainItemType.CANVAS_BORDER, false);
        }
        Drawable prevDrawable = applyEditCanvasBean.getPrevDrawable();
        // With no previous drawable, the background is left as is and BACKGROUND is not added.
        if (prevDrawable != null) {
            if (mEditType == EditType.TEMPLATE) {
                if (mTemplateView != null) {
                    mTemplateView.setCustomBackgroundDrawable(prevDrawable);
                }
            } else {
                mEditContainer.setCustomBackgroundDrawable(prevDrawable);
            }
            addSubFunctions(MainItemType.BACKGROUND);
        }

        mCurrentApplyEditCanvasBean.setViewWidth(applyEditCanvasBean.getViewWidth());
        mCurrentApplyEditCanvasBean.setViewHeight(applyEditCanvasBean.getViewHeight());
        mCurrentApplyEditCanvasBean.setMatrix(applyEditCanvasBean.getMatrix());
        mCurrentApplyEditCanvasBean.setApplyResourceInfo(applyEditCanvasBean.getApplyResourceInfo());
        mCurrentApplyEditCanvasBean.setHasTouchOrScale(applyEditCanvasBean.hasTouchOrScale());
        mCurrentApplyEditCanvasBean.setPrevDrawable(applyEditCanvasBean.getPrevDrawable());
        mCurrentApplyEditCanvasBean.setApplyDrawable(applyEditCanvasBean.getApplyDrawable());


        adjustEditContainerViewSize();

        if (mCurrentBackgroundData != null) {
            // BLUR, RESOURCE and STORE all map to NORMAL. Unlisted types leave the current
            // resource type unchanged.
            switch (backgroundResourceType) {
                case BLUR:
                case RESOURCE:
                case STORE:
                    mCurrentBackgroundData.setResourceType(BackgroundData.ResourceType.NORMAL);
                    break;
                case PICKER_COLOR:
                    mCurrentBackgroundData.setResourceType(BackgroundData.ResourceType.COLOR_PICKER);
                    break;
                case COLOR:
                    mCurrentBackgroundData.setResourceType(BackgroundData.ResourceType.SOLID);
                    break;
                case GRADIENT:
                    mCurrentBackgroundData.setResourceType(BackgroundData.ResourceType.GRADIENT);
                    break;
                case PALETTE_COLOR:
                    mCurrentBackgroundData.setResourceType(BackgroundData.ResourceType.PALETTE);
                    break;
                default:
                    break;
            }
        }

        ApplyResourceInfo resourceInfo = applyEditCanvasBean.getApplyResourceInfo();
        // The pro check runs before the background data is posted and the save pro flag event is
        // sent.
        if (resourceInfo != null) {
            hasApplyProResource(resourceInfo);
            mBackgroundViewModel.getCurrentBackgroundData().postValue(mCurrentBackgroundData);
            EventBus.getDefault().post(new SaveProFlagShowEvent());
        }
        if (applyEditCanvasBean.hasTouchOrScale()) {
            // This uses the activity's stored view size, not the size just copied from the bean.
            scaleEditViewSizeFromCanvas(mViewWidth, mViewHeight);
        }

        autoRelayout();

        // Nothing is recorded when needRecord is false or when the revoke view model or item view
        // is null. The canvas change is still applied.
        if (mEditRevokeViewModel != null && mEditItemView != null && needRecord) {
            String viewId = mEditItemView.getCustomViewId();
            ApplyEditCanvasBean currentData = mCurrentApplyEditCanvasBean.deepCopy();
            // The current bean is deep-copied so later changes to mCurrentApplyEditCanvasBean do
            // not alter the recorded state. mOriginalCanvasData is recorded as the other side of
            // the operation.
            EditCanvasRevokeData editCanvasRevokeData = EditCanvasRevokeData.applyEditCanvasRevokeData(viewId, mOriginalCanvasData, currentData);
            mEditRevokeViewModel.recordOperation(editCanvasRevokeData);
        }

        // Only the EDIT type with a non-original ratio clears this flag. Every TEMPLATE apply and
        // every original-ratio apply sets it.
        if (mEditType == EditType.EDIT && applyEditCanvasBean.getRatioType() != RatioType.RATIO_ORIGINAL) {
            mApplyCanvasAfterTemplateMode = false;
        } else {
            mApplyCanvasAfterTemplateMode = true;
        }
    }

    /**
     * Opens the combined filter and adjust fragment. filterFeature selects the starting tab and
     * which sub-function is marked. If either bitmap is missing, nothing opens and no click event
     * is sent.
     */
    private void onEffectFilter(boolean filterFeature, ExploreFunctionInfo exploreFunctionInfo) {
        if (mEditView != null) {
            Bitmap originalBitmap = getOriginalBitmap();
            Bitmap bitmapCurrent = getCurrentEditBitmap();
            if (originalBitmap != null && bitmapCurrent != null) {
                mEditFilterAndAdjustFragment = EditFilterAndAdjustFragment.newInstance(filterFeature ? FilterFeatureType.Filter : FilterFeatureType.Adjust);

                mEditFilterAndAdjustFragment.setBitmaps(originalBitmap, bitmapCurrent);

                // Earlier filter, adjust and curves settings are passed in so the fragment reopens
                // with them. An empty adjust list is not passed.
                if (mApplyFilterInfo != null) {
                    mEditFilterAndAdjustFragment.setApplyFilterInfo(mApplyFilterInfo);
                }

                if (!CollectionUtils.isEmpty(mAdjustItemInfoList)) {
                    mEditFilterAndAdjustFragment.setAdjustItemList(mAdjustItemInfoList);
                }

                if (mApplyCurvesInfo != null) {
                    mEditFilterAndAdjustFragment.setApplyCurvesInfoInfo(mApplyCurvesInfo);
                }


                mEditFilterAndAdjustFragment.setListener(new EditFilterAndAdjustFragment.OnEditFilterAndAdjustListener() {

                    @Override
                    public void onConfirm(Bitmap handledBitmap, ApplyFilterInfo filterInfo, List<ApplyAdjustItemInfo> appliedAdjustItemInfoList, ApplyCurvesInfo curvesInfo, List<FilterItemAdapter.FilterAdapterItem> recentlyFilterItemAdapterList) {
                        mApplyFilterInfo = filterInfo;
                        // The list is cleared and refilled because the field is final, so the same
                        // instance keeps being passed back to the fragment.
                        mAdjustItemInfoList.clear();
                        mAdjustItemInfoList.addAll(appliedAdjustItemInfoList);
                        mApplyCurvesInfo = curvesInfo;

                        replaceBitmapForEditView(handledBitmap, filterFeature ? MainItemType.FILTERS : MainItemType.FILTER_ADJUST, false);
                        saveFavoritesList(recentlyFilterItemAdapterList);

                        if (mApplyFilterInfo != null) {
                            FilterItemInfo filterItemInfo = mApplyFilterInfo.getFilterItemInfo();
                            mFilterItemInfo = filterItemInfo;
                            // Only the first entry of mDataCurrentList receives the filter item
                            // and its adjust value.
                            BitmapWithFilterData bitmapWithFilterData = mDataCurrentList.get(0);
                            bitmapWithFilterData.getFilterData().setFilterItemInfo(filterItemInfo);

                            bitmapWithFilterData.getFilterData().setFilterAdjustValue(mApplyFilterInfo.getFilterAdjust());
                            EventBus.getDefault().post(new SaveProFlagShowEvent());
                        }
                    }

                    @Override
                    public void onStartDownloadFilter(String id, FilterItemAdapter.FilterAdapterItem
                            filterAdapterItem, OnResourceDownloadListener listener) {
                        handleDownloadFilterResource(id, filterAdapterItem, listener);
                    }

                    @Override
                    public void onExit(Bitmap srcBitmap, List<FilterItemAdapter.FilterAdapterItem>
                            recentlyFilterItemAdapterList) {
                        saveFavoritesList(recentlyFilterItemAdapterList);

                        // Exiting only turns off the sub-function. The stored filter, adjust and
                        // curves settings are kept.
                        updateSubFunctionsState(filterFeature ? MainItemType.FILTERS : MainItemType.FILTER_ADJUST, false);
                    }
                });


                mEditFilterAndAdjustFragment.showSafely(this, "EditFilterAndAdjustFragment");

                // The explore resource is applied after the fragment is shown. A null or empty id
                // is ignored.
                if (exploreFunctionInfo != null) {
                    String filterResourceId = exploreFunctionInfo.getResourceId();
                    if (filterResourceId != null && !filterResourceId.isEmpty()) {
                        mEditFilterAndAdjustFragment.setFilterResourceAndAutoExecute(filterResourceId);
                    }
                }
                EasyTracker.getInstance().sendEvent("CLK_Filter", new EasyTracker.EventParamBuilder().add("scene", "edit_page").build());
            }
        }
    }

    /**
     * Double-expose entry point driven by explore info. The result can continue the explore flow.
     */
    private void onEffectDoubleExpose(ExploreFunctionInfo exploreFunctionInfo) {
        if (mEditView != null) {
            Bitmap bitmapCurrent = getCurrentEditBitmap();
            if (bitmapCurrent != null) {
                EasyTracker.getInstance().sendEvent("CLK_DoubleExpose", new EasyTracker.EventParamBuilder().add("scenes", "edit").build());
                EditDoubleExposeFragment doubleExposeFragment = EditDoubleExposeFragment.newInstance(exploreFunctionInfo, false);
                doubleExposeFragment.setSrcBitmap(bitmapCurrent);
                doubleExposeFragment.setOnDoubleExposeClickListener(new EditDoubleExposeFragment.OnDoubleExposeClickListener() {
                    @Override
                    public void onSelectBackground() {
                        // 19 is the request code for picking the double-expose background
                        PhotosSingleSelectorActivity.start(MakerEditActivity.this, "double_expose", true, true, 19);
                    }

                    @Override
                    public void onSetResultBitmap(Bitmap sideBitmap, boolean recommendAi) {
                        // A non-AI result is always applied. An AI-recommended result is applied
                        // only if the explore distribution was not cancelled. Either way, the
                        // explore flow continues after the bitmap is replaced.
                        if (!recommendAi) {
                            replaceBitmapForEditView(sideBitmap, MainItemType.DOUBLE_EXPOSE);
                            startExploreFunction();
                        } else {
                            if (!ExploreDistributionHelper.getInstance().isCancel()) {
                                replaceBitmapForEditView(sideBitmap, MainItemType.DOUBLE_EXPOSE);
                                startExploreFunction();
                            }
                        }
                    }

                    @Override
                    public void onClose(boolean recommendAi) {
                        // recommendAi on close means the tip toast is shown before the
                        // sub-function is turned off.
                        if (recommendAi) {
                            ToastUtils.showToast(getContext(), getString(R.string.tv_motion_no_object_tip));
                        }

                        updateSubFunctionsState(MainItemType.DOUBLE_EXPOSE, false);
                    }
                });

                doubleExposeFragment.showSafely(this, "EditDoubleExposeFragment");
                // When showSafely has already created the dialog, it is hidden at once, so this
                // entry point does not display it.
                if (doubleExposeFragment.getDialog() != null) {
                    doubleExposeFragment.getDialog().hide();
                }
            }
        }
    }

    /**
     * Plain double-expose entry point. Every result is applied, and the explore flow is never
     * continued.
     */
    private void onEffectDoubleExpose() {
        if (mEditView != null) {
            Bitmap bitmapCurrent = getCurrentEditBitmap();
            if (bitmapCurrent != null) {
                EasyTracker.getInstance().sendEvent("CLK_DoubleExpose", new EasyTracker.EventParamBuilder().add("scenes", "edit").build());
                EditDoubleExposeFragment doubleExposeFragment = EditDoubleExposeFragment.newInstance(false);
                doubleExposeFragment.setSrcBitmap(bitmapCurrent);
                doubleExposeFragment.setOnDoubleExposeClickListener(new EditDoubleExposeFragment.OnDoubleExposeClickListener() {
                    @Override
                    public void onSelectBackground() {
                        // Uses the same request code as the explore-driven double-expose entry
                        // point.
                        PhotosSingleSelectorActivity.start(MakerEditActivity.this, "double_expose", true, true, 19);
                    }

                    @Override
                    public void onSetResultBitmap(Bitmap sideBitmap, boolean recommendAi) {
                        replaceBitmapForEditView(sideBitmap, MainItemType.DOUBLE_EXPOSE);
                    }

                    @Override
                    public void onClose(boolean recommendAi) {
                        if (recommendAi) {
                            ToastUtils.showToast(getContext(), getString(R.string.tv_motion_no_object_tip));
                        }
                        updateSubFunctionsState(MainItemType.DOUBLE_EXPOSE, false);
                    }
                });

                doubleExposeFragment.showSafely(this, "EditDoubleExposeFragment");
            }
        }
    }


    /**
     * Light FX entry point driven by explore info. The result rules match the explore-driven
     * double-expose entry point.
     */
    private void onEffectLightFx(ExploreFunctionInfo exploreFunctionInfo) {
        if (mEditView != null) {
            Bitmap bitmapCurrent = getCurrentEditBitmap();
            if (bitmapCurrent != null) {
                EasyTracker.getInstance().sendEvent("CLK_LightFX", new EasyTracker.EventParamBuilder().add("scenes", "edit").build());
                NewEditLightFxFragment newEditLightFxFragment = NewEditLightFxFragment.newInstance(exploreFunctionInfo);
                newEditLightFxFragment.setSrcBitmap(bitmapCurrent);
                newEditLightFxFragment.setOnLightFxListener(new NewEditLightFxFragment.OnLightFxListener() {

                    @Override
                    public void onLightFxSetResultBitmap(Bitmap sideBitmap, boolean recommendAi) {
                        // A non-AI result is always applied. An AI result is dropped if the
                        // explore distribution was cancelled.
                        if (!recommendAi) {
                            replaceBitmapForEditView(sideBitmap, MainItemType.EFFECT_LIGHT_FX);
                            startExploreFunction();
                        } else {
                            if (!ExploreDistributionHelper.getInstance().isCancel()) {
                                replaceBitmapForEditView(sideBitmap, MainItemType.EFFECT_LIGHT_FX);
                                startExploreFunction();
                            }
                        }
                    }

                    @Override
                    public void onClose() {
                        updateSubFunctionsState(MainItemType.EFFECT_LIGHT_FX, false);
                    }
                });

                newEditLightFxFragment.showSafely(this, "NewEditLightFxFragment");
                // When the dialog already exists after showSafely, it is hidden right away.
                if (newEditLightFxFragment.getDialog() != null) {
                    newEditLightFxFragment.getDialog().hide();
                }
            }
        }
    }


    /**
     * Plain light FX entry point. Results are always applied, and the explore flow is not
     * continued.
     */
    private void onEffectLightFx() {
        if (mEditView != null) {
            Bitmap bitmapCurrent = getCurrentEditBitmap();
            if (bitmapCurrent != null) {
                EasyTracker.getInstance().sendEvent("CLK_LightFX", new EasyTracker.EventParamBuilder().add("scenes", "edit").build());
                NewEditLightFxFragment newEditLightFxFragment = NewEditLightFxFragment.newInstance(false);
                newEditLightFxFragment.setSrcBitmap(bitmapCurrent);
                newEditLightFxFragment.setOnLightFxListener(new NewEditLightFxFragment.OnLightFxListener() {

                    @Override
                    public void onLightFxSetResultBitmap(Bitmap sideBitmap, boolean recommendAi) {
                        replaceBitmapForEditView(sideBitmap, MainItemType.EFFECT_LIGHT_FX);
                    }

                    @Override
                    public void onClose() {
                        updateSubFunctionsState(MainItemType.EFFECT_LIGHT_FX, false);
                    }
                });

                newEditLightFxFragment.showSafely(this, "NewEditLightFxFragment");
            }
        }
    }

}
