package com.welvelix.photoeditor.main.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import com.blankj.utilcode.util.CollectionUtils;
import com.lib.cachebitmaps.manager.BitmapCacheManager;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.photoeditor.ai.enhance.fragment.EditEnhanceFragment;
import com.welvelix.photoeditor.ai.remove.fragment.EditRemoveFragment;
import com.welvelix.photoeditor.components.cutout.CutCenter;
import com.welvelix.photoeditor.components.sticker.BitmapSticker;
import com.welvelix.photoeditor.main.business.event.SaveProFlagShowEvent;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditMode;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.easykeyboradheight.IKeyboardHeightAware;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.BitmapWithFilterData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.TextModelItem;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.welvelix.photoeditor.main.viewmodel.StickerViewModel;
import com.welvelix.photoeditor.photopicker.GlideEngine;
import com.welvelix.photoeditor.photopicker.ui.PhotosSingleSelectorActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.greenrobot.eventbus.EventBus;

public abstract class EditToolBarActivity<P extends Presenter> extends EditToolBarBaseActivity<P> implements View.OnClickListener, IKeyboardHeightAware {

    private static final ThLog gDebug = ThLog.fromClass(EditToolBarActivity.class);
    private RelativeLayout mFuncContainer;
    protected RecyclerView mEditToolBarRecyclerView;
    protected EditToolBarAdapter mEditToolBarAdapter;
    protected boolean mIsClickTextEdit = false;
    private int mTargetSelectedIndex;
    protected FrameLayout mExtraFuncContainer;
    protected int mSelectCanvasTabIndex = 0;

    /**
     * Returns true only when there is nothing to close, meaning an empty stack or a null top item.
     * Every other path returns false, including the ones that leave the item on the stack because
     * a filter menu is open.
     */
    @Override
    public boolean exitEditToolBar() {
        // Cleared before the empty check, so these reset on every call.
        mShowFloatImageToolBar = false;
        mCurrentTextSticker = null;
        if (mEditToolBarItemStack.empty()) {
            gDebug.d("==> edit tool bar item stack is empty");
            return true;
        }
        if (mStickerViewModel.isCustomEditMode()) {
            mStickerViewModel.getCustomEditModeData().setValue(false);
        }
        if (mStickerViewModel.isEraserMode()) {
            // Eraser data may be unset. When it is present, the eraser is switched off and its
            // last size is kept.
            Optional.ofNullable(mStickerViewModel.getEraserData().getValue()).ifPresent(data -> {
                mStickerViewModel.getEraserData().postValue(new StickerViewModel.EraserData(false, data.eraserSize));
            });
        }
        EditToolBarItem item = mEditToolBarItemStack.peek();
        if (item == null) {
            gDebug.d("==> get edit tool bar item is null");
            return true;
        }
        EditToolBarType toolBarType = item.getToolBarType();
        if (toolBarType == EditToolBarType.ADJUST_STICKER) {
            gDebug.d("==> clear sticker state");
            if (mEditRootView != null) {
                clearBitmapStickerSelectedState();
                mEditRootView.clearCurrentStickerSelectState();
                mStickerViewModel.setCurrentSticker(null);
                List<BitmapSticker> bitmapStickers = mEditRootView.getBitmapStickers();
                if (!CollectionUtils.isEmpty(bitmapStickers)) {
                    for (BitmapSticker sticker : bitmapStickers) {
                        sticker.exitEraserMode();
                    }
                }
            }
        } else if (toolBarType == EditToolBarType.TEXT) {
            gDebug.d("==> clear text state");
            clearTextStickerSelectedState();
        } else if (toolBarType == EditToolBarType.ADJUST_FLOAT_PHOTO) {
            gDebug.d("==> clear float photo state");
            if (mEditRootView != null) {
                mEditRootView.enterFloatPhotoEraserMode(false, 15, false);
                clearFloatPhotoSelectedState();
                mEditRootView.clearCurrentFloatPhotoSelectState();
            }
        }
        EditMode editMode = item.getToolBarType().getEditMode();
        gDebug.d("==> current tool bar type is:" + editMode.name());
        switch (editMode) {
            case EDIT_TEXT:
                // Lets a tool be entered again once text editing ends.
                setIfCanEnterEdit(true);
                mEditToolBarItemStack.pop();
                hideAdjustContainerAnimation(mExtraFuncContainer.getMeasuredHeight(), item);
                mTextItem.hideKeyboard();
                mTextItem.setIsNeedRespondClicks(true);
                break;
            case EDIT_PHOTO:
                // Returning early skips the pop and the restore below, so the photo tool stays
                // open while its filter menu is showing.
                if (mAdjustModelItem == null) {
                    return false;
                }
                if(mAdjustModelItem.isShowFilterMenu()){
                    return false;
                }
                // Only the exchange note is closed here. The item stays on the stack, yet the code
                // after the switch still restores the tool bars.
                if (mAdjustModelItem.isShowExchange()) {
                    mAdjustModelItem.hideExchangeNote();
                    break;
                }
                showAllSticker();
                showFloatPhotos();
                mEditToolBarItemStack.pop();
                hideAdjustContainerAnimation(mExtraFuncContainer.getMeasuredHeight(), item);
                break;
            case EDIT_FLOAT_IMAGE:
                // Relies on setToolBarItemList having stored a float-image adjust item.
                if(mFloatImageAdjustModelItem.getView().isShowFilterMenu()){
                    return false;
                }
                showAllSticker();
                showFloatPhotos();
                mEditToolBarItemStack.pop();
                hideAdjustContainerAnimation(mExtraFuncContainer.getMeasuredHeight(), item);
                break;
            case EDIT_STICKER:
                showAllSticker();
                showFloatPhotos();
                mEditToolBarItemStack.pop();
                hideAdjustContainerAnimation(mExtraFuncContainer.getMeasuredHeight(), item);
                break;
            default:
                setIfCanEnterEdit(true);
                mEditToolBarItemStack.pop();
                hideAdjustContainerAnimation(mExtraFuncContainer.getMeasuredHeight(), item);
                break;
        }
        // The global undo bar comes back only where shouldShowGlobalUndo allows it.
        if (shouldShowGlobalUndo() && mGlobalUnDoContainer != null) {
            mGlobalUnDoContainer.setVisibility(View.VISIBLE);
        }
        // Adjust views are restored after their tool closes.
        EditToolBarItem.ItemView view = item.getView();
        if (view instanceof AdjustModelItem) {
            ((AdjustModelItem) view).restoreView();
        }
        mEditToolBarRecyclerView.setVisibility(View.VISIBLE);
        restoreToolBars();

        // Sent whenever the method gets this far, including the exchange-note path that pops
        // nothing.
        EventBus.getDefault().post(new SaveProFlagShowEvent());
        return false;
    }


    /**
     * Mutates the given list: every item whose view is an AdjustModelItem is removed from it, so
     * the adapter only shows the remaining tools. The float-image item is stored whole, other
     * adjust items only by their view, and CUSTOM_STICKER items are dropped without being stored.
     * With several matches the last one wins, for the text item too.
     */
    public void setToolBarItemList(List<EditToolBarItem<?>> itemList, int targetSelectedIndex) {
        // Logs the whole stack on every change.
        mEditToolBarItemStack.setDataChangeListener((type, data) -> {
            gDebug.d("onDataChange: " + type + " ===> " + data.getToolBarType().getEditMode().name());
            printEditModeStack();
        });

        // Adjust items are kept aside and removed from the tool bar list
        Iterator<EditToolBarItem<?>> iterator = itemList.iterator();
        while (iterator.hasNext()) {
            EditToolBarItem data = iterator.next();
            EditToolBarItem.ItemView view = data.getView();
            if (view instanceof AdjustModelItem) {
                AdjustModelItem modelItem = (AdjustModelItem) view;
                if (modelItem.isShowFloatImageToolBar()) {
                    mFloatImageAdjustModelItem = data;
                } else if (modelItem.getAdjustTheme() != AdjustAdapter.AdjustTheme.CUSTOM_STICKER) {
                    mAdjustModelItem = (AdjustModelItem) data.getView();
                }
                iterator.remove();
            }

            if (data.getView() instanceof TextModelItem) {
                mTextItem = (TextModelItem) data.getView();
            }
        }

        if (mEditToolBarAdapter != null) {
            mEditToolBarAdapter.setData(itemList);
        }
        // Stored even when the adapter is null.
        mTargetSelectedIndex = targetSelectedIndex;
    }

    private void printEditModeStack() {
        String strModeList = Arrays.toString(mEditToolBarItemStack.toArray());
        gDebug.d("printEditModeStack: " + strModeList);
    }

    /**
     * Closes the open tool and brings the main tool bar back.
     */
    private void closeSubMenuAndRestoreEditToolBars() {
        exitPhotoEditMode();
        exitEditAndClearStatus();
        restoreToolBars();
    }

    protected void clickEditToolBarAction(EditToolBarItem<?> editToolBarItem) {
        clickEditToolBarAction(editToolBarItem, null, null);
    }

    protected void clickEditToolBarAction(EditToolBarItem<?> editToolBarItem, String stickerEventRegionName, String stickerEventScene) {
        if (editToolBarItem == null) {
            return;
        }

        if (!CollectionUtils.isEmpty(mEditToolBarItemStack)) {
            EditToolBarItem<?> curToolBarItem = mEditToolBarItemStack.peek();
            // Clicking the open tool again acts as a toggle and closes it.
            if (Objects.equals(curToolBarItem, editToolBarItem)) {
                closeSubMenuAndRestoreEditToolBars();
                return;
            }
            EditToolBarType ajustToolBarType = editToolBarItem.getToolBarType();
            // The mode checked is the clicked item's. A sub-menu item replaces whatever is on top,
            // and any other item first closes the open tool.
            if (ajustToolBarType.getEditMode() == EditMode.SUPPORT_SUB_MENU) {
                // Replace the current sub menu with the clicked one
                mEditToolBarItemStack.pop();
                mEditToolBarItemStack.push(editToolBarItem);
                mFuncContainer.removeAllViews();
                mFuncContainer.addView(editToolBarItem.getView());
                mFuncContainer.requestLayout();
            } else {
                closeSubMenuAndRestoreEditToolBars();
            }

            // Sticker event names are passed only when no tool was open.
            enterEditToolBar(editToolBarItem, null, null);
        } else {
            enterEditToolBar(editToolBarItem, stickerEventRegionName, stickerEventScene);
        }
    }

    private void enterEditToolBar(EditToolBarItem<?> editToolBarItem, String stickerEventRegionName, String stickerEventScene) {
        // Reset on every entry, and only the TEXT case sets it again. This way
        // enterEditToolInternal creates a new text sticker only for a fresh text click.
        mNeedCreateTextSticker = false;
        EditToolBarType ajustToolBarType = editToolBarItem.getToolBarType();
        MainItemType mainItemType = getMainItemType();
        switch (ajustToolBarType) {
            case ADD:
                EasyTracker.getInstance().sendEvent("CLK_AddPhoto", null);
                int maxPhotoSize;
                switch (mainItemType) {
                    case POSTER:
                    case EDIT:
                        maxPhotoSize = Integer.MAX_VALUE;
                        break;
                    case LAYOUT:
                        // Limits per screen: POSTER and EDIT are effectively unlimited, LAYOUT
                        // allows 16, and any other type allows 9. A layout that already has 16
                        // photos shows the limit toast with 16.
                        maxPhotoSize = 16;
                        break;
                    default:
                        maxPhotoSize = 9;
                        break;
                }
                if (fileCount >= maxPhotoSize) {
                    Toast.makeText(AppContext.get(), getString(R.string.msg_add_photo_limit, maxPhotoSize), Toast.LENGTH_SHORT).show();
                    // No tool was opened, so entering a tool is allowed again.
                    setIfCanEnterEdit(true);
                } else {
                    if (mainItemType == MainItemType.LAYOUT) {
                        enterEditToolInternal(editToolBarItem);
                    } else if (mainItemType == MainItemType.EDIT || mainItemType == MainItemType.POSTER) {
                        Map<String, Object> addPhotoParams = new EasyTracker.EventParamBuilder()
                                .add("scene", mainItemType.getItemTypeName())
                                .build();
                        EasyTracker.getInstance().sendEvent("CLK_AddOnPhoto", addPhotoParams);
                        PhotosSingleSelectorActivity.start(this, "add_on_photo", true, true, 8);
                    } else {
                        PhotosSingleSelectorActivity.start(this, "add_on_layout", true, true, 7);
                    }
                }
                // ADD returns here, so it skips the EDIT routing and the recentring post below.
                return;
            case STICKER:
                mCurrentProLicenseType = ProLicenseBannerType.STICKER;
                Map<String, Object> stickerParams = new EasyTracker.EventParamBuilder()
                        .add("scene", getMainItemType().getItemTypeName())
                        .build();
                EasyTracker.getInstance().sendEvent("CLK_Sticker", stickerParams);
                break;
            case FRAME:
                mCurrentProLicenseType = ProLicenseBannerType.STICKER;
                Map<String, Object> frameParams = new EasyTracker.EventParamBuilder()
                        .add("scene", getMainItemType().getItemTypeName())
                        .build();
                EasyTracker.getInstance().sendEvent("ACT_ClickFrameLayout", frameParams);
                break;
            case TEXT:
                mCurrentProLicenseType = ProLicenseBannerType.STICKER;
                Map<String, Object> textParams = new EasyTracker.EventParamBuilder()
                        .add("scene", getMainItemType().getItemTypeName())
                        .build();
                EasyTracker.getInstance().sendEvent("CLK_Text", textParams);
                mNeedCreateTextSticker = true;
                mTextEditHideExtraContainer = true;
                break;
            case ENHANCE:
                onEnhanceImage();
                break;
            case REMOVE:
                onAIRemove();
                break;
            case FIT:
                onWarpImage();
                break;
            case CANVAS:
                showEditCanvasFragment();
                EasyTracker.getInstance().sendEvent("CLK_Fit", new EasyTracker.EventParamBuilder().add("scene", "edit_page").build());
                break;
            case CUTOUT:
                if (getMainItemType() == MainItemType.EDIT) {
                    enterCutoutUseForEdit();
                } else {
                    mProgressContentContainer.setVisibility(View.GONE);
                    CutCenter.startCutPreWithPhotosForResult(EditToolBarActivity.this, mPhotos, GlideEngine.getInstance(), "edit_cutout", false);
                }
                Map<String, Object> cutoutParams = new EasyTracker.EventParamBuilder()
                        .add("scene", getMainItemType().getItemTypeName())
                        .build();
                EasyTracker.getInstance().sendEvent("CLK_Cutout", cutoutParams);
                break;
            case BACKGROUND:
                mCurrentProLicenseType = ProLicenseBannerType.STICKER;
                Map<String, Object> backgroundParams = new EasyTracker.EventParamBuilder()
                        .add("scene", getMainItemType().getItemTypeName())
                        .build();
                EasyTracker.getInstance().sendEvent("CLK_Background", backgroundParams);
                break;
            case AI_FILTERS:
                mCurrentProLicenseType = ProLicenseBannerType.CARTOON;
                showAIFilterFragment(null, null);
                break;
            case BLUR:
                showBlurBackgroundFragment();
                break;
            case EFFECTS:
                mCurrentProLicenseType = ProLicenseBannerType.DOUBLE_EXPOSE;
                // Posted so the recentring runs after this method has entered the tool.
                new Handler().post(() -> {
                    mContainerGroup.restoreAndMoveToCenter();
                });
                break;
            case GRAFFITI:
                mCurrentProLicenseType = ProLicenseBannerType.DOUBLE_EXPOSE;
                gDebug.d("enter graffiti ");
                break;
            case POSTER:
                EasyTracker easyTracker = EasyTracker.getInstance();
                easyTracker.sendEvent("CLK_ShowPoster", null);
                break;
        }
        if (mainItemType == MainItemType.EDIT) {
            if (ajustToolBarType == EditToolBarType.CANVAS_RATIO || ajustToolBarType == EditToolBarType.CANVAS_SHADOW_BORDER || ajustToolBarType == EditToolBarType.CANVAS_BACKGROUND) {
                // Maps the canvas sub-tool to the tab index read by the canvas fragment: ratio 0,
                // shadow border 1, background 2.
                int index = 0;
                switch (ajustToolBarType) {
                    case CANVAS_RATIO:
                        index = 0;
                        break;
                    case CANVAS_SHADOW_BORDER:
                        index = 1;
                        break;
                    default:
                        index = 2;
                        break;
                }
                mSelectCanvasTabIndex = index;
                showEditCanvasFragment();
            } else if (ajustToolBarType == EditToolBarType.FILTER || ajustToolBarType == EditToolBarType.ADJUST_FILTER) {
                // Only the filter path receives the sticker event names.
                onFilterAndAdjust(editToolBarItem, stickerEventRegionName, stickerEventScene);
            } else {
                enterEditToolInternal(editToolBarItem);
            }
            getEditLayerViewModel().sendOnClickEvent();
        } else {
            enterEditToolInternal(editToolBarItem);
        }

        // Queued to run after the current message, once the tool has been entered. It only acts on
        // the EDIT screen.
        mHandler.post(() -> {
            if (mainItemType == MainItemType.EDIT) {
                if (mContainerGroup != null) {
                    mContainerGroup.restoreAndMoveToCenter();
                }
            }
        });
    }

    /**
     * Opens the enhance fragment on the given bitmap and logs the click with the scene edit_page.
     */
    protected void onEnhanceImage(Bitmap preBitmap, EditEnhanceFragment.OnEditEnhanceListener editEnhanceListener) {
        EditEnhanceFragment fragment = EditEnhanceFragment.newInstance();
        fragment.setSrcBitmap(preBitmap);
        fragment.setMainItemType(MainItemType.ENHANCE);
        fragment.setOnEditEnhanceListener(editEnhanceListener);
        fragment.showSafely(this, "EditEnhanceFragment");

        EasyTracker easyTracker = EasyTracker.getInstance();
        Map<String, Object> params = new EasyTracker.EventParamBuilder()
                .add("scene", "edit_page")
                .build();
        easyTracker.sendEvent("CLK_Enhancer", params);
    }

    /**
     * Same flow as onEnhanceImage, for AI removal under the tag NewRemoveFragment.
     */
    protected void onAIRemove(Bitmap preBitmap, EditRemoveFragment.OnEditAIRemoveListener editRemoveListener) {
        EditRemoveFragment fragment = EditRemoveFragment.newInstance();
        fragment.setSrcBitmap(preBitmap);
        fragment.setMainItemType(MainItemType.REMOVE);
        fragment.setOnEditAIRemoveListener(editRemoveListener);
        fragment.showSafely(this, "NewRemoveFragment");
        EasyTracker easyTracker = EasyTracker.getInstance();
        Map<String, Object> params = new EasyTracker.EventParamBuilder()
                .add("scene", "edit_page")
                .build();
        easyTracker.sendEvent("CLK_Remove", params);
    }

    protected void enterCutoutUseForEdit() {
        // Cutout uses only the first bitmap. The bitmap is handed over through BitmapCacheManager,
        // so an empty photo list is passed. Nothing happens when the list is empty, when the first
        // entry is null or when its bitmap is recycled.
        if (!CollectionUtils.isEmpty(mDataCurrentList)) {
            BitmapWithFilterData bitmapWithFilterData = mDataCurrentList.get(0);
            if (bitmapWithFilterData != null) {
                Bitmap bitmap = bitmapWithFilterData.getBitmap();
                if (!bitmap.isRecycled()) {
                    BitmapCacheManager.getInstance().setLoadBitmap(bitmap);
                    CutCenter.startCutPreWithPhotosForResult(
                            EditToolBarActivity.this,
                            new ArrayList<Photo>(),
                            GlideEngine.getInstance(),
                            "edit_cutout",
                            false);
                }
            }
        }
    }

    private void enterEditToolInternal(EditToolBarItem<?> editToolBarItem) {
        if (editToolBarItem != null) {
            EditMode editMode = editToolBarItem.getToolBarType().getEditMode();
            gDebug.d("==> enter edit toolbar editMode:" + editMode);
            switch (editMode) {
                case NORMAL:
                    showCommonEnterView(editToolBarItem);
                    break;
                case EDIT_TEXT:
                    // One-shot flag, cleared here after the keyboard is opened for editing.
                    if (mIsClickTextEdit) {
                        // On a poster, an open non-text tool is closed first so the text tool
                        // replaces it.
                        if (getMainItemType() == MainItemType.POSTER && !mEditToolBarItemStack.isEmpty()) {
                            EditToolBarItem curToolBarItem = mEditToolBarItemStack.peek();
                            if (curToolBarItem != null && curToolBarItem.getToolBarType() != EditToolBarType.TEXT) {
                                exitEditAndClearStatus();
                                showCommonEnterView(editToolBarItem);
                            }
                        }
                        mIsClickTextEdit = false;
                        mTextItem.showKeyboardForEdit();
                    } else {
                        if (mNeedCreateTextSticker) {
                            if (mEditRootView != null) {
                                mEditRootView.clearSelectedTextState();
                            }
                            // A new sticker starts white and ignores clicks until exitEditToolBar
                            // turns them back on.
                            mTextItem.createContentDirectly();
                            mTextItem.setIsNeedRespondClicks(false);
                            mTextItem.setTextColor(Color.WHITE);
                        } else {
                            if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {
                                mTextItem.showContentDirectlyForPosterText(mPosterItemTextView);
                            } else {
                                mTextItem.showContentDirectlyForTextSticker(mCurrentTextSticker);
                            }
                        }
                        showCommonEnterView(editToolBarItem);
                    }
                    // The poster text view's style is copied first. When a text sticker is also
                    // current, the block below overrides it.
                    if (mPosterItemTextView != null && mTextItem != null) {
                        int type = mPosterItemTextView.getTextArrangeType();
                        mTextItem.setTextDirectionType(type);
                        mTextItem.setTextAlignType(mPosterItemTextView.getTextAlign());
                        mTextItem.setTextStickerScale(mPosterItemTextView.getTextScaleValue());

                        if (mCurrentTextSticker != null) {
                            mTextItem.setTextCapitalizeType(mCurrentTextSticker.getTextCapitalizeType());
                        }
                    }

                    if (mCurrentTextSticker != null && mTextItem != null) {
                        int type = mCurrentTextSticker.getTextArrangeType();
                        mTextItem.setTextDirectionType(type);
                        mTextItem.setTextAlignType(mCurrentTextSticker.getTextAlign());
                        mTextItem.setTextStickerScale(mCurrentTextSticker.getTextScaleValue());
                        mTextItem.setTextCapitalizeType(mCurrentTextSticker.getTextCapitalizeType());
                    }
                    break;
                case EDIT_STICKER:
                    showAllSticker();
                    showFloatPhotos();
                    showCommonEnterView(editToolBarItem);
                    break;
                case EDIT_PHOTO:
                    // Stickers and float photos are hidden even when the adjust view is not shown
                    // because its filter menu is open.
                    hideAllSticker();
                    hideFloatPhotos();
                    if(mAdjustModelItem == null || mAdjustModelItem.isShowFilterMenu()){
                        break;
                    }
                    showCommonEnterView(editToolBarItem);
                    break;
                case EDIT_FLOAT_IMAGE:
                    // With layer support, stickers stay visible while a float image is edited.
                    if (!hasSupportLayerFeature()) {
                        hideAllSticker();
                    }
                    if(mFloatImageAdjustModelItem.getView().isShowFilterMenu()){
                        break;
                    }
                    showCommonEnterView(editToolBarItem);
                    break;
                case SUPPORT_SUB_MENU:
                    showCommonEnterView(editToolBarItem);
                    // Leaves only this sub-menu's entry enabled in the tool bar.
                    mEditToolBarAdapter.setAllToolBarsDisabledWithoutSpecified(editToolBarItem.getToolBarType());
                    if (mShowRandomLayout != null) {
                        mShowRandomLayout.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
