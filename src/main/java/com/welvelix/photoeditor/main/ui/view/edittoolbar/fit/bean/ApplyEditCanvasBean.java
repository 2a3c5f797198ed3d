/*
 * Holds the settings for one canvas edit: ratio, border, background kind and drawables, view size,
 * a touch-or-scale flag, the image matrix and details of the chosen background resource. A new
 * instance starts with the original ratio, no border, a color background, and a white drawable as
 * both the applied and the previous drawable. deepCopy makes a snapshot with its own matrix and
 * its own copy of the resource details, while the drawables stay shared with the source.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.bean;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.menu.BackgroundResourceType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioType;

/**
 * 包含了应用编辑画布需要的参数，以实际最终的边框画布比例和坐标矩阵数据
 * Holds the parameters needed to apply the edited canvas: the final border, canvas ratio and coordinate matrix data
 *
 */
public class ApplyEditCanvasBean {
    /**
     * A single white ColorDrawable that every instance uses as its starting drawable.
     */
    private static final Drawable DEFAULT_BG_COLOR = new ColorDrawable(Color.WHITE);
    private RatioType ratioType = RatioType.RATIO_ORIGINAL;
    private int borderWidth = 0;
    private Drawable frameBorderDrawable = null;
    private BackgroundResourceType backgroundResourceType = BackgroundResourceType.COLOR;
    private Drawable applyDrawable;
    private Drawable prevDrawable;
    private int viewWidth = 0;
    private int viewHeight = 0;
    private boolean hasTouchOrScale = false;
    /**
     * Each instance starts with its own identity matrix.
     */
    private Matrix matrix = new Matrix();
    private ApplyResourceInfo applyResourceInfo;

    {
        // Field initializers and this block run in declaration order on every construction. That
        // includes the construction inside deepCopy, which then overwrites these fields.
        applyDrawable = DEFAULT_BG_COLOR;
        prevDrawable = DEFAULT_BG_COLOR;
    }


    public RatioType getRatioType() {
        return ratioType;
    }

    public void setRatioType(RatioType ratioType) {
        this.ratioType = ratioType;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public Drawable getFrameBorderDrawable() {
        return frameBorderDrawable;
    }

    public void setFrameBorderDrawable(Drawable frameBorderDrawable) {
        this.frameBorderDrawable = frameBorderDrawable;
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

    public Matrix getMatrix() {
        return matrix;
    }

    /**
     * Stores the given object itself, so later setMatrixValues calls write into the caller's
     * matrix.
     */
    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    /**
     * Overwrites the values of the current matrix in place. Matrix.setValues reads nine floats, so
     * the array needs at least nine.
     */
    public void setMatrixValues(float[] values) {
        this.matrix.setValues(values);
    }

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

    public ApplyResourceInfo getApplyResourceInfo() {
        return applyResourceInfo;
    }

    public void setApplyResourceInfo(ApplyResourceInfo applyResourceInfo) {
        this.applyResourceInfo = applyResourceInfo;
    }

    public boolean hasTouchOrScale() {
        return hasTouchOrScale;
    }

    public void setHasTouchOrScale(boolean hasTouchOrScale) {
        this.hasTouchOrScale = hasTouchOrScale;
    }

    public ApplyEditCanvasBean deepCopy() {
        ApplyEditCanvasBean dest = new ApplyEditCanvasBean();
        dest.ratioType = this.ratioType;
        dest.borderWidth = this.borderWidth;
        dest.frameBorderDrawable = this.frameBorderDrawable;
        dest.backgroundResourceType = this.backgroundResourceType;
        dest.viewWidth = this.viewWidth;
        dest.viewHeight = this.viewHeight;
        dest.hasTouchOrScale = this.hasTouchOrScale;
        // Drawables are copied by reference, so both beans point to the same drawable objects.
        dest.prevDrawable = this.prevDrawable;
        dest.applyDrawable = this.applyDrawable;
        // The matrix is copied into a new object, so changing either bean's matrix afterwards
        // leaves the other unchanged.
        dest.matrix = new Matrix(this.matrix);
        // A null resource info stays null in the copy.
        if (this.applyResourceInfo != null) {
            dest.applyResourceInfo = this.applyResourceInfo.deepCopy();
        }
        return dest;
    }
}
