/*
 * Declares the factory for the edit page's bottom toolbar entries.
 */
package com.welvelix.photoeditor.appmodules.edittoolbar;

import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;

/**
 * 底部模块函数执行，如果编辑页需要支持不同的底部展示模块，请在此处新增多一个接口方法
 */
public interface AppModuleEditToolBarListener {

    EditToolBarType[] createEditToolBars();
}
