/*
 * Keeps one lazily created, shared list of CropData records that callers reach through getInstance
 * and then read, replace or empty.
 */
package com.welvelix.photoeditor.ucrop;

import java.util.ArrayList;
import java.util.List;

public class CropFrameRectInfo {

    private static CropFrameRectInfo instance;
    private List<CropData> mCropDataList = new ArrayList<>();

    public static CropFrameRectInfo getInstance() {
        if (instance == null) {
            instance = new CropFrameRectInfo();
        }
        return instance;
    }

    /**
     * Returns the live list rather than a copy, so any additions or removals by callers change the
     * shared state directly.
     */
    public List<CropData> getCropDataList() {
        return mCropDataList;
    }

    public void setCropDataList(List<CropData> cropDataList) {
        this.mCropDataList = cropDataList;
    }

    /**
     * The null check is needed because setCropDataList accepts null; clear() empties the current
     * list object itself, including any list a caller passed in earlier.
     */
    public void clearData() {
        if (mCropDataList != null) {
            mCropDataList.clear();
        }
    }

}
