/*
 * Applies a filter or adjustment state to a view. The handler supplies the item type stored in the
 * revoke data, plus its original or current value.
 */
package com.welvelix.photoeditor.main.revoke.bridge;

import com.welvelix.photoeditor.common.baseview.HasCustomIdBaseView;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.model.filter.WrapFilterOrAdjustData;

/**
 * 滤镜调节界面的撤销桥接
 */
public interface EditFilterOrAdjustRevokeBridge extends BaseRevokeBridge{

    void changeFilterOrAdjust(HasCustomIdBaseView baseView, WrapFilterOrAdjustData wrapFilterOrAdjustData, MainItemType mainItemType);

}
