/*
 * Lazily created singleton holding the undo/redo history of removal edits. Each edit is a
 * RemoveData with a type and guid, pushed on the shown stack; undo moves the top item to the
 * hidden stack and redo moves it back. A counter of brush, lasso and intelligent items rises when
 * such items are added or redone and falls when they are undone or popped. Only addRemovedBitmap
 * clears the hidden stack, so redo entries survive new strokes.
 */
package com.welvelix.photoeditor.ai.remove.utils;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Log;

import com.welvelix.photoeditor.ai.remove.data.RemoveData;
import com.welvelix.photoeditor.components.ai.remove.data.RemoveDataType;

import java.util.List;
import java.util.Stack;
import java.util.UUID;

public class RemoveStackHelper {
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance.
     */
    private static volatile RemoveStackHelper mRemoveStackHelper;
    private final Stack<RemoveData> mShowStack = new Stack<>();
    private final Stack<RemoveData> mUnShowStack = new Stack<>();
    /**
     * Not reset by allClear or showStackClear; only destroyInstance and setNumberEffectiveBrushes
     * set it directly.
     */
    private int mNumberEffectiveBrushes = 0;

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
     * Empties both stacks and the counter before dropping the static reference, so a holder of the
     * old object sees an empty history.
     */
    public synchronized void destroyInstance() {
        if (mRemoveStackHelper != null) {
            mNumberEffectiveBrushes = 0;
            mUnShowStack.clear();
            mShowStack.clear();
            mRemoveStackHelper = null;
        }
    }

    /**
     * Records a finished removal result with its mask rectangles, without counting it, and clears
     * the redo stack, so earlier undone edits can no longer be redone.
     */
    public void addRemovedBitmap(String path,List<RectF> maskRectFList){
        addItem(new RemoveData(
                UUID.randomUUID().toString(),
                RemoveDataType.REMOVE_BITMAP,
                path, null, null,
                null,
                maskRectFList));
        mUnShowStack.clear();
    }

    /**
     * Brush and lasso items count as effective edits; eraser items do not.
     */
    public void addBrushItem(String path, Paint paint, Path brushPath) {
        mNumberEffectiveBrushes++;
        addItem(new RemoveData(
                UUID.randomUUID().toString(),
                RemoveDataType.BRUSH,
                path,
                brushPath,
                paint));
    }

    public void addLassoItem(String path, Paint paint, Path path1) {
        mNumberEffectiveBrushes++;
        addItem(new RemoveData(
                UUID.randomUUID().toString(),
                RemoveDataType.LASSO,
                path,
                path1,
                paint
        ));
    }

    public void addEraserItem(String path, Paint paint, Path path1) {
        addItem(new RemoveData(
                UUID.randomUUID().toString(),
                RemoveDataType.ERASER,
                path,
                path1,
                paint
        ));
    }

    /**
     * Uses the caller's guid rather than a random one, so putAutoRemoveToStackTop can find this
     * item later.
     */
    public void addIntelligentItem(String guid, String path, String resultPath, Paint paint,
                                   List<RectF> rectFList) {
        mNumberEffectiveBrushes++;
        addItem(new RemoveData(
                guid,
                RemoveDataType.INTELLIGENT,
                path,
                resultPath,
                null,
                paint,
                rectFList));
    }

    /**
     * Pushing directly here leaves the counter unchanged.
     */
    public synchronized void addItem(RemoveData item) {
        mShowStack.push(item);
        Log.d("RemoveStackUtil", "item id = " + item.getGuid());
    }

    /**
     * No-op on an empty stack; the counter drops only for brush, lasso and intelligent items,
     * matching what the add methods count.
     */
    public synchronized void undo() {
        if (!mShowStack.isEmpty()) {
            if (mShowStack.peek().getType() == RemoveDataType.LASSO || mShowStack.peek().getType() == RemoveDataType.BRUSH || mShowStack.peek().getType() == RemoveDataType.INTELLIGENT) {
                mNumberEffectiveBrushes--;
            }
            mUnShowStack.push(mShowStack.pop());
        }
    }

    /**
     * Mirror of undo: the counter rises only for the counted types.
     */
    public synchronized void redo() {
        if (!mUnShowStack.isEmpty()) {
            if (mUnShowStack.peek().getType() == RemoveDataType.LASSO || mUnShowStack.peek().getType() == RemoveDataType.BRUSH || mUnShowStack.peek().getType() == RemoveDataType.INTELLIGENT) {
                mNumberEffectiveBrushes++;
            }
            mShowStack.push(mUnShowStack.pop());
        }
    }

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

    /**
     * Leaves the counter unchanged.
     */
    public synchronized void allClear() {
        mShowStack.clear();
        mUnShowStack.clear();
    }

    /**
     * Returns the live stack, not a copy; changes made through it bypass synchronization and the
     * counter.
     */
    public Stack<RemoveData> getmShowStack() {
        return mShowStack;
    }

    public int getNumberEffectiveBrushes() {
        return mNumberEffectiveBrushes;
    }

    public void setNumberEffectiveBrushes(int numberEffectiveBrushes) {
        mNumberEffectiveBrushes = numberEffectiveBrushes;
    }

    public Stack<RemoveData> getmUnShowStack() {
        return mUnShowStack;
    }

    public boolean showStackIsEmpty(){
        return mShowStack.isEmpty();
    }

    public boolean unShowStackIsEmpty(){
        return mUnShowStack.isEmpty();
    }

    public void showStackClear(){
        mShowStack.clear();
    }

    /**
     * The removed item is discarded instead of moving to the redo stack; the show stack must not
     * be empty, or peek throws EmptyStackException.
     */
    public void popShowStack(){
        if (mShowStack.peek().getType() == RemoveDataType.LASSO || mShowStack.peek().getType() == RemoveDataType.BRUSH || mShowStack.peek().getType() == RemoveDataType.INTELLIGENT) {
            mNumberEffectiveBrushes--;
        }
        mShowStack.pop();
    }

    // moves the intelligent item with the given guid to the top of the show stack
    public void putAutoRemoveToStackTop(String guid){
        // Placeholder that is replaced on a match and pushed only when findComplete is true.
        RemoveData data = new RemoveData();
        Stack<RemoveData> temp = new Stack<>();
        boolean findComplete = false;
        // Drains the whole stack into temp, reversing it; because the scan runs from the top, the
        // match kept is the bottom-most intelligent item with this guid.
        while (!mShowStack.isEmpty()){
            RemoveData removeData = mShowStack.peek();
            if(removeData.getType() == RemoveDataType.INTELLIGENT
                    && removeData.getGuid().equals(guid)){
                findComplete = true;
                data = removeData;
            }
            temp.push(mShowStack.pop());
        }
        if(findComplete){
            // Popping temp restores the original order while dropping every item with this guid,
            // of any type; the kept match then goes on top, so [A, I(g), B] from bottom to top
            // becomes [A, B, I(g)].
            while (!temp.isEmpty()){
                RemoveData removeData = temp.pop();
                if(!removeData.getGuid().equals(guid)){
                    mShowStack.push(removeData);
                }
            }
            mShowStack.push(data);
        } else {
            // With no match, the original order is restored unchanged.
            while (!temp.isEmpty()){
                mShowStack.push(temp.pop());
            }
        }

    }

}
