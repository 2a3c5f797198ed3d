/*
 * Keeps undo and redo histories of edit operations as two stacks, moving each operation between
 * them as it is undone or redone. Recording a new operation empties the redo history, while
 * clearTemplateEffect rolls back a run of operations and hands each one to a caller-supplied
 * executor.
 */
package com.welvelix.photoeditor.main.revoke;

import androidx.annotation.Nullable;

import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.OpType;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;

/**
 * 撤消管理器
 * 维护撤销/重做堆栈
 */
public class UndoManager {
    
    /**
     * The top of each deque is its head: push adds there and pop removes there.
     */
    private final Deque<BaseRevokeData> undoStack = new ArrayDeque<>();
    private final Deque<BaseRevokeData> redoStack = new ArrayDeque<>();

    /**
     * 记录操作到撤消堆栈
     */
    public void recordOperation(BaseRevokeData operation) {
        // 添加到撤销堆栈
        undoStack.push(operation);
        // 清空重做堆栈，因为新操作会使重做历史失效
        redoStack.clear();
    }

    /**
     * 检查是否可以撤销
     */
    public boolean canUndo() {
        return !undoStack.isEmpty();
    }

    /**
     * 检查是否可以重做
     */
    public boolean canRedo() {
        return !redoStack.isEmpty();
    }

    /**
     * 撤销操作
     * @return 被撤销的操作，如果堆栈为空则返回null
     */
    @Nullable
    public BaseRevokeData undo() {
        if (!canUndo()) {
            return null;
        }
        
        // The undone operation moves to the redo stack, so a following redo returns it again.
        BaseRevokeData operation = undoStack.pop();
        redoStack.push(operation);
        return operation;
    }

    /**
     * 重做操作
     * @return 被重做的操作，如果堆栈为空则返回null
     */
    @Nullable
    public BaseRevokeData redo() {
        if (!canRedo()) {
            return null;
        }
        
        BaseRevokeData opData = redoStack.pop();
        undoStack.push(opData);
        return opData;
    }

    /**
     * 撤销从栈顶直到最早一次 CHANGE_EDIT_TYPE 操作（含该操作）为止的所有操作，
     * 被撤销的操作移入重做堆栈，并交给 undoExecutor 执行
     */
    public void clearTemplateEffect(UndoExecutor undoExecutor) {
        if (undoStack.isEmpty()) {
            return;
        }
        // 1. 从栈底开始查找最早的一个 CHANGE_EDIT_TYPE 操作。
        BaseRevokeData removeToBeyondOperation = null;
        // Because push adds at the head, descendingIterator walks from the oldest operation
        // upward, so the first CHANGE_EDIT_TYPE it meets is the earliest one.
        for (Iterator<BaseRevokeData> iterator = undoStack.descendingIterator(); iterator.hasNext(); ) {
            BaseRevokeData revokeData = iterator.next();
            if (revokeData.getOpType() == OpType.CHANGE_EDIT_TYPE) {
                removeToBeyondOperation = revokeData;
                break;
            }
        }

        if (removeToBeyondOperation == null) {
            return;
        }

        // 2. 循环弹出操作，直到弹出该 CHANGE_EDIT_TYPE 操作为止。
        //    如果已经没有可供弹出的操作了，那么也停止弹出。
        while (!undoStack.isEmpty()) {
            // Example: with bottom to top [A, T1, B, T2, C], where T1 and T2 are CHANGE_EDIT_TYPE,
            // C, T2, B and T1 are popped, executed in that order and pushed onto redo, leaving
            // [A].
            BaseRevokeData operation = undoStack.pop();
            redoStack.push(operation);

            if(undoExecutor != null) {
                undoExecutor.execute(operation);
            }
            // Identity comparison stops at the exact instance found above.
            if (operation == removeToBeyondOperation) {
                break;
            }
        }
    }

    /**
     * Called for each operation clearTemplateEffect moves to the redo stack; a null executor is
     * skipped.
     */
    public interface UndoExecutor {
        void execute(BaseRevokeData revokeData);
    }

}
