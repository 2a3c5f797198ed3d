/*
 * Applies a canvas setting to the edit view. EditCanvasProcessRevokeHandler passes the original
 * setting on undo and the current one on redo.
 */
package com.welvelix.photoeditor.main.revoke.bridge;

import com.welvelix.photoeditor.common.baseview.HasCustomIdBaseView;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.bean.ApplyEditCanvasBean;

/**
 * 画布界面的撤销桥接
 */
public interface EditCanvasRevokeBridge extends BaseRevokeBridge{

    void applyCanvasToEditView(HasCustomIdBaseView baseView, ApplyEditCanvasBean applyEditCanvasBean);
}
