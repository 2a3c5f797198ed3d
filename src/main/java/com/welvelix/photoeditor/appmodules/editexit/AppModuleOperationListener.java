/*
 * Callbacks a module uses to report an exit, or a recommended function being applied.
 */
package com.welvelix.photoeditor.appmodules.editexit;

import com.welvelix.photoeditor.main.model.RecommendFunctionExitEditType;

public interface AppModuleOperationListener {

    void onExit();

    void onApplyRecommendFunction(RecommendFunctionExitEditType recommendFunctionExitEditType);
}
