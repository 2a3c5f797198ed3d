package com.welvelix.photoeditor.main.ui.activity;

import android.view.View;

import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.photoeditor.ai.analyze.types.RecordTypes;
import com.welvelix.photoeditor.appmodules.editexit.AppModuleExitListener;
import com.welvelix.photoeditor.appmodules.editexit.AppModuleOperationListener;
import com.welvelix.photoeditor.appmodules.utils.AppModuleUtils;
import com.welvelix.photoeditor.common.apptype.AppType;
import com.welvelix.photoeditor.common.baseview.BaseView;
import com.welvelix.photoeditor.components.sticker.Sticker;
import com.welvelix.photoeditor.components.sticker.TextSticker;
import com.welvelix.photoeditor.floatphoto.FloatImageItemView;
import com.welvelix.photoeditor.main.model.RecommendFunctionExitEditType;
import com.welvelix.photoeditor.main.model.data.LayerItemData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.easykeyboradheight.IKeyboardHeightAware;

public abstract class EditToolBarActivity<P extends Presenter> extends EditToolBarBaseActivity<P> implements View.OnClickListener, IKeyboardHeightAware {

    /**
     * 点击图层：直接进入图层的编辑界面
     * 1.模拟点击贴纸，直接进入贴纸布局
     * 2.SimulateClickSelectSticker()，设置贴纸被选中的状态
     * 3.图层被隐藏时重新显示
     */
    private void startShowAdjustModeByLayerResource(LayerItemData layerItemData, BaseView currentView) {
        switch (layerItemData.getLayerResourceType()) {
            case STICKER:
                if (mEditRootView != null && currentView instanceof Sticker) {
                    mEditRootView.onSingleTapBitmapSticker((Sticker) currentView);
                    ((Sticker) currentView).SimulateClickSelectSticker();
                }
                break;
            case FLOAT_PHOTO:
                if (mEditRootView != null && currentView instanceof FloatImageItemView) {
                    // The root view picks a float photo by its index, not by the view, so the
                    // index is read from the item first.
                    int viewIndexInRootView = ((FloatImageItemView) currentView).getIndex();
                    currentView.setUsing(true);
                    currentView.setSelectedState();
                    mEditRootView.onSingleTapFloatPhoto(viewIndexInRootView);
                    ((FloatImageItemView) currentView).SimulateClickSelectSticker();
                }
                break;
            case TEXT:
                if (mEditRootView != null && currentView instanceof Sticker) {
                    mEditRootView.onSingleTapTextSticker((Sticker) currentView);
                    ((Sticker) currentView).SimulateClickSelectSticker();
                }
                break;
            default:
                break;
        }
        // This runs for every resource type, even when no tap was simulated because mEditRootView
        // is null or the view type did not match.
        moveViewToTopLayer(currentView);
        // Either signal hides the layer: a data flag that is off, or a view that is GONE. An
        // INVISIBLE view with a visible flag is left as it is.
        if (!layerItemData.isVisible() || currentView.getVisibility() == View.GONE) {
            currentView.setVisibility(View.VISIBLE);
            // Text stickers also keep a show state in the root view, which has to be switched on
            // with the view.
            if (currentView instanceof TextSticker) {
                if (mEditRootView != null) {
                    mEditRootView.updateTextViewShowState(layerItemData.getItemId(), true);
                }
            }
            // This keeps the layer list's visibility in step with the view that was just shown.
            getEditLayerViewModel().changeLayerVisibleState(layerItemData.getItemId(), true);
        }
    }

    /**
     * Leaves the edit toolbar and hands exiting over to the app module exit listener, if any.
     */
    private void showExitFragment() {
        // If leaving the toolbar fails, the exit listener is never called.
        if (exitEditToolBar()) {
            AppModuleExitListener appModuleExitListener = AppModuleUtils.getAppModuleExitListener();
            if (appModuleExitListener != null) {
                // Only these app types get the operation controller. Other types still call
                // exitEditModule, but without one.
                if (mAppType == AppType.GalmeRix || mAppType == AppType.PicsLeap) {
                    appModuleExitListener.setLibModuleOperationController(new AppModuleOperationListener() {
                        @Override
                        public void onApplyRecommendFunction(RecommendFunctionExitEditType recommendFunctionType) {
                            enterRecommendFunction(recommendFunctionType);
                        }

                        @Override
                        public void onExit() {
                            // The record type is set before the save starts, so the save runs as a
                            // quit.
                            mRecordTypes = RecordTypes.QUIT;
                            startAnalyzeSaveImage(mResultBitmap, false);
                        }
                    });
                }
                appModuleExitListener.exitEditModule(this, getMainItemType());
            }
        }
    }

}
