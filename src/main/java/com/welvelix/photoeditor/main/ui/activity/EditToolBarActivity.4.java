package com.welvelix.photoeditor.main.ui.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.CollectionUtils;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.photoeditor.components.graffiti.GraffitiModelItem;
import com.welvelix.photoeditor.components.sticker.BitmapSticker;
import com.welvelix.photoeditor.components.sticker.Sticker;
import com.welvelix.photoeditor.components.sticker.StickerMode;
import com.welvelix.photoeditor.components.sticker.TextSticker;
import com.welvelix.photoeditor.floatphoto.FloatImageItemView;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.event.SaveProFlagShowEvent;
import com.welvelix.photoeditor.main.business.source.ResourceInfo;
import com.welvelix.photoeditor.main.business.source.ResourceUnlockController;
import com.welvelix.photoeditor.main.listener.OnFloatImageItemSelectedListener;
import com.welvelix.photoeditor.main.listener.OnStickerItemClickListener;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.data.LayerItemData;
import com.welvelix.photoeditor.main.ui.view.LayerResourceType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditMode;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.easykeyboradheight.IKeyboardHeightAware;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.TextModelItem;
import com.welvelix.photoeditor.poster.model.TextArrangeType;
import com.welvelix.photoeditor.pro.abtest.AbTestUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑工具栏界面
 */
public abstract class EditToolBarActivity<P extends Presenter> extends EditToolBarBaseActivity<P> implements View.OnClickListener, IKeyboardHeightAware {
    private static final ThLog gDebug = ThLog.fromClass(EditToolBarActivity.class);

    private float mStickerViewTopLocation = 0f;
    protected View mEditToolBarExtra;

    private EditToolBarItem<AdjustModelItem> stickerAdjustModelItem;

    /**
     * 添加贴纸监听
     */
    private void initStickerListener() {
        // The listener always returns false, so the touch is never consumed and still reaches the
        // container's own handling.
        mViewContainer.setOnTouchListener((View view, MotionEvent event) -> {
            gDebug.d("==> view container start on touch listener");
            //如果弹出 橡皮擦 的 Toolbar 的时候不需要提前退出
            if (!mEditToolBarItemStack.empty()) {
                EditToolBarItem.ItemView peek = mEditToolBarItemStack.peek().getView();
                if (peek instanceof AdjustModelItem) {
                    AdjustModelItem item = (AdjustModelItem) peek;
                    boolean state = item.isShowEraserContainerView() || item.isShowFilterMenu();
                    gDebug.d("==> touch root container view,state:" + state);
                    // While the eraser or filter menu is open, the touch is passed on without
                    // closing the toolbar, so erasing can continue.
                    if (state) {
                        return false;
                    } else {
                        exitEditAndClearStatus();
                    }
                } else {
                    // The graffiti toolbar ignores container touches entirely.
                    if (peek instanceof GraffitiModelItem) {
                        return false;
                    }
                    if (peek instanceof TextModelItem) {
                        exitEditAndClearStatus();
                    }
                    if (shownTwoStageMenu() && !shownFilterMenu()) {
                        exitEditAndClearStatus();
                    } else {
                        hiddenSingleModeFilterMenu();
                    }
                    return false;
                }
            } else {
                BitmapSticker currentSticker = mEditRootView.getCurrBitmapSticker();
                if (currentSticker != null) {
                    currentSticker.setUsing(false);
                }
            }
            mShowFloatImageToolBar = false;
            // -1 means no item is selected.
            mCurrentSelectedIndex = -1;

            restoreToolBars();
            return false;
        });
        // Keeps the latest top coordinate of the edit root view after every layout pass.
        mEditRootView.addOnLayoutChangeListener((v, l, t, r, b, oldL, oldT, oldR, oldB) -> mStickerViewTopLocation = t);
        mEditRootView.setOnStickerClickListener(new OnStickerItemClickListener() {
            @Override
            public void onDelete(Sticker sticker, StickerMode type) {
                gDebug.d("===> onStickerDelete");
                switch (type) {
                    case TEXT:
                        mCurrentTextSticker = null;
                        if (mTextItem != null) {
                            mTextItem.hideKeyboard();
                            mTextItem.setIsNeedRespondClicks(true);
                            mTextItem.resetRadianSeekBar();
                        }
                        exitEditToolBar();

                        // The text feature is marked inactive only after the last text sticker is
                        // gone.
                        if (!mEditRootView.hasAddTextStickers()) {
                            updateSubFunctionsState(MainItemType.TEXT, false);
                        }
                        EasyTracker.getInstance().sendEvent("CLK_DeleteText", null);
                        break;
                    case BITMAP:
                        EasyTracker.getInstance().sendEvent("CLK_DeleteSticker", null);
                        if (sticker instanceof BitmapSticker) {
                            BitmapSticker stk = (BitmapSticker) sticker;
                            // Stickers without an id are not tracked in the used list.
                            if (stk.getmStickerId() != null) {
                                mStickerViewModel.removeUsedSticker(stk.getmStickerId());
                            }
                            // An open adjust toolbar also leaves photo edit mode and clears state;
                            // any other toolbar is simply closed. With an empty stack nothing is
                            // closed.
                            if (!mEditToolBarItemStack.isEmpty()) {
                                if (mEditToolBarItemStack.peek().getView() instanceof AdjustModelItem) {
                                    exitPhotoEditMode();
                                    exitEditAndClearStatus();
                                } else {
                                    exitEditToolBar();
                                }
                            }
                            // The sticker feature is marked inactive only after the last bitmap
                            // sticker is gone.
                            if (!mEditRootView.hasAddBitmapStickers()) {
                                updateSubFunctionsState(MainItemType.STICKER, false);
                            }
                        }
                        break;
                }
            }

            @Override
            public void onSingleTap(Sticker sticker, StickerMode type) {
                gDebug.d("===> onStickerSingleTap");
                switch (type) {
                    case TEXT:
                        handlerTextStickerClick(sticker);
                        break;
                    case BITMAP:
                        // A sticker that is not in use clears the current selection instead of
                        // becoming current.
                        mStickerViewModel.setCurrentSticker(sticker.isUsing() ? sticker : null);
                        if (mEditToolBarItemStack.empty()) {
                            enterEditToolBar(EditMode.EDIT_STICKER);
                            String stickerId = ((BitmapSticker) sticker).getmStickerId();
                            EasyTracker.getInstance().sendEvent("ACT_ClickSeleStkr",
                                    Collections.singletonMap("select_costum_stkr", stickerId != null && stickerId.startsWith("CUSTOM_")));
                        } else {
                            EditToolBarItem<?> peek = mEditToolBarItemStack.peek();
                            if (peek == null) {
                                break;
                            }
                            // When the sticker adjust toolbar is already on top, only its lock
                            // toggle is refreshed. The early return skips the second lock refresh
                            // at the end of this case.
                            if (peek.getToolBarType() == EditToolBarType.ADJUST_STICKER) {
                                mHandler.post(() -> {
                                    if (stickerAdjustModelItem.getView() != null) {
                                        stickerAdjustModelItem.getView().setIsLock(sticker.isLock());
                                    }
                                });
                                return;
                            } else {
                                exitEditToolBar();
                                // Posting the re-entry makes it run on a later message, after the
                                // exit has been processed. The lock refresh posted below is queued
                                // after it on the same handler, so it sees the re-entered toolbar.
                                mHandler.post(() -> enterEditToolBar(EditMode.EDIT_STICKER));
                            }
                        }
                        mHandler.post(() -> {
                            if (stickerAdjustModelItem.getView() != null) {
                                stickerAdjustModelItem.getView().setIsLock(sticker.isLock());
                            }
                        });
                        break;
                }
            }

            @Override
            public void onDoubleTap(Sticker sticker, StickerMode type) {
                gDebug.d("===> onStickerDoubleTap");

                switch (type) {
                    case TEXT:
                        mTextEditHideExtraContainer = true;
                        // With no toolbar open, the tapped sticker becomes the current text
                        // sticker. Otherwise it is selected and its keyboard shown. In both cases
                        // the text toolbar is entered afterwards.
                        if (mEditToolBarItemStack.empty()) {
                            mCurrentTextSticker = (TextSticker) sticker;
                            mClickPosterTextView = false;
                        } else if (mEditToolBarItemStack.peek().getView() != null) {
                            sticker.setSelectedState();//设置当前编辑状态
                            showTextKeyboard(sticker);
                        }
                        enterEditToolBar(EditMode.EDIT_TEXT);
                        if (mTextItem != null) {
                            mTextItem.setTypeIsEdit();
                        }
                        break;
                    case BITMAP:
                        mStickerViewModel.setCurrentSticker(sticker.isUsing() ? sticker : null);
                        if (mEditToolBarItemStack.empty()) {
                            enterEditToolBar(EditMode.EDIT_STICKER);
                        }
                        break;
                }
            }

            @Override
            public void onEdit(Sticker sticker, StickerMode type) {
                gDebug.d("===> onStickerEdit");
                switch (type) {
                    case TEXT:
                        mTextEditHideExtraContainer = true;
                        enterEditToolBar(EditMode.EDIT_TEXT);
                        // The keyboard is shown on a later message, after the text toolbar has
                        // been entered.
                        mHandler.post(() -> showTextKeyboard(sticker));
                        EasyTracker.getInstance().sendEvent("CLK_EditText", null);
                        break;
                }
            }

            @Override
            public void onTop(Sticker sticker, StickerMode type) {
                gDebug.d("===> onStickerTop");
                // Stickers are not reordered while the main item is EDIT.
                if (getMainItemType() == MainItemType.EDIT || sticker == null) {
                    return;
                }
                sticker.bringToFront();
            }

            @Override
            public void onOut(Sticker sticker, StickerMode type) {
                // Leaving a sticker means nothing when no toolbar is open.
                if (CollectionUtils.isEmpty(mEditToolBarItemStack)) {
                    return;
                }
                gDebug.d("===> onStickerOut");
                mHasClickTextView = false;
                if (type == StickerMode.BITMAP) {
                    // This checks the whole stack, not just its top. The toolbar closes only when
                    // no bitmap sticker is in use or in eraser mode.
                    boolean isContainCustomView = mEditToolBarItemStack.contains(stickerAdjustModelItem);
                    if (isContainCustomView) {
                        gDebug.d("==> start check sticker state,current sticker:" + sticker);
                        boolean noneStickerActive = true;
                        //先查状态 再决策   如果有贴纸在使用中 直接返回
                        for (BitmapSticker stick : mEditRootView.getBitmapStickers()) {
                            if (stick.isUsing() || stick.getIsEraserMode()) {
                                noneStickerActive = false;
                                break;
                            }
                        }
                        gDebug.d("==> start check sticker state completed,need exit toolbar:" + noneStickerActive);
                        if (noneStickerActive) {
                            exitEditToolBar();
                        }
                    }
                } else {
                    EditToolBarItem<?> peek = mEditToolBarItemStack.peek();
                    // Text stickers close the toolbar only when the TEXT toolbar is on top and no
                    // text sticker is still in use.
                    if (peek == null || peek.getToolBarType() != EditToolBarType.TEXT) {
                        return;
                    }
                    for (TextSticker stk : mEditRootView.getTextStickers()) {
                        if (stk.isUsing()) {
                            return;
                        }
                    }
                    exitEditToolBar();
                }
            }

            @Override
            public void onUsing(Sticker sticker, StickerMode type) {
                gDebug.d("===> onStickerUsing");
                moveViewToTopLayer(sticker);
            }

            @Override
            public void onCopy(Sticker sticker) {
                gDebug.d("===> onStickerCopy");
                setCurrentEditViewBounds();
                EasyTracker.getInstance().sendEvent("CLK_PlusOneSticker", null);
                if (sticker instanceof BitmapSticker) {
                    // The copy becomes the current sticker before it is added to the root view.
                    BitmapSticker copyState = ((BitmapSticker) sticker).clone();
                    mStickerViewModel.setCurrentSticker(copyState);

                    // A null custom sticker list is treated as empty, so nothing is added.
                    // Objects.equals also matches a null sticker id with entities whose guid is
                    // null.
                    Optional.ofNullable(mStickerViewModel.getCustomStickersData().getValue())
                            .orElseGet(ArrayList::new)
                            .stream()
                            .filter(stickerEntity -> Objects.equals(stickerEntity.getGuid(), ((BitmapSticker) sticker).getmStickerId()))
                            .forEach(stickerEntity -> mStickerViewModel.addUsedSticker(stickerEntity));

                    mEditRootView.addBitmapSticker(copyState);
                } else if (sticker instanceof TextSticker) {
                    TextSticker stk = ((TextSticker) sticker).clone();
                    mCurrentTextSticker = stk;
                    // The clone is laid out again in its own arrangement, and its text is reset
                    // before it is added.
                    if (mCurrentTextSticker.getTextArrangeType() == TextArrangeType.HORIZONTAL) {
                        mCurrentTextSticker.setHorizontal().resetText();
                    } else {
                        mCurrentTextSticker.setVertical().resetText();
                    }
                    mEditRootView.addTextSticker(stk);
                }
            }

            @Override
            public void onScale() {
                // Scale is synced only while a text sticker and the text toolbar both exist.
                if (mCurrentTextSticker == null || mTextItem == null) {
                    return;
                }
                mTextItem.setTextStickerScale(mCurrentTextSticker.getTextScaleValue());
            }

            @Override
            public void onUnlock(Sticker sticker) {
                // Lock state is read when the posted task runs and is applied to both the adjust
                // toolbar and the layer list.
                mHandler.post(() -> {
                    if (stickerAdjustModelItem.getView() != null) {
                        stickerAdjustModelItem.getView().setIsLock(sticker.isLock());
                    }
                    getEditLayerViewModel().changeLayerLockState(sticker.getCustomViewId(), sticker.isLock());
                });
            }

            @Override
            public void refreshLayerBitmap(Sticker baseFloatView, Bitmap bitmap) {
                // Without both a view and a bitmap there is nothing to update.
                if (baseFloatView == null || bitmap == null) {
                    return;
                }
                mHandler.post(() -> {
                    //view 已被释放,不再更新
                    if (!baseFloatView.isAttachedToWindow()) {
                        bitmap.recycle();
                        gDebug.e("==> base float view detached, skip update");
                        return;
                    }
                    String itemId = baseFloatView.getCustomViewId();
                    gDebug.d("==> crop bitmap size,w:" + bitmap.getWidth() + ",h:" + bitmap.getHeight() +
                            ",item id:" + itemId);

                    LayerItemData layerItemData;
                    // A view that already has an id updates its existing layer entry. Otherwise a
                    // new entry is created and its generated id is written back to the view, so
                    // later refreshes update that same layer instead of adding another. Both cases
                    // are registered as TEXT layers.
                    if (!TextUtils.isEmpty(itemId)) {
                        layerItemData = new LayerItemData(itemId, LayerResourceType.TEXT, bitmap);
                    } else {
                        layerItemData = new LayerItemData(LayerResourceType.TEXT, bitmap, false, false, true);
                        baseFloatView.setCustomViewId(layerItemData.getItemId());
                    }
                    if (mEditRootView != null) {
                        mEditRootView.addFloatViewToMap(layerItemData.getItemId(), baseFloatView);
                    }
                    getEditLayerViewModel().addOrUpdateTextLayerItemData(layerItemData);
                });
            }
        });
        mEditRootView.setOnFloatImageItemSelectedListener(new OnFloatImageItemSelectedListener() {
            @Override
            public void onFloatImageItemTop(FloatImageItemView v) {
                gDebug.d("===> on float photo top");
                // Float photos are not reordered while the main item is EDIT.
                if (getMainItemType() == MainItemType.EDIT || v == null) {
                    return;
                }
                v.bringToFront();
            }

            @Override
            public void onFloatImageItemUnSelected() {
                // The float toolbar stays while any float image is in use or erasing. Edit state
                // is cleared only if the float adjust toolbar is somewhere in the stack.
                if (CollectionUtils.isEmpty(mEditToolBarItemStack) || mEditToolBarItemStack.peek() == null) {
                    return;
                }
                boolean hasActive = false;
                for (FloatImageItemView item : mEditRootView.getFloatImageViewList()) {
                    if (item.isUsing() || item.getEraserMode()) {
                        hasActive = true;
                        break;
                    }
                }
                if (!hasActive) {
                    hiddenSingleModeFilterMenu();
                    if (mEditToolBarItemStack.contains(mFloatImageAdjustModelItem)) {
                        exitEditAndClearStatus();
                    }
                }
            }

            @Override
            public void onFloatImageItemSelected(int i, boolean isNewPhoto) {
                EditToolBarItem<?> peek = null;
                if (!mEditToolBarItemStack.isEmpty()) {
                    peek = mEditToolBarItemStack.peek();
                }
                //清理界面状态
                int delay = 0;
                // Another toolbar on top is closed first, and the float adjust item is shown 200
                // ms later. With an empty stack, or with the float adjust toolbar already on top,
                // it is shown at once.
                if (peek != null && peek.getToolBarType() != EditToolBarType.ADJUST_FLOAT_PHOTO) {
                    exitPhotoEditMode();
                    exitEditAndClearStatus();
                    delay = 200;
                }
                if (delay > 0) {
                    mHandler.postDelayed(() -> {
                        startShowFloatAdjustItem(i);
                    }, delay);
                } else {
                    startShowFloatAdjustItem(i);
                }
            }

            @Override
            public void onFloatImageItemReplace(Bitmap newImage) {
                if (mEditRootView == null) {
                    return;
                }
                mEditRootView.setFloatImageItemBitmap(newImage);
            }

            @Override
            public void onFloatImageItemDragged(int i) {
                // An index of -1 selects nothing and is ignored.
                if (i == -1) {
                    return;
                }
                if (mEditRootView == null) {
                    return;
                }
                mEditRootView.setFloatPhotoSelectIndex(i);
            }

            @Override
            public void onFloatImageItemDelete() {
                if (!mEditToolBarItemStack.isEmpty()) {
                    EditToolBarItem.ItemView itemView = mEditToolBarItemStack.peek().getView();
                    if (itemView instanceof AdjustModelItem) {
                        exitPhotoEditMode();
                        exitEditAndClearStatus();
                        //满足这几个条件要弹出 未保存存在收费项提示
                        //未订阅 也没 开启所有 资源 解锁
                        if (AbTestUtils.resourcePriorityDownload() || ProLicenseController.getInstance(getContext()).isPro()) {
                            hiddenSingleModeFilterMenu();
                            EventBus.getDefault().post(new SaveProFlagShowEvent());
                        } else {
                            List<ResourceInfo> unlockList = findResourceContainsVipList(false);
                            if (!unlockList.isEmpty()) {
                                Iterator<ResourceInfo> menuInfos = unlockList.iterator();
                                while (menuInfos.hasNext()) {
                                    ResourceInfo next = menuInfos.next();
                                    if (ResourceUnlockController.getInstance().containMoreThanDays(getContext(), next.getResourceType(), next.getGuid())) {
                                        menuInfos.remove();
                                    }
                                }
                                if (!unlockList.isEmpty()) {
                                    hiddenSingleModeFilterMenu();
                                } else {
                                    hiddenSingleModeFilterMenu();
                                    EventBus.getDefault().post(new SaveProFlagShowEvent());
                                }
                            } else {
                                hiddenSingleModeFilterMenu();
                                EventBus.getDefault().post(new SaveProFlagShowEvent());
                            }
                        }
                    } else {
                        // For any other toolbar, the prompt event is posted unconditionally.
                        hiddenSingleModeFilterMenu();
                        exitEditAndClearStatus();
                        EventBus.getDefault().post(new SaveProFlagShowEvent());
                    }
                }
                // These resets run even when no toolbar was open.
                updateSubFunctionsState(MainItemType.FLOAT_PHOTO, false);
                mShowFloatImageToolBar = false;
                mFloatImageSelIndex = -1;
            }

            @Override
            public void onFloatImageItemAdded(int i) {
                // The extra toolbar area is hidden before the new float photo is handled.
                mEditToolBarExtra.setVisibility(View.GONE);

                // 选择图片后做什么处理
                onPhotoSelectedForFloatPhoto(i);
            }

            @Override
            public void onFloatImageItemUnLock() {
                if (mEditRootView != null && !mEditToolBarItemStack.isEmpty()) {
                    EditToolBarItem.ItemView itemView = mEditToolBarItemStack.peek().getView();
                    //选中素材,会有item 上锁状态,刷新下
                    if (itemView instanceof AdjustModelItem) {
                        ((AdjustModelItem) itemView).setIsLock(false);
                        mHandler.post(() -> {
                            ((AdjustModelItem) itemView).setIsLock(false);
                        });
                        FloatImageItemView itemView2 = mEditRootView.getCurrentFloatImageItemView();
                        if (itemView2 != null) {
                            // The layer list gets the same unlocked state for the current float
                            // image, if there is one.
                            getEditLayerViewModel().changeLayerLockState(itemView2.getCustomViewId(), false);
                        }
                    }
                }
            }
        });
    }
}
