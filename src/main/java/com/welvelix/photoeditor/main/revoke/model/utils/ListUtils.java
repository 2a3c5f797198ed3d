/*
 * Builds a new list holding the copy() of each applied adjustment entry, in the same order as the
 * input.
 */
package com.welvelix.photoeditor.main.revoke.model.utils;

import com.welvelix.photoeditor.components.adjust.bean.ApplyAdjustItemInfo;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {

    /**
     * 深拷贝列表数据
     * @param originalList 待拷贝列表
     * @return 新列表
     */
    public static List<ApplyAdjustItemInfo> deepCopyList(List<ApplyAdjustItemInfo> originalList) {
        List<ApplyAdjustItemInfo> copiedList = new ArrayList<>();

        // A null list throws NullPointerException here, a null element throws on copy(), and an
        // empty list yields an empty new list.
        for (ApplyAdjustItemInfo itemInfo : originalList) {
            copiedList.add(itemInfo.copy());
        }
        return copiedList;
    }
}
