/*
 * Decides what happens when the user leaves an edit module. When RecommendFunctionUtil says no
 * recommendation is due, the standard exit confirmation opens for the current function. Otherwise
 * the recommendation dialog opens, and both of its outcomes, applying a recommended function or
 * exiting, are handed to the module's operation controller.
 */
package com.galmerix.editor.common.editexit;

import androidx.fragment.app.FragmentActivity;

import com.galmerix.editor.main.ui.dialog.RecommendFunctionExitEditDialog;
import com.welvelix.photoeditor.appmodules.editexit.AppModuleExitListener;
import com.welvelix.photoeditor.appmodules.editexit.AppModuleOperationListener;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.RecommendFunctionExitEditType;
import com.welvelix.photoeditor.main.utils.RecommendFunctionUtil;
import com.welvelix.photoeditor.tools.remove.dialog.ExitConfirmDialogFragment;

/**
 * Leaving the editor offers the functions not yet tried while there are any left to recommend;
 * otherwise it asks for the plain exit confirmation.
 */
public class CreateCustomEditExitHandler extends AppModuleExitListener {

    @Override
    public void exitEditModule(FragmentActivity activity, MainItemType mainFuncType) {
        if (!RecommendFunctionUtil.getInstance().isNeedShowRecommendFunctionDialog(activity)) {
            ExitConfirmDialogFragment.newInstance(mainFuncType).showSafely(activity, "ExitConfirmDialogFragment");
            return;
        }
        RecommendFunctionExitEditDialog dialog = RecommendFunctionExitEditDialog.newInstance(mainFuncType);
        dialog.setOnRecommendFunctionClickListener(new RecommendFunctionExitEditDialog.OnRecommendFunctionClickListener() {
            @Override
            public void onRecommendFunctionClick(RecommendFunctionExitEditType recommendFunctionExitEditType) {
                // The controller is looked up at tap time, not when the dialog opens; when none is
                // set the tap does nothing.
                AppModuleOperationListener controller = getLibModuleOperationController();
                if (controller != null) {
                    controller.onApplyRecommendFunction(recommendFunctionExitEditType);
                }
            }

            @Override
            public void onExit() {
                AppModuleOperationListener controller = getLibModuleOperationController();
                if (controller != null) {
                    controller.onExit();
                }
            }
        });
        // The two dialogs use different tags in the fragment manager.
        dialog.showSafely(activity, "RecommendFunctionExitEditDialog");
    }
}
