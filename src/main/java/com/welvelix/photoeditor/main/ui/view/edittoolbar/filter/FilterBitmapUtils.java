/*
 * Builds a new BitmapWithFilterData that shares the original's bitmap, filter data and adjust data
 * references; only the wrapper is new, and its placeholder flag starts false.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.filter;

import android.graphics.Bitmap;

import com.welvelix.photoeditor.components.adjust.bean.AdjustData;

public class FilterBitmapUtils {
    public static BitmapWithFilterData getBitmapWithFilterDataCopy(BitmapWithFilterData originData) {
        Bitmap currentBitmap = originData.getBitmap();
        FilterData currentFilterData = originData.getFilterData();
        AdjustData currentAdjustData = originData.getAdjustData();
        return new BitmapWithFilterData(
                currentBitmap,
                currentFilterData,
                currentAdjustData
        );
    }
}
