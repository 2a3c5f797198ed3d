package com.welvelix.photoeditor.main.ui.activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.welvelix.common.ThLog;
import com.welvelix.common.ui.mvp.factory.RequiresPresenter;
import com.welvelix.photoeditor.appmodules.utils.AppModuleUtils;
import com.welvelix.photoeditor.components.cutout.CutCenter;
import com.welvelix.photoeditor.edit.EditItemView;
import com.welvelix.photoeditor.edit.EditView;
import com.welvelix.photoeditor.explore.ExploreDistributionHelper;
import com.welvelix.photoeditor.explore.ExploreFunctionInfo;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.bridge.EditBitmapStickerRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditCanvasRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditCropRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditFilterOrAdjustRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditFloatPhotoRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditFrameRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditReplaceBitmapRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditTextStickerRevokeBridge;
import com.welvelix.photoeditor.main.ui.contract.MakerEditContract;
import com.welvelix.photoeditor.main.ui.fragment.FullWaitingDialogFragment;
import com.welvelix.photoeditor.main.ui.presenter.MakerEditPresenter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.SubMenuEditToolBarType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustListener;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.EditAdjustModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.EditFilterModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.bean.ApplyEditCanvasBean;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker.StickerListener;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.TextListener;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.wrap.WrapModelItem;
import com.welvelix.photoeditor.main.utils.RouterHelper;
import com.welvelix.photoeditor.photopicker.GlideEngine;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

@RequiresPresenter(MakerEditPresenter.class)
public class MakerEditActivity extends EditToolBarActivity<MakerEditContract.P> implements MakerEditContract.V, View.OnClickListener, EditBitmapStickerRevokeBridge, EditTextStickerRevokeBridge, EditFilterOrAdjustRevokeBridge, EditReplaceBitmapRevokeBridge, EditCanvasRevokeBridge, EditCropRevokeBridge, EditFloatPhotoRevokeBridge, EditFrameRevokeBridge {
    private static final ThLog gDebug = ThLog.fromClass(MakerEditActivity.class);

    /**
     * Starts in original mode. The first onWarpImage switches to fit mode.
     */
    private boolean mOriginalMode = true;

    private EditItemView mEditItemView;
    /**
     * Nine values of the fit-mode source matrix. Null until the user first moves or scales in fit
     * mode.
     */
    private float[] mFitModeMatrixValue;

    // Edit Canvas Module
    private ApplyEditCanvasBean mCurrentApplyEditCanvasBean;

    private List<EditToolBarItem<?>> mEditToolBarItems;

    private RatioInfo mOriginalRatio;
    /**
     * Fit mode uses 1:1 unless this field is changed.
     */
    private RatioInfo mFitRatio = RatioType.RATIO_INS_1_1.getRatioInfo();

    /**
     * Volatile because template callbacks may read it on a thread other than the one that writes
     * it. It is paired with mTemplateApplyGeneration, which decides staleness.
     */
    private volatile String mPendingTemplateGuid;

    private SubMenuEditToolBarType mTargetFunction = null;

    /**
     * Starts at 0 and only ever increments. The first selection therefore receives 1.
     */
    private final AtomicLong mTemplateApplyGeneration = new AtomicLong(0);

    // Manage Sticker And TextSticker Item State
    private final StickerListener mStickerListener = sticker -> mEditView.setAllItemUnUsing();
    private final TextListener mTextListener = () -> mEditView.setAllItemUnUsing();

    private boolean isRecommendFunctionInitData() {
        Intent launchIntent = getIntent();
        // Absent extra gives null and the method returns false. Any other value returns true, even
        // if no branch below handles it.
        mTargetFunction = (SubMenuEditToolBarType) launchIntent.getSerializableExtra("jumpToEditFunction");
        if (mTargetFunction == null) {
            return false;
        }

        // Posted so the function opens after the current setup pass has finished.
        mHandler.post(() -> {
            if (mTargetFunction == SubMenuEditToolBarType.LIGHT_FX) {
                onEffectLightFx();
            } else if (mTargetFunction == SubMenuEditToolBarType.DOUBLE_EXPOSE) {
                onEffectDoubleExpose();
            } else if (mTargetFunction == SubMenuEditToolBarType.MIRROR) {
                onEffectMirror(null);
            }  else if (mTargetFunction == SubMenuEditToolBarType.MAGIC_BG) {
                onEffectMagicBg();
            }else if (mTargetFunction == SubMenuEditToolBarType.RESHAPE) {
                showMoreAIFeature(MainItemType.RESHAPE, getCurrentEditBitmap());
            }else if (mTargetFunction == SubMenuEditToolBarType.FILTER) {
                clickEditToolBarAction(createEditToolByType(EditToolBarType.FILTER), null, null);
            }else if (mTargetFunction == SubMenuEditToolBarType.TEXT) {
                clickEditToolBarAction(createEditToolByType(EditToolBarType.TEXT));
            }else if (mTargetFunction == SubMenuEditToolBarType.NEON) {
                onEffectNeon(null, null);
            }else if(mTargetFunction == SubMenuEditToolBarType.STICKER){
                clickEditToolBarAction(createEditToolByType(EditToolBarType.STICKER));
            }else if(mTargetFunction == SubMenuEditToolBarType.BACKGROUND){
                // The tab index is set before the canvas fragment is shown.
                mSelectCanvasTabIndex = 2;
                showEditCanvasFragment();
            }
        });

        return true;
    }

    private boolean isActionFunctionInitData() {
        // The pending action is popped, so it is consumed even when no branch below handles it.
        RouterHelper.PendingAction action = RouterHelper.popPendingAction();
        if (action == null) return false;

        // The category id is matched case-insensitively against enum names. A match is then
        // upper-cased for valueOf, so "light_fx" and "LIGHT_FX" select the same constant.
        for (SubMenuEditToolBarType type : SubMenuEditToolBarType.values()) {
            if (action.getCategoryId().equalsIgnoreCase(type.name())) {
                mTargetFunction = SubMenuEditToolBarType.valueOf(action.getCategoryId().toUpperCase());
                mHandler.post(() -> {
                    if (mTargetFunction == SubMenuEditToolBarType.LIGHT_FX) {
                        onEffectLightFx();
                    } else if (mTargetFunction == SubMenuEditToolBarType.DOUBLE_EXPOSE) {
                        onEffectDoubleExpose();
                    } else if (mTargetFunction == SubMenuEditToolBarType.MIRROR) {
                        onEffectMirror(null);
                    } else if (mTargetFunction == SubMenuEditToolBarType.RESHAPE) {
                        showMoreAIFeature(MainItemType.RESHAPE, getCurrentEditBitmap());
                    }else if (mTargetFunction == SubMenuEditToolBarType.FILTER) {
                        clickEditToolBarAction(createEditToolByType(EditToolBarType.FILTER), action.getSubCategoryId(), action.getResourceId());
                    }else if (mTargetFunction == SubMenuEditToolBarType.TEXT) {
                        clickEditToolBarAction(createEditToolByType(EditToolBarType.TEXT));
                    }else if (mTargetFunction == SubMenuEditToolBarType.NEON) {
                        onEffectNeon(action.getSubCategoryId(), action.getResourceId());
                    }
                });
                return true;
            }
        }

        // Lower-cased with underscores removed, so "AI_FILTERS", "ai_filters" and "AiFilters" all
        // reach the AI filter screen.
        if (action.getCategoryId().toLowerCase().replace("_", "").equals("aifilters")) {
            showAIFilterFragment(action.getSubCategoryId(), action.getResourceId());
            return true;
        }
        return false;
    }

    private void startExploreFunction() {
        if (ExploreDistributionHelper.getInstance().isCancel()) {
            return;
        }
        List<ExploreFunctionInfo> exploreFunctionList = ExploreDistributionHelper.getInstance().getFunctionList();
        if (exploreFunctionList == null || exploreFunctionList.isEmpty()) {
            return;
        }

        // Only the first queued explore function is handled per call.
        ExploreFunctionInfo exploreFunctionInfo = exploreFunctionList.get(0);
        mTargetFunction = exploreFunctionInfo.getFunction();
        // A CUTOUT entry is neither removed from the explore list nor marked as the last function.
        // Every other function is consumed before it is dispatched.
        if (mTargetFunction != SubMenuEditToolBarType.CUTOUT) {
            ExploreDistributionHelper.getInstance().deleteProcessedFunction(exploreFunctionInfo);
            exploreFunctionInfo.setLastFunction(ExploreDistributionHelper.getInstance().isEndExploreFunction());
        }

        // The waiting dialog is looked up before the delay. Only the template branch dismisses it;
        // the others only pass it the target function.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("FullWaitingDialogFragment");
        if (fragment instanceof FullWaitingDialogFragment) {
            ((FullWaitingDialogFragment) fragment).setMainFunction(mTargetFunction);
        }

        // The runnable reads the mTargetFunction field when it runs, 500 ms later, not the value
        // seen here. If anything reassigns the field in between, dispatch follows the newer value.
        mHandler.postDelayed(() -> {
            // Dispatched by the ordinal of the target function
            switch (mTargetFunction.ordinal()) {
                case 0:
                    gDebug.d("====> LIGHT_FX " + mTargetFunction);
                    onEffectLightFx(exploreFunctionInfo);
                    break;
                case 1:
                    gDebug.d("====> DOUBLE_EXPOSE " + mTargetFunction);
                    onEffectDoubleExpose(exploreFunctionInfo);
                    break;
                case 2:
                    gDebug.d("====> MIRROR " + mTargetFunction);
                    onEffectMirror(exploreFunctionInfo);
                    break;
                case 12:
                    showMoreAIFeature(MainItemType.RESHAPE, getCurrentEditBitmap());
                    break;
                case 10:
                    gDebug.d("====> HAIRSTYLE " + mTargetFunction);
                    showMoreAIFeature(MainItemType.HAIR_STYLE, exploreFunctionInfo);
                    break;
                case 11:
                    gDebug.d("====> MAKE_UP " + mTargetFunction);
                    showMoreAIFeature(MainItemType.LIPSTICK, exploreFunctionInfo);
                    break;
                case 14:
                    gDebug.d("====> HAIR_DYEING " + mTargetFunction);
                    showMoreAIFeature(MainItemType.HAIR_COLOR, exploreFunctionInfo);
                    break;
                case 9:
                    gDebug.d("====> AGING " + mTargetFunction);
                    showMoreAIFeature(MainItemType.AI_AGE, exploreFunctionInfo);
                    break;
                case 4:
                    gDebug.d("====> NEON " + mTargetFunction);
                    onEffectNeon(exploreFunctionInfo);
                    break;
                case 5:
                    gDebug.d("====> MAGIC_BG " + mTargetFunction);
                    onEffectMagicBg(exploreFunctionInfo);
                    break;
                case 25:
                    gDebug.d("====> AI_FILTERS " + mTargetFunction);
                    showAIFilterFragment(exploreFunctionInfo);
                    break;
                case 15:
                    gDebug.d("====> FILTERS " + mTargetFunction);
                    onEffectFilter(true, exploreFunctionInfo);
                    break;
                case 33:
                    clickEditToolBarAction(createEditToolByType(EditToolBarType.TEMPLATE));
                    if (mTemplatesModeItem != null) {
                        String templateItemGuid = exploreFunctionInfo.getResourceId();
                        gDebug.d("==> start apply template, getResourceId " + templateItemGuid);
                        mTemplatesModeItem.setSelectedResourceId(templateItemGuid);
                    }

                    if (fragment instanceof FullWaitingDialogFragment) {
                        ((FullWaitingDialogFragment) fragment).dismissAllowingStateLoss();
                    }
                    break;
                case 22:
                    clickEditToolBarAction(createEditToolByType(EditToolBarType.TEXT));
                    break;
                case 3:
                    gDebug.d("====> MOTION " + mTargetFunction);
                    onEffectMotion(exploreFunctionInfo);
                    break;
                case 16:
                    gDebug.d("====> BLUR " + mTargetFunction);
                    onEffectBlur(exploreFunctionInfo);
                    break;
                case 26:
                    gDebug.d("====> CUTOUT " + mTargetFunction);
                    // The edit flow cuts out in place. Other flows start a separate cutout screen
                    // for mPhotos and expect a result.
                    if (getMainItemType() == MainItemType.EDIT) {
                        enterCutoutUseForEdit();
                    } else {
                        CutCenter.startCutPreWithPhotosForResult(this, mPhotos, GlideEngine.getInstance(), "edit_cutout", false);
                    }
                    break;
                default:
                    break;
            }
        }, 500);
    }

    @Override
    protected void initContainer() {
        mEditView = new EditView(getContext());
        mEditView.supportDrawGuideLine(true);
        mEditView.setOnEditItemSelectedListener(new EditView.OnEditItemSelectedListener() {
            @Override
            public void onEditItemSelected(int index) {
                onEditPhotoSelected(index);
                exitEditToolBar();
            }

            @Override
            public void onEditItemMirrored(Bitmap bitmap) {
                // Bounds are checked against the shorter list, and -1 means no selection. A mirror
                // event with no valid selection changes nothing.
                int dataCount = Math.min(mDataCurrentList.size(), mDataOriginalList.size());
                if (mCurrentSelectedIndex == -1 || mCurrentSelectedIndex >= dataCount) {
                    return;
                }

                // Both the current and original lists take the mirrored bitmap, so a later reset
                // keeps the mirror.
                mDataCurrentList.get(mCurrentSelectedIndex).setBitmap(bitmap);
                mDataOriginalList.get(mCurrentSelectedIndex).setBitmap(bitmap);
            }
        });
        mEditView.setBorderWrapPhoto(false);
    }

    private void initBottomToolBar() {
        mEditToolBarItems = new ArrayList<>();

        // Toolbar order is the module-provided types first, then the sticker adjust item, then the
        // float image adjust item.
        for (EditToolBarType editToolBarType : AppModuleUtils.getAppModuleEditToolBarListener().createEditToolBars()) {
            mEditToolBarItems.add(createEditToolByType(editToolBarType));
        }

        mEditToolBarItems.add(getStickerAdjustItem());

        // Float image adjust model
        mFloatImageAdjustModelItem = new EditToolBarItem<>(getFloatImageAdjust(new AdjustListener() {
            @Override
            public void onAdjustExit() {
                if (mEditRootView != null) {
                    mEditRootView.setFloatPhotoDrawCircle(false);
                }
            }

            @Override
            public void reloadFilterPhoto(int imagePosition, Bitmap bitmap) {
                // Without a root view the filtered bitmap is dropped.
                if (mEditRootView == null) {
                    return;
                }
                mEditRootView.replaceFloatPhoto(imagePosition, bitmap, AdjustType.FILTER);
            }

            @Override
            public void viewChangeWhenFilterShow() {
                onAdjustFilterShow();
            }

            @Override
            public void viewChangeWhenFilterHide() {
                onAdjustFilterHide();
            }
        }));
        mEditToolBarItems.add(mFloatImageAdjustModelItem);
        setToolBarItemList(mEditToolBarItems, -1);
    }

    @Override
    protected void onWarpImage() {
        // When leaving fit mode, save the item's 3x3 source matrix as 9 floats, but only if the
        // user moved or scaled it. Otherwise any earlier saved values stay in place for the next
        // return to fit mode.
        if (!mOriginalMode) {
            if (mCurrentApplyEditCanvasBean.hasTouchOrScale() && mEditItemView != null) {
                Matrix matrix = mEditItemView.getSrcMatrix();
                float[] mValues = new float[9];
                matrix.getValues(mValues);
                mFitModeMatrixValue = mValues;
            }
        }
        // Toggle before applying: applyOriginalOrFitMode reads the new mode.
        mOriginalMode = !mOriginalMode;
        applyOriginalOrFitMode();

        if (mBorderItem != null) {
            mBorderItem.setAdjustVisibility(true, true, true);
            mBorderItem.setInitData(0, 8, 16);
        }

        if (mOriginalMode) {
            mEditToolBarAdapter.setOriginalMode();
        } else {
            mEditToolBarAdapter.setFitMode();
        }

        restoreToolBars();
    }

    private void applyOriginalOrFitMode() {
        // With no canvas bean, switching modes changes no ratio, background or layout.
        if (mCurrentApplyEditCanvasBean != null) {
            if (mOriginalMode) {
                mCurrentRatioInfo = mOriginalRatio;
                mCurrentApplyEditCanvasBean.setRatioType(RatioType.RATIO_ORIGINAL);
                // Original mode always starts from an identity matrix, discarding any touch or
                // scale.
                mCurrentApplyEditCanvasBean.setMatrix(new Matrix());
                mCurrentApplyEditCanvasBean.setHasTouchOrScale(false);
                // A background chosen earlier is kept in original mode. Only when none exists is
                // the container cleared to transparent.
                if (mCurrentApplyEditCanvasBean.getPrevDrawable() == null) {
                    mEditContainer.setCustomBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
            } else {
                mCurrentRatioInfo = mFitRatio;
                // The ratio type is set only for the 1:1 default. Any other fit ratio leaves the
                // bean's ratio type as it was.
                if (mFitRatio.equals(RatioType.RATIO_INS_1_1.getRatioInfo())) {
                    mCurrentApplyEditCanvasBean.setRatioType(RatioType.RATIO_INS_1_1);
                }
                mCurrentApplyEditCanvasBean.setHasTouchOrScale(false);
                Drawable backgroundDrawable = new ColorDrawable(Color.TRANSPARENT);
                Drawable prevDrawable = mCurrentApplyEditCanvasBean.getPrevDrawable();
                if (prevDrawable != null) {
                    backgroundDrawable = prevDrawable;
                }
                mEditContainer.setCustomBackgroundDrawable(backgroundDrawable);
            }

            adjustEditContainerViewSize();
            autoRelayout();

            updateSubFunctionsState(MainItemType.RATIO, false);
            // The saved fit-mode matrix is applied after resizing and relayout, so it is the last
            // transform set. The touched flag is raised again only when a saved matrix is actually
            // restored.
            if (!mOriginalMode && mFitModeMatrixValue != null && mEditItemView != null) {
                mEditItemView.setMatrixValues(mFitModeMatrixValue);
                mCurrentApplyEditCanvasBean.setHasTouchOrScale(true);
            }
        }
    }


    protected WrapModelItem getWrapItem() {
        return new WrapModelItem(getContext());
    }

    private EditToolBarItem<?> createEditToolByType(EditToolBarType editType) {
        EditToolBarItem<?> model;
        switch (editType) {
            case FIT:
                model = new EditToolBarItem<>(getWrapItem());
                break;
            case ADJUST_CROP:
                model = new EditToolBarItem<>(getCropModeItem());
                break;
            case FILTER:
                model = new EditToolBarItem<>(new EditFilterModelItem(getContext()));
                break;
            case ADJUST_FILTER:
                model = new EditToolBarItem<>(new EditAdjustModelItem(getContext()));
                break;
            case TEXT:
                // This and the other cases that assign a field replace any item stored earlier.
                // Each call builds a new item and rebinds the field.
                mTextItem = getText(mTextListener);
                model = new EditToolBarItem<>(mTextItem);
                break;
            case ADD:
                mAddPhotoItem = getAddPhotoItem();
                model = new EditToolBarItem<>(mAddPhotoItem);
                break;
            case CANVAS_RATIO:
                model = new EditToolBarItem<>(getCanvasRatioModelItem());
                break;
            case CANVAS:
                model = new EditToolBarItem<>(getCanvasModelItem());
                break;
            case CANVAS_BACKGROUND:
                model = new EditToolBarItem<>(getCanvasBackgroundModelItem());
                break;
            case CANVAS_SHADOW_BORDER:
                model = new EditToolBarItem<>(getCanvasShadowBrderModelItem());
                break;
            case REMOVE:
                model = new EditToolBarItem<>(getRemoveModeItem());
                break;
            case ENHANCE:
                model = new EditToolBarItem<>(getEnhanceModeItem());
                break;
            case STICKER:
                mStickerItem = getStickerItem(mStickerListener);
                model = new EditToolBarItem<>(mStickerItem);
                break;
            case FRAME:
                mFrameItem = getFrameModeItem();
                model = new EditToolBarItem<>(mFrameItem);
                break;
            case GRAFFITI:
                mGraffitiModelItem = getGraffitiItem();
                model = new EditToolBarItem<>(mGraffitiModelItem);
                break;
            case AI_FILTERS:
                model = new EditToolBarItem<>(getAIFilterModeItem());
                break;
            case BEAUTIFY:
                model = new EditToolBarItem<>(getBeautifyModeItem());
                break;
            case AI_TOOLS:
                model = new EditToolBarItem<>(getAIToolsModeItem());
                break;
            case EFFECTS:
                model = new EditToolBarItem<>(getEffectsModeItem());
                break;
            case CUTOUT:
                model = new EditToolBarItem<>(getCutoutModeItem());
                break;
            case TEMPLATE:
                mTemplatesModeItem = getTemplatesModeItem();
                // Every new template item gets the shared apply listener. Otherwise template
                // selections made through it would not be reported.
                mTemplatesModeItem.setOnApplyTemplateListener(mApplyTemplateListener);
                model = new EditToolBarItem<>(mTemplatesModeItem);
                break;
            // Any type without its own case, including unlisted ones, falls back to a blur item.
            default:
                model = new EditToolBarItem<>(getBlurModelItem());
                break;
        }
        return model;
    }

    /**
     * Record the selection, reset other items' progress percentages, and return a generation token
     * identifying this selection attempt. The generation is incremented so that any in-flight
     * callbacks from a previously selected template can be detected as stale.
     */
    private long markPendingTemplateSelection(String templateGuid) {
        mPendingTemplateGuid = templateGuid;
        if (mTemplatesModeItem != null) {
            mTemplatesModeItem.resetDownloadProgressExcept(templateGuid);
        }
        // Each selection gets a new generation. A callback holding an older number fails
        // isStillPendingTemplateSelection and should be dropped, even if it carries the same guid.
        return mTemplateApplyGeneration.incrementAndGet();
    }

    /**
     * Mark every prior pending template selection as stale, so their callbacks (if they
     * arrive late) will be dropped by the generation check. Also reset all progress indicators.
     */
    private void invalidatePendingTemplateSelection() {
        mPendingTemplateGuid = null;
        // Bumping the generation without handing it out invalidates every outstanding token at
        // once. A null guid resets the progress of every item.
        mTemplateApplyGeneration.incrementAndGet();
        if (mTemplatesModeItem != null) {
            mTemplatesModeItem.resetDownloadProgressExcept(null);
        }
    }

    /**
     * Whether the given generation is still the active template selection (i.e. the
     * user hasn't switched to another template since this one was kicked off).
     */
    private boolean isStillPendingTemplateSelection(long generation) {
        return generation == mTemplateApplyGeneration.get();
    }

    private void startRequestTemplateDetails(String templateGuid, long generation) {
        // All three checks must pass: a non-empty guid, the generation still current, and the guid
        // still the pending one. A request for a template the user has already left is silently
        // skipped.
        if (!TextUtils.isEmpty(templateGuid) && isStillPendingTemplateSelection(generation)
                && templateGuid.equals(mPendingTemplateGuid)) {
            // Show progress only when the details are not cached yet
            if (mCachedTemplateDetailsMap.get(templateGuid) == null && mProgressFragment == null) {
                showProgressFragment(templateGuid);
            }
            getEditTemplateViewModel().getTemplateDetails(templateGuid);
        }
    }
}
