/*
 * Lazily created singleton holding the current list of detection results plus two stacks of
 * result-list snapshots for undo and redo. popStack moves the top snapshot from the shown stack to
 * the hidden one and returns it; pushStack moves it back. Pushed lists are stored by reference, so
 * later changes to a pushed list show in the stack.
 */
package com.welvelix.photoeditor.ai.remove.utils;

import com.welvelix.photoeditor.ai.ResultDetectInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class RemoveObjectHelper {
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance.
     */
    private static volatile RemoveObjectHelper mRemoveObjectHelper;
    private final List<ResultDetectInfo> mResultDetectInfoList = new ArrayList<>();
    private final Stack<List<ResultDetectInfo>> mShowStack = new Stack<>();
    private final Stack<List<ResultDetectInfo>> mUnShowStack = new Stack<>();

    public static RemoveObjectHelper getInstance() {
        if (mRemoveObjectHelper == null) {
            synchronized (RemoveObjectHelper.class) {
                if (mRemoveObjectHelper == null) {
                    mRemoveObjectHelper = new RemoveObjectHelper();
                }
            }
        }
        return mRemoveObjectHelper;
    }

    /**
     * Only drops the static reference; the old object's list and stacks are not cleared, and
     * callers holding it keep using it.
     */
    public synchronized void destroyInstance() {
        if (mRemoveObjectHelper != null) {
            mRemoveObjectHelper = null;
        }
    }

    /**
     * The index must lie within the list, or get throws IndexOutOfBoundsException.
     */
    public ResultDetectInfo getResultDetectInfo(int index) {
        return mResultDetectInfoList.get(index);
    }

    public int getResultSize() {
        return mResultDetectInfoList.size();
    }

    /**
     * Replaces the contents in place; the list object stays the same, so references from
     * getResultDetectInfoList see the new items.
     */
    public void setResultDetectInfoList(List<ResultDetectInfo> list) {
        clearList();
        mResultDetectInfoList.addAll(list);
    }

    public List<ResultDetectInfo> getResultDetectInfoList() {
        return mResultDetectInfoList;
    }

    public void removeResultDetect(int index) {
        mResultDetectInfoList.remove(index);
    }

    public void setResultUsed(int postion, boolean isUsed) {
        mResultDetectInfoList.get(postion).setUsed(isUsed);
    }

    /**
     * Pushing does not clear the redo stack.
     */
    public void putStack(List<ResultDetectInfo> list) {
        mShowStack.push(list);
    }

    /**
     * Returns null when there is nothing to undo.
     */
    public List<ResultDetectInfo> popStack() {
        List<ResultDetectInfo> list = null;
        if (!mShowStack.isEmpty()) {
            list = mShowStack.pop();
            mUnShowStack.push(list);
        }
        return list;
    }

    /**
     * Returns null when there is nothing to redo.
     */
    public List<ResultDetectInfo> pushStack() {
        List<ResultDetectInfo> list = null;
        if (!mUnShowStack.isEmpty()) {
            list = mUnShowStack.pop();
            mShowStack.push(list);
        }
        return list;
    }

    public void clearList() {
        mResultDetectInfoList.clear();
    }
}
