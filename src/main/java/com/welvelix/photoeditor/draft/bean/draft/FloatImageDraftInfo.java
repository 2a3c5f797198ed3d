/*
 * Holds the editing state of one floating image in a photo-edit draft. Most parts come as an
 * original and a result version: bitmap and URL, filter data and adjust data. It also keeps matrix
 * values for the image and its border, crop data, a photo and a marker index. The two bitmaps are
 * transient, so serializers that honour that modifier keep only the URL strings. Callers fill the
 * object through setters and call dispose to free the in-memory bitmaps.
 */
package com.welvelix.photoeditor.draft.bean.draft;

import android.graphics.Bitmap;

import com.welvelix.photoeditor.components.adjust.bean.AdjustData;
import com.welvelix.photoeditor.ucrop.CropData;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.FilterData;

/**
 * 图片编辑草稿的编辑项
 */
public class FloatImageDraftInfo {
    /**
     * Transient, so it is skipped when the draft is serialized; originalImageUrl is the persisted
     * form of this image.
     */
    private transient Bitmap originalBitmap;
    private String originalImageUrl;
    private transient Bitmap resultBitmap;
    private String resultImageUrl;
    /**
     * Arrays are stored and returned by reference, so writes a caller makes to the array after
     * setting it also change the state held here.
     */
    private float[] imageMatrixValues;
    private float[] borderMatrixValues;
    private FilterData originalFilterData;
    private FilterData resultFilterData;
    private AdjustData originalAdjustData;
    private AdjustData resultAdjustData;
    private Photo photo;
    private CropData cropData;
    /**
     * Boxed Integer, so null can mean no marker is set, as distinct from index 0.
     */
    private Integer markerIndex;

    public Bitmap getOriginalBitmap() {
        return originalBitmap;
    }

    public void setOriginalBitmap(Bitmap originalBitmap) {
        this.originalBitmap = originalBitmap;
    }

    public String getOriginalImageUrl() {
        return originalImageUrl;
    }

    public void setOriginalImageUrl(String originalImageUrl) {
        this.originalImageUrl = originalImageUrl;
    }

    public Bitmap getResultBitmap() {
        return resultBitmap;
    }

    public void setResultBitmap(Bitmap resultBitmap) {
        this.resultBitmap = resultBitmap;
    }

    public String getResultImageUrl() {
        return resultImageUrl;
    }

    public void setResultImageUrl(String resultImageUrl) {
        this.resultImageUrl = resultImageUrl;
    }

    public float[] getImageMatrixValues() {
        return imageMatrixValues;
    }

    public void setImageMatrixValues(float[] imageMatrixValues) {
        this.imageMatrixValues = imageMatrixValues;
    }

    public float[] getBorderMatrixValues() {
        return borderMatrixValues;
    }

    public void setBorderMatrixValues(float[] borderMatrixValues) {
        this.borderMatrixValues = borderMatrixValues;
    }

    public FilterData getOriginalFilterData() {
        return originalFilterData;
    }

    public void setOriginalFilterData(FilterData originalFilterData) {
        this.originalFilterData = originalFilterData;
    }

    public FilterData getResultFilterData() {
        return resultFilterData;
    }

    public void setResultFilterData(FilterData resultFilterData) {
        this.resultFilterData = resultFilterData;
    }

    public AdjustData getOriginalAdjustData() {
        return originalAdjustData;
    }

    public void setOriginalAdjustData(AdjustData originalAdjustData) {
        this.originalAdjustData = originalAdjustData;
    }

    public AdjustData getResultAdjustData() {
        return resultAdjustData;
    }

    public void setResultAdjustData(AdjustData resultAdjustData) {
        this.resultAdjustData = resultAdjustData;
    }

    public Photo getPhoto() {
        return photo;
    }

    public void setPhoto(Photo photo) {
        this.photo = photo;
    }

    public CropData getCropData() {
        return cropData;
    }

    public void setCropData(CropData cropData) {
        this.cropData = cropData;
    }

    public Integer getMarkerIndex() {
        return markerIndex;
    }

    public void setMarkerIndex(Integer markerIndex) {
        this.markerIndex = markerIndex;
    }

    /**
     * 释放资源
     */
    public void dispose() {
        // Each bitmap is recycled only when present and not already recycled, then set to null, so
        // a second dispose call does nothing and the getters return null afterwards.
        if (originalBitmap != null && !originalBitmap.isRecycled()) {
            originalBitmap.recycle();
            originalBitmap = null;
        }
        if (resultBitmap != null && !resultBitmap.isRecycled()) {
            resultBitmap.recycle();
            resultBitmap = null;
        }
    }
}
