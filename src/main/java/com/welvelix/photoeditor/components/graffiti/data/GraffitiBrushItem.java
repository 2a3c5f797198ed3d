/*
 * Holds the data of one graffiti stroke in one of three shapes, chosen by the constructor. A
 * pattern or picture stroke has a paint, scale, cached bitmaps, pattern models and picture info. A
 * line stroke has a path, a fill paint and an optional stroke paint. A text stroke has a path, a
 * paint, its text and an offset along the path. Fields the chosen constructor does not set stay
 * null, false or 0, so readers check isPatternType and isWordType before using them. Equality and
 * hash code use only id.
 */
package com.welvelix.photoeditor.components.graffiti.data;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 画笔实体
 */

public class GraffitiBrushItem {

    private String id;//画笔id

    private Path brushPath;//绘制路径

    private Paint brushPaint;//绘制画笔

    private Paint strokePaint;//描边画笔

    private boolean isPatternType;//是否是pattern绘制

    private float patternScale;

    /**
     * Starts as an empty list, so line and text items have non-empty-safe, non-null lists here;
     * the pattern constructor replaces it with whatever list it is given, including null.
     */
    private List<Bitmap> bitmapCacheList = new ArrayList<>();//缓存列表

    private List<GraffitiPatternModel> graffitiPatternModelList = new ArrayList<>();//图案画笔

    private PicBrushItemInfo picBrushItemInfo;

    private boolean isWordType;
    private String wordText;
    private float wordPathOffset;

    /**
     * Used for pattern and picture strokes; brushPath and strokePaint stay null and isWordType
     * stays false.
     */
    public GraffitiBrushItem(String id, Paint brushPaint, boolean isPatternType, float patternScale, List<Bitmap> bitmapCacheList, List<GraffitiPatternModel> graffitiPatternModelList,PicBrushItemInfo picBrushItemInfo) {
        this.id = id;
        this.brushPaint = brushPaint;
        this.isPatternType = isPatternType;
        this.patternScale = patternScale;
        // Both lists are stored as given rather than copied, so later changes by the caller show
        // up in this item.
        this.bitmapCacheList = bitmapCacheList;
        this.graffitiPatternModelList = graffitiPatternModelList;
        this.picBrushItemInfo = picBrushItemInfo;
    }

    /**
     * Used for line strokes; the pattern lists stay empty and patternScale stays 0.
     */
    public GraffitiBrushItem(String id, Path brushPath, Paint brushPaint, Paint strokePaint, boolean isPatternType) {
        this.id = id;
        this.brushPath = brushPath;
        this.brushPaint = brushPaint;
        this.strokePaint = strokePaint;
        this.isPatternType = isPatternType;
    }

    /**
     * The only constructor that sets isWordType; isPatternType stays false and strokePaint stays
     * null.
     */
    public GraffitiBrushItem(String id, Path brushPath, Paint brushPaint, String wordText, float wordPathOffset) {
        this.id = id;
        this.brushPath = brushPath;
        this.brushPaint = brushPaint;
        this.isWordType = true;
        this.wordText = wordText;
        this.wordPathOffset = wordPathOffset;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Path getBrushPath() {
        return brushPath;
    }

    public void setBrushPath(Path brushPath) {
        this.brushPath = brushPath;
    }

    public Paint getBrushPaint() {
        return brushPaint;
    }

    public void setBrushPaint(Paint brushPaint) {
        this.brushPaint = brushPaint;
    }

    public Paint getStrokePaint() {
        return strokePaint;
    }

    public void setStrokePaint(Paint strokePaint) {
        this.strokePaint = strokePaint;
    }

    public boolean isPatternType() {
        return isPatternType;
    }

    public void setPatternType(boolean patternType) {
        isPatternType = patternType;
    }

    public float getPatternScale() {
        return patternScale;
    }

    public void setPatternScale(float patternScale) {
        this.patternScale = patternScale;
    }

    public List<Bitmap> getBitmapCacheList() {
        return bitmapCacheList;
    }

    public void setBitmapCacheList(List<Bitmap> bitmapCacheList) {
        this.bitmapCacheList = bitmapCacheList;
    }

    public List<GraffitiPatternModel> getGraffitiPatternModelList() {
        return graffitiPatternModelList;
    }

    public void setGraffitiPatternModelList(List<GraffitiPatternModel> graffitiPatternModelList) {
        this.graffitiPatternModelList = graffitiPatternModelList;
    }

    public PicBrushItemInfo getPicBrushItemInfo() {
        return picBrushItemInfo;
    }

    public void setPicBrushItemInfo(PicBrushItemInfo picBrushItemInfo) {
        this.picBrushItemInfo = picBrushItemInfo;
    }

    public boolean isWordType() {
        return isWordType;
    }

    public void setWordType(boolean wordType) {
        isWordType = wordType;
    }

    public String getWordText() {
        return wordText;
    }

    public void setWordText(String wordText) {
        this.wordText = wordText;
    }

    public float getWordPathOffset() {
        return wordPathOffset;
    }

    public void setWordPathOffset(float wordPathOffset) {
        this.wordPathOffset = wordPathOffset;
    }

    @Override
    public String toString() {
        return "GraffitiBrushItem{" +
                "id='" + id + '\'' +
                ", brushPath=" + brushPath +
                ", brushPaint=" + brushPaint +
                ", strokePaint=" + strokePaint +
                ", isPatternType=" + isPatternType +
                ", patternScale=" + patternScale +
                ", bitmapCacheList=" + bitmapCacheList +
                ", graffitiPatternModelList=" + graffitiPatternModelList +
                ", picBrushItemInfo=" + picBrushItemInfo +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check means an instance of a subclass never equals a plain
        // GraffitiBrushItem.
        if (o == null || getClass() != o.getClass()) return false;
        GraffitiBrushItem item = (GraffitiBrushItem) o;
        // Only id is compared, so two items with equal ids match even if their paths or paints
        // differ; two null ids also match.
        return Objects.equals(id, item.id);
    }

    @Override
    public int hashCode() {
        // Hashes only id, keeping it consistent with equals for use in sets and maps.
        return Objects.hash(id);
    }
}
