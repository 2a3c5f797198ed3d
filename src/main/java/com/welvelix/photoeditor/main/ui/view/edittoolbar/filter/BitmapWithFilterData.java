/*
 * Pairs a bitmap with its filter state, its adjustment state, and a flag that marks the bitmap as
 * a placeholder. The index-based constructors start from the original filter item and a new
 * AdjustData. replacePosterPlaceHolderImage swaps in the real bitmap and clears the flag.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.filter;

import android.graphics.Bitmap;

import com.welvelix.photoeditor.components.adjust.bean.AdjustData;

/**
 * 包含Filter信息和Bitmap的数据类
 */
public class BitmapWithFilterData {

    private Bitmap mBitmap;
    private FilterData mFilterData;
    private AdjustData mAdjustData;
    /**
     * Set only by the constructors and cleared only by replacePosterPlaceHolderImage.
     */
    private boolean mShowPlaceHolderImage;

    public BitmapWithFilterData(int index, Bitmap bitmap) {
        this(index, bitmap, false);
    }

    public BitmapWithFilterData(int index, Bitmap bitmap, boolean showPlaceHolderImage) {
        // The index goes into a new FilterData together with the item from
        // FilterHelper.createOriginalFilterItemInfo(), so each object built this way gets its own
        // FilterData and AdjustData.
        this(bitmap, new FilterData(index, FilterHelper.createOriginalFilterItemInfo()),
                new AdjustData(), showPlaceHolderImage);
    }

    public BitmapWithFilterData(Bitmap bitmap, FilterData filterData, AdjustData adjustData) {
        this(bitmap, filterData, adjustData, false);
    }

    /**
     * Kept private, so the placeholder flag can be set true only through the public index-based
     * constructor; the three-argument public constructor always passes false.
     */
    private BitmapWithFilterData(Bitmap bitmap, FilterData filterData, AdjustData adjustData, boolean showPlaceHolderImage) {
        mBitmap = bitmap;
        mFilterData = filterData;
        mAdjustData = adjustData;
        mShowPlaceHolderImage = showPlaceHolderImage;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public FilterData getFilterData() {
        return mFilterData;
    }

    public void setFilterData(FilterData filterData) {
        mFilterData = filterData;
    }

    public AdjustData getAdjustData() {
        return mAdjustData;
    }

    public void setAdjustData(AdjustData adjustData) {
        mAdjustData = adjustData;
    }

    public boolean showPlaceHolderImage() {
        return mShowPlaceHolderImage;
    }

    /**
     * Clears the flag before storing the bitmap, so showPlaceHolderImage() returns false
     * afterwards.
     */
    public void replacePosterPlaceHolderImage(Bitmap bitmap) {
        mShowPlaceHolderImage = false;
        setBitmap(bitmap);
    }
}
