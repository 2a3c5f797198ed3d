/*
 * Holds what one removal step needs to keep: the edited image's guid, the saved display and mask
 * bitmap paths, the drawn Path and Paint, the operation type and the rectangles the brush covered.
 * Equality and hashing use only guid and type, so in hash-based collections two records for the
 * same image and type collide even when their paths, strokes or rectangles differ.
 */
package com.welvelix.photoeditor.components.ai.remove.data;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 每次消除操作需要保存的数据
 * */
public class RemoveData {
    /**
     * 编辑图像的ID
     * */
    private String guid;
    /**
     * 保存展示的数据
     * */
    private String showBitmapPath;

    /**
     * 保存蒙层
     * */
    private String maskBitmapPath;

    /**
     * 路径
     * */
    private Path path;

    /**
     * 画笔
     * */
    private Paint paint;

    /**
     * 操作类型
     * */
    private RemoveDataType type;

    /**
     * 保存画笔选中的区域
     * */
    private List<RectF> mCurrentRectFList = new ArrayList<>();

    public RemoveData() {
    }

    /**
     * Leaves maskBitmapPath null and keeps the fresh empty ArrayList created by the field
     * initializer as the rectangle list.
     */
    public RemoveData(String guid,
                      RemoveDataType type,
                      String showBitmapPath,
                      Path path,
                      Paint paint
    ) {
        this.guid = guid;
        this.type = type;
        this.showBitmapPath = showBitmapPath;
        this.path = path;
        this.paint = paint;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show up here, and passing null leaves the rectangle list null.
     */
    public RemoveData(String guid,
                      RemoveDataType type,
                      String showBitmapPath,
                      String maskBitmapPath,
                      Path path,
                      Paint paint,
                      List<RectF> currentRectFList
    ) {
        this.guid = guid;
        this.type = type;
        this.showBitmapPath = showBitmapPath;
        this.maskBitmapPath = maskBitmapPath;
        this.path = path;
        this.paint = paint;
        this.mCurrentRectFList = currentRectFList;
    }

    /**
     * Only guid and type take part; guid.equals is called on this side, so guid must be set before
     * a record is compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RemoveData that = (RemoveData) o;
        return guid.equals(that.guid) && type == that.type;
    }

    /**
     * Hashes the same two fields equals compares, which keeps the two methods consistent;
     * Objects.hash accepts null fields.
     */
    @Override
    public int hashCode() {
        return Objects.hash(guid, type);
    }

    public String getGuid() {
        return guid;
    }

    public String getMaskBitmapPath() {
        return maskBitmapPath;
    }

    public Paint getPaint() {
        return paint;
    }

    public Path getPath() {
        return path == null ? null : path;
    }

    public String getShowBitmapPath() {
        return showBitmapPath;
    }

    public RemoveDataType getType() {
        return type;
    }

    /**
     * Returns the stored list itself, so changes made through it change this record.
     */
    public List<RectF> getmCurrentRectFList() {
        return mCurrentRectFList;
    }

    /**
     * Replaces the list reference rather than copying its contents.
     */
    public void setCurrentRectFList(List<RectF> currentRectFList) {
        this.mCurrentRectFList = currentRectFList;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setMaskBitmapPath(String maskBitmapPath) {
        this.maskBitmapPath = maskBitmapPath;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public void setShowBitmapPath(String showBitmapPath) {
        this.showBitmapPath = showBitmapPath;
    }

    public void setType(RemoveDataType type) {
        this.type = type;
    }
}
