/*
 * Base for each module's edit-exit behaviour. Subclasses implement exitEditModule and can reach
 * the controller through the getter, which returns null until setLibModuleOperationController is
 * called.
 */
package com.welvelix.photoeditor.appmodules.editexit;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.photoeditor.main.model.MainItemType;

/**
 * 各模块退出编辑的逻辑，如果有不同的业务逻辑，请与产品沟通后再做此处的接口调整（然后可以修改到接口的注释说明。
 */
public abstract class AppModuleExitListener {

    private AppModuleOperationListener libModuleOperationController = null;

    //设置模块通信接口
    public void setLibModuleOperationController(AppModuleOperationListener controller) {
        libModuleOperationController = controller;
    }

    public AppModuleOperationListener getLibModuleOperationController() {
        return libModuleOperationController;
    }

    public abstract void exitEditModule(FragmentActivity activity, MainItemType mainFuncType);
}
