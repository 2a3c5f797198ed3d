/*
 * Holds the current list of detection results for the remove feature as a process-wide singleton,
 * plus two stacks of result lists that move entries back and forth for undo and redo. getInstance
 * creates the instance lazily with double-checked locking on a volatile field. destroyInstance
 * drops that instance, so the next getInstance starts empty. The stacks hold the lists they are
 * given by reference, not copies.
 */
package com.welvelix.photoeditor.components.ai.remove.utils;

import com.welvelix.photoeditor.ai.ResultDetectInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class RemoveObjectHelper {

    private static volatile RemoveObjectHelper mRemoveObjectHelper;
    private final List<ResultDetectInfo> mResultDetectInfoList = new ArrayList<>();
    private final Stack<List<ResultDetectInfo>> mShowStack = new Stack<>();
    private final Stack<List<ResultDetectInfo>> mUnShowStack = new Stack<>();

    public RemoveObjectHelper() {
    }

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

    public synchronized void destroyInstance() {
        if (mRemoveObjectHelper != null) {
            mRemoveObjectHelper = null;
        }
    }

    public ResultDetectInfo getResultDetectInfo(int position) {
        // Position must be within 0..size-1, or ArrayList throws IndexOutOfBoundsException;
        // removeResultDetect and setResultUsed follow the same rule.
        return mResultDetectInfoList.get(position);
    }

    public int getResultSize() {
        return mResultDetectInfoList.size();
    }

    public void setResultDetectInfoList(List<ResultDetectInfo> resultDetectInfoList) {
        // Because the list is cleared first, passing in the list returned by
        // getResultDetectInfoList leaves it empty, since addAll then has nothing to copy.
        clearList();
        mResultDetectInfoList.addAll(resultDetectInfoList);
    }

    public void removeResultDetect(int position) {
        mResultDetectInfoList.remove(position);
    }

    public void setResultUsed(int position, boolean isUsed) {
        mResultDetectInfoList.get(position).setUsed(isUsed);
    }

    public void putStack(List<ResultDetectInfo> infos) {
        mShowStack.push(infos);
    }

    public List<ResultDetectInfo> popStack() {
        // Undo step: the top shown list moves onto the hidden stack and is returned; the result is
        // null when nothing is shown.
        if (!mShowStack.isEmpty()) {
            List<ResultDetectInfo> pop = mShowStack.pop();
            mUnShowStack.push(pop);
            return pop;
        }
        return null;
    }

    public List<ResultDetectInfo> pushStack() {
        // Redo step, the mirror of popStack: the result is null when nothing has been undone.
        if (!mUnShowStack.isEmpty()) {
            List<ResultDetectInfo> pop = mUnShowStack.pop();
            mShowStack.push(pop);
            return pop;
        }
        return null;
    }

    public void clearList() {
        mResultDetectInfoList.clear();
    }

    public List<ResultDetectInfo> getResultDetectInfoList() {
        // The live list is returned, so any change the caller makes to it changes this helper's
        // state.
        return mResultDetectInfoList;
    }
}
