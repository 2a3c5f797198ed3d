/*
 * Holds one eraser stroke as plain mutable data: its path, its width and hardness, whether it is a
 * single point, and whether it erases or restores. Values are set in the constructor and may be
 * changed later through setters, and nothing here checks ranges or nulls.
 */
package com.welvelix.photoeditor.components.effects.lightfx.data;

import android.graphics.Path;

public class LightFxEraserData {

    /**
     * 路径.
     */
    private Path path;

    /**
     * 路径宽度.
     */
    private int pathWidth;

    /**
     * 笔刷硬度
     */
    private int hardness;

    /**
     * 是否单点.
     */
    private boolean isSingleMask;

    /**
     * 橡皮的类型：恢复 or 擦除.
     */
    private EraserBrushType eraserType;


    /**
     * The parameter order differs from the field declaration order: the brush type comes second,
     * before width and hardness.
     */
    public LightFxEraserData(Path path, EraserBrushType eraserType, int pathWidth, int hardness,
                             boolean isSingleMask) {
        this.path = path;
        this.eraserType = eraserType;
        this.pathWidth = pathWidth;
        this.hardness = hardness;
        this.isSingleMask = isSingleMask;
    }

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public int getPathWidth() {
        return pathWidth;
    }

    public void setPathWidth(int pathWidth) {
        this.pathWidth = pathWidth;
    }

    public boolean isSingleMask() {
        return isSingleMask;
    }

    public void setSingleMask(boolean singleMask) {
        isSingleMask = singleMask;
    }

    public EraserBrushType getEraserType() {
        return eraserType;
    }

    public void setEraserType(EraserBrushType eraserType) {
        this.eraserType = eraserType;
    }

    public int getHardness() {
        return hardness;
    }

    public void setHardness(int hardness) {
        this.hardness = hardness;
    }

    @Override
    public String toString() {
        // Hardness does not appear in this text, so two strokes that differ only in hardness print
        // the same.
        return "LightFxEraserData{" + "path=" + path + ", eraserType=" + eraserType + ", pathWidth=" + pathWidth
                + ", isSingleMask=" + isSingleMask + '}';
    }
}
