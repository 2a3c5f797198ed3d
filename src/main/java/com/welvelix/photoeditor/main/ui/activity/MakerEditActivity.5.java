package com.welvelix.photoeditor.main.ui.activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.blankj.utilcode.util.CollectionUtils;
import com.lib.cachebitmaps.manager.BitmapCacheManager;
import com.elvalia.croppylib.main.CropRequest;
import com.elvalia.croppylib.main.CroppyTheme;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.mvp.factory.RequiresPresenter;
import com.welvelix.photoeditor.appmodules.morefunction.AppModuleAIFeatureProcessListener;
import com.welvelix.photoeditor.appmodules.morefunction.AppModuleMoreAIFeatureListener;
import com.welvelix.photoeditor.appmodules.utils.AppModuleUtils;
import com.welvelix.photoeditor.components.ucrop.Croppy;
import com.welvelix.photoeditor.edit.EditItemView;
import com.welvelix.photoeditor.explore.ExploreDistributionHelper;
import com.welvelix.photoeditor.main.business.FunctionController;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.RecommendFunctionExitEditType;
import com.welvelix.photoeditor.main.model.StoreUseType;
import com.welvelix.photoeditor.main.model.data.FrameData;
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
import com.welvelix.photoeditor.main.revoke.model.crop.CropTransformOpRevokeData;
import com.welvelix.photoeditor.main.ui.contract.MakerEditContract;
import com.welvelix.photoeditor.main.ui.presenter.MakerEditPresenter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.SubMenuEditToolBarType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.aifilters.AIFiltersModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.aitools.AIToolsModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.beautify.BeautifyModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.blur.BlurModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.canvas.CanvasBackgroundModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.canvas.CanvasRatioModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.canvas.CanvasShadowBrderModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.crop.CropModeItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.cutout.CutoutModeItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.effects.EffectsModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.enhance.EnhanceModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.CanvasModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.remove.RemoveModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.templates.TemplatesModeItem;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.welvelix.photoeditor.main.utils.ToastUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Edit screen that creates the toolbar model items and implements the revoke bridges, so undo and
 * redo can be applied to stickers, text, filters, replaced bitmaps, canvas, crop, float photos and
 * frames.
 */
@RequiresPresenter(MakerEditPresenter.class)
public class MakerEditActivity extends EditToolBarActivity<MakerEditContract.P> implements MakerEditContract.V,
        View.OnClickListener, EditBitmapStickerRevokeBridge, EditTextStickerRevokeBridge,
        EditFilterOrAdjustRevokeBridge, EditReplaceBitmapRevokeBridge, EditCanvasRevokeBridge, EditCropRevokeBridge,
        EditFloatPhotoRevokeBridge, EditFrameRevokeBridge {

    private static final ThLog gDebug = ThLog.fromClass(MakerEditActivity.class);

    private String mSelectedBackgroundGuid;

    private EditItemView mEditItemView;

    /**
     * Volatile so that a guid written on one thread is seen by the failure check, which may run on
     * another.
     */
    private volatile String mPendingTemplateGuid;

    private List<EditToolBarItem<?>> mEditToolBarItems;

    private void showTemplateFailedStateForGuid(String guid) {
        // A null guid matches any pending template, while a non-null guid must equal the pending
        // one. With nothing pending the call does nothing, so a late failure for a template that
        // was already replaced is ignored.
        if (mPendingTemplateGuid == null || (guid != null && !guid.equals(mPendingTemplateGuid))) {
            return;
        }
        // The dismiss, toast and selection reset are posted through mHandler rather than run on
        // the calling thread. The pending guid is left as it is here.
        mHandler.post(() -> {
            dismissProgressFragment();
            gDebug.e("==> start show template failed state");
            ToastUtils.showToast(getContext(), getString(R.string.toast_download_failed));

            if (mTemplatesModeItem != null) {
                mTemplatesModeItem.clearSelectState();
            }
        });
    }

    /**
     * Like the other item getters, this builds a new item on every call. Nothing is cached here.
     */
    private AIFiltersModelItem getAIFilterModeItem() {
        return new AIFiltersModelItem(getContext());
    }

    private BlurModelItem getBlurModelItem() {
        return new BlurModelItem(getContext());
    }

    private BeautifyModelItem getBeautifyModeItem() {
        BeautifyModelItem beautifyModeItem = new BeautifyModelItem(getContext());
        beautifyModeItem.setOnItemClickListener(new BeautifyModelItem.OnItemClickListener() {
            @Override
            public void onItemClick(SubMenuEditToolBarType type) {
                // The progress container is hidden before the bitmap check, so it stays hidden
                // even when the click then does nothing.
                mProgressContentContainer.setVisibility(View.GONE);
                Bitmap currentEditBitmap = getCurrentEditBitmap();
                if (currentEditBitmap == null) {
                    return;
                }

                // One generic event is sent for every type. The per-type events below are sent
                // after the feature has been asked to open.
                EasyTracker.getInstance().sendEvent("select_tool_bar_type", new EasyTracker.EventParamBuilder()
                        .add("type", type.name().toLowerCase()).add("activity", "edit").build());

                switch (type) {
                    case RESHAPE:
                        showMoreAIFeature(MainItemType.RESHAPE, currentEditBitmap);
                        EasyTracker.getInstance().sendEvent("CLK_Reshape", new EasyTracker.EventParamBuilder()
                                .add("scene", "edit_page").build());
                        break;
                    case HEIGHTEN:
                        showMoreAIFeature(MainItemType.HEIGHTEN, currentEditBitmap);
                        EasyTracker.getInstance().sendEvent("CLK_Heighten", new EasyTracker.EventParamBuilder()
                                .add("scene", "edit_page").build());
                        break;
                    case MAKE_UP:
                        showMoreAIFeature(MainItemType.LIPSTICK, currentEditBitmap);
                        EasyTracker.getInstance().sendEvent("CLK_Makeup", new EasyTracker.EventParamBuilder()
                                .add("scene", "edit_page").build());
                        break;
                    case HAIR_DYEING:
                        showMoreAIFeature(MainItemType.HAIR_COLOR, currentEditBitmap);
                        EasyTracker.getInstance().sendEvent("CLK_HairDyeing", new EasyTracker.EventParamBuilder()
                                .add("scene", "edit_page").build());
                        break;
                    case HAIRSTYLE:
                        showMoreAIFeature(MainItemType.HAIR_STYLE, currentEditBitmap);
                        EasyTracker.getInstance().sendEvent("CLK_HairStyle", new EasyTracker.EventParamBuilder()
                                .add("scene", "edit_page").build());
                        break;
                }
            }

            @Override
            public void onClose() {
                exitEditAndClearStatus();
            }
        });
        return beautifyModeItem;
    }

    /**
     * Opens an AI feature from the app module on srcBitmap. A successful result replaces the
     * bitmap in the edit view under mainItemType.
     */
    private void showMoreAIFeature(MainItemType mainItemType, Bitmap srcBitmap) {
        AppModuleMoreAIFeatureListener moreAIFeatureListener = AppModuleUtils.getAppModuleMoreAIFeatureListener();
        // Without a registered module listener the AI feature silently does not open.
        if (moreAIFeatureListener == null) {
            return;
        }
        moreAIFeatureListener.showMoreAIFragmentUsingEditModule(this, mainItemType,
                srcBitmap,
                new AppModuleAIFeatureProcessListener() {
                    @Override
                    public void processSuccessful(Bitmap processedBitmap) {
                        replaceBitmapForEditView(processedBitmap, mainItemType);
                    }

                    @Override
                    public void processSuccessful(Bitmap processedBitmap, boolean isMatched) {
                        gDebug.d("processSuccessful ");
                        // When not matched, the bitmap is always replaced and explore is started.
                        // When matched, both happen only if the explore distribution was not
                        // cancelled. In either case the replacement comes before
                        // startExploreFunction.
                        if (!isMatched) {
                            replaceBitmapForEditView(processedBitmap, mainItemType);
                            startExploreFunction();
                            return;
                        }
                        if (!ExploreDistributionHelper.getInstance().isCancel()) {
                            replaceBitmapForEditView(processedBitmap, mainItemType);
                            startExploreFunction();
                        }
                    }

                    @Override
                    public void onExit(Bitmap resultBitmap) {
                        // Objects.equals treats two nulls as equal and a null against a bitmap as
                        // a change. Sub-function state is cleared only when the exit result
                        // differs from the source.
                        if (!Objects.equals(srcBitmap, resultBitmap)) {
                            updateSubFunctionsState(mainItemType, false);
                        }
                    }
                });
    }

    /**
     * Every AI tool except AI_ENHANCE opens through showMoreAIFeature. AI_ENHANCE runs the
     * enhancer instead.
     */
    private AIToolsModelItem getAIToolsModeItem() {
        AIToolsModelItem aiToolsCardMenuAction = new AIToolsModelItem(getContext());
        aiToolsCardMenuAction.setOnItemClickListener(new AIToolsModelItem.OnItemClickListener() {
            @Override
            public void onItemClick(SubMenuEditToolBarType type) {
                mProgressContentContainer.setVisibility(View.GONE);
                Bitmap currentEditBitmap = getCurrentEditBitmap();
                if (currentEditBitmap == null) {
                    return;
                }

                EasyTracker.getInstance().sendEvent("select_tool_bar_type", new EasyTracker.EventParamBuilder()
                        .add("type", type.name().toLowerCase()).add("activity", "edit").build());

                switch (type) {
                    case AI_EYES:
                        showMoreAIFeature(MainItemType.AI_EYES, currentEditBitmap);
                        EasyTracker.getInstance().sendEvent("CLK_AIEyes", new EasyTracker.EventParamBuilder()
                                .add("scene", "edit_page").build());
                        break;
                    case AGING:
                        showMoreAIFeature(MainItemType.AI_AGE, currentEditBitmap);
                        EasyTracker.getInstance().sendEvent("CLK_AIAging", new EasyTracker.EventParamBuilder()
                                .add("scene", "edit_page").build());
                        break;
                    // This case sends no feature-specific event.
                    case AI_SKY:
                        showMoreAIFeature(MainItemType.AI_SKY, currentEditBitmap);
                        break;
                    case AI_ENHANCE:
                        onEnhanceImage();
                        EasyTracker.getInstance().sendEvent("CLK_Enhancer", new EasyTracker.EventParamBuilder()
                                .add("scene", "ai_tools").build());
                        break;
                }
            }

            @Override
            public void onClose() {
                exitEditAndClearStatus();
            }
        });
        return aiToolsCardMenuAction;
    }

    private EffectsModelItem getEffectsModeItem() {
        // This event fires each time the item is built, not when an effect is clicked.
        EasyTracker.getInstance().sendEvent("CLK_Effects", null);
        EffectsModelItem effectsCardMenuAction = new EffectsModelItem(getContext());
        effectsCardMenuAction.setOnEffectClickListener(new EffectsModelItem.OnEffectClickListener() {
            @Override
            public void onOpenSelectedEffect(SubMenuEditToolBarType type) {
                EasyTracker.getInstance().sendEvent("select_tool_bar_type", new EasyTracker.EventParamBuilder()
                        .add("type", type.name().toLowerCase()).add("activity", "edit").build());

                EasyTracker.getInstance().sendEvent("CLK_EffectFunction",
                        new EasyTracker.EventParamBuilder().add("function", type.name()).build());

                switch (type) {
                    case DOUBLE_EXPOSE:
                        onEffectDoubleExpose();
                        break;
                    case LIGHT_FX:
                        EasyTracker.getInstance().sendEvent("CLK_LightFXEffects", null);
                        onEffectLightFx();
                        break;
                    case MIRROR:
                        onEffectMirror(null);
                        break;
                    case MOTION:
                        EasyTracker.getInstance().sendEvent("CLK_MotionEffects", null);
                        onEffectMotion(null);
                        break;
                    case NEON:
                        EasyTracker.getInstance().sendEvent("CLK_NeonEffects", null);
                        onEffectNeon(null, null);
                        break;
                    case MAGIC_BG:
                        EasyTracker.getInstance().sendEvent("CLK_MagicBGEffects", null);
                        onEffectMagicBg();
                        break;
                    case BLUR:
                        showBlurBackgroundFragment();
                        break;
                }
            }

            @Override
            public void onCloseEffect() {
                exitEditAndClearStatus();
            }
        });
        return effectsCardMenuAction;
    }

    private CanvasRatioModelItem getCanvasRatioModelItem() {
        // reset canvas state
        mCurrentRatioData = new RatioData();
        return new CanvasRatioModelItem(getContext());
    }

    private CutoutModeItem getCutoutModeItem() {
        return new CutoutModeItem(getContext());
    }

    private TemplatesModeItem getTemplatesModeItem() {
        return new TemplatesModeItem(getContext());
    }

    private CanvasBackgroundModelItem getCanvasBackgroundModelItem() {
        return new CanvasBackgroundModelItem(getContext());
    }

    private CanvasShadowBrderModelItem getCanvasShadowBrderModelItem() {
        // reset canvas state
        mCurrentFrameData = new FrameData();
        mCurrentShadowData = new FrameData();
        return new CanvasShadowBrderModelItem(getContext());
    }

    /**
     * Applies the store item chosen before the editor opened by picking the matching tool and
     * selecting its guid.
     */
    @Override
    protected void restoreConfigs() {
        // With no toolbar items nothing is restored, and setToolBarItemList is not called either.
        if (CollectionUtils.isEmpty(mEditToolBarItems)) {
            return;
        }
        FunctionController instance = FunctionController.getInstance();
        FunctionController.LayoutStartConfig layoutStartConfig = instance.getLayoutStartConfig();
        StoreUseType storeUseType = layoutStartConfig.getStoreUseType();
        // A missing store use type is handled like NONE.
        if (storeUseType == null) {
            storeUseType = StoreUseType.NONE;
        }
        String storeUseGuid = layoutStartConfig.getStoreUseGuid();
        switch (storeUseType) {
            case NONE: {
                // An index of -1 is passed, the same value indexOf returns when an item is absent.
                setToolBarItemList(mEditToolBarItems, -1);
                return;
            }
            case BACKGROUND: {
                // The guid and tab index are set before showEditCanvasFragment so that it opens on
                // them. The 100 ms delay puts all three steps after the current message.
                mHandler.postDelayed(() -> {
                    mSelectedBackgroundGuid = storeUseGuid;
                    mSelectCanvasTabIndex = 2;
                    showEditCanvasFragment();
                }, 100);
                return;
            }
            case POSTER: {
                mHandler.post(() -> {
                    // The template tool is opened first, because mTemplatesModeItem may only exist
                    // after that click. If it is still null, the guid is not selected.
                    clickEditToolBarAction(createEditToolByType(EditToolBarType.TEMPLATE), null, storeUseGuid);
                    if (mTemplatesModeItem != null) {
                        gDebug.d("==> start apply template, getResourceId " + storeUseGuid);
                        mTemplatesModeItem.setSelectedResourceId(storeUseGuid);
                    }
                });
                return;
            }
            case FILTER: {
                mHandler.post(() -> clickEditToolBarAction(createEditToolByType(EditToolBarType.FILTER), null, storeUseGuid));
                return;
            }
            case STICKER: {
                // This runs synchronously, unlike the other cases. The selection index is looked
                // up with a fresh wrapper, so it depends on EditToolBarItem equality; if no item
                // matches, -1 is used.
                clickEditToolBarAction(createEditToolByType(EditToolBarType.STICKER));
                int currentSelectedItemIndex = mEditToolBarItems.indexOf(new EditToolBarItem<>(mStickerItem));
                mStickerItem.setSelectedGuid(storeUseGuid);
                setToolBarItemList(mEditToolBarItems, currentSelectedItemIndex);
                return;
            }
            case FONT: {
                clickEditToolBarAction(createEditToolByType(EditToolBarType.TEXT));
                // Keyboard, font guid and selection wait 500 ms after the text tool is opened. The
                // break here ends the method just as the returns do.
                mHandler.postDelayed(() -> {
                    mTextItem.showKeyboardForEdit();
                    mTextItem.setSelectedFontGuid(storeUseGuid);
                    int currentSelectedItemIndex = mEditToolBarItems.indexOf(new EditToolBarItem<>(mTextItem));
                    setToolBarItemList(mEditToolBarItems, currentSelectedItemIndex);
                }, 500);
                break;
            }
        }
    }

    @Override
    protected void enterRecommendFunction(RecommendFunctionExitEditType recommendFunctionType) {
        // Every recommended function opens 100 ms later, through mHandler, rather than inside the
        // call.
        mHandler.postDelayed(() -> {
            switch (recommendFunctionType) {
                case DOUBLE_EXPOSE:
                    // The banner type is set before the effect opens so that the effect sees it.
                    mCurrentProLicenseType = ProLicenseBannerType.DOUBLE_EXPOSE;
                    onEffectDoubleExpose();
                    break;
                case LIGHT_FX:
                    onEffectLightFx();
                    break;
                case HAIR_STYLE:
                    // The bitmap is read when the delayed task runs, not when
                    // enterRecommendFunction is called.
                    showMoreAIFeature(MainItemType.HAIR_STYLE, getCurrentEditBitmap());
                    EasyTracker.getInstance().sendEvent("CLK_HairStyle", new EasyTracker.EventParamBuilder()
                            .add("scene", "edit_page").build());
                    break;
                case ENHANCER:
                    onEnhanceImage();
                    break;
                case CUTOUT:
                    enterCutoutUseForEdit();
                    break;
                case AI_FILTER:
                    // The banner type is set before the fragment is shown.
                    mCurrentProLicenseType = ProLicenseBannerType.CARTOON;
                    showAIFilterFragment(null, null);
                    break;
                case REMOVE:
                    onAIRemove();
                    break;
            }
        }, 100);
    }

    private EnhanceModelItem getEnhanceModeItem() {
        return new EnhanceModelItem(getContext());
    }

    /**
     * Crop opens the cropper, correction opens the correction tool, and rotate and the flips act
     * on the image directly.
     */
    private CropModeItem getCropModeItem() {
        CropModeItem cropModeItem = new CropModeItem(getContext());
        cropModeItem.setOnAdjustCropListener(actionType -> {

            EasyTracker.getInstance().sendEvent("select_tool_bar_type", new EasyTracker.EventParamBuilder()
                    .add("type", actionType.name().toLowerCase()).add("activity", "edit").build());

            switch (actionType) {
                case CROP:
                    onAdjustCrop();
                    break;
                case CORRECTION:
                    onAdjustCorrection();
                    break;
                case ROTATE:
                    // Each tap rotates another 90 degrees, so four taps bring the image back to
                    // its starting angle.
                    rotate(90, true);
                    break;
                case FLIP_HORIZONTAL:
                    horizontalFlip();
                    // The flip is applied in every case. It is recorded for undo only when both
                    // the revoke view model and mEditItemView are present, and always after the
                    // flip.
                    if (mEditRevokeViewModel != null && mEditItemView != null) {
                        String selectedItemId = mEditItemView.getCustomViewId();
                        mEditRevokeViewModel.recordOperation(CropTransformOpRevokeData
                                .applyEditTransformOp(selectedItemId, TransformOp.FLIP_HORIZONTAL));
                    }
                    break;
                case FLIP_VERTICAL:
                    verticalFlip();
                    if (mEditRevokeViewModel != null && mEditItemView != null) {
                        String selectedItemId = mEditItemView.getCustomViewId();
                        mEditRevokeViewModel.recordOperation(CropTransformOpRevokeData
                                .applyEditTransformOp(selectedItemId, TransformOp.FLIP_VERTICAL));
                    }
                    break;
            }
        });
        return cropModeItem;
    }

    private CanvasModelItem getCanvasModelItem() {
        return new CanvasModelItem(getContext());
    }

    private RemoveModelItem getRemoveModeItem() {
        return new RemoveModelItem(getContext());
    }

    @Override
    protected void loadPhoto() {
        // All bitmaps are added to the edit view in one call.
        mEditView.addPhotos(getAllBitmap());
    }

    @Override
    protected void clearViewState() {
        mEditView.setAllItemUnUsing();
        mEditView.invalidate();

        // The event carries fileCount as a string and is sent after every item has been marked
        // unused and the view redrawn.
        EasyTracker.getInstance().sendEvent("tap_save_edit", new EasyTracker.EventParamBuilder()
                .add("pics_count", String.valueOf(fileCount)).build());
    }

    @Override
    protected void onAdjustCrop() {
        // The base step runs first, even when the checks below then stop before cropping.
        super.onAdjustCrop();
        if (mEditView == null) {
            return;
        }
        Bitmap saveBitmap = getCurrentEditBitmap();
        // A recycled bitmap cannot be drawn, so cropping is not started for it.
        if (saveBitmap == null || saveBitmap.isRecycled()) {
            return;
        }
        // The bitmap is handed over through the cache manager rather than a Uri, which is why both
        // Uris in the request are Uri.EMPTY. It has to be set before Croppy starts.
        BitmapCacheManager.getInstance().setLoadBitmap(saveBitmap);
        CropRequest.Manual options = new CropRequest.Manual(Uri.EMPTY, Uri.EMPTY, 20,
                new ArrayList<>(), new CroppyTheme(com.elvalia.croppylib.R.color.white));
        Croppy.INSTANCE.start(this, options);
    }
}
