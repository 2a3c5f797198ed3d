/*
 * Holds the common identity of one undoable edit: the target view's id, the main-screen item type
 * and the operation kind, all fixed at construction. Each subclass passes its own OpType constant
 * to this constructor and adds its own before and after values.
 */
package com.welvelix.photoeditor.main.revoke.model;

import com.welvelix.photoeditor.main.model.MainItemType;

import java.util.Objects;

/**
 * Description：表示一个撤销操作
 * <p>
 * 参数实体类型
 */
public abstract class BaseRevokeData {
    // 操作对象所对应的viewId
    protected final String viewId;
    // 操作对象的主界面类型
    protected final MainItemType mainItemType;
    // 操作的类型
    protected final OpType opType;

    public BaseRevokeData(String viewId, MainItemType mainItemType, OpType opType) {
        this.viewId = viewId;
        this.mainItemType = mainItemType;
        this.opType = opType;
    }

    public String getViewId() {
        return viewId;
    }

    public MainItemType getMainItemType() {
        return mainItemType;
    }

    public OpType getOpType() {
        return opType;
    }

    /**
     * Equality needs the same runtime class, item type and operation type; viewId is not compared,
     * so two records for different views can still be equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BaseRevokeData that = (BaseRevokeData) o;
        return Objects.equals(mainItemType, that.mainItemType) && Objects.equals(opType, that.opType);
    }
}
