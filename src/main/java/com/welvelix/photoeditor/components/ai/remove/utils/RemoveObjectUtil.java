/*
 * Keeps one shared list of detection results and two stacks of result lists for stepping back and
 * forth through removals. getInstance hands out a lazily built instance. The list is replaced as a
 * whole and edited by index, and popStack and pushStack move the top list between the shown and
 * hidden stacks.
 */
package com.welvelix.photoeditor.components.ai.remove.utils;

import com.welvelix.photoeditor.ai.ResultDetectInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class RemoveObjectUtil {
    private static volatile RemoveObjectUtil removeObjectUtil;
    private final List<ResultDetectInfo> mResultDetectInfoList = new ArrayList<>();
    private final Stack<List<ResultDetectInfo>> mShowStack;
    private final Stack<List<ResultDetectInfo>> mUnShowStack;


    public RemoveObjectUtil() {
        mShowStack = new Stack<>();
        mUnShowStack = new Stack<>();
    }

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to other
     * threads. The second null check inside the lock stops two threads that both saw null from
     * each creating one.
     */
    public static RemoveObjectUtil getInstance() {
        if (removeObjectUtil == null) {
            synchronized (RemoveObjectUtil.class) {
                if (removeObjectUtil == null) {
                    removeObjectUtil = new RemoveObjectUtil();
                }
            }
        }
        return removeObjectUtil;
    }

    public ResultDetectInfo getResultDetectInfo(int index) {
        return mResultDetectInfoList.get(index);
    }


    public int getResultSize() {
        return mResultDetectInfoList.size();
    }


    public void setResultDetectInfoList(List<ResultDetectInfo> list) {
        // Clearing first makes this a replacement. The elements are copied into the internal list,
        // so later changes to the caller's list do not reach it, though the ResultDetectInfo
        // objects themselves are shared.
        clearList();
        mResultDetectInfoList.addAll(list);
    }

    public List<ResultDetectInfo> getResultDetectInfoList() {
        // Returns the live internal list, so edits made through it change what getResultSize and
        // getResultDetectInfo report.
        return mResultDetectInfoList;
    }

    public void removeResultDetect(int index) {
        mResultDetectInfoList.remove(index);
    }

    public void setResultUsed(int index, boolean used) {
        mResultDetectInfoList.get(index).setUsed(used);
    }


    /**
     * add RemoveInfo to Stack
     *
     * @param infoList RemoveInfo's List
     */
    public void putStack(List<ResultDetectInfo> infoList) {
        mShowStack.push(infoList);
    }

    /**
     * pop from showStack to unShowStack
     *
     * @return removeInfo
     */
    public List<ResultDetectInfo> popStack() {
        if (!mShowStack.isEmpty()) {
            List<ResultDetectInfo> infos = mShowStack.pop();
            mUnShowStack.push(infos);
            return infos;
        }
        return null;
    }

    /**
     * push from unShowStack to showStack
     *
     * @return removeInfo
     */
    public List<ResultDetectInfo> pushStack() {
        if (!mUnShowStack.isEmpty()) {
            List<ResultDetectInfo> removeInfo = mUnShowStack.pop();
            mShowStack.push(removeInfo);
            return removeInfo;
        }
        return null;
    }

    public void clearList() {
        mResultDetectInfoList.clear();
    }
}
