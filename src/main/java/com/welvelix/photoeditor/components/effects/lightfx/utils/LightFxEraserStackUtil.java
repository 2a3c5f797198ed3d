/*
 * Keeps a two-tier undo/redo history for eraser edits in one shared, lazily created instance.
 * Edits made in the current session go on single stacks. Edits already applied go on global
 * stacks. Undo and redo act on the session history first and fall back to applied edits when it is
 * empty. A session ends either with apply, which merges its edits into the global history, or with
 * exit, which discards them and restores any applied edits undone during the session.
 */
package com.welvelix.photoeditor.components.effects.lightfx.utils;

import com.welvelix.photoeditor.components.effects.lightfx.data.LightFxEraserData;

import java.util.Stack;

public class LightFxEraserStackUtil {

    private static volatile LightFxEraserStackUtil sEraserStackUtil;

    // Single stacks hold the current session's edits; global stacks hold the applied edits.
    private final Stack<LightFxEraserData> mGlobalStack = new Stack<>();
    private final Stack<LightFxEraserData> mGlobalRevokeStack = new Stack<>();
    private final Stack<LightFxEraserData> mSingleStack = new Stack<>();
    private final Stack<LightFxEraserData> mSingleRevokeStack = new Stack<>();
    // Applied edits undone before a new edit: no longer redoable, but exit puts them back.
    private final Stack<LightFxEraserData> mGlobalDroppedStack = new Stack<>();

    /**
     * Double-checked locking works here only because the field is volatile, so other threads never
     * see a half-built instance.
     */
    public static LightFxEraserStackUtil getInstance() {
        if (sEraserStackUtil == null) {
            synchronized (LightFxEraserStackUtil.class) {
                if (sEraserStackUtil == null) {
                    sEraserStackUtil = new LightFxEraserStackUtil();
                }
            }
        }
        return sEraserStackUtil;
    }

    /**
     * Nulling the static reference makes the next getInstance call build a new instance whose
     * stacks start empty.
     */
    public synchronized void destroyInstance() {
        if (sEraserStackUtil != null) {
            mSingleStack.clear();
            mGlobalStack.clear();
            sEraserStackUtil = null;
        }
    }

    /**
     * A new edit drops both redo histories. Undone applied edits are kept aside for exit.
     */
    public synchronized void push(LightFxEraserData layerBean) {
        mSingleStack.push(layerBean);
        // Example: applied edits A and B; undo moves B to the global revoke stack; pushing C moves
        // B here. B can no longer be redone, but exit still restores it.
        mGlobalDroppedStack.addAll(mGlobalRevokeStack);
        mGlobalRevokeStack.clear();
        mSingleRevokeStack.clear();
    }

    public synchronized void undo() {
        // Session edits are undone first. An applied edit is undone only once the session stack is
        // empty.
        if (mSingleStack.isEmpty()) {
            if (!mGlobalStack.isEmpty()) {
                mGlobalRevokeStack.push(mGlobalStack.pop());
            }
        } else {
            mSingleRevokeStack.push(mSingleStack.pop());
        }
    }

    public synchronized void redo() {
        if (mSingleRevokeStack.isEmpty()) {
            if (!mGlobalRevokeStack.isEmpty()) {
                mGlobalStack.push(mGlobalRevokeStack.pop());
            }
        } else {
            mSingleStack.push(mSingleRevokeStack.pop());
        }
    }

    /**
     * After exit, the global stack again holds every applied edit. It first gets back those undone
     * but still redoable, then those dropped by a later push.
     */
    public synchronized void exit() {
        mSingleStack.clear();
        mSingleRevokeStack.clear();
        while (!mGlobalRevokeStack.isEmpty()) {
            mGlobalStack.push(mGlobalRevokeStack.pop());
        }
        while (!mGlobalDroppedStack.isEmpty()) {
            mGlobalStack.push(mGlobalDroppedStack.pop());
        }
    }

    /**
     * Applying makes global undos permanent by clearing the revoke and dropped stacks. The
     * reversal keeps order: session stack C then D, with D on top, ends on the global stack with D
     * on top.
     */
    public synchronized void apply() {
        mGlobalRevokeStack.clear();
        mGlobalDroppedStack.clear();
        mSingleRevokeStack.clear();
        Stack<LightFxEraserData> reverseStack = new Stack<>();
        while (!mSingleStack.isEmpty()) {
            reverseStack.push(mSingleStack.pop());
        }
        while (!reverseStack.isEmpty()) {
            mGlobalStack.push(reverseStack.pop());
        }
    }

    /**
     * The live stack is returned, not a copy, so callers that modify it change the history
     * directly.
     */
    public synchronized Stack<LightFxEraserData> getSingleData() {
        return mSingleStack;
    }

    public synchronized Stack<LightFxEraserData> getGlobalData() {
        return mGlobalStack;
    }

    /**
     * These checks mirror undo and redo: either tier having entries is enough.
     */
    public synchronized boolean isCanUndo() {
        return !mSingleStack.isEmpty() || !mGlobalStack.isEmpty();
    }

    public synchronized boolean isCanRedo() {
        return !mSingleRevokeStack.isEmpty() || !mGlobalRevokeStack.isEmpty();
    }
}
