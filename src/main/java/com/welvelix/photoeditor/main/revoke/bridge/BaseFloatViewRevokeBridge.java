/*
 * Declares what undo and redo can do to a floating overlay view: add or remove it, and change its
 * opacity, lock, visibility or transform. When a handler's bridge implements this interface,
 * BaseProcessRevokeHandler routes the data through a RevokeStrategyFactory strategy chosen by op
 * type.
 */
package com.welvelix.photoeditor.main.revoke.bridge;

import com.welvelix.photoeditor.common.baseview.HasCustomIdBaseView;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.model.TransformOp;

/**
 * 浮层前置界面的撤销桥接
 */
public interface BaseFloatViewRevokeBridge extends BaseRevokeBridge{

    void addViewToEditor(HasCustomIdBaseView baseView);

    void removeViewFromEditor(HasCustomIdBaseView baseView);

    void changeOpacityToView(HasCustomIdBaseView baseView,float opacity);

    void changeLockStateToView(HasCustomIdBaseView baseView,boolean lock);

    void changeVisibleStateToView(HasCustomIdBaseView baseView,boolean visible);

    void changeOpTransformToView(HasCustomIdBaseView baseView,TransformOp transformOp);

    /**
     * 通算transformView方法
     */
    void transformView(HasCustomIdBaseView baseView, MainItemType itemType,float[] floats);

}
