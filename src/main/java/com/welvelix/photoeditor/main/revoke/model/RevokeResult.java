/*
 * Pairs an undo or redo direction with the record it applies to; both fields are public and final,
 * set once by the constructor.
 */
package com.welvelix.photoeditor.main.revoke.model;

/**
 * Description：撤销重做操作的执行结果
 */
public class RevokeResult {
    public final Type type; // 撤销还是重做
    public final BaseRevokeData operation; // 目标操作

    public RevokeResult(Type type, BaseRevokeData operation) {
        this.type = type;
        this.operation = operation;
    }

    public enum Type {
        UNDO,
        REDO
    }
}
