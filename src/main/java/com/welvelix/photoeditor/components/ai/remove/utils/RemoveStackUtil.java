/*
 * Holds the undo and redo history of remove edits as RemoveData entries: showStack has the applied
 * ones with the newest on top, and unShowStack has the undone ones. Each add method wraps its
 * arguments with a fresh random guid, or a given one, and pushes through addItem. undo and redo
 * move the top entry between the stacks. Of the add methods, only addRemovedBitmap also empties
 * the redo stack.
 */
package com.welvelix.photoeditor.components.ai.remove.utils;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Log;

import com.welvelix.photoeditor.components.ai.remove.data.RemoveData;
import com.welvelix.photoeditor.components.ai.remove.data.RemoveDataType;

import java.util.List;
import java.util.Stack;
import java.util.UUID;

public class RemoveStackUtil {
    private static volatile RemoveStackUtil removeStackUtil;
    private final Stack<RemoveData> showStack;
    private final Stack<RemoveData> unShowStack;

    public RemoveStackUtil() {
        showStack = new Stack<>();
        unShowStack = new Stack<>();
    }

    public static RemoveStackUtil getInstance() {
        if (removeStackUtil == null) {
            synchronized (RemoveStackUtil.class) {
                if (removeStackUtil == null) {
                    removeStackUtil = new RemoveStackUtil();
                }
            }
        }
        return removeStackUtil;
    }

    public void addSrcBitmap(Bitmap mosaicResultBitmap) {
        RemoveData removeData = new RemoveData(UUID.randomUUID().toString(), RemoveDataType.SRC_BITMAP , mosaicResultBitmap , null ,null , null , null);
        addItem(removeData);
    }
    public void addRemovedBitmap(Bitmap mosaicResultBitmap, List<RectF> selectedRectFList) {
        RemoveData removeData = new RemoveData(UUID.randomUUID().toString(), RemoveDataType.REMOVE_BITMAP , mosaicResultBitmap , null ,null , null , null , selectedRectFList);
        addItem(removeData);
        // Cleared after the push, so once a removal result is recorded, the undone entries can no
        // longer be redone.
        unShowStack.clear();
    }


    public void addBrushItem(Bitmap bitmap, Paint paint, Path path) {
        RemoveData removeData = new RemoveData(UUID.randomUUID().toString(), RemoveDataType.BRUSH, bitmap, null, null, path, paint);
        addItem(removeData);
    }
    public void addEraserItem(Bitmap bitmap, Paint paint, Path path) {
        RemoveData removeData = new RemoveData(UUID.randomUUID().toString(), RemoveDataType.ERASER, bitmap, null, null, path, paint);
        addItem(removeData);
    }

    public void addIntelligentItem(Bitmap bitmap,Bitmap maskBitmap,Bitmap resultBitmap, Paint paint) {
        RemoveData removeData = new RemoveData(UUID.randomUUID().toString(), RemoveDataType.INTELLIGENT,bitmap,maskBitmap,resultBitmap, null, paint);
        addItem(removeData);
    }

    /**
     * Unlike the other overload, the caller supplies the guid, which lets putAutoRemoveToStackTop
     * find this entry later.
     */
    public void addIntelligentItem(String guid, Bitmap bitmap,Bitmap maskBitmap,Bitmap resultBitmap, Paint paint, List<RectF> selectedRectFList) {
        RemoveData removeData = new RemoveData(guid, RemoveDataType.INTELLIGENT, bitmap, maskBitmap, resultBitmap, null, paint, selectedRectFList);
        addItem(removeData);
    }

    /**
     * addItem, undo, redo, the two top-item getters and allClear lock on this instance; the other
     * stack accessors do not.
     */
    public synchronized void addItem(RemoveData item) {
        showStack.push(item);
        Log.d("RemoveStackUtil", "item id = " + item.getGuid());
    }

    public synchronized void undo() {
        if (!showStack.isEmpty()) {
            unShowStack.push(showStack.pop());
        }
    }

    public synchronized void redo() {
        if (!unShowStack.isEmpty()) {
            showStack.push(unShowStack.pop());
        }
    }

    /**
     * Returns null rather than throwing when empty; getUnShowStackTopItem does the same for the
     * redo side.
     */
    public synchronized RemoveData getShowStackTopItem() {
        if (showStack.isEmpty()) {
            return null;
        }
        return showStack.peek();
    }

    public synchronized RemoveData getUnShowStackTopItem() {
        if (unShowStack.isEmpty()) {
            return null;
        }
        return unShowStack.peek();
    }

    public synchronized void allClear() {
        showStack.clear();
        unShowStack.clear();
    }

    public Stack<RemoveData> getShowStack() {
        return showStack;
    }

    public Stack<RemoveData> getUnShowStack() {
        return unShowStack;
    }

    public boolean showStackIsEmpty() {
        return showStack.isEmpty();
    }

    public boolean unShowStackIsEmpty() {
        return unShowStack.isEmpty();
    }

    public void showStackClear(){
        showStack.clear();
    }

    /**
     * Throws EmptyStackException when showStack is empty, unlike undo, which checks first.
     */
    public void popShowStack() {
        showStack.pop();
    }

    /**
     * Moves the INTELLIGENT entry with this guid to the top of showStack. The first loop drains
     * showStack into temp, which reverses the order, and keeps the last match seen, the one lowest
     * in the stack. When a match is found, the second loop pops temp to rebuild the original
     * order. It drops every entry with that guid, whatever its type, and the match is pushed last.
     * Example: bottom-to-top [A, B(guid g), C] drains to temp with A on top, rebuilds as [A, C]
     * and ends as [A, C, B].
     */
    public void putAutoRemoveToStackTop(String guid) {

        RemoveData removeData = new RemoveData();
        Stack<RemoveData> temp = new Stack<>();
        boolean right = false;
        while (!showStack.isEmpty()) {
            RemoveData data = showStack.peek();
            if (data.getType() == RemoveDataType.INTELLIGENT && data.getGuid().equals(guid)) {
                right = true;
                removeData = data;
            }
            temp.push(showStack.pop());
        }
        if (right) {
            while (!temp.isEmpty()){
                RemoveData data = temp.pop();
                if (!data.getGuid().equals(guid)){
                    showStack.push(data);
                }
            }
            showStack.push(removeData);
        }
    }

}
