/*
 * Applies a frame to the edit view. The handler passes the original frame on undo and the current
 * one on redo.
 */
package com.welvelix.photoeditor.main.revoke.bridge;

import com.welvelix.photoeditor.common.baseview.HasCustomIdBaseView;
import com.welvelix.photoeditor.components.frame.bean.FrameItemInfo;

/**
 * 边框界面的撤销桥接
 */
public interface EditFrameRevokeBridge extends BaseRevokeBridge{

    void changeFrameToEditView(HasCustomIdBaseView baseView, FrameItemInfo frameItemInfo);

}
