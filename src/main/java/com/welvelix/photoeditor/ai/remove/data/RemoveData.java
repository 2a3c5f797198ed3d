/*
 * Holds one entry of the remove feature: an identifier, a type, file paths for a display bitmap
 * and a mask bitmap, the drawn Path with its Paint, and a list of rectangles. It is a plain
 * mutable holder with no logic beyond accessors. Identity in equals and hashCode comes only from
 * the identifier and the type, so two entries with the same pair count as equal even when their
 * paths, paint or rectangles differ.
 */
package com.welvelix.photoeditor.ai.remove.data;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.welvelix.photoeditor.components.ai.remove.data.RemoveDataType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RemoveData {
    private String guid;
    private RemoveDataType type;
    private String showBitmapPath;//展示bitmap
    private String maskBitmapPath;//蒙版bitmap
    private Path path;
    private Paint paint;
    //保存具体的矩形列表
    private List<RectF> mCurrentRectFList = new ArrayList<>();

    /**
     * Returns the stored list itself, so callers that add or remove rectangles change this entry's
     * state directly.
     */
    public List<RectF> getmCurrentRectFList() {
        return mCurrentRectFList;
    }

    /**
     * Keeps the given reference rather than copying it, so later changes to the caller's list show
     * up here.
     */
    public void setCurrentRectFList(List<RectF> currentRectFList) {
        this.mCurrentRectFList = currentRectFList;
    }

    public RemoveData() {
    }

    public RemoveData(String guid, RemoveDataType type, String showBitmapPath, String maskBitmapPath, Path path, Paint paint, List<RectF> rects) {
        this.guid = guid;
        this.type = type;
        this.showBitmapPath = showBitmapPath;
        this.maskBitmapPath = maskBitmapPath;
        this.path = path;
        this.paint = paint;
        this.mCurrentRectFList=rects;
    }

    /**
     * Leaves the mask path null and the rectangle list as its empty default.
     */
    public RemoveData(String guid, RemoveDataType type, String showBitmapPath, Path path, Paint paint) {
        this.guid = guid;
        this.type = type;
        this.showBitmapPath = showBitmapPath;
        this.path = path;
        this.paint = paint;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public RemoveDataType getType() {
        return type;
    }

    public void setType(RemoveDataType type) {
        this.type = type;
    }

    public String getShowBitmapPath() {
        return showBitmapPath;
    }

    public void setShowBitmapPath(String showBitmapPath) {
        this.showBitmapPath = showBitmapPath;
    }

    public String getMaskBitmapPath() {
        return maskBitmapPath;
    }

    public void setMaskBitmapPath(String maskBitmapPath) {
        this.maskBitmapPath = maskBitmapPath;
    }

    public Path getPath() {
        if (path == null) {
            return null;

        }
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public Paint getPaint() {
        return paint;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RemoveData that = (RemoveData) o;
        return guid.equals(that.guid) &&
                type == that.type;
    }


    @Override
    public int hashCode() {
        return Objects.hash(guid, type);
    }

}
