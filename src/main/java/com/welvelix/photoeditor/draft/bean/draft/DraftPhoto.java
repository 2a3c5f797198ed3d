/*
 * Records one photo of a draft: its order, the Photo and URI, original and result bitmaps with
 * their saved URLs, and the filter and adjust data applied to each. It also holds transform value
 * arrays, four corner points and crop data. Only sortId is fixed at construction; every other
 * field has a setter. The constructor fills only the order, photo, URI and the two bitmaps.
 */
package com.welvelix.photoeditor.draft.bean.draft;

import android.graphics.Bitmap;

import com.welvelix.photoeditor.components.adjust.bean.AdjustData;
import com.welvelix.photoeditor.ucrop.CropData;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.FilterData;

/**
 * This class has no dispose method, so nothing here recycles the two bitmaps.
 */
public class DraftPhoto {

    // 顺序
    private final int sortId;
    // 图片
    private Photo photo;
    // 图片 uri
    private String photoUri;
    // 原图
    private transient Bitmap originalBitmap;
    // 结果图
    private transient Bitmap resultBitmap;
    // 图片原图地址
    private String originalImageUrl;
    // 图片结果图地址
    private String resultImageUrl;
    // 原图使用的特效
    private FilterData originalFilterData;
    // 结果图使用的特效
    private FilterData resultFilterData;
    // 原图的调整
    private AdjustData originalAdjustData;
    // 结果图的调整
    private AdjustData resultAdjustData;
    // 矩阵值
    private float[] values;
    // 四个点
    private DraftPoint leftTop;
    /**
     * Together with leftTop, these hold the four corners as separate DraftPoint objects, each null
     * until set.
     */
    private DraftPoint leftBottom;
    private DraftPoint rightTop;
    private DraftPoint rightBottom;
    // 图片矩阵值
    private float[] imageMatrixValues;
    // 边框矩阵值
    private float[] borderMatrixValues;
    // 裁剪数据
    private CropData cropData;


    /**
     * The filter, adjust, matrix, corner, URL and crop fields all start null, and the bitmaps may
     * also be passed as null.
     */
    public DraftPhoto(int sortId, Photo photo, String photoUri, Bitmap originalBitmap, Bitmap resultBitmap) {
        this.sortId = sortId;
        this.photo = photo;
        this.photoUri = photoUri;
        this.originalBitmap = originalBitmap;
        this.resultBitmap = resultBitmap;
    }

    /**
     * sortId is final and has no setter, so changing a photo's order means building a new
     * DraftPhoto.
     */
    public int getSortId() {
        return sortId;
    }

    public Photo getPhoto() {
        return photo;
    }

    public void setPhoto(Photo photo) {
        this.photo = photo;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    /**
     * Both bitmaps are transient, so Java serialization and serializers that honour the modifier
     * leave them out. After a restore these getters return null until set, while the URL fields
     * are kept.
     */
    public Bitmap getOriginalBitmap() {
        return originalBitmap;
    }

    public void setOriginalBitmap(Bitmap originalBitmap) {
        this.originalBitmap = originalBitmap;
    }

    public Bitmap getResultBitmap() {
        return resultBitmap;
    }

    public void setResultBitmap(Bitmap resultBitmap) {
        this.resultBitmap = resultBitmap;
    }

    public String getOriginalImageUrl() {
        return originalImageUrl;
    }

    public void setOriginalImageUrl(String originalImageUrl) {
        this.originalImageUrl = originalImageUrl;
    }

    public String getResultImageUrl() {
        return resultImageUrl;
    }

    public void setResultImageUrl(String resultImageUrl) {
        this.resultImageUrl = resultImageUrl;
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

    public float[] getValues() {
        return values;
    }

    /**
     * The array is stored and returned by reference, not copied, so editing the returned array
     * changes this photo's values. The image and border matrix arrays behave the same way.
     */
    public void setValues(float[] values) {
        this.values = values;
    }

    public DraftPoint getLeftTop() {
        return leftTop;
    }

    /**
     * Corner points are held by reference, and DraftPoint is mutable, so sharing one instance
     * between corners or photos links their positions.
     */
    public void setLeftTop(DraftPoint leftTop) {
        this.leftTop = leftTop;
    }

    public DraftPoint getLeftBottom() {
        return leftBottom;
    }

    public void setLeftBottom(DraftPoint leftBottom) {
        this.leftBottom = leftBottom;
    }

    public DraftPoint getRightTop() {
        return rightTop;
    }

    public void setRightTop(DraftPoint rightTop) {
        this.rightTop = rightTop;
    }

    public DraftPoint getRightBottom() {
        return rightBottom;
    }

    public void setRightBottom(DraftPoint rightBottom) {
        this.rightBottom = rightBottom;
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

    public CropData getCropData() {
        return cropData;
    }

    /**
     * Crop data is stored by reference, like the other object fields.
     */
    public void setCropData(CropData cropData) {
        this.cropData = cropData;
    }

}
