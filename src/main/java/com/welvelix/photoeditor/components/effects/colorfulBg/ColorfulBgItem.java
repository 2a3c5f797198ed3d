/*
 * Holds the data of one colorful-background item: a bounding rectangle, the image and its mask, a
 * contour path for each, and a list of extra paths. The constructor sets all six values at once,
 * and each one can be replaced later through its setter.
 */
package com.welvelix.photoeditor.components.effects.colorfulBg;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.List;

/**
 * @Description 整体数据
 */

public class ColorfulBgItem {
    private Bitmap maskBitmap;
    private RectF rectF;
    private Bitmap realBitmap;
    private Path bitmapContourPath;
    private Path maskContourPath;
    /**
     * The list reference is stored as given, so changes the caller makes to it show through
     * getPathList.
     */
    private List<Path> pathList;

    /**
     * Arguments are neither checked nor copied; a null argument is stored, and its getter then
     * returns null.
     */
    public ColorfulBgItem(RectF rectF, Bitmap realBitmap, Bitmap maskBitmap, Path bitmapContourPath, Path maskContourPath, List<Path> pathList) {
        this.rectF = rectF;
        this.realBitmap = realBitmap;
        this.maskBitmap = maskBitmap;
        this.bitmapContourPath = bitmapContourPath;
        this.maskContourPath = maskContourPath;
        this.pathList = pathList;
    }

    public Path getBitmapContourPath() {
        return bitmapContourPath;
    }

    public Bitmap getMaskBitmap() {
        return maskBitmap;
    }

    public Path getMaskContourPath() {
        return maskContourPath;
    }

    public List<Path> getPathList() {
        return pathList;
    }

    public Bitmap getRealBitmap() {
        return realBitmap;
    }

    public RectF getRectF() {
        return rectF;
    }

    public void setBitmapContourPath(Path bitmapContourPath) {
        this.bitmapContourPath = bitmapContourPath;
    }

    public void setMaskBitmap(Bitmap maskBitmap) {
        this.maskBitmap = maskBitmap;
    }

    public void setMaskContourPath(Path maskContourPath) {
        this.maskContourPath = maskContourPath;
    }

    public void setPathList(List<Path> pathList) {
        this.pathList = pathList;
    }

    public void setRealBitmap(Bitmap realBitmap) {
        this.realBitmap = realBitmap;
    }

    public void setRectF(RectF rectF) {
        this.rectF = rectF;
    }

}
