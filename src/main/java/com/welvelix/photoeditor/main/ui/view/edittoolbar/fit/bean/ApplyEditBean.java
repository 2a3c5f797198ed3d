/*
 * Holds the state of one fit-tool edit as plain mutable fields with getters and setters, and has
 * no validation or logic of its own. Unset fields keep their defaults: a 2:3 ratio, no border, a
 * colour background, null drawables, matrix and resource info, zero view size, scale 1 and no
 * recentring. The setters can be called in any order, and each stores the given value or reference
 * directly.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.bean;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.menu.BackgroundResourceType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioType;

/**
 * 应用编辑的对象
 */
public class ApplyEditBean {
    /**
     * 比例类型
     */
    private RatioType ratioType = RatioType.RATIO_2_3;

    /**
     * 边框大小
     */
    private int borderWidth = 0;

    /**
     * 背景类型
     */
    private BackgroundResourceType backgroundResourceType = BackgroundResourceType.COLOR;

    /**
     * 原图
     */
    private Drawable prevDrawable = null;

    /**
     * 修改后的图片
     */
    private Drawable applyDrawable = null;

    /**
     * 宽
     */
    private int viewWidth = 0;

    /**
     * 高
     */
    private int viewHeight = 0;

    /**
     * 位移变换
     */
    private Matrix matrix = null;

    /**
     * 下载的资源信息
     */
    private ApplyResourceInfo applyResourceInfo;

    /**
     * Scale applied to the photo inside the canvas; 1 means unscaled, and only a shrink is
     * replayed when the tool reopens.
     */
    private float scale = 1.0f;

    /**
     * Set when the photo must be centred again the next time the saved matrix is replayed.
     */
    private boolean needMoveToCenter;

    public RatioType getRatioType() {
        return ratioType;
    }

    public void setRatioType(RatioType ratioType) {
        this.ratioType = ratioType;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    /**
     * Any int is accepted here, negative values included; the field starts at 0.
     */
    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public BackgroundResourceType getBackgroundResourceType() {
        return backgroundResourceType;
    }

    public void setBackgroundResourceType(BackgroundResourceType backgroundResourceType) {
        this.backgroundResourceType = backgroundResourceType;
    }

    public Drawable getApplyDrawable() {
        return applyDrawable;
    }

    public void setApplyDrawable(Drawable applyDrawable) {
        this.applyDrawable = applyDrawable;
    }

    public Drawable getPrevDrawable() {
        return prevDrawable;
    }

    public void setPrevDrawable(Drawable prevDrawable) {
        this.prevDrawable = prevDrawable;
    }

    /**
     * Returns null until setMatrix is called, so a caller replaying the transform must handle that
     * case.
     */
    public Matrix getMatrix() {
        return matrix;
    }

    /**
     * Keeps the caller's Matrix object itself rather than a copy, so later edits to that Matrix
     * also change what getMatrix returns.
     */
    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    /**
     * Stays 0 until setViewWidth is called, and the same holds for the height.
     */
    public int getViewWidth() {
        return viewWidth;
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    /**
     * Returns null until set, because this field has no initial value.
     */
    public ApplyResourceInfo getApplyResourceInfo() {
        return applyResourceInfo;
    }

    public void setApplyResourceInfo(ApplyResourceInfo applyResourceInfo) {
        this.applyResourceInfo = applyResourceInfo;
    }

    public float getScale() {
        return scale;
    }

    /**
     * No range check is done, so any float, including 0 or a negative value, is stored as given.
     */
    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * False until set, because the field is left at the boolean default.
     */
    public boolean isNeedMoveToCenter() {
        return needMoveToCenter;
    }

    public void setNeedMoveToCenter(boolean needMoveToCenter) {
        this.needMoveToCenter = needMoveToCenter;
    }
}
