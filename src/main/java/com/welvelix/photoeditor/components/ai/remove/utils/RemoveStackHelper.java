/*
 * Keeps the undo and redo history of remove-tool edits in two stacks held by one lazily created
 * shared instance. Each add method wraps its arguments in a RemoveData with a type and guid and
 * pushes it through addItem onto the shown stack. undo moves the top shown item onto the un-shown
 * stack, and redo moves it back. Only addRemovedBitmap clears the redo history.
 * putAutoRemoveToStackTop reorders the shown stack so that a chosen intelligent item ends up on
 * top.
 */
package com.welvelix.photoeditor.components.ai.remove.utils;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Log;

import com.welvelix.photoeditor.components.ai.remove.data.RemoveData;
import com.welvelix.photoeditor.components.ai.remove.data.RemoveDataType;

import java.util.List;
import java.util.Stack;
import java.util.UUID;

public class RemoveStackHelper {

    /**
     * Edits currently applied, with the most recent on top; undo pops from here.
     */
    private final Stack<RemoveData> mShowStack = new Stack<>();
    /**
     * Edits that were undone, with the latest undone on top; redo pops from here.
     */
    private final Stack<RemoveData> mUnShowStack = new Stack<>();
    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully built
     * instance.
     */
    private volatile static RemoveStackHelper mRemoveStackHelper = null;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check keeps two threads that both saw null from creating two instances.
     */
    public static RemoveStackHelper getInstance() {
        if (mRemoveStackHelper == null) {
            synchronized (RemoveStackHelper.class) {
                if (mRemoveStackHelper == null) {
                    mRemoveStackHelper = new RemoveStackHelper();
                }
            }
        }
        return mRemoveStackHelper;
    }

    /**
     * Empties both stacks and drops the shared reference, so the next getInstance call builds a
     * fresh, empty helper.
     */
    public synchronized void destroyInstance() {
        if (mRemoveStackHelper != null) {
            mUnShowStack.clear();
            mShowStack.clear();
            mRemoveStackHelper = null;
        }
    }

    /**
     * Records a bitmap result together with its region rectangles, then clears the redo stack so
     * that no item undone before this result can be redone on top of it.
     */
    public void addRemovedBitmap(String path, List<RectF> areaFs) {
        RemoveData item = new RemoveData(UUID.randomUUID().toString(), RemoveDataType.REMOVE_BITMAP, path, null, null, null, areaFs);
        addItem(item);
        mUnShowStack.clear();
    }

    /**
     * Brush, lasso and eraser items store the stroke path and paint under a random guid and leave
     * the redo stack as it is.
     */
    public void addBrushItem(String path, Paint paint, Path p) {
        RemoveData item = new RemoveData(UUID.randomUUID().toString(), RemoveDataType.BRUSH, path, p, paint);
        addItem(item);
    }

    public void addLassoItem(String path, Paint paint, Path p) {
        RemoveData item = new RemoveData(UUID.randomUUID().toString(), RemoveDataType.LASSO, path, p, paint);
        addItem(item);
    }

    public void addEraserItem(String path, Paint paint, Path p) {
        RemoveData item = new RemoveData(UUID.randomUUID().toString(), RemoveDataType.ERASER, path, p, paint);
        addItem(item);
    }

    /**
     * Uses the caller's guid instead of a random one; putAutoRemoveToStackTop matches against this
     * guid.
     */
    public void addIntelligentItem(String guid, String path, String mturMaskPath, Paint paint, List<RectF> mIntelligentRects) {
        RemoveData item = new RemoveData(guid, RemoveDataType.INTELLIGENT, path, mturMaskPath, null, paint, mIntelligentRects);
        addItem(item);
    }

    /**
     * Every add method goes through here, so all pushes are synchronized on the instance.
     */
    public synchronized void addItem(RemoveData item) {
        mShowStack.push(item);
        Log.d("RemoveStackUtil", "item id = " + item.getGuid());
    }

    /**
     * Does nothing when there is nothing to undo; redo likewise does nothing when its stack is
     * empty.
     */
    public synchronized void undo() {
        if (!mShowStack.isEmpty()) {
            RemoveData item = mShowStack.pop();
            mUnShowStack.push(item);
        }
    }

    public synchronized void redo() {
        if (!mUnShowStack.isEmpty()) {
            RemoveData item = mUnShowStack.pop();
            mShowStack.push(item);
        }
    }

    /**
     * Returns null on an empty stack instead of letting peek throw EmptyStackException.
     */
    public synchronized RemoveData getShowStackTopItem() {
        if (mShowStack.isEmpty()) {
            return null;
        }
        return mShowStack.peek();
    }

    public synchronized RemoveData getUnShowStackTopItem() {
        if (mUnShowStack.isEmpty()) {
            return null;
        }
        return mUnShowStack.peek();
    }

    public synchronized void allClear() {
        mShowStack.clear();
        mUnShowStack.clear();
    }

    public boolean showStackIsEmpty() {
        return mShowStack.isEmpty();
    }

    public boolean unShowStackIsEmpty() {
        return mUnShowStack.isEmpty();
    }

    public void showStackClear() {
        mShowStack.clear();
    }

    /**
     * Unlike undo, this throws EmptyStackException when the shown stack is empty.
     */
    public void popShowStack() {
        mShowStack.pop();
    }

    /**
     * Drains the shown stack into a temporary stack, which reverses the order, and remembers any
     * INTELLIGENT item with the given guid. If a match exists, it refills the stack while skipping
     * every item with that guid, whatever its type, and then pushes the match on top. For example,
     * bottom-to-top [A, X, B] with X matching becomes [A, B, X]. Without a match, the second
     * reversal restores the original order. With several matches, the one nearest the bottom is
     * kept, because later peeks overwrite earlier ones.
     */
    public void putAutoRemoveToStackTop(String guid) {
        boolean isHasItem = false;
        // Placeholder that is replaced whenever a match is found; it is pushed only in the
        // matching branch.
        RemoveData currentRemoveData = new RemoveData();
        /*临时栈*/
        Stack<RemoveData> mTempStack = new Stack<>();
        while (!mShowStack.isEmpty()) {
            RemoveData removeData = mShowStack.peek();
            if (removeData.getType() == RemoveDataType.INTELLIGENT && removeData.getGuid().equals(guid)) {
                isHasItem = true;
                currentRemoveData = removeData;
            }
            mTempStack.push(mShowStack.pop());
        }
        if (isHasItem) {
            while (!mTempStack.isEmpty()) {
                RemoveData temp = mTempStack.pop();
                if (!temp.getGuid().equals(guid)) {
                    mShowStack.push(temp);
                }
            }
            mShowStack.push(currentRemoveData);
        } else {
            while (!mTempStack.isEmpty()) {
                mShowStack.push(mTempStack.pop());
            }
        }
    }

    /**
     * Both getters return the live stacks, not copies, so callers change the history directly.
     */
    public Stack<RemoveData> getmShowStack() {
        return mShowStack;
    }

    public Stack<RemoveData> getmUnShowStack() {
        return mUnShowStack;
    }
}
