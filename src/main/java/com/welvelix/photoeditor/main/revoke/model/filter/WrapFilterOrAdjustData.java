/*
 * Bundles the state of one filter or adjustment edit: a bitmap, the applied filter info, the list
 * of adjustment items and the curves info. All four are set once in the constructor and read back
 * through getters.
 */
package com.welvelix.photoeditor.main.revoke.model.filter;

import android.graphics.Bitmap;

import com.welvelix.photoeditor.components.adjust.bean.ApplyAdjustItemInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.ApplyCurvesInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.ApplyFilterInfo;

import java.util.List;

public class WrapFilterOrAdjustData {

    private final Bitmap bitmap;
    private final ApplyFilterInfo applyFilterInfo;
    /**
     * This is the caller's own list, not a copy, so adding to it or removing from it later changes
     * what getAdjustItemInfoList returns.
     */
    private final List<ApplyAdjustItemInfo> adjustItemInfoList;
    private final ApplyCurvesInfo applyCurvesInfo;

    public WrapFilterOrAdjustData(Bitmap bitmap, ApplyFilterInfo applyFilterInfo,
                                  List<ApplyAdjustItemInfo> adjustItemInfoList, ApplyCurvesInfo applyCurvesInfo) {
        this.bitmap = bitmap;
        this.applyFilterInfo = applyFilterInfo;
        this.adjustItemInfoList = adjustItemInfoList;
        this.applyCurvesInfo = applyCurvesInfo;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public ApplyFilterInfo getApplyFilterInfo() {
        return applyFilterInfo;
    }

    public List<ApplyAdjustItemInfo> getAdjustItemInfoList() {
        return adjustItemInfoList;
    }

    public ApplyCurvesInfo getApplyCurvesInfo() {
        return applyCurvesInfo;
    }
}
